/*
 * Binds a list of chest entries to RecyclerView rows. Each row is inflated from chest_list_item,
 * and its holder loads the thumbnail through the shared Glide loader and clears the three text
 * fields. A null list yields zero items, so the RecyclerView never asks to bind a row.
 */
package com.cyvenor.live.gift.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.tools.imageload.GlideImageLoader;

import java.util.List;

public class ChestListAdapter extends RecyclerView.Adapter<ChestListAdapter.ChestItemHolder>{

    private final Context mContext;
    /**
     * This is the caller's list itself, so the item count follows its current size.
     */
    private final List<ChestData> mChestList;

    public ChestListAdapter(Context context, List<ChestData> chestList) {
        mContext = context;
        mChestList = chestList;
    }


    @Override
    public ChestItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params, while
        // leaving it to the RecyclerView to attach the row.
        View chestView = LayoutInflater.from(mContext).inflate(R.layout.chest_list_item, parent, false);

        ChestItemHolder holder = new ChestItemHolder(chestView);

        return holder;
    }


    @Override
    public void onBindViewHolder(ChestItemHolder holder, int position) {

        // getItemCount is 0 for a null list, so this guard only matters if the list is emptied
        // without notifying the adapter.
        if (mChestList != null && mChestList.size() > 0) {
            ChestData data = mChestList.get(position);
            holder.bindData(data);
        }
    }

    @Override
    public int getItemCount() {
        return mChestList == null ? 0 : mChestList.size();
    }

    public class ChestItemHolder extends RecyclerView.ViewHolder {
        ImageView mThumb;
        TextView mCount;
        TextView mHots;
        TextView mTimes;

        FrameLayout mPresetRoot;
        private ChestData mData = null;

        public ChestItemHolder(View itemView) {
            super(itemView);

            mThumb = (ImageView) itemView.findViewById(R.id.iv_chest_list_thumb);
            mCount = (TextView) itemView.findViewById(R.id.tv_chest_list_count);
            mHots = (TextView) itemView.findViewById(R.id.tv_chest_list_hosts);
            mTimes = (TextView) itemView.findViewById(R.id.tv_chest_list_time);


        }

        public void bindData(ChestData data) {
            mData = data;
            // No image load is issued when the thumbnail path is empty.
            if (!TextUtils.isEmpty(mData.mThumbPath)) {
                GlideImageLoader.getInstance().loadImageBitmap(mData.mThumbPath, mThumb);
            }

            // Counts, heat and time are not rendered; the fields are set to empty text.
            mCount.setText("");
            mHots.setText("");
            mTimes.setText("");

        }

        /**
         * Returns the item last bound to this holder, or null before the first bind.
         */
        public ChestData getBindData() {
            return mData;
        }
    }


    /**
     * ChestData is a non-static inner class, so each instance needs an enclosing ChestListAdapter
     * instance to be created.
     */
    public class ChestData {
        public int mId;
        public String mThumbPath;
        public int mCount;
        public int mHots;
        public long mTime;

    }
}
