/*
 * Checks, for each expense bill, that every operation sends exactly one message of the right type
 * to the EAS middle server when the EAS sync property is on, that nothing is sent when it is off,
 * and what data a sent message carries. assertBillSyncs drives one bill through its combined
 * plug-in and then through each per-operation plug-in. submitted returns the data of a single
 * submit, so individual paths can be checked. Entities.register switches the model's optional
 * fields, so the same bills are also tried without easnum and trippartner.
 */
package kd.drp.mem.opplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static platform.Platform.execute;
import static platform.Platform.record;
import static platform.Platform.row;
import static platform.Platform.rows;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.drp.mdr.common.message.send.EasMiddleServer;
import kd.drp.mdr.common.util.SysParamsUtil;
import platform.Entities;

class ERBillSyncTest extends OperationTest
{
    private static final String ER = "kd.drp.mem.opplugin.er.";
    
    /**
     * The order matters: assertBillSyncs matches these keys by index to its types and perOperation
     * arrays.
     */
    private static final String ALL = "submit,audit,unaudit,noapproval,invalid,invalidbtn,unsubmit";
    
    @Test
    void tripRequestSyncsAsARequestOrAsALoan()
    {
        // The type prefix depends on isloan: a plain trip request is sent as MEM_TRIP_REQ_BILL_,
        // and one with isloan true as MEM_TRIP_LOAN_BILL_.
        assertBillSyncs(ER + "tripReq.TripReq", null, ALL, expenseBill(Entities.tripReqBill, "tripentry", "tripexpenseitem"), "MEM_TRIP_REQ_BILL_");
        DynamicObject loan = expenseBill(Entities.tripReqBill, "tripentry", "tripexpenseitem");
        loan.set("isloan", true);
        assertBillSyncs(ER + "tripReq.TripReq", null, ALL, loan, "MEM_TRIP_LOAN_BILL_");
    }
    
    @Test
    void dailyApplyBillSyncs()
    {
        // The daily apply bill's unsubmit plug-in has UnSumbit in its name, so that spelling is
        // passed in place of the default UnSubmit.
        assertBillSyncs(ER + "dailyApply.DailyApply", "UnSumbit", ALL, expenseBill(Entities.dailyApplyBill, "expenseentryentity", "expenseitem"), "MEM_DAILY_APPLY_BILL_");
    }
    
    @Test
    void detailLoanBillSyncs()
    {
        // The combined detail loan plug-in is run only for these five operations, leaving out
        // noapproval and invalidbtn. Its per-operation plug-ins, including NoApproval, still run.
        assertBillSyncs(ER + "detailLoad.DetailLoan", null, "submit,audit,unaudit,invalid,unsubmit", expenseBill(Entities.detailLoanBill, "expenseentryentity", "expenseitem"),
            "MEM_DETAIL_LOAN_BILL_");
    }
    
    @Test
    void dailyReimburseBillSyncs()
    {
        assertBillSyncs(ER + "dailyReimburse.DailyReimburse", null, ALL, expenseBill(Entities.dailyReimburseBill, "expenseentryentity", "expenseitem"),
            "MEM_DAILY_REIMBURSE_BILL_");
    }
    
    @Test
    void tripReimburseBillSyncs()
    {
        assertBillSyncs(ER + "tripReimburse.TripReimburse", null, ALL, expenseBill(Entities.tripReimburseBill, "expenseentryentity", "expenseitem"),
            "MEM_TRIP_REIMBURSE_BILL_");
    }
    
    @Test
    void nothingIsSentWithTheSyncOff()
    {
        DynamicObject bill = expenseBill(Entities.dailyApplyBill, "expenseentryentity", "expenseitem");
        // Both operations pass, but with EAS_SYNC unset (OperationTest clears it after every test)
        // no message may reach the server.
        assertNull(execute(ER + "dailyApply.DailyApplyBillOppPlugin", "submit", bill));
        assertNull(execute(ER + "dailyApply.DailyApplyBillAuditOppPlugin", "audit", bill));
        assertTrue(EasMiddleServer.received().isEmpty());
    }
    
