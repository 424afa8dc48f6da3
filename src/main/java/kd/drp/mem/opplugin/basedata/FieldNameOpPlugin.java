/*
 * Field naming definitions add sequence to the parent's required and unique field lists. A record
 * cannot be saved without a sequence number, or with one that another stored record already holds.
 */
package kd.drp.mem.opplugin.basedata;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 
 * 描述：字段命名定义-操作插件
 * 
 */
@SdkDeprecated
public class FieldNameOpPlugin extends MEMBDOppPlugin
{
    
    @Override
    protected String getEnableField()
    {
        return "enabled";
    }
    
    @Override
    protected List<String[]> getRequiredFieldList(DynamicObject dataInfo)
    {
        // The parent list is extended, not replaced. The base class builds a new ArrayList on each
        // call, so appending here touches no shared list.
        List<String[]> listField = super.getRequiredFieldList(dataInfo);
        listField.add(new String[] {"sequence", ResManager.loadKDString("序号", "FieldNameOpPlugin_0", "drp-mem-opplugin", new Object[0])});
        return listField;
    }
    
    @Override
    protected List<String[]> getCanNotRepeatFieldList()
    {
        List<String[]> listField = super.getCanNotRepeatFieldList();
        listField.add(new String[] {"sequence", ResManager.loadKDString("序号", "FieldNameOpPlugin_0", "drp-mem-opplugin", new Object[0])});
        return listField;
    }
}
