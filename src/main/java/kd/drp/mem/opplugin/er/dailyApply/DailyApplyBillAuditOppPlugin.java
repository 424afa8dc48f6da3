/*
 * Sends an audit message for each bill once the audit operation's transaction has ended, and only
 * while SysParamsUtil.isOpenEasSync() is on; endOperationTransaction runs the base
 * end-of-transaction work first and then auditAfter.
 */
package kd.drp.mem.opplugin.er.dailyApply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用管理 日常费用申请单 审核 后置
 */
@SdkDeprecated
public class DailyApplyBillAuditOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        auditAfter(e);
    }

    @Override
    protected void auditAfter(EndOperationTransactionArgs args) {
        // If sending throws for one bill, the loop stops there and the bills after it are not
        // sent.
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyApplyBillUtil.synDailyApplyBillAudit(infos[i]);
            }
        }
    }
}
