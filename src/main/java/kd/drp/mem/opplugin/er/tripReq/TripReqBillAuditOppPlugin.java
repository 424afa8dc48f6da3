/*
 * After the audit operation's transaction ends, runs the base handling and then auditAfter.
 * auditAfter first runs the base audit handling and, only when SysParamsUtil reports EAS sync
 * switched on, sends an audit message for each bill in the operation, choosing the loan or request
 * utility by the bill's isloan flag.
 */
package kd.drp.mem.opplugin.er.tripReq;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 出差申请单审核的同步
 */
@SdkDeprecated
public class TripReqBillAuditOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);

        auditAfter(e);
    }

    @Override
    protected void auditAfter(EndOperationTransactionArgs args) {
        super.auditAfter(args);

        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                // When isloan is true the loan audit message is sent; any other bill goes through
                // TripReqBillOppUtil.
                if (infos[i].getBoolean("isloan")) {
                    TripLoanBillOppUtil.synTripLoanBIllAudit(infos[i]);
                } else {
                    TripReqBillOppUtil.synTripReqBIllAudit(infos[i]);
                }
            }
        }
    }
}
