/*
 * When the audit operation's transaction ends and the system sync switch is on, sends an audit
 * message for every bill in the operation. endOperationTransaction runs the inherited
 * end-of-transaction step first and then auditAfter. auditAfter hands each data entity to
 * DailyReimburseBillUtil.synDailyReimburseBillAudit.
 */
package kd.drp.mem.opplugin.er.dailyReimburse;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用报销单审核插件
 */
@SdkDeprecated
public class DailyReimburseBillAuditOppPlugin extends ERBillBaseOppPlugin {

    /**
     * 审核插件结束后同步费用报销单信息到eas
     *
     * @param e 操作结束事务参数
     */
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        auditAfter(e);
    }

    /**
     * 同步相关参数为true，服务可用，调用多个单据的审核
     * @param args
     */
    @Override
    protected void auditAfter(final EndOperationTransactionArgs args) {

        if (SysParamsUtil.isOpenEasSync()) {

            DynamicObject[] infos = args.getDataEntities();

            for (int i = 0; i < infos.length; i++) {
                // If one call throws, the bills after it in the array are not sent.
                DailyReimburseBillUtil.synDailyReimburseBillAudit(infos[i]);
            }
        }
    }

}
