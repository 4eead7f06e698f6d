package com.cyvenor.live.liveplay.ui;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvenor.live.gift.GiftFragment;
import com.cyvenor.live.gift.GiftViewCallback;
import com.cyvenor.live.gift.ISendGiftCallBack;
import com.cyvenor.live.liveplay.adpater.StartActAdapter;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.cyvenor.live.mglive.chat.IChatHandler;
import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.chat.StarLiveChatHelper;
import com.cyvenor.live.mglive.chat.StarLiveHandler;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.network.FormEncodingBuilderEx;
import com.cyvenor.live.mglive.share.ShareProxy;
import com.cyvenor.live.msg.ui.ChatsRelativeLayout;
import com.cyvenor.live.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.data.login.UserInfoData;
import com.cyvenor.live.tools.data.mqtt.MqttResponseData;
import com.cyvenor.live.tools.data.mqtt.MqttResponseItemData;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.ChatUtil;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.cyvenor.live.tools.widget.dialog.FieldControlDialog;
import com.rallerel.mglive.player.widget.toast.LiveStarsListDialog;
import com.cyvenor.live.tools.widget.live.LiveBottomWidgetView;
import com.cyvenor.live.tools.widget.live.StarInfoBriefView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity
        implements View.OnClickListener,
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
        OnNetworkChangedListerner,
        FreeStreamListener,
        PageBackstageObserver.IPageObserver,
        CamerasDialog.ChangeCamerasListener,
        FieldControlDialog.FiledCtrlDialogListener {

    private View mViewBottom;
    private View mFullScreen;

    private StarInfoBriefView mViewStarInfo;
    private StarLiveInputFragment mStarLiveInputFragment;
    private GiftFragment mGiftFragment;
    private LiveBottomWidgetView mLiveBottomWidgetView;

    protected StarLiveDataModel mStarLiveModel;

    private LiveDetailModel mDetailModel;
    private LiveDetailModel mCheckedDetailModel;
    private LiveUrlModel mLiveUrlModel;
    private GiftDataModel mYellGifData;
    private boolean mIsMsgReminderOn;
    private StarActIconModel mCrowdModel;

    private final StarLiveHandler mHandler = new StarLiveHandler(this);
    private final StarLiveChatHelper mStarLiveChatHelper = new StarLiveChatHelper(this.mHandler);
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private ShareProxy mShareProxy;
    private int mPlayType = 0;
    private MqttChatHelper mMqttChatHelper = null;
    /**
     * Starts at -1, which never equals 1008, so the background popup stays hidden until a status
     * is stored.
     */
    private volatile AtomicInteger mMqttLiveStatus = new AtomicInteger(-1);
    private boolean mIsFieldControl = false;
    private boolean mShowVideoTag = false;

    private View mPopupWindowPause;
    private PopupWindow mPopupWindow;
    private TextView mVideoTagTextView;
    private RecyclerView mActRecyclerView;
    private ChatsRelativeLayout mChatsRelativeLayout;
    private FieldControlDialog mFieldControlDialog;

    /**
     * -1 means no pending touch-down on the chat list.
     */
    private long mLastTouchDownChatList = -1L;
    private LiveStarsListDialog mLiveStarsListDialog;
    private StarModel mStarModel = null;
    private GiftDataModel mShortCutGiftData;
    /**
     * Guards the pause and background popup toggling in onVideoPuse and onVideoResume.
     */
    private Object mStarLineLock = new Object();
    private StartActAdapter mActAdapter;
    private List<StarActIconModel.StartActShowIconData> mShowIcon = new ArrayList();

    private Map<String, Object> mFieldCtrls = new HashMap();

    private boolean mInitButtomView = false;
    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();
    private IMediaPlayer mLocalMediaPlayer = null;
    private boolean mDestoryed;

    /**
     * Every button is explicitly added or removed on each call, so this can be re-run whenever
     * mCrowdModel or mDetailModel changes. refreshView runs once, after all changes.
     */
    private void changBottomBuLayout() {
        boolean showSwitchCameras = false;
        if (isHidleThisBu("gift")) {
            this.mLiveBottomWidgetView.removeRightButton(10);
            if (this.mStarLiveInputFragment != null) {
                this.mStarLiveInputFragment.hideHanhuaIcon();
            }
        } else {
            this.mLiveBottomWidgetView.addRightButton(10);
        }

        if (isHidleThisBu("hostfund")) {
            this.mViewStarInfo.setHotVisiable(8);
        } else {
            this.mViewStarInfo.setHotVisiable(0);
        }

        if (isHidleThisBu("chat")) {
            this.mLiveBottomWidgetView.removeLeftButton(1);
        } else {
            this.mLiveBottomWidgetView.addLeftButton(1);
        }

        // A null detail model or user list counts as a single user, so the stars button needs at
        // least two users. Likewise, the stand button needs at least two relation lives.
        if (isHidleThisBu("stars") || this.mDetailModel == null || this.mDetailModel.getUsers() == null || this.mDetailModel.getUsers().size() <= 1) {
            this.mLiveBottomWidgetView.removeLeftButton(3);
        } else {
            this.mLiveBottomWidgetView.addLeftButton(3);
        }
        if (isHidleThisBu("stand") || this.mDetailModel == null || this.mDetailModel.getRelationLives() == null || this.mDetailModel.getRelationLives().size() <= 1) {
            this.mLiveBottomWidgetView.removeLeftButton(4);
        } else {
            showSwitchCameras = true;
            this.mLiveBottomWidgetView.addLeftButton(4);
        }
        if (isHidleThisBu("share")) {
            setShareView(false);
        } else {
            // Orientation 2 is landscape. Share is shown only with a video fragment present, its
            // ad not yet complete, and the screen in landscape.
            int mConfiguration = getResources().getConfiguration().orientation;
            if (this.mLiveDetailVideoFragment == null || this.mLiveDetailVideoFragment.isAdPlayComplete() || mConfiguration != 2) {
                setShareView(false);
            } else {
                setShareView(true);
            }
        }
        if (isHidleThisBu("danmu")) {
            this.mLiveBottomWidgetView.removeLeftButton(2);
        } else {
            this.mLiveBottomWidgetView.addLeftButton(2);
        }
        this.mLiveBottomWidgetView.refreshView();
        // The flag is set before the popup attempt, and the attempt happens only when the
        // camera-switch button was added.
        if (showSwitchCameras) {
            this.mInitButtomView = true;
            tryShowSwitchCameraPopWindow();
        }
    }

    /**
     * Returns true only when a hidden-icon entry's description equals iconName exactly,
     * case-sensitive. A null model, list or name hides nothing, so every button shows by default.
     */
    private boolean isHidleThisBu(String iconName) {
        if (this.mCrowdModel == null || this.mCrowdModel.getHiddenIcons() == null || iconName == null) {
            return false;
        }
        for (StarActIconModel.StartActHideIconData data : this.mCrowdModel.getHiddenIcons()) {
            String ican_desc = data.getIcon_desc();
            if (ican_desc != null && ican_desc.equals(iconName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Back is always reported as handled, even when nothing acts. The handlers are tried in order:
     * gift fragment, input fragment, camera popup, finish. The first that handles it stops the
     * rest.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The gift fragment consumed the back press; nothing more to do.
            if (this.mGiftFragment != null && this.mGiftFragment.onBackpressed()) {
            } else if (this.mStarLiveInputFragment == null || !this.mStarLiveInputFragment.onBackpressed()) {
                if (this.mPopupWindow != null) {
                    destorySwitchCameraPop();
                } else {
                    onFinish();
                }
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Acts only in portrait (orientation 1), for a logged-in user, on someone else's message.
     * chatData.getUuid() must be non-null here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatData chatData = (ChatData) parent.getAdapter().getItem(position);
        if (chatData != null && getResources().getConfiguration().orientation == 1 && isLogin() && !chatData.getUuid().equals(getUid())) {
            // The field-control dialog opens for the star room or live owner, or when field
            // control is on and the author is neither the star nor already controlled. mStarModel
            // must be set whenever mIsFieldControl is true, since its uid is read without a check.
            if ((this.mIsFieldControl && !chatData.getUuid().equals(this.mStarModel.getUid()) && !this.mFieldCtrls.containsKey(chatData.getUuid())) || isStarRoom() || isLiveOwner()) {
                if (!StringUtil.isNullorEmpty(chatData.getNickname()) && !isFinishing()) {
                    boolean isCtrl = this.mFieldCtrls.containsKey(chatData.getUuid());
                    this.mFieldControlDialog.show(isStarRoom() || isLiveOwner(), chatData.getNickname(), chatData.getAvatar(),
                            chatData.getUuid(), isCtrl, !isHidleThisBu("chat"));
                }
            } else if (!isHidleThisBu("chat")) {
                replyMessage(chatData.getNickname());
            }
        }
    }

    private void replyMessage(String nickName) {
        if (!StringUtil.isNullorEmpty(nickName) && !StringUtil.isNullorEmpty(this.mMqttChatHelper.getClientId())) {
            // INVISIBLE (4) rather than GONE keeps the bottom view's layout space while the input
            // is shown.
            this.mViewBottom.setVisibility(4);
            this.mStarLiveInputFragment.showInputView("@" + nickName + " ");
        }
    }

    /**
     * The received value is used as the name in the "@" prefill.
     */
    @Override
    public void replay(String uuid) {
        replyMessage(uuid);
    }

    /**
     * mFieldCtrls works as a set: only keys are read and values are always null, so repeated calls
     * are harmless.
     */
    @Override
    public void setCtrl(String userid) {
        this.mFieldCtrls.put(userid, null);
    }

    @Override
    public void cancleCtrl(String userid) {
        if (this.mFieldCtrls.containsKey(userid)) {
            this.mFieldCtrls.remove(userid);
        }
    }

    /**
     * Items whose getU() equals the logged-in uid and whose getT() is 2, 3 or 4 are dropped before
     * rendering. When nobody is logged in, nothing is filtered. The filtering changes the list
     * held by mqttResponseData itself.
     */
    @Override
    public void arrivedMessage(MqttResponseData mqttResponseData) {
        try {
            List<MqttResponseItemData> mqttDatas = mqttResponseData.getMqttDatas();
            if (mqttDatas != null && !mqttDatas.isEmpty()) {
                // Matches are collected first and removed after the loop, because removing while
                // iterating with for-each would throw ConcurrentModificationException.
                List<MqttResponseItemData> removeList = new ArrayList();
                UserInfoData userInfoData = UserInfoManager.getInstance().getUserInfo();
                if (userInfoData != null) {
                    String uid = userInfoData.getUid();
                    for (MqttResponseItemData itemData : mqttDatas) {
                        if (TextUtils.equals(itemData.getU(), uid)) {
                            int time = itemData.getT();
                            if (2 == time || 3 == time || 4 == time) {
                                removeList.add(itemData);
                            }
                        }
                    }
                    if (removeList.size() > 0) {
                        mqttDatas.removeAll(removeList);
                    }
                }
                for (MqttResponseItemData itemData2 : mqttDatas) {
                    this.mStarLiveChatHelper.showChatData(ChatData.converChatData(itemData2), this.mShortCutGiftData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isSendGiftMsg(ChatData chatData) {
        if (this.mYellGifData == null || this.mYellGifData.getGid() != chatData.getProductId()) {
            return false;
        }
        return true;
    }

    /**
     * Looks in the gift fragment's star list first, then falls back to mStarModel when its uid
     * matches. Returns null if neither matches. A star with a null uid in the list would throw.
     */
    StarModel getTargetStar(String targetUid) {
        StarModel targetStar = null;
        if (this.mGiftFragment != null && this.mGiftFragment.getStars() != null) {
            for (int i = 0; i < this.mGiftFragment.getStars().size(); i++) {
                StarModel star = (StarModel) this.mGiftFragment.getStars().get(i);
                if (star.getUid().equals(targetUid)) {
                    targetStar = star;
                    break;
                }
            }
        }
        if (targetStar != null || this.mStarModel == null || !this.mStarModel.getUid().equals(targetUid)) {
            return targetStar;
        }
        return this.mStarModel;
    }

    @Override
    public void showGradeAnimView(ChatData chatData) {
        this.mChatsRelativeLayout.showGradeAnimView(chatData);
    }

    @Override
    public void sendContent(ChatData chatData) {
    }

    /**
     * The chat data is posted to mHandler rather than shown directly. mIsMsgReminderOn is only
     * ever turned on here.
     */
    @Override
    public void sendMsg(ChatData chatData) {
        if (chatData != null) {
            if (!this.mIsMsgReminderOn) {
                this.mIsMsgReminderOn = true;
            }
            this.mHandler.sendMessage(this.mHandler.obtainMessage(2, chatData));
        }
    }

    /**
     * No gift view is posted when the target star is unknown. The model built from chat data alone
     * is preferred; the one built with modelGift is the fallback.
     */
    @Override
    public void sendGift(ChatData chatData, GiftDataModel modelGift) {
        StarModel targetStar = getTargetStar(chatData.getTargetUuid());
        if (targetStar != null) {
            GiftShowViewDataModel showDataModel = ChatUtil.getInstance().getGiftShowDataModel(targetStar.getNickName(), chatData);
            if (showDataModel == null) {
                showDataModel = ChatUtil.getInstance().getGiftShowDataModel(chatData, modelGift, targetStar.getNickName());
            }
            this.mHandler.sendMessage(this.mHandler.obtainMessage(6, showDataModel));
        }
    }

    @Override
    public void connectionSuccess() {
        getLastMsg();
        sendUserJoinMessage();
        isFieldCtrl();
        getFieldCtrls();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (this.mPopupWindowPause != null && this.mPopupWindowPause.getVisibility() == 0) {
            this.mPopupWindowPause.setVisibility(8);
        }
        hideInBackgroundPopupwindow();
        liveEnd();
    }

    /**
     * Skipped once the activity is destroyed, so no popups or reports run on a dead activity.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer) {
        if (!this.mDestoryed) {
            if (this.mPopupWindowPause != null && this.mPopupWindowPause.getVisibility() == 0) {
                this.mPopupWindowPause.setVisibility(8);
            }
            hideInBackgroundPopupwindow();
            liveEnd();
            if (this.mLivePlayerReportHelper != null) {
                this.mLivePlayerReportHelper.reportCompleteFailure(-1);
            }
        }
        return false;
    }

    /**
     * Keeps the player reference and sets the background popup from the last MQTT status, the same
     * check onVideoResume uses.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        this.mLocalMediaPlayer = iMediaPlayer;
        if (this.mMqttLiveStatus.get() == 1008) {
            showInBackgroundPopupwindow();
        } else {
            hideInBackgroundPopupwindow();
        }
        if (this.mPopupWindowPause != null && this.mPopupWindowPause.getVisibility() == 0) {
            this.mPopupWindowPause.setVisibility(8);
        }
        reportPlayActionAfterMediaPlayerPrepare(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.mShareProxy != null) {
            this.mShareProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shares mStarLineLock with onVideoResume, so showing and hiding the pause and background
     * popups never interleave. The pause popup is created only on first use.
     */
    @Override
    public void onVideoPuse() {
        synchronized (this.mStarLineLock) {
            hideInBackgroundPopupwindow();
            if (this.mPopupWindowPause != null && this.mPopupWindowPause.getVisibility() != 0) {
                this.mPopupWindowPause.setVisibility(0);
            } else if (this.mPopupWindowPause == null) {
                showPausePopupwindow();
            }
        }
    }

    @Override
    public void onVideoResume() {
        synchronized (this.mStarLineLock) {
            if (this.mPopupWindowPause != null) {
                this.mPopupWindowPause.setVisibility(8);
            }
            if (this.mMqttLiveStatus.get() == 1008) {
                showInBackgroundPopupwindow();
            } else {
                hideInBackgroundPopupwindow();
            }
        }
    }

    @Override
    public void onPlayVodFailure(IMediaPlayer iMediaPlayer) {
        hidePop();
        // The reload layout flag is true only when a non-empty tv live id exists.
        showReloadLay(this.mLiveUrlModel != null && !TextUtils.isEmpty(this.mLiveUrlModel.getTvLiveId()));
        if (this.mLivePlayerReportHelper != null) {
            this.mLivePlayerReportHelper.reportCompleteFailure(-1);
        }
    }

    @Override
    public void initVideoPlay(boolean isOrientation) {
        if (isOrientation) {
            changeToLandView();
        } else {
            changeToPortraitView();
        }
        if (this.mShowVideoTag) {
            this.mVideoTagTextView.setVisibility(0);
        }
        if (this.mLiveDetailVideoFragment != null) {
            this.mLiveDetailVideoFragment.setFullScreenLocation(this.mFullScreen);
        }
    }

    @Override
    public void hasSend() {
        if (isHidleThisBu("gift")) {
            this.mLiveBottomWidgetView.removeRightButton(10);
            if (this.mStarLiveInputFragment != null) {
                this.mStarLiveInputFragment.hideHanhuaIcon();
            }
        } else {
            this.mLiveBottomWidgetView.addRightButton(10);
        }
        this.mViewBottom.setVisibility(0);
    }

    @Override
    public void showEffectLocal(ChatData chatData) {
        if (this.mStarLiveChatHelper != null) {
            this.mStarLiveChatHelper.showChatData(chatData, this.mShortCutGiftData);
        }
    }

    /**
     * In landscape, the chat list forwards only a quick tap to the video fragment: a down followed
     * by an up within 500 ms. For example, a down at 1000 and an up at 1300 gives 300 < 500 and is
     * forwarded; an up at 1600 is not. Down events themselves are never forwarded, and portrait
     * returns at once. Any other view forwards every event. The method always returns false, so
     * the list still handles its own scrolling and clicks.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == com.cyvenor.live.R.id.lv_star_live_chat_list) {
            if (getResources().getConfiguration().orientation == 1) {
                return false;
            }
            if (event.getAction() == 0) {
                // uptimeMillis is monotonic and unaffected by wall-clock changes, so the 500 ms
                // window cannot go negative.
                this.mLastTouchDownChatList = SystemClock.uptimeMillis();
                return false;
            } else if (event.getAction() == 1 && this.mLastTouchDownChatList > 0 && SystemClock.uptimeMillis() - this.mLastTouchDownChatList < 500) {
                // Resetting to -1 means a second up without a new down does not count as another
                // tap.
                this.mLastTouchDownChatList = -1;
            } else {
                return false;
            }
        }
        if (this.mLiveDetailVideoFragment != null) {
            this.mLiveDetailVideoFragment.onTouch(event);
        }
        return false;
    }

    /**
     * Requests icons only when none are currently shown. The list is hidden and the adapter
     * cleared before the request, so stale icons never remain.
     */
    public void getIconInfo(String artistId) {
        if (this.mShowIcon == null || this.mShowIcon.isEmpty()) {
            this.mActRecyclerView.setVisibility(8);
            this.mShowIcon = null;
            if (this.mActAdapter != null) {
                this.mActAdapter.setData(null);
            }
            if (!TextUtils.isEmpty(artistId)) {
                String room;
                String roomkey;
                FormEncodingBuilderEx formEncodingBuilderEx = new FormEncodingBuilderEx();
                formEncodingBuilderEx.add("artistId", artistId);
                // Play type 3 takes the room from the checked detail model and type 0 from the
                // star live model; other types send no room.
                if (this.mPlayType == 3) {
                    if (this.mCheckedDetailModel != null) {
                        room = this.mCheckedDetailModel.getChatFlag();
                        roomkey = this.mCheckedDetailModel.getChatKey();
                    } else {
                        roomkey = null;
                        room = null;
                    }
                } else if (this.mPlayType != 0 || this.mStarLiveModel == null) {
                    roomkey = null;
                    room = null;
                } else {
                    room = this.mStarLiveModel.getFlag();
                    roomkey = this.mStarLiveModel.getKey();
                }
                // Room and src are sent only when both flag and key are non-empty, joined with
                // "-". For example, flag "a" and key "b" give "a-b".
                if (!(TextUtils.isEmpty(room) || TextUtils.isEmpty(roomkey))) {
                    formEncodingBuilderEx.add("room", room + "-" + roomkey);
                    formEncodingBuilderEx.add("src", UserInfoManager.getInstance().getAppAreaType(this));
                }
                post("http://live-api.example/content/v30/queryLiveIconList", formEncodingBuilderEx.build());
            }
        }
    }

    /**
     * An empty chat uuid falls back to the operator uid and marks the change as not from a camera.
     * getRelationLives() must be non-null whenever mDetailModel is set.
     */
    private void changeShowStar(ChatData mChatData) {
        if (this.mDetailModel != null) {
            for (int i = 0; i < this.mDetailModel.getRelationLives().size(); i++) {
                LiveDetailModel liveDetailModel = (LiveDetailModel) this.mDetailModel.getRelationLives().get(i);
                boolean iscCamera = true;
                String targetUid = mChatData.getUuid();
                if (TextUtils.isEmpty(targetUid)) {
                    iscCamera = false;
                    targetUid = this.mDetailModel.getOperatorUid();
                }
                liveDetailModel.setShowStar(targetUid);
                // This runs once per relation live, so the gift fragment and stars dialog are
                // notified that many times with the same uid.
                if (!(this.mGiftFragment == null || this.mCheckedDetailModel == null)) {
                    this.mCheckedDetailModel.setShowStar(targetUid);
                    this.mGiftFragment.changePerformStar(targetUid, this.mStarModel, iscCamera);
                    if (this.mLiveStarsListDialog != null) {
                        this.mLiveStarsListDialog.notifyPerformStar(targetUid, iscCamera);
                    }
                }
            }
        }
    }

}
