package com.cyvenor.live.liveplay.ui;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvenor.live.R;
import com.cyvenor.live.gift.GiftFragment;
import com.cyvenor.live.gift.GiftViewCallback;
import com.cyvenor.live.gift.ISendGiftCallBack;
import com.cyvenor.live.liveplay.adpater.StartActAdapter;
import com.cyvenor.live.liveplay.common.SpaceItemDecoration;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.toast.UserInfoBriefDialog;
import com.cyvenor.live.mglive.chat.IChatHandler;
import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.network.FormEncodingBuilderEx;
import com.cyvenor.live.msg.ui.ChatsRelativeLayout;
import com.cyvenor.live.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.cyvenor.live.tools.open.LiveConfigManager;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.cyvenor.live.tools.storage.SharePreferenceUtils;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.widget.card.CardRecyclerViewAdapter;
import com.rallerel.mglive.card.core.ListDataSource;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.rallerel.mglive.widget.dialog.ConfirmDialog;
import com.cyvenor.live.tools.widget.dialog.FieldControlDialog;
import com.rallerel.mglive.player.widget.toast.LiveStarsListDialog;
import com.rallerel.mglive.player.widget.toast.MessageNewDialog;
import com.cyvenor.live.tools.widget.dialog.WebViewDialog;
import com.rallerel.mglive.widget.live.CustomPopupWindow;
import com.cyvenor.live.tools.widget.live.LiveBottomWidgetView;
import com.cyvenor.live.tools.widget.live.StarInfoBriefView;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Registered under this route path for the ARouter navigation library; callers open the player
 * through the path rather than the class name.
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity
        implements View.OnClickListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener,
        OnVideoPlayCallBack,
        UnresizeFrameLayout.OnSizeChangedListener,
        IChatHandler,
        IStarLiveCallback, IAttachMqttHelper,
        MqttChatHelper.MqttCallback,
        StarLiveInputFragment.IInputViewCallBack,
        StarLiveInputFragment.OnSendContentListener,
        OnNetworkChangedListerner,
        FreeStreamListener,
        PageBackstageObserver.IPageObserver,
        GiftViewCallback,
        GiftFragment.ChangeStarListener,
        CamerasDialog.ChangeCamerasListener,
        FieldControlDialog.FiledCtrlDialogListener,
        ISendGiftCallBack {
    private LiveDetailVideoFragment mLiveDetailVideoFragment;


    private GiftFragment mGiftFragment;
    /**
     * Target of the pending report; liveReport consumes and clears it.
     */
    private String mReportUid;
    private ConfirmDialog mReportDialog;
    private MqttChatHelper mMqttChatHelper = null;

    private ListDataSource mList = new ListDataSource();

    private MessageNewDialog mMessageDialog;
    private UserInfoBriefDialog mUserInfoBriefDialog = null;

    /**
     * Set when the first-launch swipe hint overlay has been added.
     */
    private boolean mIsStarLiveFirstInitShow = false;


    private void initDialog() {
        mLiveStarsListDialog = new LiveStarsListDialog(this);
        mCamerasDialog = new CamerasDialog(this);
        mCamerasDialog.setChangeCamerasListener(this);
        mUserInfoBriefDialog = UserInfoBriefDialog.newInstance(this, getSupportFragmentManager());
        mUserInfoBriefDialog.setActionCallback(new InnerOnUserInfoActionCallback(this));
        // The dialog receives whatever mMqttChatHelper holds at this moment. It stays null here
        // unless the helper is assigned before initDialog runs, so this order matters.
        mFieldControlDialog = new FieldControlDialog(this, this, mMqttChatHelper);
        mFieldControlManager = FieldControlManagerDialogFragment.newInstance();
        mWebView = new IconWebViewDiaglog(this);
        initReportDialog();
    }

    private void initReportDialog() {
        mReportDialog = new ConfirmDialog(this, R.string.tips_live_report, R.string.ok_1, R.string.cancel);
        mReportDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                liveReport();
                mReportDialog.dismiss();
            }

            @Override
            public void doCancel() {
                mReportDialog.cancel();
            }
        });
    }

    /**
     * Sends a report only when a target id is set; an empty or null mReportUid does nothing, so
     * confirming with no target is a no-op.
     */
    private void liveReport() {
        if (!TextUtils.isEmpty(mReportUid)) {
            Map<String, Object> map = new FormEncodingBuilderEx()
                    .add("aid", mReportUid)
                    .add("uid", UserInfoManager.getInstance().getUid())
                    .add("token", UserInfoManager.getInstance().getToken())
                    .add("content", "")
                    .build();
            // The id is cleared before the request goes out, so each selected target is reported
            // at most once, even if the confirm action fires again.
            mReportUid = null;
            post("https://live-api.example/live/reported", map);
        }
    }

    private TelephonyManager mTelephony;

    private OnePhoneStateListener mOnePhoneStateListener;

    /**
     * Registers for call-state changes only. Each call replaces the stored listener, so pair it
     * with stopPhoneListener.
     */
    public void createPhoneListener() {
        mTelephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mOnePhoneStateListener = new OnePhoneStateListener(this);
        mTelephony.listen(mOnePhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void stopPhoneListener() {
        if (mTelephony != null && mOnePhoneStateListener != null) {
            // LISTEN_NONE unregisters the listener. This is skipped when createPhoneListener never
            // ran, so calling stop alone is harmless.
            mTelephony.listen(mOnePhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Static, holding the activity only weakly, because the telephony service keeps the listener
     * registered; call-state events that arrive after the activity is collected are dropped.
     */
    public static class OnePhoneStateListener extends PhoneStateListener {
        private final WeakReference<StarLiveActivity> mLiveActivityWeakReference;

        private OnePhoneStateListener(StarLiveActivity activity) {
            mLiveActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Forwards the call state to the activity only while it is still reachable.
            super.onCallStateChanged(state, incomingNumber);
            StarLiveActivity activity = mLiveActivityWeakReference.get();
            if (activity != null) {
                activity.phoneCallback(state);
            }
        }
    }


    /**
     * Static with a weak reference so the dialog's callback does not keep the activity alive;
     * actions arriving after the activity is collected are ignored.
     */
    private static final class InnerOnUserInfoActionCallback implements UserInfoBriefDialog.OnUserInfoActionCallback {

        private final WeakReference<StarLiveActivity> mWeakReference;

        InnerOnUserInfoActionCallback(StarLiveActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onShowMorePopDialog(UserInfoModel userInfoModel) {
            StarLiveActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.showMorePopWindow(userInfoModel);
            }
        }

        @Override
        public void onAtSomeOne(String nickName) {
            StarLiveActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.replyMessage(nickName);
            }
        }

        @Override
        public void onUpdateFollow(boolean isFollow) {
            StarLiveActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.updateFollow(isFollow);
            }
        }
    }

    /**
     * Height in pixels of the system status bar, or 0 if the platform does not define it.
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; returns 0 when the resource does not exist.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 延迟展示切换流的气泡
    private void tryShowSwitchCameraPopWindow() {
        if (mInitButtomView) {
            Runnable runnable = mShowSwitchCameraPopWindow;
            // The bubble is scheduled 6 s out and only after the bottom bar is initialised.
            // createSwitchCameraPopWindow re-checks visibility when the runnable fires.
            ThreadManager.getInstance().postOnUIHandlerDelayed(runnable, 6 * 1000);

        }
    }

    private PopupWindow mPopupWindow;
    private PopupWindow mPopupWindowSet;


    // 展示切换流的气泡
    private void createSwitchCameraPopWindow(View anchor) {
        // 礼物栏显示或锚点被遮挡时不展示
        if (mGiftFragment != null && mGiftFragment.isShowGiftView()
                || isFinishing() || isViewCovered(anchor)) {
            // Since && binds tighter than ||, this bails out if the gift panel is showing, if the
            // activity is finishing, or if the anchor is not fully on screen.
            return;
        }
        // Only one bubble exists at a time; any bubble still showing is dismissed before a new one
        // is built.
        destorySwitchCameraPop();
        View contentView = LayoutInflater.from(this).inflate(R.layout.switch_camera_pop, null);
        // The content is measured up front so it has a size before the popup is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // 设置PopupWindow的View
        mPopupWindow = new CustomPopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the field on every dismissal, including touch-outside, so later checks on
                // mPopupWindow never see a dead popup.
                mPopupWindow = null;
            }
        });

        // A non-null background is set so the popup can handle outside touches and the back key on
        // older platform versions.
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

        // Showing can throw if the anchor's window is no longer attached, for example during
        // teardown. The exception is swallowed and the bubble simply does not appear.
        try {
            // Offsets shift the bubble 25dp left and 80dp up from the anchor's lower-left corner,
            // so it sits above the anchor rather than below it.
            mPopupWindow.showAsDropDown(anchor, -ScreenUtils.dip2px(this, 25), -ScreenUtils.dip2px(StarLiveActivity.this, 80));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any part of the view is hidden. getGlobalVisibleRect returns false when nothing is
     * visible. Otherwise the visible rect must be at least the measured size in both axes: a view
     * measured 100px high that shows only 60px counts as covered.
     */
    private boolean isViewCovered(final View view) {
        Rect currentViewRect = new Rect();
        boolean partVisible = view.getGlobalVisibleRect(currentViewRect);
        boolean totalViewVisible = (currentViewRect.bottom - currentViewRect.top) >= view.getMeasuredHeight();
        boolean totalViewVisibleW = (currentViewRect.right - currentViewRect.left) >= view.getMeasuredWidth();
        return !(partVisible && totalViewVisible && totalViewVisibleW);
    }


    // 删除切换流的气泡
    private void destorySwitchCameraPop() {
        // The reference is cleared only when the popup is showing; a popup that was never shown
        // keeps its reference.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    private View mLiveVipLook;
    private View mLiveVipLookTopView;
    private LinearLayout mVipTipsView;
    private TextView mVipTipsTxtLeft;
    private TextView mVipTipsTxt;
    private TextView mVipTipsTxtRight;
    private TextView mVipButtonTxt;
    private TextView mLiveVipLookButton;
    private TextView mLiveVipLookTips;
    private TextView mLiveVipLookTips2;
    private TextView mLiveVipPlayTips;
    private LinearLayout mMgtvLiveLookMsgView;
    private TextView mMgtvLiveLookMsg;
    private UnresizeFrameLayout mMainLayout;
    private View mFullScreen;
    private ImageView mBgImageView;
    private TextView mTvSystemMsg;
    private LinearLayout mLlSystemMsg;
    private LinearLayout mRvBottomView;
    private View mNextVdeoView;
    private ImageButton mPauseSl;
    private TextView mVideoTagTextView;
    private ImageView mIbtn1;
    private View mBuyVipText;
    private View mBuyVipBu;
    public View mReloadLay;
    public View mReloadText;
    private FrameLayout mAdContent;//广告栏
    private ImageView mShareView;
    private ImageView mIcomImageView;
    private ViewGroup mViewGroup;

    private void initView() {
        mLiveVipLook = findViewById(R.id.live_vip_look);
        mLiveVipLookTopView = findViewById(R.id.look_up_top_view);
        mVipTipsView = (LinearLayout) findViewById(R.id.vip_tips_view);
        mVipTipsTxtLeft = (TextView) findViewById(R.id.vip_tips_txt_left);
        mVipTipsTxt = (TextView) findViewById(R.id.vip_tips_txt);
        mVipTipsTxtRight = (TextView) findViewById(R.id.vip_tips_txt_right);
        mVipButtonTxt = (TextView) findViewById(R.id.vip_button_txt);
        mLiveVipLookButton = (TextView) findViewById(R.id.live_vip_look_button);
        mLiveVipLookTips = (TextView) findViewById(R.id.live_vip_look_tips);
        mLiveVipLookTips2 = (TextView) findViewById(R.id.live_vip_look_tips2);
        mLiveVipPlayTips = (TextView) findViewById(R.id.live_vip_play_tips);
        mMgtvLiveLookMsgView = (LinearLayout) findViewById(R.id.mgtv_live_look_msg_view);
        mMgtvLiveLookMsg = (TextView) findViewById(R.id.mgtv_live_look_msg);

        mMainLayout = (UnresizeFrameLayout) findViewById(R.id.activity_main_layout);
        mMainLayout.setOnSizeChangedListener(this);

        mFullScreen = findViewById(R.id.full_screen);
        mFullScreen.setOnClickListener(this);
        mBgImageView = (ImageView) findViewById(R.id.activity_main_live); //背景
        mTvSystemMsg = (TextView) findViewById(R.id.tv_star_live_system_notice);
        mLlSystemMsg = (LinearLayout) findViewById(R.id.ll_star_live_system_notice);
        mRvBottomView = (LinearLayout) findViewById(R.id.ll_live_detail_bottom_info);

        mNextVdeoView = findViewById(R.id.ibtn_star_info_video_next);
        mPauseSl = (ImageButton) findViewById(R.id.ibtn_live_detail_pause);
        mVideoTagTextView = (TextView) findViewById(R.id.ll_live_detail_video_tag);

        mIbtn1 = (ImageView) findViewById(R.id.ibtn_star_live_btn1);

        mBuyVipText = findViewById(R.id.live_buy_vip);
        mBuyVipBu = findViewById(R.id.live_buy_vip_bu);
        mReloadLay = findViewById(R.id.live_laod_err);
        mReloadText = findViewById(R.id.live_load_err_text);
        mAdContent = (FrameLayout) findViewById(R.id.ad_content);
        mReloadLay.setVisibility(View.GONE);

        mIbtn1.setOnClickListener(this);
        mIcomImageView = (ImageView) findViewById(R.id.icon);

        mFlStarInfoView = (FrameLayout) findViewById(R.id.star_live_view);
        initPagerView(mFlStarInfoView);
        // 手势监听
        mFlStarInfoView.setOnTouchListener(new PlayGestureListener(this));

        // First-launch swipe hint: a full-screen overlay whose finger image keeps sliding and
        // fading until the overlay is clicked. Clicks go to this activity's onClick.
        if (SharePreferenceUtils.isStarLiveFirstInit()) {
            mIsStarLiveFirstInitShow = true;
            View initView = LayoutInflater.from(this).inflate(R.layout.star_live_fling_init_view, null);
            initView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView fingImage = (ImageView) initView.findViewById(R.id.iv_star_live_fling_init);
            // true makes the set's interpolator apply to every child animation.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setDuration(1500);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            // RELATIVE_TO_SELF 5 moves the finger five times its own width to the right, with no
            // vertical movement.
            TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 5,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
            translateAnimation.setDuration(1500);
            translateAnimation.setRepeatMode(Animation.RESTART);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            animationSet.addAnimation(translateAnimation);
            // Fades from fully opaque to transparent over the same 1500ms, so each slide ends
            // invisible and then restarts.
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(1500);
            anim.setRepeatMode(Animation.RESTART);
            anim.setRepeatCount(Animation.INFINITE);
            animationSet.addAnimation(anim);
            fingImage.startAnimation(animationSet);
            initView.setVisibility(View.VISIBLE);
            initView.setOnClickListener(this);
            mViewGroup.addView(initView);
        }

        mMessageDialog = new MessageNewDialog(this);
        mShareView = (ImageView) findViewById(R.id.share);
        mShareView.setOnClickListener(this);
        hideLookVipView();

        mLiveVipLookButton.setOnClickListener(this);
        mVipButtonTxt.setOnClickListener(this);
    }

    /**
     * 同时把触摸事件分发给视频Fragment
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The activity's own views get the event first and their result is what gets returned. The
        // video fragment sees every event as well, but its return value is ignored.
        boolean ifConsumeEvent = super.dispatchTouchEvent(ev);
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.dispatchTouchEvent(ev);
        }
        return ifConsumeEvent;
    }

    /**
     * 设置分享按钮显示隐藏
     */
    public void setShareView(boolean isHorizontal) {
        // A configured hide wins over orientation. INVISIBLE is used rather than GONE so the
        // button's slot keeps its space.
        if (isHidleThisBu("share")) {
            mShareView.setVisibility(View.INVISIBLE);
        } else {
            if (isHorizontal) {
                mShareView.setVisibility(View.INVISIBLE);
            } else {
                mShareView.setVisibility(View.VISIBLE);
            }
        }
    }

    private RecyclerView mHslChatJoin;
    private LiveStarsListDialog mLiveStarsListDialog;

    private CamerasDialog mCamerasDialog;

    private FieldControlDialog mFieldControlDialog;

    private FieldControlManagerDialogFragment mFieldControlManager;

    private CardRecyclerViewAdapter mChatJoinAdapter;

    private LiveBottomWidgetView mLiveBottomWidgetView;

    private StarInfoBriefView mViewStarInfo;
    private ChatsRelativeLayout mChatsRelativeLayout;
    private WebViewDialog mWebView;

    private View mBottomView;


    private View mViewBottom;
    private FrameLayout mFlStarInfoView;
    private RecyclerView mActRecyclerView;


    private StartActAdapter mActAdapter;

    private SpaceItemDecoration mLandSpaceItemDecoration;

    /**
     * Gates the delayed switch-camera bubble; until it is true, tryShowSwitchCameraPopWindow
     * schedules nothing.
     */
    private boolean mInitButtomView = false;
    //竖屏时视频区域底部的纵坐标
    private int mVideoViewBottom = 0;

    /**
     * 初始化明星主页pager
     */
    private void initPagerView(View view) {
        mHslChatJoin = (RecyclerView) view.findViewById(R.id.hls_list_view_input_audience);
        // INVISIBLE rather than GONE, so the audience row still reserves its space when avatars
        // are disabled.
        if (LiveConfigManager.getInstance().enableAvata()) {
            mHslChatJoin.setVisibility(View.VISIBLE);
        } else {
            mHslChatJoin.setVisibility(View.INVISIBLE);
        }
        // 设置LinearLayoutManager 布局管理器，方向水平
        LinearLayoutManager linear = new LinearLayoutManager(this);
        linear.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHslChatJoin.setLayoutManager(linear);
        mChatJoinAdapter = new CardRecyclerViewAdapter(this, mList);
        mHslChatJoin.setAdapter(mChatJoinAdapter);
        mLiveBottomWidgetView = (LiveBottomWidgetView) view.findViewById(R.id.live_bottom);
        mLiveBottomWidgetView.addRightButton(10);
        mLiveBottomWidgetView.setOnLiveClickListener(mOnLiveClickListener);
        ImageView btn1 = createDamuImageView();
        mLiveBottomWidgetView.addCustomLeftButton(2, btn1);
        mViewStarInfo = (StarInfoBriefView) view.findViewById(R.id.star_live_star_info);
        mViewStarInfo.setOnLiveClickListener(mOnLiveClickListener);
        mChatsRelativeLayout = (ChatsRelativeLayout) view.findViewById(R.id.chat_msg);
        mChatsRelativeLayout.setChatCallback(mMessageClickCallback);
        mBottomView = view.findViewById(R.id.rl_star_live_bottom_view);
        mViewBottom = view.findViewById(R.id.ll_star_live_bottom_view);
        mActRecyclerView = (RecyclerView) view.findViewById(R.id.rv_mission_crowd);
        mLandSpaceItemDecoration = new SpaceItemDecoration(this, 1);
        // The activity-list adapter is created only once, even if this method runs again.
        if (mActAdapter == null) {
            mActAdapter = new StartActAdapter(this, null);
            mActRecyclerView.setAdapter(mActAdapter);
        }
        mActRecyclerView.addItemDecoration(mLandSpaceItemDecoration);
        // 设置LinearLayoutManager 布局管理器，方向水平（横排显示）
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mActRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Starts in the not-followed state until real follow data arrives.
        updateFollow(false);
    }

    /**
     * INVISIBLE is used throughout so hiding the overlays does not reflow the layout under the
     * chat list.
     */
    private void showContentExChats(boolean show) {
        if (mHslChatJoin != null) {
            mHslChatJoin.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
        if (mLiveBottomWidgetView != null) {
            mLiveBottomWidgetView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (!show) {
                if (mPopupWindowSet != null && mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindowSet.dismiss();
                }
            }
        }
        if (mViewStarInfo != null) {
            mViewStarInfo.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
        if (mActRecyclerView != null) {
            mActRecyclerView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }


    //改变聊天弹幕高度
    private void changeChatListHeight(boolean flag) {
        if (flag) {
            // Default portrait height of 260dp, used when the video bottom is unknown.
            int height = ScreenUtils.dip2px(this, 260);
            if (mVideoViewBottom > 0) {
                // Fills from the video's bottom edge to the display bottom: for example, a 1920px
                // display with the video ending at 700px gives 1220px.
                height = (getWindowManager().getDefaultDisplay().getHeight()) - mVideoViewBottom;
                mChatsRelativeLayout.showDimViewWhenPortrait();
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBottomView.getLayoutParams();
            params.height = height;
            mBottomView.setLayoutParams(params);
            // 40dp of bottom padding keeps the last chat lines above the bottom bar in portrait.
            int paddingBottom = ScreenUtils.dip2px(this, 40);
            mChatsRelativeLayout.refreshChatListViewPadding(0, 0, 0, paddingBottom);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBottomView.getLayoutParams();
            // Landscape uses a fixed 150dp height with no padding, and the dim view is removed.
            params.height = ScreenUtils.dip2px(StarLiveActivity.this, 150);
            mBottomView.setLayoutParams(params);
            mChatsRelativeLayout.refreshChatListViewPadding(0, 0, 0, 0);
            mChatsRelativeLayout.dismissDimViewWhenLandscape();
        }
    }
}
