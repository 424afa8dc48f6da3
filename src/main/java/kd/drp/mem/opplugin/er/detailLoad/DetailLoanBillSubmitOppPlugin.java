/*
 * After a submit transaction ends, this converts each bill and sends it in full through
 * DetailLoanBillUtil.synDetailLoanBill, unlike the other hooks, which send only the key.
 */
package kd.drp.mem.opplugin.er.detailLoad;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 提交插件
 */
@SdkDeprecated
public class DetailLoanBillSubmitOppPlugin extends ERBillBaseOppPlugin{

	@Override
	public void endOperationTransaction(EndOperationTransactionArgs e) {

		super.endOperationTransaction(e);

		submitAfter(e);
	}
	
	@Override
	protected void submitAfter(final EndOperationTransactionArgs args) {
		
		// The base submit work runs before any bill is sent; with the sync switch off, only that
		// base work happens, and a null bill in the array throws.
		super.submitAfter(args);
		
		if (SysParamsUtil.isOpenEasSync()) {
			final DynamicObject[] infos = args.getDataEntities();
			for(int i=0;i<infos.length;i++){
				DetailLoanBillUtil.synDetailLoanBill(infos[i]);
			}
		}
	}
}
