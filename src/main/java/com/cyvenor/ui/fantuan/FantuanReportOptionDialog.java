package com.cyvenor.ui.fantuan;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity;

import java.util.List;

/**
 * Bottom sheet with the reasons a feed or comment can be reported for, and a cancel row. A chosen
 * reason closes the sheet and goes to the select listener and to the report-option listener.
 */
public class FantuanReportOptionDialog extends Dialog {

    public interface ReportOptionListener {
        void onOptionClick(int position, FantuanReportOptionEntity.DataBean option);

        void onCancelClick();
    }

    private final List<FantuanReportOptionEntity.DataBean> mOptions;
    private final FantuanReportOptionAdapter mAdapter;
    private FantuanReportOptionAdapter.OnReportOptionSelectListener mSelectListener;
    private ReportOptionListener mOptionListener;

    public FantuanReportOptionDialog(Activity activity, List<FantuanReportOptionEntity.DataBean> options) {
        super(activity);
        mOptions = options;
        mAdapter = new FantuanReportOptionAdapter(options);
        mAdapter.setOnReportOptionSelectListener((v, id, content, type, count) -> {
            dismiss();
            if (mSelectListener != null) {
                mSelectListener.onSelect(v, id, content, type, count);
            }
            if (mOptionListener != null) {
                mOptionListener.onOptionClick(count, mOptions.get(count));
            }
        });
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public void setOnReportOptionSelectListener(FantuanReportOptionAdapter.OnReportOptionSelectListener listener) {
        mSelectListener = listener;
    }

    public void setReportOptionListener(ReportOptionListener listener) {
        mOptionListener = listener;
    }

    @Override
    public void show() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = new TextView(getContext());
        cancel.setText(R.string.cancel);
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setTextSize(15);
        cancel.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (mOptionListener != null) {
                mOptionListener.onCancelClick();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }
}
