/*
 * Drives the channel list screen's data by starting requests for search hot words, the channel
 * list, layer config and play records. Results reach the UI through sendResult, which posts a
 * Message to the handler given at construction, with 1 for hot words, 3 for play records and 4 for
 * layer config. The channel list held by ChannelListDataManager at construction supplies page
 * types and the request timestamp. Two comparison methods decide whether a fresh list differs from
 * it. nextRecommendTime and vrsListRequesting are shared with the callback classes to throttle and
 * deduplicate requests.
 */
package com.cyvenor.ui.channel.list.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.mpdt.statistics.playrecord.HPPlayRecordEvent;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.net.entity.ChannelListEntity;
import com.cyvenor.personalcenter.main.me.LayerConfig;
import com.cyvenor.personalcenter.model.PlayRecordUploadEntity;
import com.cyvenor.personalcenter.helper.PersonalCenterHelper;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.channel.common.bean.SelectPlayRecordEntity;
import com.cyvenor.ui.channel.dynamic.net.ParamUrlBuilder;
import com.cyvenor.ui.channel.list.ChannelListDataManager;
import com.cyvenor.ui.channel.list.message.ChannelListMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 频道页业务.
 */
public class ChannelListModel<T extends Handler> {

    private final Context mContext;
    private final TaskStarter mTaskStarter;
    private final T mHandler;
    /**
     * Snapshot taken at construction; when it is null the search request sends page type "0" and
     * the channel request sends timestamp 0. Only the constructor assigns it in this class.
     */
    @Nullable
    ChannelListEntity cachedChannelList;
    private static final String TAG = "SelectedFragment";

    /**
     * Epoch millis before which requestSearchRecommend does nothing; the initial 0 lets the first
     * call through, and the hot-word callback moves it forward.
     */
    long nextRecommendTime = 0;
    /**
     * Set when a channel-list request starts; while it is true, further requestChannelList calls
     * return at once.
     */
    AtomicBoolean vrsListRequesting = new AtomicBoolean(false);

    public ChannelListModel(@NonNull TaskStarter taskStarter, @NonNull Context context, @NonNull T handler) {
        this.mHandler = handler;
        this.mContext = context;
        this.mTaskStarter = taskStarter;
        cachedChannelList = ChannelListDataManager.getInstance().getChannelList();
    }

    /**
     * 请求搜索框的默认值.
     */
    @WithTryCatchRuntime
    public void requestSearchRecommend(int tabIndex, @Nullable String searchHintText) throws Throwable {
        /* 未到下次请求时间则跳过 */
        if (System.currentTimeMillis() < nextRecommendTime) {
            return;
        }
        HttpParams httpParams = new ImgoHttpParams();

        String pageType = "0";
        // tabIndex selects the page type from the cached list; e.g. tabIndex 2 with only 2 cached
        // entries fails the size check, so the default "0" is sent.
        if (cachedChannelList != null && cachedChannelList.data != null && cachedChannelList.data.size() > tabIndex) {
            pageType = cachedChannelList.data.get(tabIndex).pageType;
        }
        httpParams.put("fstlvlId", pageType);
        // lastquery is added only for a non-null, non-empty hint.
        if (!TextUtils.isEmpty(searchHintText)) {
            httpParams.put("lastquery", searchHintText);
        }
        httpParams.put("platform", "mobile");

        // The callback receives the same pageType so it reads the matching key from the response.
        mTaskStarter.startTask("http://mobileso.example/mobile/recommend/v2", httpParams,
                new ChannelListModel$1(this, pageType));
    }

    public static final String searchHotWordsKey = "search_hot_words";
    public static final String hotWordSeparator = ",";

