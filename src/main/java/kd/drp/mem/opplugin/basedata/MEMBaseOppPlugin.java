/*
 * Generic before and after operation hooks for records, with the shared validation behind them.
 * The before hooks for save, save-and-new and submit pass each entity to checkSave. checkSave
 * first rejects blank required fields, then rejects values that another stored row of the same
 * entity already holds. The audit, unaudit and delete hooks call per-entity check methods that are
 * empty here. Subclasses steer validation by overriding getRequiredFieldList and
 * getCanNotRepeatFieldList, which return pairs of field name and display label. Failures are
 * raised as KDBizException with a localized message naming the field.
 */
package kd.drp.mem.opplugin.basedata;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class MEMBaseOppPlugin extends MEMBaseBaseOppPlugin
{
    
    /**
     * Shared logger; isContainsField uses it to record reads that threw.
     */
    public static final Log logger = LogFactory.getLog(MEMBaseOppPlugin.class);
    
    /**
     * 描述：保存后被调用,数据库事务提交后
     */
    protected void saveAfter(EndOperationTransactionArgs args) throws Exception
    {
        
    }
    
    /**
     * 描述：保存and新增后被调用,数据库事务提交后
     */
    protected void saveandnewAfter(EndOperationTransactionArgs args) throws Exception
    {
        
    }
    
    /**
     * 描述：提交后被调用，数据库事务提交后
     */
    protected void submitAfter(EndOperationTransactionArgs args)
    {
        
    }
    
    /**
     * 描述：提交后被调用，数据库事务提交后
     */
    protected void submitlistAfter(EndOperationTransactionArgs args)
    {
        // Batch submit shares the single-submit after hook, so overriding submitAfter covers both.
        submitAfter(args);
    }
    
    /**
     * 描述：审核后被调用，数据库事务提交后
     */
    protected void auditAfter(EndOperationTransactionArgs args)
    {
        
    }
    
    /**
     * 描述：反审核后调用，数据库事务提交后
     */
    protected void unauditAfter(EndOperationTransactionArgs args)
    {
        
    }
    
    /**
     * 描述：删除后被调用，数据库事务提交后
     */
    protected void deleteAfter(EndOperationTransactionArgs args)
    {
        
    }
    
    /**
     * 描述 ：启用前被调用
     */
    protected void enableBefore(BeforeOperationArgs args)
    {
        
    }
    
    /**
     * 描述 ：启用后被调用，数据库事务提交后
     */
    protected void enableAfter(EndOperationTransactionArgs args)
    {
        
    }
    
    /**
     * 描述 ：禁用前被调用
     */
    protected void disableBefore(BeforeOperationArgs args)
    {
        
    }
    
    /**
     * 描述：禁用后被调用，数据库事务提交后
     */
    protected void disableAfter(EndOperationTransactionArgs args)
    {
        
    }
    
    /**
     * 检查提交操作
     * 
     */
    protected void submitBefore(BeforeOperationArgs args)
    {
        DynamicObject[] objs = args.getDataEntities();
        for (int i = 0; i < objs.length; i++)
        {
            // The first entity that fails throws and stops the loop, so later entities are not
            // checked.
            checkSubmit(objs[i]);
        }
    }
    
    /**
     * 描述：提交前判断
     * 
     * @param dynamicObject
     */
    protected void checkSubmit(DynamicObject dynamicObject)
    {
        // By default, submit validation is save validation, so required and unique fields are
        // enforced again at submit.
        checkSave(dynamicObject);
    }
    
    /**
     * 检查提交操作
     * 
     */
    protected void submitlistBefore(BeforeOperationArgs args)
    {
        DynamicObject[] objs = args.getDataEntities();
        
        for (int i = 0; i < objs.length; i++)
        {
            DynamicObject info = objs[i];
            // The selector holds only the key, required and unique fields, which is all the
            // default checks read. A subclass check that needs other fields must extend the
            // selector.
            StringBuilder selector = getSubmitListSelector(info);
            
            // The record is reloaded from storage by its key, so the checks see stored values, not
            // the in-memory entity passed to the operation.
            DynamicObject checkInfo = BusinessDataServiceHelper.loadSingle(info.getPkValue(), info.getDataEntityType().getName(), selector.toString());
            checkSubmit(checkInfo);
        }
    }
    
    /**
     * 获取批量提交所需的字段选择器
     * 
     */
    protected StringBuilder getSubmitListSelector(DynamicObject info)
    {
        
        StringBuilder selector = new StringBuilder();
        
        // 记录主键字段
        List<String> list = new ArrayList<String>();
        // The key comes first. A later field is skipped if its name is already in the list, so
        // each name appears once.
        list.add(getPK(info));
        
        // 增加必填字段集合
        List<String[]> requiredFieldList = this.getRequiredFieldList(null);
        for (int i = 0; i < requiredFieldList.size(); i++)
        {
            String[] strs = requiredFieldList.get(i);
            // Only element 0, the field name, is used; the label is not needed for loading.
            String field = strs[0];
            if (!list.contains(field))
            {
                list.add(field);
            }
        }
        
        // 增加不可以重复字段集合
        List<String[]> canNotRepeatFieldList = this.getCanNotRepeatFieldList();
        for (int i = 0; i < canNotRepeatFieldList.size(); i++)
        {
            String[] strs = canNotRepeatFieldList.get(i);
            String field = strs[0];
            if (!list.contains(field))
            {
                list.add(field);
            }
        }
        
        // 设置选择器值
        for (int i = 0; i < list.size(); i++)
        {
            // Fields are separated by commas, with a newline after each. For example, a key field
            // k and a required field f give k, newline, comma, f, newline.
            if (selector.length() == 0)
            {
                selector.append(list.get(i)).append('\n');
            }
            else
            {
                selector.append(',').append(list.get(i)).append('\n');
            }
        }
        
        return selector;
    }
    
    /**
     * 检查保存并新增操作<br>
     * 依据规则决定是否可以保存
     * 
     */
    protected void saveandnewBefore(BeforeOperationArgs args)
    {
        DynamicObject[] objs = args.getDataEntities();
        for (int i = 0; i < objs.length; i++)
        {
            // Save-and-new validates exactly as save does.
            checkSave(objs[i]);
        }
    }
    
    /**
     * 检查保存操作<br>
     * 依据规则决定是否可以保存
     * 
     */
    protected void saveBefore(BeforeOperationArgs args)
    {
        
        // Subclasses that override this call it first, so their own changes come after validation
        // has passed.
        DynamicObject[] objs = args.getDataEntities();
        for (int i = 0; i < objs.length; i++)
        {
            checkSave(objs[i]);
        }
    }
    
    /**
     * 检查保存
     * 
     */
    protected void checkSave(DynamicObject dynamicObject)
    {
        // 检查必填字段
        checkForRequiredField(dynamicObject);
        
        // 检查不可以重复字段
        checkForRepeat(dynamicObject);
    }
    
    /**
     * 检查审批操作<br>
     * 依据规则决定是否可以审批
     * 
     */
    protected void auditBefore(BeforeOperationArgs args)
    {
        DynamicObject[] objs = args.getDataEntities();
        for (int i = 0; i < objs.length; i++)
        {
            checkAudit(objs[i]);
        }
    }
    
    /**
     * 
     描述：审批前判断
     * 
     * @param dynamicObject
     */
    protected void checkAudit(DynamicObject dynamicObject)
    {
        
    }
    
    /**
     * 检查反审核操作<br>
     * 依据规则决定是否可以反审核
     * 
     */
    protected void unauditBefore(BeforeOperationArgs args)
    {
        DynamicObject[] objs = args.getDataEntities();
        for (int i = 0; i < objs.length; i++)
        {
            checkUnAudit(objs[i]);
        }
    }
    
    /**
     * 描述：反审核前判断
     * 
     * @param dynamicObject
     */
    protected void checkUnAudit(DynamicObject dynamicObject)
    {
        
    }
    
    /**
     * 检查删除操作<br>
     * 依据规则决定是否可以删除
     * 
     */
    protected void deleteBefore(BeforeOperationArgs args)
    {
        DynamicObject[] objs = args.getDataEntities();
        for (int i = 0; i < objs.length; i++)
        {
            // Deletion checks are empty here; a subclass refuses deletion by throwing from
            // checkDelete.
            checkDelete(objs[i]);
        }
    }
    
    /**
     * 描述：删除前判断
     * 
     * @param dynamicObject
     */
    protected void checkDelete(DynamicObject dynamicObject)
    {
        
    }
    
    /**
     * 检查不可以重复字段，确保这些字段不能在表中重复
     * 
     */
    protected void checkForRepeat(DynamicObject dataInfo)
    {
        // The early return on a null or empty list lets subclasses switch the check off, as
        // MEMBillOppPlugin does with an empty list.
        List<String[]> canNotRepeatFields = this.getCanNotRepeatFieldList();
        if (canNotRepeatFields == null || canNotRepeatFields.size() == 0)
        {
            return;
        }
        for (int i = 0; i < canNotRepeatFields.size(); i++)
        {
            String[] strs = canNotRepeatFields.get(i);
            String field = strs[0];
            // Element 1 is the label placed in the error message.
            String fieldDesc = strs[1];
            
            // The record's own key is excluded from the query, so saving an unchanged stored
            // record again does not count as a duplicate.
            Object dataId = dataInfo.getPkValue();
            Object objValue = dataInfo.get(field);
            
            boolean exists = false;
            // Null values are never compared, so many records may leave a unique field empty.
            if (objValue == null)
            {
                continue;
            }
            if (objValue instanceof String)
            {
                // Strings are trimmed before the search, so " A01 " is looked up as "A01". Blank
                // strings are skipped like nulls.
                String value = objValue.toString().trim();
                
                if (StringUtils.isBlank(value))
                {
                    continue;
                }
                QFilter[] filters = new QFilter[] {new QFilter(field, "=", value), new QFilter(this.getPK(dataInfo), "<>", dataId)};
                // Asks the entity named by getEntityName whether another row holds the same value.
                exists = QueryServiceHelper.exists(this.getEntityName(dataInfo), filters);
                
                if (exists)
                {
                    // A match on any one field throws at once, and the remaining fields are not
                    // checked.
                    throw new KDBizException(String.format(ResManager.loadKDString("%s不能重复！", "MEMBaseOppPlugin_0", "drp-mem-opplugin", new Object[0]), fieldDesc));
                }
            }
            
            // Reference values are compared by the referenced record's key. A value that is
            // neither text nor a DynamicObject, such as a number, is not checked at all.
            if (objValue instanceof DynamicObject)
            {
                DynamicObject info = (DynamicObject)objValue;
                QFilter[] filters = new QFilter[] {new QFilter(field, "=", info.getPkValue()), new QFilter(this.getPK(dataInfo), "<>", dataId)};
                exists = QueryServiceHelper.exists(this.getEntityName(dataInfo), filters);
                
                if (exists)
                {
                    // 获取是否包含字段number和name
                    boolean isContainsNumber = isContainsField(info, "number");
                    // The message depends on what the referenced record exposes. Both name and
                    // number give label:Name[Code]. Only one of them gives label:[value]. Neither
                    // gives the bare field label.
                    boolean isContainsName = isContainsField(info, "name");
                    
                    // 未包含number和name
                    if (!isContainsNumber && !isContainsName)
                    {
                        throw new KDBizException(String.format(ResManager.loadKDString("%s不能重复！", "MEMBaseOppPlugin_0", "drp-mem-opplugin", new Object[0]), fieldDesc));
                    }
                    
                    // 两者都包含
                    if (isContainsNumber && isContainsName)
                    {
                        throw new KDBizException(String.format(ResManager.loadKDString("%s:%s[%s]不能重复！", "MEMBaseOppPlugin_1", "drp-mem-opplugin", new Object[0]),
                            fieldDesc, info.get("name"), info.get("number")));
                    }
                    
                    // 包含名称
                    if (isContainsName)
                    {
                        throw new KDBizException(String.format(ResManager.loadKDString("%s:[%s]不能重复！", "MEMBaseOppPlugin_2", "drp-mem-opplugin", new Object[0]), fieldDesc,
                            info.get("name")));
                    }
                    
                    // 包含number
                    throw new KDBizException(String.format(ResManager.loadKDString("%s:[%s]不能重复！", "MEMBaseOppPlugin_2", "drp-mem-opplugin", new Object[0]), fieldDesc,
                        info.get("number")));
                }
            }
        }
    }
    
    /**
     * 获取是否包含特定字段
     * 
     * @param info
     * @param field
     * @return
     */
    protected boolean isContainsField(DynamicObject info, String field)
    {
        // A field counts as present only when reading it succeeds and returns non-null. A read
        // that throws is logged at info level and reported as absent.
        boolean rs = false;
        
        try
        {
            // 获取字段值
            Object value = info.get(field);
            if (value != null)
            {
                rs = true;
            }
        }
        catch (Exception e)
        {
            // 未获取到字段值
            logger.info(e.getMessage());
        }
        
        return rs;
    }
    
    /**
     * 检查必填字段
     * 
     */
    protected void checkForRequiredField(DynamicObject dataInfo)
    {
        // Unlike the repeat check, this passes the record in, so a subclass may choose its
        // required fields from the record's own contents.
        List<String[]> requiredFields = this.getRequiredFieldList(dataInfo);
        if (requiredFields == null || requiredFields.size() == 0)
        {
            return;
        }
        for (int i = 0; i < requiredFields.size(); i++)
        {
            String[] strs = requiredFields.get(i);
            String field = strs[0];
            String fieldDesc = strs[1];
            
            // A name with a dot after its first character, such as entries.qty, names a field
            // inside each row of an entry collection. A name that starts with a dot is handled as
            // a plain field.
            if (field.indexOf('.') > 0)
            {
                // Only the first two parts are used, so a.b.c checks field b in each row of entry
                // a.
                String[] fields = field.split("\\.");
                String entryName = fields[0];
                String entryField = fields[1];
                Object objValue = dataInfo.get(entryName);
                // The rows of an entry collection are checked as an array; null or any other type
                // passes without checking rows.
                if (objValue instanceof DynamicObjectCollection)
                {
                    objValue = ((DynamicObjectCollection)objValue).toArray(new DynamicObject[0]);
                }
                if (objValue instanceof DynamicObject[])
                {
                    DynamicObject[] entrys = (DynamicObject[])objValue;
                    for (int j = 0; j < entrys.length; j++)
                    {
                        DynamicObject entry = entrys[j];
                        Object entryValue = entry.get(entryField);
                        if (entryValue == null)
                        {
                            throw new KDBizException(String.format(ResManager.loadKDString("%s不能为空！", "MEMBaseOppPlugin_3", "drp-mem-opplugin", new Object[0]), fieldDesc));
                        }
                        // Trimming the string form makes whitespace-only text count as empty; any
                        // other non-null value passes unless its string form is blank.
                        if (entryValue.toString().trim().length() == 0)
                        {
                            throw new KDBizException(String.format(ResManager.loadKDString("%s不能为空！", "MEMBaseOppPlugin_3", "drp-mem-opplugin", new Object[0]), fieldDesc));
                        }
                    }
                }
            }
            else
            {
                // A plain field fails when it is null or when its trimmed string form is empty; a
                // number such as 0 passes.
                Object objValue = dataInfo.get(field);
                if (objValue == null)
                {
                    throw new KDBizException(String.format(ResManager.loadKDString("%s不能为空！", "MEMBaseOppPlugin_3", "drp-mem-opplugin", new Object[0]), fieldDesc));
                }
                
                if (objValue.toString().trim().length() == 0)
                {
                    throw new KDBizException(String.format(ResManager.loadKDString("%s不能为空！", "MEMBaseOppPlugin_3", "drp-mem-opplugin", new Object[0]), fieldDesc));
                }
            }
        }
    }
    
    /**
     * 返回必填字段信息
     * 
     * @return 返回必填字段信息 (前一个是字段名称,后一个是字段描述)
     */
    protected List<String[]> getRequiredFieldList(DynamicObject dataInfo)
    {
        // By default nothing is required. A new mutable list is returned so that subclasses can
        // append to the result of super.
        List<String[]> listField = new ArrayList<String[]>();
        return listField;
    }
    
    /**
     * 返回不可以重复字段信息
     * 
     * @return 返回不可以重复字段信息 (前一个是字段名称,后一个是字段描述)
     */
    protected List<String[]> getCanNotRepeatFieldList()
    {
        // By default nothing must be unique; the new mutable list lets subclasses append, as
        // FieldNameOpPlugin does.
        List<String[]> listField = new ArrayList<String[]>();
        return listField;
    }
}
