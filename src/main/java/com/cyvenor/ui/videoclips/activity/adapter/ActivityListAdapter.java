/*
 * RecyclerView adapter that shows activity videos, each as a cover image with an optional tip
 * line, and reports taps to one listener. The constructor seeds items from the activity list in
 * VideoClipsListCache when that cache entry exists. RecyclerView calls onCreateViewHolder, which
 * forwards to createItemViewHolder to inflate item_activity_list and bind its views through
 * ButterKnife. It calls onBindViewHolder, which forwards to bindItem to size the cover, load it
 * and set the tip. items is a public field, and getItemCount reads its size on every call.
 */
package com.cyvenor.ui.videoclips.activity.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.DensityUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.videoclips.cache.VideoClipsListCache;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DES:活动视频列表
 */
public class ActivityListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Starts as an empty list so the adapter can show nothing when the cache has no activity list.
     */
    public List<VideoClipsBaseEntity> items = new ArrayList<>();
    public ActivityListAdapter.OnItemClickListener listener;

    public ActivityListAdapter(Context context) {
        this.context = context;
        final VideoClipsListCache.ListInfo cache = VideoClipsListCache.get().getActivityList();
        if (cache != null) {
            // If getList() returns null, getItemCount() fails the first time it is called,
            // because nothing here replaces a null list.
            items = cache.getList();
        }
    }

    @NonNull
    public ActivityListAdapter.ActivityListViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it, because the RecyclerView attaches rows itself.
        return new ActivityListAdapter.ActivityListViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_activity_list, parent, false));
    }

    /**
     * A null entry is skipped entirely, so a recycled holder keeps whatever the previous row left
     * in it.
     */
    public void bindItem(@NonNull final ActivityListAdapter.ActivityListViewHolder holder, int position) {
        // The index comes from the position argument, which matches the item being bound even
        // while adapter updates are still pending.
        final VideoClipsBaseEntity entity = items.get(position);
        if (entity != null) {
            // Rows are recycled, so the previous row's image is replaced with the placeholder
            // before the new one loads.
            showPlaceholder(holder);

            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) holder.view_preview.getLayoutParams();
            // The width is computed from the screen width and the height from that float, not from
            // the truncated width. For example, a 1080 px screen gives (1080 − 4) / 3 ≈ 358.67, so
            // width 358 and height 358.67 / 0.7143 ≈ 502.
            float itemWidth = (DensityUtil.getScreenWidth(context) - 4) / 3.0F;
            laParams.width = (int) itemWidth;
            laParams.height = (int) (itemWidth / 0.7143f);

            holder.view_preview.setLayoutParams(laParams);
            holder.view_preview.setTag(entity.cover);
            // An animated cover wins over the static one and is set to autoplay and loop. When
            // both are empty, only the placeholder set above shows.
            if (!TextUtils.isEmpty(entity.coverGif)) {
                ImageRequest2 options = ImageRequest2.create(ImageLoader.DEFAULT_OPTIONS)
                        .setAutoPlay(true)
                        .setLoop(true)
                        .build();
                ImageLoader.display(holder.view_preview, entity.coverGif, options, null);
            } else if (!TextUtils.isEmpty(entity.cover)) {
                ImageLoader.loadImage(holder.view_preview, entity.cover, R.drawable.bg_common_image_holder);
            }

            // Both branches are needed because a recycled row may still have the tip from an
            // earlier item visible.
            if (TextUtils.isEmpty(entity.tips)) {
                holder.tv_tips.setVisibility(View.GONE);
            } else {
                holder.tv_tips.setVisibility(View.VISIBLE);
                holder.tv_tips.setText(entity.tips);
            }

            // Each bind replaces the row's click handler. The listener field is read at click
            // time, so a listener set after binding still receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() { //条目点击事件
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, entity);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(ActivityListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    private void showPlaceholder(ActivityListAdapter.ActivityListViewHolder holder) {
        if (holder != null) {
            holder.view_preview.setImageResource(R.drawable.bg_common_image_holder);
        }
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ActivityListViewHolder instances.
        bindItem((ActivityListAdapter.ActivityListViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * ButterKnife.bind creates the matching ViewBinding, which fills view_preview and tv_tips.
     * Both are non-null from construction until that binding is unbound.
     */
    public class ActivityListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_preview)
        public MgFrescoImageView view_preview;

        @BindView(R.id.tv_tips)
        public TextView tv_tips;

        public ActivityListViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position, VideoClipsBaseEntity data);

    }
}
