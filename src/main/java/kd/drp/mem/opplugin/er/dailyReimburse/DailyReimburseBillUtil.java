/*
 * Builds sync messages for reimbursement bills and sends them through SynUtil.
 * synDailyReimburseBill sends the whole bill, using a Config that getConfig builds fresh on each
 * call from header, query and per-entry selectors plus a DailyReimburseBillTranProcess. The
 * delete, audit, no-approval, unaudit and abandon methods send only the primary key, wrapped as
 * data → PK_ID, and differ only in message type. synDailyReimburseBill rejects a null bill, and
 * the key-only methods reject a key that MEMUtil.pkIsNull flags; both throw the same
 * KDBizException before anything is sent.
 */
package kd.drp.mem.opplugin.er.dailyReimburse;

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
 * @Description 费用报销单同步操作类
 */
@SdkDeprecated
public class DailyReimburseBillUtil {


	/**
	 * 同步费用报销单
	 *
	 * @param bill
	 *            费用报销单数据
	 * @return
	 */
	public static SynResult synDailyReimburseBill(DynamicObject bill) {
		// Only a null bill is rejected here; a bill without a primary key is passed on to SynUtil.
		if (bill == null) {
			throw new KDBizException(ResManager.loadKDString("同步费用报销单不存在,请重新选择！", "DailyReimburseBillUtil_0",
					"drp-mem-opplugin", new Object[0]));
		}
		// A new Config is built on every call, so the expense item metadata check in getConfig is
		// repeated for each bill.
		Config config = getConfig();
		// Unlike the other methods, this one sends the bill's selected fields rather than just its
		// key, under the add-new message type.
		return SynUtil.synDOToEAS(bill, config, MsgTypeEnum.MEM_DAILY_REIMBURSE_BILL_ADDNEW);
	}

	/**
	 * 同步依赖的获取配置信息
	 *
	 * @return
	 */
	private static Config getConfig() {
		// Four selector groups go into the Config: header fields, fields to query, expense entry
		// fields and account entry fields. One StringBuilder is reused for all four and cleared
		// with setLength(0) between groups.
		Config config = new Config();
		StringBuilder selectors = new StringBuilder();
		// Each group is a comma-separated list with no trailing comma, so the last append in a
		// group must leave the comma off.
		selectors.append("id,");
		selectors.append("billno,");
		selectors.append("bizdate,");
		selectors.append("currency.number,");
		selectors.append("org.number,");
		selectors.append("creator.phone,");
		selectors.append("createtime,");
		selectors.append("description,");
		selectors.append("costdept.number,");
		selectors.append("applier.phone");
		// Header values are dotted paths, e.g. currency.number reads the number of the bill's
		// currency and creator.phone reads the creator's phone.
		config.addSelectors(selectors.toString());
		selectors.setLength(0);
		// This group names whole references and entries rather than leaf values, and it is passed
		// through addQuerySelectors.
		selectors.append("org,");
		selectors.append("creator,");
		selectors.append("expenseentryentity,");
		selectors.append("expenseentryentity.entrycurrency,");
		selectors.append("expenseentryentity.expenseitem,");
		selectors.append("expenseentryentity.expenseitem.parent,");
		selectors.append("accountentry.paymode,");
		selectors.append("accountentry.payer,");
		selectors.append("accountentry.payerbank,");
		selectors.append("accountentry.accountcurrency");
		config.addQuerySelectors(selectors.toString());
		selectors.setLength(0);
		selectors.append("expenseentryentity.id,");
		selectors.append("expenseentryentity.happendate,");
		// 费用项目有easnum字段时取easnum，否则取longnumber
		if (EntityMetadataCache.getDataEntityType("er_expenseitemedit")
				.getAllFields().get("easnum") != null) {
			// The same field is chosen for the item and its parent, so both codes come from one
			// kind of number.
			selectors.append("expenseentryentity.expenseitem.easnum,");
			selectors.append("expenseentryentity.expenseitem.parent.easnum,");
		} else {
			selectors.append("expenseentryentity.expenseitem.longnumber,");
			selectors.append("expenseentryentity.expenseitem.parent.longnumber,");
		}

		selectors.append("expenseentryentity.entrycurrency.number,");
		selectors.append("expenseentryentity.exchangerate,");
		selectors.append("expenseentryentity.expenseamount,");
		selectors.append("expenseentryentity.taxamount,");
		selectors.append("expenseentryentity.orientryamount,");
		selectors.append("expenseentryentity.taxrate,");
		selectors.append("expenseentryentity.currexpenseamount,");
		selectors.append("expenseentryentity.expeapproveamount,");
		selectors.append("expenseentryentity.expeapprovecurramount");
		// The group is keyed by expenseentryentity, the same name DailyReimburseBillTranProcess
		// returns as its entry key, so the two must change together.
		config.addEntrySelectors("expenseentryentity", selectors.toString());
		selectors.setLength(0);
		selectors.append("accountentry.paymode.number,");
		selectors.append("accountentry.payer.name,");
		selectors.append("accountentry.payerbank.name,");
		selectors.append("accountentry.payeraccount02,");
		selectors.append("accountentry.payeraccount,");
		selectors.append("accountentry.accountcurrency.number,");
		selectors.append("accountentry.accexchangerate,");
		selectors.append("accountentry.orireceiveamount,");
		selectors.append("accountentry.receiveamount,");
		selectors.append("accountentry.payeraccount01,");
		selectors.append("accountentry.entryrepaydate,");
		selectors.append("accountentry.accbalamount,");
		selectors.append("accountentry.oriaccbalamount,");
		selectors.append("accountentry.oriaccpayedamount,");
		selectors.append("accountentry.accpayedamount,");
		selectors.append("accountentry.oriaccnotpayamount,");
		selectors.append("accountentry.accnotpayamount,");
		selectors.append("accountentry.buildedamount");
		config.addEntrySelectors("accountentry", selectors.toString());
		// The TranProcess supplies this bill type's entry key and expense item key.
		config.setTranProcess(new DailyReimburseBillTranProcess());
		return config;
	}

