/*
 * Builds the entity types that the example and plug-ins run on. The fixed types are made when the
 * class loads. The er_* types are rebuilt on each call to register, which replaces the public
 * static fields, so they stay null until register first runs. Only expenseItem, tripReqBill,
 * dailyApplyBill and tripReimburseBill go into the metadata cache, so asking it for
 * er_dailyloanbill or er_dailyreimbursebill throws.
 */
package platform;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;

/**
 * Stand-in for the forms the platform would define: the entity types that the plug-ins work on and
 * the er_* types the sync asks the metadata cache for, made with or without their optional fields
 * (trippartner, startdate, enddate, easnum).
 */
public final class Entities
{
    /** Any referenced base data: organisations, users, currencies, cities, product types ... */
    public static final DynamicObjectType BASEDATA = new DynamicObjectType("bd_basedata", "number,name,longnumber,parent,phone");
    
    public static final DynamicObjectType BILL_CONFIG = new DynamicObjectType("mem_billconfig", "number,name,expensetype,enabled")
        .addEntry(new DynamicObjectType("mem_billconfigentrys", "seq,billtype"));
    
    public static final DynamicObjectType FIELD_NAME = new DynamicObjectType("mem_fieldname", "number,name,sequence,enabled");
    
    public static final DynamicObjectType CHANNEL_TYPE = new DynamicObjectType("mem_channeltype", "number,name,enabled");
    
    public static final DynamicObjectType BILL = new DynamicObjectType("mem_bill", "billno,billstatus");
    
    private static final String HEAD = "billno,billstatus,bizdate,org,creator,createtime,description,currency,";
    
    private static final String ACCOUNT = "payer,payerbank,payeraccount,accountcurrency,accexchangerate,orireceiveamount,receiveamount,";
    
    private static final String EXPENSE = "expenseitem,entrycurrency,exchangerate,expenseamount,currexpenseamount,expeapproveamount,expeapprovecurramount,";
    
    public static DynamicObjectType expenseItem;
    
    public static DynamicObjectType tripReqBill;
    
    public static DynamicObjectType dailyApplyBill;
    
    public static DynamicObjectType detailLoanBill;
    
    public static DynamicObjectType dailyReimburseBill;
    
    public static DynamicObjectType tripReimburseBill;
    
    private Entities()
    {
    }
    
    /** Makes the expense bills' types and registers them in the metadata cache. */
    public static void register(boolean optionalFields)
    {
        String dates = optionalFields ? "startdate,enddate" : "";
        expenseItem = new DynamicObjectType("er_expenseitemedit", "number,name,longnumber,parent," + (optionalFields ? "easnum" : ""));
        tripReqBill = new DynamicObjectType("er_tripreqbill", HEAD + "isloan,triptype,repaymentdate,producttype,loanamount,plandays,amount,payamount,approveamount")
            .addEntry(new DynamicObjectType("tripentry", "from,to,startdate,enddate,vehicle,tripexpenseitem,tripcurrency,tripexchangerate,triporiamount,tripamount,"
                + "triporiaccappamount,tripaccappamount," + (optionalFields ? "trippartner" : "")))
            .addEntry(new DynamicObjectType("accountentry", ACCOUNT));
        dailyApplyBill = new DynamicObjectType("er_dailyapplybill", HEAD + "applyamount")
            .addEntry(new DynamicObjectType("expenseentryentity", EXPENSE + "happendate,expebalanceamount,pushedamount," + dates));
        tripReimburseBill = new DynamicObjectType("er_tripreimbursebill", HEAD + "applyamount")
            .addEntry(new DynamicObjectType("expenseentryentity", EXPENSE + "happendate,expebalanceamount,pushedamount," + dates));
        detailLoanBill = new DynamicObjectType("er_dailyloanbill", HEAD + "repaymentdate,producttype,loanamount,appliedreimburseamount,approveamount")
            .addEntry(new DynamicObjectType("expenseentryentity", EXPENSE + "remark"))
            .addEntry(new DynamicObjectType("accountentry", ACCOUNT));
        dailyReimburseBill = new DynamicObjectType("er_dailyreimbursebill", HEAD + "costdept,applier")
            .addEntry(new DynamicObjectType("expenseentryentity", EXPENSE + "happendate,taxamount,orientryamount,taxrate"))
            .addEntry(new DynamicObjectType("accountentry", ACCOUNT + "paymode,payeraccount01,payeraccount02,entryrepaydate,accbalamount,oriaccbalamount,"
                + "oriaccpayedamount,accpayedamount,oriaccnotpayamount,accnotpayamount,buildedamount"));
        EntityMetadataCache.register(expenseItem);
        EntityMetadataCache.register(tripReqBill);
        EntityMetadataCache.register(dailyApplyBill);
        EntityMetadataCache.register(tripReimburseBill);
    }
}
