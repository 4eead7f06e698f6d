/*
 * Root activity that records its own lifecycle state, stays subscribed to the app EventBus from
 * onCreate to onDestroy, and offers status-bar styling and animated fragment show and hide. Each
 * lifecycle callback writes a state code to mState, and the isCreate, isResume, isPause, isStop
 * and isDestory queries read it. Bus events reach onEvent and are passed to parseEvent for
 * subclasses to override. The hooks isImmersiveEnabled, isSwipeBackEnabled,
 * isStatusBarColorDefault and getStatusBarColor let subclasses shape the status bar.
 */
package com.cyvenor.noah.pro_framework.medium.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.pro_framework.service.event.BusSubscriber;
import com.cyvenor.noah.pro_framework.service.event.EventBus;
import com.cyvenor.noah.pro_framework.service.event.MessageListener;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.res.ResourceIds.ColorResources;
import com.cyvenor.noah.toolslib.DeviceUtil;

public class BaseActivity extends RootActivity implements MessageListener {

    /**
     * Codes are ordered: isCreate treats any value from CREATE up to STOP as alive, so new states
     * must keep that numeric order.
     */
    private static final int OTHER = 0;
    private static final int CREATE = 1;
    private static final int RESTART = 2;
    private static final int START = 3;
    private static final int RESUME = 4;
    private static final int PAUSE = 5;
    private static final int STOP = 6;
    private static final int DESTORY = 7;
    private BusSubscriber eventSubscriber;
    private int mState = OTHER;

    @Override
    protected int obtainLayoutResourceId() {
        return -1;
    }

    @Override
    public void refreshStatusBar() {
        super.refreshStatusBar();
        onStatusBarRefreshed();
    }

    protected boolean isImmersiveEnabled() {
        return false;
    }

    protected void onStatusBarRefreshed() {

    }

    /**
     * Window features must be requested before content is set, so requestWindowFeature and the
     * first applyStatusBar come before super.onCreate. applyStatusBar runs a second time only when
     * isImmersiveEnabled returns true.
     */
    protected void onCreate(android.os.Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        applyStatusBar();
        super.onCreate(savedInstanceState);

        PlayListManager.getInstance().init(getApplication());

        // The same subscriber is unregistered in onDestroy, so this field must not be replaced
        // while it is registered.
        eventSubscriber = new BusSubscriber(this);
        EventBus.getInstance().register(eventSubscriber);
        mState = CREATE;
        if (isImmersiveEnabled()) {
            applyStatusBar();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(eventSubscriber);
        super.onDestroy();
        mState = DESTORY;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mState = START;
    }

    /**
     * mState is not set to RESUME here; isResume stays false until a subclass calls
     * setResumedState.
     */
    @Override
    protected void onResume() {
        super.onResume();

        onResumeExtra();
    }

    protected void setResumedState() {
        mState = RESUME;
    }

    protected void onResumeExtra() {
    }

    protected int getStatusBarHeight(Context context) {
        return DeviceUtil.getStatusBarHeight(context);
    }

    /**
     * finish sets DESTORY before the system pauses and stops the activity. This check keeps that
     * state, so isCreate stays false once finishing has begun.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mState != DESTORY) {
            mState = PAUSE;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mState != DESTORY) {
            mState = STOP;
        }
    }

    /**
     * onStart follows and overwrites RESTART with START.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mState = RESTART;
    }

    @Override
    public void finish() {
        super.finish();
        mState = DESTORY;
    }

    @Override
    public void onEvent(Object event) {
        parseEvent(event);
    }

    protected void parseEvent(Object event) {

    }

    /**
     * 返回 Activity 是否已创建，并且尚未被销毁掉
     */
    public boolean isCreate() {
        // After onStop (6): 1 <= 6 < 7 gives true. After finish (7) or before onCreate (0) it
        // gives false.
        return mState >= CREATE && mState < DESTORY;
    }

    public boolean isResume() {
        return mState == RESUME;
    }

    public boolean isPause() {
        return mState == PAUSE;
    }

    public boolean isStop() {
        return mState == STOP;
    }

    public boolean isDestory() {
        return mState == DESTORY;
    }


    /**
     * 关闭 fragment
     */
    protected void hideFragment(Fragment fragment) {
        // Ignores null or unadded fragments. The commit runs at once and allows state loss, so it
        // does not throw after state is saved, but the change may not survive recreation.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(ResourceIds.anim.noah_slide_left_in, ResourceIds.anim.noah_slide_right_out);
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    /**
     * 显示 fragment
     */
    protected void showFragment(int contentId, Fragment fragment) {
        // Shows the fragment if it is already added; otherwise adds it to the container with id
        // contentId.
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(ResourceIds.anim.noah_slide_right_in, ResourceIds.anim.noah_slide_left_out);
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(contentId, fragment);
        }
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    protected void applyStatusBar() {
        // Nothing happens unless translucent status is supported and swipe back is enabled. The
        // color is applied only when a subclass makes isStatusBarColorDefault return false.
        if (DeviceUtil.isTranslucentStatusSupported() && isSwipeBackEnabled()) {
            // 设置状态栏透明
            DeviceUtil.setTranslucentStatus(this);
            // 对statusbar着色
            if (!isStatusBarColorDefault()) {
                DeviceUtil.setStatusBarColor(this, getStatusBarColor());
            }
        }
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected int getStatusBarColor() {
        return ColorResources.noah_color_default_bg;
    }

    protected boolean isStatusBarColorDefault() {
        return true;
    }
}
