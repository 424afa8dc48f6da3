/*
 * After the unaudit transaction ends, runs the base class's unaudit handling and then, when
 * SysParamsUtil.isOpenEasSync() is on, sends an unaudit message for each bill.
 */
package kd.drp.mem.opplugin.er.tripReimburse;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class TripReimburseBillUnAuditOppPlugin extends ERBillBaseOppPlugin {
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        unauditAfter(e);
    }

    @Override
    protected void unauditAfter(EndOperationTransactionArgs args) {
        super.unauditAfter(args);
        if(SysParamsUtil.isOpenEasSync()){
            // Sync runs after the base handling; an exception from any send propagates out of
            // endOperationTransaction and the remaining bills are skipped.
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                TripReimburseBillUtil.synTripReimburseBillUnAudit(infos[i]);
            }
        }
    }
}
