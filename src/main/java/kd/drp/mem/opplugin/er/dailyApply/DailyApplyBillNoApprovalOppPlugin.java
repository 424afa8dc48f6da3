/*
 * Sends a no-approval message for each bill after that operation's transaction ends, and only
 * while SysParamsUtil.isOpenEasSync() is on. The base end-of-transaction work runs first, then
 * noapprovalAfter hands the bills one by one to DailyApplyBillUtil.synDailyApplyBillNoApproval; an
 * exception stops the loop.
 */
package kd.drp.mem.opplugin.er.dailyApply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用管理 日常费用申请单 弃审操作 后置插件
 */
@SdkDeprecated
public class DailyApplyBillNoApprovalOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        noapprovalAfter(e);
    }

    protected void noapprovalAfter(EndOperationTransactionArgs args) {
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyApplyBillUtil.synDailyApplyBillNoApproval(infos[i]);
            }
        }
    }
}
