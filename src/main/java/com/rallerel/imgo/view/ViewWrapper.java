/*
 * Exposes a view's layout width, height and four margins as int getters and setters that read or
 * write the view's own LayoutParams object. Setters call requestLayout so each change takes effect
 * on the next layout pass. Each string constant matches the name of one get/set pair.
 */
package com.rallerel.imgo.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Description : 将宽高和外边距的读写代理到view上
 */
public class ViewWrapper {

    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String LEFT_MARGIN = "leftMargin";
    public static final String TOP_MARGIN = "topMargin";
    public static final String RIGHT_MARGIN = "rightMargin";
    public static final String BOTTOM_MARGIN = "bottomMargin";

    /**
     * The view needs LayoutParams. Margin accessors also need them to be MarginLayoutParams, or
     * the cast throws ClassCastException.
     */
    private View mTarget;

    public ViewWrapper(View target) {
        mTarget = target;
    }

    public int getBottomMargin(){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mTarget.getLayoutParams();
        return params.bottomMargin;
    }

    /**
     * Returns the requested layout value, not the measured size, so MATCH_PARENT and WRAP_CONTENT
     * come back as their negative constants.
     */
    public int getHeight(){
        return mTarget.getLayoutParams().height;
    }

    public int getLeftMargin(){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mTarget.getLayoutParams();
        return params.leftMargin;
    }

    public int getRightMargin(){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mTarget.getLayoutParams();
        return params.rightMargin;
    }

    public int getTopMargin(){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mTarget.getLayoutParams();
        return params.topMargin;
    }

    public int getWidth(){
        return mTarget.getLayoutParams().width;
    }

    public void setBottomMargin(int bottomMargin){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTarget.getLayoutParams();
        params.bottomMargin = bottomMargin;
        mTarget.requestLayout();
    }

    public void setHeight(int height){
        mTarget.getLayoutParams().height = height;
        mTarget.requestLayout();
    }

    public void setLeftMargin(int leftMargin){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTarget.getLayoutParams();
        params.leftMargin = leftMargin;
        mTarget.requestLayout();
    }

    public void setRightMargin(int rightMargin){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTarget.getLayoutParams();
        params.rightMargin = rightMargin;
        mTarget.requestLayout();
    }

    public void setTopMargin(int topMargin){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTarget.getLayoutParams();
        params.topMargin = topMargin;
        mTarget.requestLayout();
    }

    /**
     * Writes straight into the existing params object rather than a copy, so requestLayout is
     * enough to apply it.
     */
    public void setWidth(int width){
        mTarget.getLayoutParams().width = width;
        mTarget.requestLayout();
    }
}
