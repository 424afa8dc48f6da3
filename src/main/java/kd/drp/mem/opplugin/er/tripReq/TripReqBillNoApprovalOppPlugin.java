/*
 * When the reject operation's transaction ends, runs the base handling and then, if EAS sync is
 * switched on, sends a reject message for each bill in the operation. The bill's isloan flag picks
 * TripLoanBillOppUtil or TripReqBillOppUtil, and noapprovalAfter here calls no base hook.
 */
package kd.drp.mem.opplugin.er.tripReq;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 跳转驳回按钮时同步额外处理
 */
@SdkDeprecated
public class TripReqBillNoApprovalOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);

        noapprovalAfter(e);
    }

    protected void noapprovalAfter(EndOperationTransactionArgs args) {
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                // Loan bills send the loan reject message; the rest send the trip request reject
                // message.
                if (infos[i].getBoolean("isloan")) {
                    TripLoanBillOppUtil.synTripLoanBIllNoApproval(infos[i]);
                } else {
                    TripReqBillOppUtil.synTripReqBIllNoApproval(infos[i]);
                }
            }
        }
    }
}
