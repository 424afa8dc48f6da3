package kd.bos.dataentity.utils;

/**
 * Stand-in for the platform's string helper.
 */
public class StringUtils
{
    public static boolean isBlank(String value)
    {
        return value == null || value.trim().isEmpty();
    }
}
