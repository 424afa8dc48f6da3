/*
 * Saves bill config C1, then saves a second config with the same expense type. It then turns the
 * EAS sync on and takes one daily apply bill through save, submit and two audits. Each result is
 * printed, followed by every message the EAS middle server kept.
 */
package platform;

import static platform.Platform.execute;
import static platform.Platform.record;
import static platform.Platform.row;
import static platform.Platform.rows;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.drp.mdr.common.message.send.EasMiddleServer;
import kd.drp.mdr.common.util.SysParamsUtil;

/**
 * The example: plays the platform's part for a few operations and prints what came back.
 */
public final class Example
{
    private static final String BILL_CONFIG = "kd.drp.mem.opplugin.basedata.BillConfigOpPlugin";
    
    private static final String DAILY_APPLY = "kd.drp.mem.opplugin.er.dailyApply.DailyApplyBillOppPlugin";
    
    private Example()
    {
    }
    
    public static void main(String[] args)
    {
        Entities.register(true);
        DynamicObject travel = record(Entities.BASEDATA, "number", "EX01", "name", "差旅费");
        BusinessDataServiceHelper.save(Entities.BASEDATA, new DynamicObject[] {travel});
        
        DynamicObject config = record(Entities.BILL_CONFIG, "number", "C1", "expensetype", travel, "mem_billconfigentrys",
            rows(row(Entities.BILL_CONFIG, "mem_billconfigentrys", "seq", 7), row(Entities.BILL_CONFIG, "mem_billconfigentrys", "seq", 3)));
        print("bill config C1 save", execute(BILL_CONFIG, "save", config));
        StringBuilder seq = new StringBuilder();
        for (DynamicObject row : (DynamicObjectCollection)config.get("mem_billconfigentrys"))
        {
            seq.append(' ').append(row.get("seq"));
        }
        System.out.println("  entry seq:" + seq);
        DynamicObject second = record(Entities.BILL_CONFIG, "number", "C2", "expensetype", travel);
        print("bill config C2 save, same expense type", execute(BILL_CONFIG, "save", second));
        
        System.setProperty(SysParamsUtil.EAS_SYNC, "true");
        DynamicObject item = record(Entities.expenseItem, "number", "T01", "easnum", "6601.01",
            "parent", record(Entities.expenseItem, "number", "T", "easnum", "6601"));
        DynamicObject bill = record(Entities.dailyApplyBill, "billno", "FY-001", "billstatus", "A", "applyamount", 800,
            "org", record(Entities.BASEDATA, "number", "ORG01"),
            "expenseentryentity", rows(row(Entities.dailyApplyBill, "expenseentryentity", "expenseitem", item, "expenseamount", 800)));
        for (String operation : new String[] {"save", "submit", "audit", "audit"})
        {
            print("daily apply bill " + operation, execute(DAILY_APPLY, operation, bill));
            System.out.println("  billstatus: " + bill.get("billstatus"));
        }
        System.out.println("EAS middle server received:");
        for (EasMiddleServer.Message message : EasMiddleServer.received())
        {
            System.out.println("  " + message);
        }
    }
    
    private static void print(String what, String message)
    {
        System.out.println(what + ": " + (message == null ? "done" : message));
    }
}
