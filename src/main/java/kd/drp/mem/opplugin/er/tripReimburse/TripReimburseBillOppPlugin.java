/*
 * One plugin on the generic bill operation base that reacts to each stage of a trip reimbursement
 * bill's lifecycle. Every hook first checks SysParamsUtil.isOpenEasSync() and, when it is on,
 * sends one TripReimburseBillUtil message per data entity: the full bill on submit, a delete on
 * unsubmit, and status messages on audit, unaudit, no-approval and invalidation. The submit, audit
 * and unaudit hooks call the parent hook first, so the base class's own handling finishes before
 * anything is sent.
 */
package kd.drp.mem.opplugin.er.tripReimburse;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.basedata.MEMBillOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class TripReimburseBillOppPlugin extends MEMBillOppPlugin {


    @Override
    protected List<String[]> getRequiredFieldList(DynamicObject dataInfo) {
        return null;
    }

    @Override
    protected List<String[]> getCanNotRepeatFieldList() {
        return null;
    }

    protected void unsubmitAfter(EndOperationTransactionArgs e) {
        if(SysParamsUtil.isOpenEasSync()){
            DynamicObject[] datas = e.getDataEntities();
            for (int i = 0; i < datas.length; i++) {
                // Unsubmit sends a delete message that carries only the bill's primary key.
                TripReimburseBillUtil.synTripReimburseBillDelete(datas[i]);
            }
        }
    }

    @Override
    protected void submitAfter(EndOperationTransactionArgs args) {
        super.submitAfter(args);
        if(SysParamsUtil.isOpenEasSync()){
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                TripReimburseBillUtil.synTripReimburseBill(infos[i]);
            }
        }
    }

    protected void checkedAfter(EndOperationTransactionArgs args) {
        if(SysParamsUtil.isOpenEasSync()){
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                TripReimburseBillUtil.synTripReimburseBillAudit(infos[i]);
            }
        }
    }

    @Override
    protected void auditAfter(EndOperationTransactionArgs args) {
        // Parent audit handling completes first; checkedAfter then does the actual send, using the
        // same audit message as TripReimburseBillAuditOppPlugin.
        super.auditAfter(args);
        checkedAfter(args);
    }

    @Override
    protected void unauditAfter(EndOperationTransactionArgs args) {
        super.unauditAfter(args);
        if(SysParamsUtil.isOpenEasSync()){
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                TripReimburseBillUtil.synTripReimburseBillUnAudit(infos[i]);
            }
        }
    }

    protected void noapprovalAfter(EndOperationTransactionArgs args) {
        // Calls the parent's unaudit hook rather than a no-approval one, matching
        // TripReimburseBillNoApprovalOppPlugin.
        super.unauditAfter(args);
        if(SysParamsUtil.isOpenEasSync()){
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                TripReimburseBillUtil.synTripReimburseBillNoApproval(infos[i]);
            }
        }
    }

    /**
     * Sends the same abandon message as invalidAfter.
     */
    protected void invalidbtnAfter(EndOperationTransactionArgs args) {
        if(SysParamsUtil.isOpenEasSync()){
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                TripReimburseBillUtil.synTripReimburseBillAbandon(infos[i]);
            }
        }
    }

    protected void invalidAfter(EndOperationTransactionArgs args) {
        if(SysParamsUtil.isOpenEasSync()){
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                TripReimburseBillUtil.synTripReimburseBillAbandon(infos[i]);
            }
        }
    }

}
