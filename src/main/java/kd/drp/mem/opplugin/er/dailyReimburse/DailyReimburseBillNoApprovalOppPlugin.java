/*
 * When the no-approval operation's transaction ends, runs the inherited end-of-transaction step
 * and then noApprovalAfter. noApprovalAfter first runs the base class's unaudit follow-up and
 * then, with the sync switch on, sends a no-approval message for each bill.
 */
package kd.drp.mem.opplugin.er.dailyReimburse;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用报销单不通过插件
 */
@SdkDeprecated
public class DailyReimburseBillNoApprovalOppPlugin extends ERBillBaseOppPlugin {

    /**
     * 不通过插件结束事务时候进行相应操作
     *
     * @param e 操作结束事务参数
     */
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        noApprovalAfter(e);
    }

    /**
     * 先调用父类的反审核后操作，同步相关参数为true时，再同步多个单据的不通过操作。
     * @param args
     */
    protected void noApprovalAfter(final EndOperationTransactionArgs args) {
        // The unaudit follow-up runs even when sync is off, so it is part of every no-approval.
        super.unauditAfter(args);

        if (SysParamsUtil.isOpenEasSync()) {

            DynamicObject[] infos = args.getDataEntities();

            for (int i = 0; i < infos.length; i++) {
                DailyReimburseBillUtil.synDailyReimburseBillNoApproval(infos[i]);
            }
        }
    }

}
