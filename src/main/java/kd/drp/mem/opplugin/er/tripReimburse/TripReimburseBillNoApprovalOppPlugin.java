/*
 * Handles the no-approval operation after its transaction ends: it runs the inherited unaudit
 * handling, then, when SysParamsUtil.isOpenEasSync() is on, sends a no-approval message for every
 * bill.
 */
package kd.drp.mem.opplugin.er.tripReimburse;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class TripReimburseBillNoApprovalOppPlugin extends ERBillBaseOppPlugin{

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        noApprovalAfter(e);
    }

    protected void noApprovalAfter(EndOperationTransactionArgs args) {
        // Runs the inherited unaudit step, not a no-approval one, before any message is sent; this
        // step runs even when sync is off.
        super.unauditAfter(args);
        if(SysParamsUtil.isOpenEasSync()){
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                TripReimburseBillUtil.synTripReimburseBillNoApproval(infos[i]);
            }
        }
    }

}
