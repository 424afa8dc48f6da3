/*
 * After the audit operation's transaction ends, sends one audit message per audited bill through
 * TripReimburseBillUtil, but only while SysParamsUtil.isOpenEasSync() is on.
 */
package kd.drp.mem.opplugin.er.tripReimburse;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class TripReimburseBillAuditOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        // The base class's end-of-transaction handling finishes before any sync message is sent.
        super.endOperationTransaction(e);
        auditAfter(e);
    }

    @Override
    protected void auditAfter(EndOperationTransactionArgs args) {
        if(SysParamsUtil.isOpenEasSync()){
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                TripReimburseBillUtil.synTripReimburseBillAudit(infos[i]);
            }
        }
    }
}
