/*
 * Operation plug-in base that lets subclasses add behaviour only by declaring methods. Each
 * transaction callback first lets the platform do its own step and then finds, by reflection, a
 * hook named after the operation key and calls it on this instance. The protected helpers read a
 * record's primary key field name, its entity name and whether it has a pk yet, which is what
 * subclasses use to tell an update from a first save.
 */
package kd.drp.mem.opplugin.basedata;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mem.common.MEMUtil;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 操作插件基类
 * 
 * Before the transaction it calls this plug-in's &lt;operationKey&gt;Before(BeforeOperationArgs), at its
 * end &lt;operationKey&gt;After(EndOperationTransactionArgs), where the class or a parent declares one;
 * an operation without such a method does nothing here.
 */
@SdkDeprecated
public class MEMBaseBaseOppPlugin extends AbstractOperationServicePlugIn
{
    
    /**
     * The platform's step runs before the hook; for the operation key save, this looks for
     * saveBefore(BeforeOperationArgs).
     */
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs args)
    {
        super.beforeExecuteOperationTransaction(args);
        // getDeclaredMethod matches the parameter type exactly, so a hook declared with a
        // supertype or subtype of BeforeOperationArgs is not found.
        invoke(args.getOperationKey() + "Before", BeforeOperationArgs.class, args);
    }
    
    /**
     * The After hook runs only once the platform's own end-of-transaction step has returned; for
     * audit, this looks for auditAfter(EndOperationTransactionArgs).
     */
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs args)
    {
        super.endOperationTransaction(args);
        invoke(args.getOperationKey() + "After", EndOperationTransactionArgs.class, args);
    }
    
    /**
     * Calls the named method, found from this class up; a runtime exception it throws, such as
     * KDBizException, reaches the platform as it is.
     */
    private void invoke(String methodName, Class<?> argsType, Object args)
    {
        // The search starts at the runtime class and moves upwards. The first declaration found is
        // the only one called, so a subclass hook hides the parent's hook with the same name, and
        // the parent's hook does not also run.
        for (Class<?> type = getClass(); type != null; type = type.getSuperclass())
        {
            Method method;
            try
            {
                method = type.getDeclaredMethod(methodName, argsType);
            }
            catch (NoSuchMethodException e)
            {
                continue;
            }
            // This lets private hooks, and protected hooks declared in other packages, be called
            // too.
            method.setAccessible(true);
            try
            {
                method.invoke(this, args);
            }
            catch (InvocationTargetException e)
            {
                // The reflection wrapper is removed, so the caller sees the hook's own exception
                // or Error. A checked exception is wrapped in IllegalStateException, with that
                // exception as the cause.
                if (e.getCause() instanceof RuntimeException)
                {
                    throw (RuntimeException)e.getCause();
                }
                if (e.getCause() instanceof Error)
                {
                    throw (Error)e.getCause();
                }
                throw new IllegalStateException(e.getCause());
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
            return;
        }
    }
    
    /**
     * 获取主键字段名
     */
    protected String getPK(DynamicObject dynamicObject)
    {
        return dynamicObject.getDataEntityType().getPrimaryKey().getName();
    }
    
    /**
     * 获取实体名称
     */
    protected String getEntityName(DynamicObject dynamicObject)
    {
        return dynamicObject.getDataEntityType().getName();
    }
    
    /**
     * 是否新增（尚无主键）
     */
    protected boolean isAddNew(DynamicObject dynamicObject)
    {
        // Delegates to pkIsNull, so a pk of 0 on a record also counts as new.
        return MEMUtil.pkIsNull(dynamicObject.getPkValue());
    }
}
