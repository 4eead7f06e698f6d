/*
 * Yoga layout that can replace its measured height with forceHeight after Yoga has laid out its
 * children, keeping the width Yoga computed. It can also turn off child clipping in the containers
 * above it.
 */
package com.cyvenor.dynamicview.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.yoga.android.YogaLayout;

public class CustomYogaLayout extends YogaLayout {

    /**
     * 0 means no override and the YogaLayout measurement stands.
     */
    private int forceHeight = 0;

    public CustomYogaLayout(Context context) {
        super(context);
    }

    public CustomYogaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomYogaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setForceHeight(int forceHeight) {
        this.forceHeight = forceHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {   //在YogaLayout布局计算完布局节点后更改自身的高度
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (forceHeight != 0) {
            // The width comes from the Yoga node's computed layout width, rounded, rather than
            // from the width spec.
            setMeasuredDimension(Math.round(getYogaNode().getLayoutWidth()), Math.round(forceHeight));
        }
    }

    /**
     * 关闭各级父容器对子视图的裁剪，直到遇到RecyclerView、ViewPager或MgCardContainer
     */
    protected void disableParentClipping() {

        // Walks up from the direct parent. A RecyclerView or ViewPager stops the walk unchanged, a
        // MgCardContainer has clipping turned off and then stops it, and any other ViewGroup has
        // clipping turned off. Parents that are not ViewGroups are passed over until getParent
        // returns null.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof RecyclerView) {
                break;
            } else if (parent instanceof ViewPager) {
                break;
            } else if (parent instanceof MgCardContainer) {
                ((MgCardContainer) parent).setClipChildren(false);
                break;
            } else {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).setClipChildren(false);
                }
            }
            parent = parent.getParent();
        }
    }
}
