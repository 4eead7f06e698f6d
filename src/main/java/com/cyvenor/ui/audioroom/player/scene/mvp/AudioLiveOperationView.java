/*
 * Bottom control bar of an audio live room that shows the anchor's name, avatar and follow button,
 * the share, gift and barrage controls and an inline chat input, and reacts to taps on them. Taps
 * report to AudioLiveReporter, post AudioRoomEvent codes on the event bus, open pages or the share
 * sheet, or go to the presenter (follow) and the play view (full screen, camera). Star, source and
 * config data arrive through setters; checkHiddenIcon then re-hides whatever the config lists. In
 * landscape a dialog stands in for the inline input, and InnerHandler shows the bar and auto-hides
 * it after five seconds.
 */
package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.audioroom.barrage.AudioLiveBarrageInputDialog;
import com.cyvenor.ui.audioroom.barrage.AudioLiveBarrageInputLayout;
import com.cyvenor.ui.audioroom.report.AudioLiveReporter;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;

/**
 * 直播运营控制栏:主要处理横竖屏时的UI判断;并作一些分发处理
 */
public class AudioLiveOperationView extends RelativeLayout implements View.OnClickListener,
        CustomSlideSwitch.OnSwitchChangedListener, com.cyvenor.ui.base.MVPBaseView, AudioLiveBarrageInputLayout.ISoftInputVisibilityChangedListener {
    private CustomSlideSwitch barrageSwitch;
    private MgFrescoImageView giftBtn;
    private MgFrescoImageView followBtn;
    private TextView mName;
    private GlideCircleImageView avatarView;
    private MgFrescoImageView shareBtn;
    private ImageView mFullScreen;
    private RelativeLayout cameraLayout;
    private TextView mTvDefinition;
    private AudioLiveBarrageInputLayout barrageInputLayout;

    private AudioLiveOperationPresenter presenter;
    private AudioLiveBarrageInputDialog barrageInputDialog;
    /**
     * Set only once the views exist and a non-null star is passed; a later null star hides the
     * header views but leaves this value as it was.
     */
    @Nullable
    private StarListEntity.StarEntity actStar;
    private AudioLivePlayView livePlayView;
    @Nullable
    private LiveSourceEntity liveSource;
    @Nullable
    private LiveConfigEntity liveConfig;
    private AudioLiveOperationListener listener;
    /**
     * Starts true, so the first gift tap turns big gifts off.
     */
    private boolean giftEnabled = true;

    /**
     * Inflates with a null parent, so the layout's root element must be this class or the cast
     * fails; callers add the result to their own container.
     */
    public static AudioLiveOperationView create(@NonNull Context context) {
        return (AudioLiveOperationView) LayoutInflater.from(context).inflate(R.layout.live_audio_nav_operation_view, null);
    }

    public AudioLiveOperationView(@NonNull Context context) {
        super(context);
    }

    public AudioLiveOperationView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioLiveOperationView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created with the view, so sendViewState works before inflation finishes, though handled
     * messages then need the inflated input layout.
     */
    private final InnerHandler innerHandler = new InnerHandler(this);

    @Override
    @WithTryCatchRuntime
    protected void onFinishInflate() {
        super.onFinishInflate();
        shareBtn = (MgFrescoImageView) findViewById(R.id.share);
        giftBtn = (MgFrescoImageView) findViewById(R.id.giftbtn);
        barrageSwitch = (CustomSlideSwitch) findViewById(com.rallerel.player.R.id.btnSwitch);
        followBtn = (MgFrescoImageView) findViewById(R.id.follow);
        mName = (TextView) findViewById(com.cyvenor.live.R.id.name);
        avatarView = (GlideCircleImageView) findViewById(R.id.ivAvatar);
        mFullScreen = (ImageView) findViewById(R.id.full_screen);
        barrageInputLayout = (AudioLiveBarrageInputLayout) findViewById(R.id.layout_hotchat_inputview);
        cameraLayout = (RelativeLayout) findViewById(R.id.rlCamera);
        mTvDefinition = (TextView) findViewById(com.cyvenor.live.R.id.tvDefinition);

        shareBtn.setOnClickListener(this);
        followBtn.setOnClickListener(this);
        giftBtn.setOnClickListener(this);
        barrageSwitch.setOnSwitchChangedListener(this);
        mName.setOnClickListener(this);

        avatarView.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        mTvDefinition.setOnClickListener(this);

        // The presenter exists only from here on; getPresenter returns null if called before
        // inflation.
        presenter = new AudioLiveOperationPresenter(this);
        barrageInputLayout.setFullScreen(true);
        barrageInputLayout.disableInput();
        mName.setOnClickListener(this);
        setBarrageBtn();
        // actStar can only be set once mName exists, so it is still null here and this hides the
        // name, follow button and avatar until a star is supplied.
        setStarInfo(actStar);
        // The edit field inside the input layout routes taps here so that in landscape they open
        // the dialog instead.
        barrageInputLayout.findViewById(R.id.edit_liveroom_input_hotchat).setOnClickListener(this);
    }

    @WithTryCatchRuntime
    private void setBarrageBtn() {
        // Four bitmaps are decoded on each call; the order passed is off background, on
        // background, on knob, off knob.
        Resources res = getResources();
        Bitmap offBg = BitmapFactory.decodeResource(res, com.rallerel.player.R.drawable.barrageswitch_off_bg);
        Bitmap onBg = BitmapFactory.decodeResource(res, com.rallerel.player.R.drawable.barrageswitch_on_bg);
        Bitmap onButton = BitmapFactory.decodeResource(res, com.rallerel.player.R.drawable.barrageswitch_on_button);
        Bitmap offButton = BitmapFactory.decodeResource(res, com.rallerel.player.R.drawable.barrageswitch_off_button);
        barrageSwitch.setBitmap(offBg, onBg, onButton, offButton);
    }

    @WithTryCatchRuntime
    public void setStarInfo(@Nullable StarListEntity.StarEntity starInfo) {
        if (barrageInputLayout != null) {
            barrageInputLayout.setActStar(starInfo);
        }

        if (mName != null && avatarView != null) {
            if (starInfo == null) {
                mName.setVisibility(GONE);
                followBtn.setVisibility(GONE);
                avatarView.setVisibility(GONE);
                checkHiddenIcon();
            } else {
                mName.setVisibility(VISIBLE);
                followBtn.setVisibility(VISIBLE);
                avatarView.setVisibility(VISIBLE);

                actStar = starInfo;
                mName.setText(starInfo.nickName);
                ImageLoader.loadAvatar(avatarView, starInfo.photo, R.drawable.icon_default_avatar_70);
                // isFollowed of 1 hides the follow button; any other value shows it.
                setFollowVisble(starInfo.isFollowed != 1);
                checkHiddenIcon();
            }
        } else {
            checkHiddenIcon();
        }
    }

    @WithTryCatchRuntime
    public void callbackLiveSource(@Nullable LiveSourceEntity liveSource) {
        barrageInputLayout.callbackLiveSource(liveSource);
        this.liveSource = liveSource;
    }

    @WithTryCatchRuntime
    public void setLiveConfig(@Nullable LiveConfigEntity liveConfigEntity) {
        this.liveConfig = liveConfigEntity;
        checkHiddenIcon();
    }

    @NonNull
    public AudioLiveOperationPresenter getPresenter() {
        return presenter;
    }

    @WithTryCatchRuntime
    @Override
    public void onClick(View v) {
        // Every tap is ignored until setLivePlayView has been called.
        if (livePlayView != null) {
            int id = v.getId();
            if (id == R.id.share) {
                if (liveSource != null) {
                    AudioLiveReporter.reportShare(liveSource.cameraId, liveSource.activityId);
                }
                if (liveConfig != null && liveConfig.share != null) {
                    ShareInfo shareInfo = new ShareInfo(liveConfig.share.img, liveConfig.share.title, liveConfig.share.url, liveConfig.share.desc);
                    // The share call gets 1 for the display mode when the player is full screen
                    // and 0 otherwise.
                    shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4}).setValue("4");
                    MGShare.goShare(AudioSceneLiveUtils.getActivityFromView(this), shareInfo, livePlayView.isFullScreen() ? 1 : 0, null);
                }
            } else if (id == R.id.follow) {
                if (liveSource != null) {
                    AudioLiveReporter.reportFollow(liveSource.cameraId, liveSource.activityId);
                }
                // Logged-out users are sent to the login route instead of following; the tap still
                // reports a follow first.
                if (!SessionManager.isUserLogined()) {
                    new MGRouter.Builder().create("/mglogin/ImgoLoginActivity")
                            .build()
                            .open(getContext());
                } else {
                    if (null != actStar) {
                        // The presenter answers through callbackFollow.
                        presenter.requestFollow(actStar.uid);
                    }
                }
            } else if (id == R.id.giftbtn) {
                // Example: enabled true becomes false, the closed icon is shown, event 7 is posted
                // with false and the close toast appears.
                giftEnabled = !giftEnabled;
                giftBtn.setImageResource(giftEnabled ? R.drawable.player_shieldgift_default_icon : R.drawable.player_shieldgift_close_icon);
                createBigGiftEvent(giftEnabled);
                if (liveSource != null) {
                    AudioLiveReporter.reportSwitchGift(liveSource.cameraId, liveSource.activityId, giftEnabled);
                }
                ToastUtil.showToastShort(!giftEnabled ? R.string.live_close_gift : R.string.live_open_gift);
            } else if (id == R.id.ivAvatar || id == com.cyvenor.live.R.id.name) {
                if (actStar != null) {
                    FantuanUserHomepageActivity.startHomepageDefault(getContext(), actStar.uid, 1, null);
                }
                if (liveSource != null) {
                    AudioLiveReporter.reportHead(liveSource.cameraId, liveSource.activityId);
                }
            } else if (id == R.id.full_screen) {
                livePlayView.switchFullScreen();
                if (liveSource != null) {
                    AudioLiveReporter.reportFullScreen(liveSource.cameraId, liveSource.activityId);
                }
            } else if (id == R.id.rlCamera) {
                livePlayView.showCamera();
                if (liveSource != null) {
                    AudioLiveReporter.reportNormal(liveSource.cameraId, liveSource.activityId, "8");
                }
            } else if (id == R.id.edit_liveroom_input_hotchat) {
                String chatStr = barrageInputLayout.getInputText();
                // Only in landscape does the inline field hand off to the dialog, carrying over
                // the text typed so far.
                if (isFullScreen() && chatStr != null) {
                    showInputDialog(chatStr);
                }
                if (liveSource != null) {
                    AudioLiveReporter.reportInputClick(liveSource.cameraId, liveSource.activityId);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void showInputDialog(@NonNull String chatStr) {
        // Checked again because chatReplay also calls this.
        if (isFullScreen()) {
            Activity activity = AudioSceneLiveUtils.getActivityFromView(this);
            // The dialog is built once and reused; with no activity behind the view no dialog is
            // made and nothing shows.
            if (barrageInputDialog == null && activity != null) {
                barrageInputDialog = new AudioLiveBarrageInputDialog(activity);
                barrageInputDialog.setSoftInputVisibilityChangedListener(this);
            }
            if (barrageInputDialog != null && !barrageInputDialog.isShowing()) {
                // The dialog receives the current config, source, text, star and the input
                // layout's checked state, so it matches the inline input.
                barrageInputDialog.show(liveConfig, liveSource, chatStr, actStar, barrageInputLayout.isChecked());
            }
        }
    }

    @WithTryCatchRuntime
    private void hideInputDialog() {
        // Copies the dialog's text back into the inline layout before dismissing so the draft
        // survives a rotation or a closed keyboard.
        if (barrageInputDialog != null) {
            String chatStr = barrageInputDialog.getInputText();
            if (barrageInputLayout != null && chatStr != null) {
                barrageInputLayout.setInputText(chatStr);
            }
            barrageInputDialog.onDismiss();
        }
    }

    @WithTryCatchRuntime
    private void createBigGiftEvent(boolean showBigGift) {
        // Event code 7 carries whether big gifts are shown, as a boxed Boolean in obj.
        AudioRoomEvent event = new AudioRoomEvent(7);
        event.obj = showBigGift;
        EventBusManager.notifyCommonEvent(event);
    }

    @WithTryCatchRuntime
    @Override
    public void onSwitchChanged(@Nullable CustomSlideSwitch v, boolean checkState) {
        // The event goes out before the report so listeners react even without a live source.
        createChangeBarrageEvent(checkState);
        if (liveSource != null) {
            AudioLiveReporter.reportSwitchBarrage(liveSource.cameraId, liveSource.activityId, checkState);
        }
        // Only turning barrage off shows a toast.
        if (!checkState) {
            ToastUtil.showToastShort(R.string.live_close_barrage);
        }
    }

    @WithTryCatchRuntime
    public void callbackFollow(boolean follow) {
        if (follow && actStar != null) {
            ToastUtil.showToastShort(R.string.toast_follow_success);
            actStar.isFollowed = 1;
            followBtn.setVisibility(GONE);
        }
    }

    @WithTryCatchRuntime
    public void setLivePlayView(@NonNull AudioLivePlayView livePlayView) {
        this.livePlayView = livePlayView;
    }

    @WithTryCatchRuntime
    public void showInputView(boolean isShow) {
        // In landscape onConfigurationChanged shows this layout; in portrait it is gone.
        barrageInputLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    @WithTryCatchRuntime
    public void showFullView(boolean isShow) {
        // 全屏按钮始终隐藏
        mFullScreen.setVisibility(View.GONE);
    }

    @WithTryCatchRuntime
    public void cleanView() {
        barrageInputLayout.destroyView();
    }

    @WithTryCatchRuntime
    public void chatReplay(@NonNull LiveChatDataEntity entity) {
        if (isFullScreen()) {
            sendViewState(true);
        }
        barrageInputLayout.chatReplay(entity);
        String inputText = barrageInputLayout.getInputText();
        if (isFullScreen() && inputText != null) {
            showInputDialog(inputText);
        }
    }

    public void sendViewState(boolean visibility) {
        // Posts to the main-thread handler, so the visibility change happens after the current
        // call returns.
        innerHandler.sendViewState(visibility);
    }

    /**
     * Runs the show and auto-hide cycle for the bar; each message is handled with the owning view
     * passed as reference.
     */
    static class InnerHandler extends ReferenceHandler<AudioLiveOperationView> {
        private static final int MSG_HIDE = 1;
        private static final int MSG_SHOW = 2;
        private static final int AUTO_HIDE_DELAY_MS = 5000;

        public InnerHandler(AudioLiveOperationView master) {
            super(master);
        }

        /**
         * Dropping any pending hide first keeps only one timer, so repeated shows push the hide
         * back rather than stacking.
         */
        void scheduleAutoHide() {
            removeMessages(MSG_HIDE);
            sendMessageDelayed(obtainMessage(MSG_HIDE), AUTO_HIDE_DELAY_MS);
        }

        void sendViewState(boolean visibility) {
            // Only pending messages of the same kind are removed; a show still followed by its own
            // scheduleAutoHide resets the hide timer.
            int what = visibility ? MSG_SHOW : MSG_HIDE;
            removeMessages(what);
            sendMessage(obtainMessage(what));
        }

        @Override
        @WithTryCatchRuntime
        protected void handleMessageSticky(@NonNull AudioLiveOperationView reference, @NonNull Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    // 输入法未收起时延后再检查
                    if (reference.barrageInputLayout.isSoftInputGone()) {
                        // Example: shown at 0 ms, checked at 5000 ms; if the keyboard is still up
                        // the check repeats at 10000 ms, and so on until it is gone.
                        reference.updateViewState(false);
                    } else {
                        scheduleAutoHide();
                    }
                    break;

                case MSG_SHOW:
                    reference.updateViewState(true);
                    scheduleAutoHide();
                    break;
            }
        }
    }

    private void updateViewState(boolean shown) {
        // The view is set visible for both values of shown; only the listener learns which state
        // applies.
        UserInterfaceHelper.setVisibility(this, VISIBLE);
        checkHiddenIcon();
        // The listener is used without a null check, so setLiveOperationCallback must run before
        // the handler processes any message.
        listener.viewState(shown);
    }

    public void setLiveOperationCallback(@NonNull AudioLiveOperationListener listener) {
        this.listener = listener;
    }

    @Override
    @WithTryCatchRuntime
    public void onSoftInputVisible() {
        // The dialog's bottom margin is reset to zero only in landscape when a dialog exists.
        if (isFullScreen() && barrageInputDialog != null) {
            barrageInputDialog.setBottomMargin(0);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onSoftInputGone() {
        // Closing the keyboard closes the dialog and keeps its text in the inline layout.
        hideInputDialog();
    }

    @Override
    @WithTryCatchRuntime
    protected void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shows the inline input, camera and definition controls; portrait hides them.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        showInputView(isLandscape);
        showFullView(!isLandscape);
        cameraLayout.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        mTvDefinition.setVisibility(!isLandscape ? View.GONE : View.VISIBLE);
        // Runs after the visibility changes above so config rules, such as hiding the camera for
        // "stand", still apply after rotation.
        checkHiddenIcon();
        // Rotation shows the bar and restarts its five-second auto-hide.
        innerHandler.sendViewState(true);
        hideInputDialog();
    }

    @WithTryCatchRuntime
    public boolean isFullScreen() {
        Activity activity = AudioSceneLiveUtils.getActivityFromView(this);
        Context context = activity == null ? getContext() : activity;
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @WithTryCatchRuntime
    public void setTvDefinition(String definitionName) {
        mTvDefinition.setText(definitionName);
    }

    @WithTryCatchRuntime
    private void setFollowVisble(boolean isShow) {
        followBtn.setVisibility(isShow ? VISIBLE : GONE);
    }

    @WithTryCatchRuntime
    private void checkHiddenIcon() {
        if (liveConfig != null && liveConfig.hiddenIcons != null && !liveConfig.hiddenIcons.isEmpty()) {
            for (String icon : liveConfig.hiddenIcons) {
                if (TextUtils.equals(icon, "stand")) {
                    UserInterfaceHelper.setVisibility(cameraLayout, View.GONE);
                }
                if (TextUtils.equals(icon, "share")) {
                    UserInterfaceHelper.setVisibility(shareBtn, View.GONE);
                }
                if (TextUtils.equals(icon, "chat")) {
                    createChangeBarrageEvent(false);
                    barrageSwitch.setVisibility(View.GONE);
                }
                if (TextUtils.equals(icon, "gift")) {
                    createBigGiftEvent(false);
                    giftBtn.setVisibility(View.GONE);
                }
                if (TextUtils.equals(icon, "focus")) {
                    UserInterfaceHelper.setVisibility(followBtn, View.GONE);
                }
                if (TextUtils.equals(icon, "img")) {
                    UserInterfaceHelper.setVisibility(mName, View.GONE);
                    UserInterfaceHelper.setVisibility(avatarView, View.GONE);
                }
            }
            if (barrageInputLayout != null) {
                // The input layout gets the whole config to apply its own hiding rules.
                barrageInputLayout.checkHiddenIcon(liveConfig);
            }
        }
    }

    @WithTryCatchRuntime
    private void createChangeBarrageEvent(boolean checkState) {
        // Event code 4 carries the barrage on or off state as a boxed Boolean in obj.
        AudioRoomEvent audioRoomEvent = new AudioRoomEvent(4);
        audioRoomEvent.obj = checkState;
        EventBusManager.notifyCommonEvent(audioRoomEvent);
    }

    /**
     * Receives whether the bar is in its shown or hidden state each time InnerHandler handles a
     * message.
     */
    public interface AudioLiveOperationListener {
        void viewState(boolean shown);
    }

    @WithTryCatchRuntime
    public void setYellingChecked(boolean isChecked) {
        barrageInputLayout.setYellingChecked(isChecked);
        if (barrageInputDialog != null) {
            barrageInputDialog.setYellingChecked(isChecked);
        }
    }

    @WithTryCatchRuntime
    public void setInputText(String inputText) {
        barrageInputLayout.setInputText(inputText);
        if (barrageInputDialog != null) {
            barrageInputDialog.setInputText(inputText);
        }
    }
}
