/*
 * Floating ad card that follows a tracked point on a playing video: a pulsing marker plus title,
 * optional buy button, close button and ad mark, inflated from one of four corner layouts. bindAd
 * stores the ad's text, color and flags, builds the layout for the ad's corner and places the card
 * at the follow point. Each invalidateFps posts positionRunnable, which re-places the card as the
 * point moves, or removes it when the video or follow data is not available. Placement measures
 * the card, tests the preferred corner against the video rectangle and falls back to other
 * corners, rebuilding the layout when the corner changes. Depending on flipTouchEnabled, either a
 * right swipe or a tap is reported to the FlipTouchListener.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivel.fpsdrawer.AutoFpsCommonView;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.widget.BreatheView;
import com.teltenix.ResourceIds;
import com.teltenix.model.AiFollow;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTFloatAd;
import com.teltenix.net.AdNetManager;
import com.teltenix.reporter.core.AdReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮呼吸灯view容器
 * 1、WHEN: 根据合法数据显隐控件
 * 2、WHAT：根据不同位置切换动画样式（top/right/bottom/left）
 */

public class FollowBreatheView extends AutoFpsCommonView implements GestureDetector.OnGestureListener, View.OnTouchListener, CornerSchemeView,FlipTouchable
{
    private TextView contentView;
    private TextView buyButton;
    private ImageView closeView;
    private BreatheView breatheView;
    private TextView markView;
    /**
     * Current corner code: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right. It selects both
     * the layout buildLayout inflates and the placement rule fitsOrientation applies.
     */
    private int orientation;
    /**
     * Natural card size measured at the end of buildLayout and read by fitsOrientation, so it is
     * zero until a layout has been built.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Container and params given to attachTo. show, hide and refresh add or remove this view
     * there, so attachTo must run before bindAd.
     */
    private ViewGroup parentView;
    private MarginLayoutParams parentLayoutParams;
    private boolean visible;
    /**
     * When true, swipes reach the flip callback through the gesture detector; when false, taps are
     * forwarded through the tap listener installed in setOnFlipTouchEvent.
     */
    private boolean flipTouchEnabled;
    private AutoplayerEvents.EventListener eventListener;

    /**
     * Video rectangle in the same coordinates as setX and setY, refreshed by updateBounds; a
     * corner is accepted only if the card fits inside it.
     */
    private float leftBound;
    private float topBound;
    private float rightBound;
    private float bottomBound;

    //广告配置数据
    private String backgroundColor;
    /**
     * Ad config copied in bindAd and read by buildLayout, so it must be set before a layout is
     * built. An empty buyText hides the buy button, and an empty titleText keeps the layout's own
     * text.
     */
    private String buyText;
    private String titleText;
    private boolean closeEnabled;//是否展示关闭button
    private boolean adLogShown;//是否展示角标

    /**
     * Fling thresholds, both strict lower bounds: horizontal travel in pixels and speed in pixels
     * per second.
     */
    private static final int MIN_FLING_DISTANCE = 20;
    private static final int MIN_FLING_VELOCITY = 200;
    private FlipTouchable.FlipTouchListener flipListener;
    private AdReporter reporter;

    /**
     * Fed every event by dispatchTouchEvent, and calls back into this view's OnGestureListener
     * methods.
     */
    GestureDetector gestureDetector = new GestureDetector(this);

    public FollowBreatheView(Context context) {
        super(context);
        reporter = AdNetManager.getInstance().getReporter();
        setOnTouchListener(this);
    }

