/*
 * Keeps one process-wide bridge that is told when a session turns invalid; install swaps it in and
 * SessionPresenter reaches it through getsBridgeInterface.
 */
package com.rallerel.imgo;

import android.app.Activity;

/**
 * 所有Session安装在这里
 * 因目前需要检测登录只需要实现{@link SessionBridgeInterface#onSessionInvalid(Activity, String, int)}
 *
 */
public class SessionInstaller {

    /**
     * Starts as a no-op so callers can use the bridge before install without a null check.
     */
    static SessionBridgeInterface sBridgeInterface = new SessionBridgeInterface() {
        @Override
        public void onSessionInvalid(Activity activity, String message, int errorCode) {

        }
    };

    public static void install(SessionBridgeInterface bridgeInterface) {
        sBridgeInterface =  bridgeInterface;
    }

    public static SessionBridgeInterface getsBridgeInterface() {
        return sBridgeInterface;
    }

    public interface SessionBridgeInterface {

        /** 会话失效通知 */
        void onSessionInvalid(Activity activity, String message, int errorCode);

    }

}
