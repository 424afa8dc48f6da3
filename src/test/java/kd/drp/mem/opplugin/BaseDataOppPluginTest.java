/*
 * Runs the basedata operation plug-ins through the test platform's execute, which these tests read
 * as giving an error message when an operation is refused and null when it passes. The cases
 * cover: bill config saves (a required and unique expense type, entry renumbering, and an extra
 * required entry field added through a subclass); field name sequences; the channel type
 * lifecycle; and how a repeated expense type is named, depending on whether its record has a
 * number, a name, both or neither.
 */
package kd.drp.mem.opplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static platform.Platform.execute;
import static platform.Platform.record;
import static platform.Platform.row;
import static platform.Platform.rows;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.drp.mem.opplugin.basedata.BillConfigOpPlugin;
import platform.Entities;

class BaseDataOppPluginTest extends OperationTest
{
    /**
     * Plug-ins are passed to execute by class name, so a renamed or moved plug-in class breaks
     * these constants, not the compile.
     */
    private static final String BILL_CONFIG = "kd.drp.mem.opplugin.basedata.BillConfigOpPlugin";
    
    private static final String FIELD_NAME = "kd.drp.mem.opplugin.basedata.FieldNameOpPlugin";
    
    private static final String CHANNEL_TYPE = "kd.drp.mem.opplugin.basedata.ChannelTypeOpPlugin";
    
    @Test
    void billConfigSaveNeedsAUniqueExpenseTypeAndRenumbersTheEntries()
    {
        DynamicObject travel = stored(record(Entities.BASEDATA, "number", "EX01", "name", "差旅费"));
        assertEquals("费用类型不能为空！", execute(BILL_CONFIG, "save", record(Entities.BILL_CONFIG, "number", "C0")));
        
        DynamicObject config = record(Entities.BILL_CONFIG, "expensetype", travel, "mem_billconfigentrys",
            rows(row(Entities.BILL_CONFIG, "mem_billconfigentrys", "seq", 9), row(Entities.BILL_CONFIG, "mem_billconfigentrys", "seq", 4)));
        assertNull(execute(BILL_CONFIG, "save", config));
        DynamicObjectCollection entries = (DynamicObjectCollection)config.get("mem_billconfigentrys");
        assertEquals(1, entries.get(0).get("seq"));
        assertEquals(2, entries.get(1).get("seq"));
        
        // The stored config does not count as a duplicate of itself. A new config with the same
        // expense type does, and the message gives the name and then the number in brackets.
        assertNull(execute(BILL_CONFIG, "save", config), "saving the same record again is no repeat");
        assertEquals("费用类型:差旅费[EX01]不能重复！", execute(BILL_CONFIG, "save", record(Entities.BILL_CONFIG, "expensetype", travel)));
    }
    
    /** A bill config whose entry rows must each name a bill type. */
    public static class BillTypeRequired extends BillConfigOpPlugin
    {
        @Override
        protected List<String[]> getRequiredFieldList(DynamicObject dataInfo)
        {
            // The parent's list is extended rather than replaced, so the expense type stays
            // required. Each pair is a field path and the label used in the message, here
            // 单据类型不能为空！.
            List<String[]> listField = super.getRequiredFieldList(dataInfo);
            // The entry key prefix makes the check run on each row of mem_billconfigentrys.
            listField.add(new String[] {"mem_billconfigentrys.billtype", "单据类型"});
            return listField;
        }
    }
    
    @Test
    void aRequiredEntryFieldIsCheckedOnEveryRow()
    {
        DynamicObject travel = stored(record(Entities.BASEDATA, "number", "EX01", "name", "差旅费"));
        DynamicObject config = record(Entities.BILL_CONFIG, "expensetype", travel, "mem_billconfigentrys",
            rows(row(Entities.BILL_CONFIG, "mem_billconfigentrys", "billtype", "er_tripreqbill"), row(Entities.BILL_CONFIG, "mem_billconfigentrys", "billtype", " ")));
        // The second row's billtype is a single space and counts as empty, so the save fails even
        // though the first row is filled. Removing that row lets the save pass.
        assertEquals("单据类型不能为空！", execute(BillTypeRequired.class.getName(), "save", config));
        ((DynamicObjectCollection)config.get("mem_billconfigentrys")).remove(1);
        assertNull(execute(BillTypeRequired.class.getName(), "save", config));
    }
    
    @Test
    void fieldNameSaveNeedsAUniqueSequenceComparedTrimmed()
    {
        // A sequence of blanks only is refused as empty, not compared as a value.
        assertEquals("序号不能为空！", execute(FIELD_NAME, "save", record(Entities.FIELD_NAME, "sequence", "  ")));
        assertNull(execute(FIELD_NAME, "save", record(Entities.FIELD_NAME, "sequence", "01")));
        // " 01 " clashes with the stored "01" because sequences are compared after trimming, while
        // "02" is accepted.
        assertEquals("序号不能重复！", execute(FIELD_NAME, "save", record(Entities.FIELD_NAME, "sequence", " 01 ")));
        assertNull(execute(FIELD_NAME, "save", record(Entities.FIELD_NAME, "sequence", "02")));
    }
    
    @Test
    void channelTypeGoesThroughSaveEnableDisableAndDelete()
    {
        DynamicObject channel = record(Entities.CHANNEL_TYPE, "number", "CH01", "enabled", "1");
        // The same record goes through each operation in turn. print is included and is expected
        // to pass like the others.
        for (String operation : new String[] {"save", "enable", "disable", "print"})
        {
            assertNull(execute(CHANNEL_TYPE, operation, channel), operation);
        }
        // The first save gave the record its pk, which is how the row in mem_channeltype is found
        // before and after delete.
        QFilter[] byPk = {new QFilter("id", "=", channel.getPkValue())};
        assertTrue(QueryServiceHelper.exists("mem_channeltype", byPk));
        assertNull(execute(CHANNEL_TYPE, "delete", channel));
        assertFalse(QueryServiceHelper.exists("mem_channeltype", byPk));
    }
    
    @Test
    void aRepeatedReferenceIsNamedByWhatItsRecordHas()
    {
        // Types with only a name field, and with no extra fields at all, give records that lack
        // number, or both number and name.
        DynamicObjectType nameOnly = new DynamicObjectType("bd_basedata", "name");
        DynamicObjectType plain = new DynamicObjectType("bd_basedata", "");
        DynamicObject[] types = {stored(record(Entities.BASEDATA, "number", "EX01", "name", "差旅费")),
            stored(record(nameOnly, "name", "招待费")), stored(record(Entities.BASEDATA, "number", "EX03")), stored(record(plain))};
        // The message shrinks with the record: name[number] when both are present, [name] or
        // [number] when only one is, and no brackets at all when neither is.
        String[] messages = {"费用类型:差旅费[EX01]不能重复！", "费用类型:[招待费]不能重复！", "费用类型:[EX03]不能重复！", "费用类型不能重复！"};
        for (int i = 0; i < types.length; i++)
        {
            // Each expense type is first used once, which passes, and then again by a second new
            // config, which must fail.
            assertNull(execute(BILL_CONFIG, "save", record(Entities.BILL_CONFIG, "expensetype", types[i])));
            assertEquals(messages[i], execute(BILL_CONFIG, "save", record(Entities.BILL_CONFIG, "expensetype", types[i])));
        }
    }
}
