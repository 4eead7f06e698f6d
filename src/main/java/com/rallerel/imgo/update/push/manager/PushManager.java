/*
 * Keeps one PushManager, created lazily on the first getInstance call. handlePushMessage ignores a
 * null message and takes no action for any message type.
 */
package com.rallerel.imgo.update.push.manager;

import com.rallerel.imgo.update.push.entity.PushMessage;

public class PushManager {
    private static PushManager Instance = null;

    public static PushManager getInstance() {
        if (Instance == null) {
            Instance = new PushManager();
        }
        return Instance;
    }

    private PushManager() {
    }

    public void handlePushMessage(PushMessage pushMessage) {
        if (pushMessage != null) {
            switch (pushMessage.getType()) {
            default:
                break;
            }
        }
    }
}
