package kd.drp.mem.opplugin.er;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.drp.mem.syn.Config;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 单据同步EAS前的数据转换
 */
@SdkDeprecated
public abstract class AbstractTranProcess
{
    
    /**
     * 获取分录key
     */
    protected abstract String getEntryKey();
    
    /**
     * 获取费用项目key
     */
    protected abstract String getExpenseItemKey();
    
    /**
     * 数据转换前处理：an expense item whose parent was loaded without longnumber gets that parent
     * reloaded with id, number and longnumber, since the selectors read its parent's codes.
     */
    public void beforeTran(final Config config, final DynamicObject object, final Map<String, Object> map)
    {
        DynamicObjectCollection entrys = (DynamicObjectCollection)object.get(getEntryKey());
        for (int i = 0; i < entrys.size(); i++)
        {
            DynamicObject expenseItem = entrys.get(i).getDynamicObject(getExpenseItemKey());
            DynamicObject parent = expenseItem == null ? null : expenseItem.getDynamicObject("parent");
            if (parent != null && parent.getDataEntityType().getProperties().get("longnumber") == null)
            {
                expenseItem.set("parent", BusinessDataServiceHelper.loadSingle(parent.getPkValue(), parent.getDynamicObjectType().getName(), "id,number,longnumber"));
            }
        }
    }
}
