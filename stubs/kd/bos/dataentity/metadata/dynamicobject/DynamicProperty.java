package kd.bos.dataentity.metadata.dynamicobject;

/**
 * Stand-in for the platform's entity property: a name, and for an entry the type of its rows.
 */
public class DynamicProperty
{
    private final String name;
    
    private final DynamicObjectType entryType;
    
    public DynamicProperty(String name, DynamicObjectType entryType)
    {
        this.name = name;
        this.entryType = entryType;
    }
    
    public String getName()
    {
        return name;
    }
    
    /** The row type when this property is an entry, else null. */
    public DynamicObjectType getEntryType()
    {
        return entryType;
    }
}
