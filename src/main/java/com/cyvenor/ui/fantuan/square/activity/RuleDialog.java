package com.cyvenor.ui.fantuan.square.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

/**
 * The best-feeds page's rules; its close button hands the dismissal to the page's callback.
 */
public class RuleDialog extends Dialog {

    public interface DismissCallback {
        void onDismiss();
    }

    private DismissCallback dismissCallback;

    public RuleDialog(Context context) {
        super(context);
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fantuan_best_feeds_rule);
        TextView close = (TextView) findViewById(R.id.tvRuleClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                } else {
                    dismiss();
                }
            }
        });
    }
}
