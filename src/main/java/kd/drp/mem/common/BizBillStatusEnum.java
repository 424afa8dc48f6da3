/*
 * Pairs each bill status with the one-letter code stored in billstatus (A to F) and a Chinese
 * label that getAlias resolves through ResManager under a key built from that code.
 */
package kd.drp.mem.common;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 单据状态：value is what the billstatus field stores.
 */
@SdkDeprecated
public enum BizBillStatusEnum
{
    SAVED("A", "暂存"), SUBMITED("B", "已提交"), AUDIDPASS("C", "审核通过"), AUDITING("D", "审核中"), PARTREFUND("E", "部分还款"), CLOSED("F", "已关闭");
    
    private final String value;
    
    private final String alias;
    
    BizBillStatusEnum(String value, String alias)
    {
        this.value = value;
        this.alias = alias;
    }
    
    public String getValue()
    {
        return value;
    }
    
    public String getAlias()
    {
        // SAVED, for example, is looked up under the key BizBillStatusEnum_A in drp-mem-opplugin,
        // with 暂存 passed as the first argument.
        return ResManager.loadKDString(alias, "BizBillStatusEnum_" + value, "drp-mem-opplugin", new Object[0]);
    }
}
