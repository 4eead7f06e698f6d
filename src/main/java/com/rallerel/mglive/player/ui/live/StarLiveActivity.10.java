package com.rallerel.mglive.player.ui.live;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.mglive.basic.service.toolkit.common.ThreadHelper;
import com.rallerel.mglive.basic.service.toolkit.image.BitmapLoader;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.rallerel.mglive.common.ui.manager.ActivityTracker;
import com.rallerel.mglive.control.dialog.FieldControlDialog.FieldControlDialogListener;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.data.login.UserInfoData;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.rallerel.mglive.detail.ui.adapter.ActivityAdapter;
import com.rallerel.mglive.detail.ui.dialog.UserInfoBriefDialog;
import com.rallerel.mglive.event.listener.LiveEventListener;
import com.rallerel.mglive.event.listener.LiveStateListener;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.rallerel.mglive.gift.ui.GiftActionListener;
import com.rallerel.mglive.gift.ui.GiftFragment;
import com.rallerel.mglive.gift.ui.GiftFragment.StarChangeListener;
import com.rallerel.mglive.msg.ui.ChatsRelativeLayout;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment.ChatSender;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment.SendListener;
import com.rallerel.mglive.mqtt.MqttListener;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.mqtt.MqttChatHelper.MqttResponseListener;
import com.rallerel.mglive.nativeapi.jni.BluringImage;
import com.rallerel.mglive.network.RequestParamsBuilder;
import com.cyvenor.live.tools.open.MgLive;
import com.rallerel.mglive.open.ad.AdListener;
import com.rallerel.mglive.player.ui.live.listener.LivePlayerListener;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout.SizeChangedListener;
import com.rallerel.mglive.player.widget.dialog.CamerasDialog.CamerasDialogListener;
import com.rallerel.mglive.player.widget.toast.LiveStarsListDialog;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.rallerel.mglive.resources.ResourceIds;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.utils.StringUtils;
import com.rallerel.mglive.widget.live.LiveBottomWidgetView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, FieldControlDialogListener, LiveEventListener, LiveStateListener,
        FreeStreamListener, StarChangeListener, GiftActionListener, MqttListener, MqttResponseListener,
        SendListener,ChatSender, LivePlayerListener, SizeChangedListener,CamerasDialogListener,PageBackstageObserver.IPageObserver {

    public View mReloadLay;
    private View mFullScreen,mViewBottom;
    private LiveDetailModel mDetailModel,mCheckedDetailModel;
    private LiveBottomWidgetView mLiveBottomWidgetView;
    private TextView mVideoTagTextView;
    protected StarLiveDataModel mStarLiveModel;

    private LiveDetailVideoFragment mLiveDetailVideoFragment;

    private boolean mDestoryed;

    private String mCameraId = "";
    private String mActivityId = "";
    private String mRoomId = "";

    private String mUid;
    private int mPlayType = 0;

    private MqttChatHelper mMqttChatHelper = null;
    private volatile AtomicInteger mMqttLiveStatus = new AtomicInteger(-1);

    private boolean mShowVideoTag = false;
    private ChatsRelativeLayout mChatsRelativeLayout;
    private long mLastTouchDownChatList = -1;
    private LiveStarsListDialog mLiveStarsListDialog;
    private LiveUrlModel mLiveUrlModel;
    private View mBuyVipBu,mBuyVipText,mPopupWindowPause;
    private StarModel mStarModel = null;
    private GiftFragment mGiftFragment;
    private int mMgtvCdnReTryCount;// CDN重试次数
    private Object mStarLineLock = new Object();
    private boolean mIsReConnectionMqtt = false;
    private List<StarActIconModel.StartActShowIconData> mShowIcon = new ArrayList<>();
    private RecyclerView mActRecyclerView;
    private ActivityAdapter mActAdapter;
    private boolean mIsGetLastMsg = false;
    private String mAttr = "0";
    private int mRryCount;
    private volatile String mCurrentRequestVideo;
    private boolean mIsFirstStart = true;

    private String mCurrentDefinitionType = "";
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();
    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();
    private ImageView mBgImageView;
    private IMediaPlayer mLocalMediaPlayer = null;
    private Bitmap mCurrentBgBitmap;
    /**
     * The weak reference lets the phone listener outlive the activity without keeping it in
     * memory. Callbacks after collection are dropped.
     */
    public static class CallStateListener extends PhoneStateListener{
        private final WeakReference<StarLiveActivity> activityRef;
        private CallStateListener(StarLiveActivity activity){
            activityRef = new WeakReference<StarLiveActivity>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            StarLiveActivity activity = activityRef.get();
            if(activity != null){
                activity.phoneCallback(state);
            }
        }
    }
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer) {
        // Error handling is skipped after destroy. Otherwise it hides the popups, ends the live,
        // and closes the report with -1. Returning false leaves the error unhandled for the
        // player.
        if (!mDestoryed) {
            if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() == View.VISIBLE) {
                mPopupWindowPause.setVisibility(View.GONE);
            }
            hideInBackgroundPopupwindow();
            liveEnd();

            if (mLivePlayerReportHelper != null) {
                mLivePlayerReportHelper.reportEnd(-1);
            }
        }

        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mLocalMediaPlayer = iMediaPlayer;
        // Status 1008 from MQTT shows the in-background popup once the player is ready. Any other
        // value, including the initial -1, hides it.
        if (mMqttLiveStatus.get() == 1008) {
            showInBackgroundPopupwindow();
        } else {
            hideInBackgroundPopupwindow();
        }
        if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() == View.VISIBLE) {
            mPopupWindowPause.setVisibility(View.GONE);
        }

        reportPlayActionAfterMediaPlayerPrepare(0);
    }

    @Override
    public void onVideoPuse() {
        // Both pause and resume take mStarLineLock, so a pause and a resume run one at a time and
        // the pause popup's visibility stays consistent.
        synchronized (mStarLineLock) {
            hideInBackgroundPopupwindow();
            if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() != View.VISIBLE) {
                mPopupWindowPause.setVisibility(View.VISIBLE);
            } else if (mPopupWindowPause == null) {
                // The pause popup is created only when no view exists yet. Otherwise the existing
                // view is just made visible.
                showPausePopupwindow();
            }
        }
    }

    @Override
    public void onVideoResume() {
        synchronized (mStarLineLock) {
            if (mPopupWindowPause != null) {
                mPopupWindowPause.setVisibility(View.GONE);
            }
            // The same 1008 check runs on resume, so the popup matches the MQTT status after a
            // pause.
            if (mMqttLiveStatus.get() == 1008) {
                showInBackgroundPopupwindow();
            } else {
                hideInBackgroundPopupwindow();
            }
        }
    }

    @Override
    public void onPlayVodFailure(IMediaPlayer iMediaPlayer) {
        hidePop();
        // The reload layout is told whether a TV live id is present in the URL model.
        showReloadLay(mLiveUrlModel != null && !TextUtils.isEmpty(mLiveUrlModel.getTvLiveId()));

        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.reportEnd(-1);
        }
    }

    @Override
    public void initVideoPlay(boolean homePagePlay) {
        if (homePagePlay) {
            changeToLandView();
        } else {
            changeToPortraitView();
        }
        if (mShowVideoTag) {
            mVideoTagTextView.setVisibility(View.VISIBLE);
        }

        if (mLiveDetailVideoFragment != null) {

            mLiveDetailVideoFragment.setFullScreenView(mFullScreen);
        }
    }
    @Override
    public void hasSend() {
        // Bottom item 10 is hidden when the gift button is configured to be hidden, and shown
        // otherwise.
        if (isHidleThisBu("gift")) {
            mLiveBottomWidgetView.hideItem(10);
        } else {
            mLiveBottomWidgetView.showItem(10);
        }
        mViewBottom.setVisibility(View.VISIBLE);

    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == ResourceIds.id.lv_star_live_chat_list) {
            // In portrait the chat list never forwards touches to the video, and the DOWN time is
            // not recorded.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return false;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mLastTouchDownChatList = SystemClock.uptimeMillis();
                return false;
            }
            // 横屏下聊天列表只把 500ms 内的短按交给视频区域处理
            if (motionEvent.getAction() != MotionEvent.ACTION_UP || mLastTouchDownChatList <= 0 || SystemClock.uptimeMillis() - mLastTouchDownChatList >= 500) {
                return false;
            }
            // Clearing the stamp means one press triggers the video handler at most once, even if
            // another UP arrives without a new DOWN.
            mLastTouchDownChatList = -1;
        }
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.handleTouchEvent(motionEvent);
        }
        return false;
    }
    /**
     * 艺人页icon
     */
    public void getIconInfo(String uid) {
        String flag = null;
        String key = null;
        // Icons are fetched only when none are held. The list is set to null, so a later call
        // while the request is pending asks again.
        if (mShowIcon == null || mShowIcon.isEmpty()) {
            mActRecyclerView.setVisibility(View.GONE);
            mShowIcon = null;
            if (mActAdapter != null) mActAdapter.setData(null);
            if (!TextUtils.isEmpty(uid)) {
                RequestParamsBuilder builder = new RequestParamsBuilder().add("artistId", uid);
                // For play type 3 the room comes from the checked camera's chat flag and key. For
                // type 0 it comes from the star live model. The room parameter is sent only when
                // both are present, as "flag-key".
                if (mPlayType == 3) {
                    if (mCheckedDetailModel != null) {
                        flag = mCheckedDetailModel.getChatFlag();
                        key = mCheckedDetailModel.getChatKey();
                    }
                } else if (mPlayType == 0 && mStarLiveModel != null) {
                    flag = mStarLiveModel.getFlag();
                    key = mStarLiveModel.getKey();
                }
                if (!TextUtils.isEmpty(flag) && !TextUtils.isEmpty(key)) {
                    builder.add("room", flag + "-" + key);
                }
                post("http://api.live.example/content/v30/queryLiveIconList", builder.build());
            }
        }

    }
    /**
     * 调整直播间明星
     */
    private void changeShowStar(ChatData chatData) {
        // Every related live gets the same show star. When the chat data has no uuid, the operator
        // uid is used and isUuid is false.
        if (mDetailModel != null) {
            for (int i = 0; i < mDetailModel.getRelationLives().size(); i++) {
                LiveDetailModel detailModel = mDetailModel.getRelationLives().get(i);
                boolean isUuid = true;
                String uuid = chatData.getUuid();
                if (TextUtils.isEmpty(uuid)) {
                    uuid = mDetailModel.getOperatorUid();
                    isUuid = false;
                }
                detailModel.setShowStar(uuid);
                // The gift fragment and stars dialog are updated only when a gift fragment and a
                // checked camera exist.
                if (mGiftFragment != null && mCheckedDetailModel != null) {
                    mCheckedDetailModel.setShowStar(uuid);
                    mGiftFragment.setShowStar(uuid, mStarModel, isUuid);
                    if (mLiveStarsListDialog != null) {
                        mLiveStarsListDialog.setShowStar(uuid, isUuid);
                    }
                }
            }
        }
    }
    @Override
    public void changeCamera(LiveDetailModel detailModel) {
        if (detailModel == null) return;
        ReportConfigManager.getInstance().updatePage("65", mCameraId);
        mMgtvCdnReTryCount = 0;
        mRryCount = 0;
        // The new camera becomes the checked model before the users are copied into mDetailModel.
        // mDetailModel must not be null here.
        mCheckedDetailModel = detailModel;
        mDetailModel.setUsers(mCheckedDetailModel.getUsers());
        mLiveBottomWidgetView.updateItem(Integer.valueOf(5));
        mLiveBottomWidgetView.refresh();
        // Clearing the cached URL model and the requested video means the earlier camera's stream
        // is not reused when the new URL arrives.
        mLiveUrlModel = null;
        mCurrentRequestVideo = null;
        hidePop();

        // Only type "0" cameras close the current report. An unfinished ad is reported as an ad
        // action instead of ending playback. Then the helper is marked as a replay and a fresh
        // first start.
        if (mLivePlayerReportHelper != null && "0".equals(detailModel.getType())) {
            if (mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isAdFinished()) {
                reportAdAction();
            } else {
                mLivePlayerReportHelper.reportEnd(-1);
            }
            mLivePlayerReportHelper.setReplay(true);
            mLivePlayerReportHelper.setFirstStart(true);
        }

        if (mLiveDetailVideoFragment != null) {
            // The old player is stopped, released and reset before the new camera's URL is
            // requested.
            mLiveDetailVideoFragment.stopPlayback();
            mLiveDetailVideoFragment.releasePlayer();
            mLiveDetailVideoFragment.setCoverVisibility(View.GONE);
            mLiveDetailVideoFragment.resetPlayer();
            mLiveDetailVideoFragment.setVideoType("0");
            mLiveDetailVideoFragment.setVipOnly(detailModel.getVip() == 1);
        }
        // The MQTT reconnect is flagged as a reconnection, and the last-message fetch is reset for
        // the new room.
        mIsReConnectionMqtt = true;
        mIsGetLastMsg = false;
        connectionMqtt();
        try {
            AdListener adListener = MgLive.getAdListener();
            if (adListener != null && mPlayType == 3) {
                adListener.onAdEvent(3, "13");
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        mChatsRelativeLayout.clearMessages();
        mAttr = "0";
        updatePVSPageInfo(false);

        // The activity and camera ids are updated before getPlaceliveUrl, which reads them for the
        // new stream.
        mActivityId = detailModel.getActivityId();
        mCameraId = detailModel.getCameraId();
        getPlaceliveUrl(mActivityId, mCameraId, mRoomId, "");

        if (mGiftFragment != null) {
            mGiftFragment.setStars(mStarModel, detailModel.getUsers(), mCheckedDetailModel.getCheckStar(), mCheckedDetailModel.getShowStar());
        }
        getShareConfig();
    }
    @Override
    public void changeStar(StarModel starModel) {
        if (mCheckedDetailModel == null || starModel == null) {
            return;
        }
        mCheckedDetailModel.setCheckStar(starModel.getUid());
    }
    private boolean isStarRoom() {
        return isLogin() && !StringUtils.isEmpty(mUid) && mUid.equals(getUid());
    }
    private boolean isLiveOwner() {

        StarModel starModel = getOperatorUInfo();
        return starModel != null
                && isLogin()
                && !StringUtils.isEmpty(starModel.getUid())
                && starModel.getUid().equals(getUid());
    }
    // 宽度不变且高度缩小超过 300 时返回 true
    @Override
    public boolean onSizeChanged(int w, int h, int oldw, int oldh) {
        // A height drop of more than 300 with the same width is taken as a shrink to report.
        // Example: 1920x1080 to 1920x700 drops by 380 and returns true. A 1080 to 900 drop, or any
        // change in width, returns false.
        return ((oldh - h) > 300) && (w == oldw);
    }
    @Override
    public void onStart() {
        // The helper is told whether this is the first onStart of the activity. Later starts pass
        // false.
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.setFirstStart(mIsFirstStart);
        }
        mIsFirstStart = false;
        mBackstageObserver.onStart(this);
        super.onStart();
    }
    @Override
    public void onStop() {
        ActivityTracker.getInstance().onActivityStop(this);
        super.onStop();
        mBackstageObserver.onStop(this);

        // Leaving the screen closes the report, as an ad action if the ad has not finished, or as
        // an end with code -1.
        if (mLivePlayerReportHelper != null) {
            if (mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isAdFinished()) {
                reportAdAction();
            } else {
                mLivePlayerReportHelper.reportEnd(-1);
            }
        }
    }
    @Override
    public MqttChatHelper getMqttHelper() {
        return mMqttChatHelper;
    }

    /**
     * 用户信息弹窗的回调，以弱引用持有 Activity。
     */
    private static final class ActionCallback implements UserInfoBriefDialog.UserInfoCallback {
        private final WeakReference<StarLiveActivity> activityRef;
        ActionCallback(StarLiveActivity activity) {
            activityRef = new WeakReference<StarLiveActivity>(activity);
        }


        @Override
        public void onMoreRequested(UserInfoModel user) {
            StarLiveActivity activity = activityRef.get();
            if(activity != null){
                activity.showMorePopWindow(user);
            }
        }

        @Override
        public void onReply(String json) {
            StarLiveActivity activity = activityRef.get();
            if(activity != null){
                activity.replyMessage(json);
            }
        }

        @Override
        public void onFollowChanged(boolean follow) {
            StarLiveActivity activity = activityRef.get();
            if(activity != null){
                activity.updateFollow(follow);
            }
        }
    }

    private void loadBlurBg() {
        if (mStarModel != null) {
            String bgUrl = mStarModel.getPhoto();
            // The photo file is decoded at 50x50 and blurred with radius 20 on a worker thread.
            // Only the fade and the background change run on the main thread.
            Glide.with(this).load(bgUrl).downloadOnly(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation animation) {
                    // The raw SimpleTarget callback casts to File because downloadOnly delivers a
                    // file.
                    onResourceReady((File) resource, animation);
                }

                public void onResourceReady(final File file, final GlideAnimation<? super File> glideAnimation) {
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = BitmapLoader.decodeFile(StarLiveActivity.this, file.getPath(), 50, 50);
                                BluringImage.a(bitmap, 20);
                                ThreadHelper.getInstance().runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        Animation animation = AnimationUtils.loadAnimation(StarLiveActivity.this, android.R.anim.fade_out);
                                        mBgImageView.setAnimation(animation);
                                        animation.start();
                                        mBgImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                        mCurrentBgBitmap = bitmap;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    ThreadHelper.getInstance().runOnWorker(runnable);
                }
            });
        }
    }

    public void doVipBusiness() {
        if (mLiveDetailVideoFragment == null || mCheckedDetailModel == null) {
            return;
        }
        mBuyVipBu.setVisibility(View.GONE);
        // Non-VIP cameras request the video URI directly. VIP cameras need a logged-in user with a
        // token who is also a VIP. Otherwise payVip runs.
        boolean isVip = mCheckedDetailModel.getVip() == 1;
        if (!isVip) {
            getVideoUri(mCheckedDetailModel.getType(), mCheckedDetailModel.getlId(), mCheckedDetailModel.getVideo());
        } else {
            UserInfoData userInfoData = UserInfoManager.getInstance().getUserInfo();
            if (userInfoData != null && !StringUtils.isEmpty(userInfoData.getToken())) {
                if (userInfoData.isVip()) {
                    getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
                    Logger.log("MGActivity", "VIP");
                } else {
                    Logger.log("MGActivity", "F VIP");
                    payVip();
                }
            } else {
                Logger.log("MGActivity", "WDL VIP");
                payVip();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void hidePop() {
        if (mBuyVipBu != null) {
            mBuyVipBu.setVisibility(View.GONE);
        }
        if (mReloadLay != null) {
            mReloadLay.setVisibility(View.GONE);
        }
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.setTipVisibility(View.GONE);
        }
    }

    public void payVip() {
        // Before the buy prompt, a play action with code 2 is reported and the report is ended
        // with code 2.
        reportPlayActionAfterMediaPlayerPrepare(2);
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.reportEnd(2);
        }
        if (mLiveDetailVideoFragment != null) {
            String packageName = getPackageName();
            // Outside the two listed packages, a buy button is shown and full screen is hidden.
            // Inside them, only a tip text is shown.
            if (!packageName.equals("com.rallerel.mglive") && !packageName.equals("com.rallerel.mglive.model")) {
                if (mFullScreen != null) {
                    mFullScreen.setVisibility(View.INVISIBLE);
                }
                mBuyVipBu.setVisibility(View.VISIBLE);
                mBuyVipText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id passed to buyVip falls back from the TV live id, to the camera
                        // id, to the detail model id. It may stay empty if all three are empty.
                        String video = "";
                        if (mLiveUrlModel != null) {
                            video = mLiveUrlModel.getTvLiveId();
                        }
                        if (TextUtils.isEmpty(video) && !TextUtils.isEmpty(mCameraId)) {
                            video = mCameraId;
                        }
                        if (TextUtils.isEmpty(video) && mDetailModel != null) {
                            video = mDetailModel.getlId();
                        }
                        MgLive.buyVip(StarLiveActivity.this, video, 1);
                    }
                });
            } else if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.setTipVisibility(View.VISIBLE);
                mLiveDetailVideoFragment.setTipText(getString(ResourceIds.string.go_play_mgtv_this_live));
            }
        }
    }
}
