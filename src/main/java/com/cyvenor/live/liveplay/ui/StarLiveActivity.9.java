package com.cyvenor.live.liveplay.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.cyvenor.live.R;
import com.cyvenor.live.gift.GiftFragment;
import com.cyvenor.live.gift.GiftViewCallback;
import com.cyvenor.live.gift.ISendGiftCallBack;
import com.cyvenor.live.liveplay.adpater.StartActAdapter;
import com.rallerel.mglive.player.widget.LiveMsgView;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.cyvenor.live.mglive.chat.IChatHandler;
import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.share.ShareProxy;
import com.cyvenor.live.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.placelive.LiveSourceModel;
import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.tools.open.ad.IAdListener;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.cyvenor.live.tools.utils.VideoUtils;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.cyvenor.live.tools.widget.dialog.FieldControlDialog;
import com.rallerel.mglive.player.widget.toast.LiveStarsListDialog;
import com.cyvenor.live.tools.widget.dialog.WebViewDialog;
import com.cyvenor.live.tools.widget.live.LiveBottomWidgetView;

/**
 * This is the star live play screen, reached through the "/model_play/play" route. On rotation it
 * resizes the video, the overlays, the chat list and any open dialogs.
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity
        implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, GiftFragment.ChangeStarListener, GiftViewCallback, ISendGiftCallBack,
        OnVideoPlayCallBack, UnresizeFrameLayout.OnSizeChangedListener, IChatHandler,
        IStarLiveCallback, IAttachMqttHelper, MqttChatHelper.MqttCallback,
        StarLiveInputFragment.IInputViewCallBack, StarLiveInputFragment.OnSendContentListener,
        OnNetworkChangedListerner, FreeStreamListener, PageBackstageObserver.IPageObserver,
        CamerasDialog.ChangeCamerasListener, FieldControlDialog.FiledCtrlDialogListener {

    private FrameLayout mAdContent;
    private CamerasDialog mCamerasDialog;
    private LiveDetailModel mDetailModel;
    private FieldControlDialog mFieldControlDialog;
    private FieldControlManagerDialogFragment mFieldControlManager;
    private GiftFragment mGiftFragment;
    private LiveBottomWidgetView mLiveBottomWidgetView;
    private LiveMsgView mLiveMsgView;
    private LiveUrlModel mLiveUrlModel;
    private LinearLayout mRvBottomView;
    private ShareProxy mShareProxy;
    private StarLiveInputFragment mStarLiveInputFragment;
    private StarLiveVideoFragment mStarLiveVideoFragment;
    private View mViewBottom;
    private ViewGroup mViewGroup;
    private WebViewDialog mWebView;
    private String mCameraId = "";
    private int mPlayType = 0;
    private boolean mIsStarLiveFirstInitShow = false;
    private boolean isNeedReportPv = true;
    private final RedPacketManager mRedPacketManager = new RedPacketManager(mOnRedPacketBigDataReportCallback);

    /**
     * Both video fragments are told about the icon when both exist.
     */
    public void showFreeIcon(String stringExtra) {
        mWebView.show(stringExtra, "");
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.reportFsIcon();
        }
        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.reportFsIcon();
        }
    }

    /**
     * In full screen, pause and next move to the bottom bar and the time labels are shown. In
     * portrait the bottom controls are removed, and the top ones are restored only while
     * mRvBottomView is visible.
     */
    private void playControlOrietantionChanged(boolean isFull) {
        View playPlauseVIew = findViewById(R.id.ibtn_live_detail_pause);
        View nextPlayTopView = findViewById(R.id.ibtn_star_info_video_next);
        View bottomPauseVIew = findViewById(R.id.ibtn_live_detail_bootm_pause);
        View nextPlayBottomView = findViewById(R.id.ibtn_star_detail_video_bootm_next);
        View texCurrTime = findViewById(R.id.tv_live_detail_bottom_curr_time);
        View textBottomTime = findViewById(R.id.tv_live_detail_bottom_end_time);

        if (isFull) {
            playPlauseVIew.setVisibility(View.INVISIBLE);
            nextPlayTopView.setVisibility(View.INVISIBLE);
            bottomPauseVIew.setVisibility(View.VISIBLE);
            nextPlayBottomView.setVisibility(View.VISIBLE);
            texCurrTime.setVisibility(View.VISIBLE);
            textBottomTime.setVisibility(View.VISIBLE);
        } else {
            if (mRvBottomView != null && mRvBottomView.getVisibility() == View.VISIBLE) {
                playPlauseVIew.setVisibility(View.VISIBLE);
                // This reads the bottom "next" button's visibility before line 119 hides it. If
                // these steps are reordered, the top "next" button never comes back in portrait.
                if (nextPlayBottomView.getVisibility() == View.VISIBLE) {
                    nextPlayTopView.setVisibility(View.VISIBLE);
                }
            }
            bottomPauseVIew.setVisibility(View.GONE);
            nextPlayBottomView.setVisibility(View.GONE);
            texCurrTime.setVisibility(View.GONE);
            textBottomTime.setVisibility(View.GONE);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mRedPacketManager.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        changeConfiguration(newConfig.orientation);
        if (mShareProxy != null) {
            mShareProxy.onConfigurationChanged(newConfig);
        }
        if (mPlayType == 3) {
            final IAdListener listener = MgLive.getAdListener();
            if (listener != null && mPlayType == 3) {
                listener.onConfigurationChanged(this, newConfig);
            }
            boolean isAdSure = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && mAdContent != null && mAdContent.getVisibility() == View.VISIBLE;
            // isAdSure can only be true in landscape, so the argument works out as follows.
            // Portrait always passes true. Landscape passes true only while mAdContent is visible.
            showContent(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE ? !isAdSure : isAdSure);
        }
        if (mFlStarInfoView != null) {
            // The focus request is posted rather than run here, so it runs after the current
            // configuration change has been handled.
            ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                @Override
                public void run() {
                    mFlStarInfoView.requestFocus();
                    mFlStarInfoView.requestFocusFromTouch();
                }
            });
        }
        if (mActAdapter != null) {
            mActAdapter.dismissDialog();
        }

    }

    /**
     * Landscape rebuilds the views before telling the video fragment. Portrait tells the fragment
     * first, because changeToPortraitView then reads its video ratio.
     */
    private void changeConfiguration(int screen) {
        if (screen == Configuration.ORIENTATION_LANDSCAPE) {
            changeToLandView();
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.screenOrietantionChanged(true);
            }
        } else if (screen == Configuration.ORIENTATION_PORTRAIT) {
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.screenOrietantionChanged(false);
            }
            changeToPortraitView();
        }
        // This runs for every orientation value, including ones that are neither landscape nor
        // portrait. In that case only the open dialogs and panes are adjusted.
        changUI();
    }


    private void changUI() {
        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.changeLayouParams();
        }

        if (mCamerasDialog != null && mCamerasDialog.isShowing()) {
            mCamerasDialog.changeWindow();
        }

        if (mLiveStarsListDialog != null && mLiveStarsListDialog.isShowing()) {
            mLiveStarsListDialog.changeWindow();
        }

        // This dialog is dismissed on rotation instead of being resized like the others.
        if (mFieldControlDialog != null && mFieldControlDialog.isShowing()) {
            mFieldControlDialog.dismiss();
        }

        if (mStarLiveInputFragment != null && mStarLiveInputFragment.isShow()) {
            mStarLiveInputFragment.changeWindow();
            // An open input pane is resized to the new window and then hidden.
            mStarLiveInputFragment.hideInputView();
        }

        if (mFieldControlManager != null
                && mFieldControlManager.getDialog() != null && mFieldControlManager.getDialog().isShowing()) {
            mFieldControlManager.changeWindow();
        }

        destorySwitchCameraPop();
        if (null != mWebView) {
            mWebView.changeWindow();
        }

    }

    private void setFullScreen(boolean isFull) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (isFull) {
            // Only the FLAG_FULLSCREEN bit is toggled and other window flags are kept. The flag
            // takes effect only through setAttributes.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(attrs);
    }

    private LiveSourceModel mCurrentSourceModel;

    public void changeToPortraitView() {
        if (mGiftFragment != null) {
            mGiftFragment.onScreenChange(false);
        }
        setFullScreen(false);
        // Every portrait switch resets the top margin from the dimension resource.
        mPortTopMargin = (int) getResources().getDimension(R.dimen.height_115dp);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBottom.getLayoutParams();
        layoutParams.height = ScreenUtils.dip2px(this, 44);
        mViewBottom.setLayoutParams(layoutParams);
        reloadAct();
        mLiveMsgView.changeScreenConfig();
        RelativeLayout.LayoutParams chatParams = (RelativeLayout.LayoutParams) mHslChatJoin.getLayoutParams();
        chatParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mHslChatJoin.setLayoutParams(chatParams);
        changeChatListHeight(true);
        playControlOrietantionChanged(false);

        View liveVideo = findViewById(R.id.fl_live_detail_video);
        RelativeLayout.LayoutParams videoRatio = (RelativeLayout.LayoutParams) liveVideo.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int nTopHeight = 0;

        // the video width is the shorter screen side
        int screentWidth;
        // Orientation may not have settled yet, so the shorter side is taken rather than
        // widthPixels.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            screentWidth = displayMetrics.heightPixels;
        } else {
            screentWidth = displayMetrics.widthPixels;
        }
        mWidth = screentWidth;
        // default ratio is 16:9
        float ratio = 0.5625f;
        if (mLiveDetailVideoFragment != null && (mLiveDetailVideoFragment.getVideoRatio() != 0)) {
            ratio = mLiveDetailVideoFragment.getVideoRatio();
        }

        // VIDEO_FULL makes the video as tall as the longer screen side, not as tall as a ratio of
        // the width.
        if (ratio == VideoUtils.VideoSize.VIDEO_FULL.getValue()) {
            mHeight = displayMetrics.widthPixels > displayMetrics.heightPixels ?
                    displayMetrics.widthPixels
                    : displayMetrics.heightPixels;
        } else {
            mHeight = (int) (screentWidth * ratio);
        }

        videoRatio.height = mHeight;
        videoRatio.width = mWidth;
        int nTopMragin = 0;
        // On a 1080x1920 screen at 0.5625 the height is 607, which is not above 960, so the shift
        // stays 0. With VIDEO_FULL the height is 1920, and the shift is (1920 - 960) / 2 = 480.
        if (mHeight > displayMetrics.heightPixels / 2) {
            nTopMragin = (mHeight - displayMetrics.heightPixels / 2) / 2;
        }
        int topMargin = mPortTopMargin;
        if (mPortTopMargin != 0) {
            // The top margin is clamped at nTopHeight (0). If mPortTopMargin is 345, a shift of
            // 480 gives a margin of 0 rather than -135.
            if (mPortTopMargin - nTopMragin > nTopHeight) {
                topMargin = mPortTopMargin - nTopMragin;
            } else {
                topMargin = nTopHeight;
            }
        }
        // When mPortTopMargin is 0, the params keep their existing margins, and changeToLandView
        // has zeroed those.
        if (mPortTopMargin > 0)
            videoRatio.setMargins(0, topMargin, 0, 0);

        // Play type 0 keeps a transparent background behind the video. Every other type uses the
        // translucent color.
        int videoBgColor = mPlayType == 0 ? R.color.transparent : R.color.black_transparent_20;
        liveVideo.setBackgroundColor(getResources().getColor(videoBgColor));
        liveVideo.setLayoutParams(videoRatio);


        // The ad view, the VIP buy view and the VIP look view get this very LayoutParams object,
        // not a copy. They cover the same rectangle as the video frame, and any later change to
        // videoRatio moves all of them.
        findViewById(R.id.ad).setLayoutParams(videoRatio);
        mLiveBottomWidgetView.setPadding(0, 0, 0, 0);
        changBottomBuLayout();

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mVideoTagTextView.getLayoutParams();
        // The tag sits 5dp below the video top but never higher than 55dp. For example, a top
        // margin of 0 gives 55dp.
        layoutParams2.topMargin = (videoRatio.topMargin + ScreenUtils.dip2px(this, 5)) > ScreenUtils.dip2px(this, 55)
                ? (videoRatio.topMargin + ScreenUtils.dip2px(this, 5)) : ScreenUtils.dip2px(this, 55);
        mVideoTagTextView.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParamsReloadLay = (RelativeLayout.LayoutParams) mReloadLay.getLayoutParams();
        layoutParamsReloadLay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The reload layout is placed a quarter of the way down the screen. On a 1920 px screen
        // that is 480.
        layoutParamsReloadLay.topMargin = ScreenUtils.getScreentHeight(this) * 1 / 4;
        mReloadLay.setLayoutParams(layoutParamsReloadLay);

        mBuyVipBu.setLayoutParams(videoRatio);
        mLiveVipLook.setLayoutParams(videoRatio);

        RelativeLayout.LayoutParams mgtvLiveLookMsgViewParams = (RelativeLayout.LayoutParams) mMgtvLiveLookMsgView.getLayoutParams();
        mgtvLiveLookMsgViewParams.addRule(RelativeLayout.BELOW, R.id.fl_live_detail_video);
        mgtvLiveLookMsgViewParams.leftMargin = (int) getResources().getDimension(R.dimen.dp_21);
        // The negative margin pulls this view 30dp up so it overlaps the bottom of the video
        // frame.
        mgtvLiveLookMsgViewParams.topMargin = -(int) getResources().getDimension(R.dimen.dp_30);

        FrameLayout.LayoutParams topViewlp = (FrameLayout.LayoutParams) mLiveVipLookTopView.getLayoutParams();
        topViewlp.gravity = Gravity.TOP | Gravity.RIGHT;
        topViewlp.topMargin = (int) getResources().getDimension(R.dimen.dp_129);
        topViewlp.rightMargin = ScreenUtils.dip2px(this, 8);
    }

    private int mHeight;
    private int mWidth;
    private int mPortTopMargin = 0;

    private void changeToLandView() {
        if (mGiftFragment != null) {
            mGiftFragment.onScreenChange(true);
        }
        setFullScreen(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBottom.getLayoutParams();
        // In landscape the bottom spacer shrinks to 1 px. Portrait gives it back 44dp.
        layoutParams.height = 1;
        mViewBottom.setLayoutParams(layoutParams);
        reloadAct();
        mLiveMsgView.changeScreenConfig();
        RelativeLayout.LayoutParams chatParams = (RelativeLayout.LayoutParams) mHslChatJoin.getLayoutParams();
        // In landscape the chat join list is limited to 250dp wide instead of matching the parent.
        chatParams.width = ScreenUtils.dip2px(this, 250);
        mHslChatJoin.setLayoutParams(chatParams);
        changeChatListHeight(false);
        playControlOrietantionChanged(true);
        View videoLay = findViewById(R.id.fl_live_detail_video);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams videoRatio = (RelativeLayout.LayoutParams) videoLay.getLayoutParams();
        // Any top margin set in portrait is cleared so the video starts at the screen edge.
        videoRatio.setMargins(0, 0, 0, 0);

        float ratio = 0;
        if (mLiveDetailVideoFragment != null && (mLiveDetailVideoFragment.getVideoRatio() != 0)) {
            ratio = mLiveDetailVideoFragment.getVideoRatio();
        }
        // the video takes the full screen height
        videoRatio.height = displayMetrics.heightPixels;
        // Unlike portrait, landscape has no 16:9 default. A ratio of 0 or VIDEO_FULL stretches the
        // video across the full screen width.
        if (ratio != 0 && ratio != VideoUtils.VideoSize.VIDEO_FULL.getValue()) {
            // ratio is height over width, so width = height / ratio. For example, with a height of
            // 1080 and a ratio of 0.5625 the width is 1920.
            videoRatio.width = (int) (videoRatio.height / ratio);
        } else {
            videoRatio.width = displayMetrics.widthPixels;
        }
        Logger.d("fragment", " w:" + videoRatio.width + " h " + videoRatio.height);
        videoLay.setBackgroundColor(getResources().getColor(R.color.transparent));
        videoLay.setLayoutParams(videoRatio);

        findViewById(R.id.ad).setLayoutParams(videoRatio);

        changBottomBuLayout();

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mVideoTagTextView.getLayoutParams();
        layoutParams2.topMargin = (videoRatio.topMargin + ScreenUtils.dip2px(this, 5)) > ScreenUtils.dip2px(this, 55)
                ? (videoRatio.topMargin + ScreenUtils.dip2px(this, 5)) : ScreenUtils.dip2px(this, 55);
        mVideoTagTextView.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParamsReloadLay = (RelativeLayout.LayoutParams) mReloadLay.getLayoutParams();
        layoutParamsReloadLay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParamsReloadLay.topMargin = ScreenUtils.getScreentHeight(this) * 1 / 4;
        mReloadLay.setLayoutParams(layoutParamsReloadLay);

        mBuyVipBu.setLayoutParams(videoRatio);
        mLiveVipLook.setLayoutParams(videoRatio);

        RelativeLayout.LayoutParams mgtvLiveLookMsgViewParams = (RelativeLayout.LayoutParams) mMgtvLiveLookMsgView.getLayoutParams();
        // In landscape this view is anchored to the bottom of the parent with a 10dp bottom
        // margin.
        mgtvLiveLookMsgViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mgtvLiveLookMsgViewParams.bottomMargin = (int) getResources().getDimension(R.dimen.dp_10);
        mgtvLiveLookMsgViewParams.leftMargin = (int) getResources().getDimension(R.dimen.dp_21);
        FrameLayout.LayoutParams topViewlp = (FrameLayout.LayoutParams) mLiveVipLookTopView.getLayoutParams();
        topViewlp.gravity = Gravity.RIGHT;
        topViewlp.topMargin = (int) getResources().getDimension(R.dimen.dp_12);
        topViewlp.rightMargin = ScreenUtils.dip2px(BaseApplication.getContext(), 8);

    }

    public View mReloadLay;
    private View mBuyVipBu;
    private View mLiveVipLook;
    private View mLiveVipLookTopView;
    private LinearLayout mMgtvLiveLookMsgView;

    private RecyclerView mHslChatJoin;
    private String mIconUrl;

    private TextView mVideoTagTextView;
    private FrameLayout mFlStarInfoView;
    private LiveDetailVideoFragment mLiveDetailVideoFragment;

    private LiveStarsListDialog mLiveStarsListDialog;
    private StartActAdapter mActAdapter;

    @Override
    public void onClick(View v) {
        // Every click is ignored while this check is true, including the back and share buttons.
        if (isBuyVipViewShowAndLandScreen()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.live_buy_vip || id == R.id.live_vip_look_button || id == R.id.vip_button_txt) {
            isNeedReportPv = true;
            // live_buy_vip passes type 1. The other two VIP buttons pass type 3.
            int type = id == R.id.live_buy_vip ? 1 : 3;
            String lid = "";
            if (mLiveUrlModel != null) {
                lid = mLiveUrlModel.getTvLiveId();
            }

            // The live id is tried in this order: the TV live id, then the camera id, then the
            // detail model's id. Each later source is used only if every earlier one is empty.
            if (TextUtils.isEmpty(lid) && !TextUtils.isEmpty(mCameraId)) {
                lid = mCameraId;
            }

            if (TextUtils.isEmpty(lid) && mDetailModel != null) {
                lid = mDetailModel.getlId();
            }

            // exp_v is appended even when lid is still empty. For example, lid "123" with exp
            // "abc" gives "123&abc", while an empty lid gives "&abc".
            if (mCurrentSourceModel != null) {
                lid = lid + "&" + mCurrentSourceModel.getExp_v();
            }

            MgLive.buyVip(StarLiveActivity.this, lid, type);
        } else if (id == R.id.ibtn_star_live_btn1) {
            onFinish();
        } else if (id == R.id.v_star_live_fling_init_view) {
            mIsStarLiveFirstInitShow = false;
            v.setVisibility(View.GONE);
            // The guide view is hidden and also removed from mViewGroup, so later layout passes no
            // longer see it.
            mViewGroup.removeView(v);
            tryShowSwitchCameraPopWindow();
        } else if (id == R.id.full_screen) {
            // Only the requested orientation is set here, and no views are changed in this
            // handler.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == R.id.icon) {
            // A click on the icon does nothing until mIconUrl holds a non-empty URL.
            if (!TextUtils.isEmpty(mIconUrl)) {
                isNeedReportPv = true;
                showFreeIcon(mIconUrl);
            }
        } else if (id == R.id.share) {
            shareAs();
        }
    }
}
