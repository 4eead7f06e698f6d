/*
 * Sends playback errors, empty play-URL cases, recommendation shows and clicks, and VIP
 * purchase-entry events to statistics services, as one of the player's report callbacks. Error
 * paths fill an ImgoErrorStatisticsData builder with device, decoder and video details taken from
 * inherited state (player, currentVideoId, videoDetail, URLs) and post it through
 * StatisticsReport. Recommendation methods first turn recommendation data into a RecommendParams
 * holder via getRecommendParams, then pass its fields to RecommendEvent. Both event objects are
 * created only in initReportEvent, so that must run before any method that uses them; most
 * playback lifecycle callbacks here do nothing.
 */
package com.rallerel.player.report.reporter;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.mpdt.statistics.recommand.RecommendEvent;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.util.StatisticsReport;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.interfaces.BasePlayReportCallback;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;
import com.rallerel.player.interfaces.PlayReportCallBack;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonUtil;

import java.util.List;

/**
 * OtherReporter
 * 用于其他数据的上报
 */
public class OtherReporter extends BasePlayReportCallback implements PlayReportCallBack{
    /**
     * Sends recommendation show and click events; stays null until initReportEvent runs.
     */
    protected RecommendEvent mOT_RecommendEvent;
    /**
     * Sends VIP purchase-entry events and keeps the pt set through setMPPPT; also null until
     * initReportEvent runs.
     */
    protected MppEvent mMppEvent;

    public OtherReporter(ImgoPlayerReportInterface reportInterface) {
        super(reportInterface);
    }

