package com.ap.android.trunk.sdk.core.others;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The ad SDK's developer settings, read back by their typed getters.
 */
public class ThirdParamsTest {

    @Test
    public void anAbsentKeyGivesNoInt() {
        assertNull(new ThirdParams().getInt("width"));
    }

    @Test
    public void aKeyMappedToNullGivesNoInt() {
        ThirdParams params = new ThirdParams();
        params.put("width", null);
        assertNull(params.getInt("width"));
    }
}
