/*
 * Collects the reimbursement bill's follow-up hooks in one MEMBillOppPlugin subclass; the base
 * class decides which hook runs for an operation. Each sync hook checks
 * SysParamsUtil.isOpenEasSync and, when it is on, sends one message per data entity through
 * DailyReimburseBillUtil. Submit, audit and unaudit first call the inherited hook of the same
 * name, and no-approval calls the inherited unaudit hook. Unsubmit and the two invalid hooks call
 * no inherited hook.
 */
package kd.drp.mem.opplugin.er.dailyReimburse;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.drp.mdr.common.util.SysParamsUtil;
import kd.drp.mem.opplugin.basedata.MEMBillOppPlugin;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class DailyReimburseBillOppPlugin extends MEMBillOppPlugin {

    /**
     * Supplies no required-field rules for this bill.
     */
    @Override
    protected List<String[]> getRequiredFieldList(DynamicObject dataInfo) {
        return null;
    }

    @Override
    protected List<String[]> getCanNotRepeatFieldList() {
        return null;
    }

    /**
     * Unsubmit is synced as a delete message that carries only the bill's primary key.
     */
    protected void unsubmitAfter(final EndOperationTransactionArgs e) {

        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] datas = e.getDataEntities();

            for (int i = 0; i < datas.length; i++) {
                DailyReimburseBillUtil.synDailyReimburseBillDelete(datas[i]);
            }
        }
    }

    @Override
    protected void submitAfter(final EndOperationTransactionArgs args) {
        // Inherited submit handling runs before the full bill is sent as an add-new message.
        super.submitAfter(args);
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyReimburseBillUtil.synDailyReimburseBill(infos[i]);
            }
        }
    }


    /**
     * Called from auditAfter; sends only each bill's primary key as an audit message.
     */
    protected void checkedAfter(final EndOperationTransactionArgs args) {

        if (SysParamsUtil.isOpenEasSync()) {

            DynamicObject[] infos = args.getDataEntities();

            for (int i = 0; i < infos.length; i++) {
                DailyReimburseBillUtil.synDailyReimburseBillAudit(infos[i]);
            }
        }
    }

    @Override
    protected void auditAfter(final EndOperationTransactionArgs args) {
        super.auditAfter(args);
        // The inherited audit step finishes before any audit message is sent.
        checkedAfter(args);
    }

    @Override
    protected void unauditAfter(final EndOperationTransactionArgs args) {
        super.unauditAfter(args);
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyReimburseBillUtil.synDailyReimburseBillUnAudit(infos[i]);
            }
        }
    }

    protected void noapprovalAfter(final EndOperationTransactionArgs args) {
        // Calls the inherited unaudit hook, not a no-approval one, before sending the no-approval
        // message.
        super.unauditAfter(args);

        if (SysParamsUtil.isOpenEasSync()) {

            DynamicObject[] infos = args.getDataEntities();

            for (int i = 0; i < infos.length; i++) {
                DailyReimburseBillUtil.synDailyReimburseBillNoApproval(infos[i]);
            }
        }
    }

    /**
     * invalidbtnAfter and invalidAfter send the same abandon message, so either hook gives the
     * same sync result.
     */
    protected void invalidbtnAfter(final EndOperationTransactionArgs args) {
        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();

            for (int i = 0; i < infos.length; i++) {
                DailyReimburseBillUtil.synDailyReimburseBillAbandon(infos[i]);
            }
        }
    }


    protected void invalidAfter(final EndOperationTransactionArgs args) {

        if (SysParamsUtil.isOpenEasSync()) {
            DynamicObject[] infos = args.getDataEntities();
            for (int i = 0; i < infos.length; i++) {
                DailyReimburseBillUtil.synDailyReimburseBillAbandon(infos[i]);
            }
        }
    }
}
