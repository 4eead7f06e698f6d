/*
 * Shows a reply box for an existing comment, where the user sends either typed text or, when voice
 * is enabled and the quoted comment's commentId is 0, a press-and-hold voice clip. onInitializeUI
 * reads the arguments, wires every view through initViews, and then opens the keyboard after a
 * delay. Both the text path and a finished voice upload end in ReplyCallback.onCommentSubmitted
 * followed by removeFragment. The touch listener, the ChatRoomHelper record listener and
 * onHandleMessage share the recording state: press Y, current Y, file path and the time-up flag.
 * While an upload runs, a loading overlay and the isLoading flag block input, and onDestroy
 * cancels the task.
 */
package com.cyvenor.ui.fantuan.reply;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.statistics.bigdata.CommentEvent;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.support.permission.PermissionChecker;
import com.cyvenor.support.permission.PermissionFactory;
import com.cyvenor.ui.fantuan.FantuanCommentConfigHelper;
import com.cyvenor.ui.liveroom.detail.UploadVoiceTask;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

/**
 * The host must call setReplyListener; without a listener, sending and closing only clear the text
 * and hide the keyboard.
 */
public class FantuanReplyCommentFragment extends RootFragment {
    /**
     * These are the argument keys read in onInitializeUI; ARG_PARENT_COMMENT must hold a
     * serialized CommentEntity.Data.Comment, because the value is cast to that type.
     */
    public static final String ARG_PARENT_COMMENT = "parent_comment";
    public static final String ARG_FANTUAN_ID = "fantuan_ID";
    public static final String ARG_FANTUAN_PARAM = "fantuan_Param";
    public static final String ARG_OUT_TRANSPARENT = "out_transparent";

    /**
     * These are the message codes handled in onHandleMessage and posted from audioRecordListener.
     */
    private static final int MSG_UPDATE_MIC_STATUS = 17;
    private static final int MSG_RECORD_LIMIT = 18;

