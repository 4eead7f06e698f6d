package com.rallerel.mglive.player.ui.live;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.util.Util;
import com.rallerel.mglive.basic.service.toolkit.common.ThreadHelper;
import com.rallerel.mglive.basic.service.toolkit.device.DensityUtil;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.chat.live.view.LiveMsgView;
import com.rallerel.mglive.chat.live.view.UserInfoBriefDialog;
import com.rallerel.mglive.common.AppContext;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.placelive.LiveItemSourceModel;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.rallerel.mglive.dialogs.live.FieldControlDialog;
import com.rallerel.mglive.dialogs.live.JumpEndLiveDialog;
import com.rallerel.mglive.events.live.LiveEventListener;
import com.rallerel.mglive.events.live.LiveHandler;
import com.rallerel.mglive.events.live.LiveStateListener;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.rallerel.mglive.gift.ui.GiftActionListener;
import com.rallerel.mglive.gift.ui.GiftFragment;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.mqtt.MqttListener;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment;
import com.rallerel.mglive.msg.util.RoleIcons;
import com.rallerel.mglive.navigation.AppNavigator;
import com.rallerel.mglive.network.RequestParamsBuilder;
import com.rallerel.mglive.network.url.ApiUrlMatcher;
import com.rallerel.mglive.player.ui.live.listener.LivePlayerListener;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.rallerel.mglive.res.ResourceIds;
import com.rallerel.mglive.share.ShareHelper;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.utils.GiftCacheManager;
import com.rallerel.mglive.utils.StringUtils;
import com.rallerel.mglive.widget.live.LiveBottomWidgetView;
import com.rallerel.mglive.widget.live.LivePopupWindow;
import com.rallerel.mglive.widget.live.StarInfoBriefView;
import com.rallerel.mglive.widget.toast.ToastUtil;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

