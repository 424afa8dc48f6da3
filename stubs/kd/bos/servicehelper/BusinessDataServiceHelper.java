package kd.bos.servicehelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * Stand-in for the platform's data service: records are kept in memory per entity name by pk, as
 * copies, so a record changed in memory differs from the stored one until it is saved again.
 */
public class BusinessDataServiceHelper
{
    private static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<String, Map<Object, DynamicObject>>();
    
    private static long lastPk;
    
    /**
     * Loads the stored record with the pk and the properties the selectors start with (a path like
     * org.number selects org); null where there is none.
     */
    public static DynamicObject loadSingle(Object pk, String entityName, String selectors)
    {
        DynamicObject stored = table(entityName).get(pk);
        if (stored == null)
        {
            return null;
        }
        Set<String> selected = new HashSet<String>();
        for (String selector : selectors.split(","))
        {
            selected.add(selector.trim().split("\\.")[0]);
        }
        DynamicObjectType type = stored.getDataEntityType();
        DynamicObject loaded = copy(stored);
        for (DynamicProperty property : type.getProperties().values())
        {
            if (!selected.contains(property.getName()) && property != type.getPrimaryKey())
            {
                loaded.set(property.getName(), property.getEntryType() == null ? null : new DynamicObjectCollection());
            }
        }
        return loaded;
    }
    
    /** Stores the records; a record or entry row without pk gets the next one. */
    public static void save(DynamicObjectType type, DynamicObject[] records)
    {
        for (DynamicObject record : records)
        {
            givePk(record);
            table(type.getName()).put(record.getPkValue(), copy(record));
        }
    }
    
    /** Removes the stored record with the pk. */
    public static void delete(String entityName, Object pk)
    {
        table(entityName).remove(pk);
    }
    
    /** Forgets every stored record. */
    public static void clear()
    {
        STORE.clear();
    }
    
    static Collection<DynamicObject> records(String entityName)
    {
        return table(entityName).values();
    }
    
    private static Map<Object, DynamicObject> table(String entityName)
    {
        return STORE.computeIfAbsent(entityName, name -> new LinkedHashMap<Object, DynamicObject>());
    }
    
    private static void givePk(DynamicObject record)
    {
        if (record.getPkValue() == null)
        {
            record.set(record.getDataEntityType().getPrimaryKey().getName(), ++lastPk);
        }
        for (DynamicProperty property : record.getDataEntityType().getProperties().values())
        {
            if (property.getEntryType() != null && record.get(property.getName()) != null)
            {
                for (DynamicObject row : (DynamicObjectCollection)record.get(property.getName()))
                {
                    givePk(row);
                }
            }
        }
    }
    
    /** Copies the record and its entry rows; referenced records are shared, as the stored links. */
    private static DynamicObject copy(DynamicObject record)
    {
        DynamicObject copy = new DynamicObject(record.getDataEntityType());
        for (DynamicProperty property : record.getDataEntityType().getProperties().values())
        {
            Object value = record.get(property.getName());
            if (property.getEntryType() != null && value != null)
            {
                DynamicObjectCollection rows = new DynamicObjectCollection();
                for (DynamicObject row : (DynamicObjectCollection)value)
                {
                    rows.add(copy(row));
                }
                value = rows;
            }
            copy.set(property.getName(), value);
        }
        return copy;
    }
}
