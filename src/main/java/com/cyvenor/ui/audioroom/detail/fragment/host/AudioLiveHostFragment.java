/*
 * Runs the host comment tab of an audio room: a pull-to-refresh, load-more comment list, plus an
 * input bar that switches between a tap-to-type mode and a press-to-record voice mode.
 * AudioLiveHostPresenter owns the comment list, and the adapter renders that same list, so
 * presenter edits show after a notify call here. onInitializeUI must create the presenter before
 * onInitializeData copies the fragment arguments into it. Session changes and CommentEvent3
 * star-list events recompute presenter.isAnonymous, then post MSG_REFRESH_INPUT so the handler can
 * show or hide the send bar. Item taps, long presses and the menu, report and delete dialogs all
 * go through the presenter.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PermissionUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.ui.audioroom.compat.AudioComplaintCache;
import com.cyvenor.ui.audioroom.detail.AudioSceneLiveDetailFragment;
import com.cyvenor.ui.audioroom.detail.adapter.HostCommentListAdapter;
import com.cyvenor.ui.audioroom.detail.mvp.AudioLiveHostPresenter;
import com.cyvenor.ui.audioroom.detail.mvp.AudioLiveHostView;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.audioroom.report.AudioLiveReporter;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.magnifier.MagnifierPhotoActivity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主持人聊一聊简介
 */
public class AudioLiveHostFragment extends RootFragment implements AudioLiveHostView, SessionManager.OnSessionChangedListener, HostCommentListAdapter.ItemClickListener {

