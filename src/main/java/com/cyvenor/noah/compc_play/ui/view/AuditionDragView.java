/*
 * A RelativeLayout that lets the user drag a handle up a rating bar to pick a score, capped by the
 * score still allowed for the current video. All touch events go to a ViewDragHelper. Its callback
 * keeps the handle on the bar, turns the handle's centre into a rating, stretches the fill view
 * below it and refreshes both score texts. Child views are looked up in onFinishInflate, so reset
 * and the drag code need inflation to have finished. Callers set the maximum and remaining score
 * before a drag, and call reset to go back to zero.
 */
package com.cyvenor.noah.compc_play.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.medium.typeface.TypefaceUtil;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;

/*********************
 *  试听互动选项 拖动view
 **********************/
public class AuditionDragView extends RelativeLayout{
    private TextView residualScoreView;
    private View ratingScrollView;
    private NoahDrawView ratingIcon;
    private View ratingView;
    private View ratingDragView;
    /**
     * Used as a divisor when turning pixels into points, so setMaxScroe must give it a positive
     * value before any drag.
     */
    private int maxScore=0;
    private int videoRemainScore= 0;//当前视频的剩余可打分
    /**
     * Written by setScoreInfo as videoRemainScore minus the current rating, floored at 0.
     */
    private int remainScore=0;//总的剩余可打分
    /**
     * The last rating as text, written by onViewPositionChanged and shown in residualScoreView.
     */
    private String score="0";
    private TextView residualScoreTextView;
    /**
     * Becomes true only after the half-height offset has been applied with a measured, non-zero
     * handle height.
     */
    private boolean dragOffsetApplied = false;

    public AuditionDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Place the drag view once its height is known
        this.getViewTreeObserver().addOnDrawListener(drawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        this.getViewTreeObserver().removeOnDrawListener(drawListener);
        super.onDetachedFromWindow();
    }

    public String getScore() {
        return score;
    }

    public void adjustPadding() {
        // Top and bottom padding are 1.1% of the screen height; for example, 1920 px gives (int)
        // 21.12 = 21 px.
        int topPadding = (int) (0.011 * ScreenUtil.getScreenHeight(this.getContext()));
        setPadding(getPaddingLeft(),topPadding,getPaddingRight(),topPadding);
    }

