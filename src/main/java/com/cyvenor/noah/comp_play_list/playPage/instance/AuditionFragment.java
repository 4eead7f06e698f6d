/*
 * Shows a contest audition list on FunctionalListFramgent. It loads pages from the contest API,
 * marks items as checked, and fetches evaluation votes for items around the current index. An
 * optional vid can come from the page params, from the launching intent in the standalone app, or
 * from a playback event; it is sent with the next request only and then cleared. A login listener,
 * registered in initData and removed in onDestroy, fetches votes and replays a cached follow
 * action on login, and unchecks every item on logout. Service events arriving through the base
 * class are routed by numeric code in onServiceCodeEvent, which subclasses may override.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.cyvenor.noah.comp_play_list.R;
import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.comp_play_list.ui.entrance.ActivityEntranceView;
import com.cyvenor.noah.comp_play_list.ui.entrance.EntranceView;
import com.cyvenor.noah.compc_play.api.FollowApi;
import com.cyvenor.noah.compc_play.common.PlaybackPrefs;
import com.cyvenor.noah.compc_play.player.AuditionPlayerManager;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.contest.EvaListModule;
import com.cyvenor.noah.datalib.contest.EvaluationVote;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowActionResult;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.RequestParams;
import com.cyvenor.noah.network.noahapi.NoahApiClient;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.event.Event;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.pro_framework.medium.popup.PopupManager;
import com.cyvenor.noah.pro_framework.service.login.listener.LoginStatusListener;
import com.cyvenor.noah.pro_framework.service.report.bussiness.ReportBusiness;
import com.cyvenor.noah.toolslib.AppStateUtil;
import com.cyvenor.noah.toolslib.cache.CacheUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class AuditionFragment extends FunctionalListFramgent {
    /**
     * Holds a vid to send with the next audition list request; requestData resets it to "" after
     * one use, so later pages do not repeat it.
     */
    private String pendingVid;
    /**
     * Set only in this class's requestData, from the login state, and read in processVideo; it
     * stays false until such a request is made.
     */
    private boolean autoCheckEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData runs before super.onCreate, so the login listener, empty tip and intent vid are
        // all set before the base class's onCreate runs.
        initData();
        super.onCreate(savedInstanceState);
    }

    protected void initData() {
        UserSession.getInstance().addLoginListener(checkListener);
        if (UserSession.getInstance().isLogin()) {
            UserSession.getInstance().refreshUserInfo();
        }
        setEmptyTip(getContext().getResources().getString(R.string.noah_audition_empty_tips));
        loadIntentArgs();
    }

    protected void loadIntentArgs() {
        // Intent extras are read only in the standalone app, and only while the fragment is
        // attached to an activity.
        if (!AppStateUtil.isStandaloneApp() || getActivity() == null) {
            return;
        }
        final Intent intent = getActivity().getIntent();
        readIntentVid(intent);
    }

    @Override
    protected EntranceView createEntranceView() {
        // A phone layout passes 2 to the entrance view and other layouts pass 4, both together
        // with this page's fpn.
        return AppStateUtil.isPhoneLayout() ? new ActivityEntranceView(2, getFpn()) : new ActivityEntranceView(4, getFpn());
    }

    private void readIntentVid(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            final String vid = bundle.getString("vid");
            final String type = bundle.getString("type");
            // A vid is kept only when it is non-empty and the type extra equals "qzfeedContest";
            // any other combination leaves pendingVid unchanged.
            if (!TextUtils.isEmpty(vid) && TextUtils.equals(type, "qzfeedContest")) {
                pendingVid = vid;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with addLoginListener in initData, so the listener does not outlive the fragment.
        UserSession.getInstance().removeLoginListener(checkListener);
    }

    @Override
    protected String getFpn() {
        return AppStateUtil.isStandaloneApp() ? "18" : "22";
    }

    @Override
    protected String getFpid() {
        return "";
    }

    @Override
    protected int getListType() {
        return 3;
    }

    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> netCallback) {
        // A non-empty params id takes precedence over pendingVid; only the source actually used is
        // cleared, so a pendingVid survives a request made with the params id.
        if (!TextUtils.isEmpty(getParams().id)) {
            RequestParams params = new RequestParams.Builder()
                    .add("pageNum", String.valueOf(getPageNum()))
                    .add("vid", getParams().id)
                    .build();
            // Captured at request time so processVideo marks items checked only if the user was
            // logged in when the page was asked for.
            autoCheckEnabled = UserSession.getInstance().isLogin();  //勾选权限以登录状态获取为准
            NoahApiClient.contest().getAuditionList(params, netCallback);
            getParams().id = "";    //跳转时传入的vid值用后清除
        } else {
            RequestParams params = new RequestParams.Builder()
                    .add("pageNum", String.valueOf(getPageNum()))
                    .add("vid", pendingVid)
                    .build();
            autoCheckEnabled = UserSession.getInstance().isLogin();  //勾选权限以登录状态获取为准
            NoahApiClient.contest().getAuditionList(params, netCallback);
            pendingVid = "";    //跳转时传入的vid值用后清除
        }
    }

    public boolean isSelectable() {
        return true;
    }

    @Override
    protected String getCacheKey() {
        return "audition_list";
    }

    @Override
    protected VideoInfo processVideo(VideoInfo item) {
        // When the last request was made while logged in, every item that passes through here is
        // marked checked.
        if (autoCheckEnabled) {
            item.setIsChecked(true);
        }
        return item;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses playback. Showing resumes only when the audition player manager reports
        // active: it first posts event 1075, then restarts playback on the loaded list, or reloads
        // from the first page if the list is empty.
        if (hidden) {
            pausePlay();
        } else if (AuditionPlayerManager.isActive()) {
            EventBus.getInstance().post(EventBuilder.build(1075, null));
            if (!getVideos().isEmpty()) {
                startPlay();
            } else {
                loadList(true);
            }
        }
    }

    @Override
    protected void parseEvent(Object event) {
        super.parseEvent(event);
        // Only Event instances reach onServiceCodeEvent; any other object is handled solely by the
        // base class.
        if (event instanceof Event) {
            Event e = (Event) event;
            onServiceCodeEvent(e.getCode(), e.getData());
        }
    }

    protected void onServiceCodeEvent(int code, Object param) {
        // 1058 refetches votes, and 1062 carries a vid String and reloads the list around it. 1009
        // passes an Integer payload to delayPlay and ignores any other payload type.
        if (code == 1058) {
            fetchVotes();
        } else if (code == 1062) {
            startPlayback((String) param);
        } else if (code == 1009) {
            if (param instanceof Integer) {
                delayPlay((Integer) param);
            }
        }
        // 收到1085消息时直接刷新列表，不经过本类的检查
        if (code == 1085) {
            super.refresh();
        }
    }

    private void startPlayback(final String vid) {
        // startPlayback sets pendingVid and refreshes from the first page; pendingVid is cleared
        // right after refresh returns, so the request must read it synchronously.
        pendingVid = vid;
        // Event 1063 is posted before the refresh that consumes pendingVid.
        EventBus.getInstance().post(EventBuilder.build(1063, null));
        refresh();
        pendingVid = "";
    }

    protected void fetchVotes() {
        int from = 0, to = 0;
        // A negative index means there is no current item, so nothing is fetched.
        final int position = getIndex();
        if (position < 0) {
            return;
        }
        int total = getVideos().size();
        String vids = "";
        // Lists of up to 20 items request votes for every item. Longer lists request up to 10
        // items from the index forward, then up to 10 before it. With 30 items at index 15, vids
        // come from 15..24 and then 14..5, with from 5 and to 24. At index 2 they come from 2..11,
        // then 1 and 0, with from 0 and to 11.
        if (total <= 20) {
            to = total - 1;
            for (int i = 0; i < total; i++) {
                vids = appendVid(i, vids);
            }
        } else {
            to = Math.min(total - 1, position + 10 - 1);
            for (int i = position; i < position + 10 && i < total; i++) {
                vids = appendVid(i, vids);
            }
            from = Math.max(0, position - 10);
            for (int i = position - 1; i >= position - 10 && i >= 0; i--) {
                vids = appendVid(i, vids);
            }
        }
        // appendVid skips checked items, so when every item in range is already checked the string
        // stays empty and no request is sent; an empty list also stops here.
        if (!TextUtils.isEmpty(vids)) {
            RequestParams params = new RequestParams.Builder().add("vids", vids).build();
            final int finalFrom = from;
            final int finalTo = to;
            NoahApiClient.contest().getEvaluationVotes(params, new NetCallback<BaseNetWorkModule<EvaListModule>>() {
                // Failures and errors leave the list and its check marks unchanged.
                @Override
                public void onFailure(BaseNetWorkModule<EvaListModule> responseData) {

                }

                @Override
                public void onSuccess(BaseNetWorkModule<EvaListModule> responseData) {
                    EvaListModule evaListModule = responseData.getData();
                    if (evaListModule != null) {
                        List<EvaluationVote> votes = evaListModule.getList();
                        if (votes != null) {
                            // Matching walks indices from..to against the current list; if the
                            // list shrank before the response arrives, the walk stops at its end.
                            for (int i = finalFrom; i <= finalTo && i < getVideos().size(); i++) {
                                // Every vote is compared against every item in the from..to range,
                                // so a returned vote whose vid lies outside that range is not
                                // applied.
                                for (EvaluationVote vote : votes) {
                                    VideoInfo item = getVideos().get(i);
                                    if (TextUtils.equals(vote.getVid(), item.getVid())) {
                                        EvaluationVote evaluationVote = item.getEvaluationVote();
                                        // An item lacking an EvaluationVote gets a new one, filled
                                        // like an existing one.
                                        evaluationVote = evaluationVote == null ? new EvaluationVote() : evaluationVote;
                                        // Items and remaining score are copied from the response,
                                        // and each matched item is marked checked, so appendVid
                                        // skips it on the next fetch.
                                        evaluationVote.setItems(vote.getItems());
                                        evaluationVote.setRemainScore(vote.getRemainScore());
                                        item.setEvaluationVote(evaluationVote);
                                        item.setIsChecked(true);
                                    }
                                }
                            }
                        }
                    }
                    // The adapter is notified even when the response carries no data or no votes.
                    notifyDataChanged(1);
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    /**
     * Appends the vid at index i to a comma-separated string only when that item is unchecked; "a"
     * followed by vid "b" gives "a,b", and an empty string takes the vid with no leading comma.
     */
    private String appendVid(int i, String vids) {
        VideoInfo video = getVideos().get(i);
        if (!video.isChecked()) {
            String vid = video.getVid();
            vids += !TextUtils.isEmpty(vids) ? "," + vid : vid;
        }
        return vids;
    }

    protected void loadList(boolean isRefresh) {
        // In the standalone app, when playback is not allowed and an activity exists, a popup is
        // queued instead of loading; without an activity the page loads anyway.
        if (AppStateUtil.isStandaloneApp()) {
            if (!PlaybackPrefs.isAllowed() && getActivity() != null) {
                PopupManager.getInstance().enqueue(3, new WeakActivityRunnable(getActivity()));
            } else {
                loadPage(isRefresh);
            }
        } else {
            loadPage(isRefresh);
        }
    }

    private void loadPage(boolean isRefresh) {
        if (isRefresh) {
            refresh();
        } else {
            loadMore();
        }
    }

    /**
     * Holds the activity through a weak reference, so a queued popup does not keep it reachable;
     * the dialog is shown only if the activity still exists when the popup runs.
     */
    private static class WeakActivityRunnable implements Runnable {

        private WeakReference<FragmentActivity> activityRef;

        public WeakActivityRunnable(FragmentActivity activity) {
            activityRef = new WeakReference<FragmentActivity>(activity);
        }

        @Override
        public void run() {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                com.cyvenor.noah.comp_play_list.dialog.DialogHelper.getInstance().show(activity, activity.getSupportFragmentManager());
            }
        }
    }

    private void syncUserData() {
        // A non-empty cached action is sent as a follow request. Success clears the cache and
        // reports the follow, while failure or error writes the same value back so a later login
        // tries it again.
        final String cached = CacheUtils.getPendingAction();
        if (!TextUtils.isEmpty(cached)) {
            FollowApi.follow("", "", cached, new NetCallback<BaseNetWorkModule<FollowActionResult>>() {
                @Override
                public void onSuccess(BaseNetWorkModule<FollowActionResult> responseData) {
                    CacheUtils.setPendingAction("");
                    ReportBusiness.reportFollow("", "", cached);
                }

                @Override
                public void onFailure(BaseNetWorkModule<FollowActionResult> responseData) {
                    CacheUtils.setPendingAction(cached);
                }

                @Override
                public void onError(Throwable e) {
                    CacheUtils.setPendingAction(cached);
                }
            });
        }
    }

    private LoginStatusListener checkListener = new LoginStatusListener() {
        @Override
        public void onLogin() {
            List<VideoInfo> videos = getVideos();
            // With no current index, position 0 is used; votes are fetched only if that item is
            // still unchecked.
            int position = getIndex() >= 0 ? getIndex() : 0;
            if (videos != null && position < videos.size()) {
                VideoInfo videoInfo = videos.get(position);
                if (!videoInfo.isChecked()) {
                    fetchVotes();
                }
            }
            // Cached follow actions are replayed only in the standalone app.
            if (AppStateUtil.isStandaloneApp()) {
                syncUserData();
            }
        }

        @Override
        public void onLogout() {
            // Logout unchecks every item, so the next fetchVotes call covers all of them again.
            List<VideoInfo> videos = getVideos();
            // getVideos() is iterated without a null check here, unlike onLogin.
            for (VideoInfo videoInfo : videos) {
                videoInfo.setIsChecked(false);
            }
        }
    };
}
