/*
 * Scans the stored records for one that meets every filter.
 */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the platform's query service, over the records that BusinessDataServiceHelper keeps.
 */
public class QueryServiceHelper
{
    public static boolean exists(String entityName, QFilter[] filters)
    {
        for (DynamicObject record : BusinessDataServiceHelper.records(entityName))
        {
            boolean match = true;
            for (QFilter filter : filters)
            {
                match = match && filter.test(record);
            }
            if (match)
            {
                return true;
            }
        }
        return false;
    }
}
