/*
 * Detects the soft keyboard opening and closing from the height of the window's visible frame,
 * measured on each global layout pass of the given root view. The first pass records a baseline
 * height. A later drop or rise of more than 200 pixels calls keyBoardShow or keyBoardHide with the
 * difference, and that height becomes the new baseline. setListener builds the detector and
 * attaches the callback, and the registered layout listener holds the instance.
 */
package com.elbera.support.play;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardForViewListener {
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    private View rootView;//activity的根视图


    /**
     * Zero means no baseline yet. The baseline only moves when a callback fires, so a change of
     * 200 pixels or less is ignored rather than absorbed: from 1800, a pass at 1700 leaves the
     * baseline at 1800.
     */
    int rootViewVisibleHeight;//纪录根视图的显示高度

    public SoftKeyBoardForViewListener(View rootView) {
        this.rootView = rootView;

        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                SoftKeyBoardForViewListener.this.rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

            }
        });
    }

    public static void setListener(View rootView, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardForViewListener softKeyBoardListener = new SoftKeyBoardForViewListener(rootView);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    /**
     * The field is null-checked on every pass, so passes that run before it is set report nothing.
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }


    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

}
