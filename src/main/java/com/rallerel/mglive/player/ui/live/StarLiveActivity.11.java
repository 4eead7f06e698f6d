package com.rallerel.mglive.player.ui.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.mglive.basic.service.network.HttpRequest;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.basic.service.toolkit.util.DensityUtil;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.rallerel.mglive.common.ui.capture.FrameCatchManager;
import com.rallerel.mglive.core.dialog.CommonWebView;
import com.rallerel.mglive.core.dialog.FieldControlDialog;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.rallerel.mglive.detail.live.adapter.ActivityAdapter;
import com.rallerel.mglive.detail.live.view.GiftShowView;
import com.rallerel.mglive.detail.live.view.GiftViewAnim;
import com.rallerel.mglive.detail.live.view.LiveMsgView;
import com.rallerel.mglive.detail.live.view.UserInfoBriefDialog;
import com.rallerel.mglive.event.listener.LiveEventListener;
import com.rallerel.mglive.event.listener.LiveStateListener;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.rallerel.mglive.gift.ui.GiftActionListener;
import com.rallerel.mglive.gift.ui.GiftFragment;
import com.rallerel.mglive.msg.ui.ChatsRelativeLayout;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.mqtt.MqttListener;
import com.rallerel.mglive.observer.ObservableListener;
import com.cyvenor.live.tools.open.MgLive;
import com.rallerel.mglive.open.ad.AdListener;
import com.rallerel.mglive.player.ui.live.listener.LivePlayerListener;
import com.rallerel.mglive.player.utils.SignUtils;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.rallerel.mglive.resource.ResourceIds;
import com.rallerel.mglive.share.ShareProxy;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.widget.R2;
import com.rallerel.mglive.widget.live.LivePopupWindow;
import com.rallerel.mglive.widget.live.MorePopAdapter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// This file shows part of the StarLiveActivity class: its orientation handling, popup menus,
// call and share callbacks, and the helper classes nested in it. Members used here and declared elsewhere:
//   private AdapterView.OnItemClickListener mOnItemClickListener
//   private void updateFollow(boolean follow)
//   public void setShareView(boolean visible)
//   private void showContentExChats(boolean visible)
//   private void replyMessage(String text)
//   private boolean isStarRoom()
//   private boolean isLiveOwner()
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        FieldControlDialog.FieldControlDialogListener,
        LiveEventListener,LiveStateListener,FreeStreamListener,GiftFragment.StarChangeListener,
        GiftActionListener,MqttListener,MqttChatHelper.MqttResponseListener,StarLiveInputFragment.SendListener,
        StarLiveInputFragment.ChatSender,LivePlayerListener,UnresizeFrameLayout.SizeChangedListener,
        CamerasDialog.CamerasDialogListener, PageBackstageObserver.IPageObserver {
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private int mWidth;
    private int mHeight;
    private ChatsRelativeLayout mChatsRelativeLayout;
    private StarLiveVideoFragment mStarLiveVideoFragment;
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private LiveMsgView mLiveMsgView;
    private GiftShowView mGiftShowView;
    private GiftViewAnim mGiftViewAnim;
    private ActivityAdapter mActAdapter;
    private View mFullScreen;

    private ImageView mIbtn1;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private ImageView mIcomImageView;
    private ImageView mDamuView;
    private ShareProxy mShareProxy;
    private LivePopupWindow mMorePopWindow;
    private int mOrientation;
    private PopupWindow mPopupWindowSet;
    private String mUid;
    private String mCameraId = "";
    private int mPlayType = 0;
    private MqttChatHelper mMqttChatHelper = null;
    private StarModel mStarModel = null;
    private Map<String, Object> mFieldCtrls = new HashMap<>();

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        // Every orientation request goes through here, so mOrientation always holds the last
        // requested value, and the rotation listener compares against it to avoid re-requesting
        // the same orientation.
        mOrientation = requestedOrientation;
    }

    private void startOrientationChangeListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // When the system auto-rotate setting is off, sensor readings are ignored
                // completely and mLastRotation is not updated.
                if (!DensityUtil.isAutoRotateEnabled(StarLiveActivity.this)) {
                    return;
                }
                // Sensor rotation is followed only when mPlayType is not 0 or the full-screen view
                // is visible. Otherwise the screen keeps whatever orientation was last requested.
                if (mPlayType != 0 || mFullScreen.getVisibility() == View.VISIBLE) {
                    // Rotation must move at least 30 degrees from the last accepted reading before
                    // anything changes. For example, with mLastRotation at 90, a reading of 110 is
                    // ignored and a reading of 125 is accepted.
                    if (Math.abs(rotation - mLastRotation) >= 30) {
                        mLastRotation = rotation;
                    } else {
                        return;
                    }
                    // The portrait band is 15 to 45 degrees, or 315 and above. The orientation
                    // check binds only to the 315-and-above half because && takes precedence over
                    // ||, so any reading from 15 to 45 requests portrait again.
                    if ((rotation >= 15 && rotation <= 45) || (rotation >= 315 && mOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                        // The settings popup is dismissed before each orientation request in this
                        // listener, so no popup stays open across the layout change.
                        if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                            mPopupWindowSet.dismiss();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        Logger.info("MGActivity","Screen orientation changed from Landscape to Portrait!");
                    } else if (rotation >= 135 && rotation <= 225 && mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                            mPopupWindowSet.dismiss();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    } else if (rotation > 45 && rotation < 135 && mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                            mPopupWindowSet.dismiss();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        Logger.info("MGActivity","Screen orientation changed from Portrait to Landscape!");
                    } else if (rotation > 225 && rotation < 315 && mOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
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

    private int mLastRotation;

    private OrientationEventListener mOrientationListener;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // The chat helper is obtained as soon as a base context exists, so it is already set
        // before onCreate runs.
        mMqttChatHelper = MqttChatHelper.getInstance(this);
    }

    @Override
    public void startAnim(String senderName, String giftName, int count, int vipLevel, String avatar, long userId) {
        // The gift animation is placed using mWidth / 2 and mHeight / 3. For example, on a
        // 1080x1920 layout these give 540 and 640.
        mGiftViewAnim.play(senderName, giftName, count, mWidth / 2, vipLevel, mHeight / 3);
        if (mActAdapter != null) {
            // userId is passed as both the first and the third argument of showActivity.
            mActAdapter.showActivity(userId, avatar, userId);
        }
    }

    // 不处理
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
     * This does nothing when uim is null. The popup is built once and reused, and only its item
     * list is rebuilt on each call.
     */
    private void showMorePopWindow(UserInfoModel uim) {
        if (uim != null) {
            if (mMorePopWindow == null) {
                View modifyNicknameView = LayoutInflater.from(this).inflate(ResourceIds.layout.bottom_pop, null);
                ((ListView) modifyNicknameView.findViewById(ResourceIds.id.listview)).setOnItemClickListener(mOnItemClickListener);
                mMorePopWindow = new LivePopupWindow(modifyNicknameView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mMorePopWindow.setTouchable(true);
                mMorePopWindow.setOutsideTouchable(true);
                // A background drawable is set so that outside touches are delivered to the popup
                // and can dismiss it; the colour is fully transparent.
                mMorePopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                mMorePopWindow.setAnimationStyle(ResourceIds.anim.publish_start_bottom_aniation);
                mMorePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mMorePopWindow.dismiss();
                    }
                });
            }
            // Item types: 1 makes the user a field controller, 2 mutes, 3 reports, and 4 cancels.
            // The cancel item is always added last.
            List<MorePopAdapter.MorePopItem> list = new ArrayList<>();
            // 主持人
            if (isStarRoom() || isLiveOwner()) {
                list.add(new MorePopAdapter.MorePopItem().setType(1).setLabel("设为场控").setUser(uim));
            }
            // isAdmin is true when the current user's uid is a key in mFieldCtrls.
            boolean isAdmin = mFieldCtrls.containsKey(getUid());
            // A field controller can mute only users who are neither the star nor field
            // controllers themselves. uim.getUid() must not be null, and mStarModel must be set,
            // or this line throws.
            boolean showAdmin = isAdmin && !uim.getUid().equals(mStarModel.getUid()) && !mFieldCtrls.containsKey(uim.getUid());
            // 管理员 非主持人 非场控
            if (showAdmin || isStarRoom() || isLiveOwner()) {
                list.add(new MorePopAdapter.MorePopItem().setType(2).setLabel("禁言").setUser(uim));
            }

            // 举报
            if (uim.getRole() > 0) {
                list.add(new MorePopAdapter.MorePopItem().setType(3).setLabel("举报").setUser(uim));
            }
            list.add(new MorePopAdapter.MorePopItem().setType(4).setLabel("取消").setUser(uim));
            ListView lv = (ListView) mMorePopWindow.getContentView().findViewById(ResourceIds.id.listview);
            if (lv != null) {
                // An existing MorePopAdapter is refilled in place. A new adapter is created only
                // the first time, or when a different adapter type is installed.
                if (lv.getAdapter() != null && lv.getAdapter() instanceof MorePopAdapter) {
                    ((MorePopAdapter) lv.getAdapter()).setItems(list);
                } else {
                    lv.setAdapter(new MorePopAdapter(this, list));
                }
            }
            // The popup is not shown a second time while it is already showing. In that case only
            // its items are refreshed.
            if (!mMorePopWindow.isShowing()) {
                mMorePopWindow.showAtLocation(findViewById(ResourceIds.id.fl_star_live_base_layout), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * This holds the activity weakly, so the user-info dialog does not keep a finished activity
     * alive. Each callback does nothing once the activity is gone.
     */
    private final static class ActionCallback implements UserInfoBriefDialog.UserInfoCallback {
        private final WeakReference<StarLiveActivity> activityRef;

        ActionCallback(StarLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMoreRequested(UserInfoModel uim) {
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.showMorePopWindow(uim);
            }
        }

        @Override
        public void onReply(String message) {
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.replyMessage(message);
            }
        }

        @Override
        public void onFollowChanged(boolean follow) {
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateFollow(follow);
            }
        }
    }

    private void phoneCallback(int callState) {
        switch (callState) {
            case TelephonyManager.CALL_STATE_RINGING:
            // Both ringing and an active call pause whichever video fragments exist. The idle
            // state does nothing, so playback is not resumed from here.
            case TelephonyManager.CALL_STATE_OFFHOOK: {
                if (mStarLiveVideoFragment != null) {
                    mStarLiveVideoFragment.pauseForCall();
                }
                if (mLiveDetailVideoFragment != null) {
                    mLiveDetailVideoFragment.pauseForCall();
                }
            }
            break;
            case TelephonyManager.CALL_STATE_IDLE: {
            }
            break;
        }
    }

    /**
     * Like ActionCallback, this holds the activity weakly. Call-state changes are dropped after
     * the activity is collected.
     */
    public static class CallStateListener extends PhoneStateListener {
        private final WeakReference<StarLiveActivity> activityRef;

        private CallStateListener(StarLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int callState, String incomingNumber) {
            super.onCallStateChanged(callState, incomingNumber);
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.phoneCallback(callState);
            }
        }
    }

    private void shareWeiboResult(Intent data) {
        if (data != null) {
            Bundle result = data.getExtras();
            HashMap<String, Object> extras = new HashMap<>();
            if (result != null && mShareProxy != null) {
                // The "_weibo_resp_errcode" value is forwarded under the key "result", with
                // channel code 1. Nothing is sent when the intent has no extras or when no share
                // proxy exists.
                extras.put("result", result.getInt("_weibo_resp_errcode"));
                mShareProxy.onResult(1, extras);
            }
        }
    }

    /**
     * This is true only for intents that carry the "_weibo_resp_errcode" extra. Other intents are
     * not treated as share results.
     */
    protected boolean isWeiboNewIntent(Intent data) {
        if (data != null) {
            Bundle result = data.getExtras();
            if (result != null && result.containsKey("_weibo_resp_errcode")) {
                return true;
            }
        }
        return false;
    }

    private void setFrameCatch() {
        String id = null, mode = null;
        // Frames are saved only for play type 0, keyed by mUid, and for play type 3, keyed by
        // mCameraId. For any other type both id and mode stay null and nothing is saved.
        switch (mPlayType) {
            case 0:
                mode = "live";
                id = mUid;
                break;
            case 3:
                mode = "liveshow";
                id = mCameraId;
                break;
        }
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(mode)) {
            FrameCatchManager.getInstance().save(this, mode, id);
        }
    }

    @Override
    public void onBackPressed() {
        // The ad listener is told about back presses only when mPlayType is 3. Any Exception or
        // Error thrown from the listener or from super.onBackPressed is printed and swallowed.
        try{
            AdListener adListener = MgLive.getAdListener();
            if(adListener != null && mPlayType == 3){
                adListener.handleBackPressed(this);
            }

            super.onBackPressed();
        }catch (Exception | Error e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The share view is shown exactly when the content is hidden. Hiding the content also closes
     * both popups.
     */
    public void showContent(boolean show) {
        showContentExChats(show);
        if (mIbtn1 != null) {
            mIbtn1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
        setShareView(!show);
        if (!show && mMorePopWindow != null && mMorePopWindow.isShowing()) {
            mMorePopWindow.dismiss();
        }

        if (!show && mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
            mPopupWindowSet.dismiss();
        }
    }

    /**
     * This is the same as showContent, except that it leaves mIbtn1 unchanged.
     */
    public void showPlaceContent(boolean show) {
        showContentExChats(show);
        setShareView(!show);

        if (!show && mMorePopWindow != null && mMorePopWindow.isShowing()) {
            mMorePopWindow.dismiss();
        }

        if (!show && mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
            mPopupWindowSet.dismiss();
        }
    }

    private String mCurrentDefinitionType = "";

    public void getPlaceliveUrl(String cameraNo, String cameraId, String roomId, String definitionType) {
        // An empty or null definitionType falls back to "1". That value is what goes into both the
        // play source and the request.
        mCurrentDefinitionType = TextUtils.isEmpty(definitionType) ? "1" : definitionType;
        if (mLiveDetailVideoFragment != null) {
            mCurrentDefinitionType = TextUtils.isEmpty(definitionType) ? "1" : definitionType;
            if (cameraId != null && !TextUtils.isEmpty(cameraId)) {
                mLiveDetailVideoFragment.setPlaySource(cameraId, mCurrentDefinitionType);
            }
        }
        // The signature is computed over the request parameters merged with the common HTTP
        // parameters, but only params, with "sign" added, is sent. If signing throws, the request
        // is sent without a sign.
        Map<String, Object> lstLiveUrlParmas = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("cameraId", cameraId);
        params.put("activityId", cameraNo);
        params.put("definition", mCurrentDefinitionType);
        params.put("roomId", roomId);
        params.put("wifi", NetworkUtils.isWifiConnected(this)? 1 : 0);
        lstLiveUrlParmas.putAll(params);
        Map<String, Object> commonParams = HttpRequest.getCommonParams();
        lstLiveUrlParmas.putAll(commonParams);

        try {
            params.put("sign", SignUtils.sign(lstLiveUrlParmas, "YOUR_SIGN_KEY"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        get("https://mlp.example/v1/live/source", null, params, params);
    }

    public void closeDamu(boolean isCloseDamu) {
        closeDamu(isCloseDamu, false);
    }

    private boolean mFirstDamuClick = true;

    public void closeDamu(boolean isCloseDamu, boolean clicked) {
        // The very first call is swallowed, whatever its arguments are, and only clears the flag.
        // Later calls apply the setting.
        if (mFirstDamuClick) {
            mFirstDamuClick = false;
            return;
        }
        if (mLiveMsgView != null) {
            // The flag is passed unchanged, so setDamuOpen(true) is paired with hiding the chat
            // list below.
            mLiveMsgView.setDamuOpen(isCloseDamu);
        }
        if (mChatsRelativeLayout != null) {
            if (!isCloseDamu && mChatsRelativeLayout.getVisibility() == View.INVISIBLE) {
                mChatsRelativeLayout.setVisibility(View.VISIBLE);
            } else if (isCloseDamu && mChatsRelativeLayout.getVisibility() == View.VISIBLE) {
                mChatsRelativeLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean isCloseDamu() {
        // This is always false until the first closeDamu call has been consumed.
        return !mFirstDamuClick && mLiveMsgView != null && mLiveMsgView.isDamuOpen();
    }

    public void closeShowLargeGift(boolean isShowLargeGift) {
        if (mGiftShowView != null) {
            mGiftShowView.setEnabled(isShowLargeGift);
        }
    }

    public void setFsScreenLocation(final View view, final boolean isMini, final boolean isFullScreen) {
        if (view != null && mIcomImageView != null) {
            // The work is posted to the UI thread, so callers may invoke this from other threads.
            // The position is read from the view's global visible rectangle at run time.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mIcomImageView.getVisibility() == View.INVISIBLE) {
                        mIcomImageView.setVisibility(View.VISIBLE);
                    }
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIcomImageView.getLayoutParams();
                    lp.gravity = Gravity.TOP | Gravity.RIGHT;
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    // Only the non-mini full-screen case sits 10dp below the view's top. Every
                    // other case adds the icon's measured height plus 40dp, and that height is 0
                    // if the icon has not been measured yet.
                    if (!isMini && isFullScreen) {
                        lp.topMargin = rect.top + DensityUtil.dp2px(StarLiveActivity.this, 10);
                    } else if (isMini && isFullScreen) {
                        lp.topMargin = rect.top + mIcomImageView.getMeasuredHeight() + DensityUtil.dp2px(StarLiveActivity.this, 40);
                    } else {
                        lp.topMargin = rect.top + mIcomImageView.getMeasuredHeight() + DensityUtil.dp2px(StarLiveActivity.this, 40);
                    }
                    lp.rightMargin = DensityUtil.dp2px(StarLiveActivity.this, 25);
                    mIcomImageView.setLayoutParams(lp);
                }
            });
        }
    }

    public void hideIcon() {
        if (mIcomImageView != null) {
            mIcomImageView.setVisibility(View.GONE);
        }
    }

    private ImageView createDamuImageView() {
        ImageView damuView = new ImageView(this);
        damuView.setImageResource(R2.drawable.damu_close);
        mDamuView = damuView;
        return damuView;
    }

    /**
     * Opening danmaku hides the chat list, and closing it shows the list again. Both are skipped
     * while the detail video fragment exists and is not ready.
     */
    private final class DamuToggleListener extends ObservableListener {

        public DamuToggleListener(Context context) {
            super(context);
        }

        @Override
        public void onDamuOpen() {
            if (mDamuView != null && mLiveMsgView != null
                    && mGiftShowView != null && (mLiveDetailVideoFragment == null || mLiveDetailVideoFragment.isReady())) {
                // mChatsRelativeLayout is not included in the null checks above, so it must
                // already be set whenever these callbacks can fire.
                mChatsRelativeLayout.setVisibility(View.INVISIBLE);
                mDamuView.setImageResource(ResourceIds.drawable.damu_open);
                mLiveMsgView.setDamuOpen(true);
                mGiftShowView.setEnabled(true);
            }
        }

        @Override
        public void onDamuClose() {
            if (mDamuView != null && mLiveMsgView != null
                    && mGiftShowView != null && (mLiveDetailVideoFragment == null || mLiveDetailVideoFragment.isReady())) {
                mChatsRelativeLayout.setVisibility(View.VISIBLE);
                mDamuView.setImageResource(ResourceIds.drawable.damu_close);
                mLiveMsgView.setDamuOpen(false);
                mGiftShowView.setEnabled(false);
            }
        }
    }

    private static class ResponsiveDialog extends CommonWebView {
        public ResponsiveDialog(Context context) {
            super(context);
        }

        @Override
        public void applyWindowLayout() {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            window.setBackgroundDrawableResource(ResourceIds.drawable.field_control_dialog_bg_shape);
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // When the screen is wider than it is tall, the dialog takes the right half at full
            // height. Otherwise it takes the bottom half at full width. For example, a 1920x1080
            // screen gives a 960x1080 panel.
            if (dm.widthPixels > dm.heightPixels) {
                window.setWindowAnimations(ResourceIds.anim.dialog_window_right_anim);
                window.setGravity(Gravity.RIGHT | Gravity.TOP);
                windowParams.width = dm.widthPixels / 2;
                windowParams.height = dm.heightPixels;
            } else {
                window.setWindowAnimations(ResourceIds.anim.select_dialog_window_anim);
                window.setGravity(Gravity.BOTTOM);
                windowParams.width = dm.widthPixels;
                windowParams.height = dm.heightPixels / 2;
            }
            window.setAttributes(windowParams);
        }
    }

}
