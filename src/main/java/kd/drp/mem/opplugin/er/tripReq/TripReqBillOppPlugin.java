/*
 * Handles EAS sync for trip request bills across the MEMBillOppPlugin operation hooks: submit,
 * unsubmit, audit, unaudit, reject and invalidate. Each sync hook acts only when
 * SysParamsUtil.isOpenEasSync is true and, for every bill in the operation, picks
 * TripLoanBillOppUtil or TripReqBillOppUtil by the bill's isloan flag. Submit sends the whole
 * bill; the other hooks send key-only messages. Which hook runs for a given operation is decided
 * in MEMBillOppPlugin.
 */
package kd.drp.mem.opplugin.er.tripReq;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.basedata.MEMBillOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 出差申请单操作的同步
 */
@SdkDeprecated
public class TripReqBillOppPlugin extends MEMBillOppPlugin {

    @Override
    protected List<String[]> getRequiredFieldList(DynamicObject dataInfo) {
        // Returns null rather than a list of required field groups; how null is treated is up to
        // MEMBillOppPlugin.
        return null;
    }

    @Override
    protected List<String[]> getCanNotRepeatFieldList() {
        // Likewise null for the fields that must not repeat.
        return null;
    }

    /**
     * Unsubmitting maps to the delete message in EAS, not to an unaudit.
     */
    protected void unsubmitAfter(EndOperationTransactionArgs e) {
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] datas = e.getDataEntities();
            for (int i = 0; i < datas.length; i++) {
                if (datas[i].getBoolean("isloan")) {
                    TripLoanBillOppUtil.synTripLoanBIllDelete(datas[i]);
                } else {
                    TripReqBillOppUtil.synTripReqBIllDelete(datas[i]);
                }
            }
        }
    }

    /**
     * 提交时同步
     */
    @Override
    protected void submitAfter(EndOperationTransactionArgs args) {
        // Base submit handling runs before the bill is sent.
        super.submitAfter(args);
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getBoolean("isloan")) {
                    // Only this path sends the full bill contents, so loan bills here use the
                    // selectors built by TripLoanBillOppUtil.getConfig.
                    TripLoanBillOppUtil.synTripLoanBIll(infos[i]);
                } else {
                    TripReqBillOppUtil.synTripReqBIll(infos[i]);
                }
            }
        }
    }

    /**
     * 审核后同步单据
     */
    protected void checkedAfter(EndOperationTransactionArgs args) {
        // Sends the audit message for each bill; it calls no base hook itself and is reached from
        // auditAfter.
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getBoolean("isloan")) {
                    TripLoanBillOppUtil.synTripLoanBIllAudit(infos[i]);
                } else {
                    TripReqBillOppUtil.synTripReqBIllAudit(infos[i]);
                }
            }
        }
    }

    /**
     * 同步审核出差申请单
     */
    @Override
    protected void auditAfter(EndOperationTransactionArgs args) {
        super.auditAfter(args);

        // The base audit handling runs first, then the audit message is sent through checkedAfter.
        checkedAfter(args);
    }

    @Override
    protected void unauditAfter(EndOperationTransactionArgs args) {
        // Base unaudit handling runs before the unaudit message is sent.
        super.unauditAfter(args);
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getBoolean("isloan")) {
                    TripLoanBillOppUtil.synTripLoanBIllUnAudit(infos[i]);
                } else {
                    TripReqBillOppUtil.synTripReqBIllUnAudit(infos[i]);
                }
            }
        }
    }

    /**
     * Sends the reject message for each bill, after the base call on the next line.
     */
    protected void noapprovalAfter(EndOperationTransactionArgs args) {
        super.unauditAfter(args);
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getBoolean("isloan")) {
                    TripLoanBillOppUtil.synTripLoanBIllNoApproval(infos[i]);
                } else {
                    TripReqBillOppUtil.synTripReqBIllNoApproval(infos[i]);
                }
            }
        }
    }

    /**
     * Same body as invalidAfter: both hooks send the abandon message, so keep the two in step when
     * changing either.
     */
    protected void invalidbtnAfter(EndOperationTransactionArgs args) {
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getBoolean("isloan")) {
                    TripLoanBillOppUtil.synTripLoanBIllAbandon(infos[i]);
                } else {
                    TripReqBillOppUtil.synTripReqBIllAbandon(infos[i]);
                }
            }
        }
    }

    /**
     * Invalidate path; loan bills go to synTripLoanBIllAbandon, others to synTripReqBIllAbandon.
     */
    protected void invalidAfter(EndOperationTransactionArgs args) {
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getBoolean("isloan")) {
                    TripLoanBillOppUtil.synTripLoanBIllAbandon(infos[i]);
                } else {
                    TripReqBillOppUtil.synTripReqBIllAbandon(infos[i]);
                }
            }
        }
    }
}