	/**
	 * 同步删除费用报销单，发送删除消息到EAS。
	 *
	 * @param bill
	 *            费用报销单数据
	 * @return
	 */
	public static SynResult synDailyReimburseBillDelete(DynamicObject bill) {
		// bill must not be null; only a missing key is turned into a KDBizException.
		Object billId = bill.getPkValue();
		if (MEMUtil.pkIsNull(billId)) {
			throw new KDBizException(ResManager.loadKDString("同步费用报销单不存在,请重新选择！", "DailyReimburseBillUtil_0",
					"drp-mem-opplugin", new Object[0]));
		}
		// The payload is a map whose data entry holds a map with PK_ID set to the bill id; the
		// remote side receives nothing else but the message type.
		Map<String, Object> pkData = new HashMap<>();
		pkData.put("PK_ID", billId);

		Map<String, Object> data = new HashMap<>();
		data.put("data", pkData);
		return SynUtil.sendMessage(data, MsgTypeEnum.MEM_DAILY_REIMBURSE_BILL_DELETE);
	}

	/**
	 * 同步审核费用报销单，发送审核消息到EAS，批量审核时需要进行相应循环。
	 *
	 * @param bill
	 *            费用报销单数据
	 * @return
	 */
	public static SynResult synDailyReimburseBillAudit(DynamicObject bill) {
		// Uses the same key check and payload as the delete method; only the message type differs.
		Object billId = bill.getPkValue();
		if (MEMUtil.pkIsNull(billId)) {
			throw new KDBizException(ResManager.loadKDString("同步费用报销单不存在,请重新选择！", "DailyReimburseBillUtil_0",
			        "drp-mem-opplugin", new Object[0]));
		}
		Map<String, Object> pkData = new HashMap<>();
		pkData.put("PK_ID", billId);

		Map<String, Object> data = new HashMap<>();
		data.put("data", pkData);
		return SynUtil.sendMessage(data, MsgTypeEnum.MEM_DAILY_REIMBURSE_BILL_AUDIT);
	}

	/**
	 * 同步不通过费用报销单，发送不通过消息到EAS，批量不通过时需要进行相应循环。
	 *
	 * @param bill
	 *            费用报销单数据
	 * @return
	 */
	public static SynResult synDailyReimburseBillNoApproval(DynamicObject bill) {
		Object billId = bill.getPkValue();
		if (MEMUtil.pkIsNull(billId)) {
			throw new KDBizException(ResManager.loadKDString("同步费用报销单不存在,请重新选择！", "DailyReimburseBillUtil_0",
			        "drp-mem-opplugin", new Object[0]));
		}
		Map<String, Object> pkData = new HashMap<>();
		pkData.put("PK_ID", billId);

		Map<String, Object> data = new HashMap<>();
		data.put("data", pkData);
		// Sends the no-approval type, with the same key-only payload.
		return SynUtil.sendMessage(data, MsgTypeEnum.MEM_DAILY_REIMBURSE_BILL_NOAPPROVAL);
	}

	/**
	 * 同步反审核费用报销单，发送反审核消息到EAS，批量反审核时需要进行相应循环。
	 *
	 * @param bill
	 *            费用报销单数据
	 * @return
	 */
	public static SynResult synDailyReimburseBillUnAudit(DynamicObject bill) {
		Object billId = bill.getPkValue();
		if (MEMUtil.pkIsNull(billId)) {
			throw new KDBizException(ResManager.loadKDString("同步费用报销单不存在,请重新选择！", "DailyReimburseBillUtil_0",
					"drp-mem-opplugin", new Object[0]));
		}
		Map<String, Object> pkData = new HashMap<>();
		pkData.put("PK_ID", billId);

		Map<String, Object> data = new HashMap<>();
		data.put("data", pkData);
		// Sends the unaudit type, with the same key-only payload.
		return SynUtil.sendMessage(data, MsgTypeEnum.MEM_DAILY_REIMBURSE_BILL_UNAUDIT);
	}

	/**
	 * 同步作废费用报销单，发送作废消息到EAS，批量作废时需要进行相应循环。
	 *
	 * @param bill
	 *            费用报销单数据
	 * @return
	 */
	public static SynResult synDailyReimburseBillAbandon(DynamicObject bill) {
		Object billId = bill.getPkValue();
		if (MEMUtil.pkIsNull(billId)) {
			throw new KDBizException(ResManager.loadKDString("同步费用报销单不存在,请重新选择！", "DailyReimburseBillUtil_0",
					"drp-mem-opplugin", new Object[0]));
		}
		Map<String, Object> pkData = new HashMap<>();
		pkData.put("PK_ID", billId);

		Map<String, Object> data = new HashMap<>();
		data.put("data", pkData);
		// Sends the abandon type, which both invalid hooks use.
		return SynUtil.sendMessage(data, MsgTypeEnum.MEM_DAILY_REIMBURSE_BILL_ABANDON);
	}
}
