/*
 * Installs itself as the Handler.Callback of a view's Handler by writing Handler's private
 * mCallback field through reflection, keeping the previous callback. Each message goes first to
 * that previous callback, then to the handler's own handleMessage if it was not handled. Failures
 * are absorbed, and the message counts as handled.
 */
package com.rallerel.mglive.common.rootproxy.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.common.AppInfoManager;

import java.lang.reflect.Field;

public class ViewHookHandlerCallback implements Handler.Callback {

    private final Handler.Callback mRealCallback;
    private final Handler mRealHandler;

    private ViewHookHandlerCallback(Handler realHandler, Handler.Callback callback) {
        mRealCallback = callback;
        mRealHandler = realHandler;
    }

    /**
     * Does nothing while the view has no Handler, which View.getHandler() reports as null before
     * the view is attached.
     */
    public static void newInstance(View view) {
        Handler handler = view.getHandler();
        if (handler != null) {
            Handler.Callback mCallback = getRealCallback(handler);
            // Returning early when already wrapped keeps repeated calls from stacking wrappers
            // around each other.
            if (null != mCallback && (mCallback instanceof ViewHookHandlerCallback)) {
                return;
            }
            ViewHookHandlerCallback callback = new ViewHookHandlerCallback(handler, mCallback);
            try {
                // If the private field is missing or inaccessible, the exception is printed and
                // the handler stays unchanged.
                Field mCallbackField = Handler.class.getDeclaredField("mCallback");
                mCallbackField.setAccessible(true);
                mCallbackField.set(handler, callback);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                AppInfoManager.getInstance().gc();
            }
        }
    }

    /**
     * Returns null both when the handler has no callback and when reflection fails, so newInstance
     * wraps in either case.
     */
    private static Handler.Callback getRealCallback(Handler handler) {
        if (null == handler) {
            return null;
        }
        try {
            Field mCallbackField = Handler.class.getDeclaredField("mCallback");
            mCallbackField.setAccessible(true);
            return (Handler.Callback) mCallbackField.get(handler);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            Logger.d("" + e.getMessage());
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean isDeal = false;
        // Without a handler, false is returned and Handler.dispatchMessage goes on to its own
        // handleMessage.
        if (mRealHandler != null) {
            try {
                if (mRealCallback != null) {
                    isDeal = mRealCallback.handleMessage(msg);
                }
                // Mirrors Handler.dispatchMessage: the handler's own handleMessage runs only when
                // the previous callback was absent or returned false.
                if(!isDeal) {
                    mRealHandler.handleMessage(msg);
                    isDeal = true;
                }
            } catch (Exception e) {
                // A throwing callback or handler is swallowed here, and the message reports as
                // handled, so Handler.dispatchMessage does not handle it a second time.
                e.printStackTrace();
                isDeal = true;
            } catch (Error e) {
                AppInfoManager.getInstance().gc();
                isDeal = true;
            }
        }
        return isDeal;
    }
}
