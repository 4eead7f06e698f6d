/*
 * Drives the operation bar laid over a live-room player. Once inflated it binds its child
 * controls, sends each tap to sharing, following, gift and barrage toggles, the star's homepage,
 * full screen, camera or definition, and reports most taps with the current source's ids. Star,
 * source and config data are pushed in through setters, and the config's hiddenIcons list is
 * applied again after every state change so hidden controls stay hidden. Showing and hiding run
 * through InnerHandler: a show message makes the bar visible and queues a hide 5 seconds later.
 * setLivePlayView must be called before taps do anything, and setLiveOperationCallback must be
 * called before the first visibility message is handled.
 */
package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.ReferenceHandler;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CustomSlideSwitch;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.base.MVPBaseView;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.barrage.LiveBarrageInputDialog;
import com.cyvenor.ui.liveroom.barrage.LiveBarrageInputLayout;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.report.LiveRoomReporter;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;

/**
 * 直播间操作条
 */
public class LiveOperationView extends RelativeLayout
        implements View.OnClickListener, CustomSlideSwitch.OnSwitchChangedListener,
        MVPBaseView, LiveBarrageInputLayout.ISoftInputVisibilityChangedListener {

    /**
     * Owns the show/hide timer; it is given this view and hands it back to handleMessageSticky
     * when a message arrives.
     */
    private final InnerHandler innerHandler = new InnerHandler(this);

    private MgFrescoImageView shareButton;
    private MgFrescoImageView giftButton;
    private MgFrescoImageView followButton;
    private GlideCircleImageView avatarView;
    private TextView mName;
    private TextView mTvDefinition;
    private ImageView mFullScreen;

    private LiveBarrageInputLayout barrageInputLayout;
    private CustomSlideSwitch barrageSwitch;
    private RelativeLayout cameraLayout;

    private LiveBarrageInputDialog barrageInputDialog;

    /**
     * Config, source and star stay null until they are pushed in; onClick and checkHiddenIcon
     * check for null before reading them.
     */
    @Nullable
    private LiveConfigEntity liveConfigEntity;
    @Nullable
    private LiveSourceEntity liveSourceEntity;
    @Nullable
    private StarListEntity.StarEntity starEntity;

    /**
     * Current gift display state, flipped on each gift tap; it starts true, so the first tap turns
     * gifts off.
     */
    private boolean giftOpen = true;

    /**
     * Null until setLivePlayView is called; until then onClick ignores every tap.
     */
    private LivePlayView livePlayView;
    private LiveOperationPresenter presenter;

    /**
     * updateViewState calls this without a null check, so it must be set before any visibility
     * message is handled.
     */
    private LiveOperationCallback operationCallback;

    public LiveOperationView(@NonNull Context context) {
        super(context);
    }

    public LiveOperationView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveOperationView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflating with a null root means the layout's root must be a LiveOperationView, and its XML
     * layout params only take effect once the caller adds it to a parent.
     */
    public static LiveOperationView inflateView(@NonNull Context context) {
        return (LiveOperationView) LayoutInflater.from(context).inflate(R.layout.live_nav_operation_view, null);
    }

    /**
     * Binds the child views, registers this view as click and switch listener, creates the
     * presenter, then applies the initial state; the views must exist before setStarInfo and
     * setBarrageBtn run.
     */
    @WithTryCatchRuntime
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 关联控件
        shareButton = (MgFrescoImageView) findViewById(R.id.share);
        giftButton = (MgFrescoImageView) findViewById(R.id.giftbtn);
        barrageSwitch = (CustomSlideSwitch) findViewById(com.rallerel.player.R.id.btnSwitch);
        followButton = (MgFrescoImageView) findViewById(R.id.follow);
        mName = (TextView) findViewById(com.cyvenor.live.R.id.name);
        avatarView = (GlideCircleImageView) findViewById(R.id.ivAvatar);
        mFullScreen = (ImageView) findViewById(R.id.full_screen);
        barrageInputLayout = (LiveBarrageInputLayout) findViewById(R.id.layout_hotchat_inputview);
        cameraLayout = (RelativeLayout) findViewById(R.id.rlCamera);
        mTvDefinition = (TextView) findViewById(com.cyvenor.live.R.id.tvDefinition);

        // 注入监听
        shareButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        barrageSwitch.setOnSwitchChangedListener(this);

        mName.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        mTvDefinition.setOnClickListener(this);

        // 初始化控件
        presenter = new LiveOperationPresenter(this);

        barrageInputLayout.setFullScreen(true); // 输入框固定为全屏模式
        barrageInputLayout.disableInput();
        mName.setOnClickListener(this);

        setBarrageBtn();
        // starEntity is only stored once the views are bound, so it is still null here; this call
        // hides name, follow button and avatar until a star is pushed.
        setStarInfo(starEntity);
        // Taps on the inline edit field reach the last branch of onClick, which opens the input
        // dialog in landscape.
        barrageInputLayout.findViewById(R.id.edit_liveroom_input_hotchat).setOnClickListener(this);
    }

    /**
     * Decodes four switch drawables and hands them to the barrage switch in the order setBitmap
     * expects.
     */
    @WithTryCatchRuntime
    private void setBarrageBtn() {
        Resources resources = getResources();
        Bitmap backgroundOn = BitmapFactory.decodeResource(resources, com.rallerel.player.R.drawable.barrageswitch_off_bg);
        Bitmap buttonOn = BitmapFactory.decodeResource(resources, com.rallerel.player.R.drawable.barrageswitch_on_bg);
        Bitmap buttonOff = BitmapFactory.decodeResource(resources, com.rallerel.player.R.drawable.barrageswitch_on_button);
        Bitmap backgroundOff = BitmapFactory.decodeResource(resources, com.rallerel.player.R.drawable.barrageswitch_off_button);
        barrageSwitch.setBitmap(backgroundOn, buttonOn, buttonOff, backgroundOff);
    }

    /**
     * Always passes the star to the input layout, then shows or hides name, follow button and
     * avatar; the stored starEntity is only replaced by a non-null star.
     */
    @WithTryCatchRuntime
    public void setStarInfo(@Nullable StarListEntity.StarEntity starInfo) {
        if (barrageInputLayout != null) {
            barrageInputLayout.setActStar(starInfo);
        }

        // If the views are not bound yet, only the input layout receives the star and nothing is
        // stored.
        if (mName != null && avatarView != null) { // 根据明星信息，设置关注相关的显示隐藏及头像昵称
            if (starInfo == null) {
                mName.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);

                checkHiddenIcon();
            } else {
                mName.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                this.starEntity = starInfo;

                mName.setText(starInfo.nickName);
                ImageLoader.loadAvatar(avatarView, starInfo.photo, R.drawable.icon_default_avatar_70);

                // Only isFollowed == 1 hides the follow button; 0 or any other value shows it.
                // checkHiddenIcon runs last so a "focus" or "img" entry overrides the visibility
                // just set.
                setFollowVisble(starInfo.isFollowed != 1);
                checkHiddenIcon();
            }
        } else {
            checkHiddenIcon();
        }
    }

    /**
     * Keeps the source for report ids and for the input dialog, after forwarding it to the input
     * layout.
     */
    @WithTryCatchRuntime
    public void callbackLiveSource(@Nullable LiveSourceEntity source) {
        barrageInputLayout.callbackLiveSource(source);
        this.liveSourceEntity = source;
    }

    /**
     * Stores the config, which also feeds sharing and the input dialog, and applies its hidden
     * icons at once.
     */
    @WithTryCatchRuntime
    public void setLiveConfig(@Nullable LiveConfigEntity config) {
        this.liveConfigEntity = config;

        checkHiddenIcon();
    }

    @NonNull
    public LiveOperationPresenter getPresenter() {
        return presenter;
    }

    /**
     * Dispatches on the clicked view's id; each branch reports with the source's cameraId and
     * activityId only when a source has been pushed.
     */
    @WithTryCatchRuntime
    @Override
    public void onClick(View v) {
        // livePlayView为空时不处理点击
        if (livePlayView == null) {
            return;
        }

        final int i = v.getId();
        if (i == R.id.share) {
            if (liveSourceEntity != null) {
                LiveRoomReporter.reportShare(liveSourceEntity.cameraId, liveSourceEntity.activityId);
            }

            // 点击分享
            if (liveConfigEntity != null && liveConfigEntity.share != null) {
                // Sharing needs the config's share block; without it the tap is only reported. The
                // player's full-screen state selects the 1 or 0 argument.
                ShareInfo info = new ShareInfo(liveConfigEntity.share.img, liveConfigEntity.share.title,
                        liveConfigEntity.share.url, liveConfigEntity.share.desc);
                info.setTypeList(new int[]{0, 1, 2, 3, 4}).setValue("4");
                MGShare.goShare(SceneLiveUtils.getActivityFromView(LiveOperationView.this), info, livePlayView.isFullScreen() ? 1 : 0, null);
            }
        } else if (i == R.id.follow) {
            if (liveSourceEntity != null) {
                LiveRoomReporter.reportFollow(liveSourceEntity.cameraId, liveSourceEntity.activityId);
            }

            // 点击关注
            if (!SessionManager.isUserLogined()) {
                // A logged-out user is sent to the login route and no follow is requested; a
                // logged-in user with a star gets a presenter request whose result comes back
                // through callbackFollow.
                new MGRouter.Builder().create("/mglogin/ImgoLoginActivity").build().open(getContext());
            } else if (starEntity != null) {
                presenter.requestFollow(starEntity.uid);
            }
        } else if (i == R.id.giftbtn) {
            // 点击礼物
            giftOpen = !giftOpen;
            // Each tap flips giftOpen; for example, true becomes false, which shows the close
            // icon, broadcasts false, reports it and shows the live_close_gift toast.
            giftButton.setImageResource(giftOpen ? R.drawable.player_shieldgift_default_icon : R.drawable.player_shieldgift_close_icon);

            createBigGiftEvent(giftOpen);

            if (liveSourceEntity != null) {
                LiveRoomReporter.reportSwitchGift(liveSourceEntity.cameraId, liveSourceEntity.activityId, giftOpen);
            }
            ToastUtil.showToastShort(giftOpen ? R.string.live_open_gift : R.string.live_close_gift);
        } else if (i == R.id.ivAvatar || i == com.cyvenor.live.R.id.name) {
            // 点击头像、昵称
            if (starEntity != null) {
                // Avatar and name share this branch; with no star only the report runs.
                FantuanUserHomepageActivity.startHomepageDefault(getContext(), starEntity.uid, 1, null);
            }

            if (liveSourceEntity != null) {
                LiveRoomReporter.reportHead(liveSourceEntity.cameraId, liveSourceEntity.activityId);
            }
        } else if (i == R.id.full_screen) {
            // 点击切换全屏
            livePlayView.switchFullScreen();

            if (liveSourceEntity != null) {
                LiveRoomReporter.reportFullScreen(liveSourceEntity.cameraId, liveSourceEntity.activityId);
            }
        } else if (i == R.id.rlCamera) {
            // 点击切换摄像头按钮
            livePlayView.showCamera();

            if (liveSourceEntity != null) {
                LiveRoomReporter.reportNormal(liveSourceEntity.cameraId, liveSourceEntity.activityId, "8");
            }
        } else if (i == com.cyvenor.live.R.id.tvDefinition) {
            // 点击切换清晰度
            livePlayView.showDefinition(true);
        } else if (i == R.id.edit_liveroom_input_hotchat) {
            // 点输入框，弹出输入弹框
            String inputText = barrageInputLayout.getInputText();
            // In portrait the tap does nothing; showInputDialog also needs non-null text.
            if (isFullScreen() && inputText != null) showInputDialog(inputText);
        }
    }

    /**
     * Creates the dialog lazily once an Activity can be found and reuses it afterwards; its
     * keyboard listener is set at creation so onSoftInputVisible and onSoftInputGone receive its
     * events.
     */
    @WithTryCatchRuntime
    private void showInputDialog(@NonNull String chatStr) {
        if (isFullScreen()) { // 只有全屏状态下才打开输入弹框
            final Activity activity = SceneLiveUtils.getActivityFromView(LiveOperationView.this);
            if (barrageInputDialog == null && activity != null) {
                barrageInputDialog = new LiveBarrageInputDialog(activity);
                // 监听弹框的键盘是否显示
                barrageInputDialog.setSoftInputVisibilityChangedListener(this);
            }

            // show runs only when the dialog exists and is not already showing, so text is not
            // pushed again into an open dialog.
            if (barrageInputDialog == null || !barrageInputDialog.isShowing()) {
                if (barrageInputDialog != null) {
                    barrageInputDialog.show(liveConfigEntity, liveSourceEntity, chatStr, starEntity, barrageInputLayout.isChecked());
                }
            }
        }
    }

    /**
     * Copies the dialog's text back into the inline layout before dismissing, so text typed in the
     * dialog survives when it closes on keyboard loss or rotation.
     */
    @WithTryCatchRuntime
    private void hideInputDialog() {
        if (barrageInputDialog != null) {
            final String dialogContent = barrageInputDialog.getInputText();
            if (barrageInputLayout != null && dialogContent != null) {
                barrageInputLayout.setInputText(dialogContent); // 输入框内容同步弹框的内容
            }

            // 调用Dismiss，回调处理
            barrageInputDialog.onDismiss();
        }
    }

    /**
     * Broadcasts the new barrage state and reports it; only turning it off shows a toast.
     */
    @WithTryCatchRuntime
    @Override
    public void onSwitchChanged(@Nullable CustomSlideSwitch slider, boolean checkState) {
        // 点击弹幕开关
        createChangeBarrageEvent(checkState);

        if (liveSourceEntity != null) {
            LiveRoomReporter.reportSwitchBarrage(liveSourceEntity.cameraId, liveSourceEntity.activityId, checkState);
        }
        if (!checkState) {
            ToastUtil.showToastShort(R.string.live_close_barrage);
        }
    }

    /**
     * A failed request or a missing star changes nothing; on success isFollowed is set to 1, so a
     * later setStarInfo with the same entity keeps the button hidden.
     */
    @WithTryCatchRuntime
    public void callbackFollow(boolean followSuccess) {
        if (followSuccess && starEntity != null) {
            ToastUtil.showToastShort(R.string.toast_follow_success);
            starEntity.isFollowed = 1;
            followButton.setVisibility(GONE);
        }
    }

    @WithTryCatchRuntime
    public void setLivePlayView(@NonNull LivePlayView livePlayView) {
        this.livePlayView = livePlayView;
    }

    @WithTryCatchRuntime
    public void showInputView(boolean show) {
        barrageInputLayout.setVisibility(show ? VISIBLE : GONE);
    }

    @WithTryCatchRuntime
    public void showFullView(boolean show) {
        mFullScreen.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Teardown is left to the input layout.
     */
    @WithTryCatchRuntime
    public void cleanView() {
        barrageInputLayout.destroyView();
    }

    /**
     * In landscape, sends a show message first, which restarts the 5 second hide timer. The echo
     * runs before reading the text, so the dialog opens with the echoed message.
     */
    @WithTryCatchRuntime
    public void chatReplay(@NonNull LiveChatDataEntity chatEntity) {
        if (isFullScreen()) scheduleVisibility(true); // 全屏下，重新定时控件的显隐
        barrageInputLayout.chatReplay(chatEntity); // 聊天消息回显到输入框

        // 回显的同时，也调起输入弹框
        final String dialogContent = barrageInputLayout.getInputText();
        if (isFullScreen() && dialogContent != null) showInputDialog(dialogContent);
    }

    /**
     * true shows the bar and queues a hide 5 seconds later; false queues an immediate hide, which
     * is postponed while the keyboard is up.
     */
    public void scheduleVisibility(boolean show) {
        this.innerHandler.sendVisibilityMessage(show);
    }

    /**
     * Runs on the handler; hidden icons are applied again after the visibility change, then the
     * callback learns the new state.
     */
    private void updateViewState(boolean show) {
        setVisibility(show ? VISIBLE : GONE);

        checkHiddenIcon();
        operationCallback.viewState(show);
    }

    public void setLiveOperationCallback(@NonNull LiveOperationCallback operationCallback) {
        this.operationCallback = operationCallback;
    }

    @WithTryCatchRuntime
    @Override
    public void onSoftInputVisible() {
        if (isFullScreen() && barrageInputDialog != null) {
            barrageInputDialog.setBottomMargin(0);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onSoftInputGone() {
        hideInputDialog();
    }

    /**
     * Landscape shows the inline input, camera and definition controls and hides the full-screen
     * button; portrait does the reverse. Hidden icons are applied afterwards so config entries
     * win, a show message restarts the hide timer, and any open dialog closes with its text synced
     * back.
     */
    @WithTryCatchRuntime
    @Override
    protected void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        updateNameLength(isLandscape);

        showInputView(isLandscape);
        showFullView(!isLandscape);
        cameraLayout.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        mTvDefinition.setVisibility(isLandscape ? View.VISIBLE : View.GONE);

        checkHiddenIcon();

        // 切换屏幕后，直接显示控件
        innerHandler.sendVisibilityMessage(true);

        hideInputDialog();
    }

    /**
     * The name filter is 20 characters in landscape and 10 in portrait; setting the text again
     * applies the new filter, so a 15-character nickname shows in full in landscape and is cut to
     * its first 10 characters in portrait.
     */
    private void updateNameLength(boolean isLandscape) {
        if (mName != null) {
            if (isLandscape) {
                mName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else {
                mName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            }

            if (starEntity != null) mName.setText(starEntity.nickName);
        }
    }

    /**
     * Full screen here means the landscape orientation of the host Activity's resources, falling
     * back to the view's context when no Activity is found; it does not ask the player.
     */
    @WithTryCatchRuntime
    public boolean isFullScreen() {
        final Context context = SceneLiveUtils.getActivityFromView(this);
        return (context == null ? getContext() : context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @WithTryCatchRuntime
    public void setTvDefinition(String definitionName) {
        mTvDefinition.setText(definitionName);
    }

    // ----------------------
    // private methods
    // ----------------------

    @WithTryCatchRuntime
    private void setFollowVisble(boolean visible) {
        followButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Each entry hides one group of controls; entries match independently, so unknown strings are
     * ignored and duplicates are harmless. This only hides controls and never shows them again,
     * and "chat" and "gift" also broadcast their feature as off.
     */
    @WithTryCatchRuntime
    private void checkHiddenIcon() { // 设置控件隐藏显示
        //防止空指针
        if (liveConfigEntity == null || liveConfigEntity.hiddenIcons == null || liveConfigEntity.hiddenIcons.isEmpty()) {
            return;
        }

        for (String str : liveConfigEntity.hiddenIcons) {
            if (TextUtils.equals(str, "stand")) { //画面
                UserInterfaceHelper.setVisibility(cameraLayout, View.GONE);
            }
            if (TextUtils.equals(str, "share")) { //分享
                UserInterfaceHelper.setVisibility(shareButton, View.GONE);
            }
            if (TextUtils.equals(str, "chat")) { //弹幕
                createChangeBarrageEvent(false);
                barrageSwitch.setVisibility(View.GONE);
            }
            if (TextUtils.equals(str, "gift")) { //礼物
                createBigGiftEvent(false);
                giftButton.setVisibility(View.GONE);
            }
            if (TextUtils.equals(str, "focus")) { //关注
                UserInterfaceHelper.setVisibility(followButton, View.GONE);
            }
            if (TextUtils.equals(str, "img")) { //明星信息
                UserInterfaceHelper.setVisibility(mName, View.GONE);
                UserInterfaceHelper.setVisibility(avatarView, View.GONE);
            }
        }

        if (barrageInputLayout != null) {
            barrageInputLayout.checkHiddenIcon(liveConfigEntity);
        }
    }

    /**
     * Shared by the switch listener and the "chat" rule; the boolean travels as the event's obj.
     */
    @WithTryCatchRuntime
    private void createChangeBarrageEvent(boolean checkState) {
        final LiveRoomEvent event = new LiveRoomEvent(4);
        event.obj = checkState;
        EventBusManager.notifyCommonEvent(event);
    }

    /**
     * Shared by the gift button and the "gift" rule; the boolean travels as the event's obj.
     */
    @WithTryCatchRuntime
    private void createBigGiftEvent(boolean showBigGift) {
        final LiveRoomEvent event = new LiveRoomEvent(7);
        event.obj = showBigGift;
        EventBusManager.notifyCommonEvent(event);
    }

    /**
     * Keeps the inline layout and the dialog in step; the dialog is only updated once it has been
     * created.
     */
    @WithTryCatchRuntime
    public void setYellingChecked(boolean check) {
        barrageInputLayout.setYellingChecked(check);
        if (barrageInputDialog != null) barrageInputDialog.setYellingChecked(check);
    }

    /**
     * Same sync as setYellingChecked, for the input text.
     */
    @WithTryCatchRuntime
    public void setInputText(String text) {
        barrageInputLayout.setInputText(text);
        if (barrageInputDialog != null) barrageInputDialog.setInputText(text);
    }

    // ----------------------
    // inner class
    // ----------------------

    public interface LiveOperationCallback {
        /**
         * Called from updateViewState after each handled show or hide.
         */
        void viewState(boolean show);
    }

    static class InnerHandler extends ReferenceHandler<LiveOperationView> {
        /**
         * Delay in milliseconds between a show and its automatic hide, and between postponed hide
         * attempts.
         */
        private final static int HIDE_DELAY_MS = 5 * 1000;//5秒影藏

        private final static int MSG_HIDE = 0x01;
        private final static int MSG_SHOW = 0x02;

        public InnerHandler(LiveOperationView view) {
            super(view);
        }

        /**
         * Removing any pending hide first keeps at most one delayed hide queued; for example, a
         * show at 0 s queues a hide at 5 s, and another show at 3 s moves it to 8 s.
         */
        void scheduleHide() {
            removeMessages(MSG_HIDE);
            sendMessageDelayed(Message.obtain(this, MSG_HIDE), HIDE_DELAY_MS);
        }

        /**
         * Only pending messages of the same kind are removed; a show does not cancel a queued hide
         * directly, but handling the show calls scheduleHide, which does.
         */
        void sendVisibilityMessage(boolean visibility) {
            final int msgId = visibility ? MSG_SHOW : MSG_HIDE;
            removeMessages(msgId);
            sendMessage(Message.obtain(this, msgId));
        }

        @WithTryCatchRuntime
        @Override
        protected void handleMessageSticky(@NonNull LiveOperationView reference, @NonNull Message msg) {
            // A show makes the bar visible and starts a fresh hide countdown.
            switch (msg.what) {
                case MSG_SHOW:
                    reference.updateViewState(true);
                    scheduleHide();
                    break;
                case MSG_HIDE:
                    // Hiding is postponed while the input layout cannot auto-hide; the hide is
                    // queued again every 5 seconds until the keyboard is gone, so the bar stays
                    // up during input.
                    if (reference.barrageInputLayout.isSoftInputGone()) {
                        reference.updateViewState(false);
                    } else {
                        scheduleHide();
                    }
                    break;
            }
        }
    }
}
