/*
 * Operation hooks for the daily expense application bill that forward each bill to
 * DailyApplyBillUtil when SysParamsUtil.isOpenEasSync() is on. Submit sends the full bill,
 * unsubmit sends a delete, audit sends an audit message, unaudit sends an unaudit message and
 * noapproval sends a no-approval message, while both invalid hooks send an abandon message. Each
 * hook reads the bills from the operation arguments and sends one message per bill in array order.
 * The overridden submit, audit and unaudit hooks call their base versions before sending.
 */
package kd.drp.mem.opplugin.er.dailyApply;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.basedata.MEMBillOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用管理 日常费用申请单 操作 后置插件
 */
@SdkDeprecated
public class DailyApplyBillOppPlugin extends MEMBillOppPlugin {
    /**
     * Returns null instead of a list of field-name arrays; getCanNotRepeatFieldList below does the
     * same.
     */
    @Override
    protected List<String[]> getRequiredFieldList(DynamicObject dataInfo) {
        return null;
    }

    @Override
    protected List<String[]> getCanNotRepeatFieldList() {
        return null;
    }

    /**
     * Only each bill's primary key is sent, so a delete message needs none of the bill's other
     * fields.
     */
    protected void unsubmitAfter(EndOperationTransactionArgs e) {
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] datas = e.getDataEntities();
            for (int i = 0; i < datas.length; i++) {
                DailyApplyBillUtil.synDailyApplyBillDelete(datas[i]);
            }
        }
    }

    /**
     * The base submit work runs before sending, so if it throws, no bill is sent.
     */
    @Override
    protected void submitAfter(EndOperationTransactionArgs args) {
        super.submitAfter(args);
        // 同步数据到EAS
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyApplyBillUtil.synDailyApplyBill(infos[i]);
            }
        }
    }

    protected void checkedAfter(EndOperationTransactionArgs args) {
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyApplyBillUtil.synDailyApplyBillAudit(infos[i]);
            }
        }
    }

    /**
     * The base audit work runs first, and the sending is left to checkedAfter, so both paths send
     * the same audit message.
     */
    @Override
    protected void auditAfter(EndOperationTransactionArgs args) {
        super.auditAfter(args);
        checkedAfter(args);
    }

    @Override
    protected void unauditAfter(EndOperationTransactionArgs args)
    {
        super.unauditAfter(args);
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyApplyBillUtil.synDailyApplyBillUnAudit(infos[i]);
            }
        }
    }

    /**
     * Runs the base class's unaudit hook before it sends the no-approval message.
     */
    protected void noapprovalAfter(EndOperationTransactionArgs args)
    {
        super.unauditAfter(args);
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyApplyBillUtil.synDailyApplyBillNoApproval(infos[i]);
            }
        }
    }

    /**
     * invalidbtnAfter and invalidAfter send the same abandon message, so each bill gets the same
     * result from either path.
     */
    protected void invalidbtnAfter(EndOperationTransactionArgs args)
    {
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyApplyBillUtil.synDailyApplyBillAbandon(infos[i]);
            }
        }
    }

    protected void invalidAfter(EndOperationTransactionArgs args) {
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyApplyBillUtil.synDailyApplyBillAbandon(infos[i]);
            }
        }
    }
}
