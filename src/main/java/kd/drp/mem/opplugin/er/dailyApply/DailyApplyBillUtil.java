/*
 * Turns lifecycle events of the daily application bill into sync messages. synDailyApplyBill sends
 * the whole bill through SynUtil.synDOToEAS, using a Config from getConfig that lists header
 * fields, referenced objects to load and entry fields, and that attaches
 * DailyApplyBillTranProcess. The delete, audit, no-approval, unaudit and abandon methods send only
 * the primary key through SynUtil.sendMessage, each with its own MsgTypeEnum type. All six methods
 * throw the same KDBizException: for a null bill in the full sync, and in the others when
 * MEMUtil.pkIsNull reports the key as empty.
 */
package kd.drp.mem.opplugin.er.dailyApply;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.KDBizException;
import kd.drp.mdr.common.message.send.model.MsgTypeEnum;
import kd.drp.mdr.common.model.SynResult;
import kd.drp.mem.common.MEMUtil;
import kd.drp.mem.syn.Config;
import kd.drp.mem.syn.SynUtil;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用管理 日常申请单 同步数据至eas
 */
@SdkDeprecated
public class DailyApplyBillUtil {
    /**
     * Only a null bill is rejected here; unlike the key-only methods below, its primary key is not
     * checked.
     */
    public static SynResult synDailyApplyBill(DynamicObject bill) {
        if (bill == null) {
            throw new KDBizException(ResManager.loadKDString("同步费用申请单不存在,请重新选择！", "DailyApplyBillUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        // A new Config is built on every call, so the metadata checks in getConfig run again for
        // each bill sent.
        Config config = getConfig();
        return SynUtil.synDOToEAS(bill, config, MsgTypeEnum.MEM_DAILY_APPLY_BILL_ADDNEW);
    }

    /**
     * Builds three comma-separated selector lists: header fields for addSelectors, referenced
     * objects for addQuerySelectors, and fields under expenseentryentity for addEntrySelectors.
     * One StringBuilder is reused, so setLength(0) clears it before each new list; without that,
     * each list would start with the previous list's fields.
     */
    private static Config getConfig() {
        Config config = new Config();
        StringBuilder selectors = new StringBuilder();
        //单据头
        selectors.append("id,");
        selectors.append("billno,");
        selectors.append("bizdate,");
        selectors.append("currency.number,");
        selectors.append("org.number,");
        selectors.append("applyamount,");
        selectors.append("creator.phone,");
        selectors.append("createtime,");
        // The last field has no trailing comma, so the header string ends in
        // "createtime,description".
        selectors.append("description");
        config.addSelectors(selectors.toString());

        selectors.setLength(0);
        selectors.append("org,");
        selectors.append("creator,");
        selectors.append("expenseentryentity,");
        selectors.append("currency,");
        selectors.append("expenseentryentity.entrycurrency,");
        selectors.append("expenseentryentity.expenseitem,");
        selectors.append("expenseentryentity.expenseitem.parent");
        config.addQuerySelectors(selectors.toString());
        selectors.setLength(0);
        //分录
        selectors.append("expenseentryentity.id,");
        selectors.append("expenseentryentity.happendate,");
        // startdate and enddate are added only when the er_dailyapplybill metadata has a field of
        // that name, so the entry list asks only for fields the entity defines.
        if (EntityMetadataCache.getDataEntityType("er_dailyapplybill").getAllFields().get("startdate") != null) {
            selectors.append("expenseentryentity.startdate,");
        }
        if (EntityMetadataCache.getDataEntityType("er_dailyapplybill").getAllFields().get("enddate") != null) {
            selectors.append("expenseentryentity.enddate,");
        }

        // Exactly one numbering pair is selected for the expense item and its parent: easnum when
        // er_expenseitemedit defines it, otherwise longnumber.
        if (EntityMetadataCache.getDataEntityType("er_expenseitemedit").getAllFields().get("easnum") != null) {
            selectors.append("expenseentryentity.expenseitem.easnum,");
            selectors.append("expenseentryentity.expenseitem.parent.easnum,");
        } else {
            selectors.append("expenseentryentity.expenseitem.longnumber,");
            selectors.append("expenseentryentity.expenseitem.parent.longnumber,");
        }

        //分录币别 number
        selectors.append("expenseentryentity.entrycurrency.number,");
        //汇率
        selectors.append("expenseentryentity.exchangerate,");
        //单据上面的金额
        selectors.append("expenseentryentity.expenseamount,");
        //本位币金额
        selectors.append("expenseentryentity.currexpenseamount,");
        //可报销金额
        selectors.append("expenseentryentity.expebalanceamount,");
        //冲账金额
        selectors.append("expenseentryentity.pushedamount,");
        //审批金额
        selectors.append("expenseentryentity.expeapproveamount,");
        //审批本位币金额
        selectors.append("expenseentryentity.expeapprovecurramount");

        // Every optional field above carries its own trailing comma, and the fixed last field
        // expeapprovecurramount has none, so the list is well formed whatever was added. For
        // example, with startdate present and enddate absent, the list runs id, happendate,
        // startdate, then a numbering pair, then the fixed fields.
        config.addEntrySelectors("expenseentryentity", selectors.toString());


        // DailyApplyBillTranProcess returns expenseentryentity and expenseitem, the same entry
        // path and item field selected above.
        config.setTranProcess(new DailyApplyBillTranProcess());
        return config;
    }

    /**
     * The key is read directly from the bill, so the bill must be non-null; getPkValue on null
     * would throw before the key check.
     */
    public static SynResult synDailyApplyBillDelete(DynamicObject bill) {
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步费用申请单不存在,请重新选择！", "DailyApplyBillUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        // The key is nested under "data", so a bill with key 123 is sent as {"data": {"PK_ID":
        // 123}}. The audit, no-approval, unaudit and abandon methods build the same payload and
        // differ only in message type.
        Map<String, Object> pkData = new HashMap<>();
        pkData.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", pkData);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_DAILY_APPLY_BILL_DELETE);
    }

    /**
     * 审批通过 同步
     */
    public static SynResult synDailyApplyBillAudit(DynamicObject bill) {
        // Uses the same key check and payload as the delete sync, sent as
        // MEM_DAILY_APPLY_BILL_AUDIT.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步费用申请单不存在,请重新选择！", "DailyApplyBillUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        Map<String, Object> pkData = new HashMap<>();
        pkData.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", pkData);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_DAILY_APPLY_BILL_AUDIT);
    }

    /**
     * 弃审同步
     */
    public static SynResult synDailyApplyBillNoApproval(DynamicObject bill) {
        // Uses the same key check and payload, sent as MEM_DAILY_APPLY_BILL_NOAPPROVAL.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步费用申请单不存在,请重新选择！", "DailyApplyBillUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        Map<String, Object> pkData = new HashMap<>();
        pkData.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", pkData);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_DAILY_APPLY_BILL_NOAPPROVAL);
    }

    public static SynResult synDailyApplyBillUnAudit(DynamicObject bill) {
        // Unaudit counterpart of the key-only syncs; only the message type
        // MEM_DAILY_APPLY_BILL_UNAUDIT differs.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步费用申请单不存在,请重新选择！", "DailyApplyBillUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        Map<String, Object> pkData = new HashMap<>();
        pkData.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", pkData);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_DAILY_APPLY_BILL_UNAUDIT);
    }

    public static SynResult synDailyApplyBillAbandon(DynamicObject bill) {
        // Called from the invalidate plugins; a missing key throws before any message is sent.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步费用申请单不存在,请重新选择！", "DailyApplyBillUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        Map<String, Object> pkData = new HashMap<>();
        pkData.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", pkData);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_DAILY_APPLY_BILL_ABANDON);
    }
}
