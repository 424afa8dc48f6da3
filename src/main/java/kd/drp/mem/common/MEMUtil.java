/*
 * Static helpers for expense bills: numbering an entry row through its seq property, and deciding
 * whether a pk value means the record has not been stored yet.
 */
package kd.drp.mem.common;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 费用管理工具类
 */
@SdkDeprecated
public class MEMUtil
{
    
    /**
     * 设置分录序号
     */
    public static void setSeqValue(DynamicObject entry, int seq)
    {
        entry.set("seq", seq);
    }
    
    /**
     * 主键是否为空：null, blank text and numeric zero all count as no pk.
     */
    public static boolean pkIsNull(Object pk)
    {
        if (pk == null)
        {
            return true;
        }
        if (pk instanceof Number)
        {
            // Every numeric type is compared as a double, so 0, 0L and 0.0 all count as unset,
            // while 7L does not.
            return ((Number)pk).doubleValue() == 0;
        }
        return StringUtils.isBlank(pk.toString());
    }
}
