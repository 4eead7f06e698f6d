/*
 * Drives the live-room bottom bar, which holds a chat edit field, a gift button and a yelling
 * switch that chooses between normal and paid messages. onFinishInflate wires the views, the
 * listeners and a LiveHotChatPresenter. A send click checks the text, the login and, for yelling,
 * the balance, then hands the message to the presenter, whose callbackSendMsg reports the result,
 * echoes the message and posts bus events. Orientation changes and the full-screen flag set the
 * light or dark styling and the visibility, and a stored LiveConfigEntity can hide parts of the
 * bar. A weakly held soft-input watcher feeds keyboard visibility into mSoftInputGone and an
 * optional outside listener.
 */
package com.cyvenor.ui.liveroom.barrage;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.CustomSlideSwitch;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.report.LiveRoomReporter;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.detail.mvp.LiveHotChatView;
import com.cyvenor.ui.liveroom.detail.mvp.LiveHotChatPresenter;
import com.cyvenor.ui.liveroom.manager.LiveBalanceManager;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.widget.SoftInputWatcher;

import java.lang.ref.WeakReference;

public class LiveBarrageInputLayout extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
        CustomSlideSwitch.OnSwitchChangedListener, LiveHotChatView {

    /**
     * Delay in milliseconds before the posted show-keyboard and hide-keyboard runnables run.
     */
    private static final int DELAY_MS = 250;
    /**
     * Preference key read by applyShake; the millisecond timestamp stored under it limits the gift
     * shake to at most one start per day.
     */
    private static final String SHAKE_TIME_KEY = "live_hot_chat_show_shake_time";

    /**
     * Package-private because the touch listener and the inner runnables reach it directly.
     */
    EditText mEditInput;

    private ImageView mSendIcon;
    private LinearLayout mRlGift;

    private CustomSlideSwitch mYellingSwitch;

    /**
     * Starts true, and only the soft-input watcher callbacks change it; if no activity is found at
     * inflation, it never changes.
     */
    private boolean mSoftInputGone = true;

    /**
     * Stored by setFullScreen only; applyPortrait, applyLandscape, applyChatReplay and
     * applyHiddenIcons read it to decide visibility.
     */
    private boolean mIsFullScreen = false;

    /**
     * When set, a gift click stops the shake and posts event 5, and self-echoed chat entries name
     * this star as their target.
     */
    @Nullable
    private StarListEntity.StarEntity mActStar;
    @Nullable
    private LiveSourceEntity mLiveSource;
    @Nullable
    private LiveHotChatPresenter mChatPresenter;
    @Nullable
    private ISoftInputVisibilityChangedListener mSoftInputListener;
    @Nullable
    private SoftInputWatcher mSoftInputWatcher;

    /**
     * Infinite rotation on the gift button; it stays null until applyShake passes its daily gate.
     */
    private ObjectAnimator mShakeAnimator;

    /**
     * Stops a second insufficient-balance dialog from stacking while one is open; the dialog's
     * cancel and dismiss listeners reset it.
     */
    boolean mIsBalanceDialogShown = false;

    /**
     * Last non-null config passed to checkHiddenIcon, kept so that focus and orientation changes
     * can hide the same icons again.
     */
    @Nullable
    private LiveConfigEntity mLiveConfig;

    /**
     * Compared in applyConfiguration so that the keyboard is hidden only on a real rotation, not
     * on other configuration changes.
     */
    private int mLastOrientation;

    /**
     * The first onSwitchChanged call posts nothing and clears this flag; every later call posts
     * event 22.
     */
    private boolean mInitialSwitch = true;

    public LiveBarrageInputLayout(Context context) {
        super(context);
    }

    public LiveBarrageInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveBarrageInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @WithTryCatchRuntime
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRlGift = (LinearLayout) findViewById(R.id.rl_liveroom_gift);
        mEditInput = (EditText) findViewById(R.id.edit_liveroom_input_hotchat);
        mYellingSwitch = (CustomSlideSwitch) findViewById(R.id.rl_switch_yelling);
        mSendIcon = (ImageView) findViewById(R.id.comment_send_icon_unuse);
        mRlGift.setOnClickListener(this);
        mSendIcon.setOnClickListener(this);
        mYellingSwitch.setOnSwitchChangedListener(this);

        setEditInput();
        setYellingUI(true);

        // The presenter gets this layout as its LiveHotChatView and reports send results back
        // through callbackSendMsg.
        mChatPresenter = new LiveHotChatPresenter(this);
        mYellingSwitch.setChecked(false);
        // Seeds the orientation baseline that applyConfiguration compares against.
        mLastOrientation = getContext().getResources().getConfiguration().orientation;
    }

    /**
     * Runs after the field initialisers, so mEditTouchListener is already built when it is
     * attached here.
     */
    private void setupListeners() {
        mEditInput.setOnClickListener(this);
        mEditInput.setOnFocusChangeListener(this);
        // Removing before adding keeps a single text-watcher registration, even if this runs more
        // than once.
        mEditInput.removeTextChangedListener(this);
        mEditInput.addTextChangedListener(this);
        mEditInput.setOnTouchListener(mEditTouchListener);

        //注册软键盘高度变化监听回调
        Activity activity = SceneLiveUtils.getActivityFromView(this);
        // With no host activity no watcher is created, so keyboard visibility is never tracked and
        // releaseListeners has nothing to detach.
        if (activity != null) {
            // Watches the activity's content root; the watcher holds this layout through a weak
            // reference.
            mSoftInputWatcher = new InnerOnSoftInputVisibilityChangedListener(this, activity.findViewById(android.R.id.content));
            mSoftInputWatcher.attach();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @WithTryCatchRuntime
    private void setEditInput() {
        setupListeners();
    }

    /**
     * Decodes four bitmaps on every call: light assets when normal is true, dark ones otherwise.
     * In dark mode both backgrounds use the same drawable.
     */
    private static final void setSwitchBitmaps(LiveBarrageInputLayout layout, boolean normal) {
        final Resources resources = layout.getResources();
        final Bitmap cheapBackDrawable = BitmapFactory.decodeResource(resources, normal ? R.drawable.liveroom_call_normal_bg : R.drawable.liveroom_call_selected_darkbg);
        final Bitmap expensiveBackDrawable = BitmapFactory.decodeResource(resources, normal ? R.drawable.liveroom_call_selected_bg : R.drawable.liveroom_call_selected_darkbg);
        final Bitmap cheapThumbDrawable = BitmapFactory.decodeResource(resources, normal ? R.drawable.liveroom_call_selected : R.drawable.live_full_propaganda_selected);
        final Bitmap expensiveThumbDrawable = BitmapFactory.decodeResource(resources, normal ? R.drawable.liveroom_call_normal : R.drawable.live_full_propaganda_normal);
        layout.mYellingSwitch.setBitmap(cheapBackDrawable, expensiveBackDrawable, cheapThumbDrawable, expensiveThumbDrawable);
    }

    @WithTryCatchRuntime
    private void setYellingUI(boolean normal) {
        setSwitchBitmaps(this, normal);
    }

    /**
     * Removes only the text watcher and the keyboard watcher; the click, focus and touch listeners
     * stay attached.
     */
    private static final void releaseListeners(LiveBarrageInputLayout layout) {
        layout.mEditInput.removeTextChangedListener(layout);
        if (layout.mSoftInputWatcher != null) {
            layout.mSoftInputWatcher.detach();
        }
    }

    /**
     * Teardown entry point for the owner; it also ends any running gift shake.
     */
    @WithTryCatchRuntime
    public void destroyView() {
        releaseListeners(this);
        stopShakeAnimator();
    }

    /**
     * Routes clicks by view id; the three ids are the gift button, the edit field and the send
     * icon.
     */
    private static final void handleClick(LiveBarrageInputLayout layout, View view) {
        final int id = view.getId();
        if (id == R.id.rl_liveroom_gift) {
            // Reporting needs a live source, while the shake stop and event 5 happen only when a
            // star is set; either can happen without the other.
            if (layout.mLiveSource != null) {
                LiveRoomReporter.reportGift(layout.mLiveSource.cameraId, layout.mLiveSource.activityId);
            }
            if (layout.mActStar != null) {
                layout.stopShakeAnimator();
                EventBusManager.notifyCommonEvent(new LiveRoomEvent(5));
            }
        } else if (id == R.id.edit_liveroom_input_hotchat) {
            // Gaining focus fires onFocusChange, which swaps the gift button for the send icon.
            layout.mEditInput.requestFocus();
        } else if (id == R.id.comment_send_icon_unuse) {
            // Checks run in this order: length, blank text, keyboard hide, login, source, then
            // balance for yelling.
            String inputMsg = layout.mEditInput.getText().toString();

            // Text whose SceneLiveUtils.getMsgLength is over 150 is rejected with a toast and
            // stays in the field.
            if (!TextUtils.isEmpty(inputMsg) && (SceneLiveUtils.getMsgLength(inputMsg) > 150)) {
                ToastUtil.showToastShort(layout.getContext().getString(R.string.live_send_msg_count));
            } else {
                //空文本
                if (layout.isEmptyText(inputMsg)) {
                    ToastUtil.showToastShort(layout.getContext().getString(R.string.noah_notice_input_empty));
                    return;
                }

                // The hide is queued before the login check, so the keyboard also closes when the
                // user is sent to the login screen.
                layout.hideInputIme();

                if (!SessionManager.isUserLogined()) {
                    new MGRouter.Builder().create("/mglogin/ImgoLoginActivity").build().open(layout.getContext());
                    return;
                }

                // Without a live source the message is silently dropped and the text stays in the
                // field.
                if (layout.mLiveSource == null || TextUtils.isEmpty(inputMsg)) {
                    return;
                }

                if (layout.mYellingSwitch.isChecked()) {
                    // A balance below 20 opens the recharge dialog and keeps the text; a balance
                    // of exactly 20 goes through.
                    if (LiveBalanceManager.getInstance().getBalance() < 20) {
                        layout.showBalanceDialog();
                        return;
                    }
                    if (layout.mChatPresenter != null) {
                        layout.mChatPresenter.sendYellingMsg(layout.mLiveSource.chatFlag, layout.mLiveSource.chatKey,
                                inputMsg, layout.mLiveSource.cameraId, layout.mLiveSource.activityId);
                    }
                    // The field is cleared right after handing off, before the result arrives; the
                    // presenter returns the content through callbackSendMsg.
                    layout.mEditInput.setText("");
                } else {
                    if (layout.mChatPresenter != null) {
                        layout.mChatPresenter.sendNormalMsg(layout.mLiveSource.chatFlag, layout.mLiveSource.chatKey,
                                inputMsg, layout.mLiveSource.cameraId, layout.mLiveSource.activityId);
                    }
                    layout.mEditInput.setText("");
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        handleClick(this, v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each edit refreshes the send icon's enabled state.
     */
    @Override
    public void afterTextChanged(Editable s) {
        textChanged();
    }

    /**
     * Enables the icon for any non-empty text, including text of only spaces, which the send path
     * rejects later.
     */
    private static final void refreshSendIcon(LiveBarrageInputLayout layout) {
        if (layout.mEditInput != null && layout.mEditInput.getText() != null) {
            int inputLen = layout.mEditInput.getText().toString().length();
            layout.mSendIcon.setEnabled(inputLen != 0);
        } else {
            layout.mSendIcon.setEnabled(false);
        }
    }

    @WithTryCatchRuntime
    private void textChanged() {
        refreshSendIcon(this);
    }

    /**
     * Syncs the send icon first, then swaps gift and send visibility by focus, and finally applies
     * the stored hidden-icon config again, so a hidden gift button is not shown again when focus
     * is lost.
     */
    private static final void applyInputState(LiveBarrageInputLayout layout, View view, boolean hasFocus) {
        layout.textChanged();
        if (hasFocus) {
            layout.mRlGift.setVisibility(GONE);
            layout.mSendIcon.setVisibility(VISIBLE);
        } else {
            layout.mRlGift.setVisibility(VISIBLE);
            layout.mSendIcon.setVisibility(GONE);
        }
        layout.checkHiddenIcon(layout.mLiveConfig);
    }

    @Override
    @WithTryCatchRuntime
    public void onFocusChange(View v, boolean hasFocus) {
        applyInputState(this, v, hasFocus);
    }


    /**
     * Presenter callback after a send attempt; content is the text that was sent.
     */
    @Override
    @WithTryCatchRuntime
    public void callbackSendMsg(boolean yelling, boolean success, @Nullable String content) {
        reportAndNotifySend(this, yelling, success, content);
    }

    /**
     * Reports only when a live source exists, with "1" for success and "2" for failure; yelling
     * also passes "20" on success and "0" on failure. The toast, the local echo and the clear
     * event depend only on success.
     */
    private static final void reportAndNotifySend(LiveBarrageInputLayout layout, boolean yelling, boolean success,
                                                  String content) {
        if (layout.mLiveSource != null) {
            if (yelling) {
                LiveRoomReporter.reportSendYelling(layout.mLiveSource.cameraId, layout.mLiveSource.activityId, success ? "1" : "2", success ? "20" : "0");
            } else {
                LiveRoomReporter.reportSendChat(layout.mLiveSource.cameraId, layout.mLiveSource.activityId, success ? "1" : "2");
            }
        }

        if (success) {
            ToastUtil.showToastShort(R.string.toast_commentsuccess_str);
            layout.createSelfChat(content);
            // Event 23 with an empty string is sent after a successful send.
            layout.sendSetInputEvent("");
        }
    }

    /**
     * Event 23 carries text as its obj; orientation handlers use it to pass on the current draft,
     * and the success path uses it with "".
     */
    private static final void postSetInputEvent(LiveBarrageInputLayout layout, String content) {
        LiveRoomEvent event = new LiveRoomEvent(23);
        event.obj = content;
        EventBusManager.notifyCommonEvent(event);
    }

    @WithTryCatchRuntime
    private void sendSetInputEvent(@Nullable String content) {
        postSetInputEvent(this, content);
    }

    /**
     * The entry type comes from the switch state when the callback arrives: 4 if checked, 1 if
     * not. If there is no logged-in user info, createEntity returns null and event 20 is still
     * posted with a null obj.
     */
    private static final void postSelfChat(LiveBarrageInputLayout layout, String content) {
        if (content == null || TextUtils.isEmpty(content)) {
            return;
        }
        final int type = layout.mYellingSwitch.isChecked() ? 4 : 1;
        final LiveChatDataEntity entity = layout.createLiveChatEntity(type, content);
        LiveRoomEvent event = new LiveRoomEvent(20);
        event.obj = entity;
        EventBusManager.notifyCommonEvent(event);
    }

    @WithTryCatchRuntime
    private void createSelfChat(@Nullable String content) {
        postSelfChat(this, content);
    }

    /**
     * 软键盘是否为隐藏状态
     *
     * @return true 软键盘隐藏
     */
    public boolean isSoftInputGone() {
        return mSoftInputGone;
    }

    /**
     * A null star turns off the gift-click event and leaves the echo target fields as empty
     * strings.
     */
    public void setActStar(@Nullable StarListEntity.StarEntity mActStar) {
        this.mActStar = mActStar;
    }

    /**
     * Both sending and reporting need this source; while it is null, send clicks do nothing after
     * the login check.
     */
    public void callbackLiveSource(@Nullable LiveSourceEntity source) {
        mLiveSource = source;
    }

    /**
     * Called through the weak watcher when the keyboard appears; it updates the flag before
     * telling the outside listener.
     */
    private static final void onSoftInputShown(LiveBarrageInputLayout layout) {
        layout.mSoftInputGone = false;
        if (layout.mSoftInputListener != null) {
            layout.mSoftInputListener.onSoftInputVisible();
        }
    }

    @WithTryCatchRuntime
    private void onSoftInputVisible() {
        onSoftInputShown(this);
    }

    /**
     * Clearing focus here makes applyInputState bring the gift button back when the keyboard
     * closes.
     */
    private static final void onSoftInputHidden(LiveBarrageInputLayout layout) {
        layout.mSoftInputGone = true;
        layout.mEditInput.clearFocus();
        if (layout.mSoftInputListener != null) {
            layout.mSoftInputListener.onSoftInputGone();
        }
    }

    @WithTryCatchRuntime
    private void onSoftInputGone() {
        onSoftInputHidden(this);
    }

    /**
     * event.obj is the new checked state, boxed as a Boolean.
     */
    @Override
    public void onSwitchChanged(@NonNull CustomSlideSwitch view, boolean checked) {
        if (!mInitialSwitch) {
            LiveRoomEvent event = new LiveRoomEvent(22);
            event.obj = checked;
            EventBusManager.notifyCommonEvent(event);
        }
        mInitialSwitch = false;
    }


    /**
     * The keyboard is hidden only when the orientation value really changed, but focus is cleared
     * on any configuration change. Hidden icons are applied again last, because the portrait and
     * landscape handlers set the layout visible and would otherwise undo a config-driven GONE.
     */
    private static final void applyConfiguration(LiveBarrageInputLayout layout, Configuration newConfig) {
        if (layout.mLastOrientation != newConfig.orientation) {
            layout.hideInputIme();
        }
        layout.mLastOrientation = newConfig.orientation;
        layout.mEditInput.clearFocus();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layout.onLandScape();
        } else {
            layout.onPortrait();
        }
        layout.checkHiddenIcon(layout.mLiveConfig);
    }

    @Override
    @WithTryCatchRuntime
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyConfiguration(this, newConfig);
    }

    /**
     * In portrait the bar shows only when not in full screen; in full screen it is hidden and its
     * draft is posted through event 23.
     */
    private static final void applyPortrait(LiveBarrageInputLayout layout) {
        layout.setYellingUI(true);
        layout.updateEditInput(true);
        layout.updateGift(true);
        layout.setVisibility(layout.mIsFullScreen ? GONE : VISIBLE);
        if (layout.mIsFullScreen) {
            layout.sendSetInputEvent(layout.mEditInput.getText().toString());
        }
    }

    @WithTryCatchRuntime
    public void onPortrait() {
        applyPortrait(this);
    }

    /**
     * The reverse of portrait: it shows only in full screen. Out of full screen it hides and posts
     * its draft. In full screen the width is 82% of the longer screen side, for example 1920 ×
     * 0.82 = 1574.4, which becomes 1574 px.
     */
    private static final void applyLandscape(LiveBarrageInputLayout layout) {
        layout.setYellingUI(false);
        layout.updateEditInput(false);
        layout.updateGift(false);
        layout.setVisibility(layout.mIsFullScreen ? VISIBLE : GONE);
        if (!layout.mIsFullScreen) {
            layout.sendSetInputEvent(layout.mEditInput.getText().toString());
        }
        if (layout.mIsFullScreen) {
            int width = Math.max(ScreenUtil.getScreenWidth(layout.getContext()), ScreenUtil.getScreenHeight(layout.getContext()));
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = (int) (width * 0.82f);
            layout.setLayoutParams(params);
        }
    }

    @WithTryCatchRuntime
    public void onLandScape() {
        applyLandscape(this);
    }

    /**
     * A true value gives the light background with gray hint and primary text; false gives the
     * dark background with white hint and text.
     */
    private static final void applyEditBackground(LiveBarrageInputLayout layout, boolean normal) {
        if (normal) {
            layout.mEditInput.setBackgroundResource(R.drawable.shape_liveroom_input_hotchat);
            layout.mEditInput.setHintTextColor(layout.getResources().getColor(com.cyvenor.live.R.color.base_middle_gray));
            layout.mEditInput.setTextColor(layout.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_primary));
        } else {
            layout.mEditInput.setBackgroundResource(R.drawable.shape_liveroom_input_hotchat_dark);
            layout.mEditInput.setHintTextColor(layout.getResources().getColor(com.cyvenor.live.R.color.white));
            layout.mEditInput.setTextColor(layout.getResources().getColor(com.cyvenor.live.R.color.white));
        }
    }

    @WithTryCatchRuntime
    private void updateEditInput(boolean normal) {
        applyEditBackground(this, normal);
    }

    private static final void applyGiftBackground(LiveBarrageInputLayout layout, boolean normal) {
        if (normal) {
            layout.mRlGift.setBackgroundResource(R.drawable.shape_liveroom_input_hotchat);
        } else {
            layout.mRlGift.setBackgroundResource(R.drawable.shape_liveroom_input_hotchat_dark);
        }
    }

    @WithTryCatchRuntime
    private void updateGift(boolean normal) {
        applyGiftBackground(this, normal);
    }

    /**
     * Each call posts a new runnable and pending ones are not removed, so repeated calls each hide
     * the keyboard after 250 ms.
     */
    private static final void scheduleHideIme(LiveBarrageInputLayout layout) {
        layout.postDelayed(layout.new HideImeRunnable(), DELAY_MS);
    }

    @WithTryCatchRuntime
    public void hideInputIme() {
        scheduleHideIme(this);
    }

    /**
     * Uses this view's window token, so the layout has to be attached for the hide to take effect.
     */
    private static final void hideSoftKeyboard(LiveBarrageInputLayout layout) {
        InputMethodManager imm = (InputMethodManager) BaseApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(layout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same hide as hideInputIme, but done at once instead of after DELAY_MS.
     */
    @WithTryCatchRuntime
    public void immediatelyHideInputIme() {
        hideSoftKeyboard(this);
    }

    /**
     * Posted with the same 250 ms delay; the runnable also makes the layout visible and focusable
     * before asking for the keyboard.
     */
    private static final void scheduleShowIme(LiveBarrageInputLayout layout) {
        layout.postDelayed(layout.new ShowImeRunnable(), DELAY_MS);
    }

    @WithTryCatchRuntime
    public void showInputIme() {
        scheduleShowIme(this);
    }

    private static final void applyChatReplay(LiveBarrageInputLayout layout, LiveChatDataEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.nickname)) {
            return;
        }
        String content = "@" + entity.nickname + " ";
        layout.mEditInput.setText(content);
        layout.mEditInput.setSelection(content.length());

        // The keyboard opens only when orientation and the full-screen flag agree (landscape with
        // full screen, or portrait without), which are the states where the portrait and landscape
        // handlers show this bar.
        if ((layout.isFullScreen() && layout.mIsFullScreen) || (!layout.isFullScreen() && !layout.mIsFullScreen)) {
            layout.showInputIme();
        }
    }

    @WithTryCatchRuntime
    public void chatReplay(@Nullable LiveChatDataEntity entity) {
        applyChatReplay(this, entity);
    }

    @WithTryCatchRuntime
    private void hideGift() {
        hideGiftView(this);
    }

    private static final void hideGiftView(LiveBarrageInputLayout layout) {
        layout.mRlGift.setVisibility(GONE);
    }

    @WithTryCatchRuntime
    private void hideInput() {
        hideInputViews(this);
    }

    /**
     * INVISIBLE keeps the space taken by the field and switch, while the gift button is set GONE
     * and collapses.
     */
    private static final void hideInputViews(LiveBarrageInputLayout layout) {
        layout.mEditInput.setVisibility(INVISIBLE);
        layout.mYellingSwitch.setVisibility(INVISIBLE);
    }

    @WithTryCatchRuntime
    private void hideSwithYelling() {
        hideSwitchView(this);
    }

    private static final void hideSwitchView(LiveBarrageInputLayout layout) {
        layout.mYellingSwitch.setVisibility(GONE);
    }

    /**
     * A null entity returns early and keeps the earlier stored config. Known tags are "chat",
     * "gift" and "hanhua"; nothing hidden here is shown again if a later config leaves a tag out.
     * Outside full screen, the whole bar collapses when neither the field nor the gift button is
     * visible.
     */
    private static final void applyHiddenIcons(LiveBarrageInputLayout layout, LiveConfigEntity entity) {
        if (entity == null) {
            return;
        }
        layout.mLiveConfig = entity;
        if (entity.hiddenIcons != null && !entity.hiddenIcons.isEmpty()) {
            for (String type : entity.hiddenIcons) {
                if (TextUtils.equals(type, "chat")) {
                    layout.hideInput();
                }
                if (TextUtils.equals(type, "gift")) {
                    layout.hideGift();
                }
                if (TextUtils.equals(type, "hanhua")) {
                    layout.hideSwithYelling();
                }
            }
        }
        if (layout.mEditInput.getVisibility() != View.VISIBLE && layout.mRlGift.getVisibility() != View.VISIBLE && !layout.mIsFullScreen) {
            layout.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    public void checkHiddenIcon(@Nullable LiveConfigEntity entity) {
        applyHiddenIcons(this, entity);
    }

    /**
     * Returns null when there is no session user or the content is empty. With no star, the target
     * fields become empty strings, and the count is always 1.
     */
    private static final LiveChatDataEntity createEntity(LiveBarrageInputLayout layout, int type, String content) {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(content)) {
            return null;
        }

        LiveChatDataEntity entity = new LiveChatDataEntity();
        entity.nickname = userInfo.nickname;
        entity.uuid = userInfo.uuid;
        entity.avatar = userInfo.getAvatar();
        entity.type = type;
        entity.tip = content;

        entity.barrageContent = content;

        if (layout.mActStar != null) {
            entity.targetUuid = layout.mActStar.uid;
            entity.leadNick = layout.mActStar.nickName;
        } else {
            entity.targetUuid = "";
            entity.leadNick = "";
        }

        entity.count = 1L;

        return entity;
    }

    @WithTryCatchRuntime
    private LiveChatDataEntity createLiveChatEntity(int type, @NonNull String content) {
        return createEntity(this, type, content);
    }

    /**
     * Skips the dialog when there is no activity, the activity is finishing, or a dialog is
     * already up. Both buttons only dismiss, and the cancel and dismiss listeners clear the guard
     * flag.
     */
    private static final void showNotEnoughGoldDialog(final LiveBarrageInputLayout layout) {
        Activity context = SceneLiveUtils.getActivityFromView(layout);
        if (context == null || context.isFinishing() || layout.mIsBalanceDialogShown) {
            return;
        }
        layout.mIsBalanceDialogShown = true;
        final CommonExceptionDialog commonDialog = new CommonExceptionDialog(context);
        commonDialog.setExceptionContent(context.getString(R.string.tips_not_gold_tosay)).setRightButton(R.string.confirm_recharge).setLeftButton(com.rallerel.base.R.string.cancel)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                    @Override
                    public void onLeftButtonClicked() {
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClicked() {
                        commonDialog.dismiss();
                    }
                }).build();
        commonDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                layout.mIsBalanceDialogShown = false;
            }
        });
        commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                layout.mIsBalanceDialogShown = false;
            }
        });
    }

    @WithTryCatchRuntime
    private void showBalanceDialog() {
        showNotEnoughGoldDialog(this);
    }

    /**
     * The hint follows the switch: the hot-chat hint when checked, the plain send hint otherwise.
     */
    private static final void applyYellingChecked(LiveBarrageInputLayout layout, boolean check) {
        layout.mYellingSwitch.setChecked(check);
        layout.mEditInput.setHint(check ? R.string.live_hotchat_edit_hint : R.string.live_send_text_hint);
    }

    @WithTryCatchRuntime
    public void setYellingChecked(boolean check) {
        applyYellingChecked(this, check);
    }

    /**
     * Only spaces and newline characters are stripped, so tabs or other whitespace still count as
     * content.
     */
    private static final boolean checkEmptyText(LiveBarrageInputLayout layout, String text) {
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.replaceAll(" ", "").replaceAll("\n", ""));
    }

    @WithTryCatchRuntime
    private boolean isEmptyText(@NonNull String text) {
        return checkEmptyText(this, text);
    }

    /**
     * Returns whether the orientation is landscape, using the activity's resources when one is
     * found and the view context otherwise.
     */
    private static final boolean checkLandscape(LiveBarrageInputLayout layout) {
        Context context = SceneLiveUtils.getActivityFromView(layout);
        if (context == null) {
            context = layout.getContext();
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @WithTryCatchRuntime
    private boolean isFullScreen() {
        return checkLandscape(this);
    }

    /**
     * Stores the flag only; visibility and width change the next time onPortrait or onLandScape
     * runs.
     */
    private static final void applyFullScreen(LiveBarrageInputLayout layout, boolean fullScreen) {
        layout.mIsFullScreen = fullScreen;
    }

    @WithTryCatchRuntime
    public void setFullScreen(boolean fullScreen) {
        applyFullScreen(this, fullScreen);
    }

    /**
     * Puts the caret at the end of the new text, or at 0 when the text is empty.
     */
    private static final void applySetInputText(LiveBarrageInputLayout layout, String text) {
        layout.mEditInput.setText(text);
        if (TextUtils.isEmpty(text)) {
            layout.mEditInput.setSelection(0);
        } else {
            layout.mEditInput.setSelection(text.length());
        }
    }

    @WithTryCatchRuntime
    public void setInputText(@NonNull String text) {
        applySetInputText(this, text);
    }

    private static final String readInputText(LiveBarrageInputLayout layout) {
        return layout.mEditInput.getText().toString();
    }

    @Nullable
    @WithTryCatchRuntime
    public String getInputText() {
        return readInputText(this);
    }

    /**
     * After this, touches no longer refocus the field, because mEditTouchListener acts only while
     * it is focusable; ShowImeRunnable turns focusability back on.
     */
    private static final void disableEditInput(LiveBarrageInputLayout layout) {
        layout.mEditInput.setFocusable(false);
        layout.mEditInput.setFocusableInTouchMode(false);
    }

    @WithTryCatchRuntime
    public void disableInput() {
        disableEditInput(this);
    }

    private static final void applySoftInputListener(LiveBarrageInputLayout layout, ISoftInputVisibilityChangedListener softInputVisibilityChangedListener) {
        layout.mSoftInputListener = softInputVisibilityChangedListener;
    }

    @WithTryCatchRuntime
    public void setSoftInputVisibilityChangedListener(@Nullable ISoftInputVisibilityChangedListener softInputVisibilityChangedListener) {
        applySoftInputListener(this, softInputVisibilityChangedListener);
    }

    private static final boolean readYellingChecked(LiveBarrageInputLayout layout) {
        return layout.mYellingSwitch.isChecked();
    }

    @WithTryCatchRuntime
    public boolean isChecked() {
        return readYellingChecked(this);
    }

    /**
     * The gate divides elapsed milliseconds by one day with integer math, so a shake 23 hours ago
     * gives 0 and skips, while the default 0L always passes. The swing sits in the first 10% of
     * each cycle of duration + repeatDuration, which repeats forever; for example 1000 + 9000
     * gives a 1000 ms wobble, then 9000 ms still.
     */
    private static final void applyShake(LiveBarrageInputLayout layout, float shakeDegrees, long duration, long repeatDuration) {
        if (layout.mRlGift != null) {
            Long lastTime = PreferencesUtil.getLong(SHAKE_TIME_KEY, 0L);
            long now = System.currentTimeMillis();
            if ((now - lastTime) / (1000 * 60 * 60 * 24) >= 1) {
                PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0.0f, 0), Keyframe.ofFloat(0.01f, -shakeDegrees), Keyframe.ofFloat(0.015f, shakeDegrees),
                        Keyframe.ofFloat(0.02f, -shakeDegrees), Keyframe.ofFloat(0.025f, shakeDegrees), Keyframe.ofFloat(0.03f, -shakeDegrees),
                        Keyframe.ofFloat(0.035f, shakeDegrees), Keyframe.ofFloat(0.04f, -shakeDegrees), Keyframe.ofFloat(0.045f, shakeDegrees),
                        Keyframe.ofFloat(0.05f, -shakeDegrees), Keyframe.ofFloat(0.055f, shakeDegrees), Keyframe.ofFloat(0.06f, -shakeDegrees),
                        Keyframe.ofFloat(0.065f, shakeDegrees), Keyframe.ofFloat(0.07f, -shakeDegrees), Keyframe.ofFloat(0.075f, shakeDegrees),
                        Keyframe.ofFloat(0.08f, -shakeDegrees), Keyframe.ofFloat(0.085f, shakeDegrees), Keyframe.ofFloat(0.09f, -shakeDegrees),
                        Keyframe.ofFloat(0.095f, shakeDegrees), Keyframe.ofFloat(0.1f, 0), Keyframe.ofFloat(1.0f, 0));
                layout.mShakeAnimator = ObjectAnimator.ofPropertyValuesHolder(layout.mRlGift, pvhRotation);
                layout.mShakeAnimator.setDuration(duration + repeatDuration);
                layout.mShakeAnimator.setRepeatCount(-1);
                layout.mShakeAnimator.setRepeatMode(ValueAnimator.RESTART);
                layout.mShakeAnimator.start();
            }
        }
    }

    @WithTryCatchRuntime
    public void shakeGiftIcon(float shakeDegrees, long duration, long repeatDuration) {
        applyShake(this, shakeDegrees, duration, repeatDuration);
    }

    /**
     * end() jumps to the final keyframe, so the gift button is left at rotation 0.
     */
    private static final void endShake(LiveBarrageInputLayout layout) {
        if (layout.mShakeAnimator != null) {
            layout.mShakeAnimator.end();
        }
    }

    @WithTryCatchRuntime
    public void stopShakeAnimator() {
        endShake(this);
    }

    /**
     * Optional outside listener that the layout calls after updating mSoftInputGone.
     */
    public interface ISoftInputVisibilityChangedListener {
        void onSoftInputVisible();

        void onSoftInputGone();
    }

    /**
     * Holds the layout weakly so the watcher does not keep it alive; once the layout is collected,
     * callbacks do nothing.
     */
    static class InnerOnSoftInputVisibilityChangedListener extends SoftInputWatcher {
        private final WeakReference<LiveBarrageInputLayout> mWeakReference;

        InnerOnSoftInputVisibilityChangedListener(@NonNull LiveBarrageInputLayout layout, View rootView) {
            super(rootView);
            mWeakReference = new WeakReference<>(layout);
        }

        private static final void notifyVisible(InnerOnSoftInputVisibilityChangedListener listener) {
            LiveBarrageInputLayout layout = listener.mWeakReference.get();
            if (layout != null) {
                layout.onSoftInputVisible();
            }
        }

        @Override
        @WithTryCatchRuntime
        protected void onSoftInputVisible() {
            notifyVisible(this);
        }


        private static final void notifyGone(InnerOnSoftInputVisibilityChangedListener listener) {
            LiveBarrageInputLayout layout = listener.mWeakReference.get();
            if (layout != null) {
                layout.onSoftInputGone();
            }
        }

        @Override
        @WithTryCatchRuntime
        protected void onSoftInputGone() {
            notifyGone(this);
        }
    }

    /**
     * Acts only on ACTION_UP while the field is focusable, and returns false so the EditText still
     * handles the touch itself.
     */
    private OnTouchListener mEditTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mEditInput.isFocusable() && MotionEvent.ACTION_UP == event.getAction()) {
                mEditInput.setFocusable(true);
                mEditInput.setFocusableInTouchMode(true);
                mEditInput.requestFocus();
                mEditInput.setCursorVisible(true);
            }
            return false;
        }
    };

    private class HideImeRunnable implements Runnable {
        @Override
        public void run() {
            hideSoftKeyboard(LiveBarrageInputLayout.this);
        }
    }

    /**
     * The layout is made visible first so the field can take focus, and focusability is turned
     * back on in case disableInput ran; SHOW_IMPLICIT then asks for the keyboard.
     */
    private class ShowImeRunnable implements Runnable {
        @Override
        public void run() {
            if (getVisibility() == GONE) {
                setVisibility(View.VISIBLE);
            }
            // 定位输入框
            mEditInput.setFocusable(true);
            mEditInput.setFocusableInTouchMode(true);
            mEditInput.requestFocus();

            // 弹出键盘
            InputMethodManager imm = (InputMethodManager) BaseApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mEditInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

}
