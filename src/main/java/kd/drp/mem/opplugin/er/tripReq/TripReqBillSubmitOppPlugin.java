/*
 * After a trip request's submit transaction ends, each submitted bill is synced when the external
 * sync parameter is on. endOperationTransaction runs the base handling first and then submitAfter.
 * Loan-flagged bills go to TripLoanBillOppUtil and all other bills to TripReqBillOppUtil.
 */
package kd.drp.mem.opplugin.er.tripReq;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 出差申请单：提交时同步到EAS
 */

@SdkDeprecated
public class TripReqBillSubmitOppPlugin extends ERBillBaseOppPlugin {
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        submitAfter(e);
    }

    /**
     * 提交后 同步对应单据到EAS
     * @param args 操作事务参数对象
     */
    @Override
    protected void submitAfter(EndOperationTransactionArgs args) {
        super.submitAfter(args);
        // When the sync parameter is off, the base submit handling still runs but no bill is sent.
        if (SysParamsUtil.isOpenEasSync()) {
            // 根据isloan字段判断 落地到借款单或者出差申请单
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                // The returned SynResult is not read; each bill is routed only by its isloan flag.
                if (infos[i].getBoolean("isloan")) {
                    TripLoanBillOppUtil.synTripLoanBIll(infos[i]);
                } else {
                    TripReqBillOppUtil.synTripReqBIll(infos[i]);
                }
            }
        }
    }

}