    /**
     * What-code of the handler message that reapplies presenter.isAnonymous to the send bar's
     * visibility and to the adapter's top-enabled flag. onUserInfoChanged and the star-list event
     * post it.
     */
    private static final int MSG_REFRESH_INPUT = 0x1;
    @BindView(R.id.rlGift)
    RelativeLayout mRlGift;
    @BindView(R.id.rlSwitcher)
    RelativeLayout mRlSwitcher;
    @BindView(R.id.rlInput)
    RelativeLayout mRlInput;
    @BindView(R.id.tvEditHint)
    TextView mTvEditHint;
    @BindView(R.id.rlMsgSendContainer)
    RelativeLayout mRlMsgSendContainer;
    @BindView(R.id.ivSwitcher)
    MgFrescoImageView mIvSwitcher;
    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.rlRecord)
    RelativeLayout mRlRecord;
    @BindView(R.id.ivRecord)
    MgFrescoImageView mIvRecord;
    @BindView(R.id.rlRecordQuit)
    RelativeLayout mRlRecordQuit;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    /**
     * True while the bar is in voice mode. The touch listener then records on press, and a tap no
     * longer opens the text input. switchInputMode is the only place that flips it.
     */
    @SaveState
    boolean textInputMode = false;
    /**
     * Created in onInitializeUI and set to null in onDestroy, so callbacks that can arrive late
     * check it for null first.
     */
    AudioLiveHostPresenter presenter;
    /**
     * Built over presenter.mDataList, so the presenter and the adapter share one list.
     */
    HostCommentListAdapter commentAdapter;
    /**
     * This dialog, reportDialog and deleteDialog are held in fields so that opening a new one
     * first dismisses the old one, and onDestroy can dismiss all three.
     */
    MoreActionDialog commentMenuDialog;
    ReportOptionDialog reportDialog;
    /**
     * Read from the arguments and used only by checkHiddenIcon.
     */
    private LiveConfigEntity liveConfig;
    /**
     * Supplies the brief for the type -1 first row, and the uuid of the homepage that opens when
     * that row's avatar or name is tapped.
     */
    private LiveConfigEntity.TabsBean hostInfo;
    private CommonExceptionDialog deleteDialog;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_audio_live_host;
    }

    @SuppressLint("ClickableViewAccessibility")
    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        // Must come before the adapter is built, because the adapter takes the presenter's list.
        presenter = new AudioLiveHostPresenter(this);
        // With change animations off, notifyItemChanged after a like redraws the row without a
        // cross-fade.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Falls back to mActivity when the fragment is not attached yet.
        commentAdapter = new HostCommentListAdapter(getActivity() == null ? mActivity : getActivity(), presenter.mDataList);
        commentAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(commentAdapter);
        // Load-more and pull-to-refresh both call refreshComment.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.refreshComment();
            }
        });
        // Horizontal drags are left to the parent pager instead of starting a pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.refreshComment();
            }
        });
        mRlInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In voice mode a press records through the presenter, and the pager does not
                // swipe until it ends. Otherwise the touch goes on to the click handler.
                if (textInputMode && presenter != null && event != null) {
                    // Pager swiping is allowed only on UP or CANCEL. For example, a DOWN event
                    // passes false and blocks the pager until the finger lifts.
                    if (getParentFragment() instanceof AudioSceneLiveDetailFragment) {
                        ((AudioSceneLiveDetailFragment) getParentFragment()).setViewPageTouchAllowed(event.getAction() == MotionEvent.ACTION_UP
                                || event.getAction() == MotionEvent.ACTION_CANCEL);
                    }
                    // The presenter's return value decides whether this touch is consumed. A
                    // consumed touch never reaches onClick.
                    return presenter.pressVoiceInput(event);
                }
                // Text mode leaves the touch unconsumed, so the tap falls through to onClick.
                return false;
            }
        });
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        SessionManager.getInstance().addOnSessionChangedListener(this);
        // Without arguments the ids stay unset, but refreshComment below still runs.
        Bundle bundle = getArguments();
        if (null != bundle) {
            presenter.mUuid = bundle.getString("uuid");
            presenter.mActivityId = bundle.getString("bundle_activity_id");
            presenter.mCameraId = bundle.getString("bundle_camera_id");
            liveConfig = (LiveConfigEntity) bundle.getSerializable("bundle_live_config");
            // True only for a non-empty uuid argument equal to the device UUID. For example, "abc"
            // against "abc" gives true and shows the send container; an empty uuid always gives
            // false.
            presenter.isAnonymous = !TextUtils.isEmpty(presenter.mUuid) && TextUtils.equals(presenter.mUuid, AppBaseInfoUtil.getUUId());
            hostInfo = (LiveConfigEntity.TabsBean) bundle.getSerializable("host_info");
            UserInterfaceHelper.setVisibility(mRlMsgSendContainer, presenter.isAnonymous ? View.VISIBLE : View.GONE);
            if (null != commentAdapter) {
                commentAdapter.setTopEnabled(presenter.isAnonymous);
                // Puts the host brief row at the top before the first refresh starts.
                checkHostBrief();
                commentAdapter.notifyDataSetChanged();
            }
        }
        presenter.refreshComment();
        checkHiddenIcon();
    }

    @WithTryCatchRuntime
    @Override
    public void onPause() {
        super.onPause();
        // Voice playback stops whenever the fragment pauses.
        ChatRoomHelper.getInstance().stopAudio();
    }

    @WithTryCatchRuntime
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Turning to landscape also stops playback; portrait changes leave it running.
            ChatRoomHelper.getInstance().stopAudio();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroy() {
        // Unregistered first, so later session changes no longer reach this fragment after the
        // presenter is released.
        SessionManager.getInstance().removeOnSessionChangedListener(this);
        if (presenter != null) {
            presenter.onDestroy();
            // Cleared so the null checks in pending callbacks and dialog listeners skip their
            // work.
            presenter = null;
        }
        // Releases the shared ChatRoomHelper instance used for recording and playback.
        ChatRoomHelper.getInstance().release();
        UserInterfaceHelper.dismiss(commentMenuDialog);
        UserInterfaceHelper.dismiss(reportDialog);
        UserInterfaceHelper.dismiss(deleteDialog);
        super.onDestroy();
    }

    /**
     * showLoading, hideLoading and showEmptyView do nothing. The empty state comes from
     * refreshComplete and from the delete confirmation instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @WithTryCatchRuntime
    @Override
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        if (presenter != null) {
            // Recomputed from the new user. A null user or empty uuid gives false; otherwise it is
            // true only when the user's uuid equals presenter.mUuid.
            presenter.isAnonymous = null != userInfo && !TextUtils.isEmpty(userInfo.uuid) && TextUtils.equals(presenter.mUuid, userInfo.uuid);
            // The star list can still set the flag to true when any star uid matches the device
            // UUID, even if the check above gave false.
            if (null != presenter.starInfo && null != presenter.starInfo.list && !presenter.starInfo.list.isEmpty()) {
                for (StarListEntity.StarEntity data : presenter.starInfo.list) {
                    if (!TextUtils.isEmpty(data.uid) && TextUtils.equals(data.uid, AppBaseInfoUtil.getUUId())) {
                        presenter.isAnonymous = true;
                        break;
                    }
                }
            }
            // The visible change is applied later in onHandleMessage, not inside this listener
            // call.
            sendMessage(MSG_REFRESH_INPUT);
        }

    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @OnClick({2131823767, 2131823704, 2131823726, 2131823697})
    @WithTryCatchRuntime
    public void onClick(@NonNull View view) {
        // Stays empty unless the gift or game case sets it, and an empty code means nothing is
        // reported.
        String reportCode = "";
        switch (view.getId()) {
            case R.id.rlInput: // 点击输入
                // In voice mode the touch listener handles the bar, so a tap opens the text input
                // only in text mode. This event carries no comment, unlike the reply in
                // onItemClick case 9.
                if (!textInputMode && null != presenter) {
                    // 展示文本输入框
                    CommentEvent3 event3 = new CommentEvent3(5);
                    event3.isAnonymous = presenter.isAnonymous;
                    sendEventMessage(event3);
                }
                break;

            case R.id.rlGift: // 礼物
                reportCode = "6";
                sendEventMessage(new AudioRoomEvent(5));
                break;

            // The game tap only reports its code and starts no action.
            case R.id.rlPlayGame: // 游戏
                reportCode = "5";
                break;

            case R.id.rlSwitcher: // 切换语音/文本
                switchInputMode();
                break;

            default:
                break;
        }
        if (!TextUtils.isEmpty(reportCode) && null != presenter) {
            AudioLiveReporter.reportNormal(presenter.mCameraId, presenter.mActivityId, reportCode);
        }

    }

    @WithTryCatchRuntime
    @Override
    public void onItemClick(int componentId, @NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment mComment, int clickPos) {
        // Every component branch needs the comment, so a null comment ends the call.
        if (null == mComment) {
            return;
        }
        switch (componentId) {
            case 1:
            case 2:
                // A comment with a user opens that user's homepage. Otherwise the synthetic host
                // row (type -1) opens hostInfo's homepage with account type 0.
                if (mComment.user != null) {
                    FantuanUserHomepageActivity.startHomepageDefault(mActivity, mComment.user.uuid, mComment.user.accountType, null);
                } else if (hostInfo != null && mComment.type == -1) {
                    FantuanUserHomepageActivity.startHomepageDefault(mActivity, hostInfo.uuid, 0, null);
                }
                break;
            case 5:
                // Collects the big-image URL of each image, and clickPos picks the tapped image as
                // the viewer's starting index.
                if (mComment.images != null && !mComment.images.isEmpty()) {
                    ArrayList<String> mUrlPhotoList = new ArrayList<>();
                    for (CommentEntity.Data.Comment.Image image : mComment.images) {
                        mUrlPhotoList.add(image.getBig());
                    }
                    MagnifierPhotoActivity.startWithTransition(mActivity, holder, mUrlPhotoList, clickPos);
                }
                break;
            case 7:
                if (null != presenter) {
                    // Passes the whole list and the adapter, so the helper can pick the comment's
                    // voice and refresh rows itself.
                    ChatRoomHelper.getInstance().playVoice(presenter.mDataList, mComment, commentAdapter);
                }
                break;
            case 8:
                // Pinning a comment to the top needs a login, and only comments with state 1 can
                // be pinned; others get a toast.
                if (!SessionManager.isUserLogined()) {
                    LoginEntry.showLogin();
                    break;
                }
                if (null != presenter) {
                    // The same state 1 rule holds for replies and likes below.
                    if (mComment.state == 1) {
                        presenter.pressTopComment(mComment.commentId, clickPos);
                    } else {
                        ToastUtil.showToastShort(R.string.comment_not_pass_digg);
                    }
                }
                break;
            case 9:
                if (null != presenter) {
                    if (mComment.state == 1) {
                        // Same event code 5 as the input bar tap, but with the target comment set,
                        // so the input opens as a reply.
                        CommentEvent3 event3 = new CommentEvent3(5);
                        event3.mComment = mComment;
                        event3.isAnonymous = presenter.isAnonymous;
                        sendEventMessage(event3);
                    } else {
                        ToastUtil.showToastShort(R.string.comment_not_pass_reply);
                    }
                }
                break;
            case 10:
                if (!SessionManager.isUserLogined()) {
                    LoginEntry.showLogin();
                } else {
                    if (mComment.state == 1) {
                        // The like is flipped in place before the request. For example, false
                        // becomes true, true is sent, and the row redraws at once.
                        mComment.isPraise = !mComment.isPraise;
                        if (null != presenter) {
                            presenter.requestCommentPraise(mComment.isPraise, mComment);
                        }
                        if (null != commentAdapter) {
                            commentAdapter.notifyItemChanged(position);
                        }
                    } else {
                        ToastUtil.showToastShort(com.rallerel.player.R.string.like_price_not_pass);
                    }
                }
                // Reported on every tap, even when login is missing or the comment has not passed.
                if (null != presenter) {
                    AudioLiveReporter.reportNormalWithResult(presenter.mCameraId, presenter.mActivityId, "14", "1");
                }
                break;
            case 11:
            case 12:
                // Event code 2 with the comment id. Any playing voice stops and code "23" is
                // reported.
                CommentEvent3 msgEvent = new CommentEvent3(2);
                msgEvent.mCommentId = mComment.commentId;
                sendEventMessage(msgEvent);
                ChatRoomHelper.getInstance().stopAudio();
                if (null != presenter) {
                    AudioLiveReporter.reportNormal(presenter.mCameraId, presenter.mActivityId, "23");
                }
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onItemLongClick(int componentId, @NonNull CommonViewHolder holder, int position,
                                @Nullable CommentEntity.Data.Comment mComment, int clickPos) {
        if (null == mComment) {
            return;
        }
        switch (componentId) {
            // Only component 12 opens the long-press menu; long presses on other parts do nothing.
            case 12:
                showMoreDialog(position, mComment);
                break;
            default:
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(@NonNull Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_REFRESH_INPUT:
                if (null != presenter) {
                    // Same visibility rule that onInitializeData applies, now for the recomputed
                    // flag.
                    UserInterfaceHelper.setVisibility(mRlMsgSendContainer, presenter.isAnonymous ? View.VISIBLE : View.GONE);
                    if (null != commentAdapter) {
                        commentAdapter.setTopEnabled(presenter.isAnonymous);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        if (event instanceof CommentEvent3) {
            CommentEvent3 commentEvent = (CommentEvent3) event;
            switch (event.getEvent()) {
                // Reacts only when the event's activity id matches this fragment's non-empty id.
                // Playback stops before the list reloads.
                case 1: // refresh the comment list of this activity
                    if (null != presenter && !TextUtils.isEmpty(presenter.mActivityId)
                            && TextUtils.equals(presenter.mActivityId, commentEvent.mActivityId)) {
                        ChatRoomHelper.getInstance().stopAudio();
                        presenter.refreshComment();
                    }
                    break;

                case 17: // camera id changed
                    // An empty camera id in the event is ignored, and the previous one is kept.
                    if (null != presenter && !TextUtils.isEmpty(commentEvent.mCameraId)) {
                        presenter.mCameraId = commentEvent.mCameraId;
                    }
                    break;

                case 18: // star list updated
                    // A null or empty star list leaves starInfo as it was. A non-empty list
                    // replaces it, but can only set the flag to true, never false, and posts the
                    // refresh once because of the break.
                    if (null != presenter && null != commentEvent.starInfo && null != commentEvent.starInfo.list && !commentEvent.starInfo.list.isEmpty()) {
                        presenter.starInfo = commentEvent.starInfo;
                        for (StarListEntity.StarEntity data : commentEvent.starInfo.list) {
                            if (!TextUtils.isEmpty(data.uid) && TextUtils.equals(data.uid, AppBaseInfoUtil.getUUId())) {
                                presenter.isAnonymous = true;
                                sendMessage(MSG_REFRESH_INPUT);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @WithTryCatchRuntime
    private void switchInputMode() {
        // Moving from text to voice needs RECORD_AUDIO. Without it, permission is requested and
        // the mode stays unchanged for this tap.
        if (!textInputMode && !PermissionUtils.isGranted(mActivity, Manifest.permission.RECORD_AUDIO)) {
            // voice input needs the microphone permission first
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else {
            // These ternaries read the old mode before the flip. For example, from text mode
            // (false) the bar gets the voice background, the bold orange audio hint and the text
            // icon on the switcher; then the flag becomes true.
            mIvSwitcher.setImageResource(textInputMode ? R.drawable.icon_chatroom_voice : R.drawable.icon_chatroom_text);
            mRlInput.setBackgroundResource(textInputMode ? R.drawable.bg_live_send_text : R.drawable.bg_live_send_voice);
            mTvEditHint.setText(textInputMode ? R.string.live_send_text_hint : R.string.chatroom_audio_notify);
            mTvEditHint.setTextColor(textInputMode ? getResources().getColor(com.cyvenor.live.R.color.color_888888) : getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
            mTvEditHint.setTypeface(textInputMode ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));
            textInputMode = !textInputMode;

        }
    }

    @Override
    @WithTryCatchRuntime
    public void showRecording() {
        // Pressed look plus the "release to end" style hint, with the level panel shown and the
        // cancel panel hidden.
        mRlInput.setBackgroundResource(R.drawable.bg_live_send_voice_pressed);
        mTvEditHint.setText(getResources().getString(R.string.chatroom_audio_end_notify));
        mTvEditHint.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        mRlRecord.setVisibility(View.VISIBLE);
        mRlRecordQuit.setVisibility(View.GONE);
    }

    @Override
    @WithTryCatchRuntime
    public void finishRecording() {
        // Restores the idle voice-mode look and hides both panels.
        mRlInput.setBackgroundResource(R.drawable.bg_live_send_voice);
        mTvEditHint.setText(getResources().getString(R.string.chatroom_audio_notify));
        mTvEditHint.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        mRlRecord.setVisibility(View.GONE);
        mRlRecordQuit.setVisibility(View.GONE);
    }

    @Override
    @WithTryCatchRuntime
    public void cancelRecording() {
        // Hides both panels but leaves the bar's pressed look and hint as they are.
        mRlRecord.setVisibility(View.GONE);
        mRlRecordQuit.setVisibility(View.GONE);
    }

    @Override
    @WithTryCatchRuntime
    public void showRecordTip() {
        // showRecordTip and showRecordCancelTip swap which of the two panels is visible while the
        // press continues.
        mRlRecord.setVisibility(View.VISIBLE);
        mRlRecordQuit.setVisibility(View.GONE);
    }

    @Override
    @WithTryCatchRuntime
    public void showRecordCancelTip() {
        mRlRecord.setVisibility(View.GONE);
        mRlRecordQuit.setVisibility(View.VISIBLE);
    }

    @Override
    @WithTryCatchRuntime
    public void updateRecordAnim() {
        if (null != mIvRecord) {
            // No work while the wave image is hidden.
            if (mIvRecord.getVisibility() == View.GONE) {
                return;
            }
            // pick the wave icon by the recording level in decibels
            double amplitude = ChatRoomHelper.getInstance().getAmplitude();
            // Amplitudes of 1 or less are skipped, since log10 would give 0 dB or less.
            if (amplitude == -1 || amplitude <= 1) {
                return;
            }
            // Converts to decibels and picks one of five icons: below 70, below 80, below 83,
            // below 86, or above. For example, amplitude 1000 gives 60 dB and wave1; 10000 gives
            // 80 dB and wave3; 32767 gives about 90 dB and wave5.
            double dbAudioScale = 20 * Math.log10(amplitude);
            if (dbAudioScale < 70) {
                mIvRecord.setImageResource(R.drawable.icon_voice_wave1);
            } else if (dbAudioScale < 80) {
                mIvRecord.setImageResource(R.drawable.icon_voice_wave2);
            } else if (dbAudioScale < 83) {
                mIvRecord.setImageResource(R.drawable.icon_voice_wave3);
            } else if (dbAudioScale < 86) {
                mIvRecord.setImageResource(R.drawable.icon_voice_wave4);
            } else {
                mIvRecord.setImageResource(R.drawable.icon_voice_wave5);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showRecordMaxDuration() {
        // When the recording limit is reached, the toast shows, the bar resets to a hint
        // background and both panels hide.
        ToastUtil.showToastShort(getResources().getString(R.string.chat_audio_limit));
        mRlInput.setBackgroundResource(R.drawable.bg_chatroom_audio_hint);
        mTvEditHint.setText(getResources().getString(R.string.chatroom_audio_notify));
        mRlRecord.setVisibility(View.GONE);
        mRlRecordQuit.setVisibility(View.GONE);
    }

    @WithTryCatchRuntime
    @Override
    public void updateCommentList() {
        if (null != commentAdapter) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @WithTryCatchRuntime
    private void checkHostBrief() {
        // Only a non-empty host description adds the brief row.
        if (null != hostInfo && !TextUtils.isEmpty(hostInfo.desc)) {
            if (null != commentAdapter) {
                List<CommentEntity.Data.Comment> list = commentAdapter.getDatas();
                boolean exist = false;
                // Looks for an existing type -1 row, so repeated calls after each refresh never
                // add a second brief.
                for (CommentEntity.Data.Comment comment : list) {
                    if (comment.type == -1) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    // the host brief is shown as the first item, typed -1
                    CommentEntity.Data.Comment comment = new CommentEntity.Data.Comment();
                    comment.type = -1;
                    // Inserted at index 0 of the adapter's list, so the brief stays the first row
                    // even after the list content is replaced.
                    list.add(0, comment);
                    commentAdapter.setHostInfo(hostInfo);
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void refreshComplete() {
        // Load-more also ends here, so the pull header is closed only when a pull refresh is
        // running.
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        checkHostBrief();
        // The brief row counts as an item, so with a host description the empty view stays hidden.
        // It shows only when the adapter is null or has no rows.
        UserInterfaceHelper.setVisibility(mLlEmpty, null != commentAdapter && commentAdapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
    }

    @WithTryCatchRuntime
    @Override
    public void showMoreDialog(int position, @Nullable CommentEntity.Data.Comment comment) {
        // Comments without a user get no menu.
        if (null != comment && null != comment.user) {
            // True when the comment's author uuid equals the device UUID. The dialog uses this to
            // decide which actions to offer.
            boolean isSelf = !TextUtils.isEmpty(comment.user.uuid) && TextUtils.equals(comment.user.uuid, AppBaseInfoUtil.getUUId());
            UserInterfaceHelper.dismiss(commentMenuDialog);
            commentMenuDialog = new MoreActionDialog(mActivity);
            commentMenuDialog.setSelfComment(isSelf);
            commentMenuDialog.setMenuVisibility(View.GONE);
            commentMenuDialog.setMoreActionListener(new MoreActionDialog.OnMoreActionListener() {
                @WithTryCatchRuntime
                @Override
                public void onDelete(@NonNull View view) {
                    showDeleteConfirmDialog(position, comment);
                }

                // Copy and set-top are no-ops in this menu.
                @Override
                public void onCopy(@NonNull View view) {

                }

                @Override
                public void onSetTop(@NonNull View view) {

                }

                @WithTryCatchRuntime
                @Override
                public void onReport(@NonNull View view) {
                    showReportOptionDialog(comment);
                }
            });
            commentMenuDialog.show();
        }

    }

    @WithTryCatchRuntime
    @Override
    public void showReportOptionDialog(@NonNull CommentEntity.Data.Comment comment) {
        // Nothing opens until the report options are cached.
        if (null != presenter && null != AudioComplaintCache.reportOptions) {
            UserInterfaceHelper.dismiss(reportDialog);
            reportDialog = new ReportOptionDialog(mActivity, AudioComplaintCache.reportOptions);
            reportDialog.setOnOptionClickListener(new ReportOptionDialog.ReportOptionListener() {
                @Override
                public void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen option) {
                    UserInterfaceHelper.dismiss(reportDialog);
                    // Picking a null option only closes the dialog without sending a complaint.
                    if (null == option) {
                        return;
                    }
                    presenter.requestCommentComplaint(comment, option);
                }

                @Override
                public void onCancelClick() {
                }
            });
            reportDialog.show();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showDeleteConfirmDialog(int position, @NonNull CommentEntity.Data.Comment comment) {
        UserInterfaceHelper.dismiss(deleteDialog);
        deleteDialog = new CommonExceptionDialog(getActivity());
        // Cancelable and closable by an outside touch. The left button only closes the dialog.
        deleteDialog.setExceptionTitle(R.string.live_delete_confirm_content)
                .setExceptionContent(R.string.live_delete_confirm_title)
                .setLeftButton(R.string.live_delete_confirm_left)
                .setRightButton(R.string.live_delete_confirm_right)
                .setDialogCanceledOnTouchOutside(true)
                .setDialogCancelable(true)
                .setOnButtonClickedListener(new CommonExceptionDialog.InnerCallback() {
                    @WithTryCatchRuntime
                    @Override
                    public void onLeftButtonClicked() {
                        if (null != deleteDialog) {
                            deleteDialog.dismiss();
                        }
                    }

                    @WithTryCatchRuntime
                    @Override
                    public void onRightButtonClicked() {
                        // Acts only while the dialog is still showing, so a second tap after it
                        // closes sends no request.
                        if (null != deleteDialog && deleteDialog.isShowing()) {
                            if (null != presenter) {
                                // The presenter takes the comment out of the list that the adapter
                                // shows as soon as the request starts.
                                presenter.requestCommentDelete(comment);
                                if (null != commentAdapter) {
                                    commentAdapter.notifyDataSetChanged();
                                    // Shows the empty view when the delete leaves no rows. The
                                    // view is not hidden again here when rows remain.
                                    if (commentAdapter.getItemCount() == 0) {
                                        UserInterfaceHelper.setVisibility(mLlEmpty, View.VISIBLE);
                                    }
                                }
                            }
                            deleteDialog.dismiss();
                        }
                    }
                })
                .build();
    }

    @WithTryCatchRuntime
    private void checkHiddenIcon() {
        if (null != liveConfig) {
            if (null != liveConfig.hiddenIcons && !liveConfig.hiddenIcons.isEmpty()) {
                for (String name : liveConfig.hiddenIcons) {
                    // Only the "gift" name is handled; other names in hiddenIcons are ignored. A
                    // hidden gift button is never shown again by this fragment.
                    if (TextUtils.equals(name, "gift")) {
                        // 礼物
                        UserInterfaceHelper.setVisibility(mRlGift, View.GONE);
                    }
                }
            }
        }
    }
}