    /**
     * Created in a field initializer so that it exists before any touch event reaches this layout.
     */
    private ViewDragHelper dragHelper =
            ViewDragHelper.create(this, new DragCallback());

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Let ViewDragHelper examine event to determine if it should intercept.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Forward the event and consume it.
        dragHelper.processTouchEvent(event);
        // Returning true claims the gesture, so the MOVE and UP events that follow keep arriving
        // here.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        residualScoreView=findViewById(R.id.audition_residual_score);
        residualScoreTextView=findViewById(R.id.audition_residual_score_txt);
        ratingScrollView=findViewById(R.id.audition_rating_scroll_view);
        ratingIcon=findViewById(R.id.audition_rating_icon);
        ratingView=findViewById(R.id.audition_rating_view);
        ratingDragView=findViewById(R.id.audition_rating_drag_view);
        applyTypeface(getContext());
    }

    private void applyTypeface(Context context) {
        TypefaceUtil.applyTypeface(context, residualScoreView);
    }

    public void setAuditionIcon(String iconUrl){
        if(ratingIcon != null) {
            ratingIcon.setNetImage(iconUrl);
        }
    }

    /**
     * Runs before every frame is drawn while the view is attached to the window.
     */
    private ViewTreeObserver.OnDrawListener drawListener = new ViewTreeObserver.OnDrawListener() {
        @Override
        public void onDraw() {
            MarginLayoutParams layoutParams= (MarginLayoutParams) ratingDragView.getLayoutParams();
            // This runs on every draw, but only sets the half-height offset while the margin is
            // exactly 0 and the offset has not yet been applied with a measured height.
            if(!dragOffsetApplied && layoutParams.bottomMargin==0){
                layoutParams.bottomMargin=-ratingDragView.getHeight()/2;
                ratingDragView.setLayoutParams(layoutParams);
                // Before measurement the height is 0, so the margin stays 0 and the flag stays
                // false; a later draw then retries with the real height.
                dragOffsetApplied = ratingDragView.getHeight() > 0;
            }
        }
    };

    /**
     * Stores the video's remaining allowance, which caps ratings and how far the handle can rise.
     * The text is guarded because it may be called before inflation.
     */
    public void setRezidualScore(int residualScore){
        videoRemainScore = residualScore;
        if(residualScoreTextView != null) {
            String rezidualText = String.format(getResources().getString(R.string.noah_audition_rezidual_score), String.valueOf(residualScore));
            residualScoreTextView.setText(String.valueOf(rezidualText));
        }
    }

    public int getVideoRemainScore() {
        return videoRemainScore;
    }

    public int getRemainScore() {
        return remainScore;
    }

    public void setMaxScroe(int maxScore) {
        this.maxScore = maxScore;
    }

    /**
     * Clears the score and writes the empty-state handle margin and a zero fill height into the
     * existing layout params.
     */
    public void reset() {
        score = "0";
        residualScoreView.setText("0");
        MarginLayoutParams layoutParams= (MarginLayoutParams) ratingDragView.getLayoutParams();
        layoutParams.bottomMargin=-ratingDragView.getHeight()/2;
        RelativeLayout.LayoutParams LayoutParams2 = (RelativeLayout.LayoutParams) ratingScrollView.getLayoutParams();
        LayoutParams2.height = 0;
    }

    public void onDragProgress(float percent) {
    }

    /**
     * For example, with 5 points remaining and a rating of 3, the text shows 2 and remainScore
     * becomes 2. A rating above the allowance is first cut down to it, so the result is never
     * negative.
     */
    private void setScoreInfo(int score) {
        if (score > videoRemainScore) {
            score = videoRemainScore;
        }
        // Shows this.score, which onViewPositionChanged has already set before it calls this
        // method.
        residualScoreView.setText(this.score);//顶部总刷新
        int rScore=videoRemainScore - score;
        if (rScore < 0) {
            rScore = 0;
        }
        String rezidualText = String.format(getResources().getString(R.string.noah_audition_rezidual_score), String.valueOf(rScore));
        residualScoreTextView.setText(String.valueOf(rezidualText));
        remainScore = rScore;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        /**
         * Any child may be captured, but the vertical clamp keeps every view except ratingDragView
         * where it is.
         */
        @Override
        public boolean tryCaptureView(@NonNull View view, int i) {
            //允许ratingDragView或者ratingScrollView 被拖动
            return true;
        }

        @Override//水平方向 不允许拖动（最左侧，bottom位置）
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // We want to restrict X (horizontal) movement so the View can only move

            return child.getLeft();
        }

        @Override//新的位置距离顶部，
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (child == ratingDragView) {//只允许拖动ratingDragView
                int topBound = ratingView.getTop()-ratingDragView.getHeight()/2;
                int bottomBound = ratingView.getBottom()-ratingDragView.getHeight()/2;
                // For example, with bar top 100, bottom 600, height 500, handle height 40,
                // maxScore 10 and 4 points remaining: the top bound is 80, the bottom bound is
                // 580, and the highest allowed top is 580 - 4 * 50 = 380.
                int maxRaiseBound = ratingView.getBottom()-ratingDragView.getHeight()/2 - videoRemainScore * (ratingView.getHeight() / maxScore);
                int ret = top;
                ret = Math.max(ret, topBound);//ret最小不低于上限
                ret = Math.min(ret, bottomBound);
                // This check is applied last, so the remaining-score limit wins over topBound. In
                // the example the handle's top stays between 380 and 580.
                ret = Math.max(ret,maxRaiseBound);
                return ret;
            }

            // Children other than the handle keep their current top, so they do not move
            // vertically.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (changedView == ratingDragView) {
                //顶部数据相关
                //显示当前可打分数residualScoreView
                //顶部总刷新 residualScore
                //view拖动的过程中刷新ratingScrollView.setHeight()

                int dragCenterY = changedView.getTop() + changedView.getHeight() / 2;//可拖动view（字样view）中心

                int rating = 0;
                int effectMaxHeight = ratingView.getHeight();//可用总高度
                // Integer pixels per point; for example, 500 / 10 = 50.
                int singleHeight = effectMaxHeight / maxScore;
                if (dragCenterY < ratingView.getBottom()) {
                    int f= ratingView.getBottom()-dragCenterY;
                    // For example, with the centre at 480 and the bottom at 600, f is 120 and the
                    // rating is 120 / 50 + 1 = 3. Any centre strictly above the bottom scores at
                    // least 1.
                    rating = f/singleHeight + 1;
                    if (rating > maxScore) {
                        rating = maxScore;
                    }

                    if (rating > videoRemainScore) {
                        rating = videoRemainScore;//取可打分范围内的
                    }
                    score = String.valueOf(rating);
                } else {
                    rating = 0;
                    score = "0";
                }

                // The fill runs from the handle's lowest top down to its current top; for example,
                // 580 - 380 = 200 px.
                int ratingViewScrollH = ratingView.getBottom()-ratingDragView.getHeight()/2 - changedView.getTop();//填充长度
                MarginLayoutParams layoutParams= (MarginLayoutParams) ratingDragView.getLayoutParams();
                // Stores the dragged offset in the handle's bottom margin, matching the fill
                // height.
                layoutParams.bottomMargin=-ratingDragView.getHeight()/2 + ratingViewScrollH;
                LayoutParams LayoutParams2 = (LayoutParams) ratingScrollView.getLayoutParams();
                LayoutParams2.height = ratingViewScrollH;

                // The fill view is made visible on the first movement of the handle.
                if (!ratingScrollView.isShown()) {
                    ratingScrollView.setVisibility(VISIBLE);
                }
                AuditionDragView.this.setScoreInfo(rating);
            }
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            // Event 1056 is posted when a drag starts and 1057 when it ends. AuditionView and
            // TrackView post the same pair.
            EventBus.getInstance().post(EventBuilder.build(1056, null));
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            EventBus.getInstance().post(EventBuilder.build(1057, null));
        }
    }
}
