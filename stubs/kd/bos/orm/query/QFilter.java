package kd.bos.orm.query;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for the platform's query filter on one property, with "=", "&lt;&gt;" and "in". A
 * reference property compares by the referenced record's pk; numbers compare by value.
 */
public class QFilter
{
    private final String property;
    
    private final String compare;
    
    private final Object value;
    
    public QFilter(String property, String compare, Object value)
    {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }
    
    /** Whether the record meets this filter. */
    public boolean test(DynamicObject record)
    {
        Object stored = record.get(property);
        if (stored instanceof DynamicObject)
        {
            stored = ((DynamicObject)stored).getPkValue();
        }
        if ("=".equals(compare))
        {
            return same(stored, value);
        }
        if ("<>".equals(compare))
        {
            return !same(stored, value);
        }
        if ("in".equals(compare))
        {
            for (Object each : (Object[])value)
            {
                if (same(stored, each))
                {
                    return true;
                }
            }
            return false;
        }
        throw new IllegalArgumentException("unsupported compare " + compare);
    }
    
    private static boolean same(Object left, Object right)
    {
        if (left instanceof Number && right instanceof Number)
        {
            return ((Number)left).doubleValue() == ((Number)right).doubleValue();
        }
        return left == null ? right == null : left.equals(right);
    }
}
