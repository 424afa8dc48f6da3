/*
 * When the submit operation's transaction ends, runs the base submit handling and then, if
 * SysParamsUtil.isOpenEasSync() is on, pushes each submitted bill in full through
 * TripReimburseBillUtil.synTripReimburseBill.
 */
package kd.drp.mem.opplugin.er.tripReimburse;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class TripReimburseBillSubmitOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        submitAfter(e);
    }

    @Override
    protected void submitAfter(EndOperationTransactionArgs args) {
        super.submitAfter(args);
        if(SysParamsUtil.isOpenEasSync()){
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                // Unlike the status messages, this sends the bill's header and expense entry
                // fields as listed in TripReimburseBillUtil's config.
                TripReimburseBillUtil.synTripReimburseBill(infos[i]);
            }
        }
    }
}
