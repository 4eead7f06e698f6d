/*
 * Hosts a horizontal clip pager inside a parent fragment and keeps a shared play list, swipe
 * state, tab visibility and credits toasts in step with login, playback and EventBus events.
 * onAttach calls setUpSetting, which registers this fragment on the bus, adds the login and
 * play-state listeners and loads the play list when a user is logged in. onDestroy undoes those
 * registrations and clears the list. Playback start posts a message whose handler requests a
 * polling toast, which reschedules itself while the server returns no toast but a positive
 * duration. Bus events lock or unlock pager scrolling, post a tab-visibility event, or toggle full
 * screen and the parent tab bar.
 */
package com.cyvenor.ui.videoclips.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.notch.StatusBarHelper;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserTokenUtil;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.imgo.widget.RefreshableTab;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.MainEvent;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.player.listener.PlayStateListener;
import com.cyvenor.noah.module_main.Page.MainHorizontalViewPager;
import com.cyvenor.noah.module_main.Page.base.BaseHorizontalViewPager;
import com.cyvenor.noah.pro_framework.service.event.Event;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.screen.ScreenOrientationHandler;
import com.cyvenor.support.statusbar.StatusBarSupport;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.main.MainFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频切片
 */
public class YouLiaoVideoFramgment extends RootFragment implements RefreshableTab {

    /**
     * Message what value that schedules and cancels the polling toast request through sendMessage,
     * sendMessageDelayed and removeMessage.
     */
    private static final int REQUEST_TOAST_WHAT = 0x900;

