/*
 * Shows the comment list of a live room's host tab and lets the user post by text or voice, react
 * to comments, and report or delete them. onInitializeUI creates the LiveHostPresenter and gives
 * its mDataList to a HostCommentListAdapter. onInitializeData then fills the presenter's ids from
 * the arguments and starts the first refresh, so the UI step must run first or the presenter would
 * be null. The presenter receives the fragment in its constructor, and the RecordingView methods
 * here serve as its callbacks. Session and event-bus callbacks recompute presenter.isHostOnline
 * and apply it to the views through MSG_REFRESH_SEND_VIEW.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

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
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.compat.LiveRoomCompat;
import com.cyvenor.ui.liveroom.detail.adapter.HostCommentListAdapter;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;
import com.cyvenor.ui.liveroom.detail.mvp.LiveHostPresenter;
import com.cyvenor.ui.liveroom.detail.mvp.RecordingView;
import com.cyvenor.ui.liveroom.report.LiveRoomReporter;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.CusPtrHandler;
import com.cyvenor.widget.magnifier.MagnifierPhotoActivity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播主播页
 */
public class LiveHostFragment extends RootFragment implements SessionManager.OnSessionChangedListener, HostCommentListAdapter.CommentItemListener,
        RecordingView {

    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.rlGift)
    RelativeLayout mRlGift;
    @BindView(R.id.rlInput)
    RelativeLayout mRlInput;
    @BindView(R.id.tvEditHint)
    TextView mTvEditHint;

    @BindView(R.id.rlSwitcher)
    RelativeLayout mRlSwitcher;
    @BindView(R.id.ivSwitcher)
    MgFrescoImageView mIvSwitcher;

    /**
     * mRlRecord and mRlRecordQuit are the two recording prompts, and each RecordingView callback
     * below leaves at most one of them visible. The input area's touch listener passes both to
     * ChatRoomHelper.
     */
    @BindView(R.id.rlRecord)
    RelativeLayout mRlRecord;
    @BindView(R.id.ivRecord)
    MgFrescoImageView mIvRecord;
    @BindView(R.id.rlRecordQuit)
    RelativeLayout mRlRecordQuit;

    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlMsgSendContainer)
    RelativeLayout mRlMsgSendContainer;

    //语音输入模式
    @SaveState
    boolean voiceInputMode = false;

    /**
     * Serialized config taken from the arguments; checkHiddenIcon reads only its hiddenIcons list.
     */
    private LiveConfigEntity liveConfig;
    /**
     * Built with presenter.mDataList, and case 7 of onItemClick passes that list together with
     * this adapter to ChatRoomHelper.deleteComment.
     */
    HostCommentListAdapter commentAdapter;
    /**
     * Set to null in onDestroy, which is why every later callback checks it for null before use.
     */
    LiveHostPresenter presenter;

    /**
     * 主播信息
     */
    private LiveConfigEntity.TabsBean hostTab;

    /**
     * 举报选项弹框
     */
    ReportOptionDialog reportDialog;

    /**
     * 删除确认弹框
     */
    private CommonExceptionDialog deleteDialog;

    /**
     * 更多弹框
     */
    MoreActionDialog moreDialog;

    /**
     * 刷新发送区按钮状态
     */
    private static final int MSG_REFRESH_SEND_VIEW = 1;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_host;
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // The presenter must exist before the adapter is built, because the adapter is constructed
        // from presenter.mDataList.
        this.presenter = new LiveHostPresenter(this);

        //关闭item变更动画
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        LinearLayoutManagerWrapper llm = new LinearLayoutManagerWrapper(getActivity());
        mRecyclerView.setLayoutManager(llm);

        // Uses mActivity as the context when getActivity() returns null at this point.
        commentAdapter = new HostCommentListAdapter(getActivity() == null ? mActivity : getActivity(), presenter.mDataList);
        commentAdapter.setItemListener(this);
        mRecyclerView.setAdapter(commentAdapter);
        // Scrolling to the end calls requestCommentList with false, while the pull-to-refresh
        // handler below calls refreshComment for a full reload.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {

            @Override
            public void onLoadMore() {
                presenter.requestCommentList(false, mRecyclerView);
            }
        });

        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new CusPtrHandler() {
            @Override
            public void onRefreshBegin(CusPtrFrameLayout frame) {
                //全部刷新
                presenter.refreshComment();
            }
        });

        //输入区触摸事件
        mRlInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hands every touch event to ChatRoomHelper along with the hint text and both
                // recording prompts, so that helper drives the press, move and release handling.
                ChatRoomHelper.getInstance().onTouchEvent(event, mRlInput, mTvEditHint, mRlRecord, mRlRecordQuit);
                // Returning true consumes every touch on the input area. Its touch handling
                // therefore runs only through ChatRoomHelper.
                return true;
            }

        });
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Registered here and removed in onDestroy, so onUserInfoChanged can fire only while the
        // fragment is alive.
        SessionManager.getInstance().addOnSessionChangedListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            //主播uuid
            presenter.mUuid = bundle.getString("uuid");

            // These ids are also sent with every LiveRoomReporter call in this class; mCameraId
            // can later be replaced by event 17.
            presenter.mActivityId = bundle.getString("bundle_activity_id");
            presenter.mCameraId = bundle.getString("bundle_camera_id");

            liveConfig = (LiveConfigEntity) bundle.getSerializable("bundle_live_config");
            // The viewer counts as the host only when the uuid argument is non-empty and equal to
            // the current user's uuid. The isEmpty check stops two missing ids from counting as a
            // match.
            presenter.isHostOnline = !TextUtils.isEmpty(presenter.mUuid) && TextUtils.equals(presenter.mUuid, AppBaseInfoUtil.getUUId());
            hostTab = (LiveConfigEntity.TabsBean) bundle.getSerializable("host_info");
            //主播区显示
            UserInterfaceHelper.setVisibility(mRlMsgSendContainer, presenter.isHostOnline ? View.VISIBLE : View.GONE);
            if (commentAdapter != null) {
                // Passes the host flag to the adapter before the brief row is inserted, and one
                // notify at 207 then redraws both changes.
                commentAdapter.setShowTop(presenter.isHostOnline);
                //先插入主播简介置顶
                checkHostBrief();
                commentAdapter.notifyDataSetChanged();
            }
        }
        // Runs even when there are no arguments, in which case the presenter's ids stay unset.
        presenter.refreshComment();

        //赠送快捷入口，是否隐藏图标
        checkHiddenIcon();

    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        // Stops any voice clip that is playing when the fragment leaves the foreground.
        ChatRoomHelper.getInstance().stopAudio();
    }

    @Override
    @WithTryCatchRuntime
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to landscape stops playback; returning to portrait does not restart it.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            //横屏时停止语音播放
            ChatRoomHelper.getInstance().stopAudio();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        // Unregisters before the presenter is set to null, so no session callback arrives in
        // between.
        SessionManager.getInstance().removeOnSessionChangedListener(this);
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        //释放语音资源
        ChatRoomHelper.getInstance().release();
        // Closes any dialog still open, so none stays attached to a window that is being
        // destroyed.
        UserInterfaceHelper.dismiss(moreDialog);
        UserInterfaceHelper.dismiss(reportDialog);
        UserInterfaceHelper.dismiss(deleteDialog);
        super.onDestroy();
    }

    /**
     * 刷新账号信息，更新在线状态
     */
    @Override
    @WithTryCatchRuntime
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        if (presenter != null) {
            // A logged-out user (null userInfo) or a user without a uuid is never treated as the
            // host by this comparison.
            presenter.isHostOnline = userInfo != null && !TextUtils.isEmpty(userInfo.uuid) && TextUtils.equals(presenter.mUuid, userInfo.uuid);

            //登录用户在明星列表中时同样视为主播
            if (presenter.starInfo != null && presenter.starInfo.list != null && !presenter.starInfo.list.isEmpty()) {
                // The star list can only turn the flag on. For example, a user whose uuid differs
                // from mUuid but equals one entry's uid ends with isHostOnline true. Note that
                // this loop compares against AppBaseInfoUtil.getUUId() rather than userInfo.uuid.
                for (StarListEntity.StarEntity starInfo : presenter.starInfo.list) {
                    if (!TextUtils.isEmpty(starInfo.uid) && TextUtils.equals(starInfo.uid, AppBaseInfoUtil.getUUId())) {
                        presenter.isHostOnline = true;
                        break;
                    }
                }
            }

            // The view update goes through the message handler instead of touching views in this
            // callback.
            sendMessage(MSG_REFRESH_SEND_VIEW);
        }
    }

    @OnClick({R.id.rlInput, R.id.rlPlayGame, R.id.rlGift, R.id.rlSwitcher})
    @WithTryCatchRuntime
    public void onClick(@NonNull View v) {
        // Stays empty for the input area and the switcher, so only rlPlayGame ("5") and rlGift
        // ("6") reach the report at the end.
        String reportCode = "";
        switch (v.getId()) {

            //输入框点击
            case R.id.rlInput:
                // In voice mode the input area records instead of opening the editor, so a tap
                // does nothing.
                if (this.voiceInputMode) {
                    return;
                }
                if (presenter == null) {
                    return;
                }
                // Posts CommentEvent3 code 5 without mComment. The reply branch in onItemClick
                // posts the same code with mComment set.
                CommentEvent3 cEvent = new CommentEvent3(5);
                cEvent.isHostOnline = presenter.isHostOnline;
                sendEventMessage(cEvent);
                break;
            //小玩法入口
            case R.id.rlPlayGame:
                reportCode = "5";
                break;
            //礼物入口
            case R.id.rlGift:
                // The gift entry both posts LiveRoomEvent 5 and is reported. The play-game entry
                // is only reported.
                sendEventMessage(new LiveRoomEvent(5));
                reportCode = "6";
                break;
            //语音/文字
            case R.id.rlSwitcher:
                switchInputMode();
                break;
            default:
                break;
        }

        // presenter is checked because clicks can still arrive after onDestroy has cleared it.
        if (!TextUtils.isEmpty(reportCode) && presenter != null) {
            LiveRoomReporter.reportNormal(presenter.mCameraId, presenter.mActivityId, reportCode);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onItemClick(int componentId, @NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data, int subPosition) {
        // A null comment makes every component click a no-op.
        if (data != null) {
            switch (componentId) {

                //用户头像点击
                case 1:
                    //用户名点击
                case 2:
                    // A real comment opens its author's homepage. Otherwise, the pinned brief row
                    // (type -1) opens the host's homepage with account type 0.
                    if (data.user != null) {
                        FantuanUserHomepageActivity.startHomepageDefault(mActivity, data.user.uuid, data.user.accountType, null);
                    } else if (hostTab != null && data.type == -1) {
                        //主播简介置顶，点击直接跳主播详情
                        FantuanUserHomepageActivity.startHomepageDefault(mActivity, hostTab.uuid, 0, null);
                    }
                    break;

                case 7:
                    if (presenter != null) {
                        // Deletion is delegated to ChatRoomHelper, which gets the backing list,
                        // the comment and the adapter.
                        ChatRoomHelper.getInstance().deleteComment(presenter.mDataList, data, commentAdapter);
                    }
                    break;

                //置顶
                case 8:
                    // Pinning needs login, and on the login path it returns before the state
                    // check.
                    if (!SessionManager.isUserLogined()) {
                        LoginEntry.showLogin();
                        return;
                    }
                    if (presenter != null) {
                        // Only comments with state 1 can be pinned; any other state shows a toast
                        // instead.
                        if (data.state == 1) {
                            presenter.pressTopComment(data.commentId, subPosition);
                        } else {
                            ToastUtil.showToastShort(R.string.comment_not_pass_digg);
                        }
                    }
                    break;

                //回复
                case 9:
                    if (presenter != null) {
                        // Replying needs state 1; the event carries the comment and the host flag.
                        if (data.state == 1) {
                            CommentEvent3 replyEvent = new CommentEvent3(5);
                            replyEvent.mComment = data;
                            replyEvent.isHostOnline = presenter.isHostOnline;
                            sendEventMessage(replyEvent);
                        } else {
                            ToastUtil.showToastShort(R.string.comment_not_pass_reply);
                        }
                    }
                    break;

                //赞
                case 10:
                    if (!SessionManager.isUserLogined()) {
                        LoginEntry.showLogin();
                    } else {
                        if (data.state == 1) {
                            // The like flag is flipped and the row redrawn before the request
                            // result is known. requestCommentPraise receives the new value, e.g.
                            // true after liking an unliked comment.
                            data.isPraise = !data.isPraise;
                            if (presenter != null) {
                                presenter.requestCommentPraise(data.isPraise, data);
                            }
                            if (commentAdapter != null) {
                                commentAdapter.notifyItemChanged(position);
                            }
                        } else {
                            ToastUtil.showToastShort(com.rallerel.player.R.string.like_price_not_pass);
                        }
                    }

                    if (presenter != null) {
                        // This report is sent for every tap on component 10, including taps that
                        // opened login or showed the not-passed toast.
                        LiveRoomReporter.reportNormalWithResult(presenter.mCameraId, presenter.mActivityId, "14", "1");
                    }
                    break;
                case 11:
                case 12: {
                    // Components 11 and 12 both post CommentEvent3 code 2 with the comment id,
                    // stop any playing voice, and report "23".
                    CommentEvent3 cEvent = new CommentEvent3(2);
                    cEvent.mCommentId = data.commentId;
                    sendEventMessage(cEvent);

                    ChatRoomHelper.getInstance().stopAudio();

                    if (presenter != null) {
                        LiveRoomReporter.reportNormal(presenter.mCameraId, presenter.mActivityId, "23");
                    }

                    break;
                }
                //图片
                case 5:
                    // Collects the large image address of each attachment. subPosition is the
                    // index of the tapped image in that list, which the viewer opens first.
                    if (data.images != null && !data.images.isEmpty()) {
                        ArrayList<String> paths = new ArrayList<>();
                        for (CommentEntity.Data.Comment.Image image : data.images) {
                            paths.add(image.getBig());
                        }
                        MagnifierPhotoActivity.startWithTransition(mActivity, holder , paths, subPosition);
                    }
                default:
                    break;
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onItemLongClick(int componentId, @NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data, int subPosition) {
        if (data != null) {
            switch (componentId) {
                //文字区长按
                case 12:
                    // Only component 12 opens the more-actions menu on a long press.
                    showMoreDialog(position, data);
                default:
                    break;
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(@NonNull Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            //刷新发送区显示
            case MSG_REFRESH_SEND_VIEW:
                if (presenter != null) {
                    //主播点击区域
                    UserInterfaceHelper.setVisibility(mRlMsgSendContainer, presenter.isHostOnline ? View.VISIBLE : View.GONE);
                    if (commentAdapter != null) {
                        commentAdapter.setShowTop(presenter.isHostOnline);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent mgBaseEvent) {
        if (mgBaseEvent instanceof CommentEvent3) {
            CommentEvent3 event = (CommentEvent3) mgBaseEvent;
            switch (mgBaseEvent.getEvent()) {
                //刷新评论
                case 1:
                    // Refreshes only when the event names this fragment's non-empty activity id;
                    // it stops audio first, so playback does not continue across the reload.
                    if (presenter != null && !TextUtils.isEmpty(presenter.mActivityId) && TextUtils.equals(presenter.mActivityId, event.mActivityId)) {
                        ChatRoomHelper.getInstance().stopAudio();
                        presenter.refreshComment();
                    }
                    break;

                //机位变更
                case 17:
                    // Later reports use the new camera id; an empty id in the event leaves the old
                    // one in place.
                    if (presenter != null && !TextUtils.isEmpty(event.mCameraId)) {
                        presenter.mCameraId = event.mCameraId;
                    }
                    break;

                //明星列表变更
                case 18:
                    // presenter.starInfo is replaced only by a non-empty list, and
                    // onUserInfoChanged checks that stored list again later.
                    if (presenter != null && event.starInfo != null && event.starInfo.list != null && !event.starInfo.list.isEmpty()) {
                        presenter.starInfo = event.starInfo;
                        for (StarListEntity.StarEntity info : event.starInfo.list) {
                            if (!TextUtils.isEmpty(info.uid) && TextUtils.equals(info.uid, AppBaseInfoUtil.getUUId())) {
                                // A match can only set the flag to true; a list without the
                                // current user leaves an earlier true unchanged.
                                presenter.isHostOnline = true;
                                sendMessage(MSG_REFRESH_SEND_VIEW);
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

    /**
     * 切换输入模式
     */
    @WithTryCatchRuntime
    private void switchInputMode() {
        // Entering voice mode needs the record-audio permission. Without it, this tap only
        // requests the permission and the mode stays the same. Leaving voice mode needs no check.
        if (!this.voiceInputMode && !PermissionUtils.isGranted(mActivity, Manifest.permission.RECORD_AUDIO)) {
            //申请录音权限
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else {
            // Every choice reads the mode before it flips at 520. From text mode (false), this
            // sets the text icon, the voice background, and the chatroom_audio_notify hint in bold
            // FF4500, then sets voiceInputMode to true.
            this.mIvSwitcher.setImageResource(
                    this.voiceInputMode ? R.drawable.icon_chatroom_voice : R.drawable.icon_chatroom_text
            );

            this.mRlInput.setBackgroundResource(
                    this.voiceInputMode ? R.drawable.bg_live_send_text : R.drawable.bg_live_send_voice
            );

            this.mTvEditHint.setText(
                    this.voiceInputMode ? R.string.live_send_text_hint : R.string.chatroom_audio_notify
            );

            this.mTvEditHint.setTextColor(
                    this.voiceInputMode ? getResources().getColor(com.cyvenor.live.R.color.color_888888) : getResources().getColor(com.cyvenor.live.R.color.color_FF4500)
            );

            this.mTvEditHint.setTypeface(this.voiceInputMode ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));

            this.voiceInputMode = !this.voiceInputMode;
        }
    }

    /**
     * 录音中
     */
    @Override
    @WithTryCatchRuntime
    public void showRecording() {
        // While the user is recording, the input shows the pressed background and the
        // end-of-recording hint, and only mRlRecord is visible.
        this.mRlInput.setBackgroundResource(R.drawable.bg_live_send_voice_pressed);
        this.mTvEditHint.setText(getResources().getString(R.string.chatroom_audio_end_notify));
        this.mTvEditHint.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        this.mRlRecord.setVisibility(View.VISIBLE);
        this.mRlRecordQuit.setVisibility(View.GONE);
    }

    /**
     * 松开录音
     */
    @Override
    @WithTryCatchRuntime
    public void finishRecording() {
        // Restores the idle voice-mode look that switchInputMode sets and hides both prompts.
        this.mRlInput.setBackgroundResource(R.drawable.bg_live_send_voice);
        this.mTvEditHint.setText(getResources().getString(R.string.chatroom_audio_notify));
        this.mTvEditHint.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        this.mRlRecord.setVisibility(View.GONE);
        this.mRlRecordQuit.setVisibility(View.GONE);
    }

    /**
     * 取消录音
     */
    @Override
    @WithTryCatchRuntime
    public void cancelRecording() {
        // Hides both prompts without resetting the background or hint text.
        this.mRlRecord.setVisibility(View.GONE);
        this.mRlRecordQuit.setVisibility(View.GONE);
    }

    /**
     * 录音提示
     */
    @Override
    @WithTryCatchRuntime
    public void showRecordTip() {
        // Shows only the recording prompt; mRlRecordQuit is hidden so the two never show together.
        this.mRlRecord.setVisibility(View.VISIBLE);
        this.mRlRecordQuit.setVisibility(View.GONE);
    }

    /**
     * 取消录音提示
     */
    @Override
    @WithTryCatchRuntime
    public void showRecordCancelTip() {
        // Swaps to the cancel prompt and hides the recording prompt.
        this.mRlRecord.setVisibility(View.GONE);
        this.mRlRecordQuit.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新录音动画
     */
    @Override
    @WithTryCatchRuntime
    public void updateRecordAnim() {
        // Nothing updates while the wave image is missing or hidden.
        if (this.mIvRecord == null || this.mIvRecord.getVisibility() == View.GONE) return;

        double amplitude = ChatRoomHelper.getInstance().getAmplitude();
        // -1 and values up to 1 are skipped, because log10 of 1 or less would give a level of 0 or
        // below.
        if (amplitude != -1 && amplitude > 1) {
            // Converts the amplitude to a decibel-style level. For example, 3000 gives about 69.5,
            // which is below 70, so wave1 is shown; 10000 gives exactly 80, which is below 83, so
            // wave3 is shown.
            double db = 20 * Math.log10(amplitude);

            if (db < 70) {
                this.mIvRecord.setImageResource(R.drawable.icon_voice_wave1);
            } else if (db < 80) {
                this.mIvRecord.setImageResource(R.drawable.icon_voice_wave2);
            } else if (db < 83) {
                this.mIvRecord.setImageResource(R.drawable.icon_voice_wave3);
            } else if (db < 86) {
                this.mIvRecord.setImageResource(R.drawable.icon_voice_wave4);
            } else {
                this.mIvRecord.setImageResource(R.drawable.icon_voice_wave5);
            }
        }
    }

    /**
     * 录音达到最长时长
     */
    @Override
    @WithTryCatchRuntime
    public void showRecordMaxDuration() {
        // At the recording limit, the user sees a toast, the input gets the hint background, and
        // both prompts are hidden.
        ToastUtil.showToastShort(getResources().getString(R.string.chat_audio_limit));
        this.mRlInput.setBackgroundResource(R.drawable.bg_chatroom_audio_hint);
        this.mTvEditHint.setText(getResources().getString(R.string.chatroom_audio_notify));
        this.mRlRecord.setVisibility(View.GONE);
        this.mRlRecordQuit.setVisibility(View.GONE);
    }

    @Override
    @WithTryCatchRuntime
    public void updateCommentList() {
        if (commentAdapter != null) {
            // The presenter's callback for list changes; it redraws the whole list.
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 主播简介
     */
    @WithTryCatchRuntime
    private void checkHostBrief() {
        //插入主播简介数据
        if (hostTab != null && !TextUtils.isEmpty(hostTab.desc) && commentAdapter != null) {

            // Any type -1 row already in the list is taken as the brief row, which makes this
            // method safe to call after every refresh.
            List<CommentEntity.Data.Comment> list = commentAdapter.getDatas();

            //已插入过则不再插入
            for (CommentEntity.Data.Comment c : list) {
                if (c.type == -1) {
                    return;
                }
            }

            //加在头部
            CommentEntity.Data.Comment c = new CommentEntity.Data.Comment();
            // Inserts a placeholder comment at index 0 with type -1. The adapter draws it from
            // hostTab, which setBriefInfo supplies.
            c.type = -1;
            list.add(0, c);

            //刷新主播信息
            commentAdapter.setBriefInfo(hostTab);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void refreshComplete() {

        // Stops the pull-to-refresh spinner only if one is running. The brief row is then inserted
        // again before the empty check, so a list holding only that row has a count of 1 and hides
        // mLlEmpty.
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }

        //刷新主播简介
        checkHostBrief();

        //空页刷新
        UserInterfaceHelper.setVisibility(mLlEmpty, commentAdapter == null || commentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

    }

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
        // May return null once the fragment is detached.
        return getActivity();
    }


    @Override
    @WithTryCatchRuntime
    public void showMoreDialog(int position, @Nullable CommentEntity.Data.Comment comment) {
        // A comment with no author opens no menu.
        if (comment == null || comment.user == null) {
            return;
        }

        // isSelf is true only when the author's non-empty uuid equals the current user's uuid; it
        // is passed to the dialog as the self-comment flag.
        boolean isSelf = !TextUtils.isEmpty(comment.user.uuid) && TextUtils.equals(comment.user.uuid, AppBaseInfoUtil.getUUId());

        // Closes any earlier menu before a new one replaces the field.
        UserInterfaceHelper.dismiss(moreDialog);

        moreDialog = new MoreActionDialog(mActivity);
        moreDialog.setSelfComment(isSelf);
        moreDialog.setMenuType(8);
        moreDialog.setListener(new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onReportClick() {
                if (!SessionManager.isUserLogined()) {
                    LoginEntry.showLogin();
                    return;
                }

                // Reporting requires login; without it, the login screen opens instead of the
                // options.
                showReportOptionDialog(comment);
            }

            @Override
            public void onDeleteClick() {
                // Deleting goes through a confirmation dialog that keeps the list position for the
                // presenter.
                showDeleteConfirmDialog(position, comment);
            }

            @Override
            public void onCancelClick() {
                moreDialog.dismissDialog();
            }

            @Override
            public void onReplyClick() {

            }

            @Override
            public void onActionContentClick() {

            }
        });
        moreDialog.show();
    }


    @Override
    @WithTryCatchRuntime
    public void showReportOptionDialog(@NonNull CommentEntity.Data.Comment comment) {
        // If complaintList is still null, nothing opens, because the report window appears only
        // after the options have loaded.
        if (presenter == null) {
            return;
        }

        //举报选项已就绪时才弹出举报窗口
        if (LiveRoomCompat.complaintList != null) {
            // Only one report dialog exists at a time; the old one is dismissed before
            // replacement.
            UserInterfaceHelper.dismiss(reportDialog);

            reportDialog = new ReportOptionDialog(mActivity, LiveRoomCompat.complaintList);
            reportDialog.setOnOptionClickListener(new ReportOptionDialog.ReportOptionListener() {
                @Override
                public void onOptionClick(int position, com.rallerel.player.bean.ComplaintChoosenEntity.Data.Choosen option) {
                    UserInterfaceHelper.dismiss(reportDialog);
                    // Dismisses the dialog before sending, and skips the request if the presenter
                    // was cleared while the dialog was open.
                    if (presenter != null) presenter.requestCommentComplaint(comment, option);
                }

                @Override
                public void onCancelClick() {
                    UserInterfaceHelper.dismiss(reportDialog);
                }

            });
            reportDialog.show();
        }

    }

    @Override
    @WithTryCatchRuntime
    public void showDeleteConfirmDialog(int position, @NonNull CommentEntity.Data.Comment comment) {
        // Closes any earlier delete dialog before this one replaces the field.
        UserInterfaceHelper.dismiss(deleteDialog);

        deleteDialog = new CommonExceptionDialog(getActivity());
        deleteDialog.setExceptionTitle(R.string.live_delete_confirm_content)
                .setExceptionContent(R.string.live_delete_confirm_title)
                .setLeftButton(R.string.live_delete_confirm_left)
                .setRightButton(R.string.live_delete_confirm_right)
                .setDialogCanceledOnTouchOutside(true)
                .setDialogCancelable(true)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                    @Override
                    public void onLeftButtonClicked() {
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClicked() {
                        // The right button sends the delete request with the position and comment
                        // captured when the menu opened.
                        presenter.requestCommentDelete(position, comment);
                    }
                })
                .build();
    }

    /**
     * 判断赠送快捷入口图标是否隐藏
     */
    @WithTryCatchRuntime
    private void checkHiddenIcon() {
        if (liveConfig != null
                && liveConfig.hiddenIcons != null
                && !liveConfig.hiddenIcons.isEmpty()) {
            // Each entry is compared with "gift". Only that value hides the gift entry, other
            // values are ignored, and duplicates just hide it again.
            for (String type : liveConfig.hiddenIcons) {
                //gift:礼物
                if (TextUtils.equals(type, "gift")) {
                    UserInterfaceHelper.setVisibility(mRlGift, View.GONE);
                }
            }
        }
    }
}
