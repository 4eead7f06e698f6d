package com.cyvenor.live.liveplay.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.gift.GiftFragment;
import com.cyvenor.live.gift.GiftViewCallback;
import com.cyvenor.live.gift.ISendGiftCallBack;
import com.cyvenor.live.liveplay.widget.GestureListener;
import com.rallerel.mglive.player.widget.GiftShowView;
import com.rallerel.mglive.player.widget.LiveMsgView;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.toast.UserInfoBriefDialog;
import com.cyvenor.live.mglive.chat.IChatHandler;
import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.msg.ui.ChatsRelativeLayout;
import com.cyvenor.live.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.common.ui.fps.CatchFrameManager;
import com.cyvenor.live.tools.data.placelive.LiveSourceModel;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.tools.open.ad.IAdListener;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.SignUtils;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.cyvenor.live.tools.widget.dialog.FieldControlDialog;
import com.cyvenor.live.tools.widget.dialog.WebViewDialog;
import com.rallerel.mglive.widget.live.CustomPopupWindow;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Play screen reached through the ARouter path "/model_play/play". Play types 0 and 3 get special
 * handling below.
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, GiftFragment.ChangeStarListener, GiftViewCallback,
        ISendGiftCallBack, OnVideoPlayCallBack, UnresizeFrameLayout.OnSizeChangedListener, IChatHandler,
        IStarLiveCallback, IAttachMqttHelper, MqttChatHelper.MqttCallback,
        StarLiveInputFragment.IInputViewCallBack, StarLiveInputFragment.OnSendContentListener, OnNetworkChangedListerner,
        FreeStreamListener, PageBackstageObserver.IPageObserver,
        CamerasDialog.ChangeCamerasListener, FieldControlDialog.FiledCtrlDialogListener {

    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    public View mReloadLay;// 重新加载布局
    private GiftShowView mGiftShowView;
    private LiveMsgView mLiveMsgView;
    private ChatsRelativeLayout mChatsRelativeLayout;
    private ImageView mDamuView;           //弹幕开启关闭开关
    private boolean mFirstDamuClick = true;
    private ImageView mIcomImageView;
    private String mCameraId = "";
    private String mUid;
    private int mPlayType = 0;
    private String mCurrentDefinitionType = "";
    private View mBuyVipBu;
    private LiveSourceModel mCurrentSourceModel;
    private ImageView mIbtn1;
    private View mLiveVipLook;
    private TextView mLiveVipLookButton;
    private TextView mLiveVipLookTips;
    private TextView mLiveVipLookTips2;
    private View mLiveVipLookTopView;
    private TextView mLiveVipPlayTips;
    private TextView mMgtvLiveLookMsg;
    private LinearLayout mMgtvLiveLookMsgView;
    private TextView mVipButtonTxt;
    private TextView mVipTipsTxtLeft;
    private TextView mVipTipsTxtRight;
    private LinearLayout mVipTipsView;


    private void setFrameCatch() {
        String catchId = null;
        String sourceType = null;
        // Frame capture runs only for play type 0 (keyed by mUid as "live") and type 3 (keyed by
        // mCameraId as "liveshow"). Other types, or an empty id, start nothing.
        switch (mPlayType) {
            case 0:
                catchId = mUid;
                sourceType = "live";
                break;
            case 3:
                catchId = mCameraId;
                sourceType = "liveshow";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(catchId) && !TextUtils.isEmpty(sourceType)) {
            CatchFrameManager.getInstance().startCatch(this, sourceType, catchId);
        }
    }

    @Override
    public void onBackPressed() {
        // Exceptions and errors from the ad hook and from back handling are caught and printed. If
        // adListener.back throws, super.onBackPressed is skipped and the activity stays open.
        try {
            IAdListener adListener = MgLive.getAdListener();
            if (adListener != null) {
                // The ad listener hears about back presses only for play type 3.
                if (mPlayType == 3) {
                    adListener.back(this);
                }
            }
            super.onBackPressed();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

    }

    @Override
    public void finish() {
        // The red packet manager is released here, so it is torn down on every path that finishes
        // the activity, not only on back.
        mRedPacketManager.onDestory();
        super.finish();
    }

    public void showContent(boolean isShow) {
        showContentExChats(isShow);
        if (mIbtn1 != null) {
            mIbtn1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
        // The share view is shown exactly when content is hidden. An open more-popup is dismissed
        // so it does not stay over hidden content.
        setShareView(!isShow ? true : false);
        if (!isShow && mMorePopWindow != null && mMorePopWindow.isShowing()) {
            mMorePopWindow.dismiss();
        }
    }


    public void showPlaceContent(boolean isShow, boolean isPlaceLive) {
        Log.i("StarLiveActivity", "showPlaceContent mLiveVipLookTopView :" + isShow + " isLookUp:" + isLookUp + " isPlayer:" + mLiveDetailVideoFragment.isPlaying() + " lookBMV:" + !(mMgtvLiveLookMsgView.getVisibility() == View.VISIBLE));
        // When this is not a place live and the button is already visible, a request to show
        // becomes a request to hide, so a repeated show call turns the overlay off.
        if (!isPlaceLive && mIbtn1.getVisibility() == View.VISIBLE && isShow) {
            isShow = !isShow;
        }
        // The preview banner is only touched during a preview (isLookUp), while the video plays
        // and the paywall message is off screen. It is shown when content is hidden and hidden
        // when content shows.
        if (isLookUp && !(mMgtvLiveLookMsgView.getVisibility() == View.VISIBLE)
                && mLiveDetailVideoFragment.isPlaying()) {
            mLiveVipLookTopView.setVisibility(!isShow ? View.VISIBLE : View.INVISIBLE);
        }
        showContentExChats(isShow);
        if (mIbtn1 != null) {
            mIbtn1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
        setShareView(isShow ? false : true);
        if (!isShow && mMorePopWindow != null && mMorePopWindow.isShowing()) {
            mMorePopWindow.dismiss();
        }
    }

    public void getPlaceliveUrl(String wakingCamera, String cameraId, String roomId, String defType) {
        hideLookVipView();
        // Preview and ad flags are reset and the paywall views hidden before a new camera source
        // is requested, so state from the previous source does not carry over.
        isPlayAd = false;
        isLookUp = false;
        mCurrentDefinitionType = TextUtils.isEmpty(defType) ? "" : defType;
        if (mLiveDetailVideoFragment != null) {
            mCurrentDefinitionType = TextUtils.isEmpty(defType) ? "" : defType;
            // An empty cameraId skips updating the player, but the request below is still sent
            // with it.
            if (null != cameraId && !TextUtils.isEmpty(cameraId)) {
                mLiveDetailVideoFragment.updatePlaceLiveData(cameraId, mCurrentDefinitionType);
            }
        }

        Map<String, Object> paramMaps = new HashMap<>();
        paramMaps.put("cameraId", cameraId);
        paramMaps.put("activityId", wakingCamera);
        paramMaps.put("definition", mCurrentDefinitionType);
        paramMaps.put("roomId", roomId);
        // wifi is 1 on a Wi-Fi network and 0 otherwise.
        paramMaps.put("wifi", NetworkUtils.isWifiNetwork(this) ? 1 : 0);
        // 签名时带上公共参数，请求只发送业务参数和签名
        Map<String, Object> requestMaps = new HashMap<>();
        requestMaps.putAll(paramMaps);
        requestMaps.putAll(HttpTaskManager.getDefaultParams());
        // The signature covers the business parameters plus the default parameters, and "sign" is
        // added only afterwards, so it is never part of its own input. If signing throws, the
        // request is sent without "sign".
        try {
            paramMaps.put("sign", SignUtils.signRequest(requestMaps, "SIGN_SECRET_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        get("https://source.example/v1/live/source", null, paramMaps, paramMaps);
    }

    /**
     * Holds the activity weakly so the telephony registration does not keep it alive. Once the
     * activity is collected, call state changes are dropped. The private constructor means only
     * this class creates it.
     */
    public static class OnePhoneStateListener extends PhoneStateListener {
        private final WeakReference<StarLiveActivity> mLiveActivityWeakReference;

        private OnePhoneStateListener(StarLiveActivity starLiveActivity) {
            mLiveActivityWeakReference = new WeakReference<>(starLiveActivity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            StarLiveActivity starLiveActivity = mLiveActivityWeakReference.get();
            if (null != starLiveActivity) {
                starLiveActivity.phoneCallback(state);
            }
        }
    }

    public void closeDamu(boolean isCloseDamu) {
        closeDamu(isCloseDamu, false);
    }

    public void closeDamu(boolean isCloseDamu, boolean removeMsg) {
        // The first call only clears mFirstDamuClick and changes nothing else, so the first toggle
        // after opening is swallowed. Later calls apply isCloseDamu to the message view and to the
        // chat list.
        if (mFirstDamuClick) {
            mFirstDamuClick = false;
            return;
        }
        if (mLiveMsgView != null) {
            mLiveMsgView.setCloseLiveMsg(isCloseDamu);
        }

        if (mChatsRelativeLayout != null) {
            if (!isCloseDamu) {
                if (mChatsRelativeLayout.getVisibility() == View.INVISIBLE) {
                    mChatsRelativeLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (mChatsRelativeLayout.getVisibility() == View.VISIBLE) {
                    mChatsRelativeLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public boolean isCloseDamu() {
        // While mFirstDamuClick is still true, or mLiveMsgView is null, this is false. Otherwise
        // the inner test compares against false, so the result equals
        // mLiveMsgView.isCloseLiveMsg().
        boolean isClose = !mFirstDamuClick &&
                mLiveMsgView != null ?
                mLiveMsgView.isCloseLiveMsg() != mFirstDamuClick ?
                        true : false : false;
        return isClose;
    }

    public void closeShowLargeGift(boolean isCloseGift) {
        if (mGiftShowView != null) {
            mGiftShowView.setCloseShowGifg(isCloseGift);
        }
    }

    public void setFsScreenLocation(final View decorView, final boolean isFullscreen, final boolean isPlace) {
        if (decorView == null || mIcomImageView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIcomImageView.getVisibility() == View.INVISIBLE) {
                    mIcomImageView.setVisibility(View.VISIBLE);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIcomImageView.getLayoutParams();
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                Rect koboRect = new Rect();
                decorView.getGlobalVisibleRect(koboRect);
                // Only a place live in windowed mode sits 10 dp below the top of the visible area.
                // Every other case also adds the icon's measured height and 40 dp. At density 3
                // with top 0 and a 60 px icon, that gives 30 px and 180 px, and rightMargin
                // becomes 75 px. Measured height is 0 before the first layout pass.
                if (isPlace && !isFullscreen) {
                    layoutParams.topMargin = koboRect.top + ScreenUtils.dip2px(StarLiveActivity.this, 10.0F);
                } else if (isPlace && isFullscreen) {
                    layoutParams.topMargin = koboRect.top + mIcomImageView.getMeasuredHeight() + ScreenUtils.dip2px(StarLiveActivity.this, 40.0F);
                } else {
                    layoutParams.topMargin = koboRect.top + mIcomImageView.getMeasuredHeight() + ScreenUtils.dip2px(StarLiveActivity.this, 40.0F);
                }
                layoutParams.rightMargin = ScreenUtils.dip2px(StarLiveActivity.this, 25.0F);
                mIcomImageView.setLayoutParams(layoutParams);
            }
        });
    }

    public void hideIcon() {
        if (mIcomImageView != null) {
            mIcomImageView.setVisibility(View.GONE);
        }
    }

    private ImageView createDamuImageView() {
        ImageView closeDamuIcon = new ImageView(this);
        closeDamuIcon.setImageResource(R.drawable.damu_close);
        // Kept in mDamuView so the swipe gestures can switch its icon.
        mDamuView = closeDamuIcon;
        return closeDamuIcon;
    }


    private boolean isNeedReportPv = true;

    private void reportPV(String bId, String pageId, String cameraId) {
        // PV is reported at most once per activity instance.
        if (isNeedReportPv) {
            ReportUtil.instance().reportPVS("", bId, pageId, cameraId, "");
            isNeedReportPv = false;
        }

    }

    private boolean isPlayAd = false;
    private boolean isLookUp = false;
    private CustomPopupWindow mMorePopWindow;

    private HashMap getRedPublicParam() {
        HashMap params = new HashMap();
        params.put("osVersion", AppBaseInfoUtil.getOsVersionWithAphone());
        params.put("appVersion", AppBaseInfoUtil.getVersionNameByTablet());
        params.put("ticket", AppBaseInfoUtil.getTicket());
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("src", AppBaseInfoUtil.getSrcForReport());
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("callback", "");
        params.put("entrance", 7000);
        return params;
    }

    private final RedPacketManager mRedPacketManager = new RedPacketManager(mOnRedPacketBigDataReportCallback);


    public void playAdVideo() {
        // The paywall, the buy button and the reload layout are all hidden so nothing covers the
        // ad.
        isPlayAd = true;
        hideLookVipView();
        if (null != mBuyVipBu) {
            mBuyVipBu.setVisibility(View.GONE);
        }
        if (mReloadLay != null) {
            mReloadLay.setVisibility(View.GONE);
        }
    }

    private void delayShowLookVipView() {
        // Message 19 is dropped first so it cannot fire after the paywall has taken over.
        mMainHandler.removeMessages(19);
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.stopVideo();
            mLiveDetailVideoFragment.setVideoVisible(View.GONE);
            mLiveDetailVideoFragment.setVideoViewBack();
        }
        // The player is stopped and hidden before the paywall is brought to the front.
        mLiveVipLookTopView.setVisibility(View.GONE);
        mMgtvLiveLookMsgView.setVisibility(View.VISIBLE);
        mLiveVipLook.setVisibility(View.VISIBLE);
        if (null != mBuyVipBu) {
            mBuyVipBu.setVisibility(View.GONE);
        }
        mLiveVipLook.bringToFront();
        // The paywall texts are replaced only when the source has tips; otherwise the previous
        // text stays.
        if (null != mCurrentSourceModel && null != mCurrentSourceModel.getTips()) {
            mLiveVipLookButton.setText(mCurrentSourceModel.getTips().getPlay_button());
            mLiveVipLookTips.setText(mCurrentSourceModel.getTips().getVip_promotion());
            mLiveVipLookTips2.setText(mCurrentSourceModel.getTips().getPlay_tips2());
            mLiveVipPlayTips.setText(mCurrentSourceModel.getTips().getPlay_tips());
        }
    }

    private void hideLookVipView() {
        // Pending messages are removed at once, but the views are hidden on a later pass of the UI
        // queue, after whatever is already posted to the decor view.
        mMainHandler.removeMessages(16);
        mMainHandler.removeMessages(19);
        mMainHandler.removeMessages(17);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mVipTipsView.setVisibility(View.GONE);
                mMgtvLiveLookMsgView.setVisibility(View.GONE);
                mLiveVipLook.setVisibility(View.GONE);
                mLiveVipLookTopView.setVisibility(View.GONE);
            }
        });
    }

    public void showLookVipTipView() {
        mReloadLay.setVisibility(View.GONE);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Log.i("StarLiveActivity", "showLookVipTipView   run vip:" + UserInfoManager.getInstance().isVip() + " mLiveVipLookTopView:" + (mLiveVipLookTopView.getVisibility() == View.VISIBLE) + " mMgtvLiveLookMsgView:" + (mMgtvLiveLookMsgView.getVisibility() == View.VISIBLE));
                // The tip appears only when neither the banner nor the paywall is visible, the
                // user is not VIP, the source allows preview with a positive preview_range, and
                // the experiment value is "exp_1_1".
                if (!(mLiveVipLookTopView.getVisibility() == View.VISIBLE) && !(mMgtvLiveLookMsgView.getVisibility() == View.VISIBLE)
                        && !UserInfoManager.getInstance().isVip() && null != mCurrentSourceModel
                        && mCurrentSourceModel.getPreview_range() > 0 && TextUtils.equals("exp_1_1", mCurrentSourceModel.getExp_v())
                        && 1 == mCurrentSourceModel.getPreview()) {
                    mLiveVipLookTopView.setVisibility(View.VISIBLE);
                    mVipTipsView.setVisibility(View.VISIBLE);
                    mMgtvLiveLookMsgView.setVisibility(View.GONE);
                    if (mCurrentSourceModel != null) {
                        mMgtvLiveLookMsg.setText(mCurrentSourceModel.getSummary());
                    }
                    mLiveVipLookTopView.bringToFront();
                    mMgtvLiveLookMsgView.bringToFront();
                    final int duration = mCurrentSourceModel.getPreview_range();
                    if (mCurrentSourceModel.getTips() != null) {
                        mVipTipsTxtLeft.setText(mCurrentSourceModel.getTips().getPreview_tips());
                        mVipTipsTxtRight.setText(mCurrentSourceModel.getTips().getBuy_title());
                    }
                    // Three timed messages follow: 17 after 10 s, 19 after 1 s, and 16 after
                    // preview_range seconds. hideLookVipView removes all three, so a new source or
                    // an ad cancels any that are still pending.
                    Message hideMsg = new Message();
                    hideMsg.what = 17;
                    mMainHandler.sendMessageDelayed(hideMsg, 10000L);

                    Message dmsg = new Message();
                    dmsg.what = 19;
                    mMainHandler.sendMessageDelayed(dmsg, 1000L);

                    Message msg = new Message();
                    msg.what = 16;
                    // The delay is preview_range converted to milliseconds, for example 180 gives
                    // 180000 ms.
                    mMainHandler.sendMessageDelayed(msg, duration * 1000);
                    if (null != mBuyVipBu) {
                        mBuyVipBu.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    private void delayHideLookVipTipView() {
        mVipTipsView.setVisibility(View.GONE);
        mLiveVipLookTopView.bringToFront();
        // The button text is replaced only by a non-empty play_button.
        if (null != mCurrentSourceModel && null != mCurrentSourceModel.getTips() && !TextUtils.isEmpty(mCurrentSourceModel.getTips().getPlay_button())) {
            mVipButtonTxt.setText(mCurrentSourceModel.getTips().getPlay_button());
        }
    }

    private final class PlayGestureListener extends GestureListener {
        public PlayGestureListener(Context context) {
            super(context);
        }

        @Override
        public void left() {
            if (mDamuView == null || mLiveMsgView == null || mGiftShowView == null) {
                return;
            }

            // Gestures have no effect while the ad has not finished. With no video fragment they
            // always apply.
            if (mLiveDetailVideoFragment == null || mLiveDetailVideoFragment.isAdPlayComplete()) {

                // Swiping left hides the chat, scrolling messages and large gifts and shows the
                // "open" icon. Swiping right restores them.
                mChatsRelativeLayout.setVisibility(View.INVISIBLE);
                mDamuView.setImageResource(R.drawable.damu_open);
                mLiveMsgView.setCloseLiveMsg(true);
                mGiftShowView.setCloseShowGifg(true);
            }
        }

        @Override
        public void right() {
            if (mDamuView == null || mLiveMsgView == null || mGiftShowView == null) {
                return;
            }

            if (mLiveDetailVideoFragment == null || mLiveDetailVideoFragment.isAdPlayComplete()) {
                mChatsRelativeLayout.setVisibility(View.VISIBLE);
                mDamuView.setImageResource(R.drawable.damu_close);
                mLiveMsgView.setCloseLiveMsg(false);
                mGiftShowView.setCloseShowGifg(false);
            }
        }
    }

    private static class IconWebViewDiaglog extends WebViewDialog {
        public IconWebViewDiaglog(Context context) {
            super(context);
        }

        @Override
        public void changeWindow() {
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.field_control_dialog_bg_shape);
                //获取屏幕大小
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(metrics);

                WindowManager.LayoutParams params = window
                        .getAttributes();
                // Landscape opens from the right at half width and full height, e.g. 2340x1080
                // gives 1170x1080. Portrait opens from the bottom at full width and half height,
                // e.g. 1080x2340 gives 1080x1170. A square screen takes the portrait branch.
                if (metrics.widthPixels > metrics.heightPixels) {//横屏时从右边展开
                    window.setWindowAnimations(
                            R.style.dialog_window_right_anim);  //设置窗口弹出动画
                    window.setGravity(Gravity.RIGHT | Gravity.TOP);
                    params.width = metrics.widthPixels / 2;
                    params.height = metrics.heightPixels;
                } else {
                    window.setWindowAnimations(
                            R.style.select_dialog_window_anim);  //设置窗口弹出动画
                    window.setGravity(Gravity.BOTTOM);
                    params.width = metrics.widthPixels;
                    params.height = metrics.heightPixels / 2;
                }

                window.setAttributes(params);
            }
        }
    }

    /**
     * Dialog callbacks reach the activity through a weak reference, so they are dropped once the
     * activity is collected instead of keeping it alive.
     */
    private static final class InnerOnUserInfoActionCallback implements UserInfoBriefDialog.OnUserInfoActionCallback {
        private final WeakReference<StarLiveActivity> mWeakReference;

        InnerOnUserInfoActionCallback(StarLiveActivity starLiveActivity) {
            mWeakReference = new WeakReference<>(starLiveActivity);
        }

        @Override
        public void onShowMorePopDialog(UserInfoModel userInfoModel) {
            StarLiveActivity starLiveActivity = mWeakReference.get();
            if (null != starLiveActivity) {
                starLiveActivity.showMorePopWindow(userInfoModel);
            }
        }

        @Override
        public void onAtSomeOne(String nickName) {
            StarLiveActivity starLiveActivity = mWeakReference.get();
            if (null != starLiveActivity) {
                starLiveActivity.replyMessage(nickName);
            }
        }

        @Override
        public void onUpdateFollow(boolean isFollow) {
            StarLiveActivity starLiveActivity = mWeakReference.get();
            if (null != starLiveActivity) {
                starLiveActivity.updateFollow(isFollow);
            }
        }
    }
}
