package com.cyvenor.ui.me.newmessage;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.common.jump.JumpKind;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterCommentListEntity;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterFanTuanEntity;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterNewMessageEntity;
import com.cyvenor.ui.me.newmessage.entity.MessageCentergetNotifyEntity;
import com.cyvenor.ui.me.newmessage.fragment.MessageCenterBaseFragment;
import com.cyvenor.ui.me.newmessage.fragment.MessageCenterCommentFragment;
import com.cyvenor.ui.me.newmessage.fragment.MessageCenterFantuanFragment;
import com.cyvenor.ui.me.newmessage.fragment.MessageCenterMainFragment;
import com.cyvenor.ui.me.newmessage.mvp.MessageCenterNewPresenter;

import org.json.JSONObject;

import java.util.List;

/**
 * The message center: the list of message types (mainFragment), and for one type its comments and
 * praises or its fantuan notices, with that type's notify settings (top, disturb, reject, clear)
 * and a reply box for comments. Signed out it shows a sign-in button.
 */
public class MessageCenterNewFragment extends RootFragment {
    private static final int MIN_COMMENT_LENGTH = 2;
    private static final int MAX_COMMENT_LENGTH = 150;

    MessageCenterNewPresenter presenter;
    MessageCenterMainFragment mainFragment;
    MessageCenterBaseFragment currentFragment;
    MessageCenterNewMessageEntity.DataBean.MessageListBean currentMessage;
    MessageCenterCommentListEntity.DataBean.MessageListBean currentComment;
    String from;
    final Point lastTouchPoint = new Point();

    View settingLayout;
    TextView topText;
    TextView refusedText;
    TextView discussionText;
    TextView clearText;
    View rlSendComment;
    EditText etAddComment;
    ImageView ivAddComment;
    private View inputMask;
    private View loginLayout;
    private View settingButton;
    private TextView titleText;
    @Nullable
    private FoldFantuanMainFragment.FragmentCallback largeScreenClickJumpListener;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_message_center_new;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        from = getArguments() == null ? null : getArguments().getString("from");
        presenter = new MessageCenterNewPresenter(this);

        titleText = (TextView) contentView.findViewById(R.id.tvMessageTitle);
        settingButton = contentView.findViewById(R.id.ivMessageSetting);
        settingLayout = contentView.findViewById(R.id.rlMessageSetting);
        topText = (TextView) contentView.findViewById(R.id.tvMessageTop);
        discussionText = (TextView) contentView.findViewById(R.id.tvMessageDisturb);
        refusedText = (TextView) contentView.findViewById(R.id.tvMessageRefuse);
        clearText = (TextView) contentView.findViewById(R.id.tvMessageClear);
        rlSendComment = contentView.findViewById(R.id.rlSendComment);
        etAddComment = (EditText) contentView.findViewById(R.id.etAddComment);
        ivAddComment = (ImageView) contentView.findViewById(R.id.ivAddComment);
        inputMask = contentView.findViewById(R.id.vInputMask);
        loginLayout = contentView.findViewById(R.id.llMessageLogin);

        rlSendComment.setOnClickListener(new MessageCenterNewFragment$1(this));
        settingButton.setOnClickListener(new MessageCenterNewFragment$2(this));
        ivAddComment.setOnClickListener(new MessageCenterNewFragment$3(this));
        inputMask.setOnClickListener(new MessageCenterNewFragment$4(this));
        new MessageCenterNewFragment$5(this, contentView);
        contentView.findViewById(R.id.tvMessageSettingCancel).setOnClickListener(new MessageCenterNewFragment$9(this));
        topText.setOnClickListener(new MessageCenterNewFragment$10(this));
        refusedText.setOnClickListener(new MessageCenterNewFragment$11(this));
        discussionText.setOnClickListener(new MessageCenterNewFragment$12(this));
        clearText.setOnClickListener(new MessageCenterNewFragment$13(this));
        etAddComment.addTextChangedListener(new MessageCenterNewFragment$14(this));
        settingLayout.setOnClickListener(new MessageCenterNewFragment$15(this));
        contentView.findViewById(R.id.btnMessageLogin).setOnClickListener(new MessageCenterNewFragment$16(this));
        contentView.findViewById(R.id.ivMessageBack).setOnClickListener(new MessageCenterNewFragment$17(this));
        setFilter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Signing in or out elsewhere is seen on return: signed out only the sign-in button shows.
        boolean logined = SessionManager.isUserLogined();
        loginLayout.setVisibility(logined ? View.GONE : View.VISIBLE);
        if (logined && currentFragment == null) {
            goToMainFragment();
        } else if (!logined && currentFragment != null) {
            getChildFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
            currentFragment = null;
            currentMessage = null;
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    public void setLargeScreenClickJumpListener(FoldFantuanMainFragment.FragmentCallback listener) {
        largeScreenClickJumpListener = listener;
    }

    /** Keeps the last touch point, where the long-press menu opens. Never consumes the event. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchPoint.set((int) ev.getRawX(), (int) ev.getRawY());
        }
        return false;
    }

    /** Back closes the settings, then the reply box, then a message type's page; 1 when consumed. */
    public int onKeyDown(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return 0;
        }
        if (settingLayout != null && settingLayout.getVisibility() == View.VISIBLE) {
            settingLayout.setVisibility(View.GONE);
            return 1;
        }
        if (rlSendComment != null && rlSendComment.getVisibility() == View.VISIBLE) {
            resumeEditStatus(false);
            return 1;
        }
        if (currentFragment != null && currentFragment != mainFragment) {
            goToMainFragment();
            return 1;
        }
        return 0;
    }