// View.OnTouchListener : 处理touch事件
// AdapterView.OnItemClickListener : 处理listview点击事件
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener
        , View.OnTouchListener, AdapterView.OnItemClickListener, FieldControlDialog.FieldControlDialogListener,
        LiveEventListener, LiveStateListener, FreeStreamListener, GiftFragment.StarChangeListener, GiftActionListener,
        MqttListener, MqttChatHelper.MqttResponseListener, StarLiveInputFragment.SendListener, StarLiveInputFragment.ChatSender
        , LivePlayerListener, UnresizeFrameLayout.SizeChangedListener, CamerasDialog.CamerasDialogListener,
        PageBackstageObserver.IPageObserver {

    // 嵌套的视频播放fragment
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    /**
     * Starts false and is reset to false on each onResume; set to true only by onSwitchForeground,
     * so it marks a resume that followed a return from the background.
     */
    private AtomicBoolean mReportFrontFlag = new AtomicBoolean(false);
    /**
     * Volatile because it is read across threads; holds the video id of the newest play-URL
     * request, passed as the request tag so older replies can be told apart.
     */
    private volatile String mCurrentRequestVideo;

    private PopupWindow mPopupWindowSet;

    // star的具体信息
    private StarInfoBriefView mViewStarInfo;
    // 礼物动画布局fragment,fragmenrt_star_live_gift
    private GiftFragment mGiftFragment;
    // 发送聊天消息fragment,fragmenrt_star_live_send_msg
    private StarLiveInputFragment mStarLiveInputFragment;

    // 切后台数据看展示
    private View mPopupWindowInBackground;

    // 播放暂停图片
    private View mPopupWindowPause;
    // 分享键
    private ShareHelper mShareHelper;
    private String mUid;
    private long mHot;

    // 主管播数据保存
    protected StarLiveDataModel mStarLiveModel;

    private JumpEndLiveDialog mJumpEndLiveDialog;

    /**
     * Handler what 1 carries the gift count string from setStarView; the handler holds this
     * activity, so it is final and made once per instance.
     */
    private final LiveHandler mHandler = new LiveHandler(this);
    private String mRoomId = "";
    /**
     * 0 selects the anchor's live room (keyed by mUid), 3 the room/detail mode (keyed by mRoomId);
     * the background and pause overlays show only for 0.
     */
    private int mPlayType = 0;
    private long mHotCurr;
    private MqttChatHelper mMqttChatHelper = null;
    private StarModel mStarModel = null;
    private boolean mIsOpenConnectionMqtt = false;

    /**
     * Guards setStarView so header views, share config and the end-of-live check run once per
     * activity.
     */
    private boolean mIsUIinit = false;
    // 是否已拉取最近历史消息
    private boolean mIsGetLastMsg = false;
    private View mBottomView;

    private LiveMsgView mLiveMsgView;
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();
    private StarLiveVideoFragment mStarLiveVideoFragment;
    private LiveBottomWidgetView mLiveBottomWidgetView;
    private LiveDetailModel mDetailModel;
    private LiveDetailModel mCheckedDetailModel;

    private String mVodRequestUrl;

    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();

    /**
     * True until the first onResume has completed.
     */
    private boolean mIsFirstCreate = true;

    // 通话状态变化时回调到activity，弱引用避免泄漏
    public static class CallStateListener extends PhoneStateListener {
        private final WeakReference<StarLiveActivity> mActivityRef;

        private CallStateListener(StarLiveActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            StarLiveActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.phoneCallback(state);
            }
        }
    }

    /**
     * Forwards user-card dialog actions to the activity through a weak reference, so an open
     * dialog cannot keep the activity alive.
     */
    private static final class ActionCallback implements UserInfoBriefDialog.UserInfoCallback {
        private final WeakReference<StarLiveActivity> mActivityRef;

        ActionCallback(StarLiveActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMoreRequested(UserInfoModel infoModel) {
            StarLiveActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.showMorePopWindow(infoModel);
            }
        }

        @Override
        public void onReply(String reply) {
            StarLiveActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.replyMessage(reply);
            }
        }

        @Override
        public void onFollowChanged(boolean isFollow) {
            StarLiveActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.updateFollow(isFollow);
            }
        }
    }

    /**
     * An empty or null source list shows nothing. The popup is offset above the anchor: in
     * landscape by one anchor width left and 1.5 heights plus 10 px up; in portrait by 37.5 dp
     * left and two heights plus 10 px up.
     */
    private void showDefinitionPopupWindow(View view, List<LiveItemSourceModel> source) {
        if (source == null || source.isEmpty()) {
            return;
        }

        View contentView = definitionContent(source);
        mPopupWindowSet = new LivePopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindowSet.setTouchable(true);
        mPopupWindowSet.setBackgroundDrawable(getResources().getDrawable(ResourceIds.drawable.transparent));

        // Measuring with unspecified specs (0, 0) gives the content a size before it is shown.
        contentView.measure(0, 0);
        int[] location = new int[2];

        view.getLocationOnScreen(location);


        // Showing a popup from a finishing activity or off the main thread would fail, so both are
        // checked first.
        if (Util.isOnMainThread() && !isFinishing()) {

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                mPopupWindowSet.showAsDropDown(view, -view.getWidth(), (int) (-1.5 * view.getHeight()) - 10);

            } else {
                mPopupWindowSet.showAsDropDown(view, -DensityUtil.dp2px(this, 25.0F) * 3 / 2, -view.getHeight() * 2 - 10);
            }
        }
    }

    private void setButtonViews() {
        mLiveBottomWidgetView.removeSecondaryTag(7);
    }

    /**
     * Fills the header from mStarLiveModel when present, otherwise from the operator StarModel
     * picked out of mDetailModel. Runs only once.
     */
    private void setStarView() {
        if (mIsUIinit) {
            return;
        }

        String url = "";
        int role = 0;
        String dogeNum = "";
        String name = "";
        String uid = "";
        String hotValues = "";
        String isTicket = "";
        String fundMoney = "";
        String liveState = null;

        if (null != mStarLiveModel) {

            url = mStarLiveModel.getPhoto();
            role = mStarLiveModel.getRole();
            dogeNum = mStarLiveModel.getCount();
            name = mStarLiveModel.getNickName();
            uid = mStarLiveModel.getUid();
            mUid = uid;
            hotValues = mStarLiveModel.getHotValue();
            isTicket = mStarLiveModel.getGiftInvalid();
            fundMoney = mStarLiveModel.getFund();

            liveState = mStarLiveModel.getLiveStatus();
            mStarModel = getOperatorUInfo();
        } else {
            mStarModel = getOperatorUInfo();
            if (null != mStarModel) {
                url = mStarModel.getPhoto();
                role = mStarModel.getRole();
                // In the detail-model path the gift count comes from the selected detail model, or
                // stays empty if none is selected.
                dogeNum = mCheckedDetailModel != null ? mCheckedDetailModel.getCount() + "" : "";
                name = mStarModel.getNickName();
                uid = mStarModel.getUid();
                mUid = uid;
                hotValues = mStarModel.getHotValue();
                // Some responses carry the hot value under getHots instead of getHotValue.
                if (StringUtils.isEmpty(hotValues)) {
                    hotValues = mStarModel.getHots();
                }
                fundMoney = mStarModel.getFund();
                mStarLiveInputFragment.setArtistInfo(mStarModel.getUid(), mStarModel.getNickName());
            }

        }
        // isDigitsOnly is true for an empty string, so Long.parseLong can still throw, and very
        // long digit strings overflow; the catch keeps the last mHotCurr.
        try {
            if (TextUtils.isDigitsOnly(hotValues)) {
                mHotCurr = Long.parseLong(hotValues);
                mHot = mHotCurr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parsed value is shown first; the raw hotValues string then replaces it at
        // setHotValues below.
        mViewStarInfo.setHotValues(mHotCurr + "");
        // An empty dogeNum also passes isDigitsOnly and is posted as message 1.
        if (TextUtils.isDigitsOnly(dogeNum)) {
            Message message = mHandler.obtainMessage(1, dogeNum);
            mHandler.sendMessage(message);
        }

        mViewStarInfo.setTitleIcon(url);
        mViewStarInfo.setRoleIcon(RoleIcons.getRoleIcon(role));
        mViewStarInfo.setTvName(name);
        mViewStarInfo.setHotValues(hotValues);
        mViewStarInfo.setFundMoneyValues(fundMoney);
        getIsFollowStatus(uid);
        dispalyView(mViewStarInfo);

        // A gift-invalid value of "1" removes bottom tag 10.
        if ("1".equals(isTicket)) {
            mLiveBottomWidgetView.removeSecondaryTag(10);
        }

        // Outside type 0, an online room also runs business type 0.
        if (mPlayType != 0 && !TextUtils.isEmpty(liveState) && liveState.equals("online")) {
            doBusinessByType(0, true);
        }
        dispalyView(mBottomView);
        mIsUIinit = true;
        loadBlurBg();
        // The follow button is hidden when the viewer is the anchor.
        if (!TextUtils.isEmpty(mUid) && mUid.equals(UserInfoManager.getInstance().getUid())) {
            mViewStarInfo.setAttentionVisible(View.INVISIBLE);
        }

        getShareConfig();

        // Any non-empty status other than "online" ends the room and shows the end dialog.
        if (!TextUtils.isEmpty(liveState) && !TextUtils.equals(liveState, "online")) {
            jumpToEnd(false);
        }
    }

    /**
     * Share type "12" is for an anchor live keyed by live id and anchor uid; "11" is for a room
     * keyed by room id and detail type.
     */
    private void getShareConfig() {
        if (mPlayType == 0 && mStarLiveModel != null) {
            mShareHelper.share(getUid(), "12", mStarLiveModel.getlId(), mStarLiveModel.getUid(), "", "");

        } else if (mPlayType == 3) {
            if (mDetailModel != null) {
                mShareHelper.share(getUid(), "11", mRoomId, "", "", mDetailModel.getType());
            }
        }
    }

    /**
     * Prefers the user whose uid matches the detail model's operator uid, then the first listed
     * user. With no users it falls back to mStarModel, then the user dictionary entry for the
     * selected model's operator.
     */
    private StarModel getOperatorUInfo() {
        if (null != mDetailModel) {

            List<StarModel> starModels = mDetailModel.getUsers();

            if (null != starModels && starModels.size() > 0) {
                for (StarModel starModel1 : starModels) {
                    if (null != starModel1 && !StringUtils.isEmpty(starModel1.getUid()) && !
                            StringUtils.isEmpty(mDetailModel.getOperatorUid()) &&
                            mDetailModel.getOperatorUid().equals(starModel1.getUid())) {
                        return starModel1;
                    }
                }
                return starModels.get(0);

            }
        } else if (null != mStarModel) {
            return mStarModel;
        }
        // Reached with a non-null mDetailModel only when its user list is null or empty;
        // mCheckedDetailModel is dereferenced here.
        return null != mDetailModel ? (StarModel) mDetailModel.getUserDict().get(mCheckedDetailModel.getOperatorUid()) : null;
    }

    /**
     * Fades the view in over 500 ms and makes it VISIBLE only when the animation ends.
     */
    private void dispalyView(final View view) {
        if (view != null) {
            final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(alphaAnimation);
        }
    }


    public void setGifView() {
        mGiftFragment = (GiftFragment) getSupportFragmentManager()
                .findFragmentById(ResourceIds.id.fragmenrt_star_live_gift);
        mGiftFragment.setAnimationHost(this);
        mGiftFragment.setStarChangeListener(this);
        // Type 0 targets the anchor uid; every other type targets the room id. mUid must already
        // be set by setStarView.
        mGiftFragment.setLiveTarget(mPlayType == 0, mPlayType == 0 ? mUid : mRoomId);

    }

    public void setSendMsgView() {
        mStarLiveInputFragment = (StarLiveInputFragment) getSupportFragmentManager()
                .findFragmentById(ResourceIds.id.fragmenrt_star_live_send_msg);

        mStarLiveInputFragment.setSendListener(this);
        mStarLiveInputFragment
                .setRoomInfo(mPlayType == 0,
                        mPlayType == 0 ?
                                mUid : mRoomId);

    }

    private void showInBackgroundPopupwindow() {
        if (mPlayType != 0) {
            return;
        }

        if (mPopupWindowInBackground == null) {
            mPopupWindowInBackground = findViewById(ResourceIds.id.v_star_live_in_background);
        }
        mPopupWindowInBackground.setVisibility(View.VISIBLE);

    }

    private void hideInBackgroundPopupwindow() {
        if (mPopupWindowInBackground != null && mPopupWindowInBackground.getVisibility() == View.VISIBLE) {
            mPopupWindowInBackground.setVisibility(View.GONE);
        }
    }

    private void showPausePopupwindow() {
        if (mPlayType != 0) {
            return;
        }

        if (mPopupWindowPause == null) {
            mPopupWindowPause = findViewById(ResourceIds.id.v_star_live_pause);
        }

        ImageView mImagePause = (ImageView) mPopupWindowPause.findViewById(ResourceIds.id.iv_star_live_pause_anim);
        AnimationDrawable drawable = (AnimationDrawable) mImagePause.getDrawable();
        drawable.start();

        mPopupWindowPause.setVisibility(View.VISIBLE);

    }

    /**
     * Needs mStarLiveModel; without it only the background overlay is hidden. The dialog is made
     * once and reused, and is not shown again if it is already showing.
     */
    private void jumpToEnd(boolean isInvalid, final String jumLink, final String jumType, final String fans) {
        hideInBackgroundPopupwindow();

        if (mStarLiveModel == null) {
            return;
        }

        if (mJumpEndLiveDialog == null) {
            mJumpEndLiveDialog = new JumpEndLiveDialog(this);
        }

        mJumpEndLiveDialog.setup(isInvalid, jumLink, fans, jumType, mStarLiveModel);

        // Both a jump and a dismiss call onFinish. The link opens only for a logged-in user.
        mJumpEndLiveDialog.setListener(new JumpEndLiveDialog.JumpEndListener() {

            @Override
            public void onJump(String jumType) {
                onFinish();
                if (AppContext.getInstance().isLogin()) {
                    AppNavigator.openLink(jumType);
                }
            }
        });

        mJumpEndLiveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onFinish();
            }
        });

        if (!mJumpEndLiveDialog.isShowing()) {
            mJumpEndLiveDialog.show();
        }


        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.showEndState();
        }

        if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() != View.GONE) {
            mPopupWindowPause.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Ends with "0" for link, type and fans. Exceptions and Errors from building or showing the
     * dialog are caught so a failed dialog does not crash the activity.
     */
    private void jumpToEnd(boolean isInvalid) {

        try {
            jumpToEnd(isInvalid, "0", "0", "0");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    /**
     * In landscape this only rotates to portrait. Only in portrait does it disconnect MQTT and
     * leave, so ending from landscape takes two steps.
     */
    private void onFinish() {
        Logger.log("Star", getResources().getConfiguration().orientation + "");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mMqttChatHelper.disconnect();
            onBackPressed();
        }
    }

    private void followStar(String authorUid) {
        if (!TextUtils.isEmpty(authorUid)) {
            post("http://fans.feed.person.example/fans/addFollow", new RequestParamsBuilder()
                    .add("uid", getUid())
                    .add("followid", authorUid)
                    .build());
        }
    }


    private void isGiftBoxExist() {
        if (UserInfoManager.getInstance().isLogin()) {
            get("http://cash.api.example/giftBox/isExist", null);
        }
    }

    private void getLidByUid(String auid) {
        if (!TextUtils.isEmpty(auid)) {
            get("http://live.api.example//live-show/getLiveInfoByuid", new RequestParamsBuilder()
                    .add("uid", getUid())
                    .add("auid", auid)
                    .build());
        }
    }

    /**
     * History is fetched at most once, and only once the MQTT channel id and room number are
     * known. Until then each call tries to connect instead.
     */
    public void getLastMsg() {
        if (!mIsGetLastMsg && !TextUtils.isEmpty(mMqttChatHelper.getChannelId()) && !TextUtils.isEmpty(mMqttChatHelper.getRoomNo())) {
            mIsGetLastMsg = true;
            RequestParamsBuilder builder = new RequestParamsBuilder();
            builder.add("clientId", mMqttChatHelper.getClientId());
            // The room id is the channel id and room number joined by a dash, e.g. "c1" and "7"
            // give "c1-7".
            builder.add("room_id", mMqttChatHelper.getChannelId() + "-" + mMqttChatHelper.getRoomNo());
            get("http://lb.chat.example/get_history", builder.build());
        } else {
            connectionMqtt();
        }
    }

    private void loadContrInfo() {

        if (isLogin() && mUid != null) {
            new RequestParamsBuilder().add("uid", getUid())
                    .add("aid", mUid)
                    .build();
        }

    }

    /**
     * Shout gifts are requested only when the cache holds none; otherwise the cached ones are
     * used.
     */
    private void loadChatData() {
        if (GiftCacheManager.getInstance().getShoutGifts() == null) {
            post("http://cash.api.example/gift/getShoutGift", new RequestParamsBuilder().build());
        } else {
            loadShout();
        }
    }


    public void sendUserJoinMessage() {
        if (isLogin()) {
            RequestParamsBuilder builder = new RequestParamsBuilder();
            builder.add("flag", mMqttChatHelper.getChannelId());
            builder.add("key", mMqttChatHelper.getRoomNo());
            get("https://tpl.api.example/chat/notify", builder.build());
        }
    }

    private void getIsFollowStatus(String uid) {
        if (isLogin() && !TextUtils.isEmpty(uid)) {
            get("https://feed.person.example/fans/isFollowed", new RequestParamsBuilder()
                    .add("uid", UserInfoManager.getInstance().getUid())
                    .add("token", UserInfoManager.getInstance().getToken())
                    .add("artistId", uid == null ? "" : uid)
                    .build());
        }
    }

    /**
     * Type "0" asks for a live channel URL and reports the play first; any other type asks for a
     * VOD media URL. An empty videoId sends nothing. mDetailModel must be non-null because it is
     * logged.
     */
    private void getVideoUri(String type, String teaserVid, String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            mCurrentRequestVideo = videoId;
            if ("0".equals(type)) {
                if (mLivePlayerReportHelper != null) {
                    boolean isWifi = NetworkUtils.isWifi(getApplicationContext());
                    mLivePlayerReportHelper.report(isWifi, "live", teaserVid, "", "");
                }

                Map<String, Object> map = new RequestParamsBuilder().add("channelId", videoId)
                        .add("rate", "SD")
                        .add("userId", getUid())
                        .build();
                Logger.log("MGActivity", mDetailModel.getVideo());
                post("http://live.api.example/live/getLivePlayURL", null, map, videoId);
            } else {

                Map<String, Object> map = new RequestParamsBuilder()
                        .add("mediaId", videoId)
                        .add("rate", "SD")
                        .add("type", "mid")
                        .add("userId", getUid())
                        .build();
                Logger.log("MGActivity", mDetailModel.getVideo());
                post("http://live.api.example/vod/getVideoURL", null, map, videoId);
            }
        }
    }

    /**
     * The URL is stored before the request so the reply can be matched; an empty URL sends
     * nothing.
     */
    private void getVodUrl(String oldUrl) {
        mVodRequestUrl = oldUrl;
        ApiUrlMatcher.match(oldUrl);
        if (!StringUtils.isEmpty(mVodRequestUrl)) {
            get(oldUrl, new HashMap<String, Object>());
        }
    }

    private void playVod(String videoUrl) {
        LiveUrlModel model = new LiveUrlModel();
        model.setUrl(videoUrl);
        setDetailModel(mCheckedDetailModel, model);
    }

    /**
     * Keeps the rate from the given model and takes the URL from videoUrl.
     */
    private void playVod(String videoUrl, LiveUrlModel model) {
        LiveUrlModel realModel = new LiveUrlModel();
        realModel.setUrl(videoUrl);
        realModel.setTvRate(model.getTvRate());
        setDetailModel(mCheckedDetailModel, realModel);
    }

    /**
     * With no detail model this does nothing. Otherwise it plays, then connects MQTT and loads
     * contributor info.
     */
    private void setDetailModel(LiveDetailModel detailModel, LiveUrlModel model) {
        if (detailModel != null) {
            hidePop();
            mLiveDetailVideoFragment.play(detailModel, model, false);
            connectionMqtt();
            loadContrInfo();
        }
    }


    @Override
    protected void onResume() {
        // The frame and page observer are set up before super.onResume.
        setFrameCatch();
        mBackstageObserver.onResume(this);
        super.onResume();
        resume();
        if (mIsOpenConnectionMqtt) {
            connectionMqtt();
        }
        if (mLiveMsgView != null) {
            mLiveMsgView.onResume();
        }

        // The gift-box check runs one second after resume and only for logged-in users.
        ThreadHelper.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                isGiftBoxExist();
            }
        }, 1000L);

        mReportFrontFlag.set(false);

        // VIP viewers in type 3 skip a playing ad on every resume.
        if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.isPlaying()
                && UserInfoManager.getInstance().isVip() && 3 == mPlayType) {
            mLiveDetailVideoFragment.skipAd();
            ToastUtil.show(AppContext.getInstance().getContext(), "尊贵的会员，已为您跳过广告", Toast.LENGTH_SHORT);
        }
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.setControllerVisible(false);
        }
        // Rebuilds the layout for the current orientation; a failure there must not stop the rest
        // of resume.
        try {
            boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                changeToLandView();
            } else {
                changeToPortraitView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mIsFirstCreate = false;

    }


    @Override
    public void onSwitchBackground() {
    }

    @Override
    public void onSwitchForeground() {
        // Reports the return to the foreground, then sets the flag that the next onResume clears.
        reportPlayActionPageView("ON_SWITCH_FOREGROND", mPlayType, "back");
        mReportFrontFlag.set(true);

    }

}
