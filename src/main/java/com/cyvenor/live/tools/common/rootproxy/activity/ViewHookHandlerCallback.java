/*
 * Installs itself by reflection as the mCallback of a view's Handler, wrapping whatever callback
 * was there before. Each message goes first to the wrapped callback and, if that does not claim
 * it, to the handler's own handleMessage. Exceptions and errors are caught so they do not leave
 * message dispatch. Installation is skipped when the handler already holds this wrapper.
 */
package com.cyvenor.live.tools.common.rootproxy.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.lang.reflect.Field;

public class ViewHookHandlerCallback implements Handler.Callback {
  private final Handler.Callback mRealCallback;
  private final Handler mRealHandler;

  private ViewHookHandlerCallback(Handler mRealHandler, Handler.Callback mRealCallback) {
    this.mRealCallback = mRealCallback;
    this.mRealHandler = mRealHandler;
  }

  public static void newInstance(View rootView) {

    Handler handler = rootView.getHandler();
    if (handler != null) {
      Handler.Callback callback = getRealCallback(handler);
      // The instanceof check stops repeated layout passes from stacking one wrapper on another for
      // the same handler.
      final boolean isProxy = callback != null && (callback instanceof ViewHookHandlerCallback);
      if (!isProxy) {
        ViewHookHandlerCallback newProxy = new ViewHookHandlerCallback(handler, callback);
        try {
          Field field = Handler.class.getDeclaredField("mCallback");
          field.setAccessible(true);
          field.set(handler, newProxy);
        } catch (Exception e) {
          e.printStackTrace();
        } catch (Error e) {
          // Errors during installation lead to a cache clear and gc instead of being rethrown.
          AppInfoManager.getInstance().gc();
        }
      }
    }
  }

  /**
   * Reads the private Handler.mCallback field; returns null when the handler is null or reflection
   * fails, which newInstance then treats as having no callback to wrap.
   */
  private static Handler.Callback getRealCallback(Handler handler) {
    Handler.Callback real = null;
    if (handler == null) {
      return real;
    }
    Field field = null;
    try {
      field = Handler.class.getDeclaredField("mCallback");
      field.setAccessible(true);
      real = (Handler.Callback) field.get(handler);
    } catch (Exception e) {
      Logger.d("" + e.getMessage());
    } catch (Error e) {
      AppInfoManager.getInstance().gc();
    } catch (Throwable e) {
      Logger.d("" + e.getMessage());
    }
    return real;
  }

  @Override
  public boolean handleMessage(Message msg) {
    boolean result = false;
    if (mRealHandler != null) {
      try {
        if (mRealCallback != null) {
          result = mRealCallback.handleMessage(msg);
        }
        // A false result from the wrapped callback, or having no wrapped callback, means the
        // handler's own handleMessage must run, in the same order Handler.dispatchMessage uses.
        if (!result) {
          mRealHandler.handleMessage(msg);
          // Returning true after calling handleMessage directly means dispatch does not call it a
          // second time.
          result = true;
        }
      } catch (Exception e) {
        e.printStackTrace();
        result = true;
      } catch (Error e) {
        AppInfoManager.getInstance().gc();
        result = true;
      }
    }
    // After a caught exception the result is true, so dispatchMessage does not call handleMessage
    // again.
    return result;
  }
}
