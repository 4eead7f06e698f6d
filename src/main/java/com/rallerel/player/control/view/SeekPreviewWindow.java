package com.rallerel.player.control.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.SlideImageView;

/**
 * Seek preview shown while the user drags the progress bar or picks a point: the frame cut from
 * the downloaded sprite file (10 frames a row, frame size from ControlData.mSeekPreviewSizes)
 * above a "position / duration" line.
 */
public class SeekPreviewWindow extends FrameLayout {
    private ControlLayer mControlLayer;
    private FrameLayout mPreviewFrame;
    private ProgressBar mLoading;
    private SlideImageView mPreviewImage;
    private TextView mCurPos;
    private TextView mDuration;
    /** false while a point (PlayerSourceEntity.PointEntity) is previewed. */
    private boolean mNormal = true;
    private PlayerSourceEntity.PointEntity mPoint;

    public SeekPreviewWindow(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_player_seek_preview_window, this, true);
        mPreviewFrame = findViewById(R.id.layout_player_seek_preview_window_fl_top_preview_window);
        mLoading = findViewById(R.id.layout_player_seek_preview_window_pw_loading);
        mPreviewImage = findViewById(R.id.layout_player_seek_preview_window_siv_preview_image);
        mCurPos = findViewById(R.id.layout_player_seek_preview_window_tv_cur_pos);
        mDuration = findViewById(R.id.layout_player_seek_preview_window_tv_duration);
    }

    public void attachToLayer(ControlLayer controlLayer) {
        mControlLayer = controlLayer;
        // Full screen gets the larger window (200x108 dp), the half screen the smaller (137x77 dp).
        int w = ScreenUtil.dip2px(getContext(), PlayerCenter.isFullscreen() ? 200f : 137f);
        int h = ScreenUtil.dip2px(getContext(), PlayerCenter.isFullscreen() ? 108f : 77f);
        int[] frame = frameSize();
        if (frame != null) {
            mPreviewImage.setPreviewSize(frame[0], frame[1]);
            mPreviewImage.setWindowSize(w, h);
        }
    }

    public void setDuration(int durationMs) {
        mDuration.setText(PlayerUtil.stringForTime(durationMs));
    }

    public void setNormal(boolean normal) {
        mNormal = normal;
        if (normal) {
            mPoint = null;
        }
    }

    public void setPoint(PlayerSourceEntity.PointEntity point) {
        mPoint = point;
    }

    public void loading(int posMs) {
        mCurPos.setText(PlayerUtil.stringForTime(posMs));
        mPreviewFrame.setVisibility(VISIBLE);
        mPreviewImage.setVisibility(GONE);
        mLoading.setVisibility(VISIBLE);
    }

    /**
     * Shows frame {@code index} of the sprite file at {@code path}; the file is decoded again only
     * when the path changes.
     */
    public void loadSuccess(String path, int index, int posMs) {
        mCurPos.setText(PlayerUtil.stringForTime(posMs));
        int[] frame = frameSize();
        if (frame == null || index < 0) {
            loadError(posMs);
            return;
        }
        if (!path.equals(mPreviewImage.getCurrentOriginalImgPath()) || mPreviewImage.getOriginalBitmap() == null) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                loadError(posMs);
                return;
            }
            mPreviewImage.updateOriginalBitmap(bitmap);
            mPreviewImage.setOriginalImgPath(path);
        }
        mPreviewFrame.setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mPreviewImage.setVisibility(VISIBLE);
        mPreviewImage.handleScroll((index % 10) * frame[0], (index / 10) * frame[1]);
    }

    /** No frame for this position: only the time line stays. */
    public void loadError(int posMs) {
        mCurPos.setText(PlayerUtil.stringForTime(posMs));
        mPreviewFrame.setVisibility(GONE);
        mPreviewImage.setVisibility(GONE);
        mLoading.setVisibility(GONE);
    }

    /** width and height of one frame ("W*H" of the source's imgSize), or null before they are known. */
    private int[] frameSize() {
        if (mControlLayer == null || mControlLayer.mControlData == null) {
            return null;
        }
        int[][] sizes = mControlLayer.mControlData.mSeekPreviewSizes;
        if (sizes == null || sizes.length == 0 || sizes[0] == null || sizes[0].length < 2) {
            return null;
        }
        return sizes[0];
    }
}
