/*
 * After an unaudit transaction ends, this runs the base unaudit hook and then sends one unaudit
 * message per bill through DetailLoanBillUtil.
 */
package kd.drp.mem.opplugin.er.detailLoad;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 反审核插件
 */
@SdkDeprecated
public class DetailLoanBillUnAuditOppPlugin extends ERBillBaseOppPlugin{

	@Override
	public void endOperationTransaction(EndOperationTransactionArgs e) {

		super.endOperationTransaction(e);

		unauditAfter(e);
	}

	@Override
	protected void unauditAfter(EndOperationTransactionArgs args) {

		super.unauditAfter(args);

		// Skipped entirely when the sync switch is off; a bill with a rejected key throws and
		// stops the loop.
		if (SysParamsUtil.isOpenEasSync()) {
			final DynamicObject[] infos = args.getDataEntities();
			for(int i=0;i<infos.length;i++){
				DetailLoanBillUtil.synDetailLoanBillUnAudit(infos[i]);
			}
		}
	}
	
}
