package com.cyvenor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen with a cancel entry below them. A tap on a
 * choice tells the listener its position, cancel tells it -1; either closes the sheet.
 */
public class ActionSheet extends Dialog {

    private String[] mItems = new String[0];
    private ActionSheetListener mListener;

    public interface ActionSheetListener {
        void onSingleChoiceClicked(View v, int position);
    }

    public ActionSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setItems(String[] items) {
        mItems = items == null ? new String[0] : items;
    }

    public void setOnSingleChoiceListener(ActionSheetListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < mItems.length; i++) {
            sheet.addView(itemView(mItems[i], i));
        }
        sheet.addView(itemView(getContext().getString(android.R.string.cancel), -1));
        setContentView(sheet);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private TextView itemView(String text, final int position) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(position < 0 ? Color.GRAY : Color.BLACK);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onSingleChoiceClicked(v, position);
                }
            }
        });
        return item;
    }
}