    void goToMainFragment() {
        if (mainFragment == null) {
            mainFragment = new MessageCenterMainFragment();
            mainFragment.setFrom(from);
            mainFragment.setCallback(new MessageCenterNewFragment$6(this));
        }
        currentMessage = null;
        currentComment = null;
        titleText.setText(R.string.new_messagecenter_title);
        settingButton.setVisibility(View.GONE);
        settingLayout.setVisibility(View.GONE);
        showChild(mainFragment);
    }

    /** Opens a message type's page; null opens the current type's page again. */
    void goToDetailFragment(@Nullable MessageCenterNewMessageEntity.DataBean.MessageListBean message) {
        if (message != null) {
            currentMessage = message;
        }
        if (currentMessage == null) {
            return;
        }
        MessageCenterBaseFragment fragment;
        if ("1".equals(currentMessage.messageType) || "2".equals(currentMessage.messageType)) {
            MessageCenterCommentFragment comment = new MessageCenterCommentFragment();
            comment.setCurrentMessage(currentMessage);
            comment.setListener(new MessageCenterNewFragment$7(this));
            fragment = comment;
        } else {
            MessageCenterFantuanFragment fantuan = new MessageCenterFantuanFragment();
            fantuan.setCurrentMessage(currentMessage);
            fantuan.setEventCallback(new MessageCenterNewFragment$8(this));
            fragment = fantuan;
        }
        titleText.setText(currentMessage.messageTypeName);
        settingButton.setVisibility(View.VISIBLE);
        showChild(fragment);
    }

    private void showChild(MessageCenterBaseFragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.flMessageContainer, fragment);
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    void showSetting() {
        if (currentFragment != null && currentMessage != null) {
            settingLayout.setVisibility(View.VISIBLE);
            currentFragment.showSetting(currentMessage.messageType);
        }
    }

