/*
 * Sends a delete message for each bill after the unsubmit operation's transaction ends, and only
 * while SysParamsUtil.isOpenEasSync() is on. The base end-of-transaction work runs first, then
 * unsubmitAfter passes each bill to DailyApplyBillUtil.synDailyApplyBillDelete.
 */
package kd.drp.mem.opplugin.er.dailyApply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用管理 日常费用申请单 撤销提交 后置插件
 */
@SdkDeprecated
public class DailyApplyBillUnSumbitOppPlugin extends ERBillBaseOppPlugin {
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        unsubmitAfter(e);
    }

    protected void unsubmitAfter(EndOperationTransactionArgs e) {
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] datas = e.getDataEntities();
            for (int i = 0; i < datas.length; i++) {
                DailyApplyBillUtil.synDailyApplyBillDelete(datas[i]);
            }
        }
    }
}
