package com.rallerel.mglive.player.ui.live;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.mglive.basic.service.toolkit.common.ThreadHelper;
import com.rallerel.mglive.basic.service.toolkit.display.DensityUtil;
import com.rallerel.mglive.card.core.ListDataSource;
import com.rallerel.mglive.player.ui.adpater.ChatJoinAdapter;
import com.rallerel.mglive.chat.dialog.FieldControlDialog;
import com.rallerel.mglive.chat.dialog.MessageDialog;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.rallerel.mglive.config.FeatureFlags;
import com.cyvenor.live.tools.data.placelive.LiveItemSourceModel;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.rallerel.mglive.event.listener.LiveEventListener;
import com.rallerel.mglive.event.listener.LiveStateListener;
import com.rallerel.mglive.feature.live.adapter.ActivityAdapter;
import com.rallerel.mglive.feature.live.decoration.LandSpaceItemDecoration;
import com.rallerel.mglive.feature.live.dialog.UserInfoBriefDialog;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.rallerel.mglive.gift.ui.GiftActionListener;
import com.rallerel.mglive.gift.ui.GiftFragment;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.mqtt.MqttListener;
import com.rallerel.mglive.msg.ui.ChatsRelativeLayout;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment;
import com.rallerel.mglive.network.RequestParamsBuilder;
import com.cyvenor.live.tools.open.LiveConfigManager;
import com.rallerel.mglive.player.ui.live.callback.LivePlayerListener;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.rallerel.mglive.res.ResourceIds;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.widget.dialog.ReportDialog;
import com.rallerel.mglive.widget.live.LiveBottomWidgetView;
import com.rallerel.mglive.widget.live.LivePopupWindow;
import com.rallerel.mglive.widget.live.StarInfoBriefView;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, FieldControlDialog.FieldControlDialogListener,
        LiveEventListener, LiveStateListener, FreeStreamListener, GiftFragment.StarChangeListener, GiftActionListener,
        MqttListener, MqttChatHelper.MqttResponseListener, StarLiveInputFragment.SendListener, StarLiveInputFragment.ChatSender
        , LivePlayerListener, UnresizeFrameLayout.SizeChangedListener , CamerasDialog.CamerasDialogListener ,PageBackstageObserver.IPageObserver {

    private ReportDialog mReportDialog;
    private View mNextVdeoView;
    private FrameLayout mFlStarInfoView;
    private StarInfoBriefView mViewStarInfo;
    private View mBottomView;
    private View mViewBottom;
    private LinearLayout mRvBottomView;
    private LiveBottomWidgetView mLiveBottomWidgetView;
    private ImageView mIbtn1;
    private UnresizeFrameLayout mMainLayout;
    private LivePlayerFragment mLiveDetailVideoFragment;
    // 打赏
    private GiftFragment mGiftFragment;
    private ChatsRelativeLayout mChatsRelativeLayout;
    private ChatJoinAdapter mChatJoinAdapter;
    private ListDataSource mList = new ListDataSource();
    private RecyclerView mHslChatJoin;
    private ImageView mShareView;
    private MessageDialog mMessageDialog;
    private PopupWindow mPopupWindow;
    private FrameLayout mAdContent;
    private PopupWindow mPopupWindowSet;
    private ImageButton mPauseSl;
    private ImageView mBgImageView;
    private TextView mVideoTagTextView;
    private TelephonyManager mTelephony;
    private TextView mTvSystemMsg;
    private LinearLayout mLlSystemMsg;
    private CallStateListener mOnePhoneStateListener;
    //是否第一次初始化界面
    private boolean mIsStarLiveFirstInitShow = false;
    public View mReloadLay;
    private String mReportUid;
    private boolean mInitButtomView = false;
    private ImageView mIcomImageView;
    private RecyclerView mActRecyclerView;
    private ViewGroup mViewGroup;//本Activity全布局
    private LandSpaceItemDecoration mLandSpaceItemDecoration;
    private ActivityAdapter mActAdapter;
    public View mReloadText;
    private View mBuyVipText;
    private View mBuyVipBu;
    private View mFullScreen;
    private String mCurrentDefinitionType = "";
    /**
     * Holds the activity weakly so a dialog callback that outlives the activity does not keep it
     * in memory; each callback does nothing once the activity is collected.
     */
    private static final class ActionCallback implements UserInfoBriefDialog.UserInfoCallback{

        private final WeakReference<StarLiveActivity> activityRef;

        ActionCallback(StarLiveActivity activity){
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void onMoreRequested(UserInfoModel model) {
            StarLiveActivity activity = activityRef.get();
            if(activity!=null){
                activity.showMorePopWindow(model);
            }
        }

        @Override
        public void onReply(String talkid) {
            StarLiveActivity activity = activityRef.get();
            if(activity!=null){
                activity.replyMessage(talkid);
            }
        }

        @Override
        public void onFollowChanged(boolean isfollow) {
            StarLiveActivity activity = activityRef.get();
            if(activity!=null){
                activity.updateFollow(isfollow);
            }

        }
    }


    private void initReportDialog(){
        mReportDialog = new ReportDialog(this, ResourceIds.string.tips_live_report,ResourceIds.string.ok_1, ResourceIds.string.cancel);
        mReportDialog.setDialogListener(new ReportDialog.ReportDialogListener() {
            @Override
            public void onConfirm() {
                liveReport();
                mReportDialog.dismiss();
            }

            @Override
            public void onCancel() {
                mReportDialog.cancel();
            }
        });
    }

    private void liveReport(){

        // Reports only when a target uid was set; an empty or null id makes confirm do nothing.
        if (!TextUtils.isEmpty(mReportUid)) {

            Map<String, Object> map = new RequestParamsBuilder()
                    .add("aid", mReportUid)
                    .add("uid", UserInfoManager.getInstance().getUid())
                    .add("token", UserInfoManager.getInstance().getToken())
                    .add("content","").build();

            // The id is cleared before posting, so a second confirm without choosing a new user
            // sends nothing.
            mReportUid = null;

            String url = "https://api.example/live/reported";

            post(url,map);
        }

    }

    /**
     * Kept weak for the same reason: TelephonyManager holds the listener until it is unregistered,
     * and a strong reference would keep the activity alive.
     */
    public static class CallStateListener extends PhoneStateListener {

        private final WeakReference<StarLiveActivity> activityRef;
        private CallStateListener(StarLiveActivity activity) {
            activityRef = new WeakReference<StarLiveActivity>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            StarLiveActivity activity = activityRef.get();
            if(activity != null){
                activity.phoneCallback(state);
            }
        }
    }

    //时时监听电话状态
    public void createPhoneListener(){
        mTelephony = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        mOnePhoneStateListener = new CallStateListener(this);
        mTelephony.listen(mOnePhoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    //去除电话状态的监听
    public void stopPhoneListener() {

        // Safe to call before createPhoneListener or twice; LISTEN_NONE unregisters the listener
        // from all events.
        if (mTelephony != null && mOnePhoneStateListener != null) {
            mTelephony.listen(mOnePhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own dimension by name; returns 0 when the resource is missing
        // rather than failing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void tryShowSwitchCameraPopWindow() {
        if (mInitButtomView) {
            // The hint is posted 6 seconds later and only after the bottom bar has been
            // initialised; the posted task runs later, so its own checks must cope with the
            // activity having changed state by then.
            ThreadHelper.getInstance().postDelayed(mShowSwitchCameraPopWindow, 6 * 1000); // 6秒
        }
    }

    private void createSwitchCameraPopWindow(final View switchCamera) {
        // Skips the hint while the gift panel is shown, while the activity is finishing, or when
        // the anchor button is not fully visible, so the popup never points at a hidden or
        // half-clipped button.
        if ((mGiftFragment != null && mGiftFragment.isShown()) || isFinishing() || isViewCovered(switchCamera)) {
            return;
        }
        // Dismisses any hint still on screen first, so at most one switch-camera popup exists at a
        // time.
        destorySwitchCameraPop();
        View view = LayoutInflater.from(this).inflate(ResourceIds.layout.switch_camera_pop, null);
        // Measuring with 0, 0 (unspecified specs) gives the content its natural size before it
        // goes into a wrap_content popup.
        view.measure(0, 0);
        mPopupWindow = new LivePopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clearing the field on dismiss keeps mPopupWindow null whenever no popup is
                // showing, which the isShowing checks elsewhere rely on.
                mPopupWindow = null;
            }
        });
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(ResourceIds.color.transparent));
        // showAsDropDown can throw when the anchor's window is no longer attached, for example if
        // the activity is torn down during the delay; the exception is only logged so the hint is
        // simply not shown.
        try {
            mPopupWindow.showAsDropDown(switchCamera, - DensityUtil.dp2px(StarLiveActivity.this, 25),
                    - DensityUtil.dp2px(StarLiveActivity.this, 80));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isViewCovered(final View view) {
        Rect currentViewRect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen; the rect is
        // then not usable, so isVisible gates the size checks.
        boolean isVisible = view.getGlobalVisibleRect(currentViewRect);
        boolean isHeightCovered = currentViewRect.bottom - currentViewRect.top >= view.getMeasuredHeight();
        boolean isWidthCovered = currentViewRect.right - currentViewRect.left >= view.getMeasuredWidth();
        // The view counts as uncovered only when visible and its visible rect is at least its full
        // measured size on both axes; any clipping makes this method return true.
        boolean isViewCovered = isVisible && isHeightCovered && isWidthCovered;
        return  !isViewCovered;
    }

    private void destorySwitchCameraPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    private void initView() {
        mMainLayout = (UnresizeFrameLayout) findViewById(ResourceIds.id.activity_main_layout);
        mMainLayout.setOnSizeChangedListener(this);

        mFullScreen = (View)findViewById(ResourceIds.id.full_screen);
        mFullScreen.setOnClickListener(this);

        mBgImageView = (ImageView) findViewById(ResourceIds.id.activity_main_live);
        mTvSystemMsg = (TextView) findViewById(ResourceIds.id.tv_star_live_system_notice);
        mLlSystemMsg = (LinearLayout) findViewById(ResourceIds.id.ll_star_live_system_notice);
        mRvBottomView = (LinearLayout) findViewById(ResourceIds.id.ll_live_detail_bottom_info);
        mNextVdeoView = (View) findViewById(ResourceIds.id.ibtn_star_info_video_next);
        mPauseSl = (ImageButton) findViewById(ResourceIds.id.ibtn_live_detail_pause);
        mVideoTagTextView = (TextView) findViewById(ResourceIds.id.ll_live_detail_video_tag);
        mIbtn1 = (ImageView) findViewById(ResourceIds.id.ibtn_star_live_btn1);
        mBuyVipText = (View) findViewById(ResourceIds.id.live_buy_vip);
        mBuyVipBu = (View) findViewById(ResourceIds.id.live_buy_vip_bu);
        mReloadLay = (View) findViewById(ResourceIds.id.live_laod_err);
        mReloadText = (View) findViewById(ResourceIds.id.live_load_err_text);
        mAdContent = (FrameLayout)findViewById(ResourceIds.id.ad_content);
        mReloadLay.setVisibility(View.GONE);
        mIbtn1.setOnClickListener(this);

        mIcomImageView = (ImageView) findViewById(ResourceIds.id.icon);

        mFlStarInfoView = (FrameLayout) findViewById(ResourceIds.id.star_live_view);
        initPagerView(mFlStarInfoView);

        mFlStarInfoView.setOnTouchListener(new GestureListener(this));

        // First-show guide: an image slides right by five times its own width while fading out,
        // repeating every 1.5 seconds until the overlay is dismissed.
        if(FeatureFlags.isFlagOn()){
            mIsStarLiveFirstInitShow = true;
            View flingview = LayoutInflater.from(StarLiveActivity.this).inflate(ResourceIds.layout.star_live_fling_init_view, null);
            flingview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView iv = (ImageView) flingview.findViewById(ResourceIds.id.iv_star_live_fling_init);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setDuration(1000 * 1 + 500);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());

            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 5.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            anim.setDuration(1000 * 1 + 500);
            anim.setRepeatMode(Animation.RESTART);
            anim.setRepeatCount(Animation.INFINITE);
            animationSet.addAnimation(anim);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(1000 * 1 + 500);
            alphaAnimation.setRepeatMode(Animation.RESTART);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            animationSet.addAnimation(alphaAnimation);

            iv.startAnimation(animationSet);
            flingview.setVisibility(View.VISIBLE);
            flingview.setOnClickListener(this);
            // mViewGroup must already be set before initView runs, otherwise adding the overlay
            // fails.
            mViewGroup.addView(flingview);
        }
        mMessageDialog = new MessageDialog(StarLiveActivity.this);
        mShareView = (ImageView)findViewById(ResourceIds.id.share);
        mShareView.setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The activity's normal dispatch runs first and its result is returned unchanged; the
        // player fragment only observes the event and cannot consume it.
        boolean b = super.dispatchTouchEvent(ev);
        if (mLiveDetailVideoFragment != null) {
            //转发触摸事件给视频界面
            mLiveDetailVideoFragment.onActivityTouchEvent(ev);
        }
        return b;
    }

    public void setShareView(boolean shareView ) {
        // A hidden-button setting overrides the argument; when true, shareView=true also hides the
        // button, and only false shows it.
        if(isHidleThisBu("share")){
            mShareView.setVisibility(View.INVISIBLE);
        }else if(shareView) {
            mShareView.setVisibility(View.INVISIBLE);
        }else{
            mShareView.setVisibility(View.VISIBLE);
        }
    }

    private void initPagerView(View view) {
        mHslChatJoin = (RecyclerView) view.findViewById(ResourceIds.id.hls_list_view_input_audience);
        if(LiveConfigManager.getInstance().enableAvata()){
            mHslChatJoin.setVisibility(View.VISIBLE);
        }else{
            mHslChatJoin.setVisibility(View.INVISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHslChatJoin.setLayoutManager(linearLayoutManager);
        mChatJoinAdapter = new ChatJoinAdapter(StarLiveActivity.this,mList);
        mHslChatJoin.setAdapter(mChatJoinAdapter);


        mLiveBottomWidgetView = (LiveBottomWidgetView) view.findViewById(ResourceIds.id.live_bottom);
        // Tag numbers passed to the bottom bar are slot keys; 2 holds the danmaku button and 5 the
        // definition button set in setDefImage.
        mLiveBottomWidgetView.addSecondaryTag(10);
        mLiveBottomWidgetView.setOnLiveClickListener(mOnLiveClickListener);
        mLiveBottomWidgetView.addTagWithView(2,createDamuImageView());


        mViewStarInfo = (StarInfoBriefView) view.findViewById(ResourceIds.id.star_live_star_info);
        mViewStarInfo.setOnLiveClickListener(mOnLiveClickListener);
        mChatsRelativeLayout = (ChatsRelativeLayout) view.findViewById(ResourceIds.id.chat_msg);
        mChatsRelativeLayout.setChatCallback(mMessageClickCallback);

        mBottomView =  view.findViewById( ResourceIds.id.rl_star_live_bottom_view);
        mViewBottom =  view.findViewById( ResourceIds.id.ll_star_live_bottom_view);

        //banner滚动区
        mActRecyclerView = (RecyclerView)view.findViewById(ResourceIds.id.rv_mission_crowd);
        mLandSpaceItemDecoration = new LandSpaceItemDecoration(this,1) ;
        // The adapter is built only once, so calling this again keeps the existing adapter, but
        // the item decoration is added again each time.
        if(mActAdapter == null){
            mActAdapter = new ActivityAdapter(this,null);
            mActRecyclerView.setAdapter(mActAdapter);
        }
        mActRecyclerView.addItemDecoration(mLandSpaceItemDecoration);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mActRecyclerView.setLayoutManager(linearLayoutManager1);
        updateFollow(false);
    }

    /**
     * Uses INVISIBLE rather than GONE so hidden widgets keep their space and the layout does not
     * shift while toggling.
     */
    private void showContentExChats(final boolean shown) {

        if(mHslChatJoin != null) {
            mHslChatJoin.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
        if (mLiveBottomWidgetView != null) {
            mLiveBottomWidgetView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            if (!shown) {
                // The settings popup is dismissed only when the switch-camera popup is also
                // showing; both fields must be non-null for this check to pass.
                if (mPopupWindowSet != null && mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindowSet.dismiss();
                }
            }
        }
        if (mViewStarInfo != null) {
            mViewStarInfo.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }

        if(mActRecyclerView != null){
            mActRecyclerView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private int mVideoViewBottom = 0;

    @Override
    public void setVedioViewBottom(int b) {
        // Heights are recomputed only when the video bottom edge really changes, which avoids a
        // relayout on every report of the same value.
        if(b != mVideoViewBottom){
            mVideoViewBottom = b;
            final Configuration cf = getResources().getConfiguration();
            if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeChatListHeight(false);
            } else {
                changeChatListHeight(true);
            }
        }

        mVideoViewBottom = b;
    }

    private void changeChatListHeight(boolean isVertical) {
        if(isVertical){
            // Portrait: the chat area fills the space under the video minus 15dp, but never less
            // than 245dp. Example: a 1920px screen, video bottom at 1080px and density 3 gives
            // 1920-1080-45=795px, above the 735px minimum. A bottom of 0 means unknown and keeps
            // 245dp.
            int minHeight = DensityUtil.dp2px(this, 245);
            int height = DensityUtil.dp2px(this, 245);
            if(mVideoViewBottom > 0){
                height = getWindowManager().getDefaultDisplay().getHeight() - mVideoViewBottom - DensityUtil.dp2px(this, 15);
                if(height < minHeight){
                    height = minHeight;
                }
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBottomView.getLayoutParams();
            params.height = height;
            mBottomView.setLayoutParams(params);

            //调整消息列表的相对View的高度
            int offset = DensityUtil.dp2px(this, 40);
            mChatsRelativeLayout.setListPadding(0, 0, 0, offset);
        }else{
            // Landscape uses a fixed 150dp area with no bottom list padding.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBottomView.getLayoutParams();
            params.height = DensityUtil.dp2px(this, 150);
            mBottomView.setLayoutParams(params);

            int offset = 0;
            //调整消息列表的相对View的高度
            mChatsRelativeLayout.setListPadding(0, 0, 0, offset);
        }
    }

    private View definitionContent(List<LiveItemSourceModel> list) {
        LinearLayout linearLayout = new LinearLayout(this);
        getResources().getConfiguration();
        // Landscape stacks the buttons vertically with top margins; portrait lays them in a row
        // with right margins.
        linearLayout.setOrientation(
                Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // The currently selected definition is left out, so the panel lists only the alternatives;
        // getDefinition must not return null or equals throws.
        for (LiveItemSourceModel itemSourceModel : list) {
            if (!itemSourceModel.getDefinition().equals(mCurrentDefinitionType)) {
                Button btn = new Button(this);
                setDefButtonStyle(btn);
                // The click handler reads the chosen source back from the tag.
                btn.setTag(itemSourceModel);//直接把model赋给tag
                btn.setText(itemSourceModel.getName());
                btn.setOnClickListener(mDefinitionClick);


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(StarLiveActivity.this, 38), DensityUtil.dp2px(StarLiveActivity.this, 38));
                getResources().getConfiguration();
                if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                    params.topMargin = DensityUtil.dp2px(StarLiveActivity.this, 5);
                } else {
                    params.rightMargin = DensityUtil.dp2px(StarLiveActivity.this, 5);
                }
                linearLayout.addView(btn, params);
            }
        }

        return linearLayout;

    }
    private void setDefButtonStyle(Button btn){
        btn.setPadding(0, 0, 0, 0);
        // Text size steps with screen density: above 1.5 uses 12sp, above 1.0 up to 1.5 uses 10sp,
        // and 1.0 or less uses 8sp.
        if (DensityUtil.getDensity(this) > 1.5) {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (DensityUtil.getDensity(this) > 1.0 && DensityUtil.getDensity(this) <= 1.5) {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }
        btn.setTextColor(Color.WHITE);
        btn.setBackgroundResource(ResourceIds.drawable.definition_bg);
    }

    private void setDefImage(LiveItemSourceModel model) {
        if(model != null) {
            // Storing the definition here is what excludes it from the next panel built by
            // definitionContent; a null model leaves the current choice unchanged.
            mCurrentDefinitionType = model.getDefinition();
            Button btn = new Button(this);
            setDefButtonStyle(btn);
            btn.setText(model.getName());
            // Slot 5 receives a fresh button each time, replacing the shown definition label.
            mLiveBottomWidgetView.addTagWithView(5, btn);
            mLiveBottomWidgetView.refreshLayout(true);
            if(mLiveDetailVideoFragment != null){
                mLiveDetailVideoFragment.setCurrentDefinition(mCurrentDefinitionType);
            }
        }
    }

}
