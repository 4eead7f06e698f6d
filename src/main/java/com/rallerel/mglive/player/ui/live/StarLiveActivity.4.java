package com.rallerel.mglive.player.ui.live;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.rallerel.mglive.basic.service.network.NetworkRequest;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.basic.service.toolkit.common.ThreadHelper;
import com.rallerel.mglive.core.dialog.FieldControlDialog;
import com.rallerel.mglive.core.toast.ErrorToaster;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.rallerel.mglive.social.ui.dialog.UserInfoBriefDialog;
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
import com.rallerel.mglive.data.live.GiftBoxExistModel;
import com.cyvenor.live.tools.data.live.MgtvUrlModel;
import com.cyvenor.live.tools.data.placelive.LiveItemSourceModel;
import com.rallerel.mglive.data.placelive.LiveSourceModel;
import com.rallerel.mglive.data.user.NoticeMessage;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.rallerel.mglive.live.event.LiveEventListener;
import com.rallerel.mglive.live.event.LiveHandler;
import com.rallerel.mglive.live.event.LiveStateListener;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.rallerel.mglive.gift.ui.GiftActionListener;
import com.rallerel.mglive.gift.ui.GiftFragment;
import com.rallerel.mglive.resources.ResourceIds;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.mqtt.MqttListener;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment;
import com.rallerel.mglive.network.url.ApiUrlMatcher;
import com.rallerel.mglive.player.ui.live.listener.LivePlayerListener;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.camera.CamerasDialog;
import com.rallerel.mglive.report.ReportManager;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.utils.GiftCacheManager;
import com.rallerel.mglive.utils.StringUtils;
import com.rallerel.mglive.widget.toast.ToastUtil;
import com.rallerel.mglive.widget.live.LiveBottomWidgetView;
import com.rallerel.mglive.widget.live.StarInfoBriefView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

