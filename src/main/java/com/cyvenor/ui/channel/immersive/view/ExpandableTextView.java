/*
 * Shows text cut to a set number of lines, with a separate tap target that grows the view to the
 * full text through an animated height change. setText flags the next measure pass. In that pass
 * onMeasure lays the text out with no line limit to learn its line count and full height, then
 * caps the lines and shows the target if the text is longer than the cap. A tap flips isCollapsed,
 * hides the target, tells the listener and runs HeightAnimation, which sets the layout height on
 * each frame and blocks touches to children until it ends.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

public class ExpandableTextView extends LinearLayout {

    private TextView sourceTextView;
    private TextView expandTextView;
    private StateChangeListener stateChangeListener;
    //能显示的行数
    private int collapsedLines = 0;
    //动画执行时间
    private int animationDuration = 0;
    //标记，用来初始化时候测量用
    private boolean pendingMeasure = false;
    //文本完全展开时的高度
    private int collapsedHeight = 0;
    //文本收起/扩展标记
    private boolean isCollapsed = true;
    //文本高度矫正，因为动画效果需要TextView的高度是完整高度
    private int heightOffset = 0;
    //点击屏蔽标记，动画过程中不能被再次点击
    private boolean animating = false;

    private Context mContext;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        mContext = context;
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandableTextView);
        // Attributes are read by index, so index 1 gives the visible line count (default 1) and
        // index 0 the animation length in milliseconds (default 200).
        collapsedLines = typedArray.getInteger(1, 1);
        animationDuration = typedArray.getInteger(0, 200);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sourceTextView = (TextView) findViewById(R.id.id_tv_source);
        expandTextView = (TextView) findViewById(R.id.id_tv_expand);
        // The layout must contain id_tv_source and id_tv_expand, or setOnClickListener throws
        // here.
        expandTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isCollapsed = !isCollapsed;
                //切换Textview
                expandTextView.setVisibility(GONE);
                // 展开收起监听
                if (stateChangeListener != null) {
                    stateChangeListener.onExpandStateChanged(!isCollapsed);
                }
                //执行动画
                HeightAnimation heightAnimation = new HeightAnimation(getHeight(), collapsedHeight + heightOffset);
                heightAnimation.setFillAfter(true);
                heightAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        //执行带动画的任务时屏蔽点击
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        clearAnimation();
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                clearAnimation();
                startAnimation(heightAnimation);


            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While animating, returning true takes touch events away from the children, so the target
        // cannot fire again mid-animation.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getVisibility() == GONE || !pendingMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        pendingMeasure = false;
        expandTextView.setVisibility(GONE);
        // Lifting the line cap before measuring gives the true line count and full text layout.
        sourceTextView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sourceTextView.getLineCount() <= collapsedLines) {
            //行数小于可显示的行数,直接显示
            return;
        }
        collapsedHeight = measureTextHeight(sourceTextView);
        if (isCollapsed) {
            sourceTextView.setMaxLines(collapsedLines);
            expandTextView.setVisibility(VISIBLE);
        }
        // Measured again so the reported size reflects the capped lines and the now visible
        // target.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isCollapsed) {
            // Posted so the offset is read after layout: container height minus text height, the
            // room used by the target and the rest of the layout.
            sourceTextView.post(new Runnable() {
                @Override
                public void run() {
                    heightOffset = getHeight() - sourceTextView.getHeight();
                }
            });
        }
    }

    private int measureTextHeight(TextView target) {
        // getLineTop at index lineCount is the bottom of the last line. For example, 5 lines of
        // 40px give 200, and compound paddings of 10 and 10 make 220. The text must already be
        // laid out, which onMeasure has done.
        int lineTop = target.getLayout().getLineTop(target.getLineCount());
        int padding = target.getCompoundPaddingBottom() + target.getCompoundPaddingTop();
        return lineTop + padding;
    }

    /**
     * @param text        正文
     * @param isCollapsed true:初始为不展开，false:展开显示
     */
    public void setText(String text, boolean isCollapsed) {
        //记录初始折叠状态
        this.isCollapsed = isCollapsed;
        clearAnimation();
        setText(text);
        // Back to wrap content so a height fixed by an earlier animation does not carry over;
        // layout params must already be set.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    }

    public void setText(String text) {
        // Makes the next onMeasure recompute the line count, the full height and whether the
        // target shows.
        pendingMeasure = true;
        sourceTextView.setText(text);
    }

    public void setTextColor(int sourceTextViewTextColor, int expandTextViewTextColor) {
        sourceTextView.setTextColor(sourceTextViewTextColor);
        expandTextView.setTextColor(expandTextViewTextColor);
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    private class HeightAnimation extends Animation {

        int startHeight = 0;
        int endHeight = 0;

        HeightAnimation(int start, int end) {
            setDuration(animationDuration);
            startHeight = start;
            endHeight = end;
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // Linear between the two heights: start 100 and end 300 at time 0.5 give 200, and with
            // heightOffset 40 the text is capped at 160.
            int newHeight = (int) (startHeight + ((endHeight - startHeight) * interpolatedTime));
            sourceTextView.setMaxHeight(newHeight - heightOffset);
            getLayoutParams().height = newHeight;

            requestLayout();
        }
    }

    public interface StateChangeListener {

        void onExpandStateChanged(boolean isExpand);

    }

}
