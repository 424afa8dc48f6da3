/*
 * Sends an abandon message for each bill after the invalidate operation's transaction ends, and
 * only while SysParamsUtil.isOpenEasSync() is on. The base end-of-transaction work runs first,
 * then invalidAfter passes the bills to DailyApplyBillUtil.synDailyApplyBillAbandon in array
 * order.
 */
package kd.drp.mem.opplugin.er.dailyApply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用管理 日常费用申请单 失效 操作 后置插件
 */
@SdkDeprecated
public class DailyApplyBillInvalidOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        invalidAfter(e);
    }

    protected void invalidAfter(EndOperationTransactionArgs args) {
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyApplyBillUtil.synDailyApplyBillAbandon(infos[i]);
            }
        }
    }
}
