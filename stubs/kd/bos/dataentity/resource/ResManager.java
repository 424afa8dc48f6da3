package kd.bos.dataentity.resource;

/**
 * Stand-in for the platform's resource manager: it has no translations, so every text is given
 * back as written in the code.
 */
public class ResManager
{
    public static String loadKDString(String text, String key, String project, Object... args)
    {
        return text;
    }
}
