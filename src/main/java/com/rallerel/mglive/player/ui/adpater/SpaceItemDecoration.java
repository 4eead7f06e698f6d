/*
 * Adds a fixed gap after every item of a linear RecyclerView and paints that gap. For vertical
 * lists the gap goes below each item, and for horizontal lists to its right. getItemOffsets
 * reserves the space and onDraw fills the same rectangles. The fill comes from a divider drawable,
 * from a solid-colour Paint, or from both, depending on the constructor. The gap size in
 * mDividerHeight is shared by both steps, so the reserved and painted areas match.
 */
package com.rallerel.mglive.player.ui.adpater;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private   int mOrientation;
    private Paint mPaint;
    /**
     * Gap size in pixels. It is 20 unless a constructor overrides it.
     */
    private int  mDividerHeight=20;
    private Drawable  mDivider;
    private static final int[] ATTRS=new int[]{android.R.attr.listDivider};

    public SpaceItemDecoration(Context context, int orientation) {
        // Only the two LinearLayoutManager orientations are accepted, and any other value throws
        // IllegalArgumentException.
        if(orientation!=LinearLayoutManager.VERTICAL&&orientation!=LinearLayoutManager.HORIZONTAL){
            throw  new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;
        // Loads the theme's android:listDivider drawable as the default divider. The TypedArray is
        // recycled right after the read.
        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        mDivider = typedArray.getDrawable(0);
        typedArray.recycle();
    }
    public SpaceItemDecoration(Context context,int orientation,int dividerResID){
        this(context,orientation);
        mDivider = ContextCompat.getDrawable(context,dividerResID);
        // Gap size follows the drawable's intrinsic height, e.g. a 2 px high drawable gives a 2 px
        // gap; a drawable with no intrinsic height keeps the default gap.
        if(mDivider.getIntrinsicHeight()>=0) mDividerHeight=mDivider.getIntrinsicHeight();

    }
    public  SpaceItemDecoration(Context context,int orientation,int dividerHeight,int dividerColor){
        this(context,orientation);
        mDividerHeight=dividerHeight;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The theme divider loaded by the delegated constructor
        // is kept, so both are drawn and the colour rectangle is painted on top.
        mPaint=new Paint(1);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the gap, including the last. With the default height a vertical list
        // gets 20 px below each item.
        if(mOrientation==LinearLayoutManager.VERTICAL)
            outRect.set(0,0,0,mDividerHeight);
        else
            outRect.set(0,0,mDividerHeight,0);
    }

    public int getmOrientation() {
        return mOrientation;
    }

    /**
     * Takes any int without checking; any value other than VERTICAL is treated as horizontal.
     */
    public void setmOrientation(int mOrientation) {
        this.mOrientation = mOrientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // a vertical list gets horizontal dividers below its items, a horizontal list vertical ones to their right
        if(mOrientation==LinearLayoutManager.VERTICAL){
            drawHorizontal(c,parent);
        }else{
            drawVertical(c,parent);
        }
    }
    //绘制横向item分隔线
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // The divider spans the parent's width inside its left and right padding.
        final int left=parent.getPaddingLeft();
        final int right=parent.getMeasuredWidth()-parent.getPaddingRight();
        final int childSize=parent.getChildCount();
        for(int i=0;i<childSize;i++){
            final View child=parent.getChildAt(i);
            RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin and is mDividerHeight tall. This
            // fills exactly the space getItemOffsets reserved.
            final int top=child.getBottom()+params.bottomMargin;
            final int bottom=top+mDividerHeight;
            if(mDivider!=null){
                mDivider.setBounds(left,top,right,bottom);
                mDivider.draw(c);
            }if(mPaint!=null){
                c.drawRect(left,top,right,bottom,mPaint);
            }
        }
    }
    //绘制纵向item分隔线
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Mirrors drawHorizontal on the other axis. The divider spans the parent's height inside
        // its padding and starts right of the child's right margin.
        final int top=parent.getPaddingTop();
        final int bottom=parent.getMeasuredHeight()-parent.getPaddingBottom();
        final int childSize=parent.getChildCount();
        for(int i=0;i<childSize;i++){
            final View child=parent.getChildAt(i);
            RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left=child.getRight()+params.rightMargin;
            final int right=left+mDividerHeight;
            if(mDivider!=null){
                mDivider.setBounds(left,top,right,bottom);
                mDivider.draw(c);
            }if(mPaint!=null){
                c.drawRect(left,top,right,bottom,mPaint);
            }
        }

    }
}
