package platform;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Stand-in for the platform's operation service: it runs an operation of a form through the
 * plug-in class registered for it, as the platform would.
 */
public final class Platform
{
    private Platform()
    {
    }
    
    /**
     * Creates the plug-in by class name and calls it before the transaction; then stores the
     * records (delete removes them) and calls it at the transaction's end. Returns null when the
     * operation went through, else the message of the KDBizException that ended it.
     */
    public static String execute(String pluginClass, String operationKey, DynamicObject... records)
    {
        AbstractOperationServicePlugIn plugin;
        try
        {
            plugin = (AbstractOperationServicePlugIn)Class.forName(pluginClass).newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("cannot create plug-in " + pluginClass, e);
        }
        try
        {
            plugin.beforeExecuteOperationTransaction(new BeforeOperationArgs(operationKey, records));
            for (DynamicObject record : records)
            {
                if ("delete".equals(operationKey))
                {
                    BusinessDataServiceHelper.delete(record.getDataEntityType().getName(), record.getPkValue());
                }
                else
                {
                    BusinessDataServiceHelper.save(record.getDataEntityType(), new DynamicObject[] {record});
                }
            }
            plugin.endOperationTransaction(new EndOperationTransactionArgs(operationKey, records));
            return null;
        }
        catch (KDBizException e)
        {
            return e.getMessage();
        }
    }
    
    /** A new record of the type, with the given property names and values in turn. */
    public static DynamicObject record(DynamicObjectType type, Object... namesAndValues)
    {
        DynamicObject record = new DynamicObject(type);
        for (int i = 0; i < namesAndValues.length; i += 2)
        {
            record.set((String)namesAndValues[i], namesAndValues[i + 1]);
        }
        return record;
    }
    
    /** A new row of the type's entry. */
    public static DynamicObject row(DynamicObjectType type, String entry, Object... namesAndValues)
    {
        return record(type.getProperties().get(entry).getEntryType(), namesAndValues);
    }
    
    /** Entry rows, to set as an entry's value. */
    public static DynamicObjectCollection rows(DynamicObject... rows)
    {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        for (DynamicObject row : rows)
        {
            collection.add(row);
        }
        return collection;
    }
}
