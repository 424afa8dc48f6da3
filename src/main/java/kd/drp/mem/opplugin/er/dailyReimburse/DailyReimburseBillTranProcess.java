/*
 * Supplies the two keys AbstractTranProcess asks for: the expense entry entity and the expense
 * item field inside it. DailyReimburseBillUtil.getConfig installs an instance.
 */
package kd.drp.mem.opplugin.er.dailyReimburse;

import kd.drp.mem.opplugin.er.AbstractTranProcess;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用报销单同步到EAS处理类
 */
@SdkDeprecated
public class DailyReimburseBillTranProcess extends AbstractTranProcess {

	private static final String ENTRY_KEY = "expenseentryentity";

	/**
	 * 费用项目字段标识
	 */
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
