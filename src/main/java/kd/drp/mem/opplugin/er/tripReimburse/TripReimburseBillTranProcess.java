/*
 * Supplies AbstractTranProcess with the expense entry and expense item keys of the trip
 * reimbursement bill; ENTRY_KEY must match the entry name used in TripReimburseBillUtil's
 * selectors.
 */
package kd.drp.mem.opplugin.er.tripReimburse;

import kd.drp.mem.opplugin.er.AbstractTranProcess;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class TripReimburseBillTranProcess extends AbstractTranProcess {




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