    @Override
    public void initReportEvent(ImgoPlayerReportInterface reportInterface) {
        // Base setup runs first, then both events are created from mContext.
        super.initReportEvent(reportInterface);
        mMppEvent = MppEvent.createEvent(mContext);
        mOT_RecommendEvent = RecommendEvent.createEvent(mContext);
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStartBuffer(int postition) {

    }

    @Override
    public void onPlayEndBuffer(int position) {

    }

    @Override
    public void onPlayChangeStart(int position) {
    }

    @Override
    public void onPlayChangeEnd(int position) {
    }

    @Override
    public void onPlayCompletion() {
    }

    @Override
    public void onPlayFinish() {
    }

    @Override
    public void onPlayTick(int position, int duration) {
    }

    @Override
    public void onPlayRenderStart(int elapsed,int buffer) {
    }

    /**
     * Reports a local-file playback error. The code is "21." + code + ".ex" + what, with any minus
     * sign in what turned into an underscore: code 3 and what -5 give "21.3.ex_5". Nothing is sent
     * while player is null. Both the url and the proxyUrl details carry localPath.
     */
    @Override
    public void onPlayError(int code, int what, String playerType) {
        if(null != player){
            ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
            String errorcode = "21." + code + ".ex"
                    + String.valueOf(what).replace("-", "_");
            builder.addErrorCode(errorcode);
            builder.addErrorDesc(mContext.getString(R.string.local_video_can_not_play))
                    .addErrorDetail("video_type", playerType)
                    .addErrorDetail("player_type",player.isHardware() ? "IMGO_HW" : "IMGO_SW")
                    .addErrorDetail("mp_version",player.getPlayerVersion())
                    .addErrorDetail("proxystatus", Constants.YF_OPEN)
                    .addErrorDetail("isBeforeFirstFrame", player.isBeforeFirstFrame())
                    .addErrorDetail("curPosition", currentPosition)
                    .addErrorDetail("errorMessage",player.getErrorMsg()
                            + ",packageName:" + AppBaseInfoUtil.getPackageName())
                    .addErrorDetail("mf", AppBaseInfoUtil.getMf())
                    .addErrorDetail("chip", AppBaseInfoUtil.getChipMf())
                    .addErrorDetail("decoder_type", ImgoPlayer.getH264Decoder())
                    .addErrorDetail("sdk_version", AppBaseInfoUtil.getApiLevel())
                    .addErrorDetail("videoId",currentVideoId)
                    .addErrorDetail("url",localPath)
                    .addErrorDetail("proxyUrl",localPath)
                    .addErrorDetail("videoInfo",
                            videoDetail != null ? JsonUtil.toJson(videoDetail, PlayerInfoEntity.VideoInfo.class) : "")
                    .build();

            StatisticsReport.getInstance().postErrorJson(builder.build());
        }
    }

    @Override
    public void onErrorRetryNotLastOne(int code, int what) {

    }

    /**
     * Builds the error code for retry-exhausted errors. Any "-" in extra becomes "_", and a null
     * extra adds nothing. With a player, a 0/1 flag for before/after the first frame comes before
     * what: methodCode "21.", what 2 and extra "-10" before the first frame give "21.0.2.ex_10".
     * Without a player the flag is left out, giving "21.2.ex_10".
     */
    private String getErrorCode(String methodCode, int what, String extra, String aac){
        String errorCode;
        if (null == player) {
            // 播放视频出错
            errorCode = methodCode + what + ".ex"
                    + (null == extra ? "" : extra.replace("-", "_"));
        } else {
            // 0 means the error came before the first frame was rendered, 1 means after.
            int sdkCode = player.isBeforeFirstFrame() ? 0 : 1;
            errorCode = methodCode + sdkCode + "."
                    + what + ".ex"
                    + (null == extra ? "" : extra.replace("-", "_"));
        }
        // The suffix goes after the ".ex" part, so a data source type passed as ".X" gives
        // "21.0.2.ex_10.X".
        errorCode += aac;
        return errorCode;
    }

    @Override
    public void onErrorRetryLastOne(int what, int extra, String playerType) {
        // Turns extra into a string so that getErrorCode can rewrite a negative value, for example
        // -10 becomes "_10". The message detail is left empty.
        onErrorRetryLastOneImpl("21.", what, "" + extra, playerType, "");
    }

    @WithTryCatchRuntime
    public void onErrorRetryLastOneImpl(String methodCode, int what, String extra, String playerType, String msg) {
        // A what of 1 is never reported.
        if (what == 1) {
            return;
        }

        if (null != player) {
            ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
            // When the player's own source module handles the data, the error code ends with the
            // data source type so errors can be told apart by source.
            if (player.isImgoSourceModuleOpen()) { // 芒果source接管
                builder.addErrorCode(getErrorCode(methodCode, what, extra, "." + player.getDataSourceType()));
            } else {
                builder.addErrorCode(getErrorCode(methodCode, what, extra, ""));
            }
            builder.addErrorDesc(mContext.getString(R.string.video_player_error))
                    .addErrorDetail("video_type", playerType)
                    .addErrorDetail("player_type",player.isHardware() ? "IMGO_HW" : "IMGO_SW")
                    .addErrorDetail("mp_version",player.getPlayerVersion())
                    .addErrorDetail("proxystatus", Constants.YF_OPEN)
                    .addErrorDetail("isBeforeFirstFrame", player.isBeforeFirstFrame())
                    .addErrorDetail("curPosition", currentPosition)
                    .addErrorDetail("errorMessage",player.getErrorMsg()
                            + "_packageName:" + AppBaseInfoUtil.getPackageName() + "_msg:" + msg)
                    .addErrorDetail("mf", AppBaseInfoUtil.getMf())
                    .addErrorDetail("chip", AppBaseInfoUtil.getChipMf())
                    .addErrorDetail("decoder_type", ImgoPlayer.getH264Decoder())
                    .addErrorDetail("sdk_version", AppBaseInfoUtil.getApiLevel())
                    .addErrorDetail("videoId",currentVideoId)
                    .addErrorDetail("url",mUrl)
                    .addErrorDetail("proxyUrl",mProxyUrl)
                    .addErrorDetail("videoInfo",
                            videoDetail != null ? JsonUtil.toJson(videoDetail, PlayerInfoEntity.VideoInfo.class) : "")
                    .addErrorDetail("response","")
                    .build();
            StatisticsReport.getInstance().postErrorJson(builder.build());
        }
    }

    /**
     * Sends a recommendation click when playback moves on to the next item. It only reports when
     * the current category has cached recommendation data and that category is of the "guess" data
     * type. fromType is used both as the clicked position for hitid and as the event's position
     * argument.
     */
    @Override
    public void playNext(PlayerVideoBean next, int fromType) {
        // ----------------------推荐上报----------------------
        if (null != category && null != mRecommendDataMap) {
            PlayerRecommendEntity recommendEntity = mRecommendDataMap.get(category);
            if(null != recommendEntity){
                RecommendParams rParams = getRecommendParams(recommendEntity, category, fromType);

                if (category.dataType == CategoryBean.DATA_TYPE_GUSS) {
                    mOT_RecommendEvent.sendRecommendData(rParams.ver, rParams.reqid, rParams.rcdata, rParams.hitid,
                            fromType, currentVideoId,
                            Integer.toString(isAutoPlay),
                            null == videoDetail ? "0" : videoDetail.fstlvlId, rParams.rctype);
                }
            }
        }
    }

    /**
     * 系列推荐上报
     */
    public void sendRecommendSeries(Object seriesInfo, CategoryBean categoryBean, PlayerVideoBean video, int pos,  String cId) {
        // A pos of -1 means no valid position, and nothing is reported.
        if (null != seriesInfo && null != categoryBean && pos != -1) {
            RecommendParams rParams = null;
            // Either kind of recommendation object is accepted. Any other type leaves rParams null
            // and no event is sent.
            if (seriesInfo instanceof PlayerRecommendEntity) { // 半屏新的剧集推荐
                rParams = getRecommendParams((PlayerRecommendEntity) seriesInfo, categoryBean, pos);
            } else if (seriesInfo instanceof PlayerVideoEntity.VideoRecommendInfo) {
                rParams = getRecommendParams((PlayerVideoEntity.VideoRecommendInfo) seriesInfo, video);
            }

            if (null != rParams) {
                mOT_RecommendEvent.sendRecommendSeriesData(rParams.ver, rParams.reqid, rParams.rcdata, rParams.hitid,
                        pos, cId,
                        Integer.toString(isAutoPlay),
                        null == videoDetail ? "0" : videoDetail.fstlvlId, rParams.rctype);
            }
        }
    }

    /**
     * 设置点播上报使用的pt
     */
    public void setMPPPT(String pt){
        // Guards against being called before initReportEvent has created mMppEvent.
        if(null != mMppEvent){
            mMppEvent.setPT(pt);
        }
    }

    /**
     * Sends a VIP-entry event only when play URL data and a player are both present, so calls made
     * before the play URL is known are dropped. The clip id, definition and player version come
     * from the current playback state.
     */
    private void sendMppEvent(String act, String clocation) {
        if (null != videoUrlData && null != player) {
            mMppEvent.sendMppOpenVipData(Constants.YF_OPEN, AppBaseInfoUtil.getUUId(),
                    AppBaseInfoUtil.getChannel(), clocation,
                    currentVideoId, "",
                    String.valueOf(videoUrlData.clipId),
                    currentPlId, "", videoUrlData.fstlvlId, "",
                    act, "0",
                    Integer.toString(currentVideoDefinition),
                    player.getPlayerVersion());
        }
    }

    @Override
    public void adSkip() {
    }

    public void routerEmptyList() {
        // An empty router list is reported the same way as a missing play URL.
        reportNullPlayUrl();
    }

    @Override
    public void getPlayUrl(int code) {
        // The code argument does not affect the report: every call posts the empty play URL error.
        reportNullPlayUrl();
    }

    @Override
    public void getPlayUrlFail(int code, Throwable e, long costTime, boolean update) {
    }

    @Override
    public void getPlayUrlSuccess(int code, PlayerSourceInfo sourceInfo) {
    }

    /**
     * Posts a fixed-code error for a missing play URL, with the video id and, when known, the
     * video details as JSON.
     */
    private void reportNullPlayUrl(){
        ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
        builder.addErrorCode("02.300001")
                .addErrorDesc(mContext.getString(R.string.empty_request_play_url))
                .addErrorDetail("videoId",currentVideoId)
                .addErrorDetail("videoInfo",videoDetail != null ? JsonUtil.toJsonString(videoDetail) : "");
        StatisticsReport.getInstance().postErrorJson(builder.build());
    }

    /**
     * 通用播放按钮购买入口点击上报
     */
    public void reportBuyEnter(int code, String clocation) {
        // Only code 30001 is reported; every other code is ignored.
        switch (code) {
            case 30001:
                // The act location is set on the MppEvent class, not on this instance, so it must
                // be set right before the send that uses it.
                MppEvent.setAct_clocation("1080");
                sendMppEvent("show", clocation);
                break;
        }
    }
    @Override
    public void consumeFilmTicketClick(String clocation) {
        // Same order as reportBuyEnter: set the class-level act location, then send.
        MppEvent.setAct_clocation("1");
        sendMppEvent("exchange", clocation);
    }

    @Override
    public void buyVIPClick(String clocation) {
    }

    /**
     * 播放页VIP按钮点击
     */
    public void vodVipButtonClick(String title,String type) {

    }

    /**
     * 系列推荐展示上报
     */
    public void showSeriesRecommendView(PlayerVideoEntity.VideoRecommendInfo data,PlayerVideoBean videoBean) {
        // Has no null checks of its own. A null data or videoBean leaves every parameter as an
        // empty string.
        RecommendParams rParams = getRecommendParams(data, videoBean);
        mOT_RecommendEvent.sendRecommendSeriesPvData(rParams.ver, rParams.reqid,rParams.rcdata, currentVideoId,
                Integer.toString(isAutoPlay),
                null == videoDetail ? "0" : videoDetail.fstlvlId,rParams.rctype);
    }

    /**
     * 半屏猜你喜欢相关剧集展示
     * @param recommendData 接口数据
     * @param category 当前剧集信息
     * @param videoDetail 节目信息
     */
    public void showHalfscreenGuessPLView(PlayerRecommendEntity recommendData,
                                        CategoryBean category, PlayerInfoEntity.VideoInfo videoDetail) {
        // The videoDetail parameter hides the field. It is only used to check that the shown data
        // belongs to what is playing now, and the fstlvlId reported below comes from
        // this.videoDetail.
        if(null != videoDetail){
            // pos is -1, so no hitid is picked for a show event.
            RecommendParams rParams = getRecommendParams(recommendData,category,-1);
            String id;
            // When a valid playlist id is set, the report is dropped unless videoDetail has the
            // same plId. Otherwise the video id is used, and the report is dropped only when
            // currentVideoId is set and differs.
            if(isVilidId(currentPlId)){
                id = currentPlId;
                if(!currentPlId.equals(videoDetail.plId)){
                    return;
                }
            }else{
                id = currentVideoId;
                if(null != currentVideoId && !currentVideoId.equals(videoDetail.videoId)){
                    return;
                }
            }
            mOT_RecommendEvent.sendRecommendBdrelatePvData(rParams.ver, rParams.reqid,
                    rParams.rcdata, id,
                    Integer.toString(isAutoPlay),
                    null == this.videoDetail ? "0" : this.videoDetail.fstlvlId,rParams.rctype);
        }
    }

    /**
     * 半屏猜你喜欢视频展示
     * @param recommendData 接口数据
     * @param category 当前视频信息
     * @param videoDetail 节目信息
     */
    public void showHalfscreenGuessView(PlayerRecommendEntity recommendData,
                                        CategoryBean category, PlayerInfoEntity.VideoInfo videoDetail) {
        // Works like showHalfscreenGuessPLView but sends the related-video show event instead of
        // the related-series one.
        if(null != videoDetail){
            RecommendParams rParams = getRecommendParams(recommendData,category,-1);
            String id;
            if(isVilidId(currentPlId)){
                id = currentPlId;
                if(!currentPlId.equals(videoDetail.plId)){
                    return;
                }
            }else{
                id = currentVideoId;
                if(null != currentVideoId && !currentVideoId.equals(videoDetail.videoId)){
                    return;
                }
            }

            mOT_RecommendEvent.sendRecommendRelatePvData(rParams.ver, rParams.reqid, rParams.rcdata, id,
                    Integer.toString(isAutoPlay),
                    null == this.videoDetail ? "0" : this.videoDetail.fstlvlId,rParams.rctype);
        }
    }

    /**
     * (播放)半屏猜你喜欢推荐，猜你喜欢相关视频推荐位item被点击
     */
    public void halfScreenGuessItemClicked(PlayerRecommendEntity recommendData, CategoryBean category, int pos) {
        RecommendParams rParams = getRecommendParams(recommendData,category,pos);
        // Reports against the playlist id when it is valid, otherwise against the video id.
        String id = isVilidId(currentPlId) ? currentPlId : currentVideoId;
        mOT_RecommendEvent.sendRecommendRelBdData(rParams.ver, rParams.reqid, rParams.rcdata, rParams.hitid,
                pos, id,
                Integer.toString(isAutoPlay),
                null == videoDetail ? "0" : videoDetail.fstlvlId,rParams.rctype);
    }

    /**
     * (播放)半屏猜你喜欢推荐，猜你喜欢相关剧集推荐位item被点击
     */
    public void halfScreenGuessPLItemClicked(PlayerRecommendEntity recommendData, CategoryBean category, int pos) {
        RecommendParams rParams = getRecommendParams(recommendData,category,pos);
        String id = isVilidId(currentPlId) ? currentPlId : currentVideoId;
        // Works like halfScreenGuessItemClicked, but sends the general recommendation click event.
        mOT_RecommendEvent.sendRecommendData(rParams.ver, rParams.reqid, rParams.rcdata, rParams.hitid,
                pos, id,
                Integer.toString(isAutoPlay),
                null == videoDetail ? "0" : videoDetail.fstlvlId,rParams.rctype);
    }

    /**
     * Holds the fields passed to RecommendEvent. Each starts as an empty string, so any field the
     * source data does not provide is sent empty.
     */
    class RecommendParams {
        public String ver = "";
        public String reqid = "";
        public String rcdata = "";
        public String hitid = "";
        public String rctype = "";
    }

    /**
     * Packs a recommendation list into comma-separated id and rctype strings and picks the clicked
     * item's id as hitid. Example: a video "a" (type 1) followed by a playlist (type 2) with
     * objectType 1 gives rcdata "a,<plId>" and an rctype of both entries joined by a comma. A null
     * entity returns all fields empty.
     */
    public RecommendParams getRecommendParams(PlayerRecommendEntity recommendEntity, CategoryBean categoryBean, int pos) {
        RecommendParams recommendParam = new RecommendParams();
        if(null != recommendEntity){
            recommendParam.ver = recommendEntity.ver;
            recommendParam.reqid = recommendEntity.reqid;
            StringBuilder sb = new StringBuilder();
            StringBuffer sBuffer = new StringBuffer();

            List<PlayerVideoBean> datas = recommendEntity.data;
            if (datas != null) {
                int size = datas.size();
                for (PlayerVideoBean bean : datas) {
                    // Type 2 entries are playlists. Their id field depends on objectType: plId for
                    // 1, plid for 2. Any other objectType adds no id but still adds the separator.
                    if (bean.type != 2) {
                        sb.append(bean.videoId);
                    } else {
                        if (categoryBean.objectType == 1) {
                            sb.append(bean.plId);
                        } else if (categoryBean.objectType == 2) {
                            sb.append(bean.plid);
                        }
                    }
                    sBuffer.append(bean.rcType);
                    // indexOf gives the bean's first position in the list, and a comma follows
                    // unless that position is the last index.
                    if (recommendEntity.data.indexOf(bean) != size - 1) {
                        sb.append(",");
                        sBuffer.append(",");
                    }
                }

                // hitid is only set for a position inside the list and for objectType 2. Otherwise
                // it stays empty.
                if (pos != -1 && pos < size) {// 传入正确的位置
                    PlayerVideoBean b = datas.get(pos);
                    if (categoryBean.objectType == 2) {
                        if (b.type != 2) {// 流id为视频id
                            recommendParam.hitid = b.videoId;
                        } else { // 流非视频，plid
                            recommendParam.hitid = b.plid;
                        }
                    }
                }
            }
            recommendParam.rcdata = sb.toString();
            recommendParam.rctype = sBuffer.toString();
        }
        return recommendParam;
    }

    /**
     * Copies the prepared fields of a series recommendation. hitid is never set here, and
     * videoBean is only checked for null.
     */
    public RecommendParams getRecommendParams(PlayerVideoEntity.VideoRecommendInfo recommendInfo, PlayerVideoBean videoBean) {
        RecommendParams recommendParam = new RecommendParams();
        if(null != recommendInfo && null != videoBean){
            recommendParam.ver = recommendInfo.ver;
            recommendParam.reqid = recommendInfo.reqid;
            recommendParam.rcdata = recommendInfo.rcData;
            recommendParam.rctype = recommendInfo.rcType;
        }
        return recommendParam;
    }

    @Override
    public void onVideoTsSkip(String tsUrl, int ts_index,int total_seconds) {
    }
}
