/*
 * Gives AbstractTranProcess the trip request's entry key, tripentry, and its expense item key,
 * tripexpenseitem. TripReqBillOppUtil.getConfig installs this process.
 */
package kd.drp.mem.opplugin.er.tripReq;

import kd.drp.mem.opplugin.er.AbstractTranProcess;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 出差申请单 Entry
 */
@SdkDeprecated
public class TripReqBillTranProcess extends AbstractTranProcess {
    private static final String ENTRY_KEY = "tripentry";

    public static final String EXPENSE_ITEM = "tripexpenseitem";

    @Override
    protected String getEntryKey() {
        return ENTRY_KEY;
    }

    @Override
    protected String getExpenseItemKey() {
        return EXPENSE_ITEM;
    }
}
