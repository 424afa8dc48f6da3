/*
 * Bill lifecycle rules on top of the generic checks. Audit, unaudit, delete and close first query
 * storage by the record's key to confirm that the stored status is one of the allowed ones. Audit
 * then marks bills audit-passed, unaudit marks them saved, and close marks them closed and saves
 * them after the transaction. Submit runs field checks and the in-approval hook, then marks bills
 * submitted. Required and unique field lists are empty, so save validation does nothing unless a
 * subclass overrides them.
 */
package kd.drp.mem.opplugin.basedata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.drp.mem.common.BizBillStatusEnum;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 单据操作插件类
 * 
 * 控制单据的提交，审核，反审核，删除等操作
 * 
 */
@SdkDeprecated
public class MEMBillOppPlugin extends MEMBaseOppPlugin
{
    
    /**
     * 返回必填字段信息
     * 
     */
    @Override
    protected List<String[]> getRequiredFieldList(DynamicObject dataInfo)
    {
        // The list is immutable and empty, so a subclass must build its own list; calling add on
        // super's result throws UnsupportedOperationException.
        return Collections.emptyList();
    }
    
    /**
     * 返回不可以重复字段信息
     * 
     */
    @Override
    protected List<String[]> getCanNotRepeatFieldList()
    {
        return Collections.emptyList();
    }
    
    /**
     * 保存检测
     */
    @Override
    protected void checkSave(DynamicObject dynamicObject)
    {
        super.checkSave(dynamicObject);
    }
    
    /**
     * 判断是否存在
     * 
     */
    protected void checkIsExist(DynamicObject dynamic, BizBillStatusEnum[] billstatuses, String oppAlias)
    {
        // 依据状态判断是否存在
        List<String> billstatusList = new ArrayList<String>(billstatuses.length);
        for (int i = 0; i < billstatuses.length; i++)
        {
            BizBillStatusEnum billstatus = billstatuses[i];
            // Status codes are collected so that one query with an in filter can match any of
            // them.
            billstatusList.add(billstatus.getValue());
        }
        
        // The key filter and the in filter together ask whether this record's stored status is one
        // of the allowed codes. A record that is not yet stored also fails the check.
        QFilter[] filters = new QFilter[] {new QFilter(getPK(dynamic), "=", dynamic.getPkValue()),
            new QFilter(getBillstatusField(), "in", billstatusList.toArray())};
        // The query reads stored data, so it does not see a status set earlier in the same
        // operation that has not yet been saved.
        boolean exists = QueryServiceHelper.exists(dynamic.getDataEntityType().getName(), filters);
        if (!exists)
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < billstatuses.length; i++)
            {
                BizBillStatusEnum billstatus = billstatuses[i];
                String statusAlias = billstatus.getAlias();
                // Builds a readable list of statuses. The first alias comes alone, middle aliases
                // are joined by 、, and the localized word for "or" goes before the last. For
                // example, A, B and C give "A、B or C", two statuses give "A or B" and one gives
                // "A".
                if (i == 0)
                {
                    sb.append(statusAlias);
                }
                else
                {
                    if (i == billstatuses.length - 1)
                    {
                        sb.append(ResManager.loadKDString("或", "MEMBillOppPlugin_0", "drp-mem-opplugin", new Object[0])).append(statusAlias);
                    }
                    else
                    {
                        sb.append('、').append(statusAlias);
                    }
                }
            }
            
