/*
 * Builds and drives the full-screen chat overlay: a message list, a text send button that opens an
 * edit dialog, and a hold-to-talk audio button. Typed text from ChatFullScreenEditDialog and
 * finished recordings both become MsgList.MsgInfo objects passed to MsgController.sendMsg. Scroll
 * events flow from InnerChatScrollChange into scrollIdle and lastIdleTime, which isScrollIdle and
 * isScrollEnd read back. Several methods run through LibTryCatchRuntimeAspect: each builds a
 * JoinPoint from a static part and wraps its arguments in an AroundClosure. The closure then
 * reaches a static worker through a wrapper that reports exceptions unless the build is overseas
 * or on the debug channel.
 */
package com.cyvenor.ui.player.chatroom.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PermissionUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.player.chatroom.controller.MsgController;
import com.cyvenor.ui.player.chatroom.data.MsgList;
import com.cyvenor.ui.player.chatroom.detail.adapter.ChatRoomMsgAdapter;
import com.cyvenor.ui.player.chatroom.detail.adapter.ChatRoomMsgFullScreenAdapter;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.event.ChatFullScreenClickEvent;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

/**
 * @description: 全屏主界面
 */
public class ChatFullScreenLayout implements CommonRecyclerAdapter.OnItemClickListener {

    private MGRecyclerView recyclerView;
    private ImageView textSendButton;
    private ImageView audioButton;
    private RelativeLayout recordLayout;
    private RelativeLayout recordQuitLayout;
    private ImgoPlayer videoPlayer;
    /**
     * The same LinearLayoutManagerWrapper instance that setupRecyclerView installs on
     * recyclerView; checkScrollEnd asks it for the last fully visible position.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Package-visible because TextSendClickListener and CertificationButtonListener build dialogs
     * with it. checkAndRequestAudioRecordPermission casts it to Activity, so it must be an
     * Activity whenever the record permission is still missing.
     */
    Context mContext;
    private MsgList msgList;
    private ChatRoomMsgFullScreenAdapter msgAdapter;
    private MsgController msgController;
    /**
     * Path of the recording for the current press, fetched on ACTION_DOWN. It is set to null on
     * cancel, on a too-short clip and on onRecordLimit; an empty value on ACTION_UP is treated as
     * a failed recording.
     */
    private String filePath;
    /**
     * Created at most once by initEditDialog, shown by TextSendClickListener and dismissed by
     * destroy.
     */
    ChatFullScreenEditDialog editDialog;
    /**
     * Set from the send button's tag each time the edit dialog opens; triggerSend is the method
     * here that puts a message into that tag.
     */
    MsgList.MsgInfo selectedMsg;
    private ChatRoomMsgAdapter.OnMsgActionListener msgItemListener;
    /**
     * Read only at send time through setStar, so changing it affects later messages and leaves
     * messages already sent unchanged.
     */
    private boolean starMode;
    private ImageView micImage;
    /**
     * The only message code MicHandler acts on. updateMicStatus reposts it every 100 ms while the
     * mic image is showing.
     */
    private static final int MIC_UPDATE_WHAT = 1;
    /**
     * Handler's no-argument constructor binds to the calling thread's Looper, so the layout has to
     * be constructed on a thread that has one, normally the main thread.
     */
    public MicHandler micHandler;
    private View rootView;
    /**
     * 记录按下时的坐标
     */
    private float downX = 0.0f;
    /**
     * 记录移动中坐标
     */
    private float moveX = 0.0f;
    /**
     * Y coordinates paired with downX and moveX. A gesture counts as a cancel once either axis
     * moves more than 100 pixels.
     */
    private float downY = 0.0f;
    private float moveY = 0.0f;
    /**
     * 当前滑动状态
     */
    private boolean scrollIdle = true;
    /**
     * Wall-clock milliseconds of the latest switch to SCROLL_STATE_IDLE. It stays 0 until the
     * first scroll settles, so canScrollIdle sees a very large interval and reports idle before
     * the user ever scrolls.
     */
    private long lastIdleTime;

