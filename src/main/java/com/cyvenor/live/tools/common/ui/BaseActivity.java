/*
 * Base activity that applies the locale from DataBridgeProxy before any resources load and removes
 * the window title. It records its latest lifecycle stage in mState and forwards each stage to an
 * optional IActivityLifecycleCallbacks. onActivityResult fans results out to registered listeners
 * and then drops them all. Back, touch, key, focus and fragment-resume dispatch run inside
 * try/catch, so a thrown Exception is logged instead of propagating, and some Error cases trigger
 * AppInfoManager's gc.
 */
package com.cyvenor.live.tools.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.common.rootproxy.activity.ViewHookMananger;
import com.cyvenor.live.tools.report.DataBridgeProxy;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class BaseActivity extends FragmentActivity {
    /**
     * Cleared after every onActivityResult, so a listener receives at most one result unless it is
     * added again.
     */
    private List<OnActivityResultListener> mActivityResultListener=new LinkedList<>();
    //state of activity
    public final static String TAG = "MGActivity";
    /**
     * Latest lifecycle stage. The constants below are ordered so that isCreate can test a range;
     * it starts at OTHER (0) until onCreate.
     */
    private int mState = OTHER;

    private static final int OTHER = 0;
    private static final int CREATE = 1;
    private static final int RESTART = 2;
    private static final int START = 3;
    private static final int RESUME = 4;
    private static final int PAUSE = 5;
    private static final int STOP = 6;
    private static final int DESTORY = 7;
    private static final int RESULT = 8;

    public static void startActivityInternal(Context workerContext, Class<? extends Activity> activityClass) {
        workerContext.startActivity(new Intent(workerContext, activityClass));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // The locale is written into the resource configuration before super.onCreate, so views
        // and strings loaded during creation use it.
        config.locale = DataBridgeProxy.getInstance().getCurrentLocale();
        resources.updateConfiguration(config, dm);
        // The window feature is requested before super.onCreate and before any content is set,
        // which is when requesting window features is allowed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mState = CREATE;
        notifyActivityState(mState, savedInstanceState);
        ViewHookMananger.proxyWindowCallback(this);
        ViewHookMananger.proxyViewListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mState = DESTORY;
        notifyActivityState(mState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mState = START;
        notifyActivityState(mState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mState = RESUME;
        notifyActivityState(mState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // finish() may already have set DESTORY. That value is kept so isDestory stays true
        // through pause and stop, while the callback is still told PAUSE.
        if (mState != DESTORY) {
            mState = PAUSE;
        }
        notifyActivityState(PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same rule as onPause: a finishing activity keeps DESTORY, but listeners still receive
        // STOP.
        if (mState != DESTORY) {
            mState = STOP;
        }
        notifyActivityState(STOP);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mState = RESTART;
        notifyActivityState(mState);
    }

    @Override
    public void finish() {
        super.finish();
        // Marks the activity destroyed as soon as finish is requested, before onPause, onStop and
        // onDestroy run. No callback fires here; onDestroy later sends DESTORY.
        mState = DESTORY;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.with(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.with(this).onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's chosen locale, because a configuration change brings in the system
        // configuration again.
        setSystemLocale(DataBridgeProxy.getInstance().getCurrentLocale());
    }

    @Override
    public void onBackPressed() {
        try{
            super.onBackPressed();
        }catch (Exception e){
            // An exception from the default back handling is only logged, so the activity stays
            // open.
            Logger.d(e.getMessage() + "");
        }
    }

    //==============================
    // 状态相关
    //==============================
    public boolean isCreate() {
        // True from CREATE (1) through STOP (6). It is false both before onCreate (OTHER, 0) and
        // once finished or destroyed (DESTORY, 7).
        return mState >= CREATE && mState < DESTORY;
    }

    public boolean isResume() {
        // Also counts PAUSE as resumed. After onPause (state 5) it still returns true, and it
        // turns false only at onStop or later.
        return mState == RESUME || mState == PAUSE;
    }

    public boolean isStop() {
        return mState == STOP;
    }

    public boolean isDestory() {
        return mState == DESTORY;
    }

    //==============================
    // 生命周期回调
    //==============================
    private IActivityLifecycleCallbacks mLifecycleCallbacks;

    /**
     * Holds at most one callback. A new call replaces the old one, and null turns notifications
     * off.
     */
    public void setLifecycleCallbacks(IActivityLifecycleCallbacks callback) {
        mLifecycleCallbacks = callback;
    }

    private void notifyActivityState(int state) {
        notifyActivityState(state, null);
    }

    /**
     * Only CREATE carries the saved-state bundle. Any state without a case, such as OTHER, is
     * ignored.
     */
    private void notifyActivityState(int state, Bundle savedInstanceState) {
        if (mLifecycleCallbacks != null) {
            switch (state) {
                case CREATE:
                    mLifecycleCallbacks.onCreate(this, savedInstanceState);
                    break;
                case RESTART:
                    mLifecycleCallbacks.onRestart(this);
                    break;
                case START:
                    mLifecycleCallbacks.onStart(this);
                    break;
                case RESUME:
                    mLifecycleCallbacks.onResume(this);
                    break;
                case PAUSE:
                    mLifecycleCallbacks.onPause(this);
                    break;
                case STOP:
                    mLifecycleCallbacks.onStop(this);
                    break;
                case DESTORY:
                    mLifecycleCallbacks.onDestroy(this);
                    break;
            }
        }
    }

    public void addActivityResultListener(OnActivityResultListener listener){
        mActivityResultListener.add(listener);
    }

    public void removeActivityResultListener(OnActivityResultListener listener){
        mActivityResultListener.remove(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A listener must not remove itself synchronously here, because the for-each iterator
        // would then throw ConcurrentModificationException. OnSingleActivityResultListener defers
        // its removal to a later UI-thread post.
        for (OnActivityResultListener listener:mActivityResultListener){
            listener.onActivityResult(this,requestCode, resultCode, data);
        }
        mActivityResultListener.clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
            AppInfoManager.getInstance().gc();
        }
        return false;
    }

    @Override
    protected void onResumeFragments() {
        try {
            super.onResumeFragments();
        } catch (Exception e) {
            Logger.d(e.getMessage() + "");
        } catch (Error err) {
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            Logger.d(e.getMessage() + "");
        }
    }

    @Override
    public Object getSystemService(String name) {
        // AudioManager is taken from the application context, so it holds that context rather than
        // this activity.
        return AUDIO_SERVICE.equals(name) ? getApplicationContext().getSystemService(name) : super.getSystemService(name);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try{
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            Logger.d(e.getMessage() + "");
        } catch (Error err) {
            AppInfoManager.getInstance().gc();
        }
        return false;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try{
            super.onWindowFocusChanged(hasFocus);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static interface OnActivityResultListener {
        void onActivityResult(BaseActivity act, int requestCode, int resultCode, Intent data);
    }

    /**
     * Handles one result through handleActivityResult, then removes itself in a runnable posted to
     * the UI handler. By then onActivityResult's loop and clear() have finished.
     */
    public static abstract class OnSingleActivityResultListener implements OnActivityResultListener{
        @Override
        public void onActivityResult(final BaseActivity activity, int requestCode, int resultCode, Intent data) {
            handleActivityResult(activity,requestCode,resultCode,data);
            ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                @Override
                public void run() {
                    activity.removeActivityResultListener(OnSingleActivityResultListener.this);
                }
            });
        }

        protected abstract void handleActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data);

    }
    /**
     * Sets the JVM default locale, then writes the locale into this activity's resource
     * configuration: through setLocale on API 24 (N) and above, and through the locale field below
     * that.
     */
    public void setSystemLocale(Locale locale) {
        Configuration configuration = getResources().getConfiguration();

        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            createConfigurationContext(configuration);
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } else {
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }
}
