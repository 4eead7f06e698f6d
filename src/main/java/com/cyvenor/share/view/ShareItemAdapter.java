/*
 * Binds a list of ShareItem entries into a RecyclerView as one icon-and-label cell per entry, and
 * forwards a tap on a cell to an optional ItemClickListener. The list is held by reference, so the
 * item count and binding always read the caller's current list. setFullScreen must be called
 * before cells bind for the label colour to change.
 */
package com.cyvenor.share.view;

import com.rallerel.imgo.activity.R;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.share.bean.ShareItem;

import java.util.List;

public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ShareItemViewHolder> {
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    public List<ShareItem> dataList;//item对象
    public Context mContext;
    /**
     * When true, bound labels get the color_FFFFFF resource; when false the layout's own text
     * colour stays.
     */
    public boolean isFullScreen;
    public ItemClickListener clickListener;

    public ShareItemAdapter(Context context, List<ShareItem> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    @NonNull
    @Override
    public ShareItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the RecyclerView does not supply layout params to the
        // cell's root.
        ShareItemViewHolder viewHolder = new ShareItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_share_dialog, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareItemViewHolder holder, int position) {
        // Declared final so the click listener below captures this exact entry instead of looking
        // it up by position later.
        final ShareItem item = dataList.get(position);
        holder.iconView.setImageResource(item.drawable);
        holder.textView.setText(item.text);

        if (isFullScreen) {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ShareItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView textView;

        public ShareItemViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_share_icon);
            textView = (TextView) itemView.findViewById(R.id.tv_share_text);
        }
    }

    public interface ItemClickListener {
        void onItemClick(ShareItem item);
    }
}
