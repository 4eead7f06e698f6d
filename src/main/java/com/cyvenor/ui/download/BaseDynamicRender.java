package com.cyvenor.ui.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The picker of how many downloads run at once, from 1 to a maximum, with the current number
 * marked. Its callback hears the chosen number, a cancel and the dismissal.
 */
public class BaseDynamicRender extends Dialog {

    public interface Callback {
        void onParallelNumSelected(int selectedNum);

        void onCancel();

        void onDismiss();
    }

    private Callback callback;

    public BaseDynamicRender(Context context, int currentNum, int maxNum) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (int num = 1; num <= maxNum; num++) {
            final int selected = num;
            TextView item = new TextView(context);
            item.setText(String.valueOf(num));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setSelected(num == currentNum);
            item.setTextColor(num == currentNum ? Color.parseColor("#F06000") : Color.BLACK);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onParallelNumSelected(selected);
                    }
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
