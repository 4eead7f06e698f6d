/*
 * FrameLayout that lets a listener claim a size change. Once the listener returns true, onLayout
 * stops laying out the children, so they keep their earlier positions. The flag is kept until a
 * later nonzero size change gets false from the listener.
 */
package com.rallerel.mglive.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.rallerel.mglive.common.AppInfoManager;

public class UnresizeFrameLayout extends FrameLayout {
    public interface SizeChangedListener {
        public boolean onSizeChanged(int nWidth, int nHeight, int nOldWidth, int nOldHeight);
    }

    private boolean sizeHandled = false;
    private SizeChangedListener sizeListener = null;
    private int savedWidth = 0;
    private int savedHeight = 0;

    public UnresizeFrameLayout(Context context) {
        super(context);
    }

    public UnresizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        sizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The first sizing, where the old size is 0, never reaches the listener and leaves the
        // flag unchanged.
        if (w == 0 || h == 0 || oldW == 0 || oldH == 0) {
            return;
        }

        if (sizeListener != null) {
            // Each result overwrites the flag, so returning false later brings back normal layout.
            // Without a listener the flag stays false.
            sizeHandled = sizeListener.onSizeChanged(w, h, oldW, oldH);
            if (sizeHandled) {
                savedWidth = oldW;
                savedHeight = oldH;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 尺寸变化已被监听者处理时跳过布局
        if (!sizeHandled) {
            // Exceptions from laying out the children are printed and dropped; an Error leads to
            // AppInfoManager's gc() and is not rethrown.
            try {
                super.onLayout(changed, left, top, right, bottom);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                AppInfoManager.getInstance().gc();
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring always runs, even while layout is being skipped.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