    public FollowBreatheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);

    }

    public FollowBreatheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //返回true告诉View不在把touch事件继续分发， 即 自己处理，否则把事件传递到父 view 中处理
        gestureDetector.onTouchEvent(ev);
        super .dispatchTouchEvent(ev);
        return true ;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With flip enabled, the detector decides whether the touch is consumed; otherwise
        // ordinary View touch handling runs.
        if(flipTouchEnabled){
            return gestureDetector.onTouchEvent(event);
        }else{
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true keeps the detector tracking the gesture so onFling can fire. Clickable
        // follows the mode: off in flip mode, on otherwise.
        if(flipTouchEnabled){
            setClickable(false);
        }else{
            setClickable(true);
        }

        return true ;
    }
    @Override
    public void onLongPress(MotionEvent e) {
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }
    @Override
    public void onShowPress(MotionEvent e) {
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false ;
    }



    @Override
    public void setOnFlipTouchEvent(boolean enable, FlipTouchable.FlipTouchListener listener) {
        flipListener = listener;
        this.flipTouchEnabled = enable;
        // A tap listener is installed only when flip is disabled. It forwards the tap and down
        // coordinates plus w and h to the same listener.
        if(!enable){
            setTapclickListener(new ContainerLayout.LayoutTapListener() {
                @Override
                public void onClick(View view, float touchX, float touchY, float downX, float downY, float w, float h) {
                    if(listener != null){
                        listener.onFlip(touchX,touchY,downX,downY,w,h);
                    }
                }
            });
        }

    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {


        // Accepts only left-to-right swipes. For example, down at x=100 and up at x=130 with
        // velocityX 500 passes (30 > 20 and 500 > 200), while a leftward swipe gives a negative
        // difference and is ignored. The flip is reported with -1 for every coordinate, and false
        // is returned either way.
        if (e2.getX() - e1.getX() > MIN_FLING_DISTANCE
                && Math.abs(velocityX) > MIN_FLING_VELOCITY) { // 从左向右滑动（左进右出）

            if (flipTouchEnabled && flipListener != null) {
                flipListener.onFlip(-1,-1,-1,-1,-1,-1);
            }
        }

        return false ;
    }

    @Override
    public void setAd(VASTAd ad) {
    }

    public void bindAd(VASTFloatAd ad) {
        // show runs before the null check, so the view is attached to the parent even for a null
        // ad.
        show(false);
        if (ad != null) {
            AiFollow follow =  ad.getAiFollow();
            // Config is stored before setViewOrientation because buildLayout reads these fields
            // while inflating.
            backgroundColor = follow.getBackgroundColor();
            buyText = follow.getBuyText();
            titleText = follow.getAdTitle();
            if(ad.isShowAdLog()){
                adLogShown = true;
            } else {
               adLogShown = false;
            }

            if(ad.getClose() == 1){
                closeEnabled = true;
            } else {
                closeEnabled = false;
            }

            setViewOrientation(follow.getOrientation());
            // Percentages are scaled to the video size and shifted by its offset. For example,
            // xPercent 25 on a 1280-wide video at x offset 0 gives x = 320.
            if (mFpsObject != null && mFpsObject.followPoint != null) {
                setViewPosition(getXOffset() + mFpsObject.followPoint.xPercent * getVideoWidth() / 100.0f, getYOffset() + mFpsObject.followPoint.yPercent * getVideoHeight() / 100.0f);
            }
            if (eventListener != null) {
                eventListener.onViewShow();
            }
        }
    }


    public void setViewOrientation(int dir) {
        this.orientation = dir;
        // Every call rebuilds the whole layout, even when the code is unchanged.
        buildLayout(orientation);
    }

    @Deprecated
    private void clearLayoutRules() {
        // Strips the RelativeLayout rules that addLayoutRules sets for corner 4. For corner 2 it
        // also zeroes the marker and title margins, and other codes do nothing.
        if (orientation == 4) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) breatheView.getLayoutParams();
            params1.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            params2.removeRule(RelativeLayout.RIGHT_OF);
            params2.removeRule(RelativeLayout.BELOW);
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) buyButton.getLayoutParams();
            params3.removeRule(RelativeLayout.RIGHT_OF);
            params3.removeRule(RelativeLayout.ALIGN_BOTTOM);
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
            params4.removeRule(RelativeLayout.RIGHT_OF);
            params4.removeRule(RelativeLayout.ABOVE);
        } else if (orientation == 2) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) breatheView.getLayoutParams();
            params1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params1.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params1.setMargins(0, 0, 0, 0);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            params2.removeRule(RelativeLayout.RIGHT_OF);
            params2.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params2.setMargins(0, 0, 0, 0);

            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) buyButton.getLayoutParams();
            params3.removeRule(RelativeLayout.RIGHT_OF);
            params3.removeRule(RelativeLayout.ALIGN_BOTTOM);

            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
            params4.removeRule(RelativeLayout.RIGHT_OF);
        }
    }

    private void buildLayout(int dir) {
        // Old children are removed first because each corner uses its own inflated layout. A code
        // outside 1 to 4 leaves this view empty and skips the setup below, keeping the previous
        // child references and size.
        removeAllViews();
        ViewGroup view = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (dir == 4) {
            view = (ViewGroup) inflater.inflate(ResourceIds.LayoutRes2.mgmi_follow_breathe_view_rightbottom, null);
            ViewUtils2.addView(this, view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (dir == 2) {
            view = (ViewGroup) inflater.inflate(ResourceIds.LayoutRes2.mgmi_follow_breathe_view_righttop, null);
            ViewUtils2.addView(this, view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (dir == 1) {
            view = (ViewGroup) inflater.inflate(ResourceIds.LayoutRes2.mgmi_follow_breathe_view_lefttop, null);
            ViewUtils2.addView(this, view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (dir == 3) {
            view = (ViewGroup) inflater.inflate(ResourceIds.LayoutRes2.mgmi_follow_breathe_view_leftbottom, null);
            ViewUtils2.addView(this, view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (view != null) {
            // One parsed color tints the buy button fill, the title stroke and the breathing
            // marker.
            final int bgColor = UrlUtils.parseColor(backgroundColor);
            closeView = (ImageView) view.findViewById(ResourceIds.IdRes2.close_right);

            if(closeEnabled){
                ViewUtils2.setVisibility(closeView, View.VISIBLE);
                closeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (eventListener != null) {
                            eventListener.onClickClose();
                        }
                    }
                });
            } else {
                ViewUtils2.setVisibility(closeView, View.GONE);
            }


            breatheView = (BreatheView) view.findViewById(ResourceIds.IdRes2.breathe);
            buyButton = (TextView) view.findViewById(ResourceIds.IdRes2.tv_buy_right);
            if(!TextUtils.isEmpty(buyText)){
                buyButton.setText(buyText);
                ViewUtils2.setVisibility(buyButton, View.VISIBLE);
            }else{
                ViewUtils2.setVisibility(buyButton,View.GONE);
            }

            // These casts require the layouts to give the buy button and title GradientDrawable
            // backgrounds.
            GradientDrawable buyGradientDrawable = (GradientDrawable) buyButton.getBackground();
            if (buyGradientDrawable != null)
                buyGradientDrawable.setColor(bgColor);

            contentView = (TextView) view.findViewById(ResourceIds.IdRes2.tv_content_right);
            if(!TextUtils.isEmpty(titleText)){
                contentView.setText(titleText);
            }

            markView = (TextView) view.findViewById(ResourceIds.IdRes2.tv_mark);

            if(adLogShown){
                markView.setAlpha(0.2083f);
                ViewUtils2.setVisibility(markView, View.VISIBLE);
            } else {
                ViewUtils2.setVisibility(markView, View.GONE);
            }

            GradientDrawable drawable = (GradientDrawable) contentView.getBackground();
            if (drawable != null)
                drawable.setStroke(DensityUtil.dip2px(getContext(), 1), bgColor);
            // Measuring with UNSPECIFIED yields the card's natural size independent of the parent,
            // which fitsOrientation needs before the view is laid out.
            this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                viewHeight = getMeasuredHeight();
                viewWidth = getMeasuredWidth();

            updateBounds();
            breatheView.setBreatheColor(bgColor);
            // The marker is given the color and corner first, and only then starts breathing.
            breatheView.setTextOrientation(dir);
            breatheView.startBreathe();
        }
    }

    private void updateBounds() {
        // Bounds span from the offset to the offset plus the video size. For example, x offset 40
        // and width 1200 give left 40 and right 1240.
        leftBound = getXOffset();
        rightBound = getXOffset() + getVideoWidth();
        topBound = getYOffset();
        bottomBound = getYOffset() + getVideoHeight();
    }

    @Deprecated
    private void addLayoutRules(int dir) {
        // For corner 4 this chains the views: marker at the top-left, title right of and below it,
        // buy button right of the title sharing its bottom, and close right of and above the buy
        // button. Other codes are ignored.
        if (dir == 4) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) breatheView.getLayoutParams();
            params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            params2.addRule(RelativeLayout.RIGHT_OF, breatheView.getId());

            params2.addRule(RelativeLayout.BELOW, breatheView.getId());

            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) buyButton.getLayoutParams();
            params3.addRule(RelativeLayout.RIGHT_OF, contentView.getId());
            params3.addRule(RelativeLayout.ALIGN_BOTTOM, contentView.getId());

            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
            params4.addRule(RelativeLayout.RIGHT_OF, buyButton.getId());
            params4.addRule(RelativeLayout.ABOVE, buyButton.getId());
            requestLayout();
        }
    }

    // 1 左上, 2 右上, 3 左下, 4 右下
    private List<Integer> getCandidateOrientations() {
        // Fallback order: first the horizontal mirror, then the vertical mirror, then the opposite
        // corner, so 1 gives 2, 3, 4 and 4 gives 3, 2, 1. An unknown code gives an empty list, so
        // no fallback is tried.
        List<Integer> candidates = new ArrayList<>();
        if (orientation == 1) {
            candidates.add(2);
            candidates.add(3);
            candidates.add(4);
        } else {
            if (orientation == 3) {
                candidates.add(4);
                candidates.add(1);
                candidates.add(2);
            } else if (orientation == 2) {
                candidates.add(1);
                candidates.add(4);
                candidates.add(3);
            } else if (orientation == 4) {
                candidates.add(3);
                candidates.add(2);
                candidates.add(1);
            }
        }
        return candidates;
    }

    /**
     * Scratch position written by each fitsOrientation call for codes 1 to 4 and applied by
     * setViewPosition, so it holds the result of the last corner tested.
     */
    float targetX = 0;
    float targetY = 0;

    public void setViewPosition(float x, float y) {
        int newOrientation = orientation;
        // Bounds are recomputed on each call so they track the current video offset and size.
        updateBounds();
        if (fitsOrientation(x, y, newOrientation)) {
            if (newOrientation != orientation) {
                setViewOrientation(newOrientation);
            }
        } else {
            // If the current corner does not fit, the first candidate that fits becomes the new
            // orientation and the layout is rebuilt for it. If none fits, the orientation stays
            // and the card is placed at the last candidate's target.
            if (getCandidateOrientations() != null) {
                for (int candidate : getCandidateOrientations()) {
                    if (fitsOrientation(x, y, candidate)) {
                        if (candidate != orientation) {
                            orientation = candidate;
                            setViewOrientation(orientation);
                        }
                        break;
                    }
                }
            }
        }
        setX(targetX);
        setY(targetY);
    }

    private boolean fitsOrientation(float x, float y, int candidate) {
        boolean fitsOrientation = false;
        // Each corner puts the card on its side of the point, pulled back by this padding. With a
        // 16px padding, point (500, 300) and a 200x80 card, corner 4 puts the card at (484, 284)
        // and fits if 684 <= rightBound and 364 <= bottomBound, while corner 1 puts it at (316,
        // 236) and fits if 316 >= leftBound and 236 >= topBound. Corner 2 uses no vertical
        // padding.
        final int padding = DensityUtil.dip2px(getContext(), 8);
        if (candidate == 1) {
            targetX = x - viewWidth + padding;
            targetY = y - viewHeight + padding;
            if (targetX >= leftBound && targetY >= topBound) {
                fitsOrientation = true;
            }
        } else if (candidate == 2) {
            targetX = x - padding;
            targetY = y - viewHeight;
            if (targetX + viewWidth <= rightBound && targetY >= topBound) {
                fitsOrientation = true;
            }
        } else if (candidate == 4) {
            targetX = x - padding;
            targetY = y - padding;
            if (targetX + viewWidth <= rightBound && targetY + viewHeight <= bottomBound) {
                fitsOrientation = true;
            }
        } else if (candidate == 3) {
            targetX = x - viewWidth + padding;
            targetY = y - padding;
            if (targetX >= leftBound && targetY + viewHeight <= bottomBound) {
                fitsOrientation = true;
            }
        } else {
            // Any other code counts as fitting without touching targetX or targetY.
            fitsOrientation = true;
        }
        return fitsOrientation;
    }

    private void repositionFromVideo() {
        // Recomputes the follow point in pixels the same way bindAd does. Any exception, such as
        // from absent follow data, is swallowed and the card stays where it was.
        try {
            float topOffset = getYOffset();
            float leftOffset = getXOffset();
            float videoHeight = getVideoHeight();
            float target2X = leftOffset + mFpsObject.followPoint.xPercent * getVideoWidth() / 100.0f;
            float target2Y = topOffset + videoHeight * mFpsObject.followPoint.yPercent / 100.0f;
            setViewPosition(target2X, target2Y);
        } catch (Exception e) {
        }
    }

    protected boolean isVideoRendered() {
        // Delegates to player, which must be set before positionRunnable runs.
        return player.isRendered();
    }

    private Runnable positionRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the UI thread after each invalidateFps. While the video is rendered and a
            // follow point is available the card tracks it; otherwise refresh removes the card.
            if (isVideoRendered() && mFpsObject != null && mFpsObject.isAvailable() && mFpsObject.followPoint != null) {
                repositionFromVideo();
            } else {
                refresh();
            }
        }
    };

    @Override
    public void invalidateFps() {
        super.invalidateFps();
        post(positionRunnable);
    }

    @Override
    public void refresh() {
        // Posted so that removal from the parent and frame source teardown run on the UI thread
        // after the current pass. A null frameSource is skipped.
        post(new Runnable() {
            @Override
            public void run() {
                ViewUtils2.removeView(parentView, FollowBreatheView.this);
                if (frameSource != null) {
                    frameSource.onDestroyView();
                }
            }
        });
    }

    @Override
    public void bindData(Object data) {
        // data must be a VASTFloatAd or null; any other type throws ClassCastException.
        bindAd((VASTFloatAd) data);
    }

    @Override
    public void onSchemeStart() {

    }

    @Override
    public void onSchemeEnd() {

    }

    @Override
    public View getSchemeView() {
        return this;
    }

    @Override
    public void show(boolean animatable) {
        // The animatable flag is ignored. Showing is always an immediate add to the parent given
        // to attachTo.
        ViewUtils2.addView(parentView, this, parentLayoutParams);
        visible = true;
    }

    @Override
    public void hide(boolean animatable) {
        // animatable is ignored, and the flag is cleared before removal.
        visible = false;
        ViewUtils2.removeView(parentView, this);
    }

    @Override
    public CornerSchemeView attachTo(ViewGroup parent, MarginLayoutParams params) {
        this.parentLayoutParams = params;
        this.parentView = parent;
        return this;
    }

    @Override
    public AutoplayerEvents setAnimations(Animation inAnimation, Animation outAnimation) {
        // The animations are not stored; this only returns itself.
        return this;
    }

    @Override
    public boolean isShowing() {
        return visible;
    }

    public void setVisibility(boolean visible) {
        // Changes only View visibility and the visible flag; unlike show and hide, the view stays
        // in its parent.
        if (visible) {
            this.visible = true;
            setVisibility(View.VISIBLE);
        } else {
            this.visible = false;
            setVisibility(View.GONE);
        }
    }

    @Override
    public void setEventListener(AutoplayerEvents.EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
