/*
 * Danmaku view that draws its danmaku only inside a path built from an SVG mask. setMask parses
 * the SVG, and getPathFromSvg scales and centres the shape to the view, adding any letterbox bars.
 * onDraw clips to the result. seekTo drops the path until a new mask arrives. The methods that
 * replace or read the path share this object's monitor, so a draw does not see a path that is half
 * built.
 */
package com.rallerel.player.barrage.ui.special;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.graphics.PathParser;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.notch.DisplayHelper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.barrage.entity.MaskListEntity;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.rallerel.player.barrage.svg.SVG;
import com.rallerel.player.barrage.svg.SVGParseException;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.utils.PlayerConstants;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕蒙版 view，按蒙版路径裁剪弹幕的绘制区域。
 */
public class MaskDanmakuView extends DanmakuView {
    /**
     * Last mask passed to setMask, kept so the path can be rebuilt.
     */
    private MaskListEntity.Mask mMask;
    /**
     * Clip path in view pixels; null means draw without clipping.
     */
    private Path mPath;
    /**
     * Translucent fill used to overlay the path while the FPS display is on.
     */
    private Paint mPaint;
    /**
     * Reused for every path transform so no new Matrix is created each time.
     */
    private Matrix mMatrix;
    private boolean mDebug;

    public MaskDanmakuView(Context context) {
        super(context);
        init();
    }

    public MaskDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#80000000"));
        mMatrix = new Matrix();

        // 该机型使用软件绘制图层
        if ("SM-G9500".equals(Build.MODEL)) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Rebuilds the path from the stored mask only while paused, because the paused path is sized
     * from screen dimensions rather than from the parent.
     */
    public void setPausedMaskOnOrientationChange() {
        if (isPaused()) {
            setMask(mMask);
        }
    }

    public synchronized void setMask(@Nullable MaskListEntity.Mask mask) {
        mMask = mask;
        // The old path is cleared first, so a null, empty or user-disabled mask leaves drawing
        // unclipped while still keeping the mask for later rebuilds.
        mPath = null;
        if (mask == null || TextUtils.isEmpty(mask.image) || !SettingsManager.getInstance().isUserMaskOn()) {
            return;
        }

        SVG svg = null;
        try {
            svg = SVG.getFromString(mask.image);
        } catch (SVGParseException e) {
            BarrageHelper.saveLog("MaskDanmakuView.setMask: \n" + e.getMessage());
        }
        if (svg != null) {
            long start = System.currentTimeMillis();
            getPathFromSvg(svg);
            long cost = System.currentTimeMillis() - start;
            BarrageHelper.logcat("MaskDanmakuView.setMask: create path cost " + cost + "ms");
            BarrageHelper.logcat("BarrageLayer.MaskDanmakuView.setMask: m_pts=" + mMask.ptsTime + ", time=" + System.currentTimeMillis());
        }
    }

    private synchronized void getPathFromSvg(SVG svg) {
        float w = svg.getDocumentWidth();
        float h = svg.getDocumentHeight();

        float viewW;
        float viewH;
        // While paused, the target size comes from screen metrics chosen by sScreenMode. Otherwise
        // it uses the parent's current size, which requires a ViewGroup parent.
        if (isPaused()) {
            switch (PlayerCenter.sScreenMode) {
                default:
                    viewW = ScreenUtil.getScreenWidth(getContext());
                    // Default case: full screen width, with a 16:9 height derived from it.
                    viewH = viewW * 9 / 16;
                    break;
                case 1:
                    int[] arrays = DisplayHelper.getRealScreenSize(getContext());
                    viewW = arrays[0];
                    viewH = arrays[1];
                    break;
                case 2:
                    viewW = ScreenUtil.getScreenWidth(getContext());
                    viewH = ScreenUtil.getScreenHeight(getContext()) * 0.6f;
                    break;
                case 3:
                    viewW = ScreenUtil.getScreenWidth(getContext());
                    viewH = ScreenUtil.getScreenHeight(getContext());
                    break;
            }
        } else {
            viewW = ((ViewGroup) getParent()).getWidth();
            viewH = ((ViewGroup) getParent()).getHeight();
        }
        float scale = 0;
        float deltaX = 0;
        float deltaY = 0;

        //全屏且裁切视频时
        if (checkCropVideoSize()) {
            // Crop case: the larger scale fills the view and the overflowing axis gets a negative,
            // centring offset. For a 1920x1080 view and a 640x480 SVG, the ratios are 3 and 2.25,
            // so scale=3 and deltaY=(1080-1440)/2=-180.
            scale = Math.max(viewW / w, viewH / h);
            if (viewW / w <= viewH / h) {
                deltaX = (viewW - w * scale) / 2;
            } else {
                deltaY = (viewH - h * scale) / 2;
            }
        } else {
            //非全屏或全屏未裁切视频时
            scale = Math.min(viewW / w, viewH / h);
            if (viewW / w <= viewH / h) {
                deltaY = (viewH - h * scale) / 2;
            } else {
                deltaX = (viewW - w * scale) / 2;
            }
        }


        final String svgPath = svg.getPathValue();
        // Without path data mPath stays null, so drawing is not clipped.
        if (TextUtils.isEmpty(svgPath)) {
            return;
        }
        mPath = PathParser.createPathFromPathData(svgPath);
        if (mPath != null) {
            mMatrix.reset();
            // Scaling happens before translating, so the offsets are in view pixels.
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate(deltaX, deltaY);
            mPath.transform(mMatrix);

            // The bars on both sides, or above and below, are added to the clip area so danmaku
            // still draw over the empty borders. In the example, x 0–240 and 1680–1920 are added.
            // In crop mode the offsets are never positive, so nothing is added.
            if (deltaX > 0) {
                mPath.addRect(0, 0, deltaX, viewH, Path.Direction.CW);
                mPath.addRect(viewW - deltaX, 0, viewW, viewH, Path.Direction.CW);
            }
            if (deltaY > 0) {
                mPath.addRect(0, 0, viewW, deltaY, Path.Direction.CW);
                mPath.addRect(0, viewH - deltaY, viewW, viewH, Path.Direction.CW);
            }
        }
    }

    /**
     * 全屏且视频尺寸为裁切模式时返回 true
     */
    private boolean checkCropVideoSize() {
        return PlayerCenter.isFullscreen() && PlayerConstants.getFullScreenVideoSize() == 1;
    }

    @Override
    public void showFPS(boolean show) {
        super.showFPS(show);
        // The path overlay follows the FPS display toggle.
        mDebug = show;
    }

    @Override
    public synchronized void seekTo(Long ms) {
        super.seekTo(ms);
        // After a seek, the old mask no longer fits the frame, so clipping stops until setMask
        // runs again.
        mPath = null;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // When the user turns the mask off, the setting is checked on every frame, so the change
        // takes effect without clearing the path.
        if (!SettingsManager.getInstance().isUserMaskOn() || mPath == null) {
            super.onDraw(canvas);
            return;
        }

        // save and restore keep the clip to this draw. The debug overlay is painted after the
        // danmaku, inside the same clip.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        if (mDebug) {
            canvas.drawPath(mPath, mPaint);
        }
        canvas.restore();
    }
}
