package com.cyvenor.ui.liveroom.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.player.bean.ComplaintChoosenEntity;

import java.util.List;

/**
 * Bottom dialog listing the complaint reasons (one row each) and a cancel row. A tap on a reason
 * hands its position and reason to the listener; cancel, or closing the dialog, calls onCancelClick.
 */
public class ReportOptionDialog extends Dialog {

    public interface ReportOptionListener {
        void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen option);

        void onCancelClick();
    }

    private ReportOptionListener listener;

    public ReportOptionDialog(Context context, List<ComplaintChoosenEntity.Data.Choosen> options) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                final int position = i;
                final ComplaintChoosenEntity.Data.Choosen option = options.get(i);
                root.addView(row(context, option == null ? "" : option.name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOptionClick(position, option);
                        }
                    }
                }));
            }
        }
        root.addView(row(context, context.getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        }));
        setContentView(root);
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView row(Context context, String text, View.OnClickListener click) {
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setText(text);
        view.setOnClickListener(click);
        return view;
    }

    public void setOnOptionClickListener(ReportOptionListener listener) {
        this.listener = listener;
    }

    public void setOptionListener(ReportOptionListener listener) {
        this.listener = listener;
    }

    public void setOnReportOptionListener(ReportOptionListener listener) {
        this.listener = listener;
    }
}