    public ChatFullScreenLayout(Context context, MsgList msgList, ChatRoomMsgAdapter.OnMsgActionListener msgItemListener) {
        this.mContext = context;
        this.msgList = msgList;
        this.msgItemListener = msgItemListener;

        // init must run before setupRecyclerView, which reads recyclerView. micHandler is created
        // last, and the touch and record callbacks that use it only run later.
        init();
        setupRecyclerView();
        micHandler = new MicHandler(this);
    }

    public void init() {
        // Inflated with no parent, so the host has to attach getRootView() itself.
        rootView = View.inflate(mContext, R.layout.layout_chat_fullscreen, null);
        recyclerView = rootView.findViewById(R.id.rvMsgList);
        // The listener holds this layout only through a WeakReference, so registering it does not
        // keep the layout alive.
        recyclerView.addOnScrollListener(new InnerChatScrollChange(this));
        textSendButton = rootView.findViewById(R.id.ivTextSend);
        audioButton = rootView.findViewById(R.id.ivAudio);
        recordLayout = rootView.findViewById(R.id.rlRecord);
        micImage = rootView.findViewById(R.id.ivRecord);
        recordQuitLayout = rootView.findViewById(R.id.rlRecordQuit);
        initEditDialog();

        // Every tap, real or triggered through triggerSend, goes through TextSendClickListener. It
        // chooses between the login page, the certification prompt and the edit dialog.
        textSendButton.setOnClickListener(new TextSendClickListener(this));
        audioButton.setOnTouchListener(audioTouchListener);
    }

    public void setStarMode(boolean starMode) {
        this.starMode = starMode;
    }

    /**
     * 触发发送气泡
     *
     * @param info
     */
    public void triggerSend(MsgList.MsgInfo info) {
        // The tag carries the message to TextSendClickListener.handleSendClick, which reads it
        // back with view.getTag() as selectedMsg. Tagging must happen before performClick, because
        // the click runs synchronously.
        if (textSendButton != null) {
            textSendButton.setTag(info);
            textSendButton.performClick();
        }
    }

    public void setAudioBtnVisible(boolean visible) {
    }

