/*
 * Lays out up to three square image cells in one row and loads their images after the first
 * layout. setImageURL keeps the first three URLs, builds one center-cropped ImageView per URL with
 * a click callback giving its position, and clears the load flag. onMeasure sizes cells from the
 * width, child count and divider, and onLayout places them and, once per URL set, posts the image
 * loads. GIF URLs load with animation on, others as static images; the divider comes from the
 * first styleable attribute or setDividerSize.
 */
package com.cyvenor.ui.me.follow.dynamic;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallerel.imgo.util.CollectionUtil;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态流图片网格布局<b>固定3张</b>图片
 */
public final class FollowDynamicImageGridView extends FrameLayout {
    @Nullable
    private List<String> imageUrls;
    private int dividerSize;
    private int gridSize;
    private int rowCount;
    private int columnCount;
    private OnGridClickListener gridClickListener;
    /**
     * Cleared when a new URL set is applied and set by the first layout that posts the loads, so
     * later layouts do not reload.
     */
    private boolean imagesLoaded;

    public FollowDynamicImageGridView(Context context) {
        this(context, null);
    }

    public FollowDynamicImageGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowDynamicImageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public void setOnGridClickListener(OnGridClickListener listener) {
        gridClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Resetting these means a measure with no valid children leaves onLayout nothing to place.
        gridSize = 0;
        rowCount = 0;
        columnCount = 0;
        int count = getChildCount();
        int newHeight = 0;
        // One child takes two-thirds of the width, two split the width minus one divider, three
        // split it minus two dividers. E.g. width 1000 and divider 10: 1 gives 666, 2 gives 495, 3
        // gives 326.
        if (count > 0 && count <= 3) {
            if (count == 1) {
                // A single image gets a square of two-thirds of the width, and the wrap height
                // matches it.
                gridSize = width * 2 / 3;
                columnCount = 1;
                rowCount = 1;
                newHeight = gridSize;
            } else if (count == 2) {
                gridSize = (width - dividerSize) / 2;
                newHeight = gridSize;
                rowCount = 1;
                columnCount = 2;
            } else {
                gridSize = (width - dividerSize * 2) / 3;
                newHeight = gridSize;
                rowCount = 1;
                columnCount = 3;
            }
            int spec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            // Each child is measured as an exact square of gridSize.
            measureChildren(spec, spec);
        } else {
            // Zero or more than three children clear the view; setImageURL adds at most three.
            removeAllViews();
        }
        // An exact height from the parent wins; otherwise the height is one cell, or 0 with no
        // cells.
        setMeasuredDimension(width, MeasureSpec.EXACTLY == heightMode ? height : newHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        if (count > 0 && gridSize > 0 && rowCount > 0 && columnCount > 0) {
            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                // Cells start at the view's own origin, each step being one cell plus one divider;
                // e.g. gridSize 326 and divider 10 put the third cell's left edge at 672.
                int childTop = (gridSize + dividerSize) * rowIndex;
                for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
                    int index = columnCount * rowIndex + columnIndex;
                    if (index >= count) {
                        break;
                    }
                    int childLeft = (gridSize + dividerSize) * columnIndex;
                    View child = getChildAt(index);
                    child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                }
            }
            if (!imagesLoaded) {
                imagesLoaded = true;
                // The loads are posted so they run after this layout pass, and only when the
                // stored URL count still equals the child count.
                post(new Runnable() {
                    @Override
                    public void run() {
                        int childCount = getChildCount();
                        List<String> urls = getImageUrls();
                        if (urls.size() == childCount) {
                            for (int i = 0; i < childCount; i++) {
                                final String url = urls.get(i);
                                ImageView child = (ImageView) getChildAt(i);
                                // gif支持加载动图
                                if (url.toLowerCase().endsWith(".gif")) {
                                    ImageLoader.loadImageWithRequest(child, url, ImageRequest2.from(ImageLoader.DEFAULT_CONFIG).setGifEnabled(true).setAnimationEnabled(true).setPlaceholder(R.drawable.shape_placeholder).build(), null);
                                } else {
                                    ImageLoader.loadImage(child, url, R.drawable.shape_placeholder);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public int getGridSize() {
        return gridSize;
    }

    public void setDividerSize(int size) {
        // Negative sizes are clamped to 0.
        if (size < 0) {
            size = 0;
        }
        if (dividerSize != size) {
            dividerSize = size;
            setImageURL(getImageUrls());
        }
    }

    public void setImageURL(List<String> urls) {
        // An equal URL list does nothing and keeps the existing cells and their images; an empty
        // list removes all cells and clears the stored URLs.
        if (imageUrls == null || !imageUrls.equals(urls)) {
            removeAllViews();
            if (CollectionUtil.isEmpty(urls)) {
                if (!CollectionUtil.isEmpty(imageUrls)) {
                    imageUrls.clear();
                }
            } else {
                // Cleared so the next layout pass posts loads for the new cells.
                imagesLoaded = false;
                // 固定只显示3个图
                List<String> urlsTmp = getImageUrls();
                urlsTmp.clear();
                int size = Math.min(urls.size(), 3);
                for (int i = 0; i < size; i++) {
                    urlsTmp.add(urls.get(i));
                }
                size = urlsTmp.size();
                for (int i = 0; i < size; i++) {
                    ImageView child = createImageView();
                    addView(child);
                    // Each cell's listener keeps the index it was created with, from 0 to at most
                    // 2.
                    final int position = i;
                    child.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (gridClickListener != null) {
                                gridClickListener.onGridClick(v, position);
                            }
                        }
                    });
                }
            }
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, com.rallerel.imgo.activity.R.styleable.FollowDynamicImageGridView);
        // Index 0 of the styleable holds the divider size in pixels, default 0; the array is
        // recycled once read.
        dividerSize = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    private ImageView createImageView() {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(R.drawable.shape_placeholder);
        return view;
    }

    @NonNull
    private List<String> getImageUrls() {
        // Never returns null, so callers can clear and fill the list directly.
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }
        return imageUrls;
    }

    public interface OnGridClickListener {
        void onGridClick(View view, int position);
    }
}