    /**
     * Request code passed to requestPermissions when RECORD_AUDIO is not yet granted.
     */
    public static final int REQUEST_CODE_RECORD_AUDIO = 0x1020;
    private EditText mEtContent;
    private boolean isOutTransparent = false;
    private LinearLayout voiceCommentLayout;
    private RelativeLayout textCommentLayout;
    private TextView voiceContentText;
    private ImageView mIvSendComment;
    private FrameLayout sendCommentLayout, outsideLayout;
    /**
     * Stays null when no arguments are given; in that case the title and hints keep their layout
     * defaults and the voice switch is never shown.
     */
    CommentEntity.Data.Comment mComment; //被回复的评论
    private String mFantuanId; //评论所在饭团的ID
    private String fantuanParam; //评论所在饭团的param，测听
    /**
     * Set on each press, and set to null after a cancelled, too-short or rejected recording;
     * uploadVoice does nothing with an empty path.
     */
    @SaveState
    private String mFilePath; //录音路径
    private FrameLayout mLoadingFrame;
    /**
     * The gap between this press Y and the latest move Y decides cancelling: a distance above 100
     * pixels in either direction discards the clip on release.
     */
    @SaveState
    private float mDownY = 0; //点语音的起始Y方向
    @SaveState
    private float currentY = 0; //点语音的当前Y方向
    private RelativeLayout recordLayout,recordQuitLayout;
    private ImageView recordIcon;
    private TextView audioHintText;
    /**
     * Becomes true when the time-limit message has already uploaded the clip, so the following
     * ACTION_UP only resets it instead of uploading a second time.
     */
    @SaveState
    private boolean recordTimeUp;
    private UploadVoiceTask uploadTask;
    /**
     * While true, audioTouchListener returns false, so no new recording can start during an
     * upload.
     */
    private boolean isLoading;
    private InputMethodManager mInputManager;
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_comment_reply;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Without arguments, the defaults remain: a null comment, empty ids and params, and an
        // opaque outside area.
        if (getArguments() != null) {
            mComment = (CommentEntity.Data.Comment) getArguments().getSerializable(ARG_PARENT_COMMENT);
            mFantuanId = getArguments().getString(ARG_FANTUAN_ID, "");
            fantuanParam = getArguments().getString(ARG_FANTUAN_PARAM, "");
            isOutTransparent = getArguments().getBoolean(ARG_OUT_TRANSPARENT, false);
        }
        // initViews must run first because showSoftInputDelayed does nothing while mEtContent is
        // still null.
        initViews(contentView);
        showSoftInputDelayed();
    }
    /**
     * Adds a source entry to the report parameters unless one exists, for example null gives
     * "source=3", "a=1" gives "a=1&source=3", and "a=1&source=9" is returned unchanged.
     */
    private String appendSourceParam(String param) {
        StringBuilder sb = new StringBuilder();
        sb.append(param == null ? "" : param);
        if (sb.indexOf("source=") < 0) {
            if (sb.length() > 0)
                sb.append("&");
            sb.append("source=").append("3");
        }
        return sb.toString();
    }
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        TextView tvTitle = view.findViewById(com.cyvenor.live.R.id.tvTitle);
        mEtContent = view.findViewById(R.id.etContent);
        voiceContentText = view.findViewById(R.id.tvVoiceContent);
        textCommentLayout = view.findViewById(R.id.rlSendTextComment);
        View switchVoice = view.findViewById(R.id.flSwtichVoice);
        sendCommentLayout = view.findViewById(R.id.flSendComment);
        mIvSendComment = view.findViewById(R.id.ivSendComment);
        voiceCommentLayout = view.findViewById(R.id.llSendVoiceComment);
        View switchText = view.findViewById(R.id.flSwtichText);
        View audioRecord = view.findViewById(R.id.flAudioRecord);
        audioHintText = view.findViewById(R.id.tvAudioHint);
        // Sending starts disabled and is only enabled by the text watcher once the input has
        // content.
        mIvSendComment.setEnabled(false);
        outsideLayout = view.findViewById(R.id.flOutside);
        recordLayout = view.findViewById(R.id.rlRecord);
        recordQuitLayout = view.findViewById(R.id.rlRecordQuit);
        recordIcon = view.findViewById(R.id.ivRecord);
        mLoadingFrame = view.findViewById(R.id.loadingFrame);
        // The empty handler makes the loading overlay consume taps, so controls beneath it cannot
        // be used during an upload.
        mLoadingFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费点击事件
            }
        });
        if (getContext() != null) {
            mInputManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Applies the dimming tint to match the initially empty input.
        setFilter();
        sendCommentLayout.setEnabled(false);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Text that StringUtils.isBlank rejects keeps both the send area and the icon
                // disabled and tinted; any other text enables them and clears the tint.
                if (s != null && !StringUtils.isBlank(s.toString())) {
                    sendCommentLayout.setEnabled(true);
                    removeFilter();
                } else {
                    sendCommentLayout.setEnabled(false);
                    setFilter();
                }
            }
        });

        if (null != mComment) {
            // Falls back to the comment's content when its title is empty.
            tvTitle.setText(TextUtils.isEmpty(mComment.title) ? mComment.content : mComment.title);
            if (null != mComment.user) {
                mEtContent.setHint(getContext().getString(R.string.reply_comment_content_hint, mComment.user.nickName));
                voiceContentText.setText(getContext().getString(R.string.reply_comment_content_hint, mComment.user.nickName));
            }
        }
        view.findViewById(R.id.rlClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // Makes the outside area transparent when the caller asked for it; otherwise the layout's
        // own background stays.
        if (isOutTransparent) {
            outsideLayout.setBackgroundResource(com.rallerel.base.R.color.transparent);
        }
        outsideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        sendCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, a toast is shown and the box stays open with the typed text
                // intact.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToastShort(R.string.comment_complaint_nonet);
                } else if (!isDestroyed()){
                    String replyContent = "";
                    if (mEtContent.getText() != null) {
                        replyContent = mEtContent.getText().toString();
                    }
                    if (listener != null) {
                        // Sends the raw text, surrounding spaces included, as a TYPE_TEXT target.
                        listener.onCommentSubmitted(mComment, new ReplyTarget(ReplyTarget.TYPE_TEXT, replyContent));
                    }
                    removeFragment();
                }
            }
        });
        // This is the only place the voice switch is made visible: voice must be enabled in config
        // and the quoted comment must exist with commentId 0.
        if (FantuanCommentConfigHelper.getInstance().getVoiceEnabled() && mComment != null && mComment.commentId == 0){
            switchVoice.setVisibility(View.VISIBLE);
        }
        switchVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, the request is made and this tap does nothing more,
                // so the user taps again after granting.
                if (checkAndRequestAudioRecordPermission()){
                    showVoiceInputMode();
                    hideSoftInput();
                    // Reports the switch to voice with fixed codes, the fantuan id and the params
                    // after appendSourceParam.
                    CommentEvent.createEvent(BaseApplication.getContext()).reportCommentData(ReportParamsManager.getInstance().pvFpn, "1", "22", "0", "3", mFantuanId, appendSourceParam(fantuanParam));
                }
            }
        });

        switchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextInputMode();
                showSoftInput();
            }
        });
        // The record button relies entirely on touch events, which are handled by
        // audioTouchListener.
        audioRecord.setOnTouchListener(audioTouchListener);
    }
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener audioTouchListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false here means the view does not claim the gesture, so no later move or
            // up events for it arrive.
            if (isLoading){
                return false;
            }
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // The press is reported before the login check, so it is counted even when
                    // login fails.
                    CommentEvent.createEvent(BaseApplication.getContext()).reportCommentData(ReportParamsManager.getInstance().pvFpn, "1", "23", "0", "3", mFantuanId, appendSourceParam(fantuanParam));
                    //检查并检验登录
                    if (LoginUtil.checkLogin(mActivity)) {
                        //开始录制，修改提示文案和显示的icon，将文件生成路径返回
                        ChatRoomHelper.getInstance().setAudioRecordListener(audioRecordListener);
                        recordTimeUp = false;
                        mDownY = event.getY();
                        audioHintText.setText(getResources().getString(R.string.chatroom_audio_end_notify));
                        recordLayout.setVisibility(View.VISIBLE);
                        recordQuitLayout.setVisibility(View.GONE);
                        // An empty path returned here leads to the failure toast on release.
                        mFilePath = ChatRoomHelper.getInstance().getRecordPath();
                        // Returning true claims the gesture so that MOVE and UP follow; returning
                        // false when not logged in ends it.
                        return true;
                    }
                    return false;

                case MotionEvent.ACTION_MOVE:
                    currentY = event.getY();
                    //录音时间满了
                    if (recordTimeUp){
                        // Once the limit is hit, the hint layouts stay hidden for the rest of the
                        // gesture.
                        return true;
                    }
                    // Worked example: a press at 300 and a move to 180 gives 120, which exceeds
                    // 100, so the quit hint shows; moving back to 250 gives 50, so the record hint
                    // returns.
                    if (Math.abs(currentY - mDownY) > 100){ //滑动距离超过100时提示松手取消
                        recordLayout.setVisibility(View.GONE);
                        recordQuitLayout.setVisibility(View.VISIBLE);
                    } else {
                        recordLayout.setVisibility(View.VISIBLE);
                        recordQuitLayout.setVisibility(View.GONE);
                    }
                    return true;

                case MotionEvent.ACTION_UP:
                    //松手：滑动过远则取消录音，否则检查录音后上传
                    audioHintText.setText(getResources().getString(R.string.chatroom_audio_notify));
                    recordLayout.setVisibility(View.GONE);
                    recordQuitLayout.setVisibility(View.GONE);
                    // Uses the last move position: releasing more than 100 px away deletes the
                    // file and zeroes both positions.
                    if (Math.abs(currentY - mDownY) > 100){
                        ChatRoomHelper.getInstance().deleteRecord(mFilePath);
                        mFilePath = null;
                        mDownY = 0;
                        currentY = 0;
                        return true;
                    }
                    if (TextUtils.isEmpty(mFilePath)) {
                        ToastUtil.showToastShort(getResources().getString(R.string.chat_audio_failed));
                        ChatRoomHelper.getInstance().deleteRecord(mFilePath);
                        return true;
                    }
                    // The limit handler has already uploaded this clip, so this only clears the
                    // flag.
                    if (recordTimeUp) {
                        recordTimeUp = false;
                        return true;
                    }
                    // Clips shorter than 1000 ms are discarded; for example, 800 ms shows the
                    // too-short toast and deletes the file before falling through to return true.
                    long duration = ChatRoomHelper.getInstance().getRecordDuration(mFilePath);
                    if (duration < 1000) {
                        ToastUtil.showToastShort(getResources().getString(R.string.chat_audio_short));
                        ChatRoomHelper.getInstance().deleteRecord(mFilePath);
                        mFilePath = null;
                        break;
                    }
                    // Uploading needs user info from SessionManager; without it, the clip is
                    // deleted.
                    if (SessionManager.getInstance().getUserInfo() == null) {
                        ToastUtil.showToastShort(getResources().getString(R.string.chat_audio_failed));
                        ChatRoomHelper.getInstance().deleteRecord(mFilePath);
                        mFilePath = null;
                        return true;
                    }
                    uploadVoice(mFilePath, duration);
                    return true;

                // The system took the gesture, so the clip is discarded just as it is after
                // sliding away.
                case MotionEvent.ACTION_CANCEL:
                    recordLayout.setVisibility(View.GONE);
                    recordQuitLayout.setVisibility(View.GONE);
                    ChatRoomHelper.getInstance().deleteRecord(mFilePath);
                    mFilePath = null;
                    mDownY = 0;
                    currentY = 0;
                    return true;
            }
            return true;
        }
    };

    /**
     * Clearing the text also fires the watcher, which disables and tints the send button again.
     * The host's removeFragment is what actually closes the box.
     */
    final void removeFragment() {
        mEtContent.setText("");
        hideSoftInput();
        if (listener != null)
            listener.removeFragment();
    }

    /**
     * Text mode and voice mode are exact opposites; each one shows one pair of views and hides the
     * other pair.
     */
    private void showTextInputMode() {
        textCommentLayout.setVisibility(View.VISIBLE);
        mEtContent.setVisibility(View.VISIBLE);
        voiceCommentLayout.setVisibility(View.GONE);
        voiceContentText.setVisibility(View.GONE);
    }

    private void showVoiceInputMode() {
        textCommentLayout.setVisibility(View.GONE);
        mEtContent.setVisibility(View.GONE);
        voiceCommentLayout.setVisibility(View.VISIBLE);
        voiceContentText.setVisibility(View.VISIBLE);
    }

    /**
     * 设置回复评论的监听
     *
     * @param listener 监听接口
     */
    public void setReplyListener(ReplyCallback listener) {
        this.listener = listener;
    }

    /**
     * Checked for null at every use, so the fragment runs without it.
     */
    ReplyCallback listener;

    /**
     * 请求EditText获得焦点并显示输入法
     */
    @WithTryCatchRuntime
    private void showSoftInput() {
        // Focusability is restored before requestFocus, because hideSoftInput clears focus.
        mEtContent.setFocusable(true);
        mEtContent.setFocusableInTouchMode(true);
        mEtContent.requestFocus();
        if (null != mInputManager) {
            mInputManager.showSoftInput(mEtContent, 0);
        }
    }
    /**
     * The 300 ms delay gives the view time to attach before the keyboard is requested; nothing
     * happens if initViews has not set mEtContent.
     */
    public void showSoftInputDelayed() {
        if (null != mEtContent) {
            mEtContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput();
                }
            }, 300);
        }
    }

    /**
     * 清除EditText焦点，并隐藏输入法
     */

    @WithTryCatchRuntime
    private void hideSoftInput() {
        mEtContent.clearFocus();
        // Without a window token (view detached), the keyboard is left as is and only focus is
        // cleared.
        if (null != mEtContent.getWindowToken() && null != mInputManager) {
            mInputManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroyView() {
        // Resets the outside area to transparent before the view is torn down.
        outsideLayout.setBackgroundResource(com.rallerel.base.R.color.transparent);
        super.onDestroyView();
    }



    @WithTryCatchRuntime
    private void setFilter() {
        if (null != mIvSendComment) {
            Drawable drawable = mIvSendComment.getBackground();
            if (null != drawable) {
                // A MULTIPLY filter with the 20% colour dims the button background while input is
                // blank.
                ColorFilter filter = new PorterDuffColorFilter(getResources().getColor(com.cyvenor.live.R.color.color_FF4500_20), PorterDuff.Mode.MULTIPLY);
                drawable.setColorFilter(filter);
            }
            mIvSendComment.setEnabled(false);
        }
    }

    @WithTryCatchRuntime
    private void removeFilter() {
        if (null != mIvSendComment) {
            Drawable drawable = mIvSendComment.getBackground();
            if (null != drawable) {
                drawable.clearColorFilter();
            }
            mIvSendComment.setEnabled(true);
        }
    }

    /**
     * Polls amplitude while the record icon is visible, for example ratio 1000 gives
     * 20*log10(1000)=60 dB, which picks wave3. A ratio of 1 or below keeps the icon but still
     * reschedules, while -1 ends the loop.
     */
    private void updateMicStatus() {
        if (null == recordIcon || recordIcon.getVisibility() == View.GONE) {
            return;
        }
        double ratio = ChatRoomHelper.getInstance().getMaxAmplitude();
        if (ratio == -1) return;
        if (ratio > 1) {
            double db = 20 * Math.log10(ratio);
            if (db < 50) {
                recordIcon.setImageResource(R.drawable.icon_voice_wave1);
            } else if (db < 60) {
                recordIcon.setImageResource(R.drawable.icon_voice_wave2);
            } else if (db < 70) {
                recordIcon.setImageResource(R.drawable.icon_voice_wave3);
            } else if (db < 80) {
                recordIcon.setImageResource(R.drawable.icon_voice_wave4);
            } else {
                recordIcon.setImageResource(R.drawable.icon_voice_wave5);
            }
        }

        // Rescheduled every 100 ms until onRecordStopped removes the pending message or the icon
        // is hidden.
        sendMessageDelayed(MSG_UPDATE_MIC_STATUS, 100);
    }
    /**
     * 录音的状态变化监听
     */
    private ChatRoomHelper.AudioRecordListener audioRecordListener = new ChatRoomHelper.AudioRecordListener() {
        @Override
        public void onRecordStarted() {//录音开始
            sendMessage(MSG_UPDATE_MIC_STATUS);
        }

        @Override
        public void onRecordLimitReached() {//录音时长到达限制
            sendMessage(MSG_RECORD_LIMIT);
        }

        @Override
        public void onRecordStopped() {//录音停止（主动、限制引起）
            removeMessages(MSG_UPDATE_MIC_STATUS);
        }
    };
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // At the limit, the clip is uploaded right away with no minimum-length check, and
            // recordTimeUp keeps the coming release from uploading it again.
            case MSG_RECORD_LIMIT:
                ToastUtil.showToastShort(getResources().getString(R.string.chat_audio_limit));
                audioHintText.setText(getResources().getString(R.string.chatroom_audio_notify));
                recordLayout.setVisibility(View.GONE);
                recordQuitLayout.setVisibility(View.GONE);
                recordTimeUp = true;
                long duration = ChatRoomHelper.getInstance().getRecordDuration(mFilePath);
                if (SessionManager.getInstance().getUserInfo() == null) {
                    ToastUtil.showToastShort(getResources().getString(R.string.chat_audio_failed));
                    ChatRoomHelper.getInstance().deleteRecord(mFilePath);
                    mFilePath = null;
                    break;
                }
                uploadVoice(mFilePath, duration);
                break;
            case MSG_UPDATE_MIC_STATUS:
                updateMicStatus();
                break;
            default:
                break;
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkAndRequestAudioRecordPermission() {
        PermissionChecker permissionManager = PermissionFactory.create();
        if (!permissionManager.hasPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_CODE_RECORD_AUDIO);
            return false;
        }
        return true;
    }
    /**
     * Paired with hideLoading in both upload callbacks, so the overlay and isLoading clear on
     * success and on failure.
     */
    private void showLoading() {
        isLoading = true;
        mLoadingFrame.setVisibility(View.VISIBLE);
    }
    final void hideLoading() {
        isLoading = false;
        mLoadingFrame.setVisibility(View.GONE);
    }
    @WithTryCatchRuntime
    private void uploadVoice(String audioPath, long duration) {
        // An empty path skips the upload without showing the overlay.
        if (!TextUtils.isEmpty(audioPath)) {
            showLoading();
            uploadTask = new UploadVoiceTask(getTaskStarter(), audioPath,
                    new UploadVoiceTask.UploadCallback() {
                @Override
                public void onUploadFinished(@Nullable UploadVoiceTask.BucketKey bucketKey) {
                    hideLoading();
                    StringBuilder content = new StringBuilder();
                    // duration is converted to seconds and rounded to the nearest whole second.
                    // For example, 2300 ms gives 2, and exactly 2000 ms also gives 2. The next
                    // line caps the result at 60.
                    int durationSec = Math.round(duration / 1000f);
                    if (durationSec > 60) durationSec = 60;
                    // The content has the form bucket:key:seconds, so bucket b, key k and 2300 ms
                    // give "b:k:2"; a null bucketKey still submits a TYPE_AUDIO target, with empty
                    // content.
                    if (bucketKey != null) {
                        content.append(bucketKey.bucket)//oss机器的域名头
                                .append(":")
                                .append(bucketKey.key)//文件在oss上的key
                                .append(":")
                                //时长都不能超过60s
                                .append(durationSec);
                    }
                    if (null != listener) {
                        listener.onCommentSubmitted(mComment, new ReplyTarget(ReplyTarget.TYPE_AUDIO, content.toString()));
                    }
                    removeFragment();
                }

                @Override
                public void unFinished(@Nullable String message) {
                    hideLoading();
                    // A message from the task is shown first; without one, network type 2 picks
                    // the no-network text and any other type the generic send failure.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showToastShort(message);
                    } else if (NetWorkObserver.getCurrentNetworkType() == 2) {
                        ToastUtil.showToastShort(R.string.comment_complaint_nonet);
                    } else {
                        ToastUtil.showToastShort(R.string.chat_send_failed);
                    }
                }

                @Override
                public void progress(int progress) {

                }
            });

            // getStsToken is the only call made on the new task here, and results come back
            // through the callback above.
            uploadTask.getStsToken(1, 1);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the most recently created upload task when the fragment is destroyed.
        if (uploadTask != null) uploadTask.cancelUpload();
    }
    /**
     * Holds what the host receives: TYPE_TEXT with the typed text, or TYPE_AUDIO with the
     * bucket:key:seconds string built in uploadVoice.
     */
    public static class ReplyTarget{
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_AUDIO = 5;
        public final int type;
        public final String content;

        ReplyTarget(int type, String content) {
            this.type = type;
            this.content = content;
        }
    }

    /**
     * The host implements this: removeFragment is called after each send and on close, and
     * onCommentSubmitted gets the quoted comment, which can be null.
     */
    public interface ReplyCallback {
        void removeFragment();
        void onCommentSubmitted(CommentEntity.Data.Comment quote, ReplyTarget replyTarget);
    }

}