    private void initEditDialog() {
        // The dialog is built once and reused. The show listener raises the soft keyboard every
        // time the dialog appears.
        if (editDialog == null) {
            editDialog = new ChatFullScreenEditDialog(mContext);
            editDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    editDialog.showSoftInput();
                }
            });
        }
        // Set outside the null check, so repeated calls re-attach the same editDialogListener.
        editDialog.setSendListener(editDialogListener);
    }

    public void setMsgController(MsgController msgController) {
        this.msgController = msgController;
    }

    @TargetApi(23)
    private boolean checkAndRequestAudioRecordPermission() {
        boolean rst = false;
        if (PermissionUtils.isGranted(mContext, Manifest.permission.RECORD_AUDIO)) {
            rst = true;
        } else {
            ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 4128);
        }
        return rst;
    }

    private void setupRecyclerView() {
        msgAdapter = new ChatRoomMsgFullScreenAdapter(mContext, msgList, msgItemListener);
        msgAdapter.setOnItemClickListener(this);
        // A vertical list in natural order, so the newest message at the adapter's last index
        // shows at the bottom.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        this.layoutManager = layoutManager;
        recyclerView.setAdapter(msgAdapter);

        // With change animations off, updated rows redraw in place instead of cross-fading. This
        // only applies when the default SimpleItemAnimator is in use.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    public View getRootView() {
        return rootView;
    }


    /**
     * Entry point reached from UpdateAdapterClosure.run. The generic JoinPoint is the same object,
     * passed on as a ProceedingJoinPoint.
     */
    static final void callNotifyAdapterChanged(ChatFullScreenLayout layout, JoinPoint jp) {
        aroundNotifyAdapterChanged(layout, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * 切面包装：海外版和debug渠道直接执行，其余渠道捕获异常并上报
     */
    private static final Object aroundNotifyAdapterChanged(ChatFullScreenLayout layout, JoinPoint jp,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJp) {
        // The return value is null because the worker is void. On the reporting branch a thrown
        // error is logged and reported, and the caller returns normally.
        if (AppBaseInfoUtil.isOverSea()) {
            notifyAdapterChanged(layout, proceedingJp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            notifyAdapterChanged(layout, proceedingJp);
        } else {
            try {
                notifyAdapterChanged(layout, proceedingJp);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void notifyAdapterChanged(ChatFullScreenLayout layout, JoinPoint jp) {
        // Skips silently before the view is inflated or when no adapter is set.
        if (layout.rootView != null && layout.recyclerView != null) {
            RecyclerView.Adapter adapter = layout.recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // Refreshes the whole list and jumps to the last row: with 20 messages it scrolls
                // to position 19.
                layout.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @WithTryCatchRuntime
    public void updateAdapter() {
        try {
            JoinPoint jp = Factory.makeJP(updateAdapterJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, jp};
            aspect.excuteWithTryCatch(new UpdateAdapterClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything that escapes the aspect is rethrown as-is through rethrowUnchecked, without
            // wrapping.
            throw rethrowUnchecked(throwable);
        }
    }

    static final void callPostMsgEvent(ChatFullScreenLayout layout, View view, int position, JoinPoint jp) {
        aroundPostMsgEvent(layout, view, position, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object aroundPostMsgEvent(ChatFullScreenLayout layout, View view, int position, JoinPoint jp,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJp) {
        if (AppBaseInfoUtil.isOverSea()) {
            postMsgEvent(layout, view, position, proceedingJp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            postMsgEvent(layout, view, position, proceedingJp);
        } else {
            try {
                postMsgEvent(layout, view, position, proceedingJp);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void postMsgEvent(ChatFullScreenLayout layout, View view, int position, JoinPoint jp) {
        // The view and position are ignored: a tap on any row posts one ChatFullScreenClickEvent
        // to ChatMessageBus.
        ChatMessageBus.getInstance().post(new ChatFullScreenClickEvent());
    }

    @Override
    @WithTryCatchRuntime
    public void onItemClick(View view, int position) {
        try {
            JoinPoint jp = Factory.makeJP(onItemClickJoinPoint, this, this, view, Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, view, Conversions.intObject(position), jp};
            aspect.excuteWithTryCatch(new ItemClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private ChatFullScreenEditDialog.SendListener editDialogListener = new ChatFullScreenEditDialog.SendListener() {
        @Override
        public void onSend(String text) {
            // Blank input is rejected with a toast and never reaches the controller.
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showToastShort(mContext.getString(R.string.noah_notice_input_empty));
                return;
            }
            UserInfo info = SessionManager.getInstance().getUserInfo();
            // With no session user the message cannot carry a sender identity, so it is dropped
            // with a failure toast.
            if (info == null) {
                ToastUtil.showToastShort(mContext.getResources().getString(R.string.chat_send_failed));
                return;
            }
            MsgList.MsgInfo msgInfo = new MsgList.MsgInfo();
            // mt 0 marks a text message; the audio path below uses mt 1. Here the sender uuid
            // comes from the session user, while the audio path takes AppBaseInfoUtil.getUUId().
            msgInfo.mt = 0;
            msgInfo.c = text;
            msgInfo.uuid = info.uuid;
            msgInfo.a = info.getAvatar();
            msgInfo.n = info.nickname;
            msgInfo.setStar(starMode);
            // Until setMsgController is called, a sent message is built and then discarded without
            // a toast.
            if (msgController != null) {
                msgController.sendMsg(msgInfo, false);
            }
        }
    };

    private void updateMicStatus() {
        // The polling loop ends here when the mic image is hidden. No new message is posted, so
        // the handler goes quiet until onRecordStart posts again.
        if (micImage.getVisibility() == View.GONE) {
            return;
        }
        double maxAmplitude = ChatRoomHelper.getInstance().getMaxAmplitude();
        // A value of -1 from ChatRoomHelper also ends the loop without rescheduling.
        if (maxAmplitude == -1) {
            return;
        }
        if (maxAmplitude > 1) {
            // The amplitude is converted to decibels and placed in 10 dB bands. For example, an
            // amplitude of 1000 gives 20 * 3 = 60 dB; that fails the < 60 test and passes < 70, so
            // wave3 is shown. Amplitudes of 1 or below leave the icon unchanged.
            double db = 20 * Math.log10(maxAmplitude);
            if (db < 50) {
                micImage.setImageResource(R.drawable.icon_voice_wave1);
            } else if (db < 60) {
                micImage.setImageResource(R.drawable.icon_voice_wave2);
            } else if (db < 70) {
                micImage.setImageResource(R.drawable.icon_voice_wave3);
            } else if (db < 80) {
                micImage.setImageResource(R.drawable.icon_voice_wave4);
            } else {
                micImage.setImageResource(R.drawable.icon_voice_wave5);
            }
        }
        // The next update is scheduled 100 ms later, even when the icon did not change.
        micHandler.sendEmptyMessageDelayed(MIC_UPDATE_WHAT, 100);
    }

    private View.OnTouchListener audioTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every handled case returns true, so the view keeps receiving the rest of the
            // gesture. Only a failed permission or login check on ACTION_DOWN returns false.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Permission is checked before login, so a user without the grant sees the
                    // system request first.
                    if (!checkAndRequestAudioRecordPermission()) {
                        return false;
                    }
                    if (!LoginUtil.checkLogin(mContext)) {
                        return false;
                    }

                    downX = event.getX();
                    downY = event.getY();
                    //初始为正常区域
                    recordLayout.setVisibility(View.VISIBLE);
                    recordQuitLayout.setVisibility(View.GONE);
                    // The record callback is registered before the file path is fetched, so
                    // onRecordStart can start mic polling for this press.
                    ChatRoomHelper.getInstance().setRecordListener(getRecordCallback());
                    filePath = ChatRoomHelper.getInstance().getRecordFilePath();
                    // The video is muted while recording. The CANCEL and UP branches set the
                    // volume back to 1.
                    if (videoPlayer != null) {
                        videoPlayer.setVolume(0);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A system-cancelled gesture discards the recording and resets every
                    // coordinate, the same as a drag-out cancel.
                    recordLayout.setVisibility(View.GONE);
                    recordQuitLayout.setVisibility(View.GONE);
                    ChatRoomHelper.getInstance().deleteRecordFile(filePath);
                    filePath = null;
                    downX = 0.0f;
                    moveX = 0.0f;
                    downY = 0.0f;
                    moveY = 0.0f;
                    if (videoPlayer != null) {
                        videoPlayer.setVolume(1);
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    moveX = event.getX();
                    moveY = event.getY();
                    // Example: a press at (50, 50) dragged to (50, 170) moves 120 pixels on y.
                    // That exceeds 100, so the quit overlay replaces the recording overlay until
                    // the finger comes back within range.
                    if ((Math.abs(moveX - downX) > 100.0f || Math.abs(moveY - downY) > 100.0f)) {
                        recordLayout.setVisibility(View.GONE);
                        recordQuitLayout.setVisibility(View.VISIBLE);
                    } else {
                        recordLayout.setVisibility(View.VISIBLE);
                        recordQuitLayout.setVisibility(View.GONE);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    // Both overlays are hidden and the volume is restored before deciding whether
                    // to send, so every UP path leaves the UI in its idle state.
                    recordLayout.setVisibility(View.GONE);
                    recordQuitLayout.setVisibility(View.GONE);
                    if (videoPlayer != null) {
                        videoPlayer.setVolume(1);
                    }
                    // The same 100-pixel test as ACTION_MOVE, using the last move position.
                    // Lifting the finger inside the quit zone deletes the file instead of sending
                    // it.
                    if (Math.abs(moveX - downX) > 100.0f
                            || Math.abs(moveY - downY) > 100.0f) {
                        //移动超过100像素，取消录音
                        ChatRoomHelper.getInstance().deleteRecordFile(filePath);
                        filePath = null;
                        downX = 0.0f;
                        moveX = 0.0f;
                        downY = 0.0f;
                        moveY = 0.0f;
                    } else {
                        // The path is empty when none was obtained on ACTION_DOWN, or when
                        // onRecordLimit already cleared it.
                        if (TextUtils.isEmpty(filePath)) {
                            ToastUtil.showToastShort(mContext.getResources().getString(R.string.chat_audio_failed));
                            ChatRoomHelper.getInstance().deleteRecordFile(filePath);
                            return true;
                        }
                        long duration = ChatRoomHelper.getInstance().getRecordDuration(filePath);
                        // Clips under one second are deleted with a "too short" toast. For
                        // example, a 950 ms clip is rejected.
                        if (duration < 1000) {
                            ToastUtil.showToastShort(mContext.getResources().getString(R.string.chat_audio_short));
                            ChatRoomHelper.getInstance().deleteRecordFile(filePath);
                            filePath = null;
                            break;
                        }
                        //发送消息
                        UserInfo info = SessionManager.getInstance().getUserInfo();
                        if (info == null) {
                            ToastUtil.showToastShort(mContext.getResources().getString(R.string.chat_audio_failed));
                            ChatRoomHelper.getInstance().deleteRecordFile(filePath);
                            filePath = null;
                            return true;
                        }
                        // The key returned by uploadRecordFile becomes the message content. The
                        // local path is kept on the message as well.
                        String fileKey = ChatRoomHelper.getInstance().uploadRecordFile(filePath);
                        MsgList.MsgInfo msgInfo = new MsgList.MsgInfo();
                        msgInfo.uuid = AppBaseInfoUtil.getUUId();
                        msgInfo.mt = 1;
                        // Long division truncates to whole seconds: a 2999 ms clip is sent with
                        // duration 2.
                        msgInfo.duration = duration / 1000;
                        msgInfo.n = info.nickname;
                        msgInfo.a = info.getAvatar();
                        msgInfo.c = fileKey;
                        msgInfo.filePath = filePath;
                        msgInfo.setStar(starMode);
                        if (msgController != null) {
                            msgController.sendMsg(msgInfo, false);
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Shared by every press; ACTION_DOWN installs it on ChatRoomHelper through getRecordCallback.
     */
    private ChatRoomHelper.AudioRecordListener recordCallback = new ChatRoomHelper.AudioRecordListener() {
        @Override
        public void onRecordStart() {
            // Starts the 100 ms mic-icon polling loop in updateMicStatus.
            micHandler.sendEmptyMessage(MIC_UPDATE_WHAT);
        }

        @Override
        public void onRecordLimit() {
            // Reaching the limit hides both overlays and deletes the file. filePath is cleared, so
            // the ACTION_UP that follows reports a failed recording unless the finger has moved
            // out of range.
            ToastUtil.showToastShort(mContext.getResources().getString(R.string.chat_audio_limit));
            recordLayout.setVisibility(View.GONE);
            recordQuitLayout.setVisibility(View.GONE);
            ChatRoomHelper.getInstance().deleteRecordFile(filePath);
            filePath = null;
        }

        @Override
        public void onRecordStop() {
            // Removes any pending mic update, which ends the polling loop.
            micHandler.removeMessages(MIC_UPDATE_WHAT);
        }
    };

    public ChatRoomHelper.AudioRecordListener getRecordCallback() {
        return recordCallback;
    }

    /**
     * Refreshes the rows only. It neither scrolls nor goes through the try-catch aspect, unlike
     * updateAdapter.
     */
    public void notifyDataSetChanged() {
        if (msgAdapter != null) {
            msgAdapter.notifyDataSetChanged();
        }
    }

    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void destroy() {
        // Only the edit dialog is released here. The record state and micHandler messages are left
        // as they are.
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
    }

    public void screenOrientationChanged(boolean orientation) {
        // A false argument closes the edit dialog; true does nothing.
        if (!orientation) {
            destroy();
        }
    }

    public void setVideoPlayer(ImgoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public MGRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Reached from ScrollStateChangedClosure.run with the unboxed scroll state.
     */
    static final void callUpdateScrollIdle(ChatFullScreenLayout layout, int newState, JoinPoint jp) {
        aroundUpdateScrollIdle(layout, newState, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object aroundUpdateScrollIdle(ChatFullScreenLayout layout, int newState, JoinPoint jp,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJp) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateScrollIdle(layout, newState, proceedingJp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateScrollIdle(layout, newState, proceedingJp);
        } else {
            try {
                updateScrollIdle(layout, newState, proceedingJp);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * 检测滑动状态是否发生了变化，记录进入IDEL状态的时间
     *
     * @param newState : idel state
     */
    private static final void updateScrollIdle(ChatFullScreenLayout layout, int newState, JoinPoint jp) {
        // Any other state (dragging or settling) clears the flag. Each IDLE event refreshes
        // lastIdleTime, even when the list was already idle.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            layout.scrollIdle = true;
            layout.lastIdleTime = System.currentTimeMillis();
        } else {
            layout.scrollIdle = false;
        }
    }

    /**
     * 监听滚动状态
     *
     * @param newState : 滚动状态
     */
    @WithTryCatchRuntime
    private void onScrollStateChanged(int newState) throws Throwable {
        JoinPoint jp = Factory.makeJP(onScrollStateChangedJoinPoint, this, this, Conversions.intObject(newState));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, Conversions.intObject(newState), jp};
        aspect.excuteWithTryCatch(new ScrollStateChangedClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final boolean callCanScrollIdle(ChatFullScreenLayout layout, boolean isEnd, JoinPoint jp) {
        // The boxed Boolean from the around wrapper is turned back into a primitive for the
        // closure.
        return Conversions.booleanValue(
                aroundCanScrollIdle(layout, isEnd, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp));
    }

    private static final Object aroundCanScrollIdle(ChatFullScreenLayout layout, boolean isEnd, JoinPoint jp,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJp) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(canScrollIdle(layout, isEnd, proceedingJp));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(canScrollIdle(layout, isEnd, proceedingJp));
        } else {
            try {
                result = Conversions.booleanObject(canScrollIdle(layout, isEnd, proceedingJp));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // The reporting branch hands back null instead of a Boolean when the check throws.
                result = null;
            }
        }
        return result;
    }

    /**
     * 判断聊天列表是否处在IDEL状态。<br/>
     * 进入IDEL状态不足5s时视为非IDEL状态<br/>
     *
     * @param isEnd 为true时直接视为IDEL状态
     * @return : 当前是否为IDEL状态
     */
    private static final boolean canScrollIdle(ChatFullScreenLayout layout, boolean isEnd, JoinPoint jp) {
        boolean isIdle = true;

        // Example: the list settled 3000 ms ago. scrollIdle is true, but 3000 < 5000, so the
        // result is false. At 6000 ms the result is true. While dragging, the result is false
        // unless isEnd is true.
        if (!isEnd) {
            if (layout.scrollIdle) {
                long currentInterval = System.currentTimeMillis() - layout.lastIdleTime;
                if (currentInterval < 5000) {
                    isIdle = false;
                }
            } else {
                isIdle = false;
            }
        }

        return isIdle;
    }

    /**
     * 判断滑动是否停止
     *
     * @param isEnd : 为true时直接返回true，不理会IDEL状态的时间间隔
     */
    @WithTryCatchRuntime
    public boolean isScrollIdle(boolean isEnd) {
        try {
            // Path taken: ScrollIdleClosure, then callCanScrollIdle, aroundCanScrollIdle and
            // canScrollIdle. The boolean is boxed into the closure and unboxed from the aspect's
            // return value.
            JoinPoint jp = Factory.makeJP(isScrollIdleJoinPoint, this, this, Conversions.booleanObject(isEnd));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(isEnd), jp};
            return Conversions.booleanValue(
                    aspect.excuteWithTryCatch(new ScrollIdleClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final boolean callCheckScrollEnd(ChatFullScreenLayout layout, JoinPoint jp) {
        return Conversions.booleanValue(
                aroundCheckScrollEnd(layout, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp));
    }

    private static final Object aroundCheckScrollEnd(ChatFullScreenLayout layout, JoinPoint jp,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJp) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(checkScrollEnd(layout, proceedingJp));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(checkScrollEnd(layout, proceedingJp));
        } else {
            try {
                result = Conversions.booleanObject(checkScrollEnd(layout, proceedingJp));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * 判断聊天列表是否已滑动至底部
     *
     * @return 是否已全部展示列表最后一条消息
     */
    private static final boolean checkScrollEnd(ChatFullScreenLayout layout, JoinPoint jp) {
        boolean isEnd = true;
        // Without a layout manager or adapter the list is reported as at the end.
        if (layout.layoutManager != null && layout.msgAdapter != null) {
            int last = layout.layoutManager.findLastCompletelyVisibleItemPosition();
            int count = layout.msgAdapter.getCount() - 1;
            // Example: 10 messages give count 9, and the check is true once position 9 is fully
            // visible. An empty adapter gives count -1 and is always treated as the end. If the
            // last row is only partly visible, findLastCompletelyVisibleItemPosition returns a
            // smaller index and the result is false.
            isEnd = (last == count) || (count == -1);
        }
        return isEnd;
    }

    /**
     * 判断聊天列表是否已滑动至底部
     *
     * @return 是否已全部展示列表最后一条消息
     */
    @WithTryCatchRuntime
    public boolean isScrollEnd() {
        try {
            // Runs checkScrollEnd through ScrollEndClosure, callCheckScrollEnd and
            // aroundCheckScrollEnd, then unboxes the result.
            JoinPoint jp = Factory.makeJP(isScrollEndJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, jp};
            return Conversions.booleanValue(
                    aspect.excuteWithTryCatch(new ScrollEndClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Lets a checked throwable leave a method that does not declare it. The call itself throws, so
     * the caller's throw statement is never reached.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Forwards RecyclerView scroll-state changes to the owning layout, running them through the
     * same try-catch aspect as the layout's own methods.
     */
    static class InnerChatScrollChange extends RecyclerView.OnScrollListener {

        private static final org.aspectj.lang.JoinPoint.StaticPart scrollStateChangedJoinPoint;

        private final WeakReference<ChatFullScreenLayout> mReference;

        InnerChatScrollChange(@NonNull ChatFullScreenLayout view) {
            this.mReference = new WeakReference<>(view);
        }

        static final void callHandleScrollStateChanged(InnerChatScrollChange change, RecyclerView recyclerView,
                int newState, JoinPoint jp) throws Throwable {
            aroundHandleScrollStateChanged(change, recyclerView, newState, jp, MainAppAspect.aspectOf(),
                    (ProceedingJoinPoint) jp);
        }

        private static final Object aroundHandleScrollStateChanged(InnerChatScrollChange change,
                RecyclerView recyclerView, int newState, JoinPoint jp, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJp) throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                handleScrollStateChanged(change, recyclerView, newState, proceedingJp);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                handleScrollStateChanged(change, recyclerView, newState, proceedingJp);
            } else {
                try {
                    handleScrollStateChanged(change, recyclerView, newState, proceedingJp);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        private static final void handleScrollStateChanged(InnerChatScrollChange change, RecyclerView recyclerView,
                int newState, JoinPoint jp) throws Throwable {
            // The base listener is called first, then the layout is updated, but only if it has
            // not been garbage collected.
            change.superOnScrollStateChanged(recyclerView, newState);
            ChatFullScreenLayout layout = change.mReference.get();
            if (layout != null) {
                layout.onScrollStateChanged(newState);
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            try {
                JoinPoint jp = Factory.makeJP(scrollStateChangedJoinPoint, this, this, recyclerView,
                        Conversions.intObject(newState));
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] args = {this, recyclerView, Conversions.intObject(newState), jp};
                aspect.excuteWithTryCatch(new InnerScrollStateClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Only delegates; this layout tracks state changes, not scroll offsets.
         */
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            throw (T) t;
        }

        /**
         * Exists so the static handleScrollStateChanged can still reach the base
         * onScrollStateChanged through an instance.
         */
        private void superOnScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        // Runs callHandleScrollStateChanged for the try-catch aspect; the state is {InnerChatScrollChange, RecyclerView, int, JoinPoint}.
        static class InnerScrollStateClosure extends AroundClosure {
            InnerScrollStateClosure(Object[] state) {
                super(state);
            }

            @Override
            public Object run(Object[] args) throws Throwable {
                Object[] state = this.state;
                // Argument order must match the array built in onScrollStateChanged: listener,
                // RecyclerView, boxed state, JoinPoint.
                callHandleScrollStateChanged((InnerChatScrollChange) state[0], (RecyclerView) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
                return null;
            }
        }

        static {
            // Builds the static description of the listener's onScrollStateChanged signature once.
            // Every call pairs it with its runtime arguments in Factory.makeJP.
            Factory factory = new Factory("ChatFullScreenLayout.java", InnerChatScrollChange.class);
            scrollStateChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onScrollStateChanged", "com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout$InnerChatScrollChange", "android.support.v7.widget.RecyclerView:int", "recyclerView:newState", "", "void"), 674);
        }
    }

    /**
     * 录音时定时刷新音量图标
     */
    public static class MicHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a discarded layout alive; once it is
         * collected, messages are ignored.
         */
        private WeakReference<ChatFullScreenLayout> viewRef;

        public MicHandler(ChatFullScreenLayout view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null) {
                ChatFullScreenLayout view = viewRef.get();
                if (view != null) {
                    switch (msg.what) {
                        case MIC_UPDATE_WHAT:
                            view.updateMicStatus();
                            break;
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------
    //      AspectJ join points
    // ---------------------------------------------------------------

    private static final org.aspectj.lang.JoinPoint.StaticPart updateAdapterJoinPoint;
    private static final org.aspectj.lang.JoinPoint.StaticPart onItemClickJoinPoint;
    private static final org.aspectj.lang.JoinPoint.StaticPart onScrollStateChangedJoinPoint;
    private static final org.aspectj.lang.JoinPoint.StaticPart isScrollIdleJoinPoint;
    private static final org.aspectj.lang.JoinPoint.StaticPart isScrollEndJoinPoint;

    static {
        // Each static part records one advised method's modifiers, name, declaring class,
        // parameter types and names, and return type. The matching methods pass these to
        // Factory.makeJP on every call.
        Factory factory = new Factory("ChatFullScreenLayout.java", ChatFullScreenLayout.class);
        updateAdapterJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateAdapter", "com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout", "", "", "", "void"), 457);
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout", "android.view.View:int", "view:position", "", "void"), 471);
        onScrollStateChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onScrollStateChanged", "com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout", "int", "newState", "", "void"), 622);
        isScrollIdleJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isScrollIdle", "com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout", "boolean", "isEnd", "", "boolean"), 635);
        isScrollEndJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isScrollEnd", "com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout", "", "", "", "boolean"), 652);
    }


    // Runs callNotifyAdapterChanged for the try-catch aspect; the state is {ChatFullScreenLayout, JoinPoint}.
    static class UpdateAdapterClosure extends AroundClosure {
        UpdateAdapterClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            callNotifyAdapterChanged((ChatFullScreenLayout) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs callPostMsgEvent for the try-catch aspect; the state is {ChatFullScreenLayout, View, int, JoinPoint}.
    static class ItemClickClosure extends AroundClosure {
        ItemClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            callPostMsgEvent((ChatFullScreenLayout) state[0], (View) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs callUpdateScrollIdle for the try-catch aspect; the state is {ChatFullScreenLayout, int, JoinPoint}.
    static class ScrollStateChangedClosure extends AroundClosure {
        ScrollStateChangedClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            callUpdateScrollIdle((ChatFullScreenLayout) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs callCanScrollIdle for the try-catch aspect; the state is {ChatFullScreenLayout, boolean, JoinPoint}.
    static class ScrollIdleClosure extends AroundClosure {
        ScrollIdleClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // run must return an Object, so the boolean is boxed here and unboxed again by
            // isScrollIdle.
            return Conversions.booleanObject(callCanScrollIdle((ChatFullScreenLayout) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]));
        }
    }

    // Runs callCheckScrollEnd for the try-catch aspect; the state is {ChatFullScreenLayout, JoinPoint}.
    static class ScrollEndClosure extends AroundClosure {
        ScrollEndClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Boxed for the same reason as in ScrollIdleClosure; isScrollEnd unboxes it.
            return Conversions.booleanObject(callCheckScrollEnd((ChatFullScreenLayout) state[0], (JoinPoint) state[1]));
        }
    }

    // Rethrows a throwable of the woven advice unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
