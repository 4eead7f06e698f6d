package com.cyvenor.ui.fantuan.vote;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the server's message after a vote reached its target (VoteDetailFragment), with one
 * button that closes it.
 */
public class VoteResultDialog extends Dialog {

    private CharSequence mContent;
    private TextView mContentView;

    public VoteResultDialog(Activity activity) {
        super(activity);
    }

    public void setContent(CharSequence content) {
        mContent = content;
        if (mContentView != null) {
            mContentView.setText(content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        mContentView = new TextView(getContext());
        mContentView.setText(mContent);
        root.addView(mContentView);
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
