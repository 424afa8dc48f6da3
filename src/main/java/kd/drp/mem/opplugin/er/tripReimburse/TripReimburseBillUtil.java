/*
 * Builds and sends the sync messages for trip reimbursement bills. The add-new path passes the
 * whole bill to SynUtil.synDOToEAS together with a Config from getConfig, which lists header
 * fields, reference fields to load, expense entry fields and a TripReimburseBillTranProcess. The
 * five status paths (delete, audit, no-approval, unaudit, abandon) each reject a bill whose
 * primary key MEMUtil.pkIsNull flags, then send a small map holding only that key through
 * SynUtil.sendMessage. These paths differ only in the MsgTypeEnum value. A fresh Config is built
 * on every add-new call, and its metadata-dependent fields are read from EntityMetadataCache each
 * time.
 */
package kd.drp.mem.opplugin.er.tripReimburse;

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

@SdkDeprecated
public class TripReimburseBillUtil {


    public static SynResult synTripReimburseBill(DynamicObject bill) {
        // Only the add-new path checks for a null bill; it throws a localized KDBizException
        // before any config is built.
        if (bill == null) {
            throw new KDBizException(ResManager.loadKDString("同步差旅费报销单不存在,请重新选择！", "TripReimburseBillUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        Config config = getConfig();
        return SynUtil.synDOToEAS(bill, config, MsgTypeEnum.MEM_TRIP_REIMBURSE_BILL_ADDNEW);
    }

    /**
     * Builds a new Config on each call from three comma-separated field lists; one StringBuilder
     * is reused and cleared with setLength(0) between lists, so each list starts empty.
     */
    private static Config getConfig() {
        Config config = new Config();

        // Header fields; the last name has no trailing comma, so the joined string has no empty
        // item at the end.
        StringBuilder selectors = new StringBuilder();
        selectors.append("id,");
        selectors.append("billno,");
        selectors.append("bizdate,");
        selectors.append("currency.number,");
        selectors.append("org.number,");
        selectors.append("applyamount,");
        selectors.append("creator.phone,");
        selectors.append("createtime,");
        selectors.append("description");
        config.addSelectors(selectors.toString());

        selectors.setLength(0);
        // The second list, for addQuerySelectors, names the references and the entry collection
        // whose subfields appear in the other two lists, such as currency for currency.number.
        selectors.append("org,");
        selectors.append("creator,");
        selectors.append("expenseentryentity,");
        selectors.append("currency,");
        selectors.append("expenseentryentity.entrycurrency,");
        selectors.append("expenseentryentity.expenseitem,");
        selectors.append("expenseentryentity.expenseitem.parent");
        config.addQuerySelectors(selectors.toString());

        selectors.setLength(0);
        selectors.append("expenseentryentity.id,");
        selectors.append("expenseentryentity.happendate,");
        // Optional date fields are added only when the er_tripreimbursebill entity defines them.
        // Each added name ends with a comma because fixed fields always follow. With neither date
        // field, the list runs from expenseentryentity.happendate straight to the expense item
        // codes.
        if(EntityMetadataCache.getDataEntityType("er_tripreimbursebill").getAllFields().get("startdate")!=null) {
            selectors.append("expenseentryentity.startdate,");
        }
        if(EntityMetadataCache.getDataEntityType("er_tripreimbursebill").getAllFields().get("enddate")!=null) {
            selectors.append("expenseentryentity.enddate,");
        }
        // If er_expenseitemedit has an easnum field, the item and its parent are sent by easnum;
        // otherwise they are sent by longnumber, so exactly one pair of code fields is included.
        if(EntityMetadataCache.getDataEntityType("er_expenseitemedit").getAllFields().get("easnum")!=null) {
            selectors.append("expenseentryentity.expenseitem.easnum,");
            selectors.append("expenseentryentity.expenseitem.parent.easnum,");
        }
        else
        {
            selectors.append("expenseentryentity.expenseitem.longnumber,");
            selectors.append("expenseentryentity.expenseitem.parent.longnumber,");
        }
        selectors.append("expenseentryentity.entrycurrency.number,");
        selectors.append("expenseentryentity.exchangerate,");
        selectors.append("expenseentryentity.expenseamount,");
        selectors.append("expenseentryentity.currexpenseamount,");
        selectors.append("expenseentryentity.expebalanceamount,");
        selectors.append("expenseentryentity.pushedamount,");
        selectors.append("expenseentryentity.expeapproveamount,");
        selectors.append("expenseentryentity.expeapprovecurramount");
        // Entry fields are registered under the same key as
        // TripReimburseBillTranProcess.ENTRY_KEY.
        config.addEntrySelectors("expenseentryentity", selectors.toString());


        config.setTranProcess(new TripReimburseBillTranProcess());
        return config;
    }

    public static SynResult synTripReimburseBillDelete(DynamicObject bill) {
        // Each status path sends only the primary key, and pkIsNull rejects a bill with no key
        // before the message is built.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步差旅费报销单不存在,请重新选择！", "TripReimburseBillUtil_0", "drp-mem-opplugin", new Object[0]));
        }

        // Payload shape is data → {PK_ID → id}; for a bill with id 42 the outer map holds
        // data={PK_ID=42}.
        Map<String, Object> idData = new HashMap<>();
        idData.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", idData);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_TRIP_REIMBURSE_BILL_DELETE);
    }

    public static SynResult synTripReimburseBillAudit(DynamicObject bill) {
        // Same check and payload as the delete path; only the MsgTypeEnum differs.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步差旅费报销单不存在,请重新选择！", "TripReimburseBillUtil_0", "drp-mem-opplugin", new Object[0]));
        }

        Map<String, Object> idData = new HashMap<>();
        idData.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", idData);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_TRIP_REIMBURSE_BILL_AUDIT);
    }

    public static SynResult synTripReimburseBillNoApproval(DynamicObject bill) {
        // Same key-only payload, tagged as a no-approval message.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步差旅费报销单不存在,请重新选择！", "TripReimburseBillUtil_0", "drp-mem-opplugin", new Object[0]));
        }

        Map<String, Object> idData = new HashMap<>();
        idData.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", idData);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_TRIP_REIMBURSE_BILL_NOAPPROVAL);
    }

    public static SynResult synTripReimburseBillUnAudit(DynamicObject bill) {
        // Same key-only payload, tagged as an unaudit message.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步差旅费报销单不存在,请重新选择！", "TripReimburseBillUtil_0", "drp-mem-opplugin", new Object[0]));
        }

        Map<String, Object> idData = new HashMap<>();
        idData.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", idData);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_TRIP_REIMBURSE_BILL_UNAUDIT);
    }

    public static SynResult synTripReimburseBillAbandon(DynamicObject bill) {
        // Same key-only payload, tagged as an abandon; both invalidation hooks in the plugins send
        // this message.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步差旅费报销单不存在,请重新选择！", "TripReimburseBillUtil_0", "drp-mem-opplugin", new Object[0]));
        }

        Map<String, Object> idData = new HashMap<>();
        idData.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", idData);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_TRIP_REIMBURSE_BILL_ABANDON);
    }

}
