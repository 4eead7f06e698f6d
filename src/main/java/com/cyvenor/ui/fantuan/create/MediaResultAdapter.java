/*
 * Holds the chosen local picture file paths and shows them as thumbnails with delete buttons,
 * followed by one add tile while fewer than nine are held. Picture rows load their file through
 * ImageLoader with a placeholder. Delete clicks go through DeletePictureListener, which edits
 * mList directly and then calls onPicturesChanged. The add tile calls addPicture on the same
 * PictureListener.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaResultAdapter extends RecyclerView.Adapter {
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;
    /**
     * Decides only whether the add tile is shown; setData copies whatever list it gets.
     */
    private static final int MAX_COUNT = 9;
    /**
     * Shared with DeletePictureListener, which removes entries by position; getList hands out this
     * same instance.
     */
    List<String> mList = new ArrayList<>();
    PictureListener pictureListener;

    MediaResultAdapter() {
    }

    public void setData(List<String> mData) {
        // A null argument keeps the current pictures; an empty list clears them, and getItemCount
        // then returns 0, so the add tile goes too.
        if (mData != null) {
            mList.clear();
            mList.addAll(mData);
            notifyDataSetChanged();
        }
    }

    public void setPictureListener(PictureListener mPictureListener) {
        this.pictureListener = mPictureListener;
    }

    List<String> getList() {
        return mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_PICTURE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fantuan_media_result, parent, false);
            // Each tile is at least a quarter of the parent's measured height.
            view.setMinimumHeight(parent.getMeasuredHeight() / 4);
            holder = new PictureViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fantuan_publish_tag_view, parent, false);
            view.setMinimumHeight(parent.getMeasuredHeight() / 4);
            holder = new AddViewHolder(view);
        }
        return holder;
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PictureViewHolder) {
            // Here position indexes mList directly, because the add tile, the only row past the
            // last path, takes the other branch.
            String localFilePath = mList.get(position);
            PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
            ImageRequest2 request2 = ImageRequest2.from(ImageLoader.DEFAULT_OPTIONS).
                    placeholder(com.cyvenor.live.R.drawable.shape_placeholder).build();
            ImageLoader.loadImage(pictureViewHolder.mIvThumb, new File(localFilePath), request2, new ImageLoadListener2() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
            // The listener keeps the holder rather than the position, so a click after other
            // deletions still removes the right path.
            pictureViewHolder.delButton.setOnClickListener(new DeletePictureListener(this,holder));
        } else {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pictureListener != null) {
                        pictureListener.addPicture();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the "add picture" item until the maximum is reached
        if (mList == null || mList.size() == 0) {
            return 0;
        } else if (mList.size() < MAX_COUNT) {
            // With 3 paths this returns 4: positions 0 to 2 are pictures and 3 is the add tile.
            // With 9 it returns 9 and there is no tile.
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 paths only position 3 equals the size and becomes TYPE_ADD; position 0 is never
        // the add tile.
        if (position > 0 && position == mList.size()) {
            return TYPE_ADD;
        }
        return TYPE_PICTURE;
    }

    private class PictureViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvThumb;
        private ImageView delButton;

        PictureViewHolder(View itemView) {
            super(itemView);
            mIvThumb = itemView.findViewById(R.id.ivPic);
            delButton = itemView.findViewById(R.id.ivDel);
        }
    }

    private class AddViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        AddViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivPic);
        }
    }

    /**
     * Callbacks to the adapter's owner: addPicture when the add tile is clicked, and
     * onPicturesChanged with the live mList after a deletion.
     */
    public interface PictureListener {
        void addPicture();

        void onPicturesChanged(List<String> pictures);
    }
}
