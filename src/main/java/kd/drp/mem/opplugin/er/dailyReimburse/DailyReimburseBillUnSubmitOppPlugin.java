/*
 * When the unsubmit operation's transaction ends, runs the inherited end-of-transaction step and
 * then unsubmitAfter. With the sync switch on, unsubmitAfter sends a delete message for each bill
 * through DailyReimburseBillUtil.synDailyReimburseBillDelete.
 */
package kd.drp.mem.opplugin.er.dailyReimburse;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.er.ERBillBaseOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 费用报销单反提交插件（撤回）
 */
@SdkDeprecated
public class DailyReimburseBillUnSubmitOppPlugin extends ERBillBaseOppPlugin {

    /**
     * 反提交插件操作结束事务后进行代码相应操作
     *
     * @param e 操作结束事务参数
     */
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);

        unsubmitAfter(e);
    }

    /**
     * 同步相关参数为true，服务可用，调用多个单据的反提交操作
     * @param e
     */
    protected void unsubmitAfter(final EndOperationTransactionArgs e) {

        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] datas = e.getDataEntities();

            for (int i = 0; i < datas.length; i++) {
                // A withdrawn bill is synced as a delete that carries only its primary key.
                DailyReimburseBillUtil.synDailyReimburseBillDelete(datas[i]);
            }
        }

    }

}
