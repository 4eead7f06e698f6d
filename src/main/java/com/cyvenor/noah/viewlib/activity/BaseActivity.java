/*
 * Base activity that tracks its own lifecycle phase in an int and registers itself on the default
 * EventBus and in ActivityRegistry from onCreate until onDestroy. Subclasses receive every bus
 * event on the main thread through onEventReceived, and can run code after each resume through
 * afterResume. Status bar styling is applied through overridable hooks. Activity-result and
 * permission-result callbacks are forwarded to listeners that are cleared after each delivery.
 * Static helpers set window fitting on the content root and clear input-method references that
 * point at views of a given context.
 */
package com.cyvenor.noah.viewlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.noah.toolslib.DeviceUtils;
import com.cyvenor.noah.toolslib.DeviceUtil;
import com.cyvenor.noah.viewlib.R;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类的Activity
 */
public class BaseActivity extends RootActivity {

    /**
     * Phases are numbered in the order the lifecycle normally reaches them. isActive depends on
     * this numeric order, so CREATED must stay the lowest live state and DESTROYED must stay above
     * all of them.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_CREATED = 1;
    private static final int STATE_RESTARTED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_RESUMED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_DESTROYED = 7;

    /**
     * Stays STATE_INIT until onCreate runs. finish() can set STATE_DESTROYED before onDestroy
     * actually happens.
     */
    private int lifecycleState = STATE_INIT;

    /** The screens set their own content (setContentView), so RootActivity inflates none. */
    @Override
    protected int obtainLayoutResourceId() {
        return 0;
    }

    /**
     * Final and fixed at -1, so subclasses cannot choose a title bar mode through this method.
     */
    protected final int getTitleBarMode() {
        return -1;
    }

    /**
     * Final, so subclasses hook in through onStatusBarRefreshed, which runs only after the parent
     * has finished refreshing.
     */
    @Override
    public final void refreshStatusBar() {
        super.refreshStatusBar();
        onStatusBarRefreshed();
    }

    protected boolean shouldReapplyStatusBar() {
        return false;
    }

