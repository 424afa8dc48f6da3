/*
 * Supplies the entry key and the expense-item key for AbstractTranProcess. Both match the paths
 * that DailyApplyBillUtil.getConfig selects, and that method also attaches this class to the
 * Config.
 */
package kd.drp.mem.opplugin.er.dailyApply;

import kd.drp.mem.opplugin.er.AbstractTranProcess;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用管理 日常申请单 同步数据到eas 的转换处理
 */
@SdkDeprecated
public class DailyApplyBillTranProcess extends AbstractTranProcess {
    private static final String ENTRY_KEY = "expenseentryentity";

    public static final String EXPENSE_ITEM = "expenseitem";
    @Override
    protected String getEntryKey() {
        return ENTRY_KEY;
    }

    @Override
    protected String getExpenseItemKey() {
        return EXPENSE_ITEM;
    }

}
