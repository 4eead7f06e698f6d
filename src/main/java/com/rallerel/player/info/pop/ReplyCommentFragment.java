package com.rallerel.player.info.pop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rallerel.imgo.base.RootFragment;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;

import java.util.ArrayList;

/**
 * The input pane for a reply to one comment. The parent comment comes in the "parent_comment"
 * argument (null for a reply to the subject itself); the typed text goes to the host through the
 * callback it set.
 */
public class ReplyCommentFragment extends RootFragment {
    public static final String ARG_PARENT_COMMENT = "parent_comment";

    private CommentEntity.Data.Comment mParentComment;
    private EditText mEtContent;
    private ReplyCommentCallBack mReplyCallBack;
    private ICommentResultCallBack mResultCallBack;
    private CallBack mCallBack;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_comment_reply;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        if (getArguments() != null) {
            mParentComment = (CommentEntity.Data.Comment) getArguments().getSerializable(ARG_PARENT_COMMENT);
        }
        mEtContent = contentView.findViewById(R.id.reply_content);
        String parentName = parentName();
        if (!TextUtils.isEmpty(parentName)) {
            mEtContent.setHint(getString(R.string.reply_comment_content_hint, parentName));
        }
        contentView.findViewById(R.id.reply_send).setOnClickListener(v -> send());
        contentView.findViewById(R.id.reply_outside).setOnClickListener(v -> cancel());
    }

    public void setCallBack(ReplyCommentCallBack callBack) {
        mReplyCallBack = callBack;
    }

    public void setCallBack(ICommentResultCallBack callBack) {
        mResultCallBack = callBack;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Hands a non-empty reply to the callbacks and closes the pane; empty text keeps it open.
     */
    void send() {
        String content = mEtContent.getText() == null ? "" : mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (mReplyCallBack != null) {
            mReplyCallBack.replyComment(mParentComment, content);
        }
        if (mCallBack != null) {
            CommentEntity.Data.Comment reply = new CommentEntity.Data.Comment();
            reply.content = content;
            if (mParentComment != null) {
                reply.parentId = String.valueOf(mParentComment.commentId);
                reply.parentName = parentName();
            }
            mCallBack.sendCallBack(reply);
            mCallBack.onReplySuccess();
        }
        if (mResultCallBack != null) {
            mResultCallBack.onDataChanged(String.valueOf(replyCount() + 1));
        }
        mEtContent.setText("");
        close();
    }

    private String parentName() {
        return mParentComment != null && mParentComment.user != null ? mParentComment.user.nickName : null;
    }

    private int replyCount() {
        if (mParentComment == null || TextUtils.isEmpty(mParentComment.commentNum)) {
            return 0;
        }
        try {
            return Integer.parseInt(mParentComment.commentNum.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A tap outside the pane: closes it and tells the host to hide its container.
     */
    private void cancel() {
        close();
        if (mCallBack != null) {
            mCallBack.onCloseContainer();
        }
    }

    private void close() {
        if (mEtContent != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
            }
        }
        if (mReplyCallBack != null) {
            mReplyCallBack.removeFragment();
        } else if (getFragmentManager() != null && isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * The host posts the reply and removes the pane.
     */
    public interface ReplyCommentCallBack {
        void replyComment(CommentEntity.Data.Comment parentComment, String content);

        void removeFragment();
    }

    /**
     * Gets the parent's reply count after this reply.
     */
    public interface ICommentResultCallBack {
        void onDataChanged(String commentCount);
    }

    /**
     * The host's callbacks; each host implements the ones it uses (the watching page hides its
     * float container, the interactive page posts the reply).
     */
    public interface CallBack {
        default void sendCallBack(@NonNull CommentEntity.Data.Comment comment) {
        }

        default void onEmojiPageChanged(int position) {
        }

        default void onCommentDetailFragmentShowPic(ArrayList<String> picList, int index) {
        }

        default void onCloseContainer() {
        }

        default void onReplySuccess() {
        }

        default void onReplyFailed(String errorCode) {
        }
    }
}