    protected void onStatusBarRefreshed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this and the first
        // status bar setup run ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupStatusBar();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        lifecycleState = STATE_CREATED;
        ActivityRegistry.add(this);
        // A second status bar pass after super.onCreate. It runs only when both the device check
        // and the subclass opt-in are true, and the opt-in is false by default.
        if(DeviceUtils.isSpecialDevice() && shouldReapplyStatusBar()) {
            setupStatusBar();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the registry and the bus before the parent's teardown, so bus events stop
        // arriving before the activity is torn down.
        ActivityRegistry.remove(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        lifecycleState = STATE_DESTROYED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleState = STATE_STARTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume sets STATE_RESUMED before afterResume runs. markResumed only records the state.
        lifecycleState = STATE_RESUMED;
        afterResume();
    }

    /**
     * Records the resumed state without calling afterResume, unlike onResume.
     */
    protected void markResumed() {
        lifecycleState = STATE_RESUMED;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // finish() may already have set STATE_DESTROYED. This guard keeps that value through the
        // pause and stop that follow, so isActive stays false.
        if (lifecycleState != STATE_DESTROYED) {
            lifecycleState = STATE_PAUSED;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleState != STATE_DESTROYED) {
            lifecycleState = STATE_STOPPED;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStart follows right after this callback, so STATE_RESTARTED is seen only briefly
        // between the two.
        lifecycleState = STATE_RESTARTED;
    }

    @Override
    public void finish() {
        super.finish();
        lifecycleState = STATE_DESTROYED;
    }

    /**
     * Subscribing to Object means this receives every event posted on the default bus,
     * EventMessage posts included, on the main thread. Subclasses filter them in onEventReceived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(Object event) {
        onEventReceived(event);
    }

    protected void onEventReceived(Object event) {
    }

    /**
     * True from STATE_CREATED (1) through STATE_STOPPED (6). For example, a restarted activity (2)
     * counts as active, while one not yet created (0) or one finished (7) does not.
     */
    public boolean isActive() {
        return lifecycleState >= STATE_CREATED && lifecycleState < STATE_DESTROYED;
    }

    public boolean isStateResumed() {
        return lifecycleState == STATE_RESUMED;
    }

    public boolean isPaused() {
        return lifecycleState == STATE_PAUSED;
    }

    public boolean isStopped() {
        return lifecycleState == STATE_STOPPED;
    }

    public boolean isStateDestroyed() {
        return lifecycleState == STATE_DESTROYED;
    }

    protected void hideFragment(Fragment fragment) {
        // Ignores a null fragment or one that is not added. The commit runs immediately and allows
        // state loss, so it works after state is saved, but the hide may not survive a state
        // restore.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.noah_slide_left_in, R.anim.noah_slide_right_out);
        transaction.hide(fragment);
        transaction.commitNowAllowingStateLoss();
    }

    protected void showFragment(int containerId, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.noah_slide_right_in, R.anim.noah_slide_left_out);
        // Shows an already added fragment or adds it to containerId otherwise. containerId is used
        // only when adding, so a fragment already in another container stays there.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setContentFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // Acts on the first child of the activity's content frame, so it must be called after
        // content is set. Before that the child is null and nothing changes.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        if (rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            rootView.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * Walks three private InputMethodManager fields by reflection and clears each one that holds a
     * view of the given context. Fields holding null or a non-view are skipped, and a reflection
     * failure is printed before the loop moves to the next name.
     */
    public static void fixInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        String[] fieldNames = new String[] {"mCurRootView", "mServedView", "mNextServedView"};
        Field declaredField;
        Object obj;
        for(String name : fieldNames) {
            try {
                declaredField = inputMethodManager.getClass().getDeclaredField(name);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                obj = declaredField.get(inputMethodManager);
                if (obj == null || !(obj instanceof View)) {
                    continue;
                }
                // Compares contexts by identity, so a view whose context merely wraps this one
                // does not match.
                if (((View) obj).getContext() == context) {
                    declaredField.set(inputMethodManager, null);
                } else {
                    // the view belongs to another context, leave the remaining fields alone
                    return;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    protected void setupStatusBar() {
        // Only acts when the device supports it and the subclass allows it. It then makes the bar
        // translucent, and paints it with getStatusBarColorRes only when transparency is turned
        // off, which it is not by default.
        if(DeviceUtil.isStatusBarSupported() && isStatusBarColorEnabled()) {
            DeviceUtil.setTranslucentStatusBar(this);
            if(!shouldUseTransparentStatusBar()) {
                DeviceUtil.setStatusBarColor(this, getResources().getColor(getStatusBarColorRes()));
            }
        }
    }

    protected boolean isStatusBarColorEnabled() {
        return true;
    }

    protected int getStatusBarColorRes() {
        return R.color.noah_color_default_bg;
    }

    protected boolean shouldUseTransparentStatusBar() {
        return true;
    }

    protected int getStatusBarHeight(Context context) {
        return DeviceUtil.getStatusBarHeight(context);
    }

    protected void fitViewToStatusBar(View view) {
        DeviceUtil.fitViewToStatusBar(view);
    }

    protected boolean isImmersiveEnabled() {
        return false;
    }

    protected void afterResume() {

    }

    public static interface ActivityResultListener {
        public void onActivityResult2(BaseActivity activity, int requestCode, int resultCode, Intent data);
    }
    /**
     * Holds listeners for activity results. The list is emptied after each onActivityResult, so a
     * listener must be added again for every request it waits on.
     */
    private List<ActivityResultListener> activityResultListeners = new LinkedList<ActivityResultListener>();
    public void addActivityResultListener(ActivityResultListener listener) {
        activityResultListeners.add(listener);
    }
    public void removeActivityResultListener(ActivityResultListener listener) {
        activityResultListeners.remove(listener);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every listener receives every result, whatever the request code, so each listener must
        // check requestCode itself.
        for(ActivityResultListener listener : activityResultListeners) {
            listener.onActivityResult2(this, requestCode, resultCode, data);
        }
        activityResultListeners.clear();
    }

    public static interface PermissionResultListener {
        public void onRequestPermissionsResult2(BaseActivity activity, int requestCode, @NonNull String permissions[], @NonNull int[] grantResults);
    }
    /**
     * One-shot like the result listeners: cleared after each permission result, and every listener
     * sees every request code.
     */
    private List<PermissionResultListener> permissionResultListeners = new LinkedList<PermissionResultListener>();
    public void addPermissionResultListener(PermissionResultListener listener) {
        permissionResultListeners.add(listener);
    }
    public void removePermissionResultListener(PermissionResultListener listener) {
        permissionResultListeners.remove(listener);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for(PermissionResultListener listener : permissionResultListeners) {
            listener.onRequestPermissionsResult2(this, requestCode, permissions, grantResults);
        }
        permissionResultListeners.clear();
    }
}
