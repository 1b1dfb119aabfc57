/*
 * Checks that Defect values can be read back by reflection at run time, which works only if the
 * annotation is kept at run time.
 */
package com.melvivik.common.framework.api.core;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class DefectTest {

    @Defect(current = "BUG-3", historical = {"BUG-1", "BUG-2"}, deferred = "BUG-4", failNote = "fails on Mondays")
    public void tagged() {
    }

    @Test
    public void defectsAreReadableAtRunTime() throws Exception {
        Defect defect = DefectTest.class.getMethod("tagged").getAnnotation(Defect.class);
        assertEquals(defect.current(), new String[] {"BUG-3"});
        assertEquals(defect.historical(), new String[] {"BUG-1", "BUG-2"});
        assertEquals(defect.deferred(), new String[] {"BUG-4"});
        assertEquals(defect.failNote(), "fails on Mondays");
    }
}
