/*
 * After an audit transaction ends, this sends one audit message per bill through
 * DetailLoanBillUtil, once the base class has done its own end-of-transaction work.
 */
package kd.drp.mem.opplugin.er.detailLoad;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 单个借款单-审核插件
 */
@SdkDeprecated
public class DetailLoanBillAuditOppPlugin extends ERBillBaseOppPlugin{

	@Override
	public void endOperationTransaction(EndOperationTransactionArgs e) {

		super.endOperationTransaction(e);

		auditAfter(e);
	}

	@Override
	protected void auditAfter(final EndOperationTransactionArgs args) {
		// With the sync switch off nothing is sent; a bill whose key MEMUtil.pkIsNull rejects
		// throws and skips the bills after it.
		if (SysParamsUtil.isOpenEasSync()) {
			final DynamicObject[] infos = args.getDataEntities();
			for(int i=0;i<infos.length;i++){
				DetailLoanBillUtil.synDetailLoanBillAudit(infos[i]);
			}
		}
	}
	
}