    /**
     * Set in onInitializeUI from the root view and null before that, which is why setScrollLocked,
     * scrollToTop, onBack and onVisibleChanged check it.
     */
    private MainHorizontalViewPager viewPager;
    /**
     * Keeps the play list in step with login: a logged-in user reloads it, while a null or
     * logged-out user clears it. Added in registerListeners and removed in onDestroy.
     */
    private UserManager.OnUserInfoChangedListener loginStateListener = new UserManager.OnUserInfoChangedListener() {
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (userInfo != null && userInfo.isLogined()) {
                PlayListManager.getInstance().loadPlayList(getActivity());
            } else {
                PlayListManager.getInstance().clearPlayList(getActivity());
            }
        }
    };

    /**
     * Registration runs at attach time, before the view exists, so bus events and listener
     * callbacks can arrive while viewPager is still null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setUpSetting();
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_youliao;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle bundle) {
        super.onInitializeUI(view, bundle);
        //开放页面滑动
        setSwipeEnabled(true);
        // The layout's root view must be a MainHorizontalViewPager, or this cast throws
        // ClassCastException.
        viewPager = (MainHorizontalViewPager) view;
        viewPager.setScrollListener(new BaseHorizontalViewPager.OnScrollStateListener() {
            @Override
            public void onScrollStateChanged(int state) {
                // Settling hides the parent tab bar and turns swipe off; dragging turns both back
                // on. Other states leave them unchanged.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    setSwipeEnabled(false);
                    setParentTabVisible(false);
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    setSwipeEnabled(true);
                    setParentTabVisible(true);
                }
            }
        });
        // The child fragment manager nests the pager's page fragments under this fragment.
        viewPager.setFragmentManager(getChildFragmentManager());
        // The initial tab state mirrors whether the play list is currently showing.
        postTabVisibility(PlayListManager.isPlayListShow());
    }

    /**
     * Does nothing unless the parent is a MainFragment.
     */
    private void setParentTabVisible(boolean visible) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MainFragment) {
            ((MainFragment) fragment).showTab(visible);
        }
    }

    /**
     * The isRegistered guard stops a repeated call from registering twice, which EventBus rejects
     * with an exception.
     */
    private void registerListeners() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //注入
        YouLiaoInjecter.getInstance().init();
        //监听登录状态
        UserManager.getInstance().addUserInfoListener(loginStateListener);
        //已登录时加载播放列表数据
        if (UserManager.isLogin()) {
            // The listener added above only reacts to later login changes, so a user who is
            // already logged in needs this explicit first load.
            PlayListManager.getInstance().loadPlayList(getActivity());
        }
        //添加播放状态监听
        PlayListManager.getInstance().addPlayStateListener(playListListener);
    }

    @WithTryCatchRuntime
    private void setUpSetting() {
        // 调试环境下不捕获异常，其余情况捕获并上报
        if (UserTokenUtil.isDebugMode()) {
            registerListeners();
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            registerListeners();
        } else {
            // Only release builds reach this catch. If a throw happens partway through, the
            // registrations made before it stay in place, and onDestroy still removes them.
            try {
                registerListeners();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    //请求积分弹窗，没有弹窗时提示评论成功
    private void requestCreditsToast2() {
        // Type 5 marks this as the comment request, and the same 5 is passed to showToast. Cached
        // data reaching previewCache is ignored, so only the network result acts.
        HttpParams param = new ImgoHttpParams();
        param.put("type", 5);
        getTaskStarter().setCacheEnabled(true).startTask("https://credits.example/credits/toast", param, new ImgoHttpCallBack<CreditsTaskToastEntity>() {
            @Override
            public void previewCache(CreditsTaskToastEntity resultData) {
            }

            @Override
            public void success(CreditsTaskToastEntity resultData) {
                // Every success or failure shows something: a credits toast when one is returned,
                // otherwise the plain comment-success message.
                if (resultData != null && resultData.hasToast()) {
                    CreditsToastManager.getInstance().showToast(mContext, resultData, 5, "");
                } else {
                    MLog.e("0", "YouLiaoVideoFramgment", "requestCreditsToast() resultData.hasToast == false");
                    ToastUtil.show(getResources().getString(R.string.toast_commentsuccess_str));
                }
            }

            @Override
            public void failed(@Nullable CreditsTaskToastEntity resultData, int errorCode, int errorType, @Nullable String errorMsg, @Nullable Throwable throwable) {
                ToastUtil.show(getResources().getString(R.string.toast_commentsuccess_str));
            }
        });
    }

    /**
     * Connects playback to polling: start begins the cycle, stop cancels it, and a successful
     * comment triggers a one-off credits request.
     */
    private PlayStateListener playListListener = new PlayStateListener() {
        @Override
        public void onPlayStart() {
            sendMessage(REQUEST_TOAST_WHAT);
        }

        @Override
        public void onPlayStop() {
            // Removing the pending message keeps a delayed poll from firing after playback has
            // stopped.
            removeMessage(REQUEST_TOAST_WHAT);
        }

        @Override
        public void onCommentSuccess() {
            requestCreditsToast2();
        }

        @Override
        public void onPlayComplete() {

        }
    };

    /**
     * Only REQUEST_TOAST_WHAT is handled here. Other what values get only the superclass handling.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case REQUEST_TOAST_WHAT:
                requestPollingToast();
                break;
        }
    }


    /**
     * One step of the polling cycle, using type 2. It is started by onPlayStart and rescheduled
     * from its own success callback.
     */
    public void requestPollingToast() {
        HttpParams param = new ImgoHttpParams();
        param.put("type", 2);
        getTaskStarter().setCacheEnabled(true).startTask("https://credits.example/credits/toast", param, new ImgoHttpCallBack<CreditsTaskToastEntity>() {
            @Override
            public void previewCache(CreditsTaskToastEntity resultData) {
            }

            @Override
            public void success(CreditsTaskToastEntity resultData) {
                if (resultData != null && resultData.hasToast()) {
                    CreditsToastManager.getInstance().showToast(mContext, resultData, 2, "");
                } else {
                    MLog.e("0", "YouLiaoVideoFramgment", "requestCreditsToast() resultData.hasToast == false ");
                }
                // Polling continues only when no toast was returned and a duration is given. For
                // example, a duration of 30 gives 30000 ms, and the next poll runs 30 seconds
                // later. A shown toast, a null result or a duration of 0 or less removes the
                // pending message, ending polling until the next onPlayStart.
                if (resultData != null && !resultData.hasToast() && resultData.data.duration > 0) {
                    long time = resultData.data.duration * 1000L;
                    if (time > 0) {
                        sendMessageDelayed(REQUEST_TOAST_WHAT, time);
                    }
                } else {
                    removeMessage(REQUEST_TOAST_WHAT);
                }
            }
        });
    }

    /**
     * Both branches send the same MainEvent built with 8, differing only in the enabled flag.
     */
    private void postTabVisibility(boolean visible) {
        MainEvent bean = new MainEvent(8);
        if (visible) {
            bean.setEnabled(true);
            sendEventMessage(bean);
        } else {
            bean.setEnabled(false);
            sendEventMessage(bean);
        }
    }

    /**
     * Accepts any posted object and ignores everything that is not an Event. Ids 1017 and 1018
     * unlock scrolling and post visible tabs; 1999, 1997, 1995 and 1994 lock scrolling and post
     * hidden tabs. 1033 and 1034 only hide or show the parent tab, and 1086 and 1087 switch full
     * screen on or off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parseMessage(Object message) {
        if (message instanceof Event) {
            Event event = (Event) message;
            int id = event.getId();
            if (id == 1017) {
                setScrollLocked(false);
                postTabVisibility(true);
            } else if (id == 1018) {
                setScrollLocked(false);
                postTabVisibility(true);
            } else if (id == 1999) {
                setScrollLocked(true);
                postTabVisibility(false);
            } else if (id == 1997) {
                setScrollLocked(true);
                postTabVisibility(false);
            } else if (id == 1995) {
                setScrollLocked(true);
                postTabVisibility(false);
            } else if (id == 1994) {
                setScrollLocked(true);
                postTabVisibility(false);
            } else if (id == 1033) {
                setParentTabVisible(false);
            } else if (id == 1034) {
                setParentTabVisible(true);
            } else if (id == 1086) {
                ((ScreenOrientationHandler) PermissionHelper.getSupport(mContext, 3)).setFullScreen(getActivity(), true);
                // The parent tab bar is hidden once full screen has been requested.
                setParentTabVisible(false);
            } else if (id == 1087) {
                ((ScreenOrientationHandler) PermissionHelper.getSupport(mContext, 3)).setFullScreen(getActivity(), false);
                // Leaving full screen first resets the status bar, then reapplies its theme, then
                // shows the parent tab again.
                StatusBarHelper.reset(mContext);
                // The status bar follows the theme again: light icons at night, dark ones by day.
                ((StatusBarSupport) PermissionHelper.getSupport(mContext, 2)).setStatusBarDarkMode(getActivity(), !SkinManager.getInstance().isNightMode());
                setParentTabVisible(true);
            }
        }
    }

    /**
     * When locked is true, setNoScroll stops paging. The null check covers bus events that arrive
     * before the view is initialized.
     */
    private void setScrollLocked(boolean locked) {
        if (null != viewPager) {

            viewPager.setNoScroll(locked);
        }
    }

    /**
     * Only module 1245184 with event 8 is handled. The cast expects that pair to always be a
     * MainEvent and would throw ClassCastException otherwise.
     */
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        final int eventId = event.getModule();
        final int arrgId = event.getEvent();
        if (1245184 == eventId && 8 == arrgId) {
            MainEvent mEvent = (MainEvent) event;
            setSwipeEnabled(mEvent.enabled);
        }
    }

    /**
     * Swipe state is kept by PlayListManager per activity. The call is skipped while the fragment
     * is detached.
     */
    private void setSwipeEnabled(boolean isEnabled) {
        if (getActivity() != null) {
            PlayListManager.getInstance().setSwipeEnabled(getActivity(), isEnabled);
        }
    }

    /**
     * The tabs are shown only when this fragment is on top and the play list is showing; every
     * other combination hides them.
     */
    @Override
    protected void onSelectChangeInParent(boolean isTopFragment) {
        boolean isPlayListShow = PlayListManager.isPlayListShow();
        if (isTopFragment && isPlayListShow) {
            postTabVisibility(true);
        } else {
            postTabVisibility(false);
        }
    }

    /**
     * Tab refresh hook; it does nothing before the view exists.
     */
    @Override
    public void scrollToTop() {
        if (null != viewPager) {
            viewPager.scrollToTop();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the play list on exit and drops the login listener, play-state listener and
        // EventBus registration made in setUpSetting.
        super.onDestroy();
        //移除登录状态监听
        UserManager.getInstance().removeUserInfoListener(loginStateListener);
        PlayListManager.getInstance().removePlayStateListener(playListListener);
        //退出时候清除数据
        PlayListManager.getInstance().clearPlayList(getActivity());

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns true only when the pager exists and consumes the back press. False leaves the back
     * press to the caller.
     */
    public boolean onBack() {
        return viewPager != null && viewPager.onBack();
    }

    /**
     * Visibility changes affect the parent tab only while page index 1 is current. Becoming
     * visible hides the tab and becoming hidden restores it; other pages leave the tab unchanged.
     */
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (viewPager == null) {
            return;
        }
        if (viewPager.getCurrentItem() == 1) {
            if (visible) {
                setParentTabVisible(false);
            } else {
                setParentTabVisible(true);
            }
        }
    }
}
