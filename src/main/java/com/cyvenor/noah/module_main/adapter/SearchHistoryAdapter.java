/*
 * Shows search history strings, each row with a name and a clear icon, and reports taps through
 * HistoryListener. Each HistoryHolder keeps the adapter, and its clicks go through the adapter's
 * private notifyDelete and notifyItemClick, which do nothing until setListener is called. A tap on
 * the clear icon only reports the name; the row leaves the list only when removeItem is called.
 */
package com.cyvenor.noah.module_main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Non-null from construction; updateData and appendData copy items into it instead of keeping
     * the passed list.
     */
    private List<String> mDataList = new ArrayList<>();
    private HistoryListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistoryHolder((HistoryHolder) holder,position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryHolder(parent,viewType);
    }

    public SearchHistoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void updateData(List<String> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void removeItem(String clickToDelete, int pos) {
        // Removal is by value, so with duplicate entries the first equal string is removed; pos
        // only tells RecyclerView which row to animate out.
        mDataList.remove(clickToDelete);
        notifyItemRemoved(pos);
    }

    public void appendData(List<String> data){
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Both callbacks carry the history string itself, not a position.
     */
    public interface HistoryListener {
        void onHistoryDelete(String name);

        void onHistoryItemClick(String name);
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    public HistoryHolder createHistoryHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's.
        View view = LayoutInflater.from(mContext).inflate(ResourceIds.layout.item_noah_search_history, parent, false);
        return new HistoryHolder(view,this);
    }

    public void bindHistoryHolder(HistoryHolder holder, int position) {
        holder.bindName(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private ImageView mClear;
        private SearchHistoryAdapter adapter;

        HistoryHolder(View view,SearchHistoryAdapter adapter) {
            super(view);
            this.adapter = adapter;
            // Views are looked up once per holder and reused on every rebind.
            nameView = (TextView) view.findViewById(ResourceIds.id.search_history_name);
            mClear = (ImageView) view.findViewById(ResourceIds.id.search_history_clear);
            mClear.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        private void bindName(String name) {
            nameView.setText(name);
        }


        @Override
        public void onClick(View v) {
            // The clear icon and the whole row share this handler; the name passed on is read from
            // the text view, so it is whatever bindName last set.
            if (v == mClear){
                if (adapter != null) {
                    adapter.notifyDelete(nameView.getText().toString());
                }
            }else if (v == itemView){
                if (adapter != null) {
                    adapter.notifyItemClick(nameView.getText().toString());
                }
            }
        }
    }

    /**
     * Without a listener the tap is ignored.
     */
    private void notifyDelete(String name) {
        if (listener != null) {
            listener.onHistoryDelete(name);
        }
    }

    private void notifyItemClick(String name) {
        if (listener != null) {
            listener.onHistoryItemClick(name);
        }
    }
}
