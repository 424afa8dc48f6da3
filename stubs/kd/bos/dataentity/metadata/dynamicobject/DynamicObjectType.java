package kd.bos.dataentity.metadata.dynamicobject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the platform's entity type: a name, a primary key and the properties. Entries hold
 * rows of their own type; every other property holds a plain value or a referenced DynamicObject.
 */
public class DynamicObjectType
{
    private final String name;
    
    private final DynamicProperty primaryKey;
    
    private final Map<String, DynamicProperty> properties = new LinkedHashMap<String, DynamicProperty>();
    
    /** A type whose primary key is "id", with the given comma-separated plain properties. */
    public DynamicObjectType(String name, String properties)
    {
        this.name = name;
        this.primaryKey = new DynamicProperty("id", null);
        this.properties.put("id", primaryKey);
        for (String property : properties.split(","))
        {
            if (!property.trim().isEmpty())
            {
                this.properties.put(property.trim(), new DynamicProperty(property.trim(), null));
            }
        }
    }
    
    /** Adds an entry whose rows are of the given type; the entry takes the row type's name. */
    public DynamicObjectType addEntry(DynamicObjectType rowType)
    {
        properties.put(rowType.getName(), new DynamicProperty(rowType.getName(), rowType));
        return this;
    }
    
    public String getName()
    {
        return name;
    }
    
    public DynamicProperty getPrimaryKey()
    {
        return primaryKey;
    }
    
    /** This type's own properties by name; get gives null for a property the type lacks. */
    public Map<String, DynamicProperty> getProperties()
    {
        return properties;
    }
    
    /** Every field of the entity: its own properties and those of its entries' rows. */
    public Map<String, DynamicProperty> getAllFields()
    {
        Map<String, DynamicProperty> fields = new LinkedHashMap<String, DynamicProperty>(properties);
        for (DynamicProperty property : properties.values())
        {
            if (property.getEntryType() != null)
            {
                for (DynamicProperty field : property.getEntryType().getAllFields().values())
                {
                    fields.putIfAbsent(field.getName(), field);
                }
            }
        }
        return fields;
    }
}
