/*
 * Shows an uploader's profile with productions, likes and a further tab, and follows or unfollows
 * that uploader. The uuid comes from the bound VideoInfo when one is set, else from a host
 * implementing OwnerProvider, else getUuid2(). Follow (initTabStates) and unfollow
 * (bindExtraViews) flip the icons first and then call FollowApi. On success they broadcast events;
 * on failure they restore the icons. A follow made while logged out starts login, and
 * loginListener repeats it afterwards. Event 1021 sets three pending flags that onResume consumes
 * by reloading the lists.
 */
package com.cyvenor.noah.module_main.Page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.compc_play.api.FollowApi;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowActionResult;
import com.cyvenor.noah.datalib.person.FollowMsg;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.module_main.Page.base.UserFragment;
import com.cyvenor.noah.module_main.UserActivity;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.noahapi.NoahApiClient;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.login.listener.LoginStatusListener;
import com.cyvenor.noah.pro_framework.service.bus.EventDispatcher;
import com.cyvenor.noah.pro_framework.service.event.Event;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.toolslib.ResUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.youliao.R;

/**
 * 上传者信息页
 */

public class UpperInfoFragment extends UserFragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in onAttach.
     */
    private static final String KEY_SET_PADDING = "set_padding";
    private static final String KEY_IS_IN_VIEWPAGER = "is_in_viewpager";
    /**
     * These three flags are set together by event 1021, and each is cleared in onResume just
     * before its own reload, so one event causes one reload per list.
     */
    private boolean pendingInfoReload;
    private boolean pendingFollowReload;
    private boolean pendingPlayerReload;
    /**
     * Set only when the attaching Context implements OwnerProvider; otherwise it stays null.
     */
    private OwnerProvider ownerProvider;
    /**
     * Set only through bindVideo; while null, uuid lookups fall back to ownerProvider.
     */
    private VideoInfo videoInfo;

    /**
     * True from a logged-out follow tap until onLogin repeats it or the next onResume clears it.
     */
    private boolean pendingLoginFollow = false;
    private boolean setPadding = false;

    // 登录后补做待执行的关注
    private LoginStatusListener loginListener = new LoginStatusListener() {
        @Override
        public void onLogin() {
            // Repeats the follow only when the login was started by initTabStates.
            if (pendingLoginFollow) {
                pendingLoginFollow = false;
                initTabStates();
            }
        }

        @Override
        public void onLogout() {
        }
    };

    @Override
    @CallSuper
    protected void parseEvent(Object event) {
        if (event instanceof Event) {
            if (((Event) event).getType() == 1021) {
                // The reloads are deferred to onResume rather than run here.
                pendingInfoReload = true;
                pendingFollowReload = true;
                pendingPlayerReload = true;
            } else if (((Event) event).getType() == 1040) {//用户关注
                // Reacts only when the event's String data matches getUuid2(), and then switches
                // to the followed state without a network call.
                if (TextUtils.equals((String) ((Event) event).getData(), getUuid2())) {
                    followIcon.setVisibility(View.VISIBLE);
                    unfollowIcon.setVisibility(View.INVISIBLE);
                    setFollowed(true);
                }
            }
        }
    }

    /**
     * The two flags are stored in arguments so they survive recreation; onAttach reads them back.
     */
    public static UpperInfoFragment newInstance(boolean setPadding, boolean isInViewPager) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SET_PADDING, setPadding);
        args.putBoolean(KEY_IS_IN_VIEWPAGER, isInViewPager);
        UpperInfoFragment infoFragment = new UpperInfoFragment();
        infoFragment.setArguments(args);
        return infoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the listener lasts for the fragment's whole
        // lifetime.
        UserSession.getInstance().addLoginListener(loginListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OwnerProvider) {
            this.ownerProvider = (OwnerProvider) context;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            setPadding = arguments.getBoolean(KEY_SET_PADDING, false);
            boolean isInViewPager = arguments.getBoolean(KEY_IS_IN_VIEWPAGER, false);
            // DRAWERFragment creates this page with isInViewPager true, so this branch runs there.
            if (isInViewPager) {
                disableUserVisible();
            }
        }
    }

    @Override
    protected void initChildViews() {
        if (setPadding) {
            adjustHeadPadding();
        }

        // The uuid is taken from the bound video's owner ("" when it has no owner), then from
        // OwnerProvider; a null or empty uuid skips every load.
        String uuid = null;
        if (videoInfo != null) {
            uuid = videoInfo.getOwner() == null ? "" : videoInfo.getOwner().getUuid();
        } else if (ownerProvider != null) {
            uuid = ownerProvider.getOwnerUuid();
        }
        if (!TextUtils.isEmpty(uuid)) {
            refreshIfSelf(uuid);
            if (!TextUtils.isEmpty(uuid)) {
                // The profile response arrives in ownerCallback; the other three calls load the
                // lists for the same uuid.
                NoahApiClient.getInstance().getUpperInfo(uuid, ownerCallback);
                loadProductionsFor(uuid);
                loadLikesFor(uuid);
                reloadForTab(uuid);
            }
        }
    }

    private void updatePlaceholder() {
        bindUpperInfo();
    }

    /**
     * On success it stores the returned UpperInfo before rebinding; on failure or error it rebinds
     * whatever upper info is already held.
     */
    private NetCallback<BaseNetWorkModule<UpperInfo>> ownerCallback = new NetCallback<BaseNetWorkModule<UpperInfo>>() {
        @Override
        public void onFailure(BaseNetWorkModule<UpperInfo> result) {
            handleFailure(result);
        }

        @Override
        public void onSuccess(BaseNetWorkModule<UpperInfo> result) {
            handleSuccess(result);
        }

        public void handleSuccess(BaseNetWorkModule<UpperInfo> result) {
            setUpperInfo(result.getData());
            updatePlaceholder();
        }

        public void handleFailure(BaseNetWorkModule<UpperInfo> result) {
            updatePlaceholder();
        }

        @Override
        public void onError(Throwable errorResult) {
            updatePlaceholder();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A pending follow is dropped on every resume, so loginListener redoes it only if onLogin
        // arrives before the fragment resumes.
        pendingLoginFollow = false;
        refreshTabState();

        // Each list is reset before its reload: pendingInfoReload reloads likes,
        // pendingFollowReload productions, and pendingPlayerReload the tab loaded by loadMoreTab.
        if (pendingInfoReload) {
            pendingInfoReload = false;
            resetLikePage();
            loadLikes();
        }
        if (pendingFollowReload) {
            pendingFollowReload = false;
            resetProductionPage();
            loadProductions();
        }
        if (pendingPlayerReload) {
            pendingPlayerReload = false;
            resetContestPage();
            loadMoreTab();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseAdapter();
    }

    /**
     * When logged out it marks the follow as pending and starts login; loginListener sends the
     * follow once the login succeeds.
     */
    @Override
    protected void initTabStates() {
        // 未登录先去登录；已登录则先显示已关注，再请求关注接口
        if (!UserSession.getInstance().isLogin()) {
            pendingLoginFollow = true;
            PlayListManager.getInstance().login();
        } else {
            // The followed state is shown before the request, and the callbacks below revert it on
            // failure or error.
            followIcon.setVisibility(View.VISIBLE);
            unfollowIcon.setVisibility(View.INVISIBLE);
            setFollowed(true);

            // The arguments are the video's vid and rdata ("" without a video) and the owner uuid
            // from selectContestTab.
            FollowApi.follow(selectProductionTab(), getRdata(), selectContestTab(), new NetCallback<BaseNetWorkModule<FollowActionResult>>() {
                @Override
                public void onFailure(BaseNetWorkModule<FollowActionResult> result) {
                    handleFailure(result);
                }

                @Override
                public void onSuccess(BaseNetWorkModule<FollowActionResult> result) {
                    handleSuccess(result);
                }

                public void handleSuccess(BaseNetWorkModule<FollowActionResult> result) {
                    // 通知其他页面关注状态已变化
                    FollowMsg event = new FollowMsg(selectContestTab(), true);
                    // The unfollow path posts the same five events; only the FollowMsg flag and
                    // the toast differ.
                    EventDispatcher.getInstance().post(EventBuilder.build(1041, event));
                    EventDispatcher.getInstance().post(EventBuilder.build(1070, getUpperInfo()));
                    EventDispatcher.getInstance().post(EventBuilder.build(1006, null));
                    EventDispatcher.getInstance().post(EventBuilder.build(1035, null));
                    EventDispatcher.getInstance().post(EventBuilder.build(3054, getUpperInfo()));
                    ToastUtil.show(getString(R.string.noah_follow_success));
                }

                // Failure shows the server message and error shows a fixed string; both restore
                // the unfollowed state.
                public void handleFailure(BaseNetWorkModule<FollowActionResult> result) {
                    followIcon.setVisibility(View.INVISIBLE);
                    unfollowIcon.setVisibility(View.VISIBLE);
                    setFollowed(false);
                    ToastUtil.show(result.getMsg());
                }

                @Override
                public void onError(Throwable errorResult) {
                    followIcon.setVisibility(View.INVISIBLE);
                    unfollowIcon.setVisibility(View.VISIBLE);
                    setFollowed(false);
                    ToastUtil.show(getString(R.string.noah_follow_failure));
                }
            });
        }
    }

    @Override
    protected void bindExtraViews() {
        //取消关注
        unfollowIcon.setVisibility(View.VISIBLE);
        followIcon.setVisibility(View.INVISIBLE);
        setFollowed(false);
        // This mirrors the follow request in reverse, with the same arguments, but has no login
        // check.
        FollowApi.unfollow(selectProductionTab(), getRdata(), selectContestTab(), new NetCallback<BaseNetWorkModule<FollowActionResult>>() {
            @Override
            public void onFailure(BaseNetWorkModule<FollowActionResult> result) {
                handleFailure(result);
            }

            @Override
            public void onSuccess(BaseNetWorkModule<FollowActionResult> result) {
                handleSuccess(result);
            }

            public void handleSuccess(BaseNetWorkModule<FollowActionResult> result) {
                // 通知其他页面关注状态已变化
                FollowMsg event = new FollowMsg(selectContestTab(), false);
                EventDispatcher.getInstance().post(EventBuilder.build(1041, event));
                EventDispatcher.getInstance().post(EventBuilder.build(1070, getUpperInfo()));
                EventDispatcher.getInstance().post(EventBuilder.build(1006, null));
                EventDispatcher.getInstance().post(EventBuilder.build(1035, null));
                EventDispatcher.getInstance().post(EventBuilder.build(3054, getUpperInfo()));
                ToastUtil.show(getString(R.string.noah_success_removefollow));
            }

            public void handleFailure(BaseNetWorkModule<FollowActionResult> result) {
                followIcon.setVisibility(View.VISIBLE);
                unfollowIcon.setVisibility(View.INVISIBLE);
                setFollowed(true);
                ToastUtil.show(result.getMsg());
            }

            @Override
            public void onError(Throwable errorResult) {
                // Error restores the followed state without a toast, unlike failure, which shows
                // the server message.
                followIcon.setVisibility(View.VISIBLE);
                unfollowIcon.setVisibility(View.INVISIBLE);
                setFollowed(true);
            }
        });
    }

    public void updateVideo(VideoInfo videoInfo) {
        // Returns before the view exists, so a video passed this early is not stored.
        if (getView() == null)
            return;
        showNoticeIfNeeded();
        // Everything reloads when no upper info is held or the uuid is empty. Otherwise a full
        // reload runs only when the video owner's uuid differs from the formatted current uuid.
        // For example, with current X, owner X just rebinds, while owner Y resets the views and
        // loads again.
        if (isUpperInfoMissing() || TextUtils.isEmpty(getUuid2())) {
            refreshOnResume();
            loadVideo(videoInfo);
        } else if (!isUpperInfoMissing() && videoInfo != null) {
            UpperInfo ownerInfo = videoInfo.getOwner();
            String ownerId = ownerInfo != null ? ownerInfo.getUuid() : "";
            if (!TextUtils.equals(ResUtil.formatUuid(getUuid2()), ownerId)) {
                resetViews();
                refreshOnResume();
                loadVideo(videoInfo);
            } else {
                bindUpperInfo();
            }
        }
    }

    private void bindVideo(VideoInfo videoInfo) {
        if (videoInfo != null) {
            this.videoInfo = videoInfo;
            // The video's owner, which may be null, becomes the current upper info.
            setUpperInfo(this.videoInfo.getOwner());
        }
    }

    private void loadVideo(VideoInfo videoInfo) {
        bindVideo(videoInfo);
        loadUpperInfo();
        loadProductions();
        loadLikes();
        loadMoreTab();
    }

    /**
     * Implemented by a host activity to supply the uuid when no video is bound; detected in
     * onAttach.
     */
    public interface OwnerProvider {
        String getOwnerUuid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserSession.getInstance().removeLoginListener(loginListener);
    }

    private String selectProductionTab() {
        // Returns the bound video's vid, or "" without a video; it is the first argument of both
        // follow calls.
        return videoInfo != null ? videoInfo.getVid() : "";
    }

    private String getRdata() {
        return videoInfo != null ? videoInfo.getRdata() : "";
    }

    private String selectContestTab() {
        // Uses the same order as initChildViews, with a final fallback to getUuid2().
        if (videoInfo != null) {
            return videoInfo.getOwner() == null ? "" : videoInfo.getOwner().getUuid();
        } else if (ownerProvider != null) {
            return ownerProvider.getOwnerUuid();
        }
        return getUuid2();
    }

    @Override
    protected void onVisibleShown() {
        super.onVisibleShown();
        //在用户页内时不上报
        if (!(getActivity() instanceof UserActivity)) {
            // Both page-view reports carry the uuid from selectContestTab.
            String showUUid = selectContestTab();
            NoahReportManager.reportNewPv("noah_userProfile", showUUid);
            NoahReportManager.reportOldPv("100015", showUUid, "");
        }
    }
}
