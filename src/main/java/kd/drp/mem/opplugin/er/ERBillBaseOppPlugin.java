package kd.drp.mem.opplugin.er;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 费用单据单个操作插件基类
 * 
 * Each subclass serves one operation and calls its own hook from endOperationTransaction, so there
 * is no dispatch by operation key here; the hooks do nothing until overridden.
 */
@SdkDeprecated
public class ERBillBaseOppPlugin extends AbstractOperationServicePlugIn
{
    
    /**
     * 提交后
     */
    protected void submitAfter(EndOperationTransactionArgs args)
    {
        
    }
    
    /**
     * 审核后
     */
    protected void auditAfter(EndOperationTransactionArgs args)
    {
        
    }
    
    /**
     * 反审核后
     */
    protected void unauditAfter(EndOperationTransactionArgs args)
    {
        
    }
}
