/*
 * When the unaudit operation's transaction ends, runs the inherited end-of-transaction step and
 * then unauditAfter. unauditAfter runs the inherited unaudit follow-up and then, with the sync
 * switch on, sends an unaudit message for each bill through
 * DailyReimburseBillUtil.synDailyReimburseBillUnAudit.
 */
package kd.drp.mem.opplugin.er.dailyReimburse;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用报销单反审核插件（取消审核）
 */
@SdkDeprecated
public class DailyReimburseBillUnAuditOppPlugin extends ERBillBaseOppPlugin {

    /**
     * 取消审核插件结束事务后进行代码相应操作
     *
     * @param e 操作结束事务参数
     */
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        unauditAfter(e);

    }

    /**
     * 同步相关参数为true，服务可用，调用多个单据的反审核操作
     * @param args
     */
    @Override
    protected void unauditAfter(final EndOperationTransactionArgs args) {
        // The inherited step runs whether or not sync is on, and before any message is sent.
        super.unauditAfter(args);

        if (SysParamsUtil.isOpenEasSync()) {

            DynamicObject[] infos = args.getDataEntities();

            for (int i = 0; i < infos.length; i++) {
                DailyReimburseBillUtil.synDailyReimburseBillUnAudit(infos[i]);
            }
        }
    }

}