    @Test
    void aTripRequestSendsEachTripRowsExpenseItemByTheCodeTheModelHas()
    {
        DynamicObject bill = expenseBill(Entities.tripReqBill, "tripentry", "tripexpenseitem");
        Map<String, Object> data = submitted(ER + "tripReq.TripReqBillSubmitOppPlugin", bill);
        // Header values are keyed by their full path as configured, such as billno and org.number.
        assertEquals("FY-1", data.get("billno"));
        assertEquals("ORG01", data.get("org.number"));
        // creator is never set on the bill, so getValue stops at the null link instead of
        // throwing.
        assertNull(data.get("creator.phone"), "an empty link reads as null");
        List<?> trips = (List<?>)data.get("tripentry");
        assertEquals(2, trips.size());
        // Each row's item has easnum 6601 plus its code, giving 6601.01 and 6601.02, while the
        // shared parent T has plain 6601.
        assertEquals("6601.01", ((Map<?, ?>)trips.get(0)).get("tripentry.tripexpenseitem.easnum"));
        assertEquals("6601.02", ((Map<?, ?>)trips.get(1)).get("tripentry.tripexpenseitem.easnum"));
        assertEquals("6601", ((Map<?, ?>)trips.get(1)).get("tripentry.tripexpenseitem.parent.easnum"));
        assertEquals("张三", ((Map<?, ?>)trips.get(0)).get("tripentry.trippartner"));
        assertEquals("P1", ((Map<?, ?>)((List<?>)data.get("accountentry")).get(0)).get("accountentry.payeraccount"));
        
        // With the optional fields off, the sent rows follow the smaller model: longnumber is
        // present, and the easnum and trippartner keys are missing altogether rather than null.
        Entities.register(false);
        Map<?, ?> trip = (Map<?, ?>)((List<?>)submitted(ER + "tripReq.TripReqBillSubmitOppPlugin",
            expenseBill(Entities.tripReqBill, "tripentry", "tripexpenseitem")).get("tripentry")).get(1);
        // Index 1 is the row built with code 02, whose item longnumber is T!T02.
        assertEquals("T!T02", trip.get("tripentry.tripexpenseitem.longnumber"));
        assertFalse(trip.containsKey("tripentry.tripexpenseitem.easnum"));
        assertFalse(trip.containsKey("tripentry.trippartner"));
    }
    
    @Test
    void parentsLoadedWithoutLongnumberAreReloadedBeforeTheSync()
    {
        Entities.register(false);
        DynamicObject series = stored(record(Entities.BASEDATA, "number", "PS", "longnumber", "PS"));
        DynamicObject bill = expenseBill(Entities.detailLoanBill, "expenseentryentity", "expenseitem");
        // The producttype's parent, and the row item's parent below, are replaced by records whose
        // type holds only number. Because reading a property a type lacks throws, the expected PS
        // and T show that the values read came from records reloaded by pk.
        bill.set("producttype", record(Entities.BASEDATA, "parent", record(new DynamicObjectType("bd_basedata", "number"), "id", series.getPkValue())));
        DynamicObject item = ((DynamicObjectCollection)bill.get("expenseentryentity")).get(0).getDynamicObject("expenseitem");
        // The replacement keeps the stored parent's pk, so the reload finds T.
        item.set("parent", record(new DynamicObjectType("er_expenseitemedit", "number"), "id", item.getDynamicObject("parent").getPkValue()));
        Map<String, Object> data = submitted(ER + "detailLoad.DetailLoanBillSubmitOppPlugin", bill);
        assertEquals("PS", data.get("producttype.parent.longnumber"));
        assertEquals("T", ((Map<?, ?>)((List<?>)data.get("expenseentryentity")).get(0)).get("expenseentryentity.expenseitem.parent.longnumber"));
    }
    
    /** A bill with two rows in the entry, each with an expense item under the stored parent T. */
    private static DynamicObject expenseBill(DynamicObjectType type, String entry, String itemKey)
    {
        // The parent is stored first so that it has a pk to reload by. Its longnumber is T and its
        // easnum is plain 6601.
        DynamicObject parent = stored(expenseItem("T", "", null));
        DynamicObject bill = record(type, "billno", "FY-1", "billstatus", "A", "org", record(Entities.BASEDATA, "number", "ORG01"));
        bill.set(entry, rows(expenseRow(type, entry, itemKey, "01", parent), expenseRow(type, entry, itemKey, "02", parent)));
        // Only bills whose model has accountentry get a payer account row, which the trip request
        // check reads as P1.
        if (type.getProperties().containsKey("accountentry"))
        {
            bill.set("accountentry", rows(row(type, "accountentry", "payeraccount", "P1")));
        }
        return bill;
    }
    
