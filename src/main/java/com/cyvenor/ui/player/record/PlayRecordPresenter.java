/*
 * Runs the watch-history list shown beside the player: it loads pages of records, deletes chosen
 * ones, opens a record or its next episode, and moves a guest's local records into the account
 * after sign-in. Signed-in users page through the server using a time cursor. Guests read pages of
 * DEFAULT_PAGE_SIZE from the local database on a worker thread, and when online that page is sent
 * to the server to get full details. Worker tasks and HTTP replies are posted back as message
 * codes, which onHandleMessage passes to a handler method. The refreshing, loadingMore, removing
 * and merging flags gate new requests and together drive the loading indicator; the constructor
 * registers a sign-in listener that onDestroy must unregister.
 */
package com.cyvenor.ui.player.record;

import android.app.Activity;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.ImmersiveSeriesReportData;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.data.Ueec310301Data;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.mpdt.statistics.playrecord.HPPlayRecordEvent;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.R;
import com.rallerel.player.record.PlayRecordItem;
import com.rallerel.player.record.PlayRecordItemFilter;
import com.rallerel.player.record.PlayRecordItemRecord;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.router.MGRouter;
import com.cyvenor.commonmodel.PlayRecordEntityV3;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.personalcenter.helper.PersonalCenterHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.ui.base.http.callback.RecordHttpCallback;
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity;
import com.cyvenor.ui.login.compat.LoginEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放界面记录显示页
 */
final class PlayRecordPresenter extends BasePresenter2<PlayRecordContract.View2> {
    /**
     * Of the flags below, refreshing, loadingMore, removing and merging together make isRequesting
     * true. refreshing and loadingMore also tell the reply handlers whether a result replaces the
     * list or extends it. pageIndex starts at -1, so a guest load-more before any page computes
     * page -1 + 1 = 0.
     */
    private static final boolean DEBUG = false;
    /**
     * 分页请求记录条数
     */
    protected static final int DEFAULT_PAGE_SIZE = 30;
    /**
     * {@link SessionChangeListener}
     */
    protected static final int MSG_SESSION_CHANGED = 1;
    /**
     * 从本地加载历史
     */
    protected static final int MSG_LOAD_LOCAL = 2;
    /**
     * {@link RemoveLocalRecordTask}
     */
    protected static final int MSG_REMOVE_LOCAL = 5;
    /**
     * {@link #requestRecordRemove(List)}
     */
    protected static final int MSG_DELETE = 6;
    /**
     * {@link #requestPlayRecordMerge(String)}
     */
    protected static final int MSG_MERGE_PLAY = 7;
    /**
     * {@link #requestFavoriteRecordMerge(String)}
     */
    protected static final int MSG_MERGE_FAVORITE = 8;
    /**
     * 最后一条记录的时间，用于分页加载
     */
    private long lastRecordTime;
    /**
     * 请求时的过滤开关
     */
    private boolean requestFilter;
    /**
     * 是否更新过过滤按钮
     */
    private boolean filterChanged;
    /**
     * 待请求详情的本地记录页索引
     */
    private int savedPageNo;
    /**
     * 历史有没有合并
     */
    private boolean historyMerged;
    /**
     * 收藏有没有合并
     */
    private boolean favoriteMerged;
    /**
     * 是否已经加载完毕
     */
    private boolean noMoreData;
    /**
     * 是否在刷新
     */
    private boolean refreshing;
    /**
     * 是否在加载
     */
    boolean loadingMore;
    /**
     * 是否在删除记录
     */
    private boolean removing;
    /**
     * 是否在合并历史记录
     */
    private boolean merging;
    /**
     * 播放记录是否在合并
     */
    private boolean mergingPlay;
    /**
     * 历史收藏是否在合并
     */
    private boolean mergingFavorite;
    /**
     * 当前页索引
     */
    private int pageIndex = -1;
    /**
     * 当前登录状态
     */
    private boolean loggedIn = SessionManager.isUserLogined();
    /**
     * 监听登录状态
     */
    private SessionChangeListener sessionListener = new SessionChangeListener(this);
    /**
     * 配置是否允许过滤
     */
    private boolean filterEnabledConfig;
    /**
     * 是否打开过滤
     */
    private boolean filterOn;

