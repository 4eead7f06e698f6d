/*
 * Shows the seek position and duration while the user drags, with an optional thumbnail cut from a
 * sprite sheet of preview frames. refresh() reads the preview fields from the shared player data
 * held by the ControlLayer. If any of them is missing, refresh() switches the view into a
 * text-only mode; otherwise it stores the frame size. It then sizes the window for full screen or
 * inline play. During a drag the caller moves between showLoading, loadPreview and hidePreview;
 * each one updates the position text first and changes the window only while preview is enabled.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenMetricsUtil;
import com.rallerel.player.R;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.SlideImageView;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.LoadCallback;

/**
 * <p>
 * <b>描述</b>：
 * 拖动预览控件，显示当前seek的位置，并提供预览信息 <br/>
 * </p>
 */

public class SeekPreviewView extends FrameLayout {

    /**
     * Container whose visibility shows or hides the whole thumbnail area; the time labels sit
     * outside it, so they stay on screen when it is hidden.
     */
    private FrameLayout previewWindow;
    private TextView curPosText;
    private TextView durationText;
    private TextView separator;
    private SlideImageView previewImage;
    private ProgressBar loadingBar;
    /**
     * Size of one frame inside the sprite sheet, set by applyFrameSize; loadPreview multiplies
     * these by the frame's column and row to find its offset.
     */
    private int frameWidth, frameHeight;
    private ControlLayer controlLayer;
    /**
     * Set only by disable(), and nothing in this class sets it back to false; once set, every
     * layout and preview method skips its window changes and only updates the position text.
     */
    private boolean disabled;

    /**
     * The ControlLayer is kept so refresh() can read playerData later; the layout is inflated
     * immediately, so every view field is ready once construction ends.
     */
    public SeekPreviewView(Context context, ControlLayer cl) {
        super(context);
        controlLayer = cl;
        initViews();
    }

    public void initViews() {
        // Passing this view as the root with attachToRoot true puts the inflated layout inside
        // this FrameLayout, so the findViewById calls below search that subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_seek_preview_window, this, true);
        previewWindow = (FrameLayout) findViewById(R.id.layout_player_seek_preview_window_fl_top_preview_window);
        loadingBar = (ProgressBar) findViewById(R.id.layout_player_seek_preview_window_pw_loading);
        previewImage = (SlideImageView) findViewById(R.id.layout_player_seek_preview_window_siv_preview_image);
        separator = (TextView) findViewById(R.id.layout_player_seek_preview_window_tv_sep);
        curPosText = (TextView) findViewById(R.id.layout_player_seek_preview_window_tv_cur_pos);
        durationText = (TextView) findViewById(R.id.layout_player_seek_preview_window_tv_duration);
    }

    /**
     * Inline size, 137 by 77 dp converted to pixels. The image view and its window get the same
     * size, so the visible frame area matches the window.
     */
    private void applySmallLayout() {
        if (disabled) {
            return;
        }
        int w = ScreenMetricsUtil.dipToPx(getContext(), 137.0F);
        int h = ScreenMetricsUtil.dipToPx(getContext(), 77.0F);

        previewImage.setViewSize(w, h);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        previewWindow.setLayoutParams(layoutParams);
    }

    /**
     * Full-screen size, 200 by 108 dp in pixels; otherwise the same as the inline layout.
     */
    private void applyLargeLayout() {
        if (disabled) {
            return;
        }
        int w = ScreenMetricsUtil.dipToPx(getContext(), 200.0F);
        int h = ScreenMetricsUtil.dipToPx(getContext(), 108.0F);

        previewImage.setViewSize(w, h);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        previewWindow.setLayoutParams(layoutParams);
    }

