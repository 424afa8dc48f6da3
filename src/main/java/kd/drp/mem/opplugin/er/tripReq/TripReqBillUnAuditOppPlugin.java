/*
 * After the unaudit transaction ends, each bill is reported to the other system as unaudited when
 * the sync parameter is on. Bills flagged isloan go to TripLoanBillOppUtil, and all others go to
 * TripReqBillOppUtil.
 */
package kd.drp.mem.opplugin.er.tripReq;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 出差申请单：反审核时同步到EAS
 */
@SdkDeprecated
public class TripReqBillUnAuditOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        unAuditAfter(e);
    }

    /**
     * 反审核后，同步单据信息
     * @param args 操作事务参数对象
     */
    protected void unAuditAfter(EndOperationTransactionArgs args) {
        // unAuditAfter differs in case from the base unauditAfter it calls, so it is a separate
        // method, and endOperationTransaction calls it directly.
        super.unauditAfter(args);
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            // Bills are sent one by one in array order, and each one sends only its primary key.
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getBoolean("isloan")) {
                    TripLoanBillOppUtil.synTripLoanBIllUnAudit(infos[i]);
                } else {
                    TripReqBillOppUtil.synTripReqBIllUnAudit(infos[i]);
                }
            }
        }
    }
}
