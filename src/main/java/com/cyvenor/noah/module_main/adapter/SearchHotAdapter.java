/*
 * Shows hot search tags as strings after the headers handled by HeaderRecyclerAdapter, and reports
 * tag taps through HotListener. Each HotHolder keeps the adapter so its click can reach
 * notifyTagClick and so bindHot can use the adapter's context to convert dp to pixels. Padding
 * alternates by position, giving even and odd items an extra 15dp on opposite sides.
 */
package com.cyvenor.noah.module_main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.viewlib.adapter.HeaderRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索tag
 */
public class SearchHotAdapter extends HeaderRecyclerAdapter {

    private Context mContext;
    /**
     * updateData and appendData copy items in, and both call notifyDataSetChanged.
     */
    private List<String> mDataList = new ArrayList<>();
    private HotListener listener;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Assumes the holder came from createHotHolder; any other type throws ClassCastException.
        bindHolder((HotHolder) holder,position);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return createHotHolder(parent);
    }

    public SearchHotAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public interface HotListener {
        void onTagClick(String name);
    }

    public void setListener(HotListener listener) {
        this.listener = listener;
    }

    public void updateData(List<String> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }
    public void appendData(List<String> data){
        mDataList.addAll(data);
        notifyDataSetChanged();
    }


    protected HotHolder createHotHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(ResourceIds.layout.item_noah_search_hot, parent, false);
        return new HotHolder(view,this);
    }

    /**
     * position indexes mDataList directly and is passed on as well to pick the padded side.
     */
    protected void bindHolder(HotHolder holder,int position){
        holder.bindHot(mDataList.get(position),position);
    }

    @Override
    protected int getRealCount() {
        return mDataList.size();
    }

    static class HotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private SearchHotAdapter adapter;
        /**
         * The inflated left and right padding are saved once, so each bind can restore the side
         * that gets no extra space; a recycled holder would otherwise keep the extra padding from
         * an earlier position on both sides.
         */
        private final int baseLeft;
        private final int baseRight;

        HotHolder(View itemView,SearchHotAdapter adapter) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ResourceIds.id.search_hot_name);
            baseLeft = itemView.getPaddingLeft();
            baseRight = itemView.getPaddingRight();
            itemView.setOnClickListener(this);
            this.adapter = adapter;
        }

        private void bindHot(String name,int pos) {
            nameView.setText(name);
            // even positions get extra left padding, odd ones extra right padding
            if (pos%2==0){
                // The left side changes and the right side returns to its inflated value; top and
                // bottom are read back from the view. For example, position 4 gets left padding and position 5 gets right
                // padding.
                itemView.setPadding(ScreenUtil.dip2px(adapter.mContext,15.0f),itemView.getPaddingTop(),baseRight,itemView.getPaddingBottom());
            }else {
                // Odd positions: left returns to its inflated value and right becomes 15dp
                // converted to pixels, so position 3 gets its extra space on the right.
                itemView.setPadding(baseLeft,itemView.getPaddingTop(),ScreenUtil.dip2px(adapter.mContext,15.0f),itemView.getPaddingBottom());
            }
        }

        @Override
        public void onClick(View v) {
            // The name comes from the text view, so the listener receives the tag text as last
            // bound.
            if (v==itemView){
                if (adapter != null) {
                    adapter.notifyTagClick(nameView.getText().toString());
                }
            }
        }
    }

    /**
     * Without a listener, tag taps are ignored.
     */
    private void notifyTagClick(String name) {
        if (listener != null) {
            listener.onTagClick(name);
        }
    }
}
