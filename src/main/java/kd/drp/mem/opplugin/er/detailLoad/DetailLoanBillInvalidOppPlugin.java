/*
 * After an invalidate transaction ends, this sends one abandon message per bill through
 * DetailLoanBillUtil.synDetailLoanBillAbandon, after the base class's end-of-transaction work.
 */
package kd.drp.mem.opplugin.er.detailLoad;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 销单插件
 */
@SdkDeprecated
public class DetailLoanBillInvalidOppPlugin extends ERBillBaseOppPlugin{

	@Override
	public void endOperationTransaction(EndOperationTransactionArgs e) {

		super.endOperationTransaction(e);

		invalidAfter(e);
	}

	/**
	 * Called from endOperationTransaction, this does nothing unless the sync switch is on, and a
	 * rejected key on any bill throws before later bills are sent.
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
