package com.cyvenor.data.aphone.core.fps;

import com.cyvenor.data.aphone.core.util.Logger2;

/**
 * The analytics SDK's sink for the workflow logs (WorkFlowBase): every line goes to the SDK's log.
 */
public final class FpsObject {
    private static final FpsObject INSTANCE = new FpsObject();

    private FpsObject() {
    }

    public static FpsObject getInstance() {
        return INSTANCE;
    }

    public void i(String head, String content) {
        Logger2.i(head, content);
    }
}
