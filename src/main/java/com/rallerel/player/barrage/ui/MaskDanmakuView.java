/*
 * A danmaku view that clips its drawing to a per-frame mask shape given as SVG path data, so
 * comments are hidden where the mask leaves no area. setMask stores the mask and, when the user
 * setting allows masks, parses the SVG and converts its path into view coordinates in mPath. The
 * conversion scales and centres the path to match how the video fills the view, and pads any
 * letterbox bands so danmaku there are not cut. onDraw clips to mPath before drawing the danmaku,
 * and seekTo drops the path. These methods share the object lock so mPath is not replaced
 * mid-draw.
 */
package com.rallerel.player.barrage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.notch.DisplayHelper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.barrage.entity.MaskListEntity;
import com.rallerel.player.barrage.manager.Helper;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.rallerel.player.barrage.svg.SVG;
import com.rallerel.player.barrage.svg.SVGParseException;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.utils.PlayerConstants;
import com.cyvenor.sreditor.a.c;

import master.flame.danmaku.ui.widget.DanmakuView;

public class MaskDanmakuView extends DanmakuView {
    /**
     * Kept so the same mask can be rebuilt for a new size after an orientation change while
     * paused.
     */
    private MaskListEntity.Mask mMask;
    /**
     * Mask outline in view coordinates; null means danmaku draw unclipped.
     */
    private Path mPath;
    private Matrix mMatrix;
    private Paint mPaint;
    /**
     * Set from showFPS; when true, onDraw also paints the mask path.
     */
    private boolean mDebug;

    public MaskDanmakuView(Context context) {
        super(context);
        init();
    }

