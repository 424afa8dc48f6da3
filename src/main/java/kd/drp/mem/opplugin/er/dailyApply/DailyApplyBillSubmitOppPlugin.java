/*
 * Sends each submitted bill in full after the submit operation's transaction ends, and only while
 * SysParamsUtil.isOpenEasSync() is on. endOperationTransaction runs the base work, then
 * submitAfter, which calls super.submitAfter before passing each bill to
 * DailyApplyBillUtil.synDailyApplyBill.
 */
package kd.drp.mem.opplugin.er.dailyApply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用管理 日常费用申请单 提交 后置插件
 */
@SdkDeprecated
public class DailyApplyBillSubmitOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        //提交后置 同步数据到EAS
        submitAfter(e);
    }
    @Override
    protected void submitAfter(EndOperationTransactionArgs args) {
        super.submitAfter(args);
        // 同步数据到EAS
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyApplyBillUtil.synDailyApplyBill(infos[i]);
            }
        }
    }
}
