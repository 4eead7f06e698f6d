/*
 * Lets the user pick and order photos for a batch collage. It reads a list of image paths and an
 * optional list of preselected paths, then decodes each image into a downscaled bitmap. Two
 * vertical lists show the photos: a draggable thumbnail list of every photo with select toggles,
 * and a preview list of only the selected photos, drawn as fixed-height rows in their current
 * order. Both adapters read the same photos list. The thumbnail adapter reorders that list in
 * place when a row is dragged, and it reports toggles and moves through a listener that redraws
 * the preview. Done returns all paths and the selected paths in the current order; cancel returns
 * RESULT_CANCELED.
 */
package com.cyvenor.sreditor.puzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.notch.DisplayHelper;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.sreditor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 批量拼图
 */
public class PuzzleBatchActivity extends RootActivity {
    /**
     * Intent key for every input path; without it the activity finishes before any view is set up.
     */
    public final static String EXTRA_IMAGE_PATHS = "image_paths";
    /**
     * Result key for the selected paths, in the order the user dragged them to.
     */
    public final static String KEY_RESULT_IMAGE_PATHS = "key_images_path";
    /**
     * Intent key for the preselected paths; when absent or empty, the first nine photos start
     * selected.
     */
    public final static String EXTRA_IMAGE_SELECTED   = "extra:IMAGE_SELECTED";
    /**
     * Result key for all non-empty paths, in the current drag order.
     */
    public final static String KEY_RESULT_ALL_PATHS = "key:paths";

    /**
     * Height of each preview row; dp2px truncates it to an int, so a fractional value would be
     * cut.
     */
    private static final float ITEM_HEIGHT_DP   = 72;