    /**
     * Stores the frame size for later offset maths, shows the window, and shrinks all three time
     * labels to 6sp so they fit beside a thumbnail.
     */
    private void applyFrameSize(int w, int h) {
        if (disabled) {
            return;
        }
        frameWidth = w;
        frameHeight = h;
        previewImage.setFrameSize(frameWidth, frameHeight);
        previewWindow.setVisibility(VISIBLE);
        // applyDimension turns 6sp into pixels for this display, and setTextSize is given
        // COMPLEX_UNIT_PX so the value is not scaled a second time.
        curPosText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, getContext().getResources().getDisplayMetrics()));
        separator.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, getContext().getResources().getDisplayMetrics()));
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, getContext().getResources().getDisplayMetrics()));
    }

    public void setDuration(int d) {
        if (durationText != null) {
            durationText.setText(PlayerUtil.formatTime(d));
        }
    }

    /**
     * 正在拖动进度，显示loading预览图
     */
    public void showLoading(int pos) {
        // The time is written before the disabled check, so the label tracks the drag even in
        // text-only mode.
        curPosText.setText(PlayerUtil.formatTime(pos));
        if (disabled) {
            return;
        }
        previewWindow.setVisibility(VISIBLE);
        previewImage.setVisibility(GONE);
        loadingBar.setVisibility(VISIBLE);
    }

    /**
     * 隐藏预览图
     */
    public void hidePreview(int pos) {
        curPosText.setText(PlayerUtil.formatTime(pos));
        if (disabled) {
            return;
        }
        // All three views are hidden, so a later loadPreview or showLoading must make the window
        // visible again before anything shows.
        previewWindow.setVisibility(GONE);
        previewImage.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
    }

    /**
     * The index selects a frame within the sheet at url. pos is the seek position shown in the
     * text and is also passed on to hidePreview if the load fails.
     */
    public void loadPreview(String url, final int index, final int pos) {
        curPosText.setText(PlayerUtil.formatTime(pos));
        if (disabled) {
            return;
        }
        previewWindow.setVisibility(VISIBLE);
        // Shows the spinner and hides the old image until the bitmap arrives, so a stale frame
        // from an earlier seek is not left on screen.
        showLoading(pos);
        ImageLoader.loadBitmap(getContext(), url, new LoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                previewImage.setImage(bitmap);
                previewImage.setVisibility(VISIBLE);
                loadingBar.setVisibility(GONE);
                // the sprite sheet holds 10 frames per row
                int i = index % 10;
                int j = index / 10;
                // Example: with index 23, the column is 23 % 10 = 3 and the row is 23 / 10 = 2, so
                // the image slides to (3 × frameWidth, 2 × frameHeight) and shows the fourth frame
                // of the third row.
                previewImage.slideTo((float) (i * frameWidth), (float) (j * frameHeight));
            }

            @Override
            public void onError() {
                // On a load failure the whole window is hidden, and the time text keeps the
                // position this request was made for.
                hidePreview(pos);
            }
        });
    }

    /**
     * Text-only mode: the window is hidden and the time labels grow to 10sp, since they no longer
     * share space with a thumbnail.
     */
    private void disable() {
        disabled = true;
        previewWindow.setVisibility(GONE);
        curPosText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getContext().getResources().getDisplayMetrics()));
        separator.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getContext().getResources().getDisplayMetrics()));
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getContext().getResources().getDisplayMetrics()));
    }

    public void refresh() {
        // Any one of the four preview fields being null is enough to turn the preview off.
        if (controlLayer.playerData.previewFrameSizes == null || controlLayer.playerData.previewSource == null || controlLayer.playerData.previewImages == null || controlLayer.playerData.previewConfig == null) {
            disable();
        } else {
            // Only the first entry of previewFrameSizes is used, with index 1 as the width and
            // index 0 as the height.
            applyFrameSize(controlLayer.playerData.previewFrameSizes[0][1], controlLayer.playerData.previewFrameSizes[0][0]);
            // Writes the number of preview images back into the shared player data, so other
            // readers of playerData see the count set here.
            controlLayer.playerData.previewImageCount = controlLayer.playerData.previewImages.length;
        }
        // layout
        if (controlLayer.playerData.fullScreen) {
            applyLargeLayout();
        } else {
            applySmallLayout();
        }
    }
}
