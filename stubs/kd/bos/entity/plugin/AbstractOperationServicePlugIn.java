package kd.bos.entity.plugin;

import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;

/**
 * Stand-in for the platform's operation plug-in base class: the platform creates the plug-in of an
 * operation, calls beforeExecuteOperationTransaction before the transaction, stores the records,
 * then calls endOperationTransaction. Both do nothing here.
 */
public abstract class AbstractOperationServicePlugIn
{
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e)
    {
        
    }
    
    public void endOperationTransaction(EndOperationTransactionArgs e)
    {
        
    }
}
