/*
 * Shows a row of two item cards, found as the left and right views of an inflated layout. setData
 * gives the first list entry to the left card and the second to the right card. Both get the same
 * outer position, with child positions 0 and 1. This class holds no click listener, so callers set
 * listeners and shadow state through the two getters.
 */
package com.cyvenor.ui.fantuan.square.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.entity.FantuanSquareStarListEntity;

import java.util.List;

public class FantuanSquareStarComingBottomTwoView extends LinearLayout {

    private View rootView;
    //左视图
    private FantuanSquareStarComingBottomTwoItemView leftView;
    
    //右视图
    private FantuanSquareStarComingBottomTwoItemView rightView;

    public FantuanSquareStarComingBottomTwoView(Context context) throws Throwable {
        super(context);
        init(context);
    }

    public FantuanSquareStarComingBottomTwoView(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        init(context);
    }

    public FantuanSquareStarComingBottomTwoView(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FantuanSquareStarComingBottomTwoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) throws Throwable {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @WithTryCatchRuntime
    public void init(Context context) throws Throwable{
        rootView = inflate(context, R.layout.item_fantuan_star_comming_two_bottom_view, this);
        // The casts need the layout to declare these ids as
        // FantuanSquareStarComingBottomTwoItemView.
        leftView = (FantuanSquareStarComingBottomTwoItemView)rootView.findViewById(R.id.left_view);
        rightView = (FantuanSquareStarComingBottomTwoItemView)rootView.findViewById(R.id.right_view);
    }

    @WithTryCatchRuntime
    public void setData(List<FantuanSquareStarListEntity.DataBean> livingList,final int postion) throws Throwable {
        // The list needs at least two entries, or get throws IndexOutOfBoundsException; entries
        // after index 1 are ignored, and a null entry leaves its card unchanged.
        leftView.setData(livingList.get(0),postion,0);
        rightView.setData(livingList.get(1),postion,1);
        
    }

    /**
     * Lets the caller attach an ItemClickListener to each card, since this row does not pass one
     * down.
     */
    public FantuanSquareStarComingBottomTwoItemView getLeftView() {
        return leftView;
    }

    public FantuanSquareStarComingBottomTwoItemView getRightView() {
        return rightView;
    }
}
