/*
 * When the invalid operation's transaction ends, runs the inherited end-of-transaction step and
 * then invalidAfter. With the sync switch on, invalidAfter sends an abandon message for each bill
 * in the operation through DailyReimburseBillUtil.synDailyReimburseBillAbandon.
 */
package kd.drp.mem.opplugin.er.dailyReimburse;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用报销单作废插件
 */
@SdkDeprecated
public class DailyReimburseBillInvalidOppPlugin extends ERBillBaseOppPlugin {

    /**
     * 作废操作结束事务插件进行对应操作
     *
     * @param e 操作结束事务参数
     */
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        invalidAfter(e);
    }

    /**
     * 同步相关参数为true，服务可用，调用多个单据的作废行为
     * @param args
     */
    protected void invalidAfter(final EndOperationTransactionArgs args) {

        // With the switch off the loop is skipped entirely, so no bill is checked for a primary
        // key.
        if (SysParamsUtil.isOpenEasSync()) {

            DynamicObject[] infos = args.getDataEntities();

            for (int i = 0; i < infos.length; i++) {
                DailyReimburseBillUtil.synDailyReimburseBillAbandon(infos[i]);
            }
        }
    }

}
