/*
 * Base data operation rules layered over the generic save checks. Delete, enable and disable each
 * run the parent hook first, then pass every entity to checkBeforeEnableOrDisable. That method is
 * empty here and is the point where subclasses refuse such changes by throwing. Delete and enable
 * pass true and disable passes false. Saves go straight to the inherited required and duplicate
 * checks.
 */
package kd.drp.mem.opplugin.basedata;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 基础资料操作插件。
 * 
 * 
 */
@SdkDeprecated
public class MEMBDOppPlugin extends MEMBaseOppPlugin
{
    
    /*
     * 保存操作，检查必填字段，不可重复字段
     * 
     * @see
     * kd.drp.mem.opplugin.basedata.MEMBaseOppPlugin#saveBefore(kd.bos.entity.
     * plugin.args.BeforeOperationArgs)
     */
    @Override
    protected void saveBefore(BeforeOperationArgs args)
    {
        super.saveBefore(args);
    }
    
    @Override
    protected void checkSave(DynamicObject dynamicObject)
    {
        super.checkSave(dynamicObject);
    }
    
    /**
     * 检查单据是否可以被删除
     * 
     */
    @Override
    protected void deleteBefore(BeforeOperationArgs args)
    {
        // The parent's per-entity checkDelete runs on all entities before any enable or disable
        // check does.
        super.deleteBefore(args);
        
        DynamicObject[] dataEntities = args.getDataEntities();
        
        for (int i = 0; i < dataEntities.length; i++)
        {
            // Delete reuses the enable path with isEnable true, so the flag alone does not tell an
            // override whether it is a delete or an enable.
            checkBeforeEnableOrDisable(dataEntities[i], true);
        }
    }
    
    @Override
    protected void enableBefore(BeforeOperationArgs args)
    {
        super.enableBefore(args);
        
        DynamicObject[] dataEntities = args.getDataEntities();
        
        for (int i = 0; i < dataEntities.length; i++)
        {
            checkBeforeEnableOrDisable(dataEntities[i], true);
        }
    }
    
    @Override
    protected void disableBefore(BeforeOperationArgs args)
    {
        super.disableBefore(args);
        
        DynamicObject[] dataEntities = args.getDataEntities();
        
        for (int i = 0; i < dataEntities.length; i++)
        {
            checkBeforeEnableOrDisable(dataEntities[i], false);
        }
    }
    
    /**
     * 启用、禁用或删除前检查，默认不做检查
     * 
     * @param object
     * @param isEnable
     *            true是启用，否则是禁用
     */
    protected void checkBeforeEnableOrDisable(DynamicObject object, boolean isEnable)
    {
        
    }

    /**
     * Default name of the enable field; every subclass shown overrides it with the same value.
     */
    protected String getEnableField(){
    	return "enabled";
    }
}
