package com.cyvenor.ui.player.chatroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The room's message dialog: a text and up to three actions (confirm, cancel, close), each of
 * which can be left out; the callback hears which one the user took.
 */
public class ChatRoomDialog extends Dialog {

    /** What the dialog's actions do; each closes the dialog unless overridden otherwise. */
    public static class DialogCallback {
        private final Dialog dialog;

        public DialogCallback(Dialog dialog) {
            this.dialog = dialog;
        }

        public void onConfirm() {
            dialog.dismiss();
        }

        public void onCancel() {
            dialog.dismiss();
        }

        public void onClose() {
            dialog.dismiss();
        }
    }

    private final Context context;
    private final TextView contentView;
    private final TextView confirmView;
    private final TextView cancelView;
    private final TextView closeView;
    private DialogCallback callback;

    public ChatRoomDialog(Context context) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(40, 40, 40, 40);
        closeView = action(root, "\u00d7");
        closeView.setGravity(Gravity.END);
        contentView = new TextView(context);
        contentView.setTextColor(Color.BLACK);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, 20, 0, 40);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        root.addView(buttons);
        cancelView = action(buttons, context.getString(com.rallerel.imgo.activity.R.string.cancel_str));
        confirmView = action(buttons, context.getString(com.rallerel.imgo.activity.R.string.player_iknow));
        confirmView.setTextColor(0xFFFF8A00);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                } else {
                    dismiss();
                }
            }
        });
        setContentView(root);
    }

    private TextView action(LinearLayout parent, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(30, 20, 30, 20);
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public ChatRoomDialog setContent(CharSequence content) {
        contentView.setText(content);
        return this;
    }

    public ChatRoomDialog setConfirmText(int resId) {
        confirmView.setText(resId);
        return this;
    }

    public ChatRoomDialog setShowConfirm(boolean show) {
        confirmView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ChatRoomDialog setShowCancel(boolean show) {
        cancelView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ChatRoomDialog setShowClose(boolean show) {
        closeView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ChatRoomDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the dialog unless its activity is going away. */
    public void showDialog() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        show();
    }
}
