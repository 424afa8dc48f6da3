package kd.drp.mem.syn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.drp.mem.opplugin.er.AbstractTranProcess;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 同步EAS的配置：the header fields sent, the fields the bill is loaded with, the fields sent for
 * each entry row (by entry key) and the conversion step run before the data is read.
 */
@SdkDeprecated
public class Config
{
    private final List<String> selectors = new ArrayList<String>();
    
    private final List<String> querySelectors = new ArrayList<String>();
    
    private final Map<String, List<String>> entrySelectors = new LinkedHashMap<String, List<String>>();
    
    private AbstractTranProcess tranProcess;
    
    /**
     * 增加单据头同步字段（逗号分隔）
     */
    public void addSelectors(String fields)
    {
        add(selectors, fields);
    }
    
    /**
     * 增加原始单据查询字段（逗号分隔）
     */
    public void addQuerySelectors(String fields)
    {
        add(querySelectors, fields);
    }
    
    /**
     * 增加分录同步字段（逗号分隔），each path starting with the entry key
     */
    public void addEntrySelectors(String entryKey, String fields)
    {
        add(entrySelectors.computeIfAbsent(entryKey, key -> new ArrayList<String>()), fields);
    }
    
    public void setTranProcess(AbstractTranProcess tranProcess)
    {
        this.tranProcess = tranProcess;
    }
    
    public List<String> getSelectors()
    {
        return selectors;
    }
    
    public List<String> getQuerySelectors()
    {
        return querySelectors;
    }
    
    public Map<String, List<String>> getEntrySelectors()
    {
        return entrySelectors;
    }
    
    public AbstractTranProcess getTranProcess()
    {
        return tranProcess;
    }
    
    private static void add(List<String> list, String fields)
    {
        for (String field : fields.split(","))
        {
            if (field.trim().length() > 0)
            {
                list.add(field.trim());
            }
        }
    }
}
