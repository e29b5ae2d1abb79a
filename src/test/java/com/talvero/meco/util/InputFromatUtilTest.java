/*
 * Checks isMobileNO with plain JUnit, without Robolectric: eleven digits starting 13 to 19 pass; a
 * 12 prefix, ten or twelve digits, a letter, or an empty string fail.
 */
package com.talvero.meco.util;

import static com.talvero.meco.util.InputFromatUtil.isMobileNO;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputFromatUtilTest {

    @Test
    public void mobileIsElevenDigitsFrom13To19() {
        assertTrue(isMobileNO("13800138000"));
        assertTrue(isMobileNO("19912345678"));

        assertFalse(isMobileNO("12800138000"));
        assertFalse(isMobileNO("1380013800"));
        assertFalse(isMobileNO("138001380001"));
        assertFalse(isMobileNO("1380013800a"));
        assertFalse(isMobileNO(""));
    }
}
