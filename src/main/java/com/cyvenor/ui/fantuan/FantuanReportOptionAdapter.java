package com.cyvenor.ui.fantuan;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity;

import java.util.List;

/**
 * The rows of the report dialog: one reason each. A tap hands the reason, its type and its
 * position to the listener.
 */
public class FantuanReportOptionAdapter extends RecyclerView.Adapter<FantuanReportOptionAdapter.OptionHolder> {

    public interface OnReportOptionSelectListener {
        void onSelect(View v, String id, String content, int type, int count);
    }

    private final List<FantuanReportOptionEntity.DataBean> mOptions;
    private OnReportOptionSelectListener mListener;

    public FantuanReportOptionAdapter(List<FantuanReportOptionEntity.DataBean> options) {
        mOptions = options;
    }

    public void setOnReportOptionSelectListener(OnReportOptionSelectListener listener) {
        mListener = listener;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(15);
        row.setGravity(Gravity.CENTER);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OptionHolder(row);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        final FantuanReportOptionEntity.DataBean option = mOptions.get(position);
        final int index = position;
        ((TextView) holder.itemView).setText(option.name);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSelect(v, String.valueOf(option.type), option.name, option.type, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOptions == null ? 0 : mOptions.size();
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        OptionHolder(View itemView) {
            super(itemView);
        }
    }
}
