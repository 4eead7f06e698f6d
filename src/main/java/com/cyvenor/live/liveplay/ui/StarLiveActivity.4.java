package com.cyvenor.live.liveplay.ui;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.push.MgPushImpl;
import com.rallerel.imgo.redpacket.entity.RedPacketOpenEntity;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.gift.GiftFragment;
import com.cyvenor.live.gift.GiftViewCallback;
import com.cyvenor.live.gift.ISendGiftCallBack;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.cyvenor.live.mglive.chat.IChatHandler;
import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.chat.StarLiveHandler;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.VODModel;
import com.cyvenor.live.tools.data.entertainer.ContributionInfoData;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.data.live.GiftBoxExistModel;
import com.cyvenor.live.tools.data.live.MgtvUrlModel;
import com.cyvenor.live.tools.data.placelive.LiveItemSourceModel;
import com.cyvenor.live.tools.data.placelive.LiveSourceModel;
import com.cyvenor.live.tools.data.user.NoticeMessage;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.network.cdn.CdnCache;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.utils.ChatUtil;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.cyvenor.live.tools.widget.dialog.FieldControlDialog;
import com.cyvenor.live.tools.widget.live.LiveBottomWidgetView;
import com.cyvenor.live.tools.widget.live.StarInfoBriefView;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

@SuppressWarnings({"FieldCanBeLocal", "unused", "ConstantConditions", "AccessStaticViaInstance"})
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener // 界面操作
        , View.OnTouchListener, AdapterView.OnItemClickListener // 本地事件
        , GiftFragment.ChangeStarListener, GiftViewCallback, ISendGiftCallBack, OnVideoPlayCallBack, UnresizeFrameLayout.OnSizeChangedListener // 礼物事件
        , IChatHandler, IStarLiveCallback, IAttachMqttHelper, MqttChatHelper.MqttCallback // Mqtt事件
        , StarLiveInputFragment.IInputViewCallBack, StarLiveInputFragment.OnSendContentListener // 聊天框事件
        , OnNetworkChangedListerner, FreeStreamListener // 网络事件
        , PageBackstageObserver.IPageObserver // 播放页面被遮挡事件
        , CamerasDialog.ChangeCamerasListener // 切换摄像头事件
        , FieldControlDialog.FiledCtrlDialogListener // 控场点击事件

