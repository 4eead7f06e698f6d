package com.cyvenor.ui.personalhomepage.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks before the viewer leaves a fan group or unfollows from the personal page's lists: a message
 * and the cancel and confirm buttons, which the listener hears.
 */
public class QuitFantuanDialog extends Dialog {

    public interface FollowDialogListener {
        void onConfirmClick();

        void onCancelClick();
    }

    private final FollowDialogListener mListener;
    private CharSequence mMessage;
    private TextView mMessageView;

    public QuitFantuanDialog(Activity activity, FollowDialogListener listener) {
        super(activity);
        mListener = listener;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        mMessageView = new TextView(getContext());
        mMessageView.setText(mMessage);
        root.addView(mMessageView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button(android.R.string.cancel, false));
        buttons.addView(button(android.R.string.ok, true));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(int textRes, final boolean confirm) {
        Button button = new Button(getContext());
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                if (confirm) {
                    mListener.onConfirmClick();
                } else {
                    mListener.onCancelClick();
                }
            }
        });
        return button;
    }
}
