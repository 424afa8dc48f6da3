/*
 * Sends trip loan bills to EAS through SynUtil. synTripLoanBIll pushes the whole bill with
 * synDOToEAS, using a Config that getConfig rebuilds on every call: header fields, referenced
 * objects and entries to query, per-entry field lists for tripentry and accountentry, and a
 * TripReqBillTranProcess. The delete, audit, reject, unaudit and abandon methods send only the
 * bill's primary key, wrapped as data.PK_ID, with their own MsgTypeEnum value through sendMessage.
 * Callers get either a SynResult or a localized KDBizException: synTripLoanBIll throws on a null
 * bill, and the other methods throw when MEMUtil.pkIsNull reports the key as empty.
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
 * @Description 同步EAS 出差借款单业务类
 */
@SdkDeprecated
public class TripLoanBillOppUtil {

    /**
     * 同步出差借款单
     *
     * @param bill 出差申请单
     * @return 同步结果
     */
    public static SynResult synTripLoanBIll(DynamicObject bill) {
        SynResult result = null;
        // Only the full-bill sync checks the bill reference itself; the other methods check its
        // primary key instead.
        if (bill != null) {
            // The config is rebuilt per call, so the trippartner metadata check inside getConfig
            // runs on every sync.
            Config config = getConfig();
            // Uses the add-new message type, so EAS receives the bill contents only here; the
            // other methods send just the key.
            result = SynUtil.synDOToEAS(bill, config, MsgTypeEnum.MEM_TRIP_LOAN_BILL_ADDNEW);
        } else {
            // Message key TripLoanBillOppUtil_0 in drp-mem-opplugin is shared by every method in
            // this class, so editing its text changes all six errors.
            throw new KDBizException(ResManager.loadKDString("同步出差借款单不存在,请重新选择！", "TripLoanBillOppUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        return result;
    }

    /**
     * 获取与EAS集成的参数
     */
    private static Config getConfig() {
        Config config = new Config();
        // One builder is reused for all four selector lists; each list is handed to the config as
        // a String and the builder is then cleared with setLength(0).
        StringBuilder selectors = new StringBuilder();
        // Header selectors are comma separated, with no comma after the last item; dotted paths
        // such as producttype.parent.longnumber read fields of referenced objects.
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
        selectors.append("creator.phone,");//申请人联系方式（手机）
        selectors.append("createtime,");//制单时间
        selectors.append("description");
        config.addSelectors(selectors.toString());

        // Without this reset the query list would start with every header selector.
        selectors.setLength(0);
        // This second list names the referenced objects and entries themselves, not their fields,
        // and goes to addQuerySelectors.
        selectors.append("triptype,");//出差类型
        selectors.append("expensetype.parent,");//费用类型
        selectors.append("producttype,");//产品系列
        selectors.append("org,");//组织
        selectors.append("creator,");//申请人
        selectors.append("tripentry,");//出差行程
        selectors.append("tripentry.from,");//出发城市
        selectors.append("tripentry.to,");//目的城市
        selectors.append("currency,");//币别
        selectors.append("expenseType,");//费用类型
        selectors.append("tripentry.tripexpenseitem,");//行程费用类型
        selectors.append("tripentry.tripexpenseitem.parent,");
        selectors.append("tripentry.tripcurrency,");//行程币别
        selectors.append("accountentry,");
        selectors.append("accountentry.payer,");//收款人
        selectors.append("accountentry.accountcurrency,");//结算币别
        selectors.append("accountentry.payerbank");//收款行
        config.addQuerySelectors(selectors.toString());

        selectors.setLength(0);
        // Each entry list starts with the entry id, and every path in it is prefixed by the entry
        // name, here tripentry.
        selectors.append("tripentry.id,");
        selectors.append("tripentry.from.name,");//出发城市
        selectors.append("tripentry.to.name,");//目的城市
        selectors.append("tripentry.enddate,");//结束日期
        selectors.append("tripentry.startdate,");//开始日期
        selectors.append("tripentry.vehicle,");//交通工具
        //字段trippartner可能不存在，判断后再添加
        if (EntityMetadataCache.getDataEntityType("er_tripreqbill").getAllFields().get("trippartner") != null) {
            selectors.append("tripentry.trippartner,");//同行人及关系
        }
        selectors.append("tripentry.tripexpenseitem.longnumber,");//费用类型编码
        selectors.append("tripentry.tripexpenseitem.parent.longnumber,");
        selectors.append("tripentry.tripcurrency.number,");//行程币别
        selectors.append("tripentry.tripexchangerate,");//行程汇率
        selectors.append("tripentry.triporiamount,");//行程原币金额
        selectors.append("tripentry.tripamount,");//行程本位币金额
        selectors.append("tripentry.triporiaccappamount,");//核准金额(原币)
        // The final item has no trailing comma; adding a selector after it needs a comma added
        // here.
        selectors.append("tripentry.tripaccappamount");//核准金额(本位币)
        // Registered under the same name, tripentry, that prefixes the paths above.
        config.addEntrySelectors("tripentry", selectors.toString());

        selectors.setLength(0);
        selectors.append("accountentry.id,");
        selectors.append("accountentry.payer.name,");//收款人
        selectors.append("accountentry.payerbank.name,");//收款银行
        selectors.append("accountentry.payeraccount,");//收款账号
        selectors.append("accountentry.accountcurrency.number,");//结算币别
        selectors.append("accountentry.accexchangerate,");//结算汇率
        selectors.append("accountentry.orireceiveamount,");//收款金额(原币)
        selectors.append("accountentry.receiveamount");//收款金额(本位币)
        // Same pattern for the settlement entry, registered as accountentry.
        config.addEntrySelectors("accountentry", selectors.toString());

        // A new TripReqBillTranProcess instance is created for each config.
        config.setTranProcess(new TripReqBillTranProcess());
        return config;
    }

    /**
     * 同步删除出差借款单
     *
     * @param bill 出差借款单
     * @return 结果返回
     */
    public static SynResult synTripLoanBIllDelete(DynamicObject bill) {
        SynResult result = null;
        // The bill must be non-null, since its primary key is read before any check; only the key
        // is validated.
        Object billId = bill.getPkValue();
        if (!MEMUtil.pkIsNull(billId)) {
            // Payload shape is data -> {PK_ID -> id}; for a bill whose key is 1001 the map sent is
            // data -> {PK_ID -> 1001}.
            Map<String, Object> pkData = new HashMap<>();
            pkData.put("PK_ID", billId);
            Map<String, Object> params = new HashMap<>();
            params.put("data", pkData);
            // No selectors or Config are used here: EAS receives only the key and the delete
            // message type.
            result = SynUtil.sendMessage(params, MsgTypeEnum.MEM_TRIP_LOAN_BILL_DELETE);
        } else {
            throw new KDBizException(ResManager.loadKDString("同步出差借款单不存在,请重新选择！", "TripLoanBillOppUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        return result;
    }

    /**
     * 同步审核出差借款单
     *
     * @param bill 出差借款单
     * @return 结果返回
     */
    public static SynResult synTripLoanBIllAudit(DynamicObject bill) {
        SynResult result = null;
        // Same key-only payload as the delete method; only the message type differs.
        Object billId = bill.getPkValue();
        if (!MEMUtil.pkIsNull(billId)) {
            Map<String, Object> pkData = new HashMap<>();
            pkData.put("PK_ID", billId);
            Map<String, Object> params = new HashMap<>();
            params.put("data", pkData);
            result = SynUtil.sendMessage(params, MsgTypeEnum.MEM_TRIP_LOAN_BILL_AUDIT);
        } else {
            throw new KDBizException(ResManager.loadKDString("同步出差借款单不存在,请重新选择！", "TripLoanBillOppUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        return result;
    }

    /**
     * 同步驳回出差借款单
     *
     * @param bill 出差借款单
     * @return 结果返回
     */
    public static SynResult synTripLoanBIllNoApproval(DynamicObject bill) {
        SynResult result = null;
        // Key-only payload again, sent with the reject message type.
        Object billId = bill.getPkValue();
        if (!MEMUtil.pkIsNull(billId)) {
            Map<String, Object> pkData = new HashMap<>();
            pkData.put("PK_ID", billId);
            Map<String, Object> params = new HashMap<>();
            params.put("data", pkData);
            result = SynUtil.sendMessage(params, MsgTypeEnum.MEM_TRIP_LOAN_BILL_NOAPPROVAL);
        } else {
            throw new KDBizException(ResManager.loadKDString("同步出差借款单不存在,请重新选择！", "TripLoanBillOppUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        return result;
    }

    /**
     * 同步反审核出差借款单
     *
     * @param bill 出差借款单
     * @return 结果返回
     */
    public static SynResult synTripLoanBIllUnAudit(DynamicObject bill) {
        SynResult result = null;
        // Key-only payload, sent with the unaudit message type.
        Object billId = bill.getPkValue();
        if (!MEMUtil.pkIsNull(billId)) {
            Map<String, Object> pkData = new HashMap<>();
            pkData.put("PK_ID", billId);
            Map<String, Object> params = new HashMap<>();
            params.put("data", pkData);
            result = SynUtil.sendMessage(params, MsgTypeEnum.MEM_TRIP_LOAN_BILL_UNAUDIT);
        } else {
            throw new KDBizException(ResManager.loadKDString("同步出差借款单不存在,请重新选择！", "TripLoanBillOppUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        return result;
    }


    /**
     * 同步作废出差借款单
     *
     * @param bill 出差借款单
     * @return 结果返回
     */
    public static SynResult synTripLoanBIllAbandon(DynamicObject bill) {
        SynResult result = null;
        // Key-only payload, sent with the abandon message type; the invalidate hooks in the
        // plugins route loan bills here.
        Object billId = bill.getPkValue();
        if (!MEMUtil.pkIsNull(billId)) {
            Map<String, Object> pkData = new HashMap<>();
            pkData.put("PK_ID", billId);
            Map<String, Object> params = new HashMap<>();
            params.put("data", pkData);
            result = SynUtil.sendMessage(params, MsgTypeEnum.MEM_TRIP_LOAN_BILL_ABANDON);
        } else {
            throw new KDBizException(ResManager.loadKDString("同步出差借款单不存在,请重新选择！", "TripLoanBillOppUtil_0", "drp-mem-opplugin", new Object[0]));
        }
        return result;
    }
}