    /**
     * Built once in onInitializeUI; ThumbnailAdapter keeps this same list instance, so drags
     * reorder it in place and its order decides the order of both results.
     */
    private List<PhotoItem> photos;
    RecyclerView            mRecyclerView;
    RecyclerView            longImageList;
    /**
     * Cancel finishes with no data; done packs both path lists from the current photos state.
     */
    View.OnClickListener    onClickListener       = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.action_cancel) {
                setResult(RESULT_CANCELED);
                finish();
            } else if (id == R.id.btn_action_done) {
                Intent data = new Intent();
                data.putStringArrayListExtra(KEY_RESULT_ALL_PATHS, getAllPaths());
                data.putStringArrayListExtra(KEY_RESULT_IMAGE_PATHS, getSelectedPaths());
                setResult(RESULT_OK, data);
                finish();
            }
        }
    };
    /**
     * Applies the selection limits and keeps the preview list in step with the thumbnail list.
     */
    ThumbnailAdapter.SelectionListener selectionListener = new ThumbnailAdapter.SelectionListener() {
        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public void onItemSelected(PhotoItem item, int position, boolean select) {
            // The count is taken before the change, so with nine selected a tenth select is
            // refused, the flag stays unchanged and nothing is redrawn.
            if (select && getSelectedCount() >= 9) {
                ToastUtil.showToastLong("最多选择9张图片");
                return;
            }

            // 2张起拼
            if (!select && getSelectedCount() <= 2) {
                ToastUtil.showToastLong("至少选择2张图片");
                return;
            }

            ThumbnailAdapter thumbAdapter = (ThumbnailAdapter) mRecyclerView.getAdapter();
            RecyclerView.Adapter longImgAdapter = longImageList.getAdapter();
            if (thumbAdapter != null) {
                item.selected = select;
                thumbAdapter.notifyItemChanged(position);
            }
            if (longImgAdapter != null) {
                // One toggle shifts the position of every later preview row, so the whole preview
                // is rebound instead of notifying single items.
                longImgAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            // A drag changes the order of the selected photos, so the preview is rebound in full.
            RecyclerView.Adapter longImgAdapter = longImageList.getAdapter();
            if (longImgAdapter != null) {
                longImgAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 批量拼图入口
     *
     * @param activity    入口Activity
     * @param path        所有照片地址
     * @param   pathAll  选中的照片地址(为空时默认选前9张)
     * @param requestCode 请求码
     */
    public static void start(Activity activity, List<String> path,List<String> pathAll, int requestCode) {
        Intent intent = new Intent(activity, PuzzleBatchActivity.class);
        // The casts need ArrayList instances; any other List implementation throws
        // ClassCastException here. A null list passes the cast.
        intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, (ArrayList<String>) path);
        intent.putStringArrayListExtra(EXTRA_IMAGE_SELECTED,(ArrayList<String>) pathAll);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_puzzle_batch;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        // 传入的照片地址
        List<String> paths = getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        List<String> pathsAll = getIntent().getStringArrayListExtra(EXTRA_IMAGE_SELECTED);

        // Without paths, photos stays null and neither list nor any click listener is set up.
        if (paths == null) {
            finish();
        } else {
            // 转换成选择元素
            photos = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                // decodeFile yields null for an unreadable file. The thumbnail and the long image
                // row then show nothing. A picture wider than the screen, the widest that the rows
                // show it, is decoded at a fraction of its size.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // The sample size is the image width divided by the screen width, with integer
                // division. A 4000 px wide image on a 1080 px screen gives 3. Any image narrower
                // than the screen gives 0, which is raised to 1, so it decodes at full size.
                options.inSampleSize = Math.max(1, options.outWidth / getResources().getDisplayMetrics().widthPixels);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // With a non-empty preselection, membership decides the flag, so the starting
                // count can be any number. Otherwise the first nine indices are selected.
                if(pathsAll!=null && !pathsAll.isEmpty()) {
                    photos.add(i, new PhotoItem(bitmap, path, pathsAll.contains(path)));
                }else {
                    photos.add(i, new PhotoItem(bitmap, path, i < 9 ? true : false));
                }
            }

            // Both adapters read photos, so it must be filled before they are created.
            initPhotoList();
            initLongImageList();

            findViewById(R.id.action_cancel).setOnClickListener(onClickListener);
            findViewById(R.id.btn_action_done).setOnClickListener(onClickListener);
        }
    }

    @Override
    public void refreshStatusBar() {
        mStatusBarSupport.setStatusBarColor(this, Color.BLACK);
    }

    private void initPhotoList() {
        // The thumbnail list uses the shared photos list, the selection listener and a drag helper
        // that reorders rows.
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_images);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        ThumbnailAdapter adapter = new ThumbnailAdapter(this, photos);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(selectionListener);

        // 拖动支持
        ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void initLongImageList() {
        // Preview rows are not passed data; LongImageAdapter derives them from photos each time.
        longImageList = (RecyclerView) findViewById(R.id.rv_long_image);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        longImageList.setLayoutManager(layoutManager);
        LongImageAdapter adapter = new LongImageAdapter(this);
        longImageList.setAdapter(adapter);
    }

    /**
     * Counts by rebuilding the selected list on every call, so each call scans every photo.
     */
    int getSelectedCount() {
        return getSelectedPhotos().size();
    }

    List<PhotoItem> getSelectedPhotos() {
        // Returns a new list on every call, in the current order of photos.
        List<PhotoItem> selected = new ArrayList<>();
        for (PhotoItem photo : photos) {
            if (photo.selected) {
                selected.add(photo);
            }
        }
        return selected;
    }

    // 选中的图片地址
    ArrayList<String> getSelectedPaths() {
        ArrayList<String> path = new ArrayList<>();
        for (PhotoItem photo : photos) {
            if (photo.selected) {
                path.add(photo.path);
            }
        }
        return path;
    }

    // 所有图片地址
    ArrayList<String> getAllPaths() {
        ArrayList<String> path = new ArrayList<>();
        for (PhotoItem photo : photos) {
            // Entries with a null or empty path are left out of the result.
            if (!TextUtils.isEmpty(photo.path)) {
                path.add(photo.path);
            }
        }
        return path;
    }

    /**
     * A non-static inner adapter that has no data of its own. Its item count and rows are
     * recomputed from the activity's photos on each call.
     */
    private class LongImageAdapter extends RecyclerView.Adapter {
        Context     context;

        LongImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bind((LongImageHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @NonNull
        public LongImageHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(context);
            // Rows fill the width at a fixed height, and FIT_XY stretches each bitmap to that box
            // without keeping its aspect ratio.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(ITEM_HEIGHT_DP));
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new LongImageHolder(imageView);
        }

        public void bind(@NonNull LongImageHolder holder, int position) {
            // The position indexes the selected-only list, which is rebuilt here, so binding n
            // rows scans photos n times.
            PhotoItem item = getSelectedPhotos().get(position);
            ImageView imageView = (ImageView) holder.itemView;
            // A null bitmap, from an unreadable file, leaves the row empty.
            imageView.setImageBitmap(item.bitmap);
        }

        @Override
        public int getItemCount() {
            return getSelectedPhotos().size();
        }

        class LongImageHolder extends RecyclerView.ViewHolder {
            LongImageHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Shows every photo with a select toggle. User actions go to the listener, and the backing
     * list is reordered in place on moves.
     */
    private static class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater        layoutInflater;
        private       List<PhotoItem>       data;
        private       SelectionListener     listener;

        ThumbnailAdapter(Activity activity, List<PhotoItem> items) {
            layoutInflater = LayoutInflater.from(activity);
            this.data = items;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bind((ThumbnailHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        void setListener(SelectionListener listener) {
            this.listener = listener;
        }

        @NonNull
        public ThumbnailHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThumbnailHolder(layoutInflater.inflate(R.layout.rv_images_item, parent, false));
        }

        public void bind(@NonNull ThumbnailHolder holder, int position) {
            PhotoItem photo = data.get(position);
            // The image is cleared when the bitmap is null, so a recycled holder does not keep
            // showing the previous photo.
            if (photo.bitmap != null) {
                holder.imageView.setImageBitmap(photo.bitmap);
            } else {
                holder.imageView.setImageDrawable(null);
            }

            // The listener is replaced on every bind, and the position is read at click time, so
            // it stays correct after drags move the holder.
            holder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = holder.getLayoutPosition();
                        // Only the requested new state is passed; the flag changes only if the
                        // listener accepts it.
                        listener.onItemSelected(photo, position, !photo.selected);
                    }
                }
            });
            holder.selectIcon.setSelected(photo.selected);

            // Row clicks are wired only when a listener is already set; binds before setListener
            // leave the row without a click handler.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView, position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        void moveItem(int fromPosition, int toPosition) {
            // Adjacent swaps carry the dragged item to its target and shift the items between by
            // one. From 1 to 3, the swaps are (1,2) then (2,3): the item at 1 ends at 3, and the
            // old items at 2 and 3 move up to 1 and 2.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            // The row moves with animation first, then the listener rebinds the preview.
            notifyItemMoved(fromPosition, toPosition);

            if (listener != null) {
                listener.onItemMoved(fromPosition, toPosition);
            }
        }

        /**
         * highlightView is shown while a row is being dragged and hidden when the drag ends.
         */
        class ThumbnailHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView selectIcon;
            View      highlightView;

            ThumbnailHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.rvi_image);
                selectIcon = (ImageView) itemView.findViewById(R.id.rvi_selected);
                highlightView = itemView.findViewById(R.id.rvi_highlight);
            }
        }

        /**
         * onItemClick receives a view and position; onItemSelected receives the item and the
         * requested state; onItemMoved receives adapter positions.
         */
        interface SelectionListener {
            void onItemClick(View view, int position);

            void onItemSelected(PhotoItem item, int position, boolean select);

            void onItemMoved(int fromPosition, int toPosition);
        }
    }

    /**
     * Enables vertical drag after a long press, highlights the dragged row and vibrates briefly
     * when the drag starts.
     */
    class ItemMoveCallback extends ItemTouchHelper.Callback {
        ThumbnailAdapter adapter;

        ItemMoveCallback(ThumbnailAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // No swipe directions are allowed, so onSwiped has nothing to handle.
            int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipe = 0;
            return makeMovementFlags(drag, swipe);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            // Adapter positions are used so that moves already applied in the adapter are
            // accounted for on each step of a drag.
            int from = source.getAdapterPosition();
            int to = target.getAdapterPosition();
            adapter.moveItem(from, to);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any non-idle state here is a drag, because swipes are disabled. It shows the
            // highlight and vibrates for 70 ms when a vibrator service is available.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                if (viewHolder instanceof ThumbnailAdapter.ThumbnailHolder) {
                    ((ThumbnailAdapter.ThumbnailHolder) viewHolder).highlightView.setVisibility(View.VISIBLE);
                }

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(70);
                }
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Runs when the drag or its settle animation ends, and hides the highlight again.
            super.clearView(recyclerView, viewHolder);

            if (viewHolder instanceof ThumbnailAdapter.ThumbnailHolder) {
                ((ThumbnailAdapter.ThumbnailHolder) viewHolder).highlightView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds one photo's decoded bitmap, its source path and its selection flag. The flag is
     * changed in onItemSelected only after the count limits pass.
     */
    private static class PhotoItem {
        Bitmap  bitmap;
        String  path;
        boolean selected;

        PhotoItem(Bitmap bitmap, String path, boolean selected) {
            this.bitmap = bitmap;
            this.path = path;
            this.selected = selected;
        }
    }

    private int dp2px(float dp) {
        // The cast drops any fraction of dp before conversion.
        return DisplayHelper.dp2px(this, (int) dp);
    }

}
