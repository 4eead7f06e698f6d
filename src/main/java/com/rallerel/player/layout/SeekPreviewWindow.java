/*
 * Shows a seek-time readout with the current position and the duration, above which an optional
 * thumbnail area either shows a loading wheel or slides a sprite image to the cell for the target
 * position. setGridSize must be called before showPreview, because showPreview multiplies the cell
 * index by the cell width and height that setGridSize stores. After disable(), every size and
 * visibility method returns early. showLoading, hidePreview and showPreview still update the
 * position text, so the view falls back to a plain time label with larger text.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.utils.PlayerConfig;
import com.rallerel.player.widget.ProgressWheel;

public class SeekPreviewWindow extends FrameLayout {

    private static final String TAG = "SeekPreviewWindow";
    private FrameLayout topWindow;
    private ProgressWheel loadingWheel;
    private SlideImageView previewImage;
    private TextView separatorView;
    private TextView currentPosView;
    private TextView durationView;

    private int cellWidth;
    private int cellHeight;

    private Context context;

    /**
     * Only disable() sets this, and nothing resets it, so disabling is permanent for this
     * instance.
     */
    private boolean disabled = false;

    public SeekPreviewWindow(@NonNull Context context) {
        super(context);
        this.context = context;
        getView();
    }

    public SeekPreviewWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getView();
    }

    public SeekPreviewWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        getView();
    }

    private void getView(){
        LayoutInflater.from(context).inflate(R.layout.layout_player_seek_preview_window, this);
        topWindow = (FrameLayout)findViewById(R.id.layout_player_seek_preview_window_fl_top_preview_window);
        loadingWheel = (ProgressWheel) findViewById(R.id.layout_player_seek_preview_window_pw_loading);
        previewImage = (SlideImageView) findViewById(R.id.layout_player_seek_preview_window_siv_preview_image);
        separatorView = (TextView) findViewById(R.id.layout_player_seek_preview_window_tv_sep);
        currentPosView = (TextView) findViewById(R.id.layout_player_seek_preview_window_tv_cur_pos);
        durationView = (TextView) findViewById(R.id.layout_player_seek_preview_window_tv_duration);
    }

    public void setSmallSize(){
        if(disabled)
            return;

        // The image's view size and the frame's layout params both come from the same two pixel
        // values, so the sprite viewport matches its container.
        int width = ScreenUtil.dpToPx(context, 137);
        int height = ScreenUtil.dpToPx(context, 77);

        previewImage.setViewSize(width, height);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

        topWindow.setLayoutParams(layoutParams);
    }

    public void setLargeSize(){
        if(disabled)
            return;

        // Works like setSmallSize, but with the larger 200 by 108 dp box.
        int width = ScreenUtil.dpToPx(context, 200);
        int height = ScreenUtil.dpToPx(context, 108);

        previewImage.setViewSize(width, height);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

        topWindow.setLayoutParams(layoutParams);
    }

    /**
     * The text size is converted from sp to px and set as px.
     */
    public void setGridSize(int cellWidth, int cellHeight) {
        if(disabled)
            return;

        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;

        // The cell size is also kept in fields, because showPreview needs it to compute the slide
        // offset.
        previewImage.setCellSize(this.cellWidth, this.cellHeight);

        topWindow.setVisibility(VISIBLE);
        // 6 sp is converted to a density-dependent pixel value and applied to all three time
        // labels; at a scaled density of 3 it becomes 18 px. disable() later raises the labels to
        // 10 sp.
        float size = 6f;
        currentPosView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
        separatorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
    }

    public void setDuration(int duration){
        if(durationView != null)
            durationView.setText(PlayerConfig.formatTime(duration));
    }

    public void showLoading(int dstPosition){
        // The position text is updated before the disabled check, so a disabled window still
        // tracks the seek target.
        currentPosView.setText(PlayerConfig.formatTime(dstPosition));
        if(disabled)
            return;

        topWindow.setVisibility(VISIBLE);
        // The frame stays visible, but the image is swapped for the wheel.
        previewImage.setVisibility(GONE);
        loadingWheel.setVisibility(VISIBLE);
    }

    public void hidePreview(int dstPosition){
        currentPosView.setText(PlayerConfig.formatTime(dstPosition));
        if(disabled)
            return;

        topWindow.setVisibility(GONE);
        previewImage.setVisibility(GONE);
        loadingWheel.setVisibility(GONE);
    }

    /**
     * topWindow is made visible only after the disabled check, so a disabled window stays hidden.
     */
    public void showPreview(Bitmap previewBitmap, int index, int dstPosition) {
        currentPosView.setText(PlayerConfig.formatTime(dstPosition));
        if(disabled) {
            return;
        }
        topWindow.setVisibility(VISIBLE);

        previewImage.setPreviewBitmap(previewBitmap);

        previewImage.setVisibility(VISIBLE);

        // 预览图按每行10格排列
        int row = index/ 10;
        // For index 23, row is 2 and col is 3, so the image slides to (3 * cellWidth, 2 *
        // cellHeight).
        int col = index % 10;

        previewImage.slideTo((float) (col * cellWidth), (float) (row * cellHeight));
    }

    public void disable(){
        // Hides the thumbnail frame for good and enlarges the time text to 10 sp, since only the
        // text stays in use.
        disabled = true;
        topWindow.setVisibility(GONE);
        float size = 10f;
        currentPosView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
        separatorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
    }
}