    /**
     * 请求vrs频道列表.
     */
    @WithTryCatchRuntime
    public void requestChannelList() throws Throwable {
        /* 防止重复加载 */
        if (vrsListRequesting.get()) {
            return;
        }
        vrsListRequesting.getAndSet(true);

        // ParamUrlBuilder appends the values below in the order they are added, so each value's
        // position matters; the last is the ordinal of the current age mode.
        ParamUrlBuilder urlBuilder = new ParamUrlBuilder("https://dc.example/dynamic/v1/channel/vrsList");
        urlBuilder.addParam(AppBaseInfoUtil.getVersionName());
        urlBuilder.addParam(AppBaseInfoUtil.getOsVersion());
        urlBuilder.addParam("5.0");
        urlBuilder.addParam("10100001");
        urlBuilder.addParam(AreaConfig.getAreaCodeString());
        urlBuilder.addParam("10");
        urlBuilder.addParam("0");
        urlBuilder.addParam(String.valueOf(AgeDataModel.getInstance().getAgeMode().ordinal()));

        HttpParams httpParams = new ImgoHttpParams();
        // Sends the cached list's timestamp, or 0 when there is no cached list.
        httpParams.put("timestamp", cachedChannelList == null ? 0L : cachedChannelList.timestamp);

        MLog.d("30", TAG, "频道列表数据请求:参数" + httpParams.getParamsMap().toString());
        UmengAnalytics.CoreApi.reportEvent("Api-channelTab", "start");
        // Start time passed to the callback, taken right after the start event is reported.
        final long startTaskTime = System.currentTimeMillis();
        mTaskStarter.setCacheEnabled(true)
                .build()
                .startTask(urlBuilder.toString()
                        , httpParams,
                        new ChannelListModel$2(this, startTaskTime)
                );
    }

    /**
     * Drops entries whose vclassId or title is empty, editing the list in place; null entries are
     * kept. After a removal i is decremented so the element that shifted into slot i is checked
     * next; e.g. removing b from [a, b, c] moves c to index 1, which is checked on the next pass.
     */
    private void removeInvalidEntries(@Nullable ChannelListEntity resultData) {
        if (resultData != null && resultData.data != null && !resultData.data.isEmpty()) {
            for (int i = 0; i < resultData.data.size(); i++) {
                final ChannelListEntity.DataBean dataBean = resultData.data.get(i);
                if (dataBean != null && (TextUtils.isEmpty(dataBean.vclassId) || TextUtils.isEmpty(dataBean.title))) {
                    resultData.data.remove(dataBean);
                    i--;
                }
            }
        }
    }

    /**
     * 当频道返回数据的时候，过滤掉无效数据.
     */
    @WithTryCatchRuntime
    final void filterInvalidData(@Nullable ChannelListEntity resultData) throws Throwable {
        // Mutates resultData itself and returns nothing.
        removeInvalidEntries(resultData);
    }

    /**
     * 频道数据是否发生变化.
     *
     * @param cacheDatas 内存缓存的频道列表.
     * @param newDatas   最新获取的频道列表.
     */
    private boolean hasNavDataChanged(@Nullable final ChannelListEntity cacheDatas, @Nullable final ChannelListEntity newDatas) {
        // Returns true (changed) when either side or its list is null, when sizes differ, when a
        // cached item is null, when a new item with customPosition 0 differs from the cached item
        // at the same index, or when a cached item matches no new item. A customPosition that
        // fails to parse counts as 1, so only position 0 is compared by index.
        if (cacheDatas == null || newDatas == null || cacheDatas.data == null || newDatas.data == null) {
            return true;
        }
        final List<ChannelListEntity.DataBean> cache = cacheDatas.data;
        final List<ChannelListEntity.DataBean> news = newDatas.data;
        final int count = news.size();
        if (count != cache.size()) {
            return true;
        }
        // e.g. cache [A,B] and new [B,A], neither custom, gives false, because each cached item is
        // found somewhere in the new list.
        for (int i = count - 1; i >= 0; i--) {
            final ChannelListEntity.DataBean cacheItem = cache.get(i);
            if (cacheItem == null) {
                return true;
            }
            //先取新数据
            ChannelListEntity.DataBean newItem = news.get(i);
            //如果是自定义频道并且发生变化;
            if (newItem != null && NumericUtil.parseInt(newItem.customPosition, 1) == 0 && !newItem.checkEquals(cacheItem)) {
                return true;
            }

            //检测缓存的频道是否仍存在;
            boolean existedOnce = false;
            // Each cached item is searched across the whole new list, so the work grows with the
            // square of the list size.
            for (ChannelListEntity.DataBean newItemTmp : news) {
                if (cacheItem.checkEquals(newItemTmp)) {
                    existedOnce = true;
                    break;
                }
            }
            if (!existedOnce) {
                return true;
            }
        }

        return false;
    }

