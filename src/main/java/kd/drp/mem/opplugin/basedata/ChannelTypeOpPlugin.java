/*
 * Channel type rules reuse the base data checks and name enabled as the enable field.
 */
package kd.drp.mem.opplugin.basedata;

import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class ChannelTypeOpPlugin extends MEMBDOppPlugin
{
    
    @Override
    protected String getEnableField()
    {
        return "enabled";
    }
}
