/*
 * Withdrawing a submission sends a delete message for each bill when the sync parameter is on.
 * Bills with isloan set are deleted through TripLoanBillOppUtil, and all others through
 * TripReqBillOppUtil. Each delete is sent by the bill's primary key alone.
 */
package kd.drp.mem.opplugin.er.tripReq;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 出差申请单：撤销提交时同步到EAS
 */
@SdkDeprecated
public class TripReqBillUnSubmitOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        unsubmitAfter(e);
    }

    /**
     * 撤销提交后，同步删除单据信息
     * @param e 操作事务参数对象
     */
    protected void unsubmitAfter(EndOperationTransactionArgs e) {
       // Unlike the submit and unaudit plug-ins, this method calls no base after-operation method
       // before it syncs.
       if (SysParamsUtil.isOpenEasSync()) {
           DynamicObject[] datas = e.getDataEntities();
           for (int i = 0; i < datas.length; i++) {
               if (datas[i].getBoolean("isloan")) {
                   TripLoanBillOppUtil.synTripLoanBIllDelete(datas[i]);
               } else {
                   TripReqBillOppUtil.synTripReqBIllDelete(datas[i]);
               }
           }
       }
    }
}
