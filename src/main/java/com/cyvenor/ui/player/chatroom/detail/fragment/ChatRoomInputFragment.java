/*
 * Shows a text field for writing a chat-room comment, either new or as a reply to a comment passed
 * in through newInstance's arguments. onInitializeUI sets up the field, reads the parent comment
 * and then opens the input, which only happens when the login check passes. Typing switches the
 * send button between a tinted, disabled state and an enabled one. Tapping send hands the trimmed
 * text to the registered SendCommentListener and hides the keyboard. The editor action listener
 * resets the input, and a tap on the cover view removes the fragment.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.widget.SoftInputWatcher;

/**
 * 聊天室评论输入框
 */

public class ChatRoomInputFragment extends RootFragment {
    /**
     * Implemented by the host to do the actual sending; replyComment is null for a top-level
     * comment, and this fragment always passes 0, "" and "" for the last three arguments.
     */
    public interface SendCommentListener {
        void onSendComment(CommentEntity.Data.Comment replyComment, String text, int isDm, String videoId, String att);
    }

    /**
     * Stops showEditInput from reopening an input that is already open; it becomes true only after
     * the login check passes, and resumeEditStatus sets it back to false.
     */
    public boolean editVisible;
    /**
     * Parent comment read from the arguments; when it is null the comment is not a reply and the
     * hint stays empty.
     */
    CommentEntity.Data.Comment mComment;

    SendCommentListener sendCommentListener;

    private InputMethodManager mInputManager;

    private Context mContext;
    private SoftInputWatcher keyboardHelper;

    @BindView(R.id.rlTextSendBut)
    RelativeLayout mRlTextSendBut;

    @BindView(R.id.ivTextSendBut)
    ImageView ivTextSendBut;

    @BindView(R.id.etText)
    EditText mEditText;

    @BindView(R.id.llTextEdit)
    ViewGroup mLLEtText;

    @BindView(R.id.flChatRoomInput)
    View mRootView;

    /**
     * The key used here must match the one read in onInitializeUI; a null comment is allowed and
     * means a top-level comment.
     */
    public static ChatRoomInputFragment newInstance(CommentEntity.Data.Comment comment) {
        ChatRoomInputFragment fragment = new ChatRoomInputFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_parent_comment", comment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_chat_room_input;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // mContext must be set before initEditView, because setFilter reads a color resource
        // through it.
        mContext = contentView.getContext();
        initEditView();

        Bundle bundle = getArguments();
        if (null != bundle) {
            mComment = (CommentEntity.Data.Comment) bundle.getSerializable("bundle_parent_comment");
        }
        // Runs last, after mComment is assigned, so setHintText can build the reply hint.
        showEditInput();
    }

    @WithTryCatchRuntime
    private void initEditView() {
        // The send button starts disabled because the field is empty at this point.
        setFilter();
        initSoftInput();
        mEditText.setOnEditorActionListener(new EditorActionListener(this));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Trimming means whitespace-only input such as "   " counts as empty and keeps
                    // send disabled.
                    String text = s.toString().trim();
                    if (text.length() == 0) {
                        setFilter();
                    } else {
                        removeFilter();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        mRlTextSendBut.setOnClickListener(sendClickListener);
    }

    @WithTryCatchRuntime
    final void setFilter() {
        // If the bound image view is null, the send button's enabled state is left unchanged as
        // well.
        if (ivTextSendBut != null) {
            Drawable drawable = ivTextSendBut.getBackground();
            if (drawable != null) {
                // Multiplies the button background by a color to give it a disabled look;
                // removeFilter clears this tint again.
                drawable.setColorFilter(mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500_20), PorterDuff.Mode.MULTIPLY);
            }
            mRlTextSendBut.setEnabled(false);
        }
    }

    @WithTryCatchRuntime
    final void removeFilter() {
        if (ivTextSendBut != null) {
            Drawable drawable = ivTextSendBut.getBackground();
            if (drawable != null) {
                drawable.clearColorFilter();
            }
            mRlTextSendBut.setEnabled(true);
        }
    }

    @WithTryCatchRuntime
    private void initSoftInput() {
        mInputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The height callback is empty, so the watcher is attached but nothing reacts to changes
        // in keyboard height.
        keyboardHelper = new SoftInputWatcher(mRootView) {
            @Override
            public void onSoftInputHeightChanged(int softInputHeight) {
            }
        };
        keyboardHelper.attach();
    }

    @WithTryCatchRuntime
    public void showEditInput() {
        if (isDestroyed()) {
            return;
        }
        if (editVisible) {
            return;
        }
        // If the login check fails, nothing is shown and editVisible stays false, so a later call
        // tries again.
        if (LoginUtil.checkLogin(mContext)) {
            editVisible = true;
            mEditText.setVisibility(View.VISIBLE);
            mLLEtText.setVisibility(View.VISIBLE);
            // The field is made focusable before requestFocus so that focus can land on it and the
            // keyboard can attach to it.
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();

            setHintText();

            if (mInputManager != null) {
                mInputManager.showSoftInput(mEditText, 0);
            }
        }
    }

    @WithTryCatchRuntime
    private void setHintText() {
        if (mComment != null) {
            if (mComment.user != null) {
                StringBuilder builder = new StringBuilder();
                // The hint is the reply prefix string followed by the parent author's nickname; a
                // parent with no user gets an empty hint.
                builder.append(mContext.getString(R.string.new_messagecenter_comment_reply1)).append(mComment.user.nickName);
                mEditText.setHint(builder.toString());
            } else {
                mEditText.setHint("");
            }
        } else {
            mEditText.setHint("");
        }
    }

    @WithTryCatchRuntime
    final void resumeEditStatus(boolean isHideSoftManager) {
        if (isDestroyed()) {
            return;
        }
        editVisible = false;
        mEditText.setText("");
        mEditText.clearFocus();
        mEditText.setVisibility(View.GONE);
        mLLEtText.setVisibility(View.GONE);
        if (isHideSoftManager) {
            hideSoftInput();
        }
    }

    @WithTryCatchRuntime
    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @OnClick(R.id.v_chat_room_input_corver)
    public void onClickPlaceHolder() {
        closeFragment();
    }

    @WithTryCatchRuntime
    final void closeFragment() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state; the keyboard is hidden whether or not an activity is attached.
            fragmentTransaction.commitAllowingStateLoss();
        }
        hideSoftInput();
    }


    public void setSendCommentListener(SendCommentListener sendCommentListener) {
        this.sendCommentListener = sendCommentListener;
    }

    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (sendCommentListener != null) {
                CommentEntity.Data.Comment replyComment = null;
                if (null != mComment) {
                    replyComment = mComment;
                }

                // The text is trimmed again here; the click itself does not check for empty text
                // and relies on the button being disabled.
                sendCommentListener.onSendComment(replyComment, mEditText.getText().toString().trim(), 0, "", "");
            }
            // The keyboard is hidden after every tap, even when no listener is registered; the
            // text stays in the field.
            if (mInputManager != null) {
                mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    };

}
