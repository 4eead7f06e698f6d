package com.cyvenor.ui.personalcenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

/**
 * Asks whether to unfollow (or leave the fan group): its text and an OK and a Cancel button.
 */
public class QuitFantuanDialog extends Dialog {

    public interface QuitDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final QuitDialogListener mListener;
    private CharSequence mContent;

    public QuitFantuanDialog(Activity activity, QuitDialogListener listener) {
        super(activity);
        mListener = listener;
        mContent = activity.getString(R.string.personal_center_quit_follow);
    }

    public void setContent(CharSequence content) {
        mContent = content;
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView content = new TextView(getContext());
        content.setText(mContent);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(getContext());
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
                if (confirm) {
                    mListener.onConfirm();
                } else {
                    mListener.onCancel();
                }
            }
        });
        return button;
    }
}
