package kd.drp.mem.opplugin;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.drp.mdr.common.message.send.EasMiddleServer;
import kd.drp.mdr.common.util.SysParamsUtil;
import platform.Entities;

/**
 * Runs each test on an empty store and middle server, with the optional fields and the sync off.
 */
public abstract class OperationTest
{
    @BeforeEach
    void resetPlatform()
    {
        BusinessDataServiceHelper.clear();
        EasMiddleServer.clear();
        Entities.register(true);
    }
    
    @AfterEach
    void syncOff()
    {
        System.clearProperty(SysParamsUtil.EAS_SYNC);
    }
    
    /** Stores the record as the platform would, so that it has a pk. */
    protected static DynamicObject stored(DynamicObject record)
    {
        BusinessDataServiceHelper.save(record.getDataEntityType(), new DynamicObject[] {record});
        return record;
    }
}
