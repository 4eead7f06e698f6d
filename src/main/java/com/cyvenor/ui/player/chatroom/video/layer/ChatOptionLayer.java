/*
 * Runs the overlay above the chat-room video player: back and share icons, a "just look" preview
 * banner with a reminder and a button, the offline and free toasts, and one swappable option panel
 * held in shownOptionView inside optionContainer. Main-thread bus events and direct calls from the
 * player fragment drive it; they swap the panel, toggle the icons and the audience message
 * container, and post control-panel hide or show events back onto ChatMessageBus. Delayed handler
 * messages time out the toasts and the preview reminder. setFragment must run before events
 * arrive, because nearly every handler dereferences playerFragment. chatOn and chatClosed are
 * shared state read by checkShowChatView, and dispatchLayerCommand and consumeLayerCommand decide
 * per view whether a command may act, given playback, loading, seeking and the current panel.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.control.view.PlayerToastView;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.DropToast;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.PlayerLayerCommandType;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgFlagEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.GetSourceSuccessEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionClickDefinitionEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionHideDefinitionEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionHideShonViewEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionLoadFreeIconEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionNeedHideControlPanelEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionNeedShowControlPanelEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionOnClickProgramEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionOnCloseChatEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionOnInputChatEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionPlayStepOneFailedJustLookEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionShowDefinitionEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionShowDefinitionFloatEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionUpdateFreeEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionViewChangeWithControlPanelHideEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionViewChangeWithControlPanelShowEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionViewChangeWithLoadingEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.RequestPlayNextVideoEvent;
import com.cyvenor.ui.player.chatroom.video.view.ChatAsyncDefinitionNotifyView;
import com.cyvenor.ui.player.chatroom.video.view.ChatComingSoonView;
import com.cyvenor.ui.player.chatroom.video.view.ChatDefinitionView;
import com.cyvenor.ui.player.chatroom.video.view.ChatFreeToastView;
import com.cyvenor.ui.player.chatroom.video.view.ChatPlayerFragment;
import com.cyvenor.ui.player.chatroom.video.view.ChatProgramView;
import com.cyvenor.ui.player.chatroom.video.view.RoomTimeEndView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// single-type imports keep javac from giving this file's own anonymous classes these names
import com.cyvenor.ui.player.chatroom.video.layer.ChatOptionLayer$4;
import com.cyvenor.ui.player.chatroom.video.layer.ChatOptionLayer$6;
import com.cyvenor.ui.player.chatroom.video.layer.ChatOptionLayer$7;
import com.cyvenor.ui.player.chatroom.video.layer.ChatOptionLayer$9;

public class ChatOptionLayer extends ChatBaseLayer {

    /**
     * handleMessage switches on these codes. Every sender removes any pending message with the
     * same code before sending again, so at most one timeout of each kind is pending.
     */
    private static final int MSG_AUTO_HIDE_FREE_TOAST = 17;
    private static final int MSG_AUTO_HIDE_OFFLINE_TOAST = 18;
    private static final int MSG_HIDE_JUSTLOOKREMIND = 19;

    /**
     * Parent of the swappable panel and of both toasts; every ViewUtils add, remove and attachment
     * check in this layer is made against it.
     */
    FrameLayout optionContainer;
    private ImageView backIcon;
    private ImageView shareIcon;
    private ChatFullScreenLayout fullScreenLayout;

    ChatPlayerFragment playerFragment;
    /**
     * The panel currently on top. Each show path removes the previous panel before assigning a new
     * one. showViewWithControlPanel removes the view without clearing this field, so it can point
     * at a detached view; callers therefore test attachment with ViewUtils.isViewAttach instead of
     * testing for null.
     */
    ViewGroup shownOptionView;
    PlayerToastView mOfflineToastView;
    ChatFreeToastView freeToastView;
    private ChatAsyncDefinitionNotifyView asyncDefinitionView;
    private ChatDefinitionView definitionView;
    private ChatProgramView programView;
    private RoomTimeEndView roomTimeEndView;
    private ChatComingSoonView comingSoonView;

    private ViewGroup audienceMessageContainer;
    /**
     * chatOn is true after the control panel was last shown and false after it was last hidden; it
     * is passed as controlPanelShow whenever the chat view is re-evaluated.
     */
    private boolean chatOn;
    /**
     * Set from OptionOnCloseChatEvent. While true, checkShowChatView keeps the audience container
     * gone and showViewWithControlPanel leaves the audio button alone.
     */
    private boolean chatClosed;

    private LinearLayout mLlJustLookFrame;
    TextView mTvJustLookRemind;
    private LinearLayout mLlJustLookBut;
    private TextView mTvJustLookBut;

    public ChatOptionLayer(@NonNull Context context) {
        super(context);
    }

    public ChatOptionLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before any bus event or click arrives; only the click listeners and
     * showRoomTineEndView's stop call check for null.
     */
    public void setFragment(ChatPlayerFragment chatPlayerFragment) {
        playerFragment = chatPlayerFragment;
    }

    @Override
    protected void init() {
        super.init();
        // If inflation or a cast throws, the stack trace is printed, any field not yet assigned
        // stays null and no listeners are registered.
        try {
            View v = View.inflate(getContext(), R.layout.layout_player_option_layer, null);
            optionContainer = (FrameLayout) v.findViewById(R.id.fl_option_container);
            backIcon = (ImageView) v.findViewById(com.cyvenor.live.R.id.iv_back);
            shareIcon = (ImageView) v.findViewById(R.id.iv_share);
            mLlJustLookFrame = (LinearLayout) v.findViewById(R.id.ll_just_look);
            mTvJustLookRemind = (TextView) v.findViewById(R.id.tv_just_look_remind);
            mLlJustLookBut = (LinearLayout) v.findViewById(R.id.ll_just_look_btn);
            mTvJustLookBut = (TextView) v.findViewById(R.id.tv_just_look_butn);
            audienceMessageContainer = (ViewGroup) v.findViewById(R.id.fl_container_audience_message);
            // The inflated root is added to this layer only after every lookup has succeeded.
            ViewUtils.addFullView(this, v);
            // Runs last, because the listeners dereference backIcon, shareIcon and mLlJustLookBut.
            initListener();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initListener() {
        // Back and share both delegate to the fragment; the null check covers clicks that land
        // before setFragment.
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerFragment != null) {
                    playerFragment.pressBackIcon();
                }
            }
        });
        shareIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerFragment != null) {
                    playerFragment.showShareDialog();
                }
            }
        });
        // The checks run in order: teenager mode first, then network. Only when both pass does the
        // presenter receive the action that justLookAction chooses.
        mLlJustLookBut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //青少年模式不跳转
                if (AgeDataModel.getInstance().isTeenagerMode()) {
                    ToastUtil.showToastShort(BaseApplication.getContext().getResources().getString(com.rallerel.imgo.activity.R.string.teen_mode_unavailable));
                    return;
                }
                // noNetToast has already shown the offline toast, so the click simply ends here.
                if (noNetToast()) return;
                if (playerFragment != null) {
                    // justLookAction may return null. vipJumpDefault receives it as is.
                    playerFragment.getPresenter().vipJumpDefault(justLookAction());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void onClickChangeDefinition(OptionClickDefinitionEvent event){
        if (noNetToast()) return;
        showDefinitionView();
    }

    @WithTryCatchRuntime
    PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action justLookAction(){
        PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action = null;
        PlayerSourceEntity.AuthInfo.PayInfo payInfo = playerFragment.getPresenter().getModel().getPayInfo();
        if (payInfo != null) {
            if (mTvJustLookRemind.getVisibility() == View.VISIBLE) {
                if (payInfo.preview_starting != null) {
                    List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components = payInfo.preview_starting.components;
                    if (components != null && components.size() >= 2) {
                        PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component = components.get(1);
                        if (component != null && "button".equals(component.code)) {
                            action = component.action;
                        }
                    }
                }
            } else {
                if (payInfo.preview_playing != null) {
                    List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components = payInfo.preview_playing.components;
                    if (!ListUtils.isEmpty(components)) {
                        PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component = components.get(0);
                        if (component != null && "button".equals(component.code) && !TextUtils.isEmpty(component.text)) {
                            action = component.action;
                        }
                    }
                }
            }
        }
        return action;
    }

    @WithTryCatchRuntime
    public boolean noNetToast() {
        if (!NetworkUtil.isNetworkAvailable()) {
            String showTxt = BaseApplication.getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_no_network);
            if (!ViewUtils.isViewAttach(optionContainer, mOfflineToastView) || !showTxt.equals(mOfflineToastView.getTxt())) {
                showOfflineToastView(showTxt);
            }
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    private void showOfflineToastView(String txt) {
        // Cancelling first keeps an earlier timer from hiding the new toast early. Each call
        // replaces the old view with a fresh PlayerToastView.
        mHandler.removeMessages(MSG_AUTO_HIDE_OFFLINE_TOAST);
        ViewUtils.removeView(optionContainer, mOfflineToastView);
        mOfflineToastView = new PlayerToastView(getContext(), txt);
        ViewUtils.addFullView(optionContainer, mOfflineToastView);
        // Slides in from one full screen height below.
        Animation animation = AnimationUtil.getTranslateAnimation(0, 0, ScreenUtil.getScreenHeight(getContext()), 0, null);
        mOfflineToastView.startAnimation(animation);
        // After 3000 ms, handleMessage calls hideOfflineToastView.
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_OFFLINE_TOAST, 3000);
    }

    @WithTryCatchRuntime
    private void hideOfflineToastView() {
        // Does nothing if the toast was already removed; otherwise it slides down by one screen
        // height with the given end callback.
        if (ViewUtils.isViewAttach(optionContainer, mOfflineToastView)) {
            Animation animation = AnimationUtil.getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(getContext()), new ChatOptionLayer$4(this));
            mOfflineToastView.startAnimation(animation);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTO_HIDE_FREE_TOAST:
                hideFreeToastView();
                break;
            case MSG_AUTO_HIDE_OFFLINE_TOAST:
                hideOfflineToastView();
                break;
            // Hides the reminder and, when the model has an in-preview label, puts it on the
            // button. From then on justLookAction reads preview_playing instead of
            // preview_starting.
            case MSG_HIDE_JUSTLOOKREMIND:
                mTvJustLookRemind.setVisibility(GONE);
                String inJustLookText = playerFragment.getPresenter().getModel().getInJustLookText();
                if (!TextUtils.isEmpty(inJustLookText)) {
                    mTvJustLookBut.setText(inJustLookText);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void hideShownView(OptionHideShonViewEvent event){
        // A room-end or coming-soon panel is removed only for REQUEST_PLAYER; any other attached
        // panel is removed for any command. Example: a RoomTimeEndView with NORMAL stays up. The
        // panel check runs first and may null shownOptionView, so after REQUEST_PLAYER removes a
        // room-end panel the audience container is hidden only if video is playing or loading.
        if (dispatchLayerCommand(shownOptionView, event.getCommandType())) {
            ViewUtils.removeView(optionContainer, shownOptionView);
            shownOptionView = null;
        }
        if (dispatchLayerCommand(audienceMessageContainer, event.getCommandType())) {
            audienceMessageContainer.setVisibility(GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void onGetSourceSuccess(GetSourceSuccessEvent event){
        // Reuses the step-one handler to refresh the preview texts; that handler reads them from
        // the model, not from the event's source.
        onPlayStepOneFailedJustLook(new OptionPlayStepOneFailedJustLookEvent(event.getSource()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void onPlayStepOneFailedJustLook(OptionPlayStepOneFailedJustLookEvent event){
        // Key 0 holds the reminder text and key 1 the button text. A missing or empty entry leaves
        // the current text unchanged.
        Map<Integer, String> preJustLookText = playerFragment.getPresenter().getModel().preJustLookText();
        if (preJustLookText != null) {
            if (!TextUtils.isEmpty(preJustLookText.get(0))) {
                mTvJustLookRemind.setText(preJustLookText.get(0));
            }
            if (!TextUtils.isEmpty(preJustLookText.get(1))) {
                mTvJustLookBut.setText(preJustLookText.get(1));
            }
        }
    }

    @WithTryCatchRuntime
    public void onRenderStart(boolean noPreAd, boolean isInJustLook){
        if (isInJustLook) {
            mLlJustLookFrame.setVisibility(View.VISIBLE);
            mTvJustLookRemind.setVisibility(VISIBLE);
            mHandler.removeMessages(MSG_HIDE_JUSTLOOKREMIND);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_JUSTLOOKREMIND, 10 * 1000);
        } else {
            mLlJustLookFrame.setVisibility(View.GONE);
        }
        ChatMessageBus.getInstance().post(new OptionNeedShowControlPanelEvent());
        PlayerSourceRouterEntity entity = playerFragment.getPresenter().getModel().getCurrentRouterInfo();
        PlayerSourceEntity playerSourceEntity = playerFragment.getPresenter().getModel().getSourceData();
        // The DropToast appears only when its static sFromChangedDefinition flag is set and router
        // info exists; auth info is passed as null when source data is missing, and the last flag
        // is true only for needPay == 1.
        if (DropToast.sFromChangedDefinition && entity != null) {
            PlayerSourceEntity.AuthInfo authInfo = playerSourceEntity != null ? playerSourceEntity.auth_info : null;
            new DropToast(getContext())
                    .show(authInfo, 2, new DropToast.UserDef(entity.definition, entity.name, false, entity.needPay == 1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void hideViewAnimationRight(OptionHideDefinitionEvent event){
        // Slides the panel right by the screen width. The end callback removes and clears whatever
        // shownOptionView holds when it fires, not when the animation started.
        if (ViewUtils.isViewAttach(optionContainer, shownOptionView)) {
            Animation animation = AnimationUtil.getTranslateAnimation(0, ScreenUtil.getScreenWidth(getContext()), 0, 0, new AnimationUtil.BaseAnimCallBack() {
                @Override
                public void animationEnd() {
                    ViewUtils.removeView(optionContainer, shownOptionView);
                    shownOptionView = null;
                }
            });
            shownOptionView.startAnimation(animation);
        }
    }

    @WithTryCatchRuntime
    public void showAsyncDefinitionNotifyView(String notifyTips, boolean autoHide) {
        // The current panel is removed even in portrait, where the method then returns without
        // clearing shownOptionView.
        ViewUtils.removeView(optionContainer, shownOptionView);
        if (!playerFragment.isFullScreen()) return;
        asyncDefinitionView = new ChatAsyncDefinitionNotifyView(getContext(), notifyTips, autoHide);
        // The new notice is set to auto-hide, slid up from below, and the control panel is asked
        // to hide.
        asyncDefinitionView.autoHide();
        shownOptionView = asyncDefinitionView;
        ViewUtils.addFullView(optionContainer, shownOptionView);
        Animation animation = AnimationUtil.getTranslateAnimation(0, 0, ScreenUtil.getScreenHeight(getContext()), 0, null);
        shownOptionView.startAnimation(animation);
        ChatMessageBus.getInstance().post(new OptionNeedHideControlPanelEvent());
    }

    @WithTryCatchRuntime
    public void showRoomTineEndView(String coverUrl) {
        if (playerFragment != null && playerFragment.getPresenter() != null) {
            playerFragment.getPresenter().stopVideo();
        }
        ViewUtils.removeView(optionContainer, shownOptionView);
        roomTimeEndView = new RoomTimeEndView(getContext());
        roomTimeEndView.setCover(coverUrl);
        roomTimeEndView.setOnMoreClickListener(new ChatOptionLayer$6(this));
        shownOptionView = roomTimeEndView;
        ViewUtils.addFullView(optionContainer, shownOptionView);
        // Hides the fragment's controller but forces the back icon visible, because
        // dispatchLayerCommand refuses to hide it while this panel is shown.
        playerFragment.setControllerVisible(false);
        backIcon.setVisibility(VISIBLE);
        ChatMessageBus.getInstance().post(new OptionNeedHideControlPanelEvent());
        ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(0));
        // With a RoomTimeEndView in shownOptionView, consumeLayerCommand returns false, so this
        // call always sets the audience container to gone.
        checkShowChatView(playerFragment.isFullScreen(), chatOn);
    }

    @WithTryCatchRuntime
    public void showRoomComingSoonView(String videoName, String showTime) {
        ViewUtils.removeView(optionContainer, shownOptionView);
        comingSoonView = new ChatComingSoonView(getContext());
        comingSoonView.setShowData(videoName, showTime);
        shownOptionView = comingSoonView;
        ViewUtils.addFullView(optionContainer, shownOptionView);
        playerFragment.setControllerVisible(false);
        backIcon.setVisibility(VISIBLE);
        ChatMessageBus.getInstance().post(new OptionNeedHideControlPanelEvent());
        ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(0));
        checkShowChatView(playerFragment.isFullScreen(), chatOn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void showAsyncDefinitionNotifyView(OptionShowDefinitionEvent event){
        // Unpacks the event into the direct overload.
        showAsyncDefinitionNotifyView(event.getNotifyTips(), event.isAutoHide());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void showAsyncDefinitionNotifyFloatView(OptionShowDefinitionFloatEvent event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void loadFreeIcon(OptionLoadFreeIconEvent event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void updateFreeEntity(OptionUpdateFreeEvent event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void showViewWithControlPanel(OptionViewChangeWithControlPanelShowEvent event){
        // In full screen the back icon is hidden only when dispatchLayerCommand allows it, which
        // means nothing is playing or loading and no room-end or coming-soon panel is up. Example:
        // with a room-end panel it stays visible. The audio button is shown unless chat is closed.
        chatOn = true;
        if (playerFragment.isFullScreen()) {
            if (dispatchLayerCommand(backIcon, PlayerLayerCommandType.NORMAL)) {
                backIcon.setVisibility(INVISIBLE);
            }
            if (!chatClosed) {
                setAudioBtnVisible(true);
            }
            ScreenUtil.showNavigationBar(this, getContext());
        } else {
            // In portrait the back icon is always shown, and the share icon too unless the preview
            // frame is visible.
            backIcon.setVisibility(VISIBLE);
            if (mLlJustLookFrame.getVisibility() != View.VISIBLE) {
                shareIcon.setVisibility(View.VISIBLE);
            }
        }
        // The field is not cleared, so a room-end or coming-soon panel still counts in the
        // checkShowChatView call below.
        ViewUtils.removeView(optionContainer, shownOptionView);
        // Type 2 sets any DropToast to GONE while the control panel is up.
        handleDropToast(2);
        checkShowChatView(playerFragment.isFullScreen(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void hideViewWithControlPanel(OptionViewChangeWithControlPanelHideEvent event){
        // Share is always hidden. If the container is visible the control panel is asked to hide,
        // and in free-try with no panel attached the preview frame reappears.
        chatOn = false;
        shareIcon.setVisibility(View.INVISIBLE);
        if (optionContainer.getVisibility() == View.VISIBLE) {
            ChatMessageBus.getInstance().post(new OptionNeedHideControlPanelEvent());
            if (playerFragment.getPresenter().getModel().isFreeTry() && !ViewUtils.isViewAttach(optionContainer, shownOptionView)) {
                mLlJustLookFrame.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
            }
        }
        // Type 1 makes any DropToast visible again now that the panel is gone.
        handleDropToast(1);
        // Full screen hides the audio button and applies the same back-icon rule as on show;
        // portrait keeps the back icon visible.
        if (playerFragment.isFullScreen()) {
            setAudioBtnVisible(false);
            if (dispatchLayerCommand(backIcon, PlayerLayerCommandType.NORMAL)) {
                backIcon.setVisibility(INVISIBLE);
            }
        } else {
            backIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides only the frame. justLookAction keys off the reminder text's visibility, not this
     * frame's.
     */
    public void hideJustLookFrame() {
        mLlJustLookFrame.setVisibility(View.GONE);
    }

    @WithTryCatchRuntime
    private void handleDropToast(int type) {
        DropToast toast = DropToast.findToast(getContext());
        if (null != toast) {
            switch (type) {
                case 1:
                    if (toast.getVisibility() != View.VISIBLE) {
                        toast.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (toast.getVisibility() != View.GONE) {
                        toast.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    toast.postRelayout();
                    break;
            }
        }
    }

    @WithTryCatchRuntime
    public void showFreeToastView(boolean freePlay) {
        // Drops any previous free toast before building a new one.
        ViewUtils.removeView(optionContainer, freeToastView);
        String fileSize = "";
        int audioLanguage = 0;
        int duration = 0;
        // Any failure here, such as missing router info, is printed and leaves the defaults of ""
        // and 0; the toast is still shown. audioLanguage receives the presenter's current
        // position.
        try {
            fileSize = playerFragment.getPresenter().getModel().getCurrentRouterInfo().fileSize;
            audioLanguage = playerFragment.getPresenter().getCurrentPosition();
            duration = playerFragment.getPresenter().getVideoDuration();
        } catch (Throwable e){
            e.printStackTrace();
        }
        freeToastView = new ChatFreeToastView(getContext(), freePlay, fileSize, audioLanguage, duration, null);
        ViewUtils.addFullView(optionContainer, freeToastView);
        Animation animation = AnimationUtil.getTranslateAnimation(0, 0, ScreenUtil.getScreenHeight(getContext()), 0, null);
        freeToastView.startAnimation(animation);
        // As with the offline toast, the old timer is cancelled so that only one 3000 ms auto-hide
        // is pending.
        mHandler.removeMessages(MSG_AUTO_HIDE_FREE_TOAST);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_FREE_TOAST, 3000);
    }

    @WithTryCatchRuntime
    public void hideFreeToastView() {
        // Does nothing if the free toast is already detached; otherwise it slides down with its
        // end callback.
        if (ViewUtils.isViewAttach(optionContainer, freeToastView)) {
            Animation animation = AnimationUtil.getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(getContext()), new ChatOptionLayer$7(this));
            freeToastView.startAnimation(animation);
        }
    }

    @WithTryCatchRuntime
    private void showDefinitionView() {
        ViewUtils.removeView(optionContainer, shownOptionView);
        definitionView = new ChatDefinitionView(getContext(), playerFragment.getPresenter());
        definitionView.addItem();
        shownOptionView = definitionView;
        ViewUtils.addFullView(optionContainer, shownOptionView);
        Animation animation = AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(getContext()), 0, 0, 0, 400, null);
        shownOptionView.startAnimation(animation);
        ChatMessageBus.getInstance().post(new OptionNeedHideControlPanelEvent());
    }

    @WithTryCatchRuntime
    public void hideDefinitionView(PlayerSourceRouterEntity currentRouterEntity, boolean isPortrait) {
        // Acts only when the current panel is the definition list; the end callback clears both
        // definitionView and shownOptionView.
        if (shownOptionView instanceof ChatDefinitionView) {
            Animation animation = AnimationUtil.getTranslateAnimation(0, ScreenUtil.getScreenWidth(getContext()), 0, 0, 400, new AnimationUtil.BaseAnimCallBack() {
                @Override
                public void animationEnd() {
                    ViewUtils.removeView(optionContainer, shownOptionView);
                    definitionView = null;
                    shownOptionView = null;
                }
            });
            shownOptionView.startAnimation(animation);
        }
    }

    @WithTryCatchRuntime
    public void checkShowChatView(boolean isFullScreen, boolean controlPanelShow) {
        if (isFullScreen && !chatClosed && consumeLayerCommand(audienceMessageContainer, PlayerLayerCommandType.NORMAL)) {
            // Must run before setAudioBtnVisible, because it caches the fullScreenLayout that
            // setAudioBtnVisible reads.
            addWithCheckMessageLayout();
            audienceMessageContainer.setVisibility(VISIBLE);
            if (controlPanelShow) {
                setAudioBtnVisible(true);
            } else {
                setAudioBtnVisible(false);
            }
        } else {
            audienceMessageContainer.setVisibility(GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void onCloseChatClick(OptionOnCloseChatEvent event){
        // Stores the flag, then re-evaluates with the last known chatOn.
        chatClosed = event.isClosed();
        checkShowChatView(playerFragment.isFullScreen(), chatOn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void onProgramClick(OptionOnClickProgramEvent event){
        // Showing builds a new list from the current room info; hiding animates out the last one
        // built, and a null programView makes it a no-op.
        if (event.isShow()){
            ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo = playerFragment.getPresenter().getModel().getRoomInfo();
            programView = new ChatProgramView(getContext(), roomInfo);
            addOptionView(programView);
        } else {
            removeOptionView(programView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void onVideoSwitchEvent(RequestPlayNextVideoEvent event){
        if (event != null) {
            if (event.getRoomInfo() != null) {
                ChatRoomEntity.ChatRoomInfo.RoomInfo info = event.getRoomInfo();
                if (programView != null) {
                    // Updates the last built program list even if it is no longer attached.
                    programView.updateProgramIndex(info);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void onInputChatClick(OptionOnInputChatEvent event){
        // The layout is cached only once addWithCheckMessageLayout succeeds; before that the input
        // click is dropped.
        if (fullScreenLayout != null) {
            fullScreenLayout.triggerSend(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @WithTryCatchRuntime
    public void optionViewWithLoadingViewChange(OptionViewChangeWithLoadingEvent event){
        // Loading changes what consumeLayerCommand returns, so the chat view is re-checked.
        checkShowChatView(playerFragment.isFullScreen(), chatOn);
    }

    @WithTryCatchRuntime
    private void addWithCheckMessageLayout() {
        // Caches the fragment's full-screen layer and moves its root view into the audience
        // container. The container is cleared first so that it holds exactly that one child, and
        // nothing moves if the root is already attached.
        ChatFullScreenLayout fullScreenLayout = playerFragment.getFullScreenLayer();
        if (fullScreenLayout != null) {
            View view = fullScreenLayout.getRootView();
            if (view != null && audienceMessageContainer != null) {
                this.fullScreenLayout = fullScreenLayout;
                if (!ViewUtils.isViewAttach(audienceMessageContainer, view)) {
                    audienceMessageContainer.removeAllViews();
                    ViewUtils.addFullView(audienceMessageContainer, view);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void addOptionView(ViewGroup view) {
        // Replaces the current panel and slides the new one in from the right; unlike
        // showDefinitionView it does not ask the control panel to hide.
        ViewUtils.removeView(optionContainer, shownOptionView);
        shownOptionView = view;
        ViewUtils.addFullView(optionContainer, shownOptionView);
        Animation animation = AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(getContext()), 0, 0, 0, 400, null);
        shownOptionView.startAnimation(animation);
    }

    @WithTryCatchRuntime
    private void removeOptionView(final ViewGroup view) {
        // Animates the given view out to the right and hands it to the end callback; a null view
        // does nothing.
        if (view != null) {
            Animation animation = AnimationUtil.getTranslateAnimation(0, ScreenUtil.getScreenWidth(getContext()), 0, 0, 400, new ChatOptionLayer$9(this, view));
            view.startAnimation(animation);
        }
    }

    /**
     * Does nothing until addWithCheckMessageLayout has cached the full-screen layout.
     */
    private void setAudioBtnVisible(boolean visible) {
        if (fullScreenLayout != null) {
            fullScreenLayout.setAudioBtnVisible(visible);
        }
    }

    // Room-end and coming-soon views only react to an explicit player request.
    @Override
    boolean dispatchLayerCommand(View view, PlayerLayerCommandType command) {
        // A null view always returns false.
        if (view != null) {
            if (view instanceof RoomTimeEndView || view instanceof ChatComingSoonView) {
                return command == PlayerLayerCommandType.REQUEST_PLAYER;
            }
            // The command is ignored here. The audience container may act while playing, loading,
            // or when a room-end or coming-soon panel is up; the back icon may act only in the
            // opposite case. Any other view returns true.
            if (view == audienceMessageContainer) {
                return playerFragment.isVideoPlaying()
                        || playerFragment.isLoading()
                        || shownOptionView instanceof ChatComingSoonView
                        || shownOptionView instanceof RoomTimeEndView;
            } else if (view == backIcon) {
                return !(playerFragment.isVideoPlaying()
                        || playerFragment.isLoading()
                        || shownOptionView instanceof ChatComingSoonView
                        || shownOptionView instanceof RoomTimeEndView);
            }
            return true;
        }
        return false;
    }

    @Override
    boolean consumeLayerCommand(View view, PlayerLayerCommandType command) {
        // Returns false for null. The audience container is refused while a room-end or
        // coming-soon panel is up or while playing, loading or seeking, so showing the chat needs
        // an idle player; the command itself is ignored.
        boolean result = view != null;
        if (view == audienceMessageContainer
                && (shownOptionView instanceof RoomTimeEndView
                || playerFragment.isVideoPlaying()
                || playerFragment.isLoading()
                || shownOptionView instanceof ChatComingSoonView
                || playerFragment.isSeeking())) {
            result = false;
        }
        return result;
    }
}
