package kd.bos.entity.plugin.args;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for what the platform hands an operation plug-in: the operation key and its records.
 */
public abstract class OperationArgs
{
    private final String operationKey;
    
    private final DynamicObject[] dataEntities;
    
    protected OperationArgs(String operationKey, DynamicObject[] dataEntities)
    {
        this.operationKey = operationKey;
        this.dataEntities = dataEntities;
    }
    
    public String getOperationKey()
    {
        return operationKey;
    }
    
    public DynamicObject[] getDataEntities()
    {
        return dataEntities;
    }
}
