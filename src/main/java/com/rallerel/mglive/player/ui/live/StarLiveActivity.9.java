package com.rallerel.mglive.player.ui.live;

import android.content.res.Configuration;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.mglive.basic.service.toolkit.display.DensityUtil;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.rallerel.mglive.core.widget.CommonWebView;
import com.rallerel.mglive.core.widget.FieldControlDialog;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.data.mqtt.MqttResponseData;
import com.rallerel.mglive.data.mqtt.MqttResponseItemData;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.rallerel.mglive.gift.ui.GiftActionListener;
import com.rallerel.mglive.gift.ui.GiftFragment;
import com.rallerel.mglive.livechat.core.LiveEventListener;
import com.rallerel.mglive.livechat.core.LiveHandler;
import com.rallerel.mglive.livechat.core.LiveStateListener;
import com.rallerel.mglive.livechat.core.StarLiveChatHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.mqtt.MqttListener;
import com.rallerel.mglive.msg.ui.ChatsRelativeLayout;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment;
import com.rallerel.mglive.player.ui.live.listener.LivePlayerListener;
import com.rallerel.mglive.player.utils.VideoUtils;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.rallerel.mglive.player.widget.toast.LiveStarsListDialog;
import com.rallerel.mglive.res.R;
import com.rallerel.mglive.room.ui.control.FieldControlManager;
import com.rallerel.mglive.room.ui.message.ChatUserPanel;
import com.rallerel.mglive.room.ui.message.LiveMsgView;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.utils.GiftCacheManager;
import com.rallerel.mglive.utils.StringUtils;
import com.rallerel.mglive.widget.live.LiveBottomWidgetView;
import com.rallerel.mglive.widget.live.StarInfoBriefView;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, FieldControlDialog.FieldControlDialogListener, LiveEventListener,
        LiveStateListener, FreeStreamListener, GiftFragment.StarChangeListener, GiftActionListener, MqttListener, MqttChatHelper.MqttResponseListener,
        StarLiveInputFragment.SendListener, StarLiveInputFragment.ChatSender
        , LivePlayerListener, UnresizeFrameLayout.SizeChangedListener, CamerasDialog.CamerasDialogListener, PageBackstageObserver.IPageObserver {
    private ChatsRelativeLayout mChatsRelativeLayout;

    public View mReloadLay;
    private View mBuyVipBu;
    private LiveBottomWidgetView mLiveBottomWidgetView;
    private StarInfoBriefView mViewStarInfo;
    private RecyclerView mHslChatJoin;
    private TextView mVideoTagTextView;
    private LiveMsgView mLiveMsgView;
    private View mViewBottom;

    private final LiveHandler mHandler = new LiveHandler(this);
    private final StarLiveChatHelper mStarLiveChatHelper = new StarLiveChatHelper(mHandler);
    private int mPlayType = 0;
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private LiveStarsListDialog mLiveStarsListDialog;
    private CommonWebView mWebView;
    private FieldControlDialog mFieldControlDialog;
    private FieldControlManager mFieldControlManager;
    private int mHeight;
    private int mWidth;
    private MqttChatHelper mMqttChatHelper = null;
    private boolean mIsFieldControl = false;
    private StarModel mStarModel = null;
    private StarLiveInputFragment mStarLiveInputFragment;
    private Map<String, Object> mFieldCtrls = new HashMap<>();
    private boolean mInitButtomView = false;
    private StarLiveVideoFragment mStarLiveVideoFragment;
    private boolean mIsMsgReminderOn;
    private int mPortTopMargin = 0;
    private LiveDetailModel mDetailModel;
    private StarActIconModel mCrowdModel;
    private GiftDataModel mShortCutGiftData;
    private GiftDataModel mYellGifData;
    private GiftFragment mGiftFragment;
    private CamerasDialog mCamerasDialog;
    private PopupWindow mPopupWindow;
    private View mPopupWindowPause;

    /**
     * Holds the activity weakly, so a registered phone listener does not keep a finished activity
     * in memory. Calls arriving after the activity is collected are dropped.
     */
    public static class PhoneCallListener extends PhoneStateListener {
        private final WeakReference<StarLiveActivity> activityRef;

        private PhoneCallListener(StarLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.phoneCallback(state);
            }
        }
    }

    /**
     * Panel callbacks go through a weak reference and are ignored once the activity is gone.
     */
    private static final class MessageUserActionListener implements ChatUserPanel.OnUserActionListener {
        private final WeakReference<StarLiveActivity> activityRef;

        MessageUserActionListener(StarLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onShowMore(UserInfoModel model) {
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.showMorePopWindow(model);
            }
        }

        @Override
        public void onReply(String nickName) {
            StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.replyMessage(nickName);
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

    /**
     * Landscape switches the layout before telling the video fragment, and portrait tells the
     * fragment first. The portrait layout reads the fragment's video ratio, so this order matters.
     * changUI then closes every dialog and popup that was sized for the old orientation.
     */
    private void changeConfiguration(int i) {
        if (i == Configuration.ORIENTATION_LANDSCAPE) {
            changeToLandView();
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.setLandscape(true);
            }
        } else if (i == Configuration.ORIENTATION_PORTRAIT) {
            if (mLiveDetailVideoFragment != null) {
                mLiveDetailVideoFragment.setLandscape(false);
            }
            changeToPortraitView();
        }
        changUI();
    }

    /**
     * Dialogs, the input panel, the camera popup and the web view are closed on every orientation
     * change, so none stays laid out for the previous screen size.
     */
    private void changUI() {
        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.onScreenChanged();
        }
        if (mCamerasDialog != null && mCamerasDialog.isShowing()) {
            mCamerasDialog.close();
        }
        if (mLiveStarsListDialog != null && mLiveStarsListDialog.isShowing()) {
            mLiveStarsListDialog.close();
        }
        if (mFieldControlDialog != null && mFieldControlDialog.isShowing()) {
            mFieldControlDialog.dismiss();
        }
        // The gold dialog is restored before the input is hidden, so that state is not lost when
        // the panel closes.
        if (mStarLiveInputFragment != null && mStarLiveInputFragment.isInputShowing()) {
            mStarLiveInputFragment.restoreGoldDialog();
            mStarLiveInputFragment.hideInput();
        }
        if (mFieldControlManager != null && mFieldControlManager.getDialog() != null && mFieldControlManager.getDialog().isShowing()) {
            mFieldControlManager.dismissDialog();
        }
        destorySwitchCameraPop();
        if (mWebView != null) {
            mWebView.hideWebView();
        }
    }

    private void setFullScreen(boolean isfullScreen) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (isfullScreen) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            lp.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(lp);
    }


    public void changeToPortraitView() {
        if (mGiftFragment != null) {
            mGiftFragment.setLandscape(false);
        }
        setFullScreen(false);
        mPortTopMargin = (int) getResources().getDimension(R.dimen.height_120dp);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBottom.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(this, 44);
        mViewBottom.setLayoutParams(layoutParams);
        reloadAct();
        mLiveMsgView.updateLayout();
        //设置消息的宽度为屏幕宽度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHslChatJoin.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mHslChatJoin.setLayoutParams(params);
        changeChatListHeight(true);
        playControlOrietantionChanged(false);
        View view = findViewById(R.id.fl_live_detail_vido);
        RelativeLayout.LayoutParams layoutParamsPlayer = (RelativeLayout.LayoutParams) view.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The short side of the display is used as the width whatever the current metrics report,
        // so the portrait layout is right even if the metrics still describe landscape.
        mWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;

        // Portrait default container ratio is height over width, 9/16, so a 1080 px wide screen
        // gives a 607 px tall player when the fragment reports no ratio.
        float containeRatio = 9 / (float) 16;

        if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.getVideoRatio() != 0) {
            containeRatio = mLiveDetailVideoFragment.getVideoRatio();
        }

        // VIDEO_FULL makes the player take the long side of the screen as its height instead of
        // deriving it from the width.
        if (containeRatio == VideoUtils.VideoSize.VIDEO_FULL.getValue()) {
            mHeight = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        } else {
            mHeight = (int) (mWidth * containeRatio);
        }
        layoutParamsPlayer.height = mHeight;
        layoutParamsPlayer.width = mWidth;

        // When the player is taller than half the screen, the top margin is pulled up by half of
        // the excess. Example: screen height 1920, player 1200, so centerY = (1200 - 960) / 2 =
        // 120.
        int centerY = 0;
        if (mHeight > dm.heightPixels / 2) {
            centerY = (mHeight - (dm.heightPixels / 2)) / 2;
        }
        int paddingTop = mPortTopMargin;
        // The top margin is reduced by centerY but never goes below zero. Example: a margin of 120
        // dp at 3x density is 360 px, minus 120 gives 240.
        if (mPortTopMargin != 0) {
            paddingTop = (mPortTopMargin - centerY) > 0 ? (mPortTopMargin - centerY) : 0;
        }

        if (mPortTopMargin > 0) {
            layoutParamsPlayer.setMargins(0, paddingTop, 0, 0);
        }
        view.setBackgroundColor(getResources().getColor(mPlayType != 0 ? R.color.black_transparent_20 : R.color.transparent));
        view.setLayoutParams(layoutParamsPlayer);

        // The ad view and the VIP button share the player's layout params, so they always cover
        // the same area as the video.
        findViewById(R.id.ad).setLayoutParams(layoutParamsPlayer);
        mLiveBottomWidgetView.setPadding(0, 0, 0, 0);
        changBottomBuLayout();

        RelativeLayout.LayoutParams paramsNameTag = (RelativeLayout.LayoutParams) mVideoTagTextView.getLayoutParams();
        // The name tag sits 5 dp below the player's top margin, but never higher than 55 dp from
        // the top.
        paramsNameTag.topMargin = layoutParamsPlayer.topMargin + DensityUtil.dip2px(this, 5) > DensityUtil.dip2px(this, 55) ? layoutParamsPlayer.topMargin + DensityUtil.dip2px(this, 5) : DensityUtil.dip2px(this, 55);
        mVideoTagTextView.setLayoutParams(paramsNameTag);



        RelativeLayout.LayoutParams reloadParams = (RelativeLayout.LayoutParams) mReloadLay.getLayoutParams();
        reloadParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        reloadParams.topMargin = DensityUtil.getScreenHeight(this) * 1 / 4;
        mReloadLay.setLayoutParams(reloadParams);
        mBuyVipBu.setLayoutParams(layoutParamsPlayer);
    }
    private void changeToLandView() {
        if (mGiftFragment != null) {
            mGiftFragment.setLandscape(true);
        }
        setFullScreen(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBottom.getLayoutParams();
        // The bottom bar is kept at 1 px rather than hidden, so views laid out relative to it keep
        // their anchor.
        layoutParams.height = 1;
        mViewBottom.setLayoutParams(layoutParams);
        reloadAct();
        mLiveMsgView.updateLayout();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHslChatJoin.getLayoutParams();
        params.width = DensityUtil.dip2px(this, 250);
        mHslChatJoin.setLayoutParams(params);
        changeChatListHeight(false);
        playControlOrietantionChanged(true);
        View videoSurface = findViewById(R.id.fl_live_detail_vido);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoSurface.getLayoutParams();
        videoParams.setMargins(0, 0, 0, 0);
        // A ratio of zero means the video fragment has no ratio yet, and the video then fills the
        // screen width.
        float whRatio = 0;
        if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.getVideoRatio() != 0) {
            whRatio = mLiveDetailVideoFragment.getVideoRatio();
        }

        videoParams.height = dm.heightPixels;
        if (whRatio == 0 || whRatio == VideoUtils.VideoSize.VIDEO_FULL.getValue()) {
            videoParams.width = dm.widthPixels;
        } else {
            // In landscape the height is fixed to the screen and the width is derived by dividing
            // by the height/width ratio. Example: 1080 / 0.5625 = 1920.
            videoParams.width = (int) (videoParams.height / whRatio);
        }

        Logger.debug("fragment", " w:" + videoParams.width + " h " + videoParams.height);
        videoSurface.setBackgroundColor(getResources().getColor(R.color.transparent));
        videoSurface.setLayoutParams(videoParams);

        findViewById(R.id.ad).setLayoutParams(videoParams);
        changBottomBuLayout();
        RelativeLayout.LayoutParams paramsNameTag = (RelativeLayout.LayoutParams) mVideoTagTextView.getLayoutParams();
        paramsNameTag.topMargin = videoParams.topMargin + DensityUtil.dip2px(this, 5) > DensityUtil.dip2px(this, 55) ? videoParams.topMargin + DensityUtil.dip2px(this, 5) : DensityUtil.dip2px(this, 55);
        mVideoTagTextView.setLayoutParams(paramsNameTag);


        RelativeLayout.LayoutParams reloadParams = (RelativeLayout.LayoutParams) mReloadLay.getLayoutParams();
        reloadParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        reloadParams.topMargin = DensityUtil.getScreenHeight(this) * 1 / 4;
        mReloadLay.setLayoutParams(reloadParams);
        mBuyVipBu.setLayoutParams(videoParams);

    }

    /**
     * Rebuilds the bottom bar tags from the hidden-icon list. The stars tag needs more than one
     * user, and the stand tag needs more than one related live stream. Only the stand tag can show
     * the camera switch popup.
     */
    private void changBottomBuLayout() {
        if (isHidleThisBu("gift")) {
            mLiveBottomWidgetView.removeSecondaryTag(10);
        } else {
            mLiveBottomWidgetView.addSecondaryTag(10);
        }
        if (isHidleThisBu("hostfund")) {
            mViewStarInfo.setHotVisiable(View.GONE);
        } else {
            mViewStarInfo.setHotVisiable(View.VISIBLE);
        }
        if (!isHidleThisBu("chat")) {
            mLiveBottomWidgetView.addTag(1);
        } else {
            mLiveBottomWidgetView.removeTag(1);
        }
        boolean hasScameRa = false;
        if (!isHidleThisBu("stars") && mDetailModel != null && mDetailModel.getUsers() != null && mDetailModel.getUsers().size() > 1) {
            mLiveBottomWidgetView.addTag(3);
        } else {
            mLiveBottomWidgetView.removeTag(3);
        }
        if (!isHidleThisBu("stand") && mDetailModel != null && mDetailModel.getRelationLives() != null && mDetailModel.getRelationLives().size() > 1) {
            mLiveBottomWidgetView.addTag(4);
            hasScameRa = true;
        } else {
            mLiveBottomWidgetView.removeTag(4);
        }
        if (!isHidleThisBu("share")) {
            // Share is shown only in landscape, and only when the video fragment exists and has
            // not disabled sharing.
            if (mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isShareDisabled() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setShareView(true);
            } else {
                setShareView(false);
            }

        } else {
            setShareView(false);
        }

        if (isHidleThisBu("danmu")) {
            mLiveBottomWidgetView.removeTag(2);
        } else {
            mLiveBottomWidgetView.addTag(2);
        }
        // Tags are added or removed first and then applied together by refresh.
        mLiveBottomWidgetView.refresh();
        if (hasScameRa) {
            mInitButtomView = true;
            tryShowSwitchCameraPopWindow();
        }

    }

    /**
     * Returns true only when the crowd model lists an icon whose description equals the given
     * name. It returns false when the crowd model, its list or the name is null.
     */
    private boolean isHidleThisBu(String bu) {
        if (mCrowdModel != null) {
            if (mCrowdModel.getHiddenIcons() != null && bu != null) {
                List<StarActIconModel.StartActHideIconData> hidenList = mCrowdModel.getHiddenIcons();
                for (StarActIconModel.StartActHideIconData data : hidenList) {
                    if (data.getIcon_desc() != null && data.getIcon_desc().equals(bu)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed. It closes the gift panel or the input first, then the camera
        // popup, and only then finishes the activity.
        boolean handled = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!((mGiftFragment != null && mGiftFragment.handleBack()) || (mStarLiveInputFragment != null && mStarLiveInputFragment.hideIfShowing()))) {
                if (mPopupWindow != null) {
                    destorySwitchCameraPop();
                } else {
                    onFinish();
                }

            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ChatData chatData = (ChatData) adapterView.getAdapter().getItem(position);
        // Tapping a chat line acts only in portrait, only for a logged-in user, and never on the
        // user's own message.
        if (chatData != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && isLogin() && !chatData.getUuid().equals(getUid())) {
            // The control dialog opens for the star or the room owner. It also opens when field
            // control is on and the sender is neither the star nor already controlled. In every
            // other case the tap starts a reply.
            if ((mIsFieldControl && !chatData.getUuid().equals(mStarModel.getUid()) && !mFieldCtrls.containsKey(chatData.getUuid())) || (isStarRoom() || isLiveOwner())) {
                if (!StringUtils.isEmpty(chatData.getNickname())) {
                    boolean isCtrl = false;
                    if (mFieldCtrls.containsKey(chatData.getUuid())) {
                        isCtrl = true;
                    }
                    mFieldControlDialog.showControl((isStarRoom() || isLiveOwner()), chatData.getNickname(), chatData.getAvatar(), chatData.getUuid(), isCtrl, !isHidleThisBu("chat"));
                }
            } else {
                if (!isHidleThisBu("chat")) {
                    replyMessage(chatData.getNickname());
                }
            }
        }

    }

    private void replyMessage(String nickName) {
        // A reply needs a nickname and a subscribed chat topic. The bottom bar is made invisible
        // while the input panel shows.
        if (!StringUtils.isEmpty(nickName) && !StringUtils.isEmpty(mMqttChatHelper.getTopic())) {
            mViewBottom.setVisibility(View.INVISIBLE);
            mStarLiveInputFragment.showInput("@" + nickName + " ");
        }

    }

    @Override
    public void replay(String name) {
        replyMessage(name);
    }

    @Override
    public void setCtrl(String userId) {
        // The map is used as a set of controlled user ids, and its values are always null.
        mFieldCtrls.put(userId, null);
    }

    @Override
    public void cancleCtrl(String userId) {
        if (mFieldCtrls.containsKey(userId)) {
            mFieldCtrls.remove(userId);
        }

    }

    @Override
    public void arrivedMessage(MqttResponseData mqttResponseData) {
        // Any exception while converting or dispatching is caught, so one bad message does not
        // break the listener callback. The remaining items of that batch are skipped.
        try {
            List<MqttResponseItemData> mqttDatas = mqttResponseData.getMqttDatas();
            if (mqttDatas != null && !mqttDatas.isEmpty()) {
                for (MqttResponseItemData itemData : mqttDatas) {
                    mStarLiveChatHelper.dispatchChat(ChatData.converChatData(itemData), mqttResponseData, mShortCutGiftData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    boolean isSendGiftMsg(ChatData chatData) {
        // A chat counts as the yell gift only when its product id equals the cached yell gift id.
        // It is always false before that gift data has loaded.
        if (mYellGifData != null && mYellGifData.getGid() == chatData.getProductId()) {
            return true;
        }
        return false;
    }

    /**
     * Searches the gift panel's star list first and falls back to the current star. Returns null
     * when neither uid matches.
     */
    StarModel getTargetStar(String uuid) {
        StarModel model = null;
        if (mGiftFragment != null && mGiftFragment.getStarList() != null) {
            for (int i = 0; i < mGiftFragment.getStarList().size(); i++) {
                StarModel star = mGiftFragment.getStarList().get(i);
                if (star.getUid().equals(uuid)) {
                    model = star;
                    break;
                }
            }
        }
        if (model == null && mStarModel != null && mStarModel.getUid().equals(uuid)) {
            return mStarModel;
        }
        return model;
    }

    @Override
    public void showGradeAnimView(ChatData chatData) {
        mChatsRelativeLayout.showGradeAnim(chatData);
    }

    @Override
    public void sendContent(ChatData data) {

    }

    @Override
    public void sendMsg(ChatData data) {
        if (data != null) {
            if (!mIsMsgReminderOn) {
                mIsMsgReminderOn = true;
            }
            // Chat messages are handed to the handler with code 2 and gift shows with code 6, so
            // views are updated from the handler's thread.
            Message msg = mHandler.obtainMessage(2, data);
            mHandler.sendMessage(msg);
        }

    }

    @Override
    public void sendGift(ChatData msg, GiftDataModel giftDataModel) {
        StarModel model = getTargetStar(msg.getTargetUuid());
        if (model != null) {
            // A cached show model for this star and message is reused. Otherwise a new one is
            // created from the gift data.
            GiftShowViewDataModel giftShowViewDataModel = GiftCacheManager.getInstance().getShowData(model.getNickName(), msg);
            if (giftShowViewDataModel == null) {
                giftShowViewDataModel = GiftCacheManager.getInstance().createShowData(msg, giftDataModel, model.getNickName());
            }
            Message message = mHandler.obtainMessage(6, giftShowViewDataModel);
            mHandler.sendMessage(message);

        }
    }


    @Override
    public void connectionSuccess() {
        // After connecting, the steps run in this order: history is fetched, the join message is
        // sent, and the field control state and list are loaded.
        getLastMsg();
        sendUserJoinMessage();
        isFieldCtrl();
        getFieldCtrls();
    }


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // When playback completes, the pause overlay and the background popup are hidden before
        // the live end state is shown.
        if (mPopupWindowPause != null) {
            if (mPopupWindowPause.getVisibility() == View.VISIBLE) {
                mPopupWindowPause.setVisibility(View.GONE);
            }
        }
        hideInBackgroundPopupwindow();
        liveEnd();

    }

}
