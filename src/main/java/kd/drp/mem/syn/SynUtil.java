/*
 * Sends an expense bill's data to the EAS middle server as described by a Config. synDOToEAS
 * reloads the bill from the store with the Config's query and header fields, then lets the
 * Config's conversion step adjust the loaded record. It reads each configured path into an ordered
 * map and hands the map, under the key data, to EasMiddleServer.receive together with the message
 * type. getValue is the single path reader for both header and entry values.
 */
package kd.drp.mem.syn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.drp.mdr.common.message.send.EasMiddleServer;
import kd.drp.mdr.common.message.send.model.MsgTypeEnum;
import kd.drp.mdr.common.model.SynResult;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 同步EAS工具类
 */
@SdkDeprecated
public class SynUtil
{
    
    /**
     * 同步单据到EAS: loads the bill by pk, runs the conversion step, then sends {"data": map}, where
     * map holds each header path's value and, under each entry key, one map per row of that
     * entry's paths.
     */
    public static SynResult synDOToEAS(DynamicObject bill, Config config, MsgTypeEnum type)
    {
        // The query selectors come first and the header selectors are appended, so the record is
        // loaded with both. Only the header selectors become keys of the message, however.
        List<String> selectors = new ArrayList<String>(config.getQuerySelectors());
        selectors.addAll(config.getSelectors());
        // The bill passed in is used only for its pk and entity name. Values come from the
        // reloaded record, so the bill must already be stored.
        DynamicObject object = BusinessDataServiceHelper.loadSingle(bill.getPkValue(), bill.getDataEntityType().getName(), String.join(",", selectors));
        
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // The conversion step runs before any path is read. A parent it reloads is therefore what
        // paths such as tripentry.tripexpenseitem.parent.longnumber see.
        if (config.getTranProcess() != null)
        {
            config.getTranProcess().beforeTran(config, object, map);
        }
        for (String path : config.getSelectors())
        {
            map.put(path, getValue(object, path));
        }
        for (Map.Entry<String, List<String>> entry : config.getEntrySelectors().entrySet())
        {
            // Entry paths carry their entry key. The prefix is cut off to read from the row, but
            // the full path stays the map key: tripentry.trippartner is read as trippartner on
            // each row and stored as tripentry.trippartner.
            String prefix = entry.getKey() + ".";
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (DynamicObject row : (DynamicObjectCollection)object.get(entry.getKey()))
            {
                Map<String, Object> rowMap = new LinkedHashMap<String, Object>();
                for (String path : entry.getValue())
                {
                    // A path without the prefix is read from the row exactly as written.
                    rowMap.put(path, getValue(row, path.startsWith(prefix) ? path.substring(prefix.length()) : path));
                }
                rows.add(rowMap);
            }
            // An entry with no rows still appears in the message, as an empty list.
            map.put(entry.getKey(), rows);
        }
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("data", map);
        return sendMessage(params, type);
    }
    
    /**
     * 发送消息到EAS中间服务器
     */
    public static SynResult sendMessage(Map<String, Object> params, MsgTypeEnum type)
    {
        return EasMiddleServer.receive(type, params);
    }
    
    /**
     * Reads a path such as org.number through the references on the way; null where a link is
     * empty.
     */
    private static Object getValue(DynamicObject object, String path)
    {
        Object value = object;
        for (String property : path.split("\\."))
        {
            if (value == null)
            {
                return null;
            }
            // For org.number, the first step gives the org record and the second gives its number,
            // e.g. ORG01. A value that is neither null nor a DynamicObject before the last step
            // makes the cast throw ClassCastException.
            value = ((DynamicObject)value).get(property);
        }
        return value;
    }
}
