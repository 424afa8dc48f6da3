package kd.bos.entity.plugin.args;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for what the platform hands a plug-in before an operation's transaction.
 */
public class BeforeOperationArgs extends OperationArgs
{
    public BeforeOperationArgs(String operationKey, DynamicObject[] dataEntities)
    {
        super(operationKey, dataEntities);
    }
}