    @WithTryCatchRuntime
    final boolean checkNavData(@Nullable final ChannelListEntity cacheDatas, @Nullable final ChannelListEntity newDatas) throws Throwable {
        // True means changed; reordering non-custom channels does not count as a change here.
        return hasNavDataChanged(cacheDatas, newDatas);
    }

    /**
     * 频道数据是否发生变化 检测内容包括顺序;
     *
     * @param cacheDatas 内存缓存的频道列表.
     * @param newDatas   最新获取的频道列表.
     */
    private boolean hasNavDataChangedBySort(@Nullable final ChannelListEntity cacheDatas, @Nullable final ChannelListEntity newDatas) {
        // Positional comparison: every index must hold items that checkEquals each other.
        if (cacheDatas == null || newDatas == null || cacheDatas.data == null || newDatas.data == null) {
            return true;
        }
        final List<ChannelListEntity.DataBean> cache = cacheDatas.data;
        // An empty list on either side counts as changed, even when both are empty;
        // hasNavDataChanged returns false for two empty lists.
        if (cache.isEmpty()) {
            return true;
        }
        final List<ChannelListEntity.DataBean> news = newDatas.data;
        if (news.isEmpty()) {
            return true;
        }
        final int count = news.size();
        final int count1 = cache.size();
        if (count != count1) {
            return true;
        }

        // e.g. cache [A,B] and new [B,A] returns true at index 0 here, while hasNavDataChanged
        // returns false for the same input when neither item is custom.
        for (int temp = 0; temp < count; temp++) {
            final ChannelListEntity.DataBean cacheItem = cache.get(temp);
            //先取新数据
            ChannelListEntity.DataBean newItem = news.get(temp);
            if (cacheItem == null || newItem == null) {
                return true;
            }
            if (!cacheItem.checkEquals(newItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 频道数据是否发生变化 检测内容包括顺序;
     *
     * @param cacheDatas 内存缓存的频道列表.
     * @param newDatas   最新获取的频道列表.
     */
    @WithTryCatchRuntime
    public boolean checkNavDataBySort(@Nullable final ChannelListEntity cacheDatas, @Nullable final ChannelListEntity newDatas) throws Throwable {
        return hasNavDataChangedBySort(cacheDatas, newDatas);
    }

    /**
     * 请求图层信息(内部先尝试 再获取)
     */
    @WithTryCatchRuntime
    public void requestLayerInfo() throws Throwable {
        // An entity LayerConfig already holds is posted at once as message 4 with no request;
        // otherwise the request starts with true as its first argument, and ChannelListModel$3
        // posts the result.
        if (LayerConfig.getInstance().getEntity() != null) {
            sendResult(4, ChannelListMessage.create(LayerConfig.getInstance().getEntity()));
        } else {
            LayerConfig.getInstance().requestLayerInfo(true, new ChannelListModel$3(this));
        }
    }

    /**
     * 请求播放记录
     */
    @WithTryCatchRuntime
    public void requestSelectPlayRecord() throws Throwable {
        // The event is reported with 1, 0, 0 just before either request starts; the path with no
        // local records reports nothing.
        HPPlayRecordEvent event = HPPlayRecordEvent.createEvent(mContext);
        // Logged-in users fetch their record from the server by identity. Otherwise up to 10 or 30
        // local records are uploaded in the body, and with no usable local records message 3 is
        // posted with a null object and no request is made.
        if (SessionManager.isUserLogined()) {
            HttpParams params = new HttpParams();
            params.put("uid", AppBaseInfoUtil.getUUId());
            params.put("ticket", AppBaseInfoUtil.getTicket());
            params.put("from", 2);
            params.put("osType", "android");
            params.put("version", AppBaseInfoUtil.getVersionName());
            params.put("did", AppBaseInfoUtil.getDeviceId());
            // 是否来自海外
            params.put("abroad", AreaConfig.getAreaCodeString());
            params.put("src", AppBaseInfoUtil.getSrcForReport());
            event.report(1, 0, 0);
            mTaskStarter.startTask("https://playhistory.example/playHistory/v2/tips/info", params, new ChannelListModel$4(this));
        } else {
            String playList = getPlayRecordList();
            if (TextUtils.isEmpty(playList)) {
                sendResult(3, null);
            } else {
                HttpParams params = new HttpParams();
                params.put("from", 2, HttpParams.Type.BODY);
                params.put("osType", "android", HttpParams.Type.BODY);
                params.put("version", AppBaseInfoUtil.getVersionName(), HttpParams.Type.BODY);
                params.put("did", AppBaseInfoUtil.getDeviceId(), HttpParams.Type.BODY);
                params.put("playList", playList, HttpParams.Type.BODY);
                // 是否来自海外
                params.put("abroad", AreaConfig.getAreaCodeString());
                params.put("src", AppBaseInfoUtil.getSrcForReport());
                event.report(1, 0, 0);
                mTaskStarter.startTask("https://playhistory.example/playHistory/v2/tips/detail", params, new ChannelListModel$5(this));
            }
        }
    }

    /**
     * 播放记录处理
     */
    @WithTryCatchRuntime
    final void handlertSelectPlayRecord(@Nullable SelectPlayRecordEntity.PlayRecord resultData) {
        // A null result posts nothing. A non-null result always posts message 3, and the second
        // event is reported only when the record has a non-zero vid and a non-empty title.
        if (resultData != null) {
            sendResult(3, ChannelListMessage.create(resultData));
            if (resultData.vid != 0 && !TextUtils.isEmpty(resultData.title)) {
                HPPlayRecordEvent.createEvent(mContext).report(2, resultData.vid, resultData.pid);
            }
        }
    }

    /**
     * 本地播放记录转为上传用的json.
     */
    @Nullable
    @WithTryCatchRuntime
    private String getPlayRecordList() throws Throwable {
        // Stays null when the database list is empty or every record taken is null, which the
        // caller treats as no local history.
        String playlistJson = null;
        List<PlayRecordEntityDB> playRecords = PlayRecordDBHelper.getList();
        if (!CollectionUtil.isEmpty(playRecords)) {
            List<PlayRecordUploadEntity> playRecordUploadEntities = new ArrayList<>();
            // e.g. with 50 stored records 10 are taken, or 30 when allowMoreRecords is true; with
            // 4 records all 4 are taken, in the order getList returns them.
            int needCount = 10;
            if (PersonalCenterHelper.allowMoreRecords()) {
                needCount = 30;
            }
            int count = Math.min(needCount, playRecords.size());
            for (int i = 0; i < count; i++) {
                PlayRecordEntityDB playRecordEntity = playRecords.get(i);
                if (playRecordEntity != null) {
                    playRecordUploadEntities.add(PersonalCenterHelper.toUploadEntity(playRecordEntity));
                }
            }
            if (!playRecordUploadEntities.isEmpty()) {
                playlistJson = JsonUtil.toJson(playRecordUploadEntities, PlayRecordUploadEntity.class);
            }
        }
        return playlistJson;
    }

    @Nullable
    public ChannelListEntity getCachedChannelList() {
        return cachedChannelList;
    }

    /**
     * The message is delivered to mHandler on that handler's looper thread, so callbacks that
     * finish on other threads reach the UI through it; obj may be null.
     */
    void sendResult(int what, ChannelListMessage obj) {
        Message.obtain(mHandler, what, obj).sendToTarget();
    }
}
