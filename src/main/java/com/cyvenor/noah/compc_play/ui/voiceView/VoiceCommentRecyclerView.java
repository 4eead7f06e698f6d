/*
 * Vertical comment list that grows its own height in steps of 44, 88 and 132 dp and can glide one
 * item to a moving offset. expandHeight and collapseHeight pick the next step from
 * currentLineHeight, and animateHeight tweens the pixel height over 200 ms by rewriting the layout
 * params on each frame. startOffsetScroll seeds a Scroller, and computeScroll, run on redraw,
 * feeds the Scroller's current Y to the ScrollSpeedManager as an item offset. setAdapter and
 * setLayoutManager accept only VoiceCommentAdapter and ScrollSpeedManager.
 */
package com.cyvenor.noah.compc_play.ui.voiceView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.cyvenor.noah.toolslib.DensityUtil;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

public class VoiceCommentRecyclerView extends LoadMoreRecycleView{

    /**
     * Step heights in dp; MAX_LINE_HEIGHT works out to 88 + 44 = 132.
     */
    public final static int SINGLE_LINE_HEIGHT=44;
    public final static int DOUBLE_LINE_HEIGHT=SINGLE_LINE_HEIGHT*2;
    public final static int MAX_LINE_HEIGHT=DOUBLE_LINE_HEIGHT+DOUBLE_LINE_HEIGHT/2;

    /**
     * Same value as ViewGroup.LayoutParams.WRAP_CONTENT, so applying it lets the list size itself
     * to its content.
     */
    private final static int WRAP_CONTENT_HEIGHT=-2;


    /**
     * Logical step in dp, not the pixel height; it starts at 0, which the expand and
     * isSingleLineHeight checks treat as below one line.
     */
    private int currentLineHeight;
    private ValueAnimator heightAnimator;
    private Scroller mScroller;
    /**
     * Item kept at the Scroller's offset; -1 means no offset scroll is running.
     */
    private int scrollPosition=-1;

