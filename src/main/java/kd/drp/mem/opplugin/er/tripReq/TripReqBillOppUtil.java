/*
 * Sends trip request bills to another system through SynUtil, either as a full record or as a
 * short message that carries only the bill's id. synTripReqBIll builds a new Config with getConfig
 * and passes it, together with the bill and the add-new message type, to SynUtil.synDOToEAS. The
 * delete, audit, no-approval, unaudit and abandon methods each check the primary key, wrap it in a
 * small map and send it with their own message type. The plug-ins in this package call these
 * methods for bills whose isloan flag is false.
 */
package kd.drp.mem.opplugin.er.tripReq;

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
 * 出差申请单 工具类
 */
@SdkDeprecated
public class TripReqBillOppUtil {

    /**
     * 同步出差申请单
     */
    public static SynResult synTripReqBIll(DynamicObject bill) {
        // A null bill is rejected with a localized business exception; every method here reuses
        // the same resource key for its error text.
        if (bill == null) {
            throw new KDBizException(ResManager.loadKDString("同步出差申请单不存在,请重新选择！", "TripReqBillOppUtil_0", "drp-mem-opplugin"));
        }
        // Config is built again on every call, so the metadata checks in getConfig reflect the
        // fields defined at the time of the call.
        Config config = getConfig();
        return SynUtil.synDOToEAS(bill, config, MsgTypeEnum.MEM_TRIP_REQ_BILL_ADDNEW);
    }


    /**
     * Builds four comma-separated selector lists: main fields, source-bill query fields, trip
     * entry rows and account entry rows. One StringBuilder is reused and emptied between groups,
     * and the last field of each group has no trailing comma.
     */
    private static Config getConfig() {
        Config config = new Config();

        // 中间服务器主表查询字段
        StringBuilder selectors = new StringBuilder();
        // Dotted paths read through references, e.g. producttype.parent.longnumber gives the long
        // number of the product type's parent.
        selectors.append("id,");
        selectors.append("billno,");
        selectors.append("bizdate,");
        selectors.append("triptype.number,");
        selectors.append("repaymentdate,");
        selectors.append("producttype.id,");
        selectors.append("producttype.longnumber,");
        selectors.append("currency.number,");
        selectors.append("producttype.parent.longnumber,");
        selectors.append("org.number,");
        selectors.append("loanamount,");
        selectors.append("plandays,");
        selectors.append("amount,");
        selectors.append("payamount,");
        selectors.append("approveamount,");
        selectors.append("creator.phone,");
        selectors.append("createtime,");
        selectors.append("description");
        config.addSelectors(selectors.toString());
        // 原始单据查询字段
        selectors.setLength(0);
        // These paths name the reference and entry properties themselves, such as tripentry.from,
        // while the later entry lists name leaf values such as tripentry.from.name.
        selectors.append("triptype,");
        selectors.append("expensetype.parent,");
        selectors.append("producttype,");
        selectors.append("org,");
        selectors.append("creator,");
        selectors.append("tripentry,");
        selectors.append("tripentry.from,");
        selectors.append("tripentry.to,");
        selectors.append("currency,");
        selectors.append("expenseType,");
        selectors.append("tripentry.tripexpenseitem,");
        selectors.append("tripentry.tripexpenseitem.parent,");
        selectors.append("tripentry.tripcurrency,");
        selectors.append("accountentry,");
        selectors.append("accountentry.payer,");
        selectors.append("accountentry.accountcurrency,");
        selectors.append("accountentry.payerbank");

        config.addQuerySelectors(selectors.toString());

        // 中间服务器单据体查询字段
        selectors.setLength(0);
        selectors.append("tripentry.id,");
        selectors.append("tripentry.from.name,");
        selectors.append("tripentry.to.name,");
        selectors.append("tripentry.enddate,");
        selectors.append("tripentry.startdate,");

        // Every append in this group before the last keeps its trailing comma, so the list stays
        // well formed whichever optional fields below are added.
        selectors.append("tripentry.vehicle,");


        // getAllFields().get returns null when er_tripreqbill has no trippartner field, and in
        // that case the column is left out.
        if (EntityMetadataCache.getDataEntityType("er_tripreqbill").getAllFields().get("trippartner") != null) {
            selectors.append("tripentry.trippartner,");
        }

        // Exactly one pair of keys is added for the expense item and its parent: easnum when
        // er_expenseitemedit defines it, otherwise longnumber.
        if (EntityMetadataCache.getDataEntityType("er_expenseitemedit").getAllFields().get("easnum") != null) {
            selectors.append("tripentry.tripexpenseitem.easnum,");
            selectors.append("tripentry.tripexpenseitem.parent.easnum,");
        } else {
            selectors.append("tripentry.tripexpenseitem.longnumber,");
            selectors.append("tripentry.tripexpenseitem.parent.longnumber,");
        }

        selectors.append("tripentry.tripcurrency.number,");
        selectors.append("tripentry.tripexchangerate,");
        selectors.append("tripentry.triporiamount,");
        selectors.append("tripentry.tripamount,");
        selectors.append("tripentry.triporiaccappamount,");
        selectors.append("tripentry.tripaccappamount");
        // The entry list is stored under the entry name tripentry.
        config.addEntrySelectors("tripentry", selectors.toString());

        // 中间服务器账户信息单据体查询字段
        selectors.setLength(0);
        selectors.append("accountentry.id,");
        selectors.append("accountentry.payer.name,");
        selectors.append("accountentry.payerbank.name,");
        selectors.append("accountentry.payeraccount,");
        selectors.append("accountentry.accountcurrency.number,");
        selectors.append("accountentry.accexchangerate,");
        selectors.append("accountentry.orireceiveamount,");
        selectors.append("accountentry.receiveamount");

        // The account rows get a separate list under the key accountentry.
        config.addEntrySelectors("accountentry", selectors.toString());

        // The process reads entry rows under "tripentry", which must match the entry key passed to
        // addEntrySelectors above.
        config.setTranProcess(new TripReqBillTranProcess());

        return config;
    }

