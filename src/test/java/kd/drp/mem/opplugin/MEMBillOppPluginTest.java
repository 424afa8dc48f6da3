/*
 * Drives one bill record at a time through MEMBillOppPlugin, checking which operations are refused
 * from which stored status and which status letter a passing operation writes back onto the record
 * passed in. The letters match BizBillStatusEnum: A saved, B submitted, C audited, F closed. The
 * store is queried directly to confirm deletes and closes.
 */
package kd.drp.mem.opplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static platform.Platform.execute;
import static platform.Platform.record;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import platform.Entities;

class MEMBillOppPluginTest extends OperationTest
{
    private static final String BILL = "kd.drp.mem.opplugin.basedata.MEMBillOppPlugin";
    
    private static final String NOT_SUBMITTED = "单据不是已提交或审核中状态，不允许执行审批";
    
    @Test
    void aBillIsSubmittedAuditedUnauditedAndDeletedFromItsStoredStatus()
    {
        DynamicObject bill = record(Entities.BILL, "billno", "B1", "billstatus", "A");
        // Before the first save, audit asks for a submit, while unaudit and delete ask for a save.
        assertEquals("请先提交单据", execute(BILL, "audit", bill));
        assertEquals("请先保存单据", execute(BILL, "unaudit", bill));
        assertEquals("请先保存单据", execute(BILL, "delete", bill));
        assertNull(execute(BILL, "save", bill));
        assertEquals(NOT_SUBMITTED, execute(BILL, "audit", bill));
        
        bill.set("billstatus", "B");
        assertEquals(NOT_SUBMITTED, execute(BILL, "audit", bill), "the stored status counts, not the one in memory");
        // Submit writes B both to the store and to the record in memory.
        assertNull(execute(BILL, "submit", bill));
        assertEquals("B", bill.get("billstatus"));
        assertEquals("单据不是审核通过状态，不允许执行反审核", execute(BILL, "unaudit", bill));
        // From B, audit passes and sets C. From C, delete is refused, and unaudit returns the bill
        // to A, after which delete removes the stored row.
        assertNull(execute(BILL, "audit", bill));
        assertEquals("C", bill.get("billstatus"));
        assertEquals("单据不是暂存或已提交状态，不允许执行删除", execute(BILL, "delete", bill));
        assertNull(execute(BILL, "unaudit", bill));
        assertEquals("A", bill.get("billstatus"));
        assertNull(execute(BILL, "delete", bill));
        assertFalse(QueryServiceHelper.exists("mem_bill", new QFilter[] {new QFilter("id", "=", bill.getPkValue())}));
    }
    
    @Test
    void onlyAnAuditedBillIsClosed()
    {
        DynamicObject bill = record(Entities.BILL, "billno", "B2", "billstatus", "A");
        execute(BILL, "submit", bill);
        // A bill in status B cannot be closed. Once audited to C, it closes to F, and the store
        // then holds no bill in any other status.
        assertEquals("单据不是审核通过或部分还款状态，不允许执行此操作", execute(BILL, "closebill", bill));
        execute(BILL, "audit", bill);
        assertNull(execute(BILL, "closebill", bill));
        assertEquals("F", bill.get("billstatus"));
        assertFalse(QueryServiceHelper.exists("mem_bill", new QFilter[] {new QFilter("billstatus", "<>", "F")}));
    }
    
    @Test
    void aBillSubmittedFromTheListCanBeAudited()
    {
        DynamicObject bill = record(Entities.BILL, "billno", "B3", "billstatus", "A");
        execute(BILL, "save", bill);
        // A submit from the list also sets B, so the following audit is accepted.
        assertNull(execute(BILL, "submitlist", bill));
        assertEquals("B", bill.get("billstatus"));
        assertNull(execute(BILL, "audit", bill));
    }
}
