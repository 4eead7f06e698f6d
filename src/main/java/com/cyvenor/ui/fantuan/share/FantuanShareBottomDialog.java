package com.cyvenor.ui.fantuan.share;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

/**
 * Shown once a share has been posted into a fan group: a button back to where the share came
 * from (its text set by the page) and one to stay in the group.
 */
public class FantuanShareBottomDialog extends Dialog {

    /** onClose: the user goes back (the page closes); onDismiss: the user stays. */
    public interface ShareBottomListener {
        void onClose();

        void onDismiss();
    }

    private final TextView jumpView;
    @Nullable
    private ShareBottomListener listener;

    public FantuanShareBottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fantuan_share_bottom_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        jumpView = (TextView) findViewById(R.id.tvShareJump);
        jumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        findViewById(R.id.tvShareStay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setJumpText(String text) {
        jumpView.setText(text);
    }

    public void setShareBottomListener(@Nullable ShareBottomListener listener) {
        this.listener = listener;
    }
}