    private static DynamicObject expenseRow(DynamicObjectType type, String entry, String itemKey, String code, DynamicObject parent)
    {
        // Item longnumbers are T!T01 and T!T02, with easnum suffixes .01 and .02, all under the
        // same parent.
        DynamicObject row = row(type, entry, itemKey, expenseItem("T!T" + code, "." + code, parent));
        if (type.getAllFields().containsKey("trippartner"))
        {
            row.set("trippartner", "张三");
        }
        return row;
    }
    
    /** An expense item with its easnum, where the model has one. */
    private static DynamicObject expenseItem(String longnumber, String easnumSuffix, DynamicObject parent)
    {
        DynamicObject item = record(Entities.expenseItem, "longnumber", longnumber, "parent", parent);
        if (Entities.expenseItem.getProperties().containsKey("easnum"))
        {
            item.set("easnum", "6601" + easnumSuffix);
        }
        return item;
    }
    
    /** Submits the bill with the sync on and gives the data of the one message sent. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> submitted(String plugin, DynamicObject bill)
    {
        // The server is emptied right after the sync is switched on, so the size check counts only
        // this submit's message.
        System.setProperty(SysParamsUtil.EAS_SYNC, "true");
        EasMiddleServer.clear();
        assertNull(execute(plugin, "submit", bill));
        assertEquals(1, EasMiddleServer.received().size());
        return (Map<String, Object>)EasMiddleServer.received().get(0).params.get("data");
    }
    
    /**
     * Runs the operations through the bill's combined plug-in, then through each per-operation
     * plug-in, checking the one message each sends.
     */
    private static void assertBillSyncs(String classPrefix, String unsubmit, String combinedOperations, DynamicObject bill, String typePrefix)
    {
        System.setProperty(SysParamsUtil.EAS_SYNC, "true");
        String[] operations = ALL.split(",");
        // types and perOperation line up with ALL by index: invalid and invalidbtn both send
        // ABANDON, invalidbtn has no per-operation plug-in (null), and unsubmit sends DELETE.
        String[] types = {"ADDNEW", "AUDIT", "UNAUDIT", "NOAPPROVAL", "ABANDON", "ABANDON", "DELETE"};
        String[] perOperation = {"Submit", "Audit", "UnAudit", "NoApproval", "Invalid", null, unsubmit == null ? "UnSubmit" : unsubmit};
        // Saving first gives the bill a pk, which every message except ADDNEW is checked against.
        assertNull(execute(classPrefix + "BillOppPlugin", "save", bill));
        for (int i = 0; i < operations.length; i++)
        {
            // The filter applies to the combined plug-in only; the second loop runs every
            // per-operation plug-in that has a name.
            if (Arrays.asList(combinedOperations.split(",")).contains(operations[i]))
            {
                assertSends(classPrefix + "BillOppPlugin", operations[i], bill, typePrefix + types[i]);
            }
        }
        for (int i = 0; i < operations.length; i++)
        {
            if (perOperation[i] != null)
            {
                // For submit on a trip request, this builds
                // kd.drp.mem.opplugin.er.tripReq.TripReqBillSubmitOppPlugin.
                assertSends(classPrefix + "Bill" + perOperation[i] + "OppPlugin", operations[i], bill, typePrefix + types[i]);
            }
        }
    }
    
    private static void assertSends(String plugin, String operation, DynamicObject bill, String type)
    {
        EasMiddleServer.clear();
        assertNull(execute(plugin, operation, bill), plugin + " " + operation);
        assertEquals(1, EasMiddleServer.received().size(), plugin + " " + operation);
        assertEquals(type, EasMiddleServer.received().get(0).type.name());
        Map<?, ?> data = (Map<?, ?>)EasMiddleServer.received().get(0).params.get("data");
        // An ADDNEW message is checked by billno, and every other type by PK_ID against the bill's
        // pk.
        if (type.endsWith("ADDNEW"))
        {
            assertEquals(bill.get("billno"), data.get("billno"));
        }
        else
        {
            assertEquals(bill.getPkValue(), data.get("PK_ID"));
        }
    }
}
