/*
 * Static helpers that turn loan-bill lifecycle events into sync messages through SynUtil. Submit
 * sends the whole bill: getConfig lists the header, query and entry fields to read and attaches
 * DetailLoanBillTranProcess for conversion, then SynUtil.synDOToEAS sends it. Delete, audit,
 * unaudit, abandon and no-approval each send only the primary key, wrapped under data and PK_ID,
 * with their own MsgTypeEnum value. Each throws KDBizException with the same localized message
 * when the bill or its key is missing.
 */
package kd.drp.mem.opplugin.er.detailLoad;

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
 * 单个借款单操作
 *
 */
@SdkDeprecated
public class DetailLoanBillUtil {
	
	/**
	 * 同步借款单
	 * @param bill 借款单
	 * @return
	 */
	public static SynResult synDetailLoanBill(final DynamicObject bill){
		
		// This method checks the bill object for null; the key-only methods below check its
		// primary key instead.
		if (bill == null) {
			throw new KDBizException(ResManager.loadKDString("借款单不存在,请重新选择！","DetailLoanBillUtil_0","drp-mem-opplugin" , new Object[0])); 
		}
		// A new Config is built on every call, so selector lists are never shared between syncs.
		final Config config = getConfig();
		return SynUtil.synDOToEAS(bill,config,MsgTypeEnum.MEM_DETAIL_LOAN_BILL_ADDNEW);
	}

	/**
	 * 获取单个借款单配置
	 * @return
	 */
	private static Config getConfig() {
		// Builds four selector strings in turn with one reused StringBuilder: header fields to
		// read, fields for the query, expense entry fields and account entry fields, each joined
		// with commas.
		final Config config = new Config();
		final StringBuilder selectors = new StringBuilder();
		// Header fields go to addSelectors as one string such as
		// "id,billno,bizdate,...,description"; the last item has no trailing comma, so the list
		// ends cleanly.
		selectors.append("id,");
		selectors.append("billno,");
		selectors.append("bizdate,");
		selectors.append("repaymentdate,");
		selectors.append("producttype.id,");
		selectors.append("producttype.longnumber,");
		selectors.append("producttype.parent.longnumber,");
		selectors.append("org.number,");
		selectors.append("loanamount,");
		selectors.append("appliedreimburseamount,");
		selectors.append("approveamount,");
		selectors.append("creator.phone,");
		selectors.append("createtime,");
		selectors.append("description");
		config.addSelectors(selectors.toString());
		
		// setLength(0) empties the builder so the next list does not carry the header fields
		// along.
		selectors.setLength(0);
		// Referenced objects and entries go to addQuerySelectors, ending with
		// accountentry.payerbank without a comma.
		selectors.append("expensetype.parent,");
		selectors.append("producttype,");
		selectors.append("org,");
		selectors.append("creator,");
		selectors.append("expenseentryentity,");
		
		selectors.append("expenseType,");
		selectors.append("expenseentryentity.expenseitem,");
		selectors.append("expenseentryentity.expenseitem.parent,");
		selectors.append("expenseentryentity.entrycurrency,");
		selectors.append("accountentry,");
		selectors.append("accountentry.payer,");
		selectors.append("accountentry.accountcurrency,");
		selectors.append("accountentry.payerbank");
		config.addQuerySelectors(selectors.toString());	
		
		//分录
 		selectors.setLength(0);
 		// Expense entry fields are registered under the key expenseentryentity, which matches the
 		// entry key that DetailLoanBillTranProcess returns.
 		selectors.append("expenseentryentity.id,");
		// Either branch appends two paths, each ending in a comma, so the rest of the list is the
		// same whichever field exists.
		if(EntityMetadataCache.getDataEntityType("er_expenseitemedit").getAllFields().get("easnum")!=null){//拼接字段前先判断该字段是否存在，保证当eas费用项目字段存在的时候才拼接easnum，否则拼接longnumber
			selectors.append("expenseentryentity.expenseitem.easnum,");
			selectors.append("expenseentryentity.expenseitem.parent.easnum,");
		}else {
			selectors.append("expenseentryentity.expenseitem.longnumber,");
			selectors.append("expenseentryentity.expenseitem.parent.longnumber,");
		}
		selectors.append("expenseentryentity.entrycurrency.number,");
		selectors.append("expenseentryentity.exchangerate,");
		selectors.append("expenseentryentity.expenseamount,");
		selectors.append("expenseentryentity.currexpenseamount,");
		selectors.append("expenseentryentity.remark,");
		
		//审批金额和审批本位币金额
		selectors.append("expenseentryentity.expeapproveamount,");
		selectors.append("expenseentryentity.expeapprovecurramount");
		config.addEntrySelectors("expenseentryentity",selectors.toString());		
		
		// Account entry fields (payer and bank names, account, currency number, rate and both
		// receive amounts) are registered under accountentry.
		selectors.setLength(0);
		selectors.append("accountentry.id,");
		selectors.append("accountentry.payer.name,");
		selectors.append("accountentry.payerbank.name,");
		selectors.append("accountentry.payeraccount,");
		selectors.append("accountentry.accountcurrency.number,");
		selectors.append("accountentry.accexchangerate,");
		selectors.append("accountentry.orireceiveamount,");
		selectors.append("accountentry.receiveamount");
		config.addEntrySelectors("accountentry",selectors.toString());
		
		// The conversion process is attached after all selectors; it supplies the expense item and
		// entry keys and the reload of the producttype parent.
		config.setTranProcess(new DetailLoanBillTranProcess());
		
		return config;
	}
	
