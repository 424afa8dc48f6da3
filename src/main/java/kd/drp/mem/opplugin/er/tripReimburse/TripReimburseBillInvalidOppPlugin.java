/*
 * Once the invalidate operation's transaction ends, sends an abandon message for each bill in the
 * operation, but only when SysParamsUtil.isOpenEasSync() is on.
 */
package kd.drp.mem.opplugin.er.tripReimburse;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class TripReimburseBillInvalidOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        invalidAfter(e);
    }

    protected void invalidAfter(EndOperationTransactionArgs args) {
        if(SysParamsUtil.isOpenEasSync()){
            DynamicObject[] infos = args.getDataEntities();
            // Bills are sent one at a time with no catch, so an exception from one send stops the
            // loop and later bills in the batch get no message.
            for (int i = 0; i < infos.length; i++) {
                TripReimburseBillUtil.synTripReimburseBillAbandon(infos[i]);
            }
        }
    }
}