    void showEditInput() {
        if (currentComment == null) {
            return;
        }
        inputMask.setVisibility(View.VISIBLE);
        rlSendComment.setVisibility(View.VISIBLE);
        etAddComment.setHint(getString(R.string.new_messagecenter_comment_reply) + " " + currentComment.accountName);
        etAddComment.setFocusable(true);
        etAddComment.setFocusableInTouchMode(true);
        etAddComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etAddComment, 0);
        }
    }

    /** Closes the reply box; clearText also drops what was typed. */
    void resumeEditStatus(boolean clearText) {
        if (clearText) {
            etAddComment.setText("");
        }
        inputMask.setVisibility(View.GONE);
        rlSendComment.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etAddComment.getWindowToken(), 0);
        }
    }

    /** Greys the send icon: the text is too short or too long to send. */
    void setFilter() {
        ivAddComment.setColorFilter(Color.GRAY);
    }

    void removeFilter() {
        ivAddComment.clearColorFilter();
    }

    void sendComment() {
        String content = etAddComment.getText().toString().trim();
        if (currentComment == null || content.length() < MIN_COMMENT_LENGTH || content.length() > MAX_COMMENT_LENGTH) {
            return;
        }
        presenter.requestReplyComment(currentComment, content);
    }

    void onCommentPraise() {
        if (currentComment != null && !currentComment.isPraise) {
            presenter.requestPraiseComment(currentComment);
        }
    }

    void goToUserInfo() {
        if (currentComment != null) {
            goToUserInfo(currentComment.uuid);
        }
    }

    void goToUserInfo(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            FantuanUserHomepageActivity.startHomepageDefault(mContext, uuid, 0, null);
        }
    }

    /** The commented subject: a fantuan post when the comment has a fantuan, else the video. */
    void goToVodOrFantuanDetail() {
        if (currentComment == null || TextUtils.isEmpty(currentComment.subjectId)) {
            return;
        }
        if (!TextUtils.isEmpty(currentComment.fantuanId)) {
            Jumper.getInstance().jumpForJumpKind(mContext, currentComment.subjectId,
                    String.valueOf(JumpKind.KIND_DYNAMIC_DETAIL.getValue()), currentComment.fantuanId, null);
        } else {
            Jumper.getInstance().jumpForJumpKind(mContext, currentComment.subjectId,
                    String.valueOf(JumpKind.KIND_COLLECT_VIDEO.getValue()), null, null);
        }
    }

    /** A fantuan notice's video link: JSON with the video's id and, if any, its collection. */
    void openVodFromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String videoId = object.optString("videoId");
            if (!TextUtils.isEmpty(videoId)) {
                Jumper.getInstance().jumpForJumpKind(mContext, videoId,
                        String.valueOf(JumpKind.KIND_COLLECT_VIDEO.getValue()), object.optString("clipId", null), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void gotoLive(String link) {
        if (!TextUtils.isEmpty(link)) {
            Jumper.getInstance().jumpForJumpKind(mContext, link, String.valueOf(JumpKind.KIND_LIVE_MULT.getValue()), null, null);
        }
    }

    public void showMessageList(List<MessageCenterNewMessageEntity.DataBean.MessageListBean> list) {
        if (mainFragment != null) {
            mainFragment.notifyDataChange(list);
        }
    }

    public void showCommentList(boolean isRefresh, List<MessageCenterCommentListEntity.DataBean.MessageListBean> list) {
        if (currentFragment instanceof MessageCenterCommentFragment) {
            try {
                ((MessageCenterCommentFragment) currentFragment).notifyDataSetChange(isRefresh, list);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public void showFantuanList(boolean isRefresh, List<MessageCenterFanTuanEntity.DataBean.MessageListBean> list) {
        if (currentFragment instanceof MessageCenterFantuanFragment) {
            if (isRefresh) {
                ((MessageCenterFantuanFragment) currentFragment).notifyDataChange(list);
            } else {
                ((MessageCenterFantuanFragment) currentFragment).addDataSet(list);
            }
        }
    }

    /** Each settings button offers the opposite of the type's current setting. */
    public void showNotifySetting(MessageCentergetNotifyEntity.Databean data) {
        topText.setText("1".equals(data.topSignal) ? R.string.new_messagecenter_notop : R.string.new_messagecneter_top);
        discussionText.setText("1".equals(data.disturbSignal) ? R.string.new_messagecenter_undiscuption : R.string.new_messagecenter_discuption);
        refusedText.setText("1".equals(data.rejectSignal) ? R.string.new_messagecenter_unrefused : R.string.new_messagecenter_refused);
    }

    public void onSetNotify(String messageType, int noticeType, int status, boolean inDetail, boolean success) {
        MessageCenterBaseFragment target = inDetail ? currentFragment : mainFragment;
        if (success) {
            if (inDetail) {
                MessageCentergetNotifyEntity.Databean data = new MessageCentergetNotifyEntity.Databean();
                data.topSignal = noticeType == 1 ? String.valueOf(status) : (topOn() ? "1" : "0");
                data.disturbSignal = noticeType == 2 ? String.valueOf(status) : (disturbOn() ? "1" : "0");
                data.rejectSignal = noticeType == 3 ? String.valueOf(status) : (rejectOn() ? "1" : "0");
                showNotifySetting(data);
            } else {
                presenter.requestNewMessage();
            }
            if (target != null) {
                target.setNotifySuccess(messageType, noticeType, status);
            }
        } else if (target != null) {
            target.setNotifyFailed(messageType, noticeType, status);
        }
    }

    private boolean topOn() {
        return !topText.getText().equals(getString(R.string.new_messagecneter_top));
    }

    private boolean disturbOn() {
        return !discussionText.getText().equals(getString(R.string.new_messagecenter_discuption));
    }

    private boolean rejectOn() {
        return !refusedText.getText().equals(getString(R.string.new_messagecenter_refused));
    }

    public void onClearMessage(boolean success) {
        if (currentFragment == null) {
            return;
        }
        if (success) {
            currentFragment.clearMessage();
        } else {
            currentFragment.clearMessageFailed();
        }
    }

    public void onReplyComment(boolean success) {
        if (success) {
            resumeEditStatus(true);
            ToastUtil.showToastShort(R.string.new_messagecenter_reply_sent);
        } else {
            ToastUtil.showToastShort(R.string.new_messagecenter_reply_failed);
        }
    }

    public void onPraiseComment(@Nullable MessageCenterCommentListEntity.DataBean.MessageListBean comment) {
        if (comment != null) {
            comment.isPraise = true;
            if (currentFragment instanceof MessageCenterCommentFragment) {
                try {
                    ((MessageCenterCommentFragment) currentFragment).notifyDataSetChange();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
