/*
 * After a no-approval transaction ends, this sends one no-approval message per bill through
 * DetailLoanBillUtil, after the base class's end-of-transaction work.
 */
package kd.drp.mem.opplugin.er.detailLoad;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 免审插件
 */
@SdkDeprecated
public class DetailLoanBillNoApprovalOppPlugin extends ERBillBaseOppPlugin{

	@Override
	public void endOperationTransaction(EndOperationTransactionArgs e) {

		super.endOperationTransaction(e);

		noApproval(e);
	}

	/**
	 * Called from endOperationTransaction, this is skipped when the sync switch is off, and a bill
	 * with a rejected key throws, which stops the loop.
	 */
	protected void noApproval(EndOperationTransactionArgs args) {
		if (SysParamsUtil.isOpenEasSync()) {
			final DynamicObject[] infos = args.getDataEntities();
			for(int i=0;i<infos.length;i++){
				DetailLoanBillUtil.synDetailLoanBillNoApproval(infos[i]);
			}
		}
		
	}
	
}
