package com.ap.android.trunk.sdk.core.others;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The ad SDK's status codes and the messages that its callbacks pass on with them.
 */
public class ErrorCodesTest {

    @Test
    public void anInvalidDataStructureGivesItsOwnMessage() {
        assertEquals("response data structure invalid",
                ErrorCodes.getErrorMsg(ErrorCodes.GLOBAL_ERROR_INVALID_DATA_STRUCTURE));
    }

    @Test
    public void anUnconfiguredSdkStillGivesItsMessage() {
        assertEquals("SDK has not been configured, contact adop team.",
                ErrorCodes.getErrorMsg(ErrorCodes.APSDK_STATUS_CODE_CONFIG_UNAVAILABLE));
    }
}