{
    private final StarLiveHandler mHandler = new StarLiveHandler(this);

    protected StarLiveDataModel mStarLiveModel;
    private ContributionInfoData mContributionInfo;
    private String mCameraId = "";
    private String mActivityId = "";

    private LiveBottomWidgetView mLiveBottomWidgetView;
    private int mPlayType = 0; // 0 直播
    private long mOnLine = 0;

    // -1 means no live status has been set yet.
    private volatile AtomicInteger mMqttLiveStatus = new AtomicInteger(-1);

    private LiveSourceModel mCurrentSourceModel; // 源列表
    private boolean mIsFieldControl = false;
    private StarModel mStarModel = null;
    /**
     * 礼物面板
     */
    private GiftFragment mGiftFragment;
    /**
     * 聊天界面
     */
    private StarLiveInputFragment mStarLiveInputFragment;

    private StarInfoBriefView mViewStarInfo;
    private List<StarActIconModel.StartActShowIconData> mShowIcon = new ArrayList<>();
    private StarActIconModel mCrowdModel;

    private View mPopupWindowPause;
    private String mAttr = "0";
    private String mCurrentDefinitionType = "";

    private boolean mIsReport = false;
    private LiveDetailModel mDetailModel;
    private LiveDetailModel mCheckedDetailModel; // 当前正在播放的摄像机
    private LiveUrlModel mLiveUrlModel;
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    // Tag of the latest video request; replies that carry a different tag are dropped.
    private volatile String mCurrentRequestVideo;
    private MgtvUrlModel mMgtvUrlMResultModel;
    private String mMgtvCdnUrl;
    private String mVodRequestUrl;
    private AtomicBoolean mIsLiveEnd = new AtomicBoolean(false);
    private boolean isLookUp = false;

    private GiftDataModel mShortCutGiftData;

    // Single callback for every request. The branch is chosen by matching the URL, and the first
    // match in this else-if chain wins. Because CdnCache.isCdn is tested before the VOD and replay
    // branches, a URL it accepts never reaches them. A URL that matches no branch is ignored.
    @Override
    public void onSuccess(RespResult respResult, ResultModel resultModel) {
        String url = respResult.getUrl();
        if (url.contains("http://fans.api.example/fans/removeFollow")) {
            mViewStarInfo.setAttentionVisible(View.VISIBLE);
        } else if (url.contains("http://cash.api.example/giftBox/isExist")) {
            Object obj = resultModel.getDataModel();

            if (obj != null && obj instanceof GiftBoxExistModel) {
                final GiftBoxExistModel dataModel = (GiftBoxExistModel) obj;

                // The gift-box state is applied on the UI handler thread. The red dot is only ever
                // set to true here and never cleared.
                ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (dataModel != null) {
                            if ("1".equals(dataModel.getRedDot())) {
                                mLiveBottomWidgetView.setHasNewLiveGift(true);
                            }

                            // Only flag "1" loads the gift box. Any other value, including null,
                            // turns it off.
                            if ("1".equals(dataModel.getFlag())) {
                                mGiftFragment.setLoadGiftBox(true);
                            } else {
                                mGiftFragment.setLoadGiftBox(false);
                            }
                        }
                    }
                });
            }

        } else if (url.contains("http://fans.api.example/fans/addFollow")) {
            mViewStarInfo.setAttentionVisible(View.INVISIBLE);
            ToastUtil.showToastShort(com.cyvenor.live.R.string.follow_yes);
        } else if (url.contains("http://live.api.example//live-show/getLiveInfoByuid")) { // 获取明星信息
            mStarLiveModel = (StarLiveDataModel) resultModel.getDataModel();
            mStarModel = mStarLiveModel.getStarModel();
            setStarView();
            setStarliveInterfaceView();
            // From this branch, MQTT is connected only for play type 0.
            if (mPlayType == 0) {
                connectionMqtt();
            }

            // mMqttLiveStatus starts at -1. This reply fills it only while it is still negative,
            // so a status already set elsewhere is never overwritten. Sub-status 8 or 1008 becomes
            // 1008; any other value becomes 1010.
            if (mMqttLiveStatus.get() < 0) {
                if (8 == mStarLiveModel.getLiveSubStatus()
                        || 1008 == mStarLiveModel.getLiveSubStatus()) {
                    mMqttLiveStatus.getAndSet(1008);
                } else {
                    mMqttLiveStatus.getAndSet(1010);
                }
            }

            // If the live-end flag was raised before the star info arrived, liveEnd runs now,
            // after the star views have been built.
            if (mIsLiveEnd.get()) {
                liveEnd();
            }
        } else if (url.contains("http://cash.api.example/gift/getShortcutGift")) { // 获取快捷礼物
            // The shortcut gift is stored in the ChatUtil singleton and then read back, so this
            // field matches what the singleton holds.
            ChatUtil.getInstance().setShortcutGift((GiftDataModel) resultModel.getDataModel());
            mShortCutGiftData = ChatUtil.getInstance().getShortcutGift();
        } else if (url.contains("http://cash.api.example/gift/getShoutGift")) {
            ChatUtil.getInstance().setShout((GiftDataModel) resultModel.getDataModel());
            loadShout();
        } else if (url.contains("http://cash.api.example/gift/getUserGuardByUId")) { // 获取贡献信息
            mContributionInfo = (ContributionInfoData) resultModel.getDataModel();
            if (mStarLiveInputFragment != null) {
                mStarLiveInputFragment.setContributionInfoData(mContributionInfo);
            }
        } else if (url.contains("http://lb.api.example/get_history")) {
            List list = (List) resultModel.getDataModel();
            // The history list is posted to mHandler rather than handled here, so it is processed
            // in the handler's message order.
            Message msg = mHandler.obtainMessage(5, list);
            mHandler.sendMessage(msg);
        } else if (url.contains("http://tpl.api.example/message/v30/getMyNotice")) {
            NoticeMessage data = (NoticeMessage) resultModel.getDataModel();
            // Counts are stored as strings; for example, a dynamic count of 12 becomes "12".
            mStarLiveModel.setDynamicCount("" + data.getDyCount());
            mStarLiveModel.setFollowCount("" + data.getFollowCount());
            mStarLiveModel.setFansCount("" + data.getFansCount());
        } else if (url.startsWith("http://feed.api.example/fans/isFollowed")) {
            // Missing JSON, a missing artistList, an empty array or a null isFollowed all throw,
            // and all are caught here. The attention button then keeps its current state.
            try {
                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(resultModel.getData());
                com.alibaba.fastjson.JSONArray artistList = obj.getJSONArray("artistList");
                com.alibaba.fastjson.JSONObject object = artistList.getJSONObject(0);
                boolean isFollowed = object.getBoolean("isFollowed");
                mViewStarInfo.setAttentionVisible(isFollowed ? View.INVISIBLE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://live.api.example/live/getLivePlayURL")) {
            Object urlTag = respResult.getTag();
            // Only the reply whose tag equals mCurrentRequestVideo is applied. A reply to an older
            // play-URL request, for example one sent before a camera switch, returns here without
            // changing any state.
            if (urlTag == null || !(urlTag instanceof String) || !urlTag.equals(mCurrentRequestVideo)) {
                return;
            }
            mLiveUrlModel = (LiveUrlModel) resultModel.getDataModel();
            setDetailModel(mCheckedDetailModel, mLiveUrlModel);
            changBottomBuLayout();
            String cdnUrl = StringUtil.urlJoint("http://live.api.example/live/getLivePlayURL", resultModel.getParam());
            ReportUtil.instance().reportCDN1("http://live.api.example/live/getLivePlayURL", cdnUrl
                    , "7", "", true, "", "1", "1", "0", "", "1");

            if (mCheckedDetailModel != null) {
                reportPV(mCheckedDetailModel.getlId(), "65", "");
                OtherPvLob pvLob = new OtherPvLob();
                pvLob.cpid = mCheckedDetailModel.getlId();
                pvLob.stid = ReportParamsManager.getInstance().giuid;
                pvLob.spid = MgPushImpl.getInstance().getClientId();
                ReportManager.getInstance().reportPv("live_sceneLive", pvLob);
            }
        } else if (CdnCache.isCdn(url)) {
            String str = resultModel.getData();
            Object urlTag = respResult.getTag();
            // The CDN reply is checked against mCurrentRequestVideo in the same way as the
            // play-URL reply, so a late CDN answer cannot replace the URL of the video that is
            // playing now.
            if (urlTag == null || !(urlTag instanceof String) || !urlTag.equals(mCurrentRequestVideo)) {
                return;
            }

            if (str != null) {
                mMgtvUrlMResultModel = JSON.parseObject(str, MgtvUrlModel.class);
                if (mMgtvUrlMResultModel != null) {
                    // The detail model gets the live ID and the URL from the CDN reply before
                    // setDetailModel and startVideo run, so the player starts with the CDN address
                    // rather than the one from the play-URL reply.
                    mCheckedDetailModel.setTvLiveId(mLiveUrlModel.getTvLiveId());
                    mLiveUrlModel.setUrl(mMgtvUrlMResultModel.getUrl());

                    //设置livID
                    mLiveDetailVideoFragment.setLiveID(mLiveUrlModel.getTvLiveId());
                    setDetailModel(mCheckedDetailModel, mLiveUrlModel);
                    mMgtvCdnUrl = mMgtvUrlMResultModel.getUrl();
                    Logger.i("StarLiveActivity", "mgtvUrl---->" + (mMgtvCdnUrl));
                    mLiveDetailVideoFragment.startVideo();
                }
            }

            String cdnUrl = StringUtil.urlJoint(url, resultModel.getParam());
            if (mLiveUrlModel != null) {
                String liveRate = mLiveUrlModel.getTvRate();
                String tvLiveId = mLiveUrlModel.getTvLiveId();
                if (tvLiveId != null) {
                    // Maps the rate name to the reported definition code: std gives 2, hd gives 3,
                    // sd gives 4, and low, null or any unknown name gives 1. For example, "hd" is
                    // reported as "3".
                    String hd = "1";
                    if (liveRate == null) {
                        hd = "1";
                    } else {
                        switch (liveRate) {
                            case "std":
                                hd = "2";
                                break;
                            case "sd":
                                hd = "4";
                                break;
                            case "hd":
                                hd = "3";
                                break;
                            case "low":
                            default:
                                hd = "1";
                                break;

                        }
                    }
                    // The real live ID, definition and mAttr are reported only when the URL model
                    // has a live ID. Otherwise empty ID, code 1 and attr "0" are sent.
                    ReportUtil.instance().reportCND2(url, cdnUrl, "7", "", true, tvLiveId, hd, "1", mAttr);
                } else {
                    ReportUtil.instance().reportCND2(url, cdnUrl, "7", "", true, "", "1", "1", "0");
                }
            } else {
                ReportUtil.instance().reportCND2(url, cdnUrl, "7", "", true, "", "1", "1", "0");
            }
            // This is set after the CDN2 report, so the fragment is armed to send the CDN3 report.
            mLiveDetailVideoFragment.setNeedSendCDN3(true);

        } else if (url.contains("http://live.api.example/vod/getVideoURL")) {
            Object urlTag = respResult.getTag();
            // VOD replies are filtered by the same request tag, so only the most recent video
            // request can start playback.
            if (urlTag == null || !(urlTag instanceof String) || !urlTag.equals(mCurrentRequestVideo)) {
                return;
            }
            VODModel vodModel = (VODModel) resultModel.getDataModel();
            if (vodModel != null) {
                // MGTV-type replays need another URL lookup through getVodUrl. Other replays are
                // played directly.
                if (vodModel.isMgtvType()) {
                    getVodUrl(vodModel.getPlayUrl());
                } else {
                    playVod(vodModel.getPlayUrl());
                }
            }
        } else if (StringUtil.isNullorEmpty(mVodRequestUrl) == false && mVodRequestUrl.equals(url)) {
            // 获取回放动态地址。
            try {
                // The play address is the "info" field of the reply JSON. If that key is missing
                // or the body is not JSON, an exception is thrown, caught below, and no report is
                // sent.
                playVod(new JSONObject(resultModel.getData()).getString("info"), mLiveUrlModel);
                String cdnUrl = StringUtil.urlJoint(mVodRequestUrl, resultModel.getParam());
                ReportUtil.instance().reportCND2(mVodRequestUrl, cdnUrl, "0",
                        "", true, "", "1", "1", "0");
                mLiveDetailVideoFragment.setNeedSendCDN3(true);
                mVodRequestUrl = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://live.api.example/content/v30/getLiveDetail")) { // 获取直播详情
            mDetailModel = (LiveDetailModel) resultModel.getDataModel();

            if (mDetailModel != null) {
                // Selects the relation live whose lId equals the detail's lId. If none matches,
                // the detail itself is used as a fallback below.
                if (mDetailModel.getRelationLives() != null && mDetailModel.getRelationLives().size() > 0) {
                    for (LiveDetailModel m : mDetailModel.getRelationLives()) {
                        if (m.getlId().equals(mDetailModel.getlId())) {
                            mCheckedDetailModel = m;
                            break;
                        }
                    }
                }

                mStarModel = getOperatorUInfo();
                if (mStarModel != null) {
                    getIconInfo(mStarModel.getUid());
                }
                //获取livID
                getVideoUri(mDetailModel.getType(), mDetailModel.getlId(), mDetailModel.getVideo());
                setStarView();
                if (mGiftFragment != null) {
                    String showstar = mDetailModel.getShowStar();
                    if (!TextUtils.isEmpty(showstar)) {
                        // A non-empty showstar is passed as the third argument; otherwise that
                        // argument is null.
                        mGiftFragment.setStars(mStarModel, mDetailModel.getUsers(), showstar, mDetailModel.getShowStar());
                    } else {
                        mGiftFragment.setStars(mStarModel, mDetailModel.getUsers(), null, mDetailModel.getShowStar());
                    }
                }

                // Field control is only switched on here, and only for the logged-in operator. It
                // is never switched back off in this method.
                if (isLogin() && getUid().equals(mDetailModel.getOperatorUid())) {
                    mIsFieldControl = true;
                }

                connectionMqtt();

                if (mCheckedDetailModel == null) {
                    mCheckedDetailModel = mDetailModel;
                }
            }
        } else if (url.contains("https://mlp.api.example/v0/live/info")) { // 获取直播详情
            mDetailModel = (LiveDetailModel) resultModel.getDataModel();
            if (mDetailModel != null) {
                mActivityId = mDetailModel.getActivityId();
                if (mDetailModel.getRelationLives() != null && mDetailModel.getRelationLives().size() > 0) {
                    for (LiveDetailModel m : mDetailModel.getRelationLives()) {
                        // The first relation live that is main or matches mCameraId wins, so list
                        // order matters. A main entry that comes before a camera-ID match is
                        // chosen over it.
                        if (m.getIsmain() == 1 || TextUtils.equals(mCameraId, m.getCameraId())) {
                            mCheckedDetailModel = m;
                            break;
                        }
                    }

                    // Falls back to the first relation live only when nothing has been selected
                    // yet.
                    if (mCheckedDetailModel == null) {
                        mCheckedDetailModel = mDetailModel.getRelationLives().get(0);
                    }

                    if (mCheckedDetailModel != null) {
                        Log.i("StarLiveActivity", "123"
                                + "  getVip:" + mCheckedDetailModel.getVip()
                                + " actid:" + mCheckedDetailModel.getActivityId()
                                + " cameraid:" + mCheckedDetailModel.getCameraId()
                                + " chatflag:" + mCheckedDetailModel.getChatFlag());
                    }
                    // The detail's users are replaced by the users of the selected camera, which
                    // also feeds the gift panel below.
                    mDetailModel.setUsers(mCheckedDetailModel.getUsers());
                }

                mStarModel = getOperatorUInfo();
                if (mStarModel != null) {
                    getIconInfo(mStarModel.getUid());
                }
                setStarView();
                if (mGiftFragment != null && mCheckedDetailModel != null) {
                    String showstar = mDetailModel.getShowStar();
                    if (!TextUtils.isEmpty(showstar)) {
                        mGiftFragment.setStars(mStarModel, mCheckedDetailModel.getUsers(), showstar, mDetailModel.getShowStar());
                    } else {
                        mGiftFragment.setStars(mStarModel, mCheckedDetailModel.getUsers(), null, null);
                    }
                }

                if (isLogin() && getUid().equals(mDetailModel.getOperatorUid())) {
                    mIsFieldControl = true;
                }
                connectionMqtt();

                if (mCheckedDetailModel == null) {
                    mCheckedDetailModel = mDetailModel;
                }

                if (mLiveDetailVideoFragment != null && mCheckedDetailModel != null) {
                    mLiveDetailVideoFragment.setActvityID(mCheckedDetailModel.getActivityId());

                    // With no camera ID yet, the selected camera's ID is adopted and pushed to the
                    // player with the current definition. Otherwise the ID is only recorded and
                    // the player is not updated.
                    if (TextUtils.isEmpty(mCameraId)) {
                        mCameraId = mCheckedDetailModel.getCameraId();
                        mLiveDetailVideoFragment.updatePlaceLiveData(mCameraId, mCurrentDefinitionType);
                    } else {
                        mCameraId = mCheckedDetailModel.getCameraId();
                    }
                }
            }

        } else if (url.contains("http://user.api.example/user/v30/getArtistInfo")) { // 获取星球信息
            mStarModel = (StarModel) resultModel.getDataModel();

            connectionMqtt();
            mGiftFragment.setStars(mStarModel);
            setStarView();
            loadContrInfo();
            // The pause popup is hidden once the artist info has arrived.
            if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() == View.VISIBLE) {
                mPopupWindowPause.setVisibility(View.GONE);
            }
        } else if (url.contains("http://live.api.example/content/v30/queryLiveIconList")) { // 获取活动信息
            mCrowdModel = (StarActIconModel) resultModel.getDataModel();

            // 获取最新活动图标信息
            if (mCrowdModel != null) {
                // Icons are copied only when the list is non-empty, so an empty or null reply
                // leaves the previous icons in place. reloadAct still runs in every case.
                if (mCrowdModel != null && mCrowdModel.getShowIcons() != null && mCrowdModel.getShowIcons().size() > 0) {
                    if (mShowIcon != null) {
                        mShowIcon.clear();
                    } else {
                        mShowIcon = new ArrayList<StarActIconModel.StartActShowIconData>();
                    }
                    List<StarActIconModel.StartActShowIconData> icons = mCrowdModel.getShowIcons();
                    StarActIconModel.StartActShowIconData data;
                    for (int i = 0; i < icons.size(); i++) {
                        data = icons.get(i);
                        mShowIcon.add(data);
                    }
                }
            }
            reloadAct();
            changBottomBuLayout();
            // Refreshes the online count with the last known value; 0 is shown as "0".
            onlines("" + mOnLine);
        } else if (url.contains("https://tpl.api.example/chat/notify")) {
            if (resultModel.getData() != null) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resultModel.getData());
                    String isGuard = jsonObject.getString("isGuard");
                    String guard = jsonObject.getString("guard");
                    // The guard animation is shown only when isGuard is "1" and guard is present.
                    // A non-numeric guard makes parseInt throw, and the error is only logged.
                    if (isGuard != null && guard != null && isGuard.equals("1")) {
                        ChatData chatData = new ChatData();
                        chatData.setUuid(getUid());
                        chatData.setType(5);
                        chatData.setNickname(getUserInfo().getNickName());
                        chatData.setGrade(Integer.parseInt(guard));
                        showGradeAnimView(chatData);
                    }
                } catch (Exception e) {
                    Logger.d("StarLiveActivity", "" + e);
                }
            }
        } else if (url.contains("http://live.api.example/live/reported")) {
            mIsReport = true;
            ToastUtil.showToastShort(getResources().getString(com.cyvenor.live.R.string.tips_live_report_success));
        } else if (url.contains("https://mlp.api.example/v1/live/source")) { // 获取直播源列表
            mCurrentSourceModel = (LiveSourceModel) resultModel.getDataModel();
            // Preview mode needs all four conditions: the response code, the experiment value,
            // preview equal to 1 and a positive preview range. If any one fails, preview is off.
            isLookUp = TextUtils.equals(resultModel.getCode(), "2040352")
                    && TextUtils.equals("exp_1_1", mCurrentSourceModel.getExp_v())
                    && mCurrentSourceModel.getPreview() == 1
                    && mCurrentSourceModel.getPreview_range() > 0;

            doVipBusiness(false);
            List<LiveItemSourceModel> souceList = mCurrentSourceModel.getSources();
            // The source's camera ID is pushed to the player only when no camera ID was known.
            // mCameraId is overwritten from the source a few lines later in either case.
            if (TextUtils.isEmpty(mCameraId) && mCurrentSourceModel != null) {
                mCameraId = mCurrentSourceModel.getCameraId();
                mLiveDetailVideoFragment.updatePlaceLiveData(mCameraId, mCurrentDefinitionType);
            }

            if (mCurrentSourceModel != null) {
                reportPV(mCurrentSourceModel.getCameraId(), "65", "");
                OtherPvLob pv = new OtherPvLob();
                pv.cpid = mCurrentSourceModel.getCameraId();
                pv.stid = ReportParamsManager.getInstance().giuid;
                pv.spid = MgPushImpl.getInstance().getClientId();
                ReportManager.getInstance().reportPv("live_sceneLive", pv);
                mCameraId = mCurrentSourceModel.getCameraId();
                mActivityId = mCurrentSourceModel.getActivityId();
            }
            if (mCurrentSourceModel != null && souceList != null && !souceList.isEmpty() && mLiveDetailVideoFragment != null) {
                // Every source with a non-empty URL is passed to playVideo, in list order. Entries
                // with an empty URL are skipped.
                for (LiveItemSourceModel itemModel : souceList) {
                    mLiveDetailVideoFragment.setVip(mCurrentSourceModel.getVip() == 1);
                    if (!TextUtils.isEmpty(itemModel.getUrl())) {
                        mLiveDetailVideoFragment.setLookUpVideo(isLookUp);
                        mLiveDetailVideoFragment.setSourceId(itemModel.getSid());
                        mLiveDetailVideoFragment.playVideo(itemModel.getUrl());
                        setDefImage(itemModel);
                    }
                }
            }

            if (mLiveDetailVideoFragment != null && mCurrentSourceModel != null) {
                mLiveDetailVideoFragment.setActvityID(mActivityId);
            }

            String cdnUrl = StringUtil.urlJoint("https://mlp.api.example/v1/live/source", resultModel.getParam());
            ReportUtil.instance().reportCDN1("https://mlp.api.example/v1/live/source", cdnUrl
                    , "7", "", true, mCameraId, mCurrentDefinitionType, "1", mAttr, "", "1");

            // Both CDN1 and CDN2 are reported with the same joined URL, camera and definition, and
            // then CDN3 is armed.
            ReportUtil.instance().reportCND2("https://mlp.api.example/v1/live/source", cdnUrl, "7", "", true, mCameraId, mCurrentDefinitionType, "1", mAttr);
            mLiveDetailVideoFragment.setNeedSendCDN3(true);
        } else if (url.contains("https://rprain.api.example/rp_rain/open")) { // 打开红包
            RedPacketOpenEntity.RedPocketMsg redPocketMsg = JSON.parseObject(resultModel.getData(), RedPacketOpenEntity.RedPocketMsg.class);
        }
    }

}
