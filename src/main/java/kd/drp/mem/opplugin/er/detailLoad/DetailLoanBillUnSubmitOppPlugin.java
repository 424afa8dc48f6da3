/*
 * After an unsubmit transaction ends, this sends a delete message for each bill through
 * DetailLoanBillUtil.synDetailLoanBillDelete, so undoing a submit is sent as a delete rather than
 * a status change.
 */
package kd.drp.mem.opplugin.er.detailLoad;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 撤销提交插件
 */
@SdkDeprecated
public class DetailLoanBillUnSubmitOppPlugin extends ERBillBaseOppPlugin{

	@Override
	public void endOperationTransaction(EndOperationTransactionArgs e) {

		super.endOperationTransaction(e);

		unsubmitAfter(e);
	}
	
	/**
	 * 反提交后操作
	 * 
	 * @param e
	 */
	protected void unsubmitAfter(EndOperationTransactionArgs e) {
		// Unlike the unaudit hook, this one calls no base hook before sending.
		if (SysParamsUtil.isOpenEasSync()) {
			final DynamicObject[] datas = e.getDataEntities();
			for (int i = 0; i < datas.length; i++) {
				DetailLoanBillUtil.synDetailLoanBillDelete(datas[i]);
			}
		}
	}
	
}