    public MaskDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskDanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Half-transparent black, used only for the debug drawing of the path.
        mPaint.setColor(Color.parseColor("#80000000"));
        mMatrix = new Matrix();
        // 该机型使用软件绘制
        //noinspection SpellCheckingInspection
        if ("SM-G9500".equals(Build.MODEL)) {
            // Software layers are limited to this one device model; other devices keep the default
            // layer type.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 方向变化且视频暂停时，重新设定蒙层
     */
    public void setPausedMaskOnOrientationChange() {
        // While paused the path is sized from the screen mode rather than the parent, so a
        // rotation needs a rebuild; during playback the next setMask covers it.
        if (isPaused()) {
            setMask(mMask);
        }
    }

    /**
     * 设置动态蒙层数据
     *
     * @param mask 蒙层数据
     */
    @SuppressWarnings("unused")
    public synchronized void setMask(@Nullable MaskListEntity.Mask mask) {
        mMask = mask;
        // Cleared first, so a null or empty mask, a parse failure, or masks switched off all leave
        // drawing unclipped.
        mPath = null;
        if (mask == null || TextUtils.isEmpty(mask.image)) {
            return;
        }
        if (SettingsManager.getInstance().isUserMaskOn()) {
            SVG svg = null;
            try {
                svg = SVG.getFromString(mask.image);
            } catch (SVGParseException e) {
                Helper.saveLog("MaskDanmakuView.setMask: \n" + e.getMessage());
            }
            if (svg != null) {
                long t = System.currentTimeMillis();
                getPathFromSvg(svg);
                Helper.logcat("MaskDanmakuView.setMask: create path cost " + (System.currentTimeMillis() - t) + "ms");
                Helper.logcat("BarrageLayer.MaskDanmakuView.setMask: m_pts=" + mask.ptsTime + ", time=" + System.currentTimeMillis());
            }
        }
    }

    /**
     * 通过SVG对象创建路径
     *
     * @param svg SVG对象
     */
    private synchronized void getPathFromSvg(SVG svg) {
        float svgWidth = svg.getDocumentWidth();
        float svgHeight = svg.getDocumentHeight();
        float viewWidth, viewHeight;
        // While paused the size comes from the screen mode, not the parent. The default case gives
        // 16:9 of the screen width: 1080 wide gives 607.5 high.
        if (isPaused()) {
            // 播放器暂停时，按屏幕模式计算宽和高
            switch (PlayerCenter.sScreenMode) {
                case 1:
                    int[] size = DisplayHelper.getRealScreenSize(this.getContext());
                    viewWidth = size[0];
                    viewHeight = size[1];
                    break;
                case 2:
                    viewWidth = ScreenUtil.getScreenWidth(getContext());
                    viewHeight = ScreenUtil.getScreenHeight(getContext()) * 0.6f;
                    break;
                case 3:
                    viewWidth = ScreenUtil.getScreenWidth(getContext());
                    viewHeight = ScreenUtil.getScreenHeight(getContext());
                    break;
                default:
                    viewWidth = ScreenUtil.getScreenWidth(getContext());
                    viewHeight = viewWidth * 9 / 16;
            }
        } else {
            // 播放中使用父布局的宽和高
            viewWidth = ((ViewGroup) getParent()).getWidth();
            viewHeight = ((ViewGroup) getParent()).getHeight();
        }
        // Per-axis ratios from SVG units to pixels. For example, a 1920x1080 view with a 1280x540
        // SVG gives width 1.5 and height 2.
        float width = viewWidth / svgWidth;
        float height = viewHeight / svgHeight;
        float scale;
        float dx = 0, dy = 0;
        boolean cropVideoSize = checkCropVideoSize();
        if (cropVideoSize) {
            // 裁剪模式=裁利(scale取大值)
            scale = Math.max(width, height);
            if (width <= height) {
                // 高度填满，宽度被裁
                dx = (viewWidth - svgWidth * scale) / 2;
            } else {
                // 宽度填满，高度被裁
                dy = (viewHeight - svgHeight * scale) / 2;
            }
        } else {
            // 未裁剪模式=留边(scale取小值)
            scale = Math.min(width, height);
            if (width <= height) {
                // 高度被缩小适应窗口
                dy = (viewHeight - svgHeight * scale) / 2;
            } else {
                // 宽度被缩小适应窗口
                dx = (viewWidth - svgWidth * scale) / 2;
            }
        }
        String pathData = svg.getPathValue();
        if (!TextUtils.isEmpty(pathData)) {
            mPath = c.createPathFromPathData(pathData);
            if (mPath != null) {
                // Scale first, then translate, so the offsets are applied in view pixels.
                mMatrix.reset();
                mMatrix.postScale(scale, scale);
                mMatrix.postTranslate(dx, dy);

                mPath.transform(mMatrix);
                // Only a positive offset means empty bands exist; the bands are added to the clip
                // path so danmaku drawn there stay visible.
                if (dx > 0) {
                    //开启裁剪,将缩放后区域补齐
                    mPath.addRect(0, 0, dx, viewHeight, Path.Direction.CW);
                    mPath.addRect(viewWidth - (dx), 0, viewWidth, viewHeight, Path.Direction.CW);
                }
                if (dy > 0) {
                    //开启裁剪,将缩放后区域补齐
                    mPath.addRect(0, 0, viewWidth, dy, Path.Direction.CW);
                    mPath.addRect(0, viewHeight - dy, viewWidth, viewHeight, Path.Direction.CW);
                }
            }
        }
    }

    /**
     * @return true=裁剪播放窗口(主要用于全屏模式下)
     */
    private boolean checkCropVideoSize() {
        // Crop mode only applies in fullscreen with the video-size setting at 1.
        return PlayerCenter.isFullscreen() && PlayerConstants.getFullScreenVideoSize() == 1;
    }

    @Override
    public void showFPS(boolean show) {
        super.showFPS(show);
        mDebug = show;
    }

    @Override
    public synchronized void seekTo(Long ms) {
        super.seekTo(ms);
        // seek后清除蒙层路径
        mPath = null;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The setting is checked on every frame, so turning it off takes effect without clearing
        // mPath.
        if (!SettingsManager.getInstance().isUserMaskOn()) {
            // 没开打蒙层设置，不绘制蒙层
            super.onDraw(canvas);
            return;
        }
        if (mPath == null) {
            super.onDraw(canvas);
            return;
        }
        // save and restore keep the clip from leaking to later drawing on this canvas.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        if (mDebug) {
            canvas.drawPath(mPath, mPaint);
        }
        canvas.restore();
    }

}
