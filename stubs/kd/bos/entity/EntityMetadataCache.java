package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/**
 * Stand-in for the platform's metadata cache: it answers from the entity types that whoever plays
 * the platform registers.
 */
public class EntityMetadataCache
{
    private static final Map<String, DynamicObjectType> TYPES = new HashMap<String, DynamicObjectType>();
    
    public static void register(DynamicObjectType type)
    {
        TYPES.put(type.getName(), type);
    }
    
    public static DynamicObjectType getDataEntityType(String name)
    {
        DynamicObjectType type = TYPES.get(name);
        if (type == null)
        {
            throw new IllegalArgumentException("no entity type " + name);
        }
        return type;
    }
}
