/*
 * Runs a live chat room's comment list with pull-to-refresh and load-more, plus a text/voice input
 * bar, and hands user actions to a ChatRoomHostPresenter that owns the list data. onInitializeUI
 * must run before onInitializeData: the first builds the presenter and an adapter over
 * presenter.mDataList, the second copies the arguments from newInstance into the presenter and
 * starts the first refresh. The presenter calls back through the ChatRoomHostView methods to
 * redraw rows, end refreshes and swap the recording widgets. Opening the input and replying are
 * broadcast as CommentEvent3 events, and incoming CommentEvent3 events trigger a refresh or a
 * voice send. Voice playback lives in the ChatRoomHelper singleton: it is stopped on pause, on
 * landscape and when the fragment is hidden, and released on destroy.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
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
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.compat.LiveRoomCompat;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.chatroom.detail.adapter.ChatRoomHostCommentListAdapter;
import com.cyvenor.ui.player.chatroom.detail.mvp.ChatRoomHostPresenter;
import com.cyvenor.ui.player.chatroom.detail.mvp.ChatRoomHostView;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.magnifier.MagnifierPhotoActivity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 直播主页聊天室 聊天窗fragment
 */

public class ChatRoomHostFragment extends RootFragment implements ChatRoomHostCommentListAdapter.OnCommentActionListener, ChatRoomHostView {

    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;


    @BindView(R.id.rlInput)
    RelativeLayout mRlInput;
    @BindView(R.id.rlSwitcher)
    RelativeLayout mRlSwitcher;
    @BindView(R.id.ivSwitcher)
    MgFrescoImageView mIvSwitcher;
    @BindView(R.id.rlRecordQuit)
    RelativeLayout mRlRecordQuit;
    @BindView(R.id.rlRecord)
    RelativeLayout mRlRecord;
    @BindView(R.id.ivRecord)
    MgFrescoImageView mIvRecord;
    @BindView(R.id.tvEditHint)
    TextView mTvEditHint;
    @BindView(R.id.rlMsgSendContainer)
    ViewGroup mRlMsgSendContainer;

    /**
     * Built over the presenter's own mDataList, so the notify calls here redraw whatever the
     * presenter has changed in that list without copying it.
     */
    ChatRoomHostCommentListAdapter commentAdapter;
    /**
     * Created in onInitializeUI and set to null in onDestroy. This is why callbacks that can
     * arrive late check it for null first.
     */
    ChatRoomHostPresenter presenter;


    MoreActionDialog moreDialog;
    ReportOptionDialog reportDialog;
    private CommonExceptionDialog exceptionDialog;

    @SaveState
    boolean textMode = false;


