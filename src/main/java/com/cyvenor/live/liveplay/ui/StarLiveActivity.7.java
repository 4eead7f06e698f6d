package com.cyvenor.live.liveplay.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.util.Util;
import com.cyvenor.live.R;
import com.cyvenor.live.gift.GiftFragment;
import com.cyvenor.live.gift.GiftViewCallback;
import com.cyvenor.live.gift.ISendGiftCallBack;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.cyvenor.live.mglive.chat.IChatHandler;
import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.chat.StarLiveHandler;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.network.FormEncodingBuilderEx;
import com.cyvenor.live.mglive.share.ShareHelper;
import com.cyvenor.live.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.msg.utils.RoleUtil;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.placelive.LiveItemSourceModel;
import com.cyvenor.live.tools.network.cdn.CdnCache;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.ChatUtil;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.cyvenor.live.tools.widget.dialog.FieldControlDialog;
import com.rallerel.mglive.dialog.live.StartLiveEndDialog;
import com.rallerel.mglive.widget.live.CustomPopupWindow;
import com.cyvenor.live.tools.widget.live.LiveBottomWidgetView;
import com.cyvenor.live.tools.widget.live.StarInfoBriefView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener,
        GiftFragment.ChangeStarListener,
        GiftViewCallback,
        ISendGiftCallBack,
        OnVideoPlayCallBack,
        UnresizeFrameLayout.OnSizeChangedListener,
        IChatHandler,
        IStarLiveCallback,
        IAttachMqttHelper,
        MqttChatHelper.MqttCallback,
        StarLiveInputFragment.IInputViewCallBack,
        StarLiveInputFragment.OnSendContentListener,
        OnNetworkChangedListerner, FreeStreamListener,
        PageBackstageObserver.IPageObserver,CamerasDialog.ChangeCamerasListener,FieldControlDialog.FiledCtrlDialogListener {

    private final StarLiveHandler mHandler = new StarLiveHandler(this);

    private View mBottomView;
    private StarInfoBriefView mViewStarInfo;
    protected StarLiveDataModel mStarLiveModel;
    private GiftFragment mGiftFragment;
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private StarLiveVideoFragment mStarLiveVideoFragment;
    private StarLiveInputFragment mStarLiveInputFragment;
    private String mRoomId = "";

    private ShareHelper mShareHelper;
    private PopupWindow mPopupWindowSet;
    private View mPopupWindowPause;
    private View mPopupWindowInBackground;
    private StartLiveEndDialog mJumpEndLiveDialog;

    private int mPlayType = 0;

    private volatile String mCurrentRequestVideo;
    private String mVodRequestUrl;

    /**
     * 当前热度
     */
    private long mHotCurr;

    private MqttChatHelper mMqttChatHelper = null;

    private StarModel mStarModel = null;
    private boolean mIsUIinit = false;
    private LiveDetailModel mDetailModel;
    private LiveDetailModel mCheckedDetailModel;
    private boolean mIsGetLastMsg = false;
    private LiveBottomWidgetView mLiveBottomWidgetView;
    private String mCurrentDefinitionType = "";

    private String mUid;

    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();

    private int mVideoViewBottom = 0;

    @Override
    public void setVideoViewBottom(final int videoViewBottom) {
        if (videoViewBottom != mVideoViewBottom) {
            mVideoViewBottom = videoViewBottom;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeChatListHeight(false);
            } else {
                changeChatListHeight(true);
            }
        }
        mVideoViewBottom = videoViewBottom;
    }

    private View definitionContent(List<LiveItemSourceModel> formatsModels) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(2 == getResources().getConfiguration().orientation
                ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (LiveItemSourceModel model : formatsModels) {
            if (!model.getDefinition().equals(mCurrentDefinitionType)) {
                Button button = new Button(this);
                setDefButtonStyle(button);
                button.setTag(model);
                button.setText(model.getName());
                button.setOnClickListener(mDefinitionClick);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 38), ScreenUtils.dip2px(this, 38));
                if (2 == getResources().getConfiguration().orientation) {
                    params.topMargin = ScreenUtils.dip2px(this, 5);
                } else {
                    params.rightMargin = ScreenUtils.dip2px(this, 5);
                }
                layout.addView(button, params);
            }
        }
        return layout;
    }

    private void setDefButtonStyle(Button button) {
        button.setPadding(0, 0, 0, 0);
        if (ScreenUtils.getDensity(this) > 1.5) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (ScreenUtils.getDensity(this) > 1 && ScreenUtils.getDensity(this) <= 1.5) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }

        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.definition_bg);
    }

    private void setDefImage(LiveItemSourceModel model) {
        if (model != null) {
            mCurrentDefinitionType = model.getDefinition();
            Button button = new Button(this);
            setDefButtonStyle(button);
            button.setText(model.getName());
            mLiveBottomWidgetView.addCustomLeftButton(5, button);
            mLiveBottomWidgetView.refreshView(true);
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.setDefinition(mCurrentDefinitionType);
            }

        }
    }

    private void showDefinitionPopupWindow(View v, List<LiveItemSourceModel> list) {
        if (list != null && !list.isEmpty()) {
            final View content = definitionContent(list);
            mPopupWindowSet = new CustomPopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindowSet.setTouchable(true);
            mPopupWindowSet.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            content.measure(0, 0);

            int[] location = new int[2];
            v.getLocationOnScreen(location);
            if (Util.isOnMainThread() && !isFinishing()) {
                if (2 != getResources().getConfiguration().orientation) {
                    mPopupWindowSet.showAsDropDown(v, -ScreenUtils.dip2px(this, 25) * 3 / 2,
                            -v.getHeight() * 2 - 10);
                } else {
                    mPopupWindowSet.showAsDropDown(v, -v.getWidth(), (int) (-1.5 * v.getHeight()) - 10);
                }
                mMainHandler.removeMessages(20);
                Message msg = new Message();
                msg.what = 20;
                mMainHandler.sendMessageDelayed(msg, 5000);
            }
        }
    }

    private void setButtonViews() {
        mLiveBottomWidgetView.removeRightButton(7);
    }

    private void setStarView() {


        if (mIsUIinit) {
            return;
        }

        String iconUrl = "", per = "", nickName = "", uid = "", hots = "", giftInvalid = "", funMonyData = "";
        String liveState = null;
        int role = 0;

        if (mStarLiveModel != null) {//用于直播
            iconUrl = mStarLiveModel.getPhoto();
            role = mStarLiveModel.getRole();
            per = mStarLiveModel.getCount();
            nickName = mStarLiveModel.getNickName();
            uid = mStarLiveModel.getUid();
            mUid = uid;
            hots = mStarLiveModel.getHotValue();
            giftInvalid = mStarLiveModel.getGiftInvalid();
            funMonyData = mStarLiveModel.getFund();
            liveState = mStarLiveModel.getLiveStatus();
            mStarModel = getOperatorUInfo();

        } else {//用于直播回放
            mStarModel = getOperatorUInfo();

            if (mStarModel != null) {
                iconUrl = mStarModel.getPhoto();
                role = mStarModel.getRole();

                if (mCheckedDetailModel != null) {
                    per = mCheckedDetailModel.getCount() + "";
                }
                nickName = mStarModel.getNickName();
                uid = mStarModel.getUid();
                mUid = uid;
                hots = mStarModel.getHotValue();
                if (StringUtil.isNullorEmpty(hots)) {
                    hots = mStarModel.getHots();
                }
                funMonyData = mStarModel.getFund();
                mStarLiveInputFragment.setStarInfo(mStarModel.getUid(), mStarModel.getNickName());

            }
        }

        try {
            if (!TextUtils.isEmpty(hots)) {
                if (TextUtils.isDigitsOnly(hots)) {
                    mHotCurr = Long.parseLong(hots);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mViewStarInfo.setHotValues("" + mHotCurr);
        if (TextUtils.isDigitsOnly(per)) {
            Message msg = mHandler.obtainMessage(1, per);
            mHandler.sendMessage(msg);
        }
        mViewStarInfo.loadStarIcon(iconUrl);

        mViewStarInfo.loadStarRole(RoleUtil.getRoleIcon(role));

        mViewStarInfo.setTvName(nickName);
        mViewStarInfo.setHotValues(hots);

        mViewStarInfo.setFundMoneyValues(funMonyData);

        getIsFollowStatus(uid);

        dispalyView(mViewStarInfo);


        if ("1".equals(giftInvalid)) {//明星的礼物分享
            mLiveBottomWidgetView.removeRightButton(10);
        }

        if (mPlayType != 0 && !TextUtils.isEmpty(liveState)) {
            if (liveState.equals("online")) {
                doBusinessByType(0, true);
            }
        }

        dispalyView(mBottomView);

        mIsUIinit = true;


        loadBlurBg();

        if (!TextUtils.isEmpty(mUid) && mUid.equals(UserInfoManager.getInstance().getUid())) {
            mViewStarInfo.setAttentionVisible(View.INVISIBLE);
        }

        getShareConfig();

        if (!TextUtils.isEmpty(liveState)) {
            if (!TextUtils.equals(liveState, "online")) {
                jumpToEnd(false);
            }
        }
    }

    private void getShareConfig() {
        if (mPlayType == 0) {
            if (mStarLiveModel != null) {
                mShareHelper.getShareConfig(getUid(), "12", mStarLiveModel.getlId(), mStarLiveModel.getUid(), "", "");
            }
        } else if (mPlayType == 3) {
            if (mDetailModel != null) {
                mShareHelper.getShareConfig(getUid(), "11", mRoomId, "", "", mDetailModel.getType());
            }
        }
    }

    private StarModel getOperatorUInfo() {
        StarModel starModel = null;
        if (mDetailModel != null) {
            List<StarModel> users = mDetailModel.getUsers();
            if (users != null && users.size() > 0) {
                for (StarModel model : users) {
                    if (model != null && !StringUtil.isNullorEmpty(model.getUid()) &&
                            !StringUtil.isNullorEmpty(mDetailModel.getOperatorUid()) &&
                            mDetailModel.getOperatorUid().equals(model.getUid())) {
                        return model;
                    }
                }
                return users.get(0);
            }
        } else if (mStarModel != null) {
            return mStarModel;
        }

        if (mDetailModel != null) {
            starModel = mDetailModel.getUserDict().get(mCheckedDetailModel.getOperatorUid());
        }

        return starModel;
    }

    private void dispalyView(final View view) {
        if (view == null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

        });
        view.startAnimation(animation);
    }

    public void setGifView() {
        mGiftFragment = (GiftFragment) getSupportFragmentManager().findFragmentById(R.id.fragmenrt_star_live_gift);
        mGiftFragment.setGiftAnimListener(this);

        mGiftFragment.setChangeStarListener(this);

        mGiftFragment.setSendGiftCallBack(this);

        mGiftFragment.setLive(mPlayType == 0, mPlayType == 0 ? mUid : mRoomId);
    }

    public void setSendMsgView() {
        mStarLiveInputFragment = (StarLiveInputFragment) getSupportFragmentManager().findFragmentById(R.id.fragmenrt_star_live_send_msg);
        mStarLiveInputFragment.setInputCallBack(this);
        mStarLiveInputFragment.setLive(mPlayType == 0, mPlayType == 0 ? mUid : mRoomId);
    }

    private void showInBackgroundPopupwindow() {
        if (mPlayType != 0) {
            return;
        }
        if (mPopupWindowInBackground == null) {
            mPopupWindowInBackground = findViewById(R.id.v_star_live_in_background);
        }
        mPopupWindowInBackground.setVisibility(View.VISIBLE);
    }

    private void hideInBackgroundPopupwindow() {
        if (mPopupWindowInBackground == null || mPopupWindowInBackground.getVisibility() != View.VISIBLE) {
            return;
        }
        mPopupWindowInBackground.setVisibility(View.GONE);
    }

    private void showPausePopupwindow() {
        if (mPlayType != 0) {
            return;
        }
        if (mPopupWindowPause == null) {
            mPopupWindowPause = findViewById(R.id.v_star_live_pause);
        }
        ImageView imageView = mPopupWindowPause.findViewById(R.id.iv_star_live_pause_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        mPopupWindowPause.setVisibility(View.VISIBLE);
    }

    private void jumpToEnd(boolean isSuccess, String replayCount, String keepCount, String flwCount) {
        hideInBackgroundPopupwindow();
        if (mStarLiveModel != null) {
            if (mJumpEndLiveDialog == null) {
                mJumpEndLiveDialog = new StartLiveEndDialog(this);
            }
            mJumpEndLiveDialog.setParam(isSuccess, replayCount, flwCount, keepCount, mStarLiveModel);
            mJumpEndLiveDialog.setOnLiveEndListener(new StartLiveEndDialog.OnLiveEndListener() {
                @Override
                public void callPersonalMainPage(String uid) {
                    onFinish();
                    if (AppInfoManager.getInstance().isMglive()) {
                        RouterNavigation.navigationPersonalMainPage(uid);
                    }
                }
            });
            mJumpEndLiveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onFinish();
                }
            });

            if (!mJumpEndLiveDialog.isShowing() && !isFinishing() && !isDestory()) {
                mJumpEndLiveDialog.show();
            }
            if (mStarLiveVideoFragment != null) {
                mStarLiveVideoFragment.stopPlay();
            }
            if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() != View.GONE) {
                mPopupWindowPause.setVisibility(View.VISIBLE);
            }
        }
    }

    private void jumpToEnd(boolean isSuccess) {
        try {
            jumpToEnd(isSuccess, "0", "0", "0");
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private void onFinish() {
        Logger.d("Star", getResources().getConfiguration().orientation + "");

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /// 关闭退出全屏展示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ///关闭 mqtt
            mMqttChatHelper.stopMQTTService();
            onBackPressed();
        }
    }

    private void followStar(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        post("http://fans.feed.person.example/fans/addFollow", new FormEncodingBuilderEx().add("uid", getUid()).add("followid", uid).build());
    }

    private void isGiftBoxExist() {
        if (!UserInfoManager.getInstance().isLogin()) {
            return;
        }
        get("http://cash.api.example/giftBox/isExist", null);
    }

    private void getLidByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        get("http://live.api.example//live-show/getLiveInfoByuid", new FormEncodingBuilderEx().add("uid", getUid()).add("auid", uid).build());
    }

    public void getLastMsg() {
        if (mIsGetLastMsg || TextUtils.isEmpty(mMqttChatHelper.getFlag()) || TextUtils.isEmpty(mMqttChatHelper.getKey())) {
            connectionMqtt();
            return;
        }
        mIsGetLastMsg = true;
        String url = "http://lb.bz.example/get_history";
        FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
        builder.add("clientId", mMqttChatHelper.getClientId());
        builder.add("room_id", mMqttChatHelper.getFlag() + "-" + mMqttChatHelper.getKey());
        get(url, builder.build());
    }

    private void loadContrInfo() {
        if (!isLogin() || mUid == null) {
            return;
        }

        FormEncodingBuilderEx params = new FormEncodingBuilderEx()
                .add("uid", getUid())
                .add("aid", mUid);
        params.build();
    }

    private void loadChatData() {
        if (ChatUtil.getInstance().getShout() == null) {
            post("http://cash.api.example/gift/getShoutGift", new FormEncodingBuilderEx().build());
        } else {
            loadShout();
        }
    }


    public void sendUserJoinMessage() {
        if (!isLogin()) {
            return;
        }

        FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
        builder.add("flag", mMqttChatHelper.getFlag());
        builder.add("key", mMqttChatHelper.getKey());

        get("https://tpl.api.example/chat/notify", builder.build());

    }

    private void getIsFollowStatus(String uid) {

        if (!isLogin() || TextUtils.isEmpty(uid)) {
            return;
        }

        get("http://feed.person.example/fans/isFollowed", new FormEncodingBuilderEx().add("uid", UserInfoManager.getInstance().getUid()).add("token", UserInfoManager.getInstance().getToken()).add("artistId", uid == null ? "" : uid).build());
    }

    private void getVideoUri(String type, String reportStreamId, String video) {
        if (!TextUtils.isEmpty(video)) {
            mCurrentRequestVideo = video;
            if ("0".equals(type)) {
                if (mLivePlayerReportHelper != null) {
                    final boolean isWifi = NetworkUtils.isWifiNetwork(getApplicationContext());
                    mLivePlayerReportHelper.startGetVideoUrl(isWifi, "live", reportStreamId, "", "");
                }
                final Map<String, Object> param = new FormEncodingBuilderEx().add("channelId", video).add("rate", "SD").add("userId", getUid()).build();
                Logger.d("StarLiveActivity", mDetailModel.getVideo());
                post("http://live.api.example/live/getLivePlayURL", null, param, video);
            } else {
                final Map<String, Object> param = new FormEncodingBuilderEx().add("mediaId", video).add("rate", "SD").add("type", "mid").add("userId", getUid()).build();
                Logger.d("StarLiveActivity", mDetailModel.getVideo());
                post("http://live.api.example/vod/getVideoURL", null, param, video);
            }

        }

    }

    private void getVodUrl(String requestUrl) {
        mVodRequestUrl = requestUrl;
        CdnCache.addCdn(requestUrl);
        if (!StringUtil.isNullorEmpty(mVodRequestUrl)) {
            get(requestUrl, new HashMap<>());
        }
    }

    private void playVod(String vodUrl) {
        LiveUrlModel liveUrlModel = new LiveUrlModel();
        liveUrlModel.setUrl(vodUrl);
        setDetailModel(mCheckedDetailModel, liveUrlModel);
    }

    private void playVod(String vodUrl, LiveUrlModel liveUrlModel) {
        LiveUrlModel urlModel = new LiveUrlModel();
        urlModel.setUrl(vodUrl);
        urlModel.setTvRate(liveUrlModel.getTvRate());
        setDetailModel(mCheckedDetailModel, urlModel);
    }
}