    public PlayRecordPresenter(PlayRecordContract.View2 view) {
        super(view);
        // The listener holds this presenter until onDestroy removes it and calls its destroy. Both
        // filter values are read once here; saveFilter and revertFilterSwitch read the config
        // again later.
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        filterEnabledConfig = PersonalCenterHelper.isFilterConfigEnabled();
        filterOn = PersonalCenterHelper.isFilterSwitchOn();
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroy() {
        // Unregistering comes before destroy() so SessionManager stops calling the listener.
        // destroy() then drops the listener's presenter reference, so a change that is already on
        // its way posts nothing.
        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        if (null != sessionListener) {
            sessionListener.destroy();
            sessionListener = null;
        }
        super.onDestroy();
    }

    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(@NonNull Message msg) {
        // The cast of msg.obj depends on the sender. MSG_LOAD_LOCAL carries the result built by
        // RequestRecordTask. MSG_REMOVE_LOCAL and MSG_SESSION_CHANGED carry no object. The delete
        // and merge codes are the ones handed to each RecordHttpCallback, so their obj is read as
        // that reply's Result. Unknown codes fall through to default and are ignored.
        final int code = msg.what;
        switch (code) {
            case MSG_SESSION_CHANGED:
                // 登录状态发生变化
                handleMsgSessionChanged();
                break;
            case MSG_LOAD_LOCAL:
                // 加载本地缓存历史记录
                handleMsgLoadLocalPlayRecord((ResultLoadPlayRecordFromDB) msg.obj);
                break;
            case MSG_REMOVE_LOCAL:
                // 成功删除本地记录
                handleMsgRemoveLocalPlayRecord();
                break;
            case MSG_DELETE:
                // 删除历史记录
                handleMsgPlayRecordDelete((ReferenceHttpCallback.Result<JsonVoid>) msg.obj);
                break;
            case MSG_MERGE_PLAY:
                // 播放历史记录合并
                handleMsgMergePlay((ReferenceHttpCallback.Result<JsonVoid>) msg.obj);
                break;
            case MSG_MERGE_FAVORITE:
                // 收藏历史记录合并
                handleMsgMergeFavorite((ReferenceHttpCallback.Result<JsonVoid>) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新
     */
    @WithTryCatchRuntime
    public void onUpdate() {
        // Refreshes with the filter state already applied (filterOn), not with a switch position
        // that is still waiting for a reply.
        requestRecordRefresh(filterOn);
    }

    /**
     * 是否在请求中
     *
     * @return 是否在请求中
     */
    @WithTryCatchRuntime
    public boolean isRequesting() {
        // mergingPlay and mergingFavorite are not listed because merging is set while either of
        // them is running.
        return refreshing || loadingMore || removing || merging;
    }

    /**
     * 是否已经过滤
     *
     * @return 是否已经过滤
     */
    @WithTryCatchRuntime
    public boolean isFilter() {
        // filterOn changes only when a reply handler copies requestFilter into it, so right after
        // a switch click this still returns the old state.
        return filterOn;
    }

    @WithTryCatchRuntime
    private void saveFilter() {
        // Reading the config again undoes the forced true that onFilterClicked set. After saving,
        // requestRecordLogin sends isFilter only if the stored config allows it.
        PreferencesUtil.putBoolean("play_record_filter", filterOn);
        // 刷新过滤配置
        filterEnabledConfig = PersonalCenterHelper.isFilterConfigEnabled();
    }

    /**
     * 是否登录
     *
     * @return 是否登录
     */
    @WithTryCatchRuntime
    public boolean isLogin() {
        // Returns the cached state. It is updated in handleMsgSessionChanged, so it can lag
        // SessionManager until MSG_SESSION_CHANGED is handled.
        return loggedIn;
    }

    /**
     * 请求记录刷新
     *
     * @param isFilter 是否过滤
     * @return 是否正常执行
     */
    @WithTryCatchRuntime
    public boolean requestRecordRefresh(boolean isFilter) {
        return requestRecord(isFilter, true);
    }

    /**
     * 请求记录加载更多
     *
     * @param isFilter 是否过滤
     * @return 是否正常执行
     */
    @WithTryCatchRuntime
    public boolean requestRecordLoadmore(boolean isFilter) {
        // For guests a load-more reads page pageIndex + 1. For signed-in users it continues from
        // lastRecordTime, or ends at once once noMoreData is set.
        return requestRecord(isFilter, false);
    }

    /**
     * 删除记录
     *
     * @param list 要删除的记录
     * @return 是否能正常执行
     */
    @WithTryCatchRuntime
    public boolean requestRecordRemove(@Nullable List<PlayRecordItem> list) {
        // Returns false only when there is no TaskStarter or nothing to delete. A call made while
        // a removal is running returns true, but its list is dropped.
        TaskStarter starter = getTaskStarter();
        if (null == starter) {
            return false;
        }
        if (null == list || list.isEmpty()) {
            return false;
        }
        if (removing) {
            return true;
        }
        // 标记正在删除历史记录
        removing = true;
        // 切换UI显示状态
        toggleLoadingView();
        // Only type-1 items that carry an entity are sent. Each one is also removed from the local
        // store right away, and its playId is joined with commas. Example: playIds 11 and 12 give
        // "11,12,", which the trim below turns into "11,12".
        if (loggedIn) {
            int type;
            PlayRecordItemRecord recordItem;
            PlayRecordEntityV3.PlayListEntity entity;
            StringBuilder sb = new StringBuilder();
            List<String> list_VideoId = new ArrayList<>();
            for (PlayRecordItem item : list) {
                if (null != item
                        && 1 == (type = item.getType())) {
                    recordItem = (PlayRecordItemRecord) item;
                    if (null != (entity = recordItem.getEntity())) {
                        // 去除本地缓存记录
                        PersonalCenterHelper.removeLocalPlayRecord(String.valueOf(entity.vid));
                        list_VideoId.add(String.valueOf(entity.vid));
                        sb.append(entity.playId).append(",");
                    }
                }
            }
            String playId = sb.toString();
            // If no item qualified, playId stays an empty string and the request is still sent
            // with it.
            if (!TextUtils.isEmpty(playId)
                    && playId.endsWith(",")) {
                playId = playId.substring(0, playId.length() - 1);
            }

            // 远程删除播放记录
            HttpParams params = PersonalCenterHelper.createParams();
            params.put("playId", playId, HttpParams.Type.BODY);
            // The reply comes back as MSG_DELETE and goes through handleMsgPlayRecordDelete to
            // handleRecordRemove, which shows the toast and clears removing.
            starter
                    .prepare(true)
                    .request("http://playhistory.person.video-service.example/playHistory/v2/delete", params,
                            new RecordHttpCallback(this, MSG_DELETE));
        } else {
            // A guest's records exist only locally, so they are removed on a worker thread.
            // MSG_REMOVE_LOCAL then reports success without any check.
            ThreadManager.getCommonExecutorService()
                    .execute(new RemoveLocalRecordTask(this, list, MSG_REMOVE_LOCAL));
        }
        return true;
    }

    /**
     * 处理用户点击
     *
     * @param act               当前Activity
     * @param item              被点击的项
     * @param position          位置
     * @param currentVideoIndex 当前正在播放的视频的位置
     */
    @WithTryCatchRuntime
    public void onItemClicked(@Nullable Activity act, @Nullable PlayRecordItem item,
                              int position, int currentVideoIndex) {
        // Type codes decide the cast: 1 is a record, 3 the filter switch, 4 the sign-in prompt.
        // Any other type, or a null item, does nothing.
        if (null != item) {
            final int type = item.getType();
            if (1 == type) {
                // 点击记录
                onItemRecordClicked(act, (PlayRecordItemRecord) item,
                        position, currentVideoIndex);
            } else if (3 == type) {
                // 点击过滤开关
                onFilterClicked((PlayRecordItemFilter) item);
            } else if (4 == type) {
                // 点击“登录获取更多播放记录”
                LoginEntry.showLogin(21);
            }
        }
    }

    /**
     * 点击了播放记录
     *
     * @param act               {@link Activity}
     * @param item              {@link PlayRecordItemRecord}
     * @param position          位置
     * @param currentVideoIndex 当前正在播放的视频的位置
     */
    @WithTryCatchRuntime
    public void onItemRecordClicked(@Nullable Activity act, @Nullable PlayRecordItemRecord item,
                                    int position, int currentVideoIndex) {
        PlayRecordEntityV3.PlayListEntity entity = item.getEntity();
        // Entries marked as watch-only-OTT cannot be opened here, so the click is dropped before
        // anything is reported.
        if (entity == null || entity.isWatchOnlyOTT()) {
            return;
        }
        if (null == getView()) {
            return;
        }
        final int vid = entity.vid;
        // 埋点
        int pageId = currentVideoIndex + 1;
        int listId = 0;
        HPPlayRecordEvent.createEvent(BaseApplication.getContext())
                .reportRecordClick(pageId, entity.videoType, listId, vid, entity.point);
        String plid = "0";
        String clipId = "0";
        // pid is routed by pType: 2 sends it as plid, 3 as clipid, and any other value leaves both
        // "0". Example: pType 2 with pid 55 gives plid "55" and clipid "0".
        if (2 == entity.pType
                || 3 == entity.pType) {
            if (2 == entity.pType) {
                plid = String.valueOf(entity.pid);
            } else {
                clipId = String.valueOf(entity.pid);
            }
        }
        // 跳转
        if (entity.contentType == 1) {
            //互动点播页
            new MGRouter.Builder().create("/mgtv/InteractVodActivity")
                    .withString("videoid", String.valueOf(entity.vid))
                    .withString("plid", plid)
                    .withString("clipid", clipId)
                    .withLong("comment_id", -1)
                    .withInt("play_millis", 0)
                    .build()
                    .open(act);
        } else {
            // plid is always a number here ("0" or a pid), so parseInt cannot fail on it. The
            // immersive player is used only for a playlist (plid > 0) when the player play type is
            // 6. Its series report data is cleared first.
            if (!TextUtils.isEmpty(plid) && Integer.parseInt(plid) > 0 &&
                    PlayerConstants.getPlPlayType() == 6) {
                ImmersiveSeriesReportData.getInstance().clear();
                ImmersivePlayActivity.start(act, String.valueOf(entity.vid), plid);
            } else {
                // The start position is in milliseconds. isEnd 1 restarts at 0; otherwise
                // watchTime in seconds is scaled, so 95 becomes 95000.
                new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                        .withString("videoid", String.valueOf(entity.vid))
                        .withString("plid", plid)
                        .withString("clipid", clipId)
                        .withLong("comment_id", -1)
                        //播放完了则重新播，没有播放完则接着播
                        .withInt("play_millis", entity.isEnd == 1 ? 0 : entity.watchTime * 1000)
                        .build()
                        .open(act);
            }
        }
    }

    /**
     * 点击下一个
     *
     * @param act               {@link Activity}
     * @param item              {@link PlayRecordItemRecord}
     * @param currentVideoIndex 当前正在播放的视频的位置
     */
    @WithTryCatchRuntime
    public void onItemRecordNextClicked(@Nullable Activity act, @Nullable PlayRecordItem item,
                                        int currentVideoIndex) {
        // Works only on type-1 items. Unlike onItemRecordClicked, a null item is checked before it
        // is used.
        if (null != item
                && 1 == item.getType()) {
            PlayRecordEntityV3.PlayListEntity entity = ((PlayRecordItemRecord) item).getEntity();

            if (entity == null || entity.isWatchOnlyOTT()) {
                return;
            }

            // A nextVid of 0 means the record has no next episode, so nothing is reported or
            // opened.
            if (entity.nextVid == 0) {
                return;
            }
            int nextVid = entity.nextVid;
            int pageId = currentVideoIndex + 1;
            // listId 1 separates this next-episode click from a click on the record itself (0) in
            // the report.
            int listId = 1;
            HPPlayRecordEvent.createEvent(BaseApplication.getContext())
                    .reportRecordClick(pageId, entity.videoType, listId, nextVid
                            , entity.point);
            String plid = "0";
            String clipId = "0";
            if (2 == entity.pType
                    || 3 == entity.pType) {
                if (2 == entity.pType) {
                    plid = String.valueOf(entity.pid);
                } else {
                    clipId = String.valueOf(entity.pid);
                }
            }
            // The same immersive rule as a record click applies, but the page opens on nextVid.
            if (!TextUtils.isEmpty(plid) && Integer.parseInt(plid) > 0 &&
                    PlayerConstants.getPlPlayType() == 6) {
                ImmersiveSeriesReportData.getInstance().clear();
                ImmersivePlayActivity.start(act, String.valueOf(nextVid), plid);
            } else {
                // 跳转
                MGRouter.Builder builder = new MGRouter.Builder()
                        .create(entity.contentType == 1 ? "/mgtv/InteractVodActivity"
                                : "/mgtv/VodPlayerPageActivity")
                        .withString("videoid", String.valueOf(nextVid))
                        .withString("plid", plid)
                        .withString("clipid", clipId)
                        .withLong("comment_id", -1);
                builder.build()
                        .open(act);
            }
        }
    }

    /**
     * 合并历史记录和收藏记录
     *
     * @param jsonPlayRecordList     游客模式下多出来的播放记录
     * @param jsonFavoriteRecordList 游客模式下多出来的收藏记录
     */
    @WithTryCatchRuntime
    public void mergeFavAndHistory(@Nullable String jsonPlayRecordList, @Nullable String jsonFavoriteRecordList) {
        // An empty list counts as already merged, and no request is sent for it.
        if (TextUtils.isEmpty(jsonPlayRecordList)) {
            // 无需合并
            historyMerged = true;
        } else {
            // 合并历史看历史
            requestPlayRecordMerge(jsonPlayRecordList);
        }
        if (TextUtils.isEmpty(jsonFavoriteRecordList)) {
            // 无需合并
            favoriteMerged = true;
        } else {
            requestFavoriteRecordMerge(jsonFavoriteRecordList);
        }
        // merging is true only if at least one merge request went out. If neither went out, it is
        // false, no reply will call handleMergeRecord, and nothing here starts a refresh.
        merging = mergingPlay || mergingFavorite;
        // 切换UI显示状态
        toggleLoadingView();
    }

    /**
     * 请求记录
     *
     * @param isFilter 是否过滤
     * @param refresh  true表示刷新，false表示加载更多
     * @return 是否正常执行
     */
    @WithTryCatchRuntime
    private boolean requestRecord(boolean isFilter, boolean refresh) {
        // Unlike removal, a request already running stops this only when it is a refresh and
        // this is a logged-in load-more. It returns false only when no TaskStarter is available.
        boolean executed = false;
        if (null != getTaskStarter()) {
            if (!refresh && refreshing && loggedIn) {
                return true;
            }
            // Kept so the reply handlers can tell which filter state was asked for. filterOn is
            // not changed until a reply arrives.
            requestFilter = isFilter;
            if (refresh) {
                refreshing = true;
            } else {
                loadingMore = true;
            }
            // 切换UI显示状态
            toggleLoadingView();
            // Guests never hit the noMoreData shortcut; their paging ends when a page comes back
            // empty.
            if (loggedIn) {
                // A refresh clears noMoreData so paging can start over. A signed-in load-more
                // after the server already returned an empty page clears the flags and returns
                // true without a request.
                if (refreshing) {
                    noMoreData = false;
                } else if (loadingMore) {
                    if (noMoreData) {
                        resetRequestFlag();
                        return true;
                    }
                }
                // 登陆状态发送请求
                executed = requestRecordLogin();
            } else {
                // 未登录状态从缓存加载
                int pageNo = refresh ? 0 : (pageIndex + 1);
                ThreadManager.getCommonExecutorService().execute(new RequestRecordTask(this, pageNo));
                executed = true;
            }
        }
        return executed;
    }

    /**
     * 登录状态下请求播放记录
     *
     * @return true 成功发送请求
     */
    @WithTryCatchRuntime
    private boolean requestRecordLogin() {
        // 获取taskstarter
        TaskStarter taskStarter = getTaskStarter();
        if (null == taskStarter) {
            return false;
        }

        // 携带参数
        HttpParams params = PersonalCenterHelper.createParams();
        // beforeTime is the lastRecordTime taken from the previous server page. A refresh leaves
        // it out and gets the newest records.
        if (loadingMore) {
            // 分页参数
            params.put("beforeTime", Long.valueOf(lastRecordTime));
        }
        params.put("pageSize", Integer.valueOf(DEFAULT_PAGE_SIZE));

        // isFilter is sent only when the config allows it, or after onFilterClicked forced
        // filterEnabledConfig to true.
        if (filterEnabledConfig) {
            params.put("isFilter", Integer.valueOf(PersonalCenterHelper.toFilterFlag(requestFilter)));
        }
        params.put("isInteract", Integer.valueOf(1));
        // The seqId of this request is kept so the exposure report in handleMsgPlayRecord can use
        // it.
        ReportManager.currentSeqId = params.get("seqId");
        // 发送请求
        taskStarter.prepare(true).request("http://playhistory.bz.video-service.example/playHistory/v3/get", params,
                new PlayRecordPresenter$1(this));
        return true;
    }


    /**
     * 请求历史记录详细
     *
     * @param jsonPlayRecordList 包含索引的播放记录
     * @return 是否发送请求
     */
    @WithTryCatchRuntime
    private boolean requestHistoryInfo(@Nullable String jsonPlayRecordList) {
        // 获取taskstarter
        TaskStarter taskStarter = getTaskStarter();
        if (null == taskStarter) {
            return false;
        }
        // A page with no records has nothing to look up, so the flags are cleared here and the
        // list is not updated.
        if (TextUtils.isEmpty(jsonPlayRecordList)) {
            resetRequestFlag();
            return false;
        }

        // 携带参数
        HttpParams params = PersonalCenterHelper.createParams();
        // 写入
        params.put("isFilter", Integer.valueOf(PersonalCenterHelper.toFilterFlag(requestFilter)),
                HttpParams.Type.BODY);
        params.put("playList", jsonPlayRecordList, HttpParams.Type.BODY);
        params.put("isInteract", Integer.valueOf(1));
        // handleMsgPlayRecord later uses this value for its exposure report.
        ReportManager.currentSeqId = params.get("seqId");
        // 发送请求
        taskStarter.prepare(true).request(
                "http://playhistory.bz.video-service.example/playHistory/v3/getHistoryInfo", params,
                new PlayRecordPresenter$2(this));
        return true;
    }

    /**
     * 增加播放历史
     *
     * @param jsonPlayRecordList 播放记录
     * @return 是否发送请求
     */
    @WithTryCatchRuntime
    private boolean requestPlayRecordMerge(@Nullable String jsonPlayRecordList) {
        // 获取taskstarter
        TaskStarter taskStarter = getTaskStarter();
        if (null == taskStarter) {
            return false;
        }
        if (TextUtils.isEmpty(jsonPlayRecordList)) {
            return false;
        }
        // 标记正在合并
        mergingPlay = true;
        // 携带参数
        HttpParams params = PersonalCenterHelper.createParams();
        // 写入
        params.put("playList", jsonPlayRecordList, HttpParams.Type.BODY);
        // 发送请求
        taskStarter.prepare(true)
                .request("http://playhistory.person.video-service.example/playHistory/v2/add", params,
                        new RecordHttpCallback(this, MSG_MERGE_PLAY));
        // Always true at this point, because the request has been sent.
        return mergingPlay;
    }

    /**
     * 增加收藏历史
     *
     * @param jsonFavoriteRecordList 收藏记录
     * @return 是否发送请求
     */
    @WithTryCatchRuntime
    private boolean requestFavoriteRecordMerge(@Nullable String jsonFavoriteRecordList) {
        // 获取taskstarter
        TaskStarter taskStarter = getTaskStarter();
        if (null == taskStarter) {
            return false;
        }
        if (TextUtils.isEmpty(jsonFavoriteRecordList)) {
            return false;
        }
        // 标记正在合并
        mergingFavorite = true;
        // 携带参数
        HttpParams params = PersonalCenterHelper.createParams();
        // 写入
        params.put("type", "favorite", HttpParams.Type.BODY);
        // The guest favourites go to the sync endpoint as the "list" field, with type "favorite".
        // The reply comes back as MSG_MERGE_FAVORITE.
        params.put("list", jsonFavoriteRecordList, HttpParams.Type.BODY);
        // 发送请求
        taskStarter.prepare(true)
                .request("http://mobile.api.tv-station.example/user/sync", params,
                        new RecordHttpCallback(this, MSG_MERGE_FAVORITE));
        return mergingFavorite;
    }

    /**
     * 过滤点击
     *
     * @param item 过滤开关
     */
    @WithTryCatchRuntime
    private void onFilterClicked(@Nullable PlayRecordItemFilter item) {
        if (null != item) {
            // filterChanged marks a user toggle. The reply handlers then save the new state, and a
            // null reply makes revertFilterSwitch put the view's switch back.
            filterChanged = true;
            HPPlayRecordEvent.createEvent(BaseApplication.getContext())
                    .reportFilterClick(item.isSwitchOn() ? 1 : 0);
            // Forcing the config on makes requestRecordLogin send isFilter for this refresh.
            // saveFilter or revertFilterSwitch read the real config again afterwards.
            filterEnabledConfig = true;
            // The refresh uses the switch's new position; filterOn keeps the old one until a reply
            // arrives.
            requestRecordRefresh(item.isSwitchOn());
        }
    }

    @WithTryCatchRuntime
    private void handleMsgSessionChanged() {
        // Only a change between the cached loggedIn and SessionManager does anything. Repeated
        // notices with the same state return early.
        if (!loggedIn && SessionManager.isUserLogined()) {
            // 登陆成功
            loggedIn = true;
            // The merge flags are reset and every local record is read (the all = true task). Its
            // MSG_LOAD_LOCAL result leads to the merge dialog only if neither refreshing nor
            // loadingMore is set when it arrives. If a merge is already running, nothing is
            // reloaded, but the view is still told.
            if (!merging) {
                // 未处理时
                mergingPlay = false;
                mergingFavorite = false;
                historyMerged = false;
                favoriteMerged = false;
                // 开始处理
                merging = true;
                // 切换UI显示状态
                toggleLoadingView();
                ThreadManager.getCommonExecutorService().execute(new RequestRecordTask(this, true));
            }
        } else if (loggedIn && !SessionManager.isUserLogined()) {
            // 登出成功
            loggedIn = false;
            // 登出刷新未登陆态数据
            requestRecordRefresh(filterOn);
        } else {
            // 登录状态未变化
            return;
        }
        // 更新界面
        PlayRecordContract.View2 view = getView();
        if (null != view) {
            view.onLoginChanged(loggedIn);
        }
    }

    @WithTryCatchRuntime
    private void handleMsgLoadLocalPlayRecord(@Nullable ResultLoadPlayRecordFromDB result) {
        // A list request is waiting for this page. Otherwise the result belongs to the all-records
        // read started at sign-in.
        if (refreshing || loadingMore) {
            if (null != result && !TextUtils.isEmpty(result.playRecordJson)) {
                // Offline, the page is shown from the bare local entries (vid, pid and watchTime
                // only), with no server details. The finally block makes sure the page index, the
                // view update and the flag reset happen even if building the list throws.
                if (!NetworkUtil.isNetworkAvailable()) {
                    List<PlayRecordItem> listRecord = null;
                    try {
                        if (null != result.list && !result.list.isEmpty()) {
                            listRecord = new ArrayList<>();
                            PlayRecordItemRecord recordItem;
                            for (PlayRecordEntityV3.PlayListEntity item : result.list) {
                                if (null != item) {
                                    recordItem = new PlayRecordItemRecord();
                                    recordItem.setEntity(item);
                                    listRecord.add(recordItem);
                                }
                            }
                        }
                    } finally {
                        // 无网络
                        if (refreshing) {
                            // An offline refresh restarts at page 0; a load-more records the page
                            // it just read.
                            pageIndex = 0;
                        } else if (loadingMore) {
                            pageIndex = result.pageNo;
                        }
                        // 通知仅加载侧滑记录列表
                        PlayRecordContract.View2 view = getView();
                        if (null != view) {
                            if (refreshing) {
                                view.onRecordRefreshed(listRecord, null);
                            } else if (loadingMore) {
                                view.onRecordLoadedMore(listRecord, null);
                            }
                        }
                        resetRequestFlag();
                    }
                } else {
                    // Online, the page number is kept so handleMsgPlayRecord can set pageIndex
                    // after the details reply. The flags stay set until then.
                    savedPageNo = result.pageNo;
                    requestHistoryInfo(result.playRecordJson);
                }
            } else {
                // 通知仅加载侧滑记录列表
                PlayRecordContract.View2 view = getView();
                // An empty page clears the list on refresh. On load-more nothing is shown and
                // pageIndex does not move, so the next load-more asks for the same page again.
                if (null != view
                        && refreshing) {
                    view.onRecordRefreshed(null, null);
                }
                // 更新过滤状态
                filterOn = requestFilter;
                if (filterEnabledConfig || filterChanged) {
                    saveFilter();
                }
                resetRequestFlag();
            }
        } else {
            // merging is cleared before the dialog opens. After that, mergeFavAndHistory sets it
            // again, based on the merge requests it sends.
            if (merging) {
                merging = false;
                // 切换UI显示状态
                toggleLoadingView();
                if (null != result
                        && (!TextUtils.isEmpty(result.playRecordJson)
                        || !TextUtils.isEmpty(result.favoriteRecordJson))) {
                    // 通知展示，询问是否合并历史记录
                    PlayRecordContract.View2 view = getView();
                    if (null != view) {
                        view.showMergeRecordDialog(result.playRecordJson, result.favoriteRecordJson);
                    }
                } else {
                    // 无需合并，直接刷新记录
                    requestRecordRefresh(filterOn);
                }
            }
        }
    }

    @WithTryCatchRuntime
    final void handleMsgPlayRecord(boolean isLocal, @Nullable PlayRecordEntityV3 entity) {
        try {
            if (null == entity) {
                // With no entity, the view is not updated. The user's switch change is undone, and
                // the outer finally still clears the flags.
                revertFilterSwitch();
                return;
            }
            List<PlayRecordItem> listRecord = null;
            try {
                if (null == entity.data
                        || null == entity.data.playList
                        || entity.data.playList.isEmpty()) {
                    // Only an empty server page sets noMoreData, which makes the next signed-in
                    // load-more end without a request. An empty guest page does not set it.
                    if (!isLocal) {
                        noMoreData = true;
                    }
                    return;
                }
                if (!isLocal) {
                    // The paging cursor is taken only from server pages. Guest pages use pageIndex
                    // instead.
                    lastRecordTime = entity.data.lastRecondTime;
                }
                listRecord = new ArrayList<>();
                PlayRecordItemRecord recordItem;
                for (PlayRecordEntityV3.PlayListEntity item : entity.data.playList) {
                    if (null != item) {
                        recordItem = new PlayRecordItemRecord();
                        recordItem.setEntity(item);
                        listRecord.add(recordItem);
                    }
                }
            } finally {
                // 更新过滤状态
                if (filterOn != requestFilter) {
                    filterOn = requestFilter;
                }
                if (filterEnabledConfig || filterChanged) {
                    saveFilter();
                }
                PlayRecordContract.View2 view = getView();
                if (null == view) {
                    // 界面已销毁，直接结束
                    return;
                }
                // A refresh replaces the list and a load-more appends to it. listRecord is null
                // when the page was empty.
                if (refreshing) {
                    view.onRecordRefreshed(listRecord, entity);
                } else if (loadingMore) {
                    view.onRecordLoadedMore(listRecord, entity);
                }
            }
        } finally {
            // For guest pages the index is set only now, after the details came back: 0 on
            // refresh, or the saved page number on load-more.
            if (isLocal) {
                if (refreshing) {
                    pageIndex = 0;
                } else if (loadingMore) {
                    pageIndex = savedPageNo;
                }
            }
            resetRequestFlag();
        }
        // exposure
        ExposureEvent.createEvent(BaseApplication.getContext())
                .reportData("5", "111", "user_history", ReportManager.currentSeqId);
    }

    @WithTryCatchRuntime
    private void handleMsgRemoveLocalPlayRecord() {
        // The local removal task does not report failures, so this always shows the success toast.
        handleRecordRemove(true, null);
    }

    @WithTryCatchRuntime
    private void handleMsgPlayRecordDelete(@Nullable ReferenceHttpCallback.Result<JsonVoid> result) {
        // A server message, when the reply has one, replaces the default toast. A null result
        // counts as failure.
        String message = null;
        if (null != result) {
            if (result instanceof ReferenceHttpCallback.FailureResult) {
                message = ((ReferenceHttpCallback.FailureResult<JsonVoid>) result).getMessage();
            }
        }
        handleRecordRemove(null != result && result.isSuccess(), message);
    }

    @WithTryCatchRuntime
    private void handleMsgMergePlay(@Nullable ReferenceHttpCallback.Result<JsonVoid> result) {
        try {
            // On success, every local play record is deleted on a worker thread. On failure the
            // local records stay and historyMerged is false.
            if (null != result && result.isSuccess()) {
                // 播放历史合并成功
                historyMerged = true;
                ThreadManager.getCommonExecutorService()
                        .execute(new MergeHistoryTask());
            } else {
                // 播放历史合并失败
                historyMerged = false;
            }
        } finally {
            // 释放资源
            if (null != result) {
                // The finally block makes sure the result is released and mergingPlay is cleared,
                // so handleMergeRecord can see this request as finished even if the code above
                // throws.
                result.destroy();
            }
            // 标记合并结束
            mergingPlay = false;
            // 处理历史合并结果
            handleMergeRecord();
        }
    }

    @WithTryCatchRuntime
    private void handleMsgMergeFavorite(@Nullable ReferenceHttpCallback.Result<JsonVoid> result) {
        try {
            // On success, the local favourites are removed on a worker thread; on failure they are
            // kept.
            if (null != result && result.isSuccess()) {
                // 收藏历史合并成功
                favoriteMerged = true;
                ThreadManager.getCommonExecutorService()
                        .execute(new MergeFavoriteTask());
            } else {
                // 收藏历史合并失败
                favoriteMerged = false;
            }
        } finally {
            // 释放资源
            if (null != result) {
                result.destroy();
            }
            // 标记合并结束
            mergingFavorite = false;
            // 处理历史合并结果
            handleMergeRecord();
        }
    }

    @WithTryCatchRuntime
    private void handleMergeRecord() {
        // Waits until both merge requests have answered. Example: the play merge answers first
        // while the favourite merge is still pending, so nothing happens; when the favourite reply
        // comes, the list refreshes. The refresh runs whether the merges succeeded or failed.
        if (!mergingPlay
                && !mergingFavorite) {
            // 标记历史刷新结束
            merging = false;
            // 切换UI显示状态
            toggleLoadingView();
            // 刷新记录页
            requestRecordRefresh(filterOn);
        }
    }

    @WithTryCatchRuntime
    private void handleRecordRemove(boolean isSuccess, @Nullable String msg) {
        // A non-empty server message wins; otherwise the toast text follows isSuccess.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastShort(msg);
        } else {
            ToastUtil.showToastShort(isSuccess
                    ? R.string.play_record_toast_delete_success
                    : R.string.play_record_toast_delete_failure);
        }
        // The view reloads its list only after a successful removal.
        if (isSuccess) {
            PlayRecordContract.View2 view = getView();
            if (null == view) {
                return;
            }
            view.onRecordRemoved();
        }
        // Clears removing, so requestRecordRemove accepts the next removal.
        resetRequestFlag();
    }

    @WithTryCatchRuntime
    private void revertFilterSwitch() {
        // Acts only when the user toggled the switch. Otherwise the view's switch already matches
        // the applied state.
        if (filterChanged) {
            filterChanged = false;
            // 更新过滤状态
            filterEnabledConfig = PersonalCenterHelper.isFilterConfigEnabled();
            PlayRecordContract.View2 view = getView();
            if (null != view) {
                view.revertFilterSwitch();
            }
        }
    }

    @MainThread
    @WithTryCatchRuntime
    private void resetRequestFlag() {
        // merging is not cleared here; its own handlers clear it. Clearing filterChanged stops a
        // later reply from saving a toggle that was already handled.
        refreshing = false;
        loadingMore = false;
        removing = false;
        filterChanged = false;

        toggleLoadingView();
    }

    @MainThread
    @WithTryCatchRuntime
    private void toggleLoadingView() {
        PlayRecordContract.View2 view = getView();
        if (null != view) {
            // Called after every flag change, so the indicator shows whenever isRequesting is
            // true.
            view.setLoadingVisible(isRequesting());
        }
    }

    /**
     * 上报播放记录页面加载失败
     *
     * @param code        错误码
     * @param info        错误信息
     * @param traceObject 请求跟踪信息
     */
    @WithTryCatchRuntime
    final void checkReportUeecPageLoadFailed(int code, String info, HttpTraceObject traceObject) {
        PlayRecordContract.View2 view = getView();
        // Reports only when a trace exists and the view is still attached. The HTTP status, error
        // code, info and final URL are taken from the trace.
        if (null != traceObject && null != view) {
            UeecReporterUtil.reportPageLoadFailed("播放记录加载失败", new Ueec310301Data(traceObject.getHttpStatus(), code, info, traceObject.getFinalUrl()).getVodLob());
        }
    }

    /**
     * Carries one local read from the worker thread to MSG_LOAD_LOCAL. list stays null if the
     * database returned null, and playRecordJson stays null if the page held no records.
     */
    protected static final class ResultLoadPlayRecordFromDB {
        /**
         * 本地数据库获取的播放记录列表
         */
        public String playRecordJson;
        /**
         * 本地数据库收藏播放记录列表
         */
        public String favoriteRecordJson;
        /**
         * 本地记录转成的记录Entity
         */
        public List<PlayRecordEntityV3.PlayListEntity> list;
        /**
         * 页面索引
         */
        public int pageNo;
    }

    /** Hears sign-in changes and hands them to the presenter's thread (MSG_SESSION_CHANGED). */
    private static final class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        /**
         * Not final, so destroy() can drop it. After that, a late change posts no message.
         */
        private PlayRecordPresenter presenter;

        SessionChangeListener(PlayRecordPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onUserInfoChanged(@Nullable com.rallerel.imgo.entity.UserInfo userInfo) {
            // Only a message is posted; the session state is compared later, in
            // handleMsgSessionChanged.
            if (presenter != null) {
                presenter.sendEmptyMessage(MSG_SESSION_CHANGED);
            }
        }

        void destroy() {
            presenter = null;
        }
    }

    /**
     * A guest's records from the local store (newest first): one page (DEFAULT_PAGE_SIZE) for the
     * list, or all of them for the merge after sign-in, as the play list that the details and merge
     * requests send (JSON) and as list entries for an offline page. Posted as MSG_LOAD_LOCAL.
     */
    private static final class RequestRecordTask implements Runnable {
        private final PlayRecordPresenter presenter;
        private final int pageNo;
        private final boolean all;

        /**
         * Reads one page for the list; pageNo is 0-based.
         */
        RequestRecordTask(PlayRecordPresenter presenter, int pageNo) {
            this.presenter = presenter;
            this.pageNo = pageNo;
            this.all = false;
        }

        /**
         * Reads every record for the sign-in merge; pageNo stays 0.
         */
        RequestRecordTask(PlayRecordPresenter presenter, boolean all) {
            this.presenter = presenter;
            this.pageNo = 0;
            this.all = all;
        }

        @Override
        public void run() {
            // Runs on a common executor thread, so the database read stays off the presenter's
            // thread.
            List<com.rallerel.imgo.database.dao3.PlayRecordEntityDB> records = com.rallerel.player.playrecord.db.PlayRecordDBHelper.getList();
            ResultLoadPlayRecordFromDB result = new ResultLoadPlayRecordFromDB();
            result.pageNo = pageNo;
            if (records != null) {
                // Example: pageNo 2 gives from 60 and to min(size, 90). With 70 records that is
                // indexes 60 to 69. If from is past the end, the loop does not run and
                // playRecordJson stays null.
                int from = all ? 0 : pageNo * DEFAULT_PAGE_SIZE;
                int to = all ? records.size() : Math.min(records.size(), from + DEFAULT_PAGE_SIZE);
                List<com.rallerel.player.playrecord.entity.PlayRecordUploadEntity> upload = new ArrayList<>();
                result.list = new ArrayList<>();
                for (int i = from; i < to; i++) {
                    com.rallerel.imgo.database.dao3.PlayRecordEntityDB record = records.get(i);
                    com.rallerel.player.playrecord.entity.PlayRecordUploadEntity item = new com.rallerel.player.playrecord.entity.PlayRecordUploadEntity();
                    item.cid = record.getCid();
                    item.vid = record.getVid();
                    item.pid = record.getPid();
                    item.watchTime = record.getWatchTime();
                    item.updateTime = record.getUpdateTime();
                    upload.add(item);
                    // The list entry gets only vid, pid and watchTime. That is all the offline
                    // page can show.
                    PlayRecordEntityV3.PlayListEntity entity = new PlayRecordEntityV3.PlayListEntity();
                    entity.vid = record.getVid();
                    entity.pid = record.getPid();
                    entity.watchTime = record.getWatchTime();
                    result.list.add(entity);
                }
                if (!upload.isEmpty()) {
                    // Gson writes each upload entry with its cid, vid, pid, watchTime and
                    // updateTime. This is the JSON that the details and merge requests send.
                    result.playRecordJson = new com.google.gson.Gson().toJson(upload);
                }
            }
            // The result goes back to the presenter as MSG_LOAD_LOCAL, with pageNo included, even
            // when it is empty.
            Message msg = presenter.obtainMessage(MSG_LOAD_LOCAL);
            msg.obj = result;
            presenter.sendMessage(msg);
        }
    }

    /** A guest's ticked records leave the local store; then the presenter hears `what`. */
    private static final class RemoveLocalRecordTask implements Runnable {
        private final PlayRecordPresenter presenter;
        private final List<PlayRecordItem> items;
        private final int what;

        RemoveLocalRecordTask(PlayRecordPresenter presenter, List<PlayRecordItem> items, int what) {
            this.presenter = presenter;
            this.items = items;
            this.what = what;
        }

        @Override
        public void run() {
            if (items != null) {
                for (PlayRecordItem item : items) {
                    // Only record entries that carry an entity have a vid to remove. Other items
                    // in the list are skipped.
                    if (item instanceof PlayRecordItemRecord && ((PlayRecordItemRecord) item).getEntity() != null) {
                        PersonalCenterHelper.removeLocalPlayRecord(String.valueOf(((PlayRecordItemRecord) item).getEntity().vid));
                    }
                }
            }
            // Posted whatever the loop removed. The handler treats it as success.
            presenter.sendEmptyMessage(what);
        }
    }

    /** The guest play records went to the account: the local store is emptied. */
    private static final class MergeHistoryTask implements Runnable {
        @Override
        public void run() {
            // Deletes every local play record, not only the ones that were sent.
            com.rallerel.player.playrecord.db.PlayRecordDBHelper.deleteAll();
        }
    }

    /** The guest favourites went to the account: the local ones are removed. */
    private static final class MergeFavoriteTask implements Runnable {
        @Override
        public void run() {
            // Removes every local favourite, using the application context.
            com.rallerel.imgo.util.UserVideoCollectUtil.removeLocalAllCollects(BaseApplication.getContext());
        }
    }
}
