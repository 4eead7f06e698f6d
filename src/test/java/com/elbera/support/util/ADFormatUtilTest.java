package com.elbera.support.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A count shown in 万 or 亿 keeps two decimals, rounded half up as the value reads.
 */
public class ADFormatUtilTest {

    @Test
    public void formatCountRoundsAHalfUp() {
        assertEquals("1.01万", ADFormatUtil.formatCount(10050));
    }
}
