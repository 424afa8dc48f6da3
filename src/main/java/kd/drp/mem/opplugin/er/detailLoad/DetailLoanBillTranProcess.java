/*
 * Conversion hooks used by the config in DetailLoanBillUtil when a loan bill is turned into a sync
 * message. They tell the base process which entry and which field hold the expense items. Before
 * conversion, they make sure the parent of the product type carries a longnumber.
 */
package kd.drp.mem.opplugin.er.detailLoad;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.drp.mem.opplugin.er.AbstractTranProcess;
import kd.drp.mem.syn.Config;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 单个借款单数据转换
 *
 */
@SdkDeprecated
public class DetailLoanBillTranProcess extends AbstractTranProcess {
	
	public static final String EXPENSEITEM = "expenseitem";
	
	public static final String EXPENSEENTRYENTITY = "expenseentryentity";
	/**
	 * 获取费用项目key
	 * 
	 * @return
	 */
	@Override
	protected String getExpenseItemKey() {
		return EXPENSEITEM;
	}
	/**
	 * 获取分录key
	 * @return
	 */
	@Override
	protected String getEntryKey() {
		return EXPENSEENTRYENTITY;
	}

	/**
	 * 数据转换前处理
	 */
	@Override
	public void beforeTran(final Config config, final DynamicObject object, final Map<String, Object> map) {
		// The base pre-conversion runs first. If the product type has a parent whose loaded type
		// lacks a longnumber property, the parent is reloaded by its key with id, number and
		// longnumber and set back on the product type. This lets producttype.parent.longnumber,
		// which getConfig selects, be read. If producttype or its parent is null, nothing changes.
		super.beforeTran(config, object, map);
		
		// 产品类型 增加longnumber 属性
		if (object.getDynamicObject("producttype") != null
				&& object.getDynamicObject("producttype").getDynamicObject("parent") != null
				&& object.getDynamicObject("producttype").getDynamicObject("parent").getDataEntityType()
				.getProperties().get("longnumber") == null) {
			Object pk = object.getDynamicObject("producttype").getDynamicObject("parent").getPkValue();
			DynamicObject parent = BusinessDataServiceHelper.loadSingle(pk, object.getDynamicObject("producttype")
					.getDynamicObject("parent").getDynamicObjectType().getName(), "id,number,longnumber");
			object.getDynamicObject("producttype").set("parent", parent);
		}
	}
}
