/*
 * When the submit operation's transaction ends, runs the inherited end-of-transaction step and
 * then submitAfter. submitAfter runs the inherited submit follow-up and then, with the sync switch
 * on, sends each bill in full through DailyReimburseBillUtil.synDailyReimburseBill.
 */
package kd.drp.mem.opplugin.er.dailyReimburse;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用报销单提交的插件，实现提交时自行相应操作
 */
@SdkDeprecated
public class DailyReimburseBillSubmitOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        submitAfter(e);
    }

    /**
     * 如果需要操作则进行EAS的业务同步操作，前提时 同步交易打开的时候
     * @param args
     */
    @Override
    protected void submitAfter(final EndOperationTransactionArgs args) {
        super.submitAfter(args);

        if (SysParamsUtil.isOpenEasSync()) {

            DynamicObject[] infos = args.getDataEntities();

            for (int i = 0; i < infos.length; i++) {
                // Each call builds its own Config, so a batch of n bills builds n configs.
                DailyReimburseBillUtil.synDailyReimburseBill(infos[i]);
            }
        }
    }

}
