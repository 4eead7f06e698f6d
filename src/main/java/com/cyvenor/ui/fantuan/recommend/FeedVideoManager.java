/*
 * A process-wide singleton that picks which feed row should autoplay and owns the PlayTransition
 * objects that play them. getPlayPosition scans the visible RecyclerView rows for the first item
 * with a video id and checks how much of its video area shows. autoPlay then tears down the
 * previous transition, unless it is in LEND state, and opens a new one. Transitions are kept in a
 * map by id, so a detail page can borrow the player via getTransitionInfo and hand it back through
 * selectTransition. currentTransition only weakly points at the active one, and network state
 * changes are forwarded to it.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.autoplay.PlayTransition;
import com.cyvenor.ui.fantuan.detailplay.FantuanDetailPlayActivity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

public class FeedVideoManager {
    public static final boolean DEBUG = false;
    private static final String tag = FeedVideoManager.class.getSimpleName();
    private static FeedVideoManager instance = null;

    private Context mContext;
    private boolean muted;

    /**
     * Cached device RAM in bytes. 0 means it has not been read yet; hasHighMemory loads it lazily.
     */
    private long totalMemory = 0l;
    private long gigabyte = 1024 * 1024 * 1024;
    private long twoGigabytes = 2 * gigabyte;
    private long threeGigabytes = 3 * gigabyte;
    private long fourGigabytes = 4 * gigabyte;

    private NetworkManager networkManager;

    @SuppressWarnings("unchecked")
    private HashMap<Integer, PlayTransition> transitions = new HashMap<Integer, PlayTransition>();

    public interface EventListener {
        void onReportStart(String collectionId, String videoId);

        void onReportEnd(String collectionId, String videoId);
    }

    public interface CompletionCallback {
        void onCompletion(int videoIndex);
    }

    @SuppressWarnings("unchecked")
    private WeakReference<PlayTransition> currentTransition = null;

    /**
     * Created lazily under the class lock. The constructor runs init, so the network listener is
     * registered once per process.
     */
    public static FeedVideoManager getInstance() {
        synchronized (FeedVideoManager.class) {
            return instance != null ? instance : (instance = new FeedVideoManager());
        }
    }

    /**
     * True only above 2 GB: a 3 GB device returns true, exactly 2 GB returns false. If memory
     * cannot be read, totalMemory stays 0 and the read is retried on the next call.
     */
    public boolean hasHighMemory() {
        if (totalMemory <= 0) {
            loadTotalMemory();
        }
        if (totalMemory > twoGigabytes) {
            return true;
        }
        return false;
    }

    public boolean isMute() {
        return muted;
    }

    public void setMute(boolean isMute) {
        if (isMute != muted) {
            muted = isMute;
        }
    }

    private FeedVideoManager() {
        init();
    }

    private void init() {
        mContext = BaseApplication.getContext();
        // A new manager starts muted.
        muted = true;
        FeedVideoDataManager.getInstance(mContext);
        networkManager = NetworkManager.getInstance();
        networkManager.addOnNetworkChangeListener(new OnNetworkChangedListener() {
            @Override
            public void onNetworkChanged(int state) {
                if (currentTransition != null && currentTransition.get() != null) {
                    currentTransition.get().handlePlayerState(state);
                }
            }
        });
    }

    /**
     * The cached value is replaced only by a positive totalMem, so a null ActivityManager leaves
     * it at 0.
     */
    private void loadTotalMemory() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        long total = 0;
        if (memoryInfo.totalMem > 0) {
            total = memoryInfo.totalMem;
        }
        if (total > 0) {
            totalMemory = total;
        }
    }

    /**
     * Returns the index of the first item in the inclusive range [start, end] whose feed has a
     * video with a non-null id, or -1. Both ends must be in range and non-null: start 2, end 5 on
     * a 5-item list returns -1 because index 5 is out of range.
     */
    private int findPlayableItemInRange(List<FantuanRecommendItem> list, int start, int end) {
        if (list == null || list.size() <= 0 || start > end || start < 0 || end < 0) {
            return -1;
        }
        if (list.size() <= start || list.size() <= end) {
            return -1;
        }

        if (list.get(start) == null || list.get(end) == null) {
            return -1;
        }

        for (; start <= end; start++) {
            FantuanRecommendItem item = list.get(start);
            if (item != null && item.feed != null && item.feed.video != null && item.feed.video.videoId != null) {
                return start;
            }
        }
        return -1;
    }

    @WithTryCatchRuntime
    private int getPlayVideoItemFromList(List<FantuanRecommendItem> list, int start, int end) {
        return findPlayableItemInRange(list, start, end);
    }

    public int getPlayPosition(RecyclerView recyclerView, List<FantuanRecommendItem> list, int startPos) {
        return getPlayPositionInner(recyclerView, list, startPos);
    }

    @WithTryCatchRuntime
    private int getPlayPositionInner(RecyclerView recyclerView, List<FantuanRecommendItem> list, int startPos) {
        if (recyclerView == null || list == null || list.size() <= 0) {
            return -1;
        }

        // The cast assumes the list uses a LinearLayoutManager.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();

        // A negative startPos means scanning starts from the first visible row. The scan always
        // ends at the last visible row.
        if (startPos < 0) {
            startPos = lm.findFirstVisibleItemPosition();
        }

        int end = lm.findLastVisibleItemPosition();

        if (startPos < 0 || end < 0) {
            return -1;
        }

        int playPos = getPlayVideoItemFromList(list, startPos, end);

        if (playPos < 0) {
            return -1;
        }


        // The candidate row must be laid out and contain the rlVideo view; otherwise no position
        // is chosen.
        CommonViewHolder holder = (CommonViewHolder) recyclerView.findViewHolderForAdapterPosition(playPos);
        if (holder == null || holder.getItemView() == null || holder.getView(R.id.rlVideo) == null) {
            return -1;
        }

        Rect localRect = new Rect();
        holder.getItemView().getLocalVisibleRect(localRect);
        // curTop is the video area's top relative to the list. A positive value means its top edge
        // sits below the list's top.
        int curTop = holder.getItemView().getTop() + holder.getView(R.id.rlVideo).getTop();
        //上边低于屏幕顶端
        if (curTop > 0) {
            // how far the video's bottom part reaches beyond the list's bottom edge
            int hasAppear = holder.getItemView().getBottom() - holder.getView(com.cyvenor.live.R.id.bottom).getHeight() - recyclerView.getHeight();
            // The row plays when the overhang is under half the video height. With a 400px video,
            // a 150px overhang plays, while a 250px overhang falls through and ends at -1.
            if (hasAppear > 0) {
                //体验优化 上边露出控件的1/2时 播放当前视频
                if (hasAppear < holder.getView(R.id.rlVideo).getHeight() / 2) {
                    return playPos;
                }
            }
            else{
                return playPos;
            }
        }
        // For a video whose top is above the list, this measures how far the row above its bottom
        // view still reaches into the list.
        int hasAppear = holder.getItemView().getBottom() - holder.getView(com.cyvenor.live.R.id.bottom).getHeight();
        if (curTop < 0) {
            //体验优化 上边露出控件的1/2时 播放当前视频
            if (hasAppear < holder.getView(R.id.rlVideo).getHeight() / 2) {
                // Too little is showing, so the search restarts from the next row. With a 400px
                // video and only 150px still visible, it moves on to playPos + 1. The recursion
                // ends because the start grows each time and the range is capped at the last
                // visible row.
                return getPlayPositionInner(recyclerView, list, playPos + 1);
            }
            else{
                return playPos;
            }
        }

        // Reached when curTop is exactly 0, or when a lower row overhangs by half its video or
        // more.
        return -1;
    }

    public void reportStats(String videoId) {
        FeedVideoDataManager.getInstance(null).report(videoId, null);
    }

    /**
     * hashCode is the map key of the clicked transition. The click report gets the previous page's
     * fpn and fpid, then the feed's report params, then isplay=1 if this feed's video id equals
     * the currently playing one (otherwise isplay=2), then the feed's own params.
     */
    public void openDetailPage(int hashCode) {
        PlayTransition transition = transitions.get(hashCode);
        if (transition == null) {
            return;
        }

        String fpnParam = "fpn=" + ReportParamsManager.getInstance().lastCpn +
                "&fpid=" + ReportParamsManager.getInstance().lastCpid;

        String paramsStr = null;

        if (transition != null && transition.getFeedBean() != null) {
            paramsStr = transition.getFeedBean().params;
            String reportParams = FantuanReportHelper.getHelper().getReportParams("7", transition.getFeedBean());
            if (!TextUtils.isEmpty(reportParams)) {
                fpnParam += "&" + reportParams;
            }
        }

        if (transition != null && transition.getFeedBean() != null && transition.getFeedBean().video != null &&
            TextUtils.equals(transition.getFeedBean().video.videoId, FantuanReportHelper.getHelper().playingVideoId)) {
            fpnParam += "&isplay=1";
        } else {
            fpnParam += "&isplay=2";
        }

        if (!TextUtils.isEmpty(paramsStr)) {
            fpnParam += "&" + paramsStr;
        }

        EventClickData data = new EventClickData(
                "fantuan",
                "7",
                fpnParam);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);

        // The click is reported before the detail page starts. A NullPointerException from the
        // start is caught and ignored, so the report is still sent.
        try {
            FantuanDetailPlayActivity.startWithTransition(mContext, transition.getFeedBean(), 4097, -1, hashCode);
        } catch (NullPointerException e) {
        }
    }

    @Nullable
    private PlayTransition getCurrentTransition() {
        return currentTransition == null || currentTransition.get() == null ? null : currentTransition.get();
    }

    @WithTryCatchRuntime
    public void autoPlay(CommonViewHolder holder, RecyclerView recyclerView, FeedListBean bean, int position, CompletionCallback completionCallback) {

        // If the same holder is already current, it resumes unless it is already playing, and no
        // new transition is made.
        PlayTransition transition = getCurrentTransition();
        if (transition != null && transition.getHolderHash() == holder.hashCode()) {
            if (transition.getTransitionState() != PlayTransition.TRANSITION_STATE.PLAYING) {
                transition.play();
            }
            return;
        }

        // A transition in LEND state is left alone so the borrower keeps its player. Any other
        // state is fully torn down and dropped from the map.
        if (transition != null && transition.getTransitionState() != PlayTransition.TRANSITION_STATE.LEND) {
            transition.stop();
            transition.destroy();
            transition.close();
            transitions.remove(transition.getId());
        }

        PlayTransition open = PlayTransition.create(mContext, holder, recyclerView, bean, position, completionCallback);
        open.open();
        currentTransition = new WeakReference<PlayTransition>(open);
        transitions.put(open.getId(), open);
        // Resets the static report flags so the new playback's start is reported and timed from
        // now.
        PlayTransition.sIsAllowStartReport = true;
        PlayTransition.sCreateTime = System.currentTimeMillis();

        String pn = ReportParamsManager.getInstance().pvFpn;
        // For pages other than these two, consumeEventId keeps whatever value it held before.
        if(TextUtils.equals(pn, "7232")) {//粉团首页我订阅的剧集列表
            PlayTransition.consumeEventId = "MyFantuanVideo-Consume";
        } else if(TextUtils.equals(pn, "7204")) {//搜索结果的剧集列表
            PlayTransition.consumeEventId = "FantuanSearchResultVideo-Consume";
        }

        currentTransition.get().startPlay();
    }

    /**
     * A lent transition is not stopped. currentTransition is cleared only when a teardown actually
     * happens.
     */
    public void stop() {
        PlayTransition transition = getCurrentTransition();

        if (transition != null && transition.getTransitionState() != PlayTransition.TRANSITION_STATE.LEND) {
            transition.stop();
            transition.destroy();
            transition.close();
            transitions.remove(transition.getId());
            currentTransition = null;
        }
    }

    /**
     * Acts only on a playing transition; in any other state it does nothing.
     */
    public void pause() {
        PlayTransition transition = getCurrentTransition();
        if (transition != null && transition.getTransitionState() == PlayTransition.TRANSITION_STATE.PLAYING) {
            transition.pause();
        }
    }

    /**
     * Restarts only from PAUSE.
     */
    public void play() {
        PlayTransition transition = getCurrentTransition();
        if (transition != null && transition.getTransitionState() == PlayTransition.TRANSITION_STATE.PAUSE) {
            transition.play();
        }
    }

    /**
     * Unlike play, this calls play() only when the state is already PLAYING.
     */
    public void resume() {
        PlayTransition transition = getCurrentTransition();
        if (transition != null && transition.getTransitionState() == PlayTransition.TRANSITION_STATE.PLAYING) {
            transition.play();
        }
    }

    /**
     * Takes back a player lent through getTransitionInfo. giveBackPlayer reports whether it
     * returned through the tunnel, and restoreFromTunnel runs only in that case.
     */
    public void selectTransition(PlayTransition.TransitionInfo info) {
        if (info == null) {
            return;
        }

        PlayTransition transition = transitions.get(info.getId());
        if (transition == null) {
            return;
        }

        boolean isFromTunnel = transition.giveBackPlayer(info);

        PlayTransition cur = getCurrentTransition();
        // The previous current transition is torn down only when it belongs to a different holder
        // and is not lent. Either way, the returned transition becomes current.
        if (cur == null || cur.getHolderHash() != transition.getHolderHash()) {
            //如果上一个不是当期期望恢复的播放任务  停掉任务，进行播放
            if (cur != null && cur.getTransitionState() != PlayTransition.TRANSITION_STATE.LEND) {
                cur.stop();
                cur.destroy();
                cur.close();
                transitions.remove(cur.getId());
            }
        }

        currentTransition = new WeakReference<PlayTransition>(transition);

        if (isFromTunnel) {
            transition.restoreFromTunnel();
        }
    }

    /**
     * Lends the player of the transition with this id. Returns null for an unknown id.
     */
    public PlayTransition.TransitionInfo getTransitionInfo(int transID) {
        PlayTransition playTransition = transitions.get(transID);

        return playTransition == null ? null : playTransition.lendPlayer();
    }

    /**
     * Marks the current transition recyclable via enableRecycle without stopping it or clearing
     * the reference.
     */
    public void releaseCurrent() {
        if (currentTransition != null && currentTransition.get() != null) {
            currentTransition.get().enableRecycle();
        }
    }

    /**
     * Forwarded to the current transition only. It does not touch the muted flag and does nothing
     * when there is no current transition.
     */
    public void setVolume(float pos) {
        PlayTransition transition = getCurrentTransition();
        if (transition != null) {
            transition.setVolume(pos);
        }
    }
}
