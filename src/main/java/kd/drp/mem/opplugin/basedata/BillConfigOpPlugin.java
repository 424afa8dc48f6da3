/*
 * Save rules for a bill configuration record. The save hook first runs the inherited required and
 * duplicate checks, then renumbers every row of the mem_billconfigentrys entry collection 1, 2, 3
 * in list order. The field lists make expensetype both mandatory and unique across records.
 */
package kd.drp.mem.opplugin.basedata;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.drp.mem.common.MEMUtil;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 单据配置操作插件
 *
 */
@SdkDeprecated
public class BillConfigOpPlugin extends MEMBDOppPlugin
{
    
    @Override
    protected void saveBefore(BeforeOperationArgs args)
    {
        // The inherited checks run first, so a record that fails the required or duplicate check
        // throws before any row is renumbered.
        super.saveBefore(args);
        
        DynamicObject[] objs = args.getDataEntities();
        for (int i = 0; i < objs.length; i++)
        {
            DynamicObject obj = objs[i];
            // The cast expects the entry property to hold a DynamicObjectCollection; an empty
            // collection leaves nothing to number.
            DynamicObjectCollection entrys = (DynamicObjectCollection)obj.get("mem_billconfigentrys");
            for (int j = 0; j < entrys.size(); j++)
            {
                // The sequence is the row's position plus one, so the third row always gets 3
                // whatever its earlier value was.
                MEMUtil.setSeqValue(entrys.get(j), j + 1);
            }
        }
    }
    
    @Override
    protected String getEnableField()
    {
        return "enabled";
    }
    
    @Override
    protected List<String[]> getRequiredFieldList(DynamicObject dataInfo)
    {
        // A fresh list is built instead of extending the parent's, so expensetype is the only
        // required field here.
        List<String[]> listField = new ArrayList<String[]>();
        listField.add(new String[] {"expensetype", ResManager.loadKDString("费用类型", "BillConfigOpPlugin_0", "drp-mem-opplugin", new Object[0])});
        return listField;
    }
    
    @Override
    protected List<String[]> getCanNotRepeatFieldList()
    {
        List<String[]> listField = new ArrayList<String[]>();
        listField.add(new String[] {"expensetype", ResManager.loadKDString("费用类型", "BillConfigOpPlugin_0", "drp-mem-opplugin", new Object[0])});
        return listField;
    }
}
