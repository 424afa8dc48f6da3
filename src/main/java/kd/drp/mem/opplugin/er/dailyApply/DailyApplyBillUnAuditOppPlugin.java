/*
 * After the unaudit transaction ends, unAuditAfter runs the inherited unauditAfter and then, while
 * SysParamsUtil.isOpenEasSync() is on, sends an unaudit message per bill. Because Java is
 * case-sensitive, unAuditAfter is a separate method rather than an override, so it is called
 * explicitly here.
 */
package kd.drp.mem.opplugin.er.dailyApply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用管理 费用申请单 反审核操作 后置事件
 */
@SdkDeprecated
public class DailyApplyBillUnAuditOppPlugin extends ERBillBaseOppPlugin {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        unAuditAfter(e);
    }

    protected void unAuditAfter(EndOperationTransactionArgs args) {
        super.unauditAfter(args);
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyApplyBillUtil.synDailyApplyBillUnAudit(infos[i]);
            }
        }
    }
}