    /**
     * 删除出差申请单
     */
    public static SynResult synTripReqBIllDelete(DynamicObject bill) {
        // An empty primary key means the bill has no saved record to point at, so the bill is
        // rejected before anything is sent.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步出差申请单不存在,请重新选择！", "TripReqBillOppUtil_0", "drp-mem-opplugin"));
        }
        // The payload has the form {"data": {"PK_ID": id}}. Only the id goes out here; no Config
        // or field list is built.
        Map<String, Object> pkMap = new HashMap<>();
        pkMap.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", pkMap);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_TRIP_REQ_BILL_DELETE);
    }

    /**
     * 审核单据
     */
    public static SynResult synTripReqBIllAudit(DynamicObject bill) {
        // Same id-only payload as the delete method; only the message type differs.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步出差申请单不存在,请重新选择！", "TripReqBillOppUtil_0", "drp-mem-opplugin"));
        }
        Map<String, Object> pkMap = new HashMap<>();
        pkMap.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", pkMap);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_TRIP_REQ_BILL_AUDIT);
    }

    /**
     * 无需审批
     */
    public static SynResult synTripReqBIllNoApproval(DynamicObject bill) {
        // Same id-only payload, sent with the no-approval message type.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步出差申请单不存在,请重新选择！", "TripReqBillOppUtil_0", "drp-mem-opplugin"));
        }
        Map<String, Object> pkMap = new HashMap<>();
        pkMap.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", pkMap);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_TRIP_REQ_BILL_NOAPPROVAL);
    }

    /**
     * Same id-only payload, sent with the unaudit message type.
     */
    public static SynResult synTripReqBIllUnAudit(DynamicObject bill) {
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步出差申请单不存在,请重新选择！", "TripReqBillOppUtil_0", "drp-mem-opplugin"));
        }
        Map<String, Object> pkMap = new HashMap<>();
        pkMap.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", pkMap);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_TRIP_REQ_BILL_UNAUDIT);
    }

    /**
     * 作废单据
     */
    public static SynResult synTripReqBIllAbandon(DynamicObject bill) {
        // Same id-only payload, sent with the abandon message type.
        Object billId = bill.getPkValue();
        if (MEMUtil.pkIsNull(billId)) {
            throw new KDBizException(ResManager.loadKDString("同步出差申请单不存在,请重新选择！", "TripReqBillOppUtil_0", "drp-mem-opplugin"));
        }
        Map<String, Object> pkMap = new HashMap<>();
        pkMap.put("PK_ID", billId);
        Map<String, Object> data = new HashMap<>();
        data.put("data", pkMap);
        return SynUtil.sendMessage(data, MsgTypeEnum.MEM_TRIP_REQ_BILL_ABANDON);
    }

}
