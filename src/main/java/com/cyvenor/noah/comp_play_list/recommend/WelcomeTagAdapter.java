/*
 * Feeds one welcome page's grid. Each cell shows a tag's cover image, the tag text with a "#"
 * prefix, and a check icon. A tap flips the check state on the Tag object itself, so every holder
 * of the same Tag sees the selection. The list is copied by reference in setData, and no more than
 * 9 cells are shown.
 */
package com.cyvenor.noah.comp_play_list.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.noah.datalib.damang.WelcomeTagListEntity;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class WelcomeTagAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<WelcomeTagListEntity.Tag> mDataList;

    /**
     * A tap changes the bound Tag directly and updates the icon without notifying the adapter, so
     * the on-screen state and the data change together.
     */
    static class WelcomeTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private NoahDrawView mCover;
        private WelcomeTagListEntity.Tag tag;
        private ImageView selectIcon;
        private TextView tagText;

        WelcomeTagViewHolder(@NonNull View itemView) {
            super(itemView);
            mCover = itemView.findViewById(ResourceIds.IdResources.noah_welcome_cover);
            selectIcon = itemView.findViewById(ResourceIds.IdResources.noah_welcome_select);
            tagText = itemView.findViewById(ResourceIds.IdResources.noah_welcome_tag);
            itemView.setOnClickListener(this);
        }

        /**
         * Sets the icon and its visibility on every bind, because a recycled holder may still show
         * a different tag's state.
         */
        public void bind(WelcomeTagListEntity.Tag tag) {
            this.tag = tag;
            mCover.setNetImage(this.tag.coverUrl);
            selectIcon.setImageResource(ResourceIds.MipmapResources.icon_noah_avatar_select);
            if (tag.isCheck()) {
                selectIcon.setVisibility(View.VISIBLE);
            } else {
                selectIcon.setVisibility(View.INVISIBLE);
            }
            tagText.setText("#" + this.tag.tag);
        }

        @Override
        public void onClick(View view) {
            // tag is null until the first bind, so taps before then are ignored.
            if (tag != null) {
                tag.setCheck(!tag.isCheck());
                if (tag.isCheck()) {
                    selectIcon.setVisibility(View.VISIBLE);
                } else {
                    selectIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindItemViewHolder((WelcomeTagViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    WelcomeTagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the previous list is kept. Otherwise the list is replaced
     * with the same Tag references, not copies.
     */
    public void setData(List<WelcomeTagListEntity.Tag> data) {
        if (data != null) {
            mDataList.clear();
            mDataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<WelcomeTagListEntity.Tag> getData() {
        return mDataList;
    }

    @NonNull
    public WelcomeTagViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(ResourceIds.LayoutResources.item_damango_recommend_item, parent, false);
        return new WelcomeTagViewHolder(itemView);
    }

    public void bindItemViewHolder(@NonNull WelcomeTagViewHolder tagViewHolder, int position) {
        WelcomeTagListEntity.Tag t = mDataList.get(position);
        tagViewHolder.bind(t);
    }

    @Override
    public int getItemCount() {
        // Caps the count at 9. For example, 12 tags show only the first 9 cells.
        return mDataList != null ? Math.min(mDataList.size(), 9) : 0;
    }

    /**
     * Reflects the whole stored list, not the capped count.
     */
    public boolean isEmpty() {
        return mDataList == null || mDataList.isEmpty();
    }
}