    /**
     * The argument keys written here must match the ones onInitializeData reads back into the
     * presenter.
     */
    public static ChatRoomHostFragment newInstance(String activityId, String uuid, boolean isHost) {
        ChatRoomHostFragment fragment = new ChatRoomHostFragment();
        Bundle params = new Bundle();
        params.putString("bundle_activity_id", activityId);
        params.putString("uuid", uuid);
        params.putBoolean("bundle_is_host", isHost);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_chat_room_host;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        presenter = new ChatRoomHostPresenter(this);
        // Turning off change animations stops single-row updates, such as the praise toggle in
        // onItemClick, from cross-fading the row.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        LinearLayoutManagerWrapper lmw = new LinearLayoutManagerWrapper(getActivity());
        mRecyclerView.setLayoutManager(lmw);
        // Uses the field mActivity when getActivity() returns null, so the adapter still gets a
        // context.
        commentAdapter = new ChatRoomHostCommentListAdapter(getActivity() == null ? mActivity : getActivity(), presenter.mDataList);
        commentAdapter.setItemListener(this);
        mRecyclerView.setAdapter(commentAdapter);
        // Load-more failures are caught inside the callback, so an exception from the presenter
        // request does not escape the list's scroll handling.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                try {
                    presenter.requestMoreComment();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // Keeps horizontal swipes inside the list from starting a pull-to-refresh.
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
                // Returning true consumes the touch, so the @OnClick handler for rlInput never
                // fires. That happens when there is no presenter, when textMode is on, or when
                // account certification fails. Only when it returns false does the touch reach
                // onClick.
                return presenter == null || textMode || !presenter.checkAccountCertification();
            }
        });
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // With no arguments, the presenter keeps its default ids and flag, but the refresh below
        // still runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            presenter.mUuid = bundle.getString("uuid");
            presenter.mActivityId = bundle.getString("bundle_activity_id");
            presenter.isAnchor = bundle.getBoolean("bundle_is_host");
            // Only the anchor sees the message-send container; other users have it removed from
            // the layout with GONE.
            UserInterfaceHelper.setVisibility(mRlMsgSendContainer, presenter.isAnchor ? View.VISIBLE : View.GONE);
            if (commentAdapter != null) {
                // The adapter is already attached by now, so it is redrawn in full after its
                // top-only flag changes.
                commentAdapter.setTopOnly(presenter.isAnchor);
                commentAdapter.notifyDataSetChanged();
            }
        }
        presenter.refreshComment();
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        // Stops voice playback so audio does not keep running while the fragment is paused.
        ChatRoomHelper.getInstance().stopPlay();
    }

    @Override
    @WithTryCatchRuntime
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Playback is stopped only when switching to landscape; a change back to portrait leaves
        // it alone.
        boolean hasLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (hasLandscape) {
            ChatRoomHelper.getInstance().stopPlay();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        // The presenter is cleared before the singleton is released, so the null checks elsewhere
        // turn any later callbacks into no-ops.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        ChatRoomHelper.getInstance().release();
        // All three dialogs are dismissed so none of them outlives the fragment that created it.
        UserInterfaceHelper.dismiss(moreDialog);
        UserInterfaceHelper.dismiss(reportDialog);
        UserInterfaceHelper.dismiss(exceptionDialog);
        super.onDestroy();
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @OnClick({R.id.rlInput, R.id.rlSwitcher})
    @WithTryCatchRuntime
    public void onClick(@NonNull View view) {
        // rlInput broadcasts CommentEvent3 code 5 with no mComment set, unlike the reply path in
        // onItemClick that attaches the comment. It does so only when textMode is off and
        // certification passes.
        switch (view.getId()) {
            case R.id.rlInput:
                if (!textMode && presenter != null && presenter.checkAccountCertification()) {
                    CommentEvent3 k1 = new CommentEvent3(5);
                    k1.isAnchor = presenter.isAnchor;
                    sendEventMessage(k1);
                }
                break;
            case R.id.rlSwitcher:
                switchInputMode();
                break;
            default:
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onItemClick(int componentId, @NonNull CommonViewHolder holder,
                            int position, @Nullable CommentEntity.Data.Comment comment, int childPosition) {
        // componentId comes from the adapter and selects the action; a null comment ignores every
        // action.
        if (comment == null) return;
        switch (componentId) {
            case 1:
            case 2:
                if (comment.user != null) {
                    // Components 1 and 2 both open the comment author's homepage, and only when
                    // the comment carries a user.
                    FantuanUserHomepageActivity.startHomepageDefault(mActivity, comment.user.uuid, comment.user.accountType, null);
                }
                break;
            case 5:// 图片预览
                if (comment.images != null && !comment.images.isEmpty()) {
                    ArrayList<String> photoList = new ArrayList<>();
                    // Collects each image's big URL in order, so childPosition picks the same
                    // image in the preview that was tapped.
                    for (CommentEntity.Data.Comment.Image image : comment.images) {
                        photoList.add(image.getBig());
                    }
                    MagnifierPhotoActivity.startWithTransition(mActivity, holder, photoList, childPosition);
                }
                break;
            case 7:// 语音播放
                if (null != presenter) {
                    ChatRoomHelper.getInstance().playVoice(presenter.mDataList, comment, commentAdapter);
                }
                break;
            case 8:
                if (SessionManager.isUserLogined()) {
                    if (presenter != null) {
                        // Topping a comment needs a logged-in user and a comment whose state is 1;
                        // any other state only shows a toast.
                        if (comment.state == 1) {
                            presenter.pressTopComment(comment.commentId, childPosition);
                        } else {
                            ToastUtil.showToastShort(R.string.comment_not_pass_digg);
                        }
                    }
                } else {
                    LoginEntry.showLogin();
                }
                break;
            case 9:
                if (presenter != null) {
                    if (comment.state == 1) {
                        // A reply sends the same code-5 event as the input bar but with mComment
                        // set to the comment being answered.
                        if (presenter.checkAccountCertification()) {
                            CommentEvent3 k1 = new CommentEvent3(5);
                            k1.mComment = comment;
                            k1.isAnchor = presenter.isAnchor;
                            sendEventMessage(k1);
                        }
                    } else {
                        ToastUtil.showToastShort(R.string.comment_not_pass_reply);
                    }
                }
                break;
            case 10:
                if (SessionManager.isUserLogined()) {
                    if (comment.state == 1) {
                        // The praise flag is flipped locally before the request, and the new value
                        // is sent. For example, false becomes true and requestCommentPraise(true,
                        // comment) is called, then only the row at position is redrawn.
                        comment.isPraise = !comment.isPraise;
                        if (presenter != null) {
                            presenter.requestCommentPraise(comment.isPraise, comment);
                        }
                        if (commentAdapter != null) {
                            commentAdapter.notifyItemChanged(position);
                        }
                    } else {
                        ToastUtil.showToastShort(com.rallerel.player.R.string.like_price_not_pass);
                    }
                } else {
                    LoginEntry.showLogin();
                }
                break;
            case 11:
            case 12: {
                // Components 11 and 12 broadcast CommentEvent3 code 2 with the comment id and stop
                // any voice that is playing.
                CommentEvent3 k1 = new CommentEvent3(2);
                k1.mCommentId = comment.commentId;
                sendEventMessage(k1);
                ChatRoomHelper.getInstance().stopPlay();
                break;
            }
            default:
                break;
        }

    }

    @Override
    @WithTryCatchRuntime
    public void onItemLongClick(int componentId, @NonNull CommonViewHolder holder,
                                int position, @Nullable CommentEntity.Data.Comment comment, int childPosition) {
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        if (event instanceof CommentEvent3) {
            CommentEvent3 k1 = (CommentEvent3) event;
            switch (event.getEvent()) {
                case 1:
                    // A refresh event counts only when the presenter's activity id is non-empty
                    // and equal to the event's. Events for other rooms are ignored, as are all
                    // events when no id is set.
                    if (presenter != null && !TextUtils.isEmpty(presenter.mActivityId) && TextUtils.equals(presenter.mActivityId, k1.mActivityId)) {
                        ChatRoomHelper.getInstance().stopPlay();
                        presenter.refreshComment();
                    }
                    break;
                case 6:
                    if (null != presenter) {

                        // Code 6 sends a voice comment: empty text, parent id 0 and no images,
                        // with the event's commentType and voiceId. The voice click report runs
                        // even when there is no presenter.
                        presenter.sendComment("", k1.commentType, 0L, "", k1.voiceId);
                    }
                    reportSendVoiceComment();
                    break;
                default:
                    break;
            }
        }
    }

    @WithTryCatchRuntime
    private void switchInputMode() {
        // Turning textMode off is always allowed. Turning it on needs RECORD_AUDIO; without it, a
        // permission request with code 0 is made and the mode stays as it was.
        if (textMode || PermissionUtils.isGranted(mActivity, Manifest.permission.RECORD_AUDIO)) {
            // The icon, hint and typeface are picked from the old value of textMode, before the
            // flip at the end of this branch. Leaving textMode uses the voice icon, the input hint
            // and the normal face; entering it uses the text icon, the audio hint and bold.
            mIvSwitcher.setImageResource(textMode ? R.drawable.icon_chatroom_voice : R.drawable.icon_chatroom_text);
            mTvEditHint.setText(textMode ? R.string.chatroom_input_hint : R.string.chatroom_audio_notify);
            mTvEditHint.setTextColor(textMode ?
                    getResources().getColor(com.cyvenor.live.R.color.color_888888) : getResources().getColor(com.cyvenor.live.R.color.color_888888));
            mTvEditHint.setTypeface(textMode ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));
            textMode = !textMode;
        } else {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    /**
     * The recording callbacks all set both rlRecord and rlRecordQuit, and each leaves at most one
     * of the two visible, so the record tip and the cancel tip never show together.
     */
    @Override
    @WithTryCatchRuntime
    public void showRecording() {
        // While recording, the hint changes to the end-recording prompt and the record panel
        // replaces the cancel panel.
        mTvEditHint.setText(getResources().getString(R.string.chatroom_audio_end_notify));
        mTvEditHint.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_888888));
        mRlRecord.setVisibility(View.VISIBLE);
        mRlRecordQuit.setVisibility(View.GONE);
    }

    @Override
    @WithTryCatchRuntime
    public void finishRecording() {
        // Restores the idle audio hint and hides both recording panels.
        mTvEditHint.setText(getResources().getString(R.string.chatroom_audio_notify));
        mTvEditHint.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_888888));
        mRlRecord.setVisibility(View.GONE);
        mRlRecordQuit.setVisibility(View.GONE);
    }

    @Override
    @WithTryCatchRuntime
    public void cancelRecording() {
        mRlRecord.setVisibility(View.GONE);
        mRlRecordQuit.setVisibility(View.GONE);
    }

    @Override
    @WithTryCatchRuntime
    public void showRecordTip() {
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
        // Skipped while the record image is absent or hidden, so volume polling does no work
        // off-screen.
        if (mIvRecord == null || mIvRecord.getVisibility() == View.GONE) return;
        double voice = ChatRoomHelper.getInstance().getVolume();
        // Volumes of -1, at most 1, or NaN are ignored; the negated comparison also rejects NaN.
        if (voice == -1 || !(voice > 1)) {
            return;
        }
        // The volume is turned into decibels with 20·log10. For example, 5000 gives about 74 dB
        // and picks wave2, and 10000 gives exactly 80 and picks wave3. The bands are below 70, 70
        // to 80, 80 to 83, 83 to 86, and 86 or more.
        double valuedb = 20 * Math.log10(voice);
        if (valuedb < 70) {
            mIvRecord.setImageResource(R.drawable.icon_voice_wave1);
        } else if (valuedb < 80) {
            mIvRecord.setImageResource(R.drawable.icon_voice_wave2);
        } else if (valuedb < 83) {
            mIvRecord.setImageResource(R.drawable.icon_voice_wave3);
        } else if (valuedb < 86) {
            mIvRecord.setImageResource(R.drawable.icon_voice_wave4);
        } else {
            mIvRecord.setImageResource(R.drawable.icon_voice_wave5);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showRecordMaxDuration() {
        // Reaching the recording time limit shows a toast, resets the input background and hint,
        // and hides both recording panels.
        ToastUtil.showToastShort(getResources().getString(R.string.chat_audio_limit));
        mRlInput.setBackgroundResource(R.drawable.bg_chatroom_audio_hint);
        mTvEditHint.setText(getResources().getString(R.string.chatroom_audio_notify));
        mRlRecord.setVisibility(View.GONE);
        mRlRecordQuit.setVisibility(View.GONE);
    }

    @Override
    @WithTryCatchRuntime
    public void updateCommentList() {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void refreshComplete() {
        // refreshComplete is called only while a pull is in progress, so this also works after a
        // load-more or the first load that did not start a pull.
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        // The empty view shows when there is no adapter or the adapter has zero items, and hides
        // otherwise.
        UserInterfaceHelper.setVisibility(mLlEmpty, commentAdapter == null || commentAdapter.getItemCount() == 0 ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    @WithTryCatchRuntime
    public void showMoreDialog(int position, @Nullable CommentEntity.Data.Comment comment) {
        if (comment == null || comment.user == null) return;
        // The comment counts as the user's own only when its author uuid is non-empty and equal to
        // the current app UUID. An empty uuid never counts as self.
        final boolean isSelf = !TextUtils.isEmpty(comment.user.uuid)
                && TextUtils.equals(comment.user.uuid, AppBaseInfoUtil.getUUId());
        // Any earlier menu is dismissed before it is replaced, so only one is on screen at a time.
        UserInterfaceHelper.dismiss(moreDialog);
        moreDialog = new MoreActionDialog(mActivity);
        moreDialog.setSelf(isSelf);
        // Editing is hidden and its callback does nothing; only the complaint and delete actions
        // lead anywhere.
        moreDialog.setEditVisibility(View.GONE);
        moreDialog.setOnDialogClickListener(new MoreActionDialog.OnDialogClickListener() {
            @Override
            public void onComplainClick() {
                showReportOptionDialog(comment);
            }

            @Override
            public void onDeleteClick() {
                showDeleteConfirmDialog(position, comment);
            }

            @Override
            public void onEditClick() {

            }
        });
        moreDialog.show();
    }

    @Override
    @WithTryCatchRuntime
    public void showReportOptionDialog(@NonNull CommentEntity.Data.Comment comment) {
        // Nothing is shown until the complaint options in LiveRoomCompat.complaintList exist and
        // the presenter is alive.
        if (presenter == null || LiveRoomCompat.complaintList == null) return;
        UserInterfaceHelper.dismiss(reportDialog);
        reportDialog = new ReportOptionDialog(mActivity, LiveRoomCompat.complaintList);
        reportDialog.setOnReportOptionListener(new ReportOptionDialog.ReportOptionListener() {
            @Override
            public void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen option) {
                // The dialog closes before the complaint request is sent; a failing request is
                // caught and printed, so the choice is not retried.
                UserInterfaceHelper.dismiss(reportDialog);
                try {
                    presenter.requestCommentComplaint(comment, option);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {
                UserInterfaceHelper.dismiss(reportDialog);
            }
        });
        reportDialog.show();
    }

    @Override
    @WithTryCatchRuntime
    public void showDeleteConfirmDialog(int position, @NonNull final CommentEntity.Data.Comment comment) {
        // Replaces any earlier confirm dialog. The left button only closes it.
        UserInterfaceHelper.dismiss(exceptionDialog);
        exceptionDialog = new CommonExceptionDialog(getActivity());
        exceptionDialog.setExceptionTitle(R.string.live_delete_confirm_content).setExceptionContent(R.string.live_delete_confirm_title)
                .setLeftButton(R.string.live_delete_confirm_left)
                .setRightButton(R.string.live_delete_confirm_right)
                .setDialogCanceledOnTouchOutside(true)
                .setDialogCancelable(true)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                                                @Override
                                                public void onButtonClicked(int which) {
                                                    switch (which) {
                                                        case CommonExceptionDialog.ClickType.LEFT:
                                                            exceptionDialog.dismiss();
                                                            break;
                                                        case CommonExceptionDialog.ClickType.RIGHT:
                                                            // The right button deletes, then closes. The catch
                                                            // keeps the dialog closing even when the presenter
                                                            // has already been cleared by onDestroy.
                                                            try {
                                                                presenter.requestCommentDelete(comment);
                                                            } catch (Throwable e) {
                                                                e.printStackTrace();
                                                            }
                                                            exceptionDialog.dismiss();
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                ).build();
    }

    @WithTryCatchRuntime
    public void sendComment(CommentEntity.Data.Comment mComment, String content, int type, String images, String voiceId) {
        // Without a comment to answer, parent id 0 is sent; otherwise the answered comment's id is
        // used.
        long parentId = mComment != null ? mComment.commentId : 0;
        presenter.sendComment(content, type, parentId, images, voiceId);
        reportSendComment();
    }

    @WithTryCatchRuntime
    private void reportSendComment() {
        // Text sends report event code 10 and voice sends code 11 (below); both use the "pjr" key
        // and the parameter string "cpid=star".
        String cpid = "cpid=" + getCpid();
        EventClickData eventClickData = new EventClickData("pjr", "10", cpid);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    }

    @WithTryCatchRuntime
    private void reportSendVoiceComment() {
        String cpid = "cpid=" + getCpid();
        EventClickData eventClickData = new EventClickData("pjr", "11", cpid);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    }

    private String getCpid() {
        // Always the constant "star", so both reports carry the same cpid.
        return "star";
    }

    @WithTryCatchRuntime
    public void setStar(boolean isStar) {
        if (presenter != null) {
            presenter.isAnchor = isStar;
            UserInterfaceHelper.setVisibility(mRlMsgSendContainer, isStar ? View.VISIBLE : View.GONE);
            if (commentAdapter != null) {
                commentAdapter.setTopOnly(isStar);
            }
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Hiding the fragment calls stopAll rather than the stopPlay used on pause and rotation;
        // showing it again starts nothing.
        if (!visible) {
            ChatRoomHelper.getInstance().stopAll();
        }
    }


}
