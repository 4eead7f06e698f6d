/*
 * Hosts the chat-room video player inside a ChatRoomActivity by building a 16:9 orientation
 * container that holds a player layer and an option layer, then forwarding fragment lifecycle
 * calls to them. Room data arrives through setRoomData, which hands playback to
 * ChatPlayerPresenter and binds the resulting player to the activity. Errors and overlay changes
 * travel over the shared ChatMessageBus singleton, which this fragment joins in onInitializeUI and
 * leaves in onDestroy. Orientation changes come back from the container into applyOrientation,
 * which resets the overlays and syncs the activity window's full-screen flags.
 */
package com.cyvenor.ui.player.chatroom.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mvp.BaseFragmentView;
import com.rallerel.imgo.mvp.BasePresenter;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.interfaces.IPlayerView;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.screen.ScreenOrientationHandler;
import com.cyvenor.ui.player.chatroom.ChatRoomActivity;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout;
import com.cyvenor.ui.player.chatroom.video.layer.ChatOptionLayer;
import com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionViewChangeWithControlPanelHideEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionViewChangeWithControlPanelShowEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowErrorViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionHideShonViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionOnClickProgramEvent;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the IPlayerView for its presenter and as the listener for its own orientation container.
 */
public class ChatPlayerFragment extends BaseFragmentView
        implements View.OnClickListener, IPlayerView, ScreenOrientationContainer.OnScreenOrientationChangeListener {

    public static final int DEFAULT_REQUEST_CODE = 1911;
    public static final int DELAY_MILLIS = 5000;
    /**
     * Set in onAttach and used for sharing, status bar, window flags and player binding, so most
     * calls here assume the fragment is attached.
     */
    private ChatRoomActivity chatRoomActivity;

    ChatPlayerPresenter presenter;

    private FrameLayout container;
    private ScreenOrientationContainer orientationContainer;

    /**
     * Holds the vid of the room most recently passed to setRoomData; startPlay copies the same vid
     * into videoId.
     */
    private int firstVideoId;

    ChatPlayerLayer playerLayer;
    private ChatOptionLayer optionLayer;

    private BigDataReporter mBigDataReporter;
    public int mDataType;

    @Override
    protected BasePresenter bindPresenter() {
        // createPresenter both builds the presenter and stores it in the field, so the presenter
        // field is only usable once bindPresenter has run.
        return createPresenter();
    }

    public static ChatPlayerFragment newInstance() {
        return new ChatPlayerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host, so this fragment can only be
        // attached to a ChatRoomActivity.
        chatRoomActivity = (ChatRoomActivity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the presenter without calling super, so any request code this
        // fragment starts is handled there.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    protected ChatPlayerPresenter createPresenter() {
        presenter = new ChatPlayerPresenter(this);
        return presenter;
    }

    @WithTryCatchRuntime
    public void showShareDialog() {
        // Share data comes from the presenter's model, then the click is reported with code "9".
        chatRoomActivity.showShareDialog(presenter.getModel().getShareInfo());
        presenter.reportClickEvent("9", "");
    }

    private int mUserCount;

    private CommonAlertDialog mPayDefinitionDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the bus before the layers and container are torn down, so later posts no longer
        // reach this fragment.
        ChatMessageBus.getInstance().unregister(this);
        playerLayer.onDestroy();
        optionLayer.onDestroy();
        orientationContainer.destroy();
        MLog.d("0", TAG, "onDestory()");
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_chat_room_player_n;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        container = (FrameLayout) rootView;
        // Layers must exist first because the reporter is built from the player layer's player.
        initLayer();
        mBigDataReporter = new BigDataReporter(playerLayer.getPlayer());
        super.onInitializeUI(rootView, savedInstanceState);
        // On recreation the room info saved under "room_info" is handed back to the presenter
        // before the bus registration below.
        if (savedInstanceState != null) {
            ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo = (ChatRoomEntity.ChatRoomInfo.RoomInfo) savedInstanceState
                    .getSerializable("room_info");
            presenter.updateRoomInfo(roomInfo);
        }

        ChatMessageBus.getInstance().register(this);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }

    @WithTryCatchRuntime
    private void initLayer() {
        // The second argument is true when no network is available at creation time.
        orientationContainer = new ScreenOrientationContainer(getContext(), !NetworkUtil.isNetworkAvailable(), false);
        // Height is fixed at 9/16 of the screen width with integer division; a 1080 px wide screen
        // gives 1080 * 9 / 16 = 607 px.
        container.addView(orientationContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(getContext()) * 9 / 16));
        orientationContainer.setOrientationChangeListener(this);

        // Each layer is created with the container's context, given this fragment, added full size
        // to orientationContainer and then started with onCreate, in that order.
        playerLayer = new ChatPlayerLayer(container.getContext());
        playerLayer.setFragment(this);

        ViewUtils.addFullView(orientationContainer, playerLayer);
        playerLayer.onCreate();

        optionLayer = new ChatOptionLayer(container.getContext());
        optionLayer.setFragment(this);

        ViewUtils.addFullView(orientationContainer, optionLayer);
        optionLayer.onCreate();
    }

    @WithTryCatchRuntime
    public void setRoomData(ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) throws Throwable {
        // A null roomInfo is ignored, leaving count, ids and playback unchanged.
        if (roomInfo != null) {
            mUserCount = roomInfo.online_count;
            firstVideoId = roomInfo.getVid();

            MLog.d("0", TAG, "setRoomData: mRoomId = " + roomInfo.fid
                    + ", mUserCount = " + mUserCount + "mFirstInVideoId = " + firstVideoId);
            startPlay(roomInfo);
            // When playerLayer is null only playback is requested; the audience count and the
            // activity's player binding are skipped.
            if (playerLayer != null) {
                playerLayer.setAudienceCount(mUserCount);
                chatRoomActivity.bindVideoPlayer(getPlayer());
            }
        }
    }

    public void updateUserCount(int userCount) {
        // The count is stored even without a player layer, so getUserCount stays current.
        mUserCount = userCount;
        if (playerLayer != null) {
            playerLayer.setAudienceCount(mUserCount);
        }
    }

    public void startPlay(ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) throws Throwable {
        // videoId is recorded before the presenter request so it is already set if the request
        // throws.
        videoId = roomInfo.getVid();
        presenter.requestStartPlay(roomInfo);
    }

    int videoId = 0;

    public void hideController() {
        playerLayer.hideController();
    }

    public boolean isFullScreen() {
        return orientationContainer.isFullScreen();
    }

    public void onVideoPlayStart() {
        playerLayer.onVideoPlayStart();
    }

    public void releasePlayer() {
        playerLayer.onVideoPaused();
    }

    public void switchFullScreen() {
        orientationContainer.changeFullScreenState();
        // The click is reported with code "13" after the container toggles its state.
        presenter.reportClickEvent("13", "");
    }

    @Override
    public void onClick(View v) {
        if (isDestroyed()) {
            return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        playerLayer.onStart();
        optionLayer.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the container and layers resume, the presenter refreshes room info, which is
        // skipped if no presenter was bound.
        orientationContainer.resume();
        playerLayer.onResume();
        optionLayer.onResume();

        if (presenter != null) {
            presenter.refreshRoomInfo();
        }
    }

    @Override
    public void onPause() {
        LogUtil.d(TAG, "onPause()");
        super.onPause();
        orientationContainer.pause();
        playerLayer.onPause();
        optionLayer.onPause();
    }

    @Override
    public void onStop() {
        LogUtil.d(TAG, "onStop()");
        super.onStop();
        orientationContainer.stop();
        playerLayer.onStop();
        optionLayer.onStop();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case DEFAULT_REQUEST_CODE:
                break;
            default:
                break;
        }
    }

    public void onPlayerPrepared() {
    }

    public ImgoPlayer getPlayer() {
        return playerLayer.getPlayer();
    }

    public ChatPlayerLayer getPlayerLayer() {
        return playerLayer;
    }

    public ChatOptionLayer getOptionLayer() {
        return optionLayer;
    }

    private void postErrorEvent(int tag, String sTip, String errorCode) {
        ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(tag, sTip, errorCode));
    }

    @WithTryCatchRuntime
    @Override
    public void loadErrorView(int tag, String sTip, String errorCode) {
        postErrorEvent(tag, sTip, errorCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlPanelShow(OptionViewChangeWithControlPanelShowEvent event) {
        // Runs on the main thread and re-adds FLAG_FULLSCREEN only while full screen and attached,
        // because getActivity returns null otherwise.
        if (getActivity() != null && isFullScreen()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @WithTryCatchRuntime
    public void showPayDefinitionDialog(final PlayerSourceRouterEntity video) {
        // The reported id is the clip id when non-empty, otherwise plId and videoId joined by an
        // underscore, for example "12_34".
        VipEventHelper.reportBehaviorBuyEntrance(BaseApplication.getContext(),
                !TextUtils.isEmpty(presenter.getClipId()) ? presenter.getClipId() : presenter.getPlId() + "_" + presenter.getVideoId(), 3,
                "app_dialogpv_play_lookblue");
        // The buy-entrance report above is sent even after destruction; only the dialog is
        // skipped.
        if (isDestroyed) {
            return;
        }
        // need vip dialog

        mPayDefinitionDialog = new CommonAlertDialog(getContext());
        // The dialog text comes from the router entity's tips field.
        mPayDefinitionDialog.setContent(video.tips);
        mPayDefinitionDialog.setLeftButtonVisible(true);
        mPayDefinitionDialog.setRightButtonVisible(true);
        mPayDefinitionDialog.setLeftButton(R.string.cancel_str, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel resumes playback through the presenter and then closes the dialog.
                presenter.playVideo();
                hidePayDefinitionDialog();
            }

        });
        mPayDefinitionDialog.setRightButton(R.string.wanna_pay_vip, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The buy click is reported only when the presenter has a report proxy, then
                // payment starts with the entity's definition.
                if (presenter.getReportProxy() != null) {
                    presenter.getReportProxy().buyEnterClick(10001, "I", true);
                }
                MppEvent.setAct_clocation("21082");
                presenter.gotoPay("VIPOnly", video.definition, null, false);

            }

        });

        mPayDefinitionDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The navigation bar is hidden both when the dialog shows and when it is
                // dismissed, but only in full screen.
                if (isFullScreen()) {
                    ScreenUtil.hideNavigationBar(playerLayer, BaseApplication.getContext());
                }
            }
        });
        mPayDefinitionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isFullScreen()) {
                    ScreenUtil.hideNavigationBar(playerLayer, BaseApplication.getContext());
                }
            }
        });
        mPayDefinitionDialog.show();

        // The buy-entrance report runs after show, again only when a report proxy exists.
        MppEvent.setAct_clocation("1080");
        if (presenter.getReportProxy() != null) {
            presenter.getReportProxy().buyEnterClick(30001, "I", true);
        }
    }

    public void hidePayDefinitionDialog() {
        // Safe to call before any dialog was built; the reference is kept after dismiss, so a
        // later call dismisses the same dialog again.
        if (mPayDefinitionDialog != null) {
            mPayDefinitionDialog.dismiss();
        }
    }


    public void freeClickReport(String operationType) {
        // Delegates to the presenter's free task, which must exist when this is called.
        presenter.getFreeTask().freeClickReport(operationType);
    }

    public String getRoomId() {
        // The room id is read from the presenter's model, not from the room info passed to
        // setRoomData.
        return presenter.getModel().getRoomId();
    }

    @WithTryCatchRuntime
    @Override
    public void onScreenOrientationChange(int angle) {
        applyOrientation(angle);
    }

    private void applyOrientation(int angle) {
        // Every orientation change first hides the controller and resets the overlays: the hide
        // events go out on the bus and the option layer rechecks its chat view for the new state.
        playerLayer.hideController();
        ChatMessageBus.getInstance().post(new OptionViewChangeWithControlPanelHideEvent());
        optionLayer.checkShowChatView(isFullScreen(), false);
        ChatMessageBus.getInstance().post(new OptionHideShonViewEvent());
        ChatMessageBus.getInstance().post(new OptionOnClickProgramEvent(false));

        chatRoomActivity.refreshStatusBar();

        // The handler fetched for the activity is cast directly to ScreenOrientationHandler, so a
        // handler of any other type throws ClassCastException.
        ScreenOrientationHandler orientationHandler = (ScreenOrientationHandler) PermissionHelper.getHandler(chatRoomActivity, 3);
        orientationHandler.setFullScreen(chatRoomActivity, isFullScreen());
        // Leaving full screen clears FLAG_FULLSCREEN through the window attributes and also clears
        // FLAG_LAYOUT_NO_LIMITS, so the window is back under the normal limits.
        if (!isFullScreen()) {
            WindowManager.LayoutParams attrs = chatRoomActivity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            chatRoomActivity.getWindow().setAttributes(attrs);
            chatRoomActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // The activity is told last, after the window flags match the new state.
        chatRoomActivity.screenOrientationChanged(isFullScreen());
    }

    public ChatPlayerPresenter getPresenter() {
        return presenter;
    }

    public boolean isControlPanelShowing() {
        return playerLayer != null && playerLayer.isFreeViewShowing();
    }

    public boolean isVideoPlaying() {
        return playerLayer != null && playerLayer.isVipViewShowing();
    }

    public boolean isLoading() {
        return playerLayer != null && playerLayer.isErrorViewShowing();
    }

    public boolean isSeeking() {
        return playerLayer != null && playerLayer.isLoadingViewShowing();
    }

    public int getUserCount() {
        return mUserCount;
    }

    public void setControllerVisible(boolean visible) {
        playerLayer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void pressBackIcon() {
        // Back first leaves full screen if possible; the activity finishes only when nothing was
        // exited and it is still attached.
        boolean hasExited = exitFullScreenIfNeeded();
        if (!hasExited) {
            Activity activity = getActivity();
            if (null != activity) {
                activity.finish();
            }
        }
    }

    public boolean exitFullScreenIfNeeded() {
        boolean exit = false;
        // Full screen is left only when the container's isAppLocked flag is false; otherwise this
        // returns false and nothing changes.
        if (isFullScreen() && !orientationContainer.isAppLocked) {
            switchFullScreen();
            exit = true;
        }
        return exit;
    }

    public void netWorkChange(int status) throws Throwable {
        // Forwards network status to the activity and does nothing once the fragment was never
        // attached.
        if (chatRoomActivity != null) {
            chatRoomActivity.netWorkChange(status);
        }
    }

    public void switchNewChatRoom() throws Throwable {
        // Switching rooms is skipped when no presenter was bound.
        if (presenter != null) {
            presenter.switchNewChatRoom();
        }
    }

    public void updateProgress(int progress) {
        // Progress is dropped while the player layer or its control panel is missing.
        if (playerLayer != null && playerLayer.getControlPanel() != null) {
            playerLayer.getControlPanel().updateProgress(progress);
        }
    }

    public ChatFullScreenLayout getFullScreenLayer() {
        // Returns null when the fragment has no activity, so callers must check the result.
        return chatRoomActivity != null ? chatRoomActivity.getFullScreenLayout() : null;
    }

}
