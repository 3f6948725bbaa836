/*
 * Checks that RHelper finds resource ids by type and name in the package set on BA, giving 0 for
 * an unknown name.
 */
package com.soldarel;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RHelperTest {
    @Test
    public void getResourceIdReadsR() {
        // getResourceId looks inside the package named here, so it must be set before the lookup.
        BA.packageName = "seven.zero.ispp";
        assertEquals(seven.zero.ispp.R.string.app_name, RHelper.getResourceId("string", "app_name"));
        assertEquals(0, RHelper.getResourceId("string", "no_such_name"));
    }
}