    public VoiceCommentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepts, so touches go to the item views first and the list only handles what
        // they leave unconsumed.
        return false;
    }

    private void initView(Context context){
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // All item animations run 600 ms, three times the 200 ms height tween.
        animator.setChangeDuration(600);
        animator.setRemoveDuration(600);
        animator.setAddDuration(600);
        animator.setMoveDuration(600);
        animator.setSupportsChangeAnimations(true);
        setItemAnimator(animator);
        mScroller=new Scroller(context);
    }

    public void startOffsetScroll(int postion,int old,int newHeight){
        if(getLayoutManager()!=null){
            this.scrollPosition=postion;
            // The Scroller runs its default duration from old to newHeight; for example, old 0 and
            // newHeight 120 move the offset from 0 to 120. invalidate makes the next draw call
            // computeScroll.
            mScroller.startScroll(0, old,0,newHeight-old);
            invalidate();
        }
    }


    @Override
    public void computeScroll() {
        // Each pass pins scrollPosition at the Scroller's current Y, and the layout this triggers
        // leads back here until the Scroller finishes; after that the position is cleared.
        if (mScroller.computeScrollOffset()&&scrollPosition>-1) {
            if(getLayoutManager() instanceof  ScrollSpeedManager){
                ((ScrollSpeedManager)getLayoutManager()).scrollToPositionWithOffset(scrollPosition,mScroller.getCurrY());
            }
        } else {
            scrollPosition=-1;
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports no vertical scroll room in either direction to anything that asks the view,
        // while the layout manager still says it can scroll.
        return false;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // A null adapter also fails this check and throws; the adapter is bound to this view
        // before it is attached.
        if(adapter instanceof  VoiceCommentAdapter){
            ((VoiceCommentAdapter)adapter).bindRecyclerView(this);
        }else{
            throw new IllegalArgumentException("adapter must be VoiceCommentAdapter");
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        // Null is rejected as well, since it is not an instance of ScrollSpeedManager.
        if(!(layout instanceof ScrollSpeedManager)){
            throw new IllegalArgumentException("layoutManager must be ScrollSpeedManager");
        }
        super.setLayoutManager(layout);
    }

    private void setSingleLineHeight(VoiceCommentAdapter.HeightAnimationListener animationListener){
        currentLineHeight=SINGLE_LINE_HEIGHT;
        animateHeight(SINGLE_LINE_HEIGHT,animationListener);
    }


    private void setDoubleLineHeight(VoiceCommentAdapter.HeightAnimationListener animationListener){
        currentLineHeight=DOUBLE_LINE_HEIGHT;
        animateHeight(DOUBLE_LINE_HEIGHT,animationListener);
    }

    private void setMaxHeight(VoiceCommentAdapter.HeightAnimationListener animationListener){
        currentLineHeight=MAX_LINE_HEIGHT;
        animateHeight(MAX_LINE_HEIGHT,animationListener);
    }

    public void resetHeight(){
        currentLineHeight=WRAP_CONTENT_HEIGHT;
        applyHeight(WRAP_CONTENT_HEIGHT);
    }

    private void animateHeight(int height, final VoiceCommentAdapter.HeightAnimationListener listener){
        if(heightAnimator!=null&& heightAnimator.isRunning()){
            // end() snaps the old tween to its target and fires its end callback before a new one
            // starts. The new tween then runs from the current measured pixel height to the dp
            // step converted to pixels.
            heightAnimator.end();
            heightAnimator.cancel();
        }
        heightAnimator = ValueAnimator.ofInt(getMeasuredHeight(), DensityUtil.dp2px(getContext(),height));
        heightAnimator.setDuration(200);
        if(listener!=null){
            heightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    listener.onHeightAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    listener.onHeightAnimationEnd();
                }
            });
        }
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                applyHeight(val);
            }
        });
        heightAnimator.start();
    }

    private void applyHeight(int height){
        ViewGroup.LayoutParams params = getLayoutParams();
        // This needs existing layout params, so the view must already sit in a parent before any
        // height change.
        params.height=height;
        setLayoutParams(params);
    }

    public void cancelHeightAnimation(){
        if(heightAnimator!=null){
            // Animator cancel also fires onAnimationEnd, so a listener gets its end callback
            // before the adapter hears of the cancel.
            heightAnimator.cancel();
        }
        if(getAdapter() instanceof VoiceCommentAdapter){
            ((VoiceCommentAdapter)getAdapter()).onHeightAnimationCanceled();
        }
    }

    public void expandHeightSilently(){
        expandHeight(null);
    }

    public void expandHeight(VoiceCommentAdapter.HeightAnimationListener animationListener){
        // From 0 or the wrap-content value the first step is 44; 44 goes to 88, 88 goes to 132,
        // and at 132 nothing happens.
        if(currentLineHeight<SINGLE_LINE_HEIGHT){
            setSingleLineHeight(animationListener);
        }else if(currentLineHeight<DOUBLE_LINE_HEIGHT){
            setDoubleLineHeight(animationListener);
        }else if(currentLineHeight<MAX_LINE_HEIGHT){
            setMaxHeight(animationListener);
        }
    }

    public void collapseHeight(VoiceCommentAdapter.HeightAnimationListener animationListener){
        // 132 steps down to 88 and 88 steps down to 44; at 44 or below nothing changes.
        if(currentLineHeight>DOUBLE_LINE_HEIGHT){
            setDoubleLineHeight(animationListener);
        }else if(currentLineHeight>SINGLE_LINE_HEIGHT){
            setSingleLineHeight(animationListener);
        }
    }

    public boolean isSingleLineHeight(){
        // True for 44 and also for 0 and wrap-content (-2), both of which sit below two lines.
        return currentLineHeight<DOUBLE_LINE_HEIGHT;
    }

    public boolean isDoubleLineHeight(){
        return currentLineHeight<MAX_LINE_HEIGHT&&currentLineHeight> SINGLE_LINE_HEIGHT;
    }

    public boolean isMaxLineHeight(){
        return currentLineHeight>=MAX_LINE_HEIGHT;
    }

    @Override
    public void addView(View child,int index){
        // A view still held by another parent would make addView throw, so it is detached first.
        if(child.getParent()instanceof ViewGroup){
            ((ViewGroup)child.getParent()).removeView(child);
        }
        super.addView(child,index);
    }

    public void notifyAdapterHeightChanged(){
        if(getAdapter()instanceof VoiceCommentAdapter){
            ((VoiceCommentAdapter)getAdapter()).notifyHeightChanged();
        }
    }
}