/**
 * 娱乐播放
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener, View.OnTouchListener
        , AdapterView.OnItemClickListener, FieldControlDialog.FieldControlDialogListener
        , LiveEventListener, LiveStateListener, FreeStreamListener
        , GiftFragment.StarChangeListener, GiftActionListener
        , MqttListener, MqttChatHelper.MqttResponseListener
        , StarLiveInputFragment.SendListener, StarLiveInputFragment.ChatSender, LivePlayerListener
        , UnresizeFrameLayout.SizeChangedListener, CamerasDialog.CamerasDialogListener
        , PageBackstageObserver.IPageObserver {
    private final LiveHandler mHandler = new LiveHandler(this);
    private LiveDetailModel mCheckedDetailModel;
    private LiveDetailModel mDetailModel;
    private LiveUrlModel mLiveUrlModel;
    private MgtvUrlModel mMgtvUrlMResultModel;
    private LiveSourceModel mCurrentSourceModel;
    protected StarLiveDataModel mStarLiveModel;
    private StarInfoBriefView mViewStarInfo;
    private ContributionInfoData mContributionInfo;
    private GiftFragment mGiftFragment;
    private GiftDataModel mShortCutGiftData;

    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private String mCameraId = "";// 机位id
    private String mActivityId = "";// 活动id

    private LiveBottomWidgetView mLiveBottomWidgetView;
    private StarLiveInputFragment mStarLiveInputFragment;

    private int mPlayType = 0;
    private String mLId;
    private long mOnLine = 0;
    private volatile AtomicInteger mMqttLiveStatus = new AtomicInteger(-1);
    private String mMgtvCdnUrl;
    private boolean mIsFieldControl = false;
    private StarModel mStarModel = null;
    // 存放所有的图标
    private List<StarActIconModel.StartActShowIconData> mShowIcon = new ArrayList<>();
    //播放列表中显示图标
    private StarActIconModel mCrowdModel;
    private String mAttr = "0";
    private String mCurrentDefinitionType = "";
    private boolean mIsReport = false;
    // 当前请求的视频标记,用于匹配返回结果
    private volatile String mCurrentRequestVideo;
    private String mVodRequestUrl;
    private AtomicBoolean mIsLiveEnd = new AtomicBoolean(false);
    private View mPopupWindowPause;
    /**
     * Passes user-card actions back to the activity through a weak reference, so a dialog that
     * outlives the activity neither leaks it nor calls into it after it is collected.
     */
    private static final class ActionCallback implements UserInfoBriefDialog.UserInfoCallback {
        private final WeakReference<StarLiveActivity> activityRef;
        ActionCallback(final StarLiveActivity activity) {
            activityRef = new WeakReference<StarLiveActivity>(activity);
        }

        @Override
        public void onMoreRequested(UserInfoModel model) {
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.showMorePopWindow(model);
            }
        }

        @Override
        public void onReply(String name) {
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.replyMessage(name);
            }
        }

        @Override
        public void onFollowChanged(boolean isFollowed) {
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateFollow(isFollowed);
            }
        }
    }
    @Override
    public void onSuccess(NetworkRequest request, final ResultModel model) {
        final String url = request.getUrl();

        if (url.contains("http://fans.feed.person.example/fans/removeFollow")) {
            mViewStarInfo.setAttentionVisible(View.VISIBLE);
        } else if (url.contains("http://cash.api.example/giftBox/isExist")) {
            Object dataModelObject = model.getDataModel();
            if (dataModelObject != null && dataModelObject instanceof GiftBoxExistModel) {
                final GiftBoxExistModel existModel = (GiftBoxExistModel) dataModelObject;
                // This branch may run off the main thread, so the view updates are posted to it.
                // The red dot is only ever turned on here, never cleared, while the gift box is
                // enabled only when flag is "1".
                ThreadHelper.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (existModel != null) {
                            // redDot为1时显示底部红点提醒
                            if ("1".equals(existModel.getRedDot())) {
                                mLiveBottomWidgetView.setHasNewLiveGift(true);
                            }
                            if ("1".equals(existModel.getFlag())) {
                                mGiftFragment.setGiftBoxEnabled(true);
                            } else {
                                mGiftFragment.setGiftBoxEnabled(false);
                            }
                        }
                    }
                });
            }
        } else if (url.contains("http://fans.feed.person.example/fans/addFollow")) {
            mViewStarInfo.setAttentionVisible(View.INVISIBLE);
            ToastUtil.show(this, ResourceIds.string.follow_yes, 0);
        } else if (url.contains("http://live.api.example//live-show/getLiveInfoByuid")) {
            mStarLiveModel = (StarLiveDataModel) model.getDataModel();
            // The stream-status seed at 181 reads mStarLiveModel, so this response is assumed to
            // carry a non-null StarLiveDataModel; a null data model would throw here.
            mStarModel = mStarLiveModel.getStarModel();
            mLId = mStarLiveModel.getlId();
            setStarView();
            setStarliveInterfaceView();
            if (mPlayType == 0) {
                connectionMqtt();
            }
            // A negative value (the initial -1) means no live status has been set yet, so the one
            // from this response is used only as a seed. A status already set, possibly by MQTT,
            // is left as is; sub-status 8 or 1008 maps to 1008, anything else to 1010.
            if (mMqttLiveStatus.get() < 0) {
                if (8 == mStarLiveModel.getLiveSubStatus() || 1008 == mStarLiveModel.getLiveSubStatus()) {
                    mMqttLiveStatus.getAndSet(1008);
                } else {
                    mMqttLiveStatus.getAndSet(1010);
                }
            }
            // The live-end flag may have been raised before this info arrived; replaying liveEnd()
            // here lets the end screen use the star data just loaded.
            if (mIsLiveEnd.get()) {
                liveEnd();
            }
        } else if (url.contains("http://cash.api.example/gift/getShortcutGift")) {
            GiftCacheManager.getInstance().setShortcutGift((GiftDataModel) model.getDataModel());
            mShortCutGiftData = GiftCacheManager.getInstance().getShortcutGift();
        } else if (url.contains("http://cash.api.example/gift/getShoutGift")) {
            GiftCacheManager.getInstance().setShoutGift((GiftDataModel) model.getDataModel());
            loadShout();
        } else if (url.contains("http://cash.api.example/gift/getUserGuardByUId")) {
            mContributionInfo = (ContributionInfoData) model.getDataModel();
            if (mStarLiveInputFragment != null) {
                mStarLiveInputFragment.setContribution(mContributionInfo);
            }
        } else if (url.contains("http://lb.bz.example/get_history")) {
            // The history list is handed to mHandler as message 5 so it is handled on the
            // handler's own thread and not inside this callback.
            List data = (List) model.getDataModel();
            Message message = mHandler.obtainMessage(5, data);
            mHandler.sendMessage(message);
        } else if (url.contains("http://tpl.api.example/message/v30/getMyNotice")) {
            NoticeMessage data = (NoticeMessage) model.getDataModel();
            // The counts are stored as strings; mStarLiveModel must already be set by the
            // live-info reply, or this throws.
            mStarLiveModel.setDynamicCount(data.getDyCount() + "");
            mStarLiveModel.setFollowCount(data.getFollowCount() + "");
            mStarLiveModel.setFansCount(data.getFansCount() + "");
        } else if (url.startsWith("http://feed.person.example/fans/isFollowed")) {
            try {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(model.getData());
                com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("artistList");
                // Only the first artist's follow state is used. A missing list or key throws, and
                // the catch leaves the follow button as it was.
                boolean isFollowed = jsonArray.getJSONObject(0).getBoolean("isFollowed");
                mViewStarInfo.setAttentionVisible(isFollowed ? View.INVISIBLE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://live.api.example/live/getLivePlayURL")) {
            // The request tag is matched against mCurrentRequestVideo so that a reply to an older,
            // superseded request is ignored; only the reply for the video last requested may
            // replace mLiveUrlModel.
            Object tag = request.getTag();
            if (tag != null && tag instanceof String && tag.equals(mCurrentRequestVideo)) {
                mLiveUrlModel = (LiveUrlModel) model.getDataModel();
                setDetailModel(mCheckedDetailModel, mLiveUrlModel);
                changBottomBuLayout();
                // The report URL is rebuilt from the base address plus the sent parameters, not
                // from the request URL.
                String reportUrl = StringUtils.buildUrl("http://live.api.example/live/getLivePlayURL", model.getParam());
                ReportManager.getInstance().reportApi("http://live.api.example/live/getLivePlayURL", reportUrl, "7", "1", "", true);
                if (mCheckedDetailModel != null) {
                    ReportManager.getInstance().reportEvent("", mCheckedDetailModel.getlId(), "65", "", "");
                }
            }
        } else if (ApiUrlMatcher.isTvPlayUrl(url)) {
            String data = model.getData();
            Object tag = request.getTag();
            // Same stale-reply guard as for the play URL; a tag that no longer equals
            // mCurrentRequestVideo skips both playback and reporting.
            if (tag != null && tag instanceof String && tag.equals(mCurrentRequestVideo)) {
                if (data != null) {
                    mMgtvUrlMResultModel = JSON.parseObject(data, MgtvUrlModel.class);
                    if (mMgtvUrlMResultModel != null) {
                        // Depends on mLiveUrlModel and mCheckedDetailModel having been set by an
                        // earlier play-URL reply; if either is still null this throws.
                        mCheckedDetailModel.setTvLiveId(mLiveUrlModel.getTvLiveId());
                        mLiveUrlModel.setUrl(mMgtvUrlMResultModel.getUrl());
                        mLiveDetailVideoFragment.setTvLiveId(mLiveUrlModel.getTvLiveId());
                        setDetailModel(mCheckedDetailModel, mLiveUrlModel);
                        mMgtvCdnUrl = mMgtvUrlMResultModel.getUrl();
                        Logger.debug("MGActivity", "mgtvUrl---->" + mMgtvCdnUrl);
                        mLiveDetailVideoFragment.startPlay();
                    }
                }
                // Reporting runs even when data is null or fails to parse, so a request that went
                // out is still reported once its tag matches.
                String reportUrl = StringUtils.buildUrl(url, model.getParam());
                if (mLiveUrlModel != null) {
                    String tvRate = mLiveUrlModel.getTvRate();
                    String tvCameraId = mLiveUrlModel.getTvLiveId();
                    String tracerLevelType = "1";
                    // A TV camera id selects the stream report with a quality level; without it
                    // the plain API report is sent.
                    if (tvCameraId != null) {
                        if (tvRate != null) {
                            // Rate names map to report levels: "low" gives 1, "std" 2, "hd" 3,
                            // "sd" 4. A null or unknown rate keeps the default of 1, the same as
                            // "low".
                            switch (tvRate) {
                                case "hd":
                                    tracerLevelType = "3";
                                    break;
                                case "low":
                                    tracerLevelType = "1";
                                    break;
                                case "std":
                                    tracerLevelType = "2";
                                    break;
                                case "sd":
                                    tracerLevelType = "4";
                                    break;
                                default:
                                    break;
                            }
                        }
                        ReportManager.getInstance().reportApiWithStream(url, reportUrl, "7", "2", "", true, tvCameraId, tracerLevelType, "1", mAttr);
                    } else {
                        ReportManager.getInstance().reportApi(url, reportUrl, "7", "2", "", true);
                    }
                } else {
                    ReportManager.getInstance().reportApi(url, reportUrl, "7", "2", "", true);
                }
            }
        } else if (url.contains("http://live.api.example/vod/getVideoURL")) {
            Object tag = request.getTag();
            // Stale-reply guard as above. An mgtv-type VOD URL needs a second lookup through
            // getVodUrl; any other type is played directly.
            if (tag != null && tag instanceof String && tag.equals(mCurrentRequestVideo)) {
                VODModel vodModel = (VODModel) model.getDataModel();
                if (vodModel != null) {
                    if (vodModel.isMgtvType()) {
                        getVodUrl(vodModel.getPlayUrl());
                    } else {
                        playVod(vodModel.getPlayUrl());
                    }
                }
            }
        } else if (!StringUtils.isEmpty(mVodRequestUrl) && mVodRequestUrl.equals(url)) {
            try {
                JSONObject jobj = new JSONObject(model.getData());
                // getString throws when "info" is missing; the catch then skips playing and
                // reporting, and mVodRequestUrl stays set.
                String info = jobj.getString("info");
                playVod(info, mLiveUrlModel);
                String reportUrl = StringUtils.buildUrl(mVodRequestUrl, model.getParam());
                ReportManager.getInstance().reportApi(mVodRequestUrl, reportUrl, "0", "2", "", true);
                mVodRequestUrl = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://live.api.example/content/v30/getLiveDetail")) {
            mDetailModel = (LiveDetailModel) model.getDataModel();
            if (mDetailModel != null) {
                // The related live whose lId equals the detail lId becomes the checked one. If
                // none matches, the fallback at 335 uses the detail itself.
                if (mDetailModel.getRelationLives() != null && mDetailModel.getRelationLives().size() > 0) {
                    for (LiveDetailModel live : mDetailModel.getRelationLives()) {
                        // live.getlId() must not be null, or equals() throws.
                        if (live.getlId().equals(mDetailModel.getlId())) {
                            mCheckedDetailModel = live;
                            break;
                        }
                    }
                }
                mStarModel = getOperatorUInfo();
                if (mStarModel != null) {
                    getIconInfo(mStarModel.getUid());
                }
                getVideoUri(mDetailModel.getType(), mDetailModel.getlId(), mDetailModel.getVideo());
                setStarView();
                if (mGiftFragment != null) {
                    String guestList = mDetailModel.getShowStar();
                    // When the show-star string is empty, null is passed as the guest list, though
                    // the raw value is still passed as the last argument.
                    if (!TextUtils.isEmpty(guestList)) {
                        mGiftFragment.updateStars(mStarModel, mDetailModel.getUsers()
                                , guestList, mDetailModel.getShowStar());
                    } else {
                        mGiftFragment.updateStars(mStarModel, mDetailModel.getUsers(), null
                                , mDetailModel.getShowStar());
                    }
                }
                // Only the operator of this live gets field control. getUid() must not be null
                // when logged in.
                if (isLogin() && getUid().equals(mDetailModel.getOperatorUid())) {
                    mIsFieldControl = true;
                }
                connectionMqtt();
                doVipBusiness();
                // This runs after connectionMqtt and doVipBusiness, so those calls may still see a
                // null mCheckedDetailModel on a first load.
                if (mCheckedDetailModel == null) {
                    mCheckedDetailModel = mDetailModel;
                }
            }
        } else if (url.contains("https://mlp.bz.example/v0/live/info")) {
            mDetailModel = (LiveDetailModel) model.getDataModel();
            if (mDetailModel != null) {
                mActivityId = mDetailModel.getActivityId();
                if (mDetailModel.getRelationLives() != null && mDetailModel.getRelationLives().size() > 0) {
                    for (LiveDetailModel live : mDetailModel.getRelationLives()) {
                        // The related live marked main (ismain == 1) is preferred. Without one the
                        // first entry is used, and its users replace the detail's users.
                        if (live.getIsmain() == 1) {
                            mCheckedDetailModel = live;
                            break;
                        }
                    }
                    // This check only works if mCheckedDetailModel is null on entry; a value kept
                    // from an earlier reply blocks both the main-live search result being replaced
                    // and the first-entry fallback.
                    if (mCheckedDetailModel == null) {
                        mCheckedDetailModel = mDetailModel.getRelationLives().get(0);
                    }
                    mDetailModel.setUsers(mCheckedDetailModel.getUsers());
                }
                mStarModel = getOperatorUInfo();
                if (mStarModel != null) {
                    getIconInfo(mStarModel.getUid());
                }
                setStarView();
                if (mGiftFragment != null && mCheckedDetailModel != null) {
                    String guestList = mDetailModel.getShowStar();
                    if (!TextUtils.isEmpty(guestList)) {
                        mGiftFragment.updateStars(mStarModel, mCheckedDetailModel.getUsers()
                                , guestList, mDetailModel.getShowStar());
                    } else {
                        mGiftFragment.updateStars(mStarModel, mCheckedDetailModel.getUsers(), null, null);
                    }
                }
                if (isLogin() && getUid().equals(mDetailModel.getOperatorUid())) {
                    mIsFieldControl = true;
                }
                connectionMqtt();
                doVipBusiness();
                if (mCheckedDetailModel == null) {
                    mCheckedDetailModel = mDetailModel;
                }
                if (mLiveDetailVideoFragment != null && mCheckedDetailModel != null) {
                    mLiveDetailVideoFragment.setActivityId(mCheckedDetailModel.getActivityId());
                    // 默认获取机位
                    if (TextUtils.isEmpty(mCameraId)) {
                        mCameraId = mCheckedDetailModel.getCameraId();
                        mLiveDetailVideoFragment.switchCamera(mCameraId, mCurrentDefinitionType);
                    } else {
                        mCameraId = mCheckedDetailModel.getCameraId();
                    }
                }
            }
        } else if (url.contains("http://user.api.example/user/v30/getArtistInfo")) {
            mStarModel = (StarModel) model.getDataModel();
            connectionMqtt();
            // mGiftFragment is used without a null check, unlike the other branches.
            mGiftFragment.setStar(mStarModel);
            setStarView();
            loadContrInfo();
            if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() == View.VISIBLE) {
                mPopupWindowPause.setVisibility(View.GONE);
            }
        } else if (url.contains("http://live.api.example/content/v30/queryLiveIconList")) {
            mCrowdModel = (StarActIconModel) model.getDataModel();
            // The icon list is replaced only when the reply has icons; an empty or missing list
            // keeps the old icons, but the views below are refreshed either way.
            if (mCrowdModel != null && mCrowdModel.getShowIcons() != null && mCrowdModel.getShowIcons().size() > 0) {
                if (mShowIcon == null) {
                    mShowIcon = new ArrayList<>();
                } else {
                    mShowIcon.clear();
                }
                List<StarActIconModel.StartActShowIconData> showIcons = mCrowdModel.getShowIcons();
                for (int i = 0; i < showIcons.size(); i++) {
                    StarActIconModel.StartActShowIconData iconData = showIcons.get(i);
                    mShowIcon.add(iconData);
                }
            }
            reloadAct();
            changBottomBuLayout();
            // The last online count is passed again so the online view is redrawn after the layout
            // changes above.
            onlines(mOnLine + "");
        } else if (url.contains("https://tpl.api.example/chat/notify")) {
            // 启动一个成就提示
            if (model.getData() != null) {
                try {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(model.getData());
                    String isGuard = json.getString("isGuard");
                    String guard = json.getString("guard");

                    // A guard-grade popup is shown only when isGuard is "1" and guard is present.
                    // A non-numeric guard makes parseInt throw, which the catch logs.
                    if (isGuard != null && guard != null && isGuard.equals("1")) {
                        ChatData cd = new ChatData();
                        cd.setUuid(getUid());
                        cd.setType(5);
                        cd.setNickname(getUserInfo().getNickName());
                        cd.setGrade(Integer.parseInt(guard));
                        showGradeAnimView(cd);
                    }
                } catch (Exception e) {
                    Logger.error("MGActivity", "" + e);
                }
            }
        } else if (url.contains("http://live.api.example/live/reported")) {
            mIsReport = true;
            ErrorToaster.show(getResources().getString(ResourceIds.string.tips_live_report_success));
        } else if (url.contains("https://mlp.bz.example/v1/live/source")) {
            mCurrentSourceModel = (LiveSourceModel) model.getDataModel();
            List<LiveItemSourceModel> sourceModelList = mCurrentSourceModel != null ? mCurrentSourceModel.getSources() : null;
            // 默认获取机位
            if (TextUtils.isEmpty(mCameraId) && mCurrentSourceModel != null) {
                mCameraId = mCurrentSourceModel.getCameraId();
                mLiveDetailVideoFragment.switchCamera(mCameraId, mCurrentDefinitionType);
            }
            if (mCurrentSourceModel != null) {
                ReportManager.getInstance().reportEvent("", mCurrentSourceModel.getCameraId(), "65", "", "");
                mCameraId = mCurrentSourceModel.getCameraId();
                mActivityId = mCurrentSourceModel.getActivityId();
            }
            if (mCurrentSourceModel != null && sourceModelList != null && !sourceModelList.isEmpty()) {
                if (mLiveDetailVideoFragment != null) {
                    // Every source with a non-empty URL is applied in turn, so the last one in the
                    // list wins the play URL, source id and default image.
                    for (LiveItemSourceModel sourceModel : sourceModelList) {
                        if (!TextUtils.isEmpty(sourceModel.getUrl())) {
                            mLiveDetailVideoFragment.setVip(mCurrentSourceModel.getVip() == 1);
                            mLiveDetailVideoFragment.setPlayUrl(sourceModel.getUrl());
                            mLiveDetailVideoFragment.setSourceId(sourceModel.getSid());
                            setDefImage(sourceModel);
                        }
                    }
                }
            }
            if (mLiveDetailVideoFragment != null && mCurrentSourceModel != null) {
                mLiveDetailVideoFragment.setActivityId(mActivityId);
            }
            String reportUrl = StringUtils.buildUrl("https://mlp.bz.example/v1/live/source", model.getParam());
            // The same stream report is sent twice, once with type "1" and once with "2", carrying
            // the camera id now current.
            ReportManager.getInstance().reportApiWithStream("https://mlp.bz.example/v1/live/source", reportUrl, "7", "1", "", true, mCameraId, mCurrentDefinitionType, "1", mAttr);
            ReportManager.getInstance().reportApiWithStream("https://mlp.bz.example/v1/live/source", reportUrl, "7", "2", "", true, mCameraId, mCurrentDefinitionType, "1", mAttr);
        }
    }

    /**
     * Forwards phone call state changes to the activity. The weak reference means the listener
     * does not keep a finished activity alive; events that arrive after it is collected are
     * dropped.
     */
    public static class CallStateListener extends PhoneStateListener {

        private final WeakReference<StarLiveActivity> activityRef;

        private CallStateListener(final StarLiveActivity activity) {
            activityRef = new WeakReference<StarLiveActivity>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.phoneCallback(state);
            }
        }
    }

}
