/*
 * Forwards every Window.Callback call to the callback given at construction, so this object can
 * stand in as a window's callback and catch what the real one throws. Each method follows the same
 * pattern: delegate when a callback is present, print an Exception, and call AppInfoManager's gc()
 * on an Error. When the callback is null or threw, the method falls back to false, null or
 * nothing. Thrown problems therefore do not reach the caller, which sees the default as though the
 * event or request went unhandled.
 */
package com.rallerel.mglive.common.rootproxy.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.rallerel.mglive.common.AppInfoManager;

public class WindowProxyCallBack implements Window.Callback {

    /**
     * Set once and may be null; in that case each method returns its default without doing
     * anything.
     */
    private final Window.Callback mRealCallBack;

    public WindowProxyCallBack(Window.Callback callback) {
        mRealCallBack = callback;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.dispatchKeyEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.dispatchKeyShortcutEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.dispatchTouchEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.dispatchTrackballEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.dispatchGenericMotionEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.dispatchPopulateAccessibilityEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.onCreatePanelView(featureId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.onCreatePanelMenu(featureId, menu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.onPreparePanel(featureId, view, menu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.onMenuOpened(featureId, menu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.onMenuItemSelected(featureId, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        try {
            if (mRealCallBack != null) {
                mRealCallBack.onWindowAttributesChanged(attrs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
    }

    @Override
    public void onContentChanged() {
        try {
            if (mRealCallBack != null) {
                mRealCallBack.onContentChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            if (mRealCallBack != null) {
                mRealCallBack.onWindowFocusChanged(hasFocus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
    }

    @Override
    public void onAttachedToWindow() {
        try {
            if (mRealCallBack != null) {
                mRealCallBack.onAttachedToWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            if (mRealCallBack != null) {
                mRealCallBack.onDetachedFromWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        try {
            if (mRealCallBack != null) {
                mRealCallBack.onPanelClosed(featureId, menu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
    }

    @Override
    public boolean onSearchRequested() {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.onSearchRequested();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    /**
     * SearchEvent exists only from API 23 on, and older releases call only the no-argument
     * overload above.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean onSearchRequested(SearchEvent event) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.onSearchRequested(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.onWindowStartingActionMode(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return null;
    }

    /**
     * The API 23 overload carries the mode type and forwards to the real callback's matching
     * two-argument form, not the one-argument form.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        try {
            if (mRealCallBack != null) {
                return mRealCallBack.onWindowStartingActionMode(callback,type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        try {
            if (mRealCallBack != null) {
                mRealCallBack.onActionModeStarted(mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        try {
            if (mRealCallBack != null) {
                mRealCallBack.onActionModeFinished(mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        }
    }

}