            throw new KDBizException(String.format(
                ResManager.loadKDString("单据不是%s状态，不允许执行%s", "MEMBillOppPlugin_1", "drp-mem-opplugin", new Object[0]), sb, oppAlias));
        }
    }
    
    /**
     * 重写提交操作，设置单据状态
     * 
     */
    @Override
    protected void submitBefore(BeforeOperationArgs args)
    {
        // Every entity is validated before any status changes, so a failure leaves all statuses as
        // they were.
        super.submitBefore(args);
        DynamicObject[] infos = args.getDataEntities();
        for (int i = 0; i < infos.length; i++)
        {
            infos[i].set(getBillstatusField(), BizBillStatusEnum.SUBMITED.getValue());
        }
    }
    
    /**
     * 重写提交操作，设置单据状态
     * 
     */
    @Override
    protected void submitlistBefore(BeforeOperationArgs args)
    {
        // Runs the single-submit checks on the entities as passed in, then sets the same submitted
        // status.
        super.submitBefore(args);
        DynamicObject[] infos = args.getDataEntities();
        for (int i = 0; i < infos.length; i++)
        {
            infos[i].set(getBillstatusField(), BizBillStatusEnum.SUBMITED.getValue());
        }
    }
    
    /**
     * 获取批量提交所需的字段选择器
     * 
     */
    @Override
    protected StringBuilder getSubmitListSelector(DynamicObject info)
    {
        
        StringBuilder selector = super.getSubmitListSelector(info);
        
        // 增加状态字段
        if (selector.length() == 0)
        {
            selector.append(getBillstatusField()).append('\n');
        }
        else
        {
            selector.append(',').append(getBillstatusField()).append('\n');
        }
        
        return selector;
    }
    
    /**
     * 重写审批操作，设置单据状态
     * 
     */
    @Override
    protected void auditBefore(BeforeOperationArgs args)
    {
        // The checks, including the stored-status query, run first; after that every entity is
        // marked audit-passed.
        super.auditBefore(args);
        DynamicObject[] infos = args.getDataEntities();
        for (int i = 0; i < infos.length; i++)
        {
            infos[i].set(getBillstatusField(), BizBillStatusEnum.AUDIDPASS.getValue());
        }
    }
    
    /**
     * 重写反审核操作，设置单据状态
     * 
     */
    @Override
    protected void unauditBefore(BeforeOperationArgs args)
    {
        super.unauditBefore(args);
        DynamicObject[] infos = args.getDataEntities();
        for (int i = 0; i < infos.length; i++)
        {
            // Unaudit returns a bill to saved, not submitted. Audit accepts only submitted or
            // auditing bills, so the bill must be submitted again before it can be audited again.
            infos[i].set(getBillstatusField(), BizBillStatusEnum.SAVED.getValue());
        }
    }
    
    /**
     * 检查提交做的检查
     * 
     */
    @Override
    protected void checkSubmit(final DynamicObject dynamicObject)
    {
        super.checkSubmit(dynamicObject);
        // Runs after field validation. The hook is empty here; a subclass can use it to refuse
        // bills that are already in approval.
        checkBillInWorkFlow(dynamicObject);
    }
    
    /**
     * 检查单据是否审批中
     * 
     */
    protected void checkBillInWorkFlow(final DynamicObject dynamicObject)
    {
        
    }
    
    /**
     * 检查审批做的检查
     * 
     */
    @Override
    protected void checkAudit(final DynamicObject dynamicObject)
    {
        super.checkAudit(dynamicObject);
        // A bill for which isAddNew is true is refused with a submit-first message before any
        // status query runs.
        if (isAddNew(dynamicObject))
        {
            throw new KDBizException(ResManager.loadKDString("请先提交单据", "MEMBillOppPlugin_2", "drp-mem-opplugin", new Object[0]));
        }
        BizBillStatusEnum[] billstatuses = new BizBillStatusEnum[] {BizBillStatusEnum.SUBMITED, BizBillStatusEnum.AUDITING};
        checkIsExist(dynamicObject, billstatuses, ResManager.loadKDString("审批", "MEMBillOppPlugin_3", "drp-mem-opplugin", new Object[0]));
    }
    
    /**
     * 检查删除做的检查
     * 
     */
    @Override
    protected void checkDelete(final DynamicObject dynamicObject)
    {
        super.checkDelete(dynamicObject);
        
        if (isAddNew(dynamicObject))
        {
            throw new KDBizException(ResManager.loadKDString("请先保存单据", "MEMBillOppPlugin_4", "drp-mem-opplugin", new Object[0]));
        }
        
        // Only saved or submitted bills may be deleted, so an audited bill must be unaudited
        // first.
        BizBillStatusEnum[] billstatuses = new BizBillStatusEnum[] {BizBillStatusEnum.SAVED, BizBillStatusEnum.SUBMITED};
        checkIsExist(dynamicObject, billstatuses, ResManager.loadKDString("删除", "MEMBillOppPlugin_5", "drp-mem-opplugin", new Object[0]));
    }
    
    /**
     * 反审核做的检查
     * 
     */
    @Override
    protected void checkUnAudit(final DynamicObject dynamicObject)
    {
        super.checkUnAudit(dynamicObject);
        if (isAddNew(dynamicObject))
        {
            throw new KDBizException(ResManager.loadKDString("请先保存单据", "MEMBillOppPlugin_4", "drp-mem-opplugin", new Object[0]));
        }
        BizBillStatusEnum[] billstatuses = new BizBillStatusEnum[] {BizBillStatusEnum.AUDIDPASS};
        checkIsExist(dynamicObject, billstatuses, ResManager.loadKDString("反审核", "MEMBillOppPlugin_6", "drp-mem-opplugin", new Object[0]));
    }
    
    /**
     * 获取单据状态字段
     * 
     */
    protected String getBillstatusField()
    {
        // Every status read and write in this class goes through this name, so a subclass whose
        // status field has another name overrides only this.
        return "billstatus";
    }
    
    /**
     * 描述：关闭单据前操作
     * 
     * @param args
     */
    protected void closebillBefore(BeforeOperationArgs args)
    {
        DynamicObject[] infos = args.getDataEntities();
        for (int i = 0; i < infos.length; i++)
        {
            // Each record is checked and then marked closed in the same pass of the loop. If a
            // later record fails, the earlier ones have already been marked closed in memory.
            checkIsExist(infos[i], new BizBillStatusEnum[] {BizBillStatusEnum.AUDIDPASS, BizBillStatusEnum.PARTREFUND},
                ResManager.loadKDString("此操作", "MEMBillOppPlugin_7", "drp-mem-opplugin", new Object[0]));
            infos[i].set(getBillstatusField(), BizBillStatusEnum.CLOSED.getValue());
        }
    }
    
    /**
     * 描述：关闭单据后操作
     * 
     * @param args
     */
    protected void closebillAfter(EndOperationTransactionArgs args)
    {
        // 保存单据
        DynamicObject[] infos = args.getDataEntities();
        // All entities are saved in one call using the first entity's type, so the batch must
        // share one type; an empty batch saves nothing.
        if (infos.length > 0)
        {
            BusinessDataServiceHelper.save(infos[0].getDataEntityType(), infos);
        }
    }
}
