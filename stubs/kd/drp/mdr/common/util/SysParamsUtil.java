package kd.drp.mdr.common.util;

/**
 * Stand-in for the sibling module's system parameters. The EAS sync is on only where the system
 * property kd.drp.mdr.easSync is "true"; it is off by default.
 */
public class SysParamsUtil
{
    public static final String EAS_SYNC = "kd.drp.mdr.easSync";
    
    public static boolean isOpenEasSync()
    {
        return Boolean.parseBoolean(System.getProperty(EAS_SYNC));
    }
}
