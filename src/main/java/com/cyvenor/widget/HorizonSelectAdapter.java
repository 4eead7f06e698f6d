/*
 * RecyclerView adapter for a horizontal list of video entries that marks one selected position and
 * forwards item clicks to an outside listener. Each holder it creates reports clicks back to this
 * adapter, which passes them on if a listener is set. When skipLastItem is on, a final entry of
 * type 8 is left out of the count, so it is never bound.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerVideoBean;

import java.util.List;

public class HorizonSelectAdapter extends RecyclerView.Adapter implements HorizonSelectView.OnItemClickListener {
    private Context mContext;
    private List<PlayerVideoBean> mDataList;

    private HorizonSelectView.OnItemClickListener onItemClickListener;

    /**
     * -1 means no item is shown as selected.
     */
    private int selectedPosition = -1;

    private boolean skipLastItem = true;

    public HorizonSelectAdapter(Context context, List<PlayerVideoBean> dataList, boolean skipLastItem) {
        mContext = context;
        mDataList = dataList;
        this.skipLastItem = skipLastItem;
    }

    public HorizonSelectViewHolder createSelectViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_player_fullscreen_selection_view, parent, false);
        HorizonSelectViewHolder viewHolder = new HorizonSelectViewHolder(view);
        viewHolder.setOnItemClickListener(this);
        return viewHolder;
    }

    public void bindViewHolder(HorizonSelectViewHolder holder, int position) {
        // Returns early for a null holder, a missing list or a position past the end of the list.
        if (holder == null || mDataList == null || position >= mDataList.size()) return;
        boolean selected = selectedPosition >= 0 && selectedPosition == position;
        holder.bind(mDataList.get(position), position, selected);
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) return 0;

        // Only the last entry is checked; type 8 entries elsewhere are still counted.
        if (skipLastItem && mDataList.size() > 0) {
            PlayerVideoBean lastItem = mDataList.get(mDataList.size() - 1);
            // Example: five entries with the last of type 8 give a count of 4.
            if (lastItem != null && lastItem.type == 8) {
                return mDataList.size() - 1;
            }
        }

        return mDataList.size();
    }

    @Override
    public void onItemClick(HorizonSelectViewHolder holder, PlayerVideoBean itemData, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder, itemData, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createSelectViewHolder, so the cast holds.
        bindViewHolder((HorizonSelectViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSelectViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(HorizonSelectView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stored here; rows show the new selection once they are rebound.
        this.selectedPosition = selectedPosition;
    }

    public List<PlayerVideoBean> getDataList() {
        return mDataList;
    }

    public void setDataList(List<PlayerVideoBean> dataList) {
        // Replaces the list reference only; the RecyclerView sees the change after the caller
        // notifies it.
        mDataList = dataList;
    }
}