	/**
	 * 删除单个借款单
	 * @param bill 借款单
	 * @return
	 */
	public static SynResult synDetailLoanBillDelete(final DynamicObject bill){
		
		// The key is read straight from the passed object; a key that MEMUtil.pkIsNull rejects
		// raises the shared KDBizException.
		final Object billId = bill.getPkValue();
		if(MEMUtil.pkIsNull(billId)){
			throw new KDBizException(ResManager.loadKDString("借款单不存在,请重新选择！","DetailLoanBillUtil_0","drp-mem-opplugin" , new Object[0])); 
		}
		// The payload is a map with one entry, data, that holds a map with PK_ID; for a bill with
		// key 1001 it is {data={PK_ID=1001}}.
		final Map<String, Object> pkData = new HashMap<String, Object>();
		pkData.put("PK_ID", billId);
		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("data", pkData);
		return SynUtil.sendMessage(data,MsgTypeEnum.MEM_DETAIL_LOAN_BILL_DELETE);
	}
	
	/**
	 * 单个借款单—审核
	 * @param bill 借款单
	 * @return
	 */
	public static SynResult synDetailLoanBillAudit(final DynamicObject bill){
		
		// Same key check and payload as the delete message; only the MsgTypeEnum value,
		// MEM_DETAIL_LOAN_BILL_AUDIT, differs.
		final Object billId = bill.getPkValue();
		if(MEMUtil.pkIsNull(billId)){
			throw new KDBizException(ResManager.loadKDString("借款单不存在,请重新选择！","DetailLoanBillUtil_0","drp-mem-opplugin" , new Object[0])); 
		}
		final Map<String, Object> pkData = new HashMap<String, Object>();
		pkData.put("PK_ID", billId);
		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("data", pkData);
		return SynUtil.sendMessage(data,MsgTypeEnum.MEM_DETAIL_LOAN_BILL_AUDIT);
	}
	
	/**
	 * 单个借款单—反审核
	 * @param bill 借款单
	 * @return
	 */
	public static SynResult synDetailLoanBillUnAudit(final DynamicObject bill){
		
		// Same key check and payload as the delete message, sent as MEM_DETAIL_LOAN_BILL_UNAUDIT.
		final Object billId = bill.getPkValue();
		if(MEMUtil.pkIsNull(billId)){
			throw new KDBizException(ResManager.loadKDString("借款单不存在,请重新选择！","DetailLoanBillUtil_0","drp-mem-opplugin" , new Object[0])); 
		}
		final Map<String, Object> pkData = new HashMap<String, Object>();
		pkData.put("PK_ID", billId);
		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("data", pkData);
		return SynUtil.sendMessage(data,MsgTypeEnum.MEM_DETAIL_LOAN_BILL_UNAUDIT);
	}
	
	/**
	 * 单个借款单—销单
	 * @param bill 借款单
	 * @return
	 */
	public static SynResult synDetailLoanBillAbandon(final DynamicObject bill){
		
		// Same key check and payload as the delete message, sent as MEM_DETAIL_LOAN_BILL_ABANDON;
		// the invalidate plugins call this.
		final Object billId = bill.getPkValue();
		if(MEMUtil.pkIsNull(billId)){
			throw new KDBizException(ResManager.loadKDString("借款单不存在,请重新选择！","DetailLoanBillUtil_0","drp-mem-opplugin" , new Object[0])); 
		}
		final Map<String, Object> pkData = new HashMap<String, Object>();
		pkData.put("PK_ID", billId);
		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("data", pkData);
		return SynUtil.sendMessage(data,MsgTypeEnum.MEM_DETAIL_LOAN_BILL_ABANDON);
	}
	
	/**
	 * 单个借款单—免审
	 * @param bill 借款单
	 * @return
	 */
	public static SynResult synDetailLoanBillNoApproval(final DynamicObject bill){
		
		// Same key check and payload as the delete message, sent as
		// MEM_DETAIL_LOAN_BILL_NOAPPROVAL.
		final Object billId = bill.getPkValue();
		if(MEMUtil.pkIsNull(billId)){
			throw new KDBizException(ResManager.loadKDString("借款单不存在,请重新选择！","DetailLoanBillUtil_0","drp-mem-opplugin" , new Object[0])); 
		}
		final Map<String, Object> pkData = new HashMap<String, Object>();
		pkData.put("PK_ID", billId);
		final Map<String, Object> data = new HashMap<String, Object>();
		data.put("data", pkData);
		return SynUtil.sendMessage(data,MsgTypeEnum.MEM_DETAIL_LOAN_BILL_NOAPPROVAL);
	}
}
