/*
 * Checks that DataProviderBuilder enforces its row width, sorts rows on their first value and,
 * when told to, drops rows added with addF.
 */
package com.melvivik.common.framework.api.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertThrows;

import org.testng.annotations.Test;

public class DataProviderBuilderTest {

    @Test
    public void rowsAreCheckedSortedAndReturned() {
        // A width of 2, so every row must hold exactly two values.
        DataProviderBuilder builder = new DataProviderBuilder(false, 2);
        builder.addA("b", 2);
        builder.addF("a", 1);
        // One value for a row of width 2 is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> builder.addA("c"));
        // "a" sorts before "b", so the addF row comes first.
        builder.sortOnFirst();
        assertEquals(builder.getArrays(), new Object[][] {{"a", 1}, {"b", 2}});
    }

    @Test
    public void failedRowsAreDroppedWhenSkipped() {
        // With true the addF row is dropped and only the addA row is returned.
        DataProviderBuilder builder = new DataProviderBuilder(true, 1);
        builder.addF("failed");
        builder.addA("passed");
        assertEquals(builder.getArrays(), new Object[][] {{"passed"}});
    }
}
