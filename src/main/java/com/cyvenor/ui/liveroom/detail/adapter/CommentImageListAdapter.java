package com.cyvenor.ui.liveroom.detail.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvenor.imagelib.ImageLoader;
import com.rallerel.player.bean.CommentEntity;

import java.util.List;

/**
 * The sideways row of a host comment's pictures: one square thumbnail (the small image) each.
 * Clicks on the row are handled by HostCommentListAdapter on the row's container.
 */
public class CommentImageListAdapter extends RecyclerView.Adapter<CommentImageListAdapter.ImageHolder> {

    private final List<CommentEntity.Data.Comment.Image> images;
    private final LayoutInflater inflater;

    public CommentImageListAdapter(List<CommentEntity.Data.Comment.Image> images, LayoutInflater inflater,
                                   int position, CommentEntity.Data.Comment comment) {
        this.images = images;
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(inflater.getContext());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                parent.getResources().getDisplayMetrics());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = size / 10;
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        CommentEntity.Data.Comment.Image image = images.get(position);
        ImageLoader.loadImage((ImageView) holder.itemView, image == null ? null : image.getSmall());
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView view) {
            super(view);
        }
    }
}
