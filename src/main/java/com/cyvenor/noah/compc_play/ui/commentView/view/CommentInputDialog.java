package com.cyvenor.noah.compc_play.ui.commentView.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyvenor.noah.res.R;

/**
 * The comment box at the bottom of the screen: a text field and a send button. Sending hands the
 * text to the listener and closes the box; the comment being answered rides along as its tag.
 */
public class CommentInputDialog extends Dialog {

    /** Gets the text the user sends. */
    public interface CommentReplyDialogListener {
        void onSend(String content);
    }

    private final EditText input;
    private CommentReplyDialogListener listener;
    private Object tag;

    public CommentInputDialog(Context context) {
        this(context, true);
    }

    /** @param canceledOnTouchOutside whether a tap outside the box closes it */
    public CommentInputDialog(Context context, boolean canceledOnTouchOutside) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText(R.string.noah_comment_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        layout.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void send() {
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (listener != null) {
            listener.onSend(content);
        }
        input.setText("");
        dismiss();
    }

    public void setOnSendListener(CommentReplyDialogListener listener) {
        this.listener = listener;
    }

    public void setHint(CharSequence hint) {
        input.setHint(hint);
    }

    /** The comment being answered, or null for a new comment; read back with getTag. */
    public void setReplyComment(Object comment) {
        this.tag = comment;
    }

    public Object getTag() {
        return tag;
    }

    public void cancle() {
        cancel();
    }
}
