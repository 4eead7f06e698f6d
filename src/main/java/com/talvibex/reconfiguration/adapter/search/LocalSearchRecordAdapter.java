/*
 * Shows a list of past search strings in a RecyclerView, one text row per SearchRecord, and
 * reports the tapped row's text to one registered listener. The caller hands in the list through
 * setDatas, which redraws the whole view, and item lookups and the count read that same list,
 * treating null as empty. Each bind sets the row text and a click listener that checks for a
 * listener only at tap time, so setOnItemClickListener may be called before or after data arrives.
 */
package com.talvibex.reconfiguration.adapter.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.entity.search.SearchRecord;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class LocalSearchRecordAdapter extends GHRfBaseAdapter<SearchRecord> {

    /**
     * Holds the caller's list itself, not a copy, so the adapter reads whatever that list contains
     * at bind time, while changes made to it outside setDatas are not announced to the view.
     */
    private List<SearchRecord> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * At most one listener is kept; a later call replaces it, and passing null silences taps.
     */
    OnItemClickListener mListener;

    public LocalSearchRecordAdapter(Context context) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String searchRecord);
    }

    @Override
    public void setDatas(List<SearchRecord> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    protected SearchRecord getItem(int position) {
        // Returns null while no list is set; otherwise position must lie inside the list, which
        // holds because RecyclerView binds only positions below getItemCount.
        return mDatas == null ? null : mDatas.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocalSearchRecordViewHolder
                (mInflater.inflate(R.layout.gh_rf_item_local_search_record, parent, false));
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchRecord searchRecord = getItem(position);
        // A null item or a holder of another type leaves the row as the recycled holder last
        // showed it.
        if (searchRecord != null
                && holder instanceof LocalSearchRecordViewHolder) {
            LocalSearchRecordViewHolder viewHolder =
                    (LocalSearchRecordViewHolder) holder;
            viewHolder.textView.setText(searchRecord.getSearchRecord());
            // The listener captures the record of this bind; rebinding the holder replaces it, so
            // a tap always reports the text currently shown.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(view, searchRecord.getSearchRecord());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private static class LocalSearchRecordViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public LocalSearchRecordViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.id_tv_item_search_record_name);
        }
    }
}
