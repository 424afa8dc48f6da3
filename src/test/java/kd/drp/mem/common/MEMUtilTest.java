/*
 * Checks both sides of pkIsNull: null, empty and blank text, and zero as Long or Integer count as
 * unset, while a nonzero Long and nonblank text do not.
 */
package kd.drp.mem.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MEMUtilTest
{
    @Test
    void aPkIsUnsetWhenNullBlankOrZero()
    {
        for (Object pk : new Object[] {null, "", " ", 0L, 0})
        {
            // The pk itself is the failure message, so a failing case names its input.
            assertTrue(MEMUtil.pkIsNull(pk), String.valueOf(pk));
        }
        for (Object pk : new Object[] {7L, "P7"})
        {
            assertFalse(MEMUtil.pkIsNull(pk), String.valueOf(pk));
        }
    }
}
