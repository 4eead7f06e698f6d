package com.cyvenor.live.liveplay.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.mglive.nativeapi.jni.BluringImage;
import com.cyvenor.live.R;
import com.cyvenor.live.gift.GiftFragment;
import com.cyvenor.live.gift.GiftViewCallback;
import com.cyvenor.live.gift.ISendGiftCallBack;
import com.cyvenor.live.liveplay.adpater.StartActAdapter;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.rallerel.mglive.player.widget.GiftViewAnim;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.cyvenor.live.mglive.chat.IChatHandler;
import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.share.ShareProxy;
import com.cyvenor.live.msg.ui.ChatsRelativeLayout;
import com.cyvenor.live.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.common.ui.fps.CatchFrameManager;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.login.UserInfoData;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.tools.open.ad.IAdListener;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.BitmapUtils;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.cyvenor.live.tools.widget.dialog.FieldControlDialog;
import com.rallerel.mglive.widget.live.CustomPopupWindow;
import com.rallerel.mglive.widget.live.CustomSimpleListAdpter;
import com.cyvenor.live.tools.widget.live.LiveBottomWidgetView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room screen for a star's live stream: player fragments, gift panel, MQTT chat and VIP gating.
 * The listener interfaces are all served by this one instance.
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        GiftFragment.ChangeStarListener, GiftViewCallback,
        ISendGiftCallBack, OnVideoPlayCallBack,
        UnresizeFrameLayout.OnSizeChangedListener, IChatHandler, IStarLiveCallback, IAttachMqttHelper, MqttChatHelper.MqttCallback,
        StarLiveInputFragment.IInputViewCallBack, StarLiveInputFragment.OnSendContentListener, OnNetworkChangedListerner, FreeStreamListener, PageBackstageObserver.IPageObserver, CamerasDialog.ChangeCamerasListener, FieldControlDialog.FiledCtrlDialogListener {

    private GiftFragment mGiftFragment;

    private StarModel mStarModel = null;
    private ImageView mBgImageView;//背景图片
    private GiftViewAnim mGiftViewAnim;
    private ChatsRelativeLayout mChatsRelativeLayout;
    private int mWidth;
    private String mUid;
    private StartActAdapter mActAdapter;
    private View mFullScreen;
    private LiveBottomWidgetView mLiveBottomWidgetView;
    private LiveDetailModel mCheckedDetailModel;
    /**
     * Volatile so a reset on the main thread is seen by threads that read it.
     */
    private volatile String mCurrentRequestVideo;
    private LiveDetailModel mDetailModel;
    private int mLastRotation;
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private int mMgtvCdnReTryCount;
    private int mRryCount;
    private StarLiveVideoFragment mStarLiveVideoFragment;

    private String mCameraId = "";
    private String mActivityId = "";
    private String mRoomId = "";

    private int mPlayType = 0;
    private ShareProxy mShareProxy;
    private MqttChatHelper mMqttChatHelper = null;
    private boolean mIsReConnectionMqtt = false;
    /**
     * Keyed by user uid; a key's presence alone marks that user as a field controller.
     */
    private Map<String, Object> mFieldCtrls = new HashMap<>();
    private Bitmap mCurrentBgBitmap;
    private int mHeight;
    private boolean mIsGetLastMsg = false;
    private int mOrientation;
    private String mAttr = "0";
    private LiveUrlModel mLiveUrlModel;
    private OrientationEventListener mOrientationListener;
    private View mBuyVipBu;
    private View mBuyVipText;
    public View mReloadLay;
    private boolean mIsFirstStart = true;
    private String mCurrentDefinitionType = "";
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();
    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();
    private boolean isNeedReportPv = true;
    private boolean isLookUp = false;
    private PopupWindow mPopupWindowSet;
    private CustomPopupWindow mMorePopWindow;

    /**
     * Switches to another camera in the same room. The order matters: the old stream's report is
     * closed and the player is stopped before the new stream is requested. A null info is ignored.
     */
    @Override
    public void changeCamera(LiveDetailModel info) {
        if (info != null) {
            hideLookVipView();
            isNeedReportPv = true;
            // This runs before mCameraId is reassigned below, so the page update carries the
            // previous camera's id.
            ReportConfigManager.getInstance().updatePage("65", mCameraId);
            mMgtvCdnReTryCount = 0;
            mRryCount = 0;
            mCheckedDetailModel = info;
            mDetailModel.setUsers(mCheckedDetailModel.getUsers());
            this.mLiveBottomWidgetView.removeLeftButton(5);
            this.mLiveBottomWidgetView.refreshView();
            // Cleared so the URL request below is not mistaken for the old stream's.
            mLiveUrlModel = null;
            mCurrentRequestVideo = null;
            this.hidePop();
            if (mLivePlayerReportHelper != null) {
                // Only type "0" cameras restart the player report. An unfinished ad is reported as
                // an ad action; otherwise the old session ends with failure code -1.
                if ("0".equals(info.getType())) {
                    if (mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isAdPlayComplete()) {
                        reportAdAction();
                    } else {
                        mLivePlayerReportHelper.reportCompleteFailure(-1);
                    }
                    mLivePlayerReportHelper.setSwtichRoom(true);
                    mLivePlayerReportHelper.start(true);
                }
            }
            if (null != mLiveDetailVideoFragment) {
                mLiveDetailVideoFragment.stopVideo();
                mLiveDetailVideoFragment.refreshSurface();
                mLiveDetailVideoFragment.setVideoVisible(View.GONE);
                mLiveDetailVideoFragment.resetVideoInfo();
                mLiveDetailVideoFragment.refreshAttr("0");
                mLiveDetailVideoFragment.setVip(mCheckedDetailModel.getVip() == 1);
            }

            // The flag is set before connecting so the chat helper treats this as a reconnection
            // to the new camera's channel.
            mIsReConnectionMqtt = true;
            mIsGetLastMsg = false;
            connectionMqtt();
            // A failing ad listener, even with an Error, must not abort the camera switch.
            try {
                IAdListener adListener = MgLive.getAdListener();
                if (null != adListener && mPlayType == 3) {
                    adListener.adLost(3, "13");
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            mChatsRelativeLayout.clear();
            mAttr = "0";
            updatePVSPageInfo(false);
            mActivityId = mCheckedDetailModel.getActivityId();
            mCameraId = mCheckedDetailModel.getCameraId();
            // The stream is requested only after activity and camera ids come from the newly
            // checked model.
            getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
            if (null != mGiftFragment) {
                mGiftFragment.setStars(mStarModel, mCheckedDetailModel.getUsers(), mCheckedDetailModel.getCheckStar(), mCheckedDetailModel.getShowStar());
            }
            getShareConfig();
        }
    }

    @Override
    public void changeStar(StarModel info) {
        // Without a checked camera there is no model to hold the choice, so the pick is dropped.
        if (mCheckedDetailModel != null && info != null) {
            mCheckedDetailModel.setCheckStar(info.getUid());
        }
    }

    /**
     * True when the logged-in user is the room's star (mUid).
     */
    private boolean isStarRoom() {
        return isLogin() && !StringUtil.isNullorEmpty(mUid) && mUid.equals(getUid());
    }

    /**
     * True when the logged-in user is the operator of this live, as opposed to the star.
     */
    private boolean isLiveOwner() {
        StarModel starModel = getOperatorUInfo();
        return starModel != null && isLogin() && !StringUtil.isNullorEmpty(starModel.getUid()) && starModel.getUid().equals(getUid());
    }

    /**
     * Example: 1920 to 1200 at the same width is a 720 drop, so it returns true. A 200 drop or any
     * width change returns false.
     */
    @Override
    public boolean onSizeChanged(int w, int h, int oldw, int oldh) {
        // 宽度不变、高度缩小超过300时返回true
        return (oldh - h > 300) && w == oldw;
    }

    @Override
    public void onStart() {
        // Only the first onStart reports a fresh start. Later starts, back from background, pass
        // false.
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.start(mIsFirstStart);
        }
        mIsFirstStart = false;
        mBackstageObserver.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        CatchFrameManager.getInstance().stopCatch(this);
        super.onStop();
        mBackstageObserver.onStop(this);
        // Leaving the screen closes the playback report: an unfinished ad counts as an ad action,
        // anything else as failure -1.
        if (mLivePlayerReportHelper != null) {
            if (mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isAdPlayComplete()) {
                reportAdAction();
            } else {
                mLivePlayerReportHelper.reportCompleteFailure(-1);
            }
        }
    }

    @Override
    public MqttChatHelper getMqttHelper() {
        return mMqttChatHelper;
    }

    /**
     * Loads the star's photo as a blurred background. Decoding and blurring run off the main
     * thread; only the view update is posted to the UI thread.
     */
    private void loadBlurBg() {
        if (mStarModel != null) {
            String url = mStarModel.getPhoto();
            Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(final File file, GlideAnimation<? super File> glideAnimation) {
                    ThreadManager.getInstance().newCall(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Decoded at 50x50 to keep the blur cheap; the background is
                                // stretched anyway.
                                final Bitmap bitmap = BitmapUtils.safeDecodeStream(StarLiveActivity.this, file.getPath(), 50, 50);
                                // Blurs in place with radius 20, so the same bitmap is shown.
                                BluringImage.bluringBitmap(bitmap, 20);
                                ThreadManager.getInstance().executeOnUIHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        Animation mAnimation = AnimationUtils.loadAnimation(StarLiveActivity.this, android.R.anim.fade_out);
                                        mBgImageView.setAnimation(mAnimation);
                                        mAnimation.start();
                                        mBgImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                        mCurrentBgBitmap = bitmap;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * 判断是否开通vip
     *
     * @param isPlayVideo 是否获取播放地址
     */
    public void doVipBusiness(boolean isPlayVideo) {
        // A null mCheckedDetailModel means no camera switch has happened yet, so mDetailModel
        // still describes the stream.
        if (mLiveDetailVideoFragment != null) {
            // isLookUp together with a user who is now VIP means a purchase just finished, so the
            // stream is requested again.
            if (mCheckedDetailModel == null && isLookUp && isPlayVideo && UserInfoManager.getInstance().getUserInfo().isVip()) {
                //开了vip，重新获取
                getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
            } else if (mCheckedDetailModel == null) {
                if (mDetailModel != null && mDetailModel.getVip() == 1 && !isLookUp) {
                    payVip();
                }
                // A missing detail model is treated like a VIP stream.
                if (mDetailModel == null && !isLookUp) {
                    payVip();
                }
            } else {
                // The buy button is hidden first; payVip shows it again only if still needed.
                mBuyVipBu.setVisibility(View.GONE);
                boolean isVipVideo = mCheckedDetailModel.getVip() == 1;
                if (isVipVideo) {
                    UserInfoData loginInfo = UserInfoManager.getInstance().getUserInfo();
                    if (loginInfo == null || StringUtil.isNullorEmpty(loginInfo.getToken())) {//没登录
                        Logger.d("StarLiveActivity", "WDL VIP");
                        payVip();
                    } else if (loginInfo.isVip() && isPlayVideo) {//登录了且开了vip
                        getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
                        Logger.d("StarLiveActivity", "VIP");
                    } else {//登录了，没开vip或不获取播放地址
                        Logger.d("StarLiveActivity", "F VIP");
                        payVip();
                    }
                } else {
                    // Non-VIP cameras skip every login or VIP check.
                    getVideoUri(mCheckedDetailModel.getType(), mCheckedDetailModel.getlId(), mCheckedDetailModel.getVideo());
                }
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
            mLiveDetailVideoFragment.setIpVisibility(View.GONE);
        }
    }

    /**
     * Reports the VIP block (code 2) to both report paths, then shows the prompt for this package.
     */
    public void payVip() {
        reportPlayActionAfterMediaPlayerPrepare(2);
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.reportCompleteFailure(2);
        }
        if (mLiveDetailVideoFragment != null) {
            String mPackageName = getPackageName();
            // These two package names show an in-player text prompt instead of the buy button.
            if (mPackageName.equals("om.mgtv.live.play")
                    || mPackageName.equals("om.mgtv.live.play.model")) {
                if (mLiveDetailVideoFragment != null) {
                    mLiveDetailVideoFragment.setIpVisibility(View.VISIBLE);
                    mLiveDetailVideoFragment.setIpTextView(getString(R.string.go_play_mgtv_this_live));
                }
            } else {
                if (mFullScreen != null) {
                    mFullScreen.setVisibility(View.INVISIBLE);
                }
                // The buy button never covers a playing ad or video, and is never shown to a user
                // who already has VIP.
                if (mLiveDetailVideoFragment != null && !isDetailVideoFragmentPlayer() && !isLookUp && !UserInfoManager.getInstance().isVip()) {
                    this.mBuyVipBu.setVisibility(View.VISIBLE);
                }
                this.mBuyVipText.setOnClickListener(this);
            }
        }
    }

    /**
     * True while an ad plays, the ad view is visible, or the video plays.
     */
    private boolean isDetailVideoFragmentPlayer() {
        if (mLiveDetailVideoFragment != null) {
            Log.i("StarLiveActivity", "  isDetailVideoFragmentPlayer   isVisibleAdPlay:" + mLiveDetailVideoFragment.isVisibleAdPlay() +
                    " isAdPlaying:" + mLiveDetailVideoFragment.isAdPlaying() +
                    " video:" + mLiveDetailVideoFragment.isPlaying());
            if (mLiveDetailVideoFragment.isAdPlaying() || mLiveDetailVideoFragment.isVisibleAdPlay() || mLiveDetailVideoFragment.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置屏幕方向监听器
     */
    private void startOrientationChangeListener() {
        mOrientationListener = new OrientationEventListener(StarLiveActivity.this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Follows the sensor only while system auto-rotate is on.
                if (!ScreenUtils.isRotationOn(StarLiveActivity.this)) {
                    return;
                }

                // In play type 0 rotation is allowed only while the full-screen control is shown.
                if (mPlayType == 0 && mFullScreen.getVisibility() != View.VISIBLE) {
                    return;

                }

                // Readings within 30 degrees of the last handled one are ignored. Example: from
                // 300, a reading of 320 does nothing.
                if (Math.abs(rotation - mLastRotation) < 30) {
                    return;
                }

                mLastRotation = rotation;
                // Degree bands: 15-45 or from 315 go to portrait, 135-225 to reverse portrait,
                // 46-134 to reverse landscape, 226-314 to landscape; 0-14 changes nothing.
                if (((rotation >= 15) && (rotation <= 45))
                        || (rotation >= 315 && mOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                    // The settings popup is closed before each rotation so it does not stay
                    // anchored to the old layout.
                    if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                        mPopupWindowSet.dismiss();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Logger.d("StarLiveActivity", "Screen orientation changed from Landscape to Portrait!");
                } else if (((rotation >= 135) && (rotation <= 225))) {
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                            mPopupWindowSet.dismiss();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    }
                } else if (rotation > 45 && rotation < 135) {
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                            mPopupWindowSet.dismiss();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        Logger.d("StarLiveActivity", "Screen orientation changed from Portrait to Landscape!");
                    }
                } else if (rotation > 225 && rotation < 315) {
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                            mPopupWindowSet.dismiss();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };

        mOrientationListener.enable();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        // Recorded so the listener can skip asking again for the orientation already set.
        mOrientation = requestedOrientation;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Created as soon as a context exists, so getMqttHelper can serve it from then on.
        mMqttChatHelper = MqttChatHelper.newInstance(this);
    }

    @Override
    public void startAnim(String gitUrl, String name, int count, int type, String avatar, long timestamp) {
        // The gift animation is placed at half the screen width and a third of its height.
        mGiftViewAnim.startGiftViewAnim(gitUrl, name, count, mWidth / 2, type, mHeight / 3);
        if (mActAdapter != null) {
            mActAdapter.notifyGiftCome(timestamp, avatar, timestamp);
        }
    }

    @Override
    public void onRightBtnClick() {
    }

    @Override
    public void onRightImgBtnClick() {
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * The popup is built once and reused; only its items are rebuilt on each call. A null user
     * shows nothing.
     */
    private void showMorePopWindow(UserInfoModel info) {
        if (info != null) {
            if (mMorePopWindow == null) {
                View view = LayoutInflater.from(this).inflate(R.layout.bottom_pop, null);
                ListView mListView = (ListView) view.findViewById(R.id.listview);
                mListView.setOnItemClickListener(mOnItemClickListener);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                mMorePopWindow = new CustomPopupWindow(view, -1, -2, true);
                mMorePopWindow.setTouchable(true);
                mMorePopWindow.setOutsideTouchable(true);
                // A background is set so touches outside the popup can dismiss it.
                mMorePopWindow.setBackgroundDrawable(new ColorDrawable(0));
                mMorePopWindow.setAnimationStyle(R.style.publish_start_bottom_aniation);
                mMorePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mMorePopWindow.dismiss();
                    }
                });
            }
            List<CustomSimpleListAdpter.ListItemValue> dataList = new ArrayList<>();
            String set = getString(R.string.set_control);
            String cancel = getString(R.string.cancel_control);
            String cancelSpeakt = getString(R.string.stop_say);
            String report = getString(R.string.live_report);
            String cancelText = getString(R.string.live_cancel);

            // Item ids: 1 set controller, 2 mute, 3 report, 4 cancel. Cancel is always listed.
            if (isStarRoom() || isLiveOwner()) {
                dataList.add(new CustomSimpleListAdpter.ListItemValue()
                        .setID(1).setText(set).setTag(info));
            }

            // A field controller may mute others, but not the star or another controller.
            boolean showCancel = mFieldCtrls.containsKey(getUid()) && !info.getUid().equals(mStarModel.getUid()) && !mFieldCtrls.containsKey(info.getUid());

            if (showCancel || isStarRoom() || isLiveOwner()) {
                dataList.add(new CustomSimpleListAdpter.ListItemValue().setID(2).setText(cancelSpeakt).setTag(info));
            }

            // Report appears only for users with a role above 0.
            if (info.getRole() > 0) {
                dataList.add(new CustomSimpleListAdpter.ListItemValue().setID(3).setText(report).setTag(info));
            }
            dataList.add(new CustomSimpleListAdpter.ListItemValue().setID(4).setText(cancelText).setTag(info));

            ListView mListView = (ListView) mMorePopWindow.getContentView().findViewById(R.id.listview);
            if (mListView != null) {
                // An existing adapter is refilled rather than replaced, which keeps the list view
                // in place.
                if (mListView.getAdapter() != null && mListView.getAdapter() instanceof CustomSimpleListAdpter) {
                    ((CustomSimpleListAdpter) mListView.getAdapter()).updateData(dataList);
                } else {
                    CustomSimpleListAdpter adpter = new CustomSimpleListAdpter(this, dataList);
                    mListView.setAdapter(adpter);
                }
            }

            if (!mMorePopWindow.isShowing()) {
                mMorePopWindow.showAtLocation(findViewById(R.id.fl_star_live_base_layout), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void phoneCallback(int state) {
        // Both ringing and an answered call stop both players. Playback is not resumed here when
        // the call ends.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING: // 电话铃声响起
            case TelephonyManager.CALL_STATE_OFFHOOK:// 接通电话
                if (mStarLiveVideoFragment != null) {
                    mStarLiveVideoFragment.stopPlay();
                }
                if (mLiveDetailVideoFragment != null) {
                    mLiveDetailVideoFragment.stopVideo();
                }
                break;
            default:
                break;
        }
    }

    private void shareWeiboResult(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            HashMap<String, Object> values = new HashMap<>();
            if (bundle != null && mShareProxy != null) {
                // If the extra is absent, Bundle.getInt gives 0.
                values.put("result", bundle.getInt("_weibo_resp_errcode"));
                mShareProxy.onResult(1, values);
            }
        }
    }

    /**
     * Only a Weibo share callback carries this key, so its presence identifies one.
     */
    protected boolean isWeiboNewIntent(Intent intent) {
        boolean result = false;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            result = bundle != null && bundle.containsKey("_weibo_resp_errcode");
        }
        return result;
    }
}
