/*
 * Holds the values in a plain map. The pk is read from the value under the type's primary key
 * name, so it stays null until something sets it.
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * Stand-in for the platform's data record: values by property name of its type. Reading or
 * writing a property the type lacks throws; an entry starts as an empty collection.
 */
public class DynamicObject
{
    private final DynamicObjectType type;
    
    private final Map<String, Object> values = new HashMap<String, Object>();
    
    public DynamicObject(DynamicObjectType type)
    {
        this.type = type;
        for (DynamicProperty property : type.getProperties().values())
        {
            if (property.getEntryType() != null)
            {
                values.put(property.getName(), new DynamicObjectCollection());
            }
        }
    }
    
    public DynamicObjectType getDataEntityType()
    {
        return type;
    }
    
    public DynamicObjectType getDynamicObjectType()
    {
        return type;
    }
    
    public Object get(String name)
    {
        return values.get(property(name));
    }
    
    public void set(String name, Object value)
    {
        values.put(property(name), value);
    }
    
    public Object getPkValue()
    {
        return values.get(type.getPrimaryKey().getName());
    }
    
    public boolean getBoolean(String name)
    {
        return Boolean.TRUE.equals(get(name));
    }
    
    public DynamicObject getDynamicObject(String name)
    {
        return (DynamicObject)get(name);
    }
    
    private String property(String name)
    {
        if (type.getProperties().get(name) == null)
        {
            throw new IllegalArgumentException(type.getName() + " has no property " + name);
        }
        return name;
    }
}
