/*
 * After the unsubmit transaction ends, sends a delete message for each affected bill, carrying
 * only its primary key, when SysParamsUtil.isOpenEasSync() is on.
 */
package kd.drp.mem.opplugin.er.tripReimburse;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class TripReimburseBillUnSubmitOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        unsubmitAfter(e);
    }

    /**
     * No parent unsubmit hook is called here; the method only sends the delete messages.
     */
    protected void unsubmitAfter(EndOperationTransactionArgs e) {
        if(SysParamsUtil.isOpenEasSync()){
            DynamicObject[] datas = e.getDataEntities();
            for (int i = 0; i < datas.length; i++) {
                TripReimburseBillUtil.synTripReimburseBillDelete(datas[i]);
            }
        }
    }
}
