/*
 * Wraps the main-thread Handler's callback so every message it dispatches runs inside a try block:
 * the original callback goes first, then the Handler's own handleMessage. Exceptions are logged,
 * and Errors trigger a memory release instead of propagating.
 */
package com.rallerel.mglive.common.rootproxy.activity;

import android.os.Handler;
import android.os.Message;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.common.AppInfoManager;

/**
 * @description 描述：ActivityThread mHandler callback
 */

public class ActivityThreadMainCallback implements Handler.Callback {

    private Handler mRealHandler;

    private Handler.Callback mRealCallback;

    private static ActivityThreadMainCallback sThreadMainCallback;

    public static ActivityThreadMainCallback newInstances(Handler realHandler, Handler.Callback realCallback) {
        // Reuses the cached wrapper for the same Handler and keeps its first realCallback, so
        // hooking the same Handler again does not wrap the wrapper itself.
        if (sThreadMainCallback == null || sThreadMainCallback.mRealHandler != realHandler) {
            sThreadMainCallback = new ActivityThreadMainCallback();
            sThreadMainCallback.mRealCallback = realCallback;
            sThreadMainCallback.mRealHandler = realHandler;
        }
        return sThreadMainCallback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean ret = false;
        if (mRealHandler != null) {
            try {
                if (mRealCallback != null) {
                    ret = mRealCallback.handleMessage(msg);
                }
                if (!ret) {
                    mRealHandler.handleMessage(msg);
                    // Returning true tells Handler.dispatchMessage that the message is handled, so
                    // the Handler's handleMessage does not run a second time.
                    ret = true;
                }

            } catch (Exception e) {
                Logger.d("" + e.getMessage());
            } catch (Error error) {
                AppInfoManager.getInstance().gc();
            } catch (Throwable e) {

                Logger.d("" + e.getMessage());
            }
        }
        return ret;
    }
}
