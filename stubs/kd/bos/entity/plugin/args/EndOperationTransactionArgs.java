package kd.bos.entity.plugin.args;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for what the platform hands a plug-in at the end of an operation's transaction.
 */
public class EndOperationTransactionArgs extends OperationArgs
{
    public EndOperationTransactionArgs(String operationKey, DynamicObject[] dataEntities)
    {
        super(operationKey, dataEntities);
    }
}
