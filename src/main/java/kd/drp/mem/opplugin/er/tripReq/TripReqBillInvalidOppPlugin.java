/*
 * When the invalidate operation's transaction ends, runs the base handling and then, if EAS sync
 * is switched on, sends an abandon message for each bill: loan bills through TripLoanBillOppUtil,
 * others through TripReqBillOppUtil. Unlike the audit plugin, invalidAfter calls no base hook.
 */
package kd.drp.mem.opplugin.er.tripReq;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 跳转作废按钮时同步额外处理
 */
@SdkDeprecated
public class TripReqBillInvalidOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);

        invalidAfter(e);
    }

    protected void invalidAfter(EndOperationTransactionArgs args) {
        // The sync switch is read once per operation, not once per bill.
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getBoolean("isloan")) {
                    TripLoanBillOppUtil.synTripLoanBIllAbandon(infos[i]);
                } else {
                    TripReqBillOppUtil.synTripReqBIllAbandon(infos[i]);
                }
            }
        }
    }
}
