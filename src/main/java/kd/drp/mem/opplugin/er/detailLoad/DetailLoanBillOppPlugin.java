/*
 * Operation plugin for the loan bill that turns each lifecycle step into a sync message. Submit
 * sends the full bill; audit, unaudit and invalidate send key-only messages; unsubmit sends a
 * delete. Each hook checks SysParamsUtil.isOpenEasSync and loops over the operation's data
 * entities. Submit, audit and unaudit first run the base class hook, so its work finishes before
 * anything is sent.
 */
package kd.drp.mem.opplugin.er.detailLoad;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.basedata.MEMBillOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 借款单-操作插件
 */
@SdkDeprecated
public class DetailLoanBillOppPlugin extends MEMBillOppPlugin {

	@Override
	protected List<String[]> getRequiredFieldList(DynamicObject dataInfo) {
		// Both field-list hooks return null instead of a list of field-name arrays.
		return null;
	}

	@Override
	protected List<String[]> getCanNotRepeatFieldList() {
		return null;
	}
	
	/**
	 * 反提交后操作
	 * 
	 * @param e
	 */
	protected void unsubmitAfter(EndOperationTransactionArgs e) {
		if (SysParamsUtil.isOpenEasSync()) {
			final DynamicObject[] datas = e.getDataEntities();
			for (int i = 0; i < datas.length; i++) {
				// Unsubmit sends a delete message that carries only the bill's primary key, not
				// the full bill.
				DetailLoanBillUtil.synDetailLoanBillDelete(datas[i]);
			}
		}
	}

	/**
	 * 提交后操作
	 * 
	 * @param args
	 */
	@Override
	protected void submitAfter(final EndOperationTransactionArgs args) {
		super.submitAfter(args);
		if (SysParamsUtil.isOpenEasSync()) {
			final DynamicObject[] infos = args.getDataEntities();
			for(int i=0;i<infos.length;i++){
				DetailLoanBillUtil.synDetailLoanBill(infos[i]);
			}
		}
	}

	/**
	 * 审核后操作
	 * 
	 * @param args
	 */
	protected void checkedAfter(final EndOperationTransactionArgs args) {
		if (SysParamsUtil.isOpenEasSync()) {
			final DynamicObject[] infos = args.getDataEntities();
			for(int i=0;i<infos.length;i++){
				DetailLoanBillUtil.synDetailLoanBillAudit(infos[i]);
			}
		}
	}

	@Override
	protected void auditAfter(EndOperationTransactionArgs args) {
		super.auditAfter(args);
		
		// The audit sync lives in checkedAfter, so it runs only after the base audit hook returns.
		checkedAfter(args);
	}

	@Override
	protected void unauditAfter(EndOperationTransactionArgs args) {

		super.unauditAfter(args);

		if (SysParamsUtil.isOpenEasSync()) {
			final DynamicObject[] infos = args.getDataEntities();
			for(int i=0;i<infos.length;i++){
				DetailLoanBillUtil.synDetailLoanBillUnAudit(infos[i]);
			}
		}
	}

	/**
	 * 作废
	 * 
	 * @param args
	 */
	protected void invalidAfter(EndOperationTransactionArgs args) {
			
		if (SysParamsUtil.isOpenEasSync()) {
			final DynamicObject[] infos = args.getDataEntities();
			for(int i=0;i<infos.length;i++){
				DetailLoanBillUtil.synDetailLoanBillAbandon(infos[i]);
			}
		}
	}
}
