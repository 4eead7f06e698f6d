/*
 * Builds one cell of a two-column, three-row channel grid. It inflates the cell layout, fades and
 * scales the icon in on creation, and lays a ChannelAnimationView of the same size over it so a
 * ring can be drawn around the icon. The cell size is fixed from the screen width. The
 * centre-layout height, the icon height and the ring centre are kept in static fields, so the
 * first cell measures them through one-shot global layout listeners and later cells reuse them.
 * setPosition hides and insets the divider lines to suit the cell's place in the grid, and
 * startAnimate passes straight through to the overlay.
 */
package com.rallerel.imgo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.framework.animation.interpolator.ease.EaseSineOutInterpolator;
import com.rallerel.imgo.R;
import com.rallerel.imgo.util.ScreenUtil;

public class ChannelItemView extends FrameLayout{
	
    private View lineTop, lineLeft, lineRight, lineBottom;
    
    ImageView ivIcon;
    
    private TextView tvName;
    
    LinearLayout llCenterLayout;
    
    ChannelAnimationView mAnimationView;
    
	private Context mContext;
	
	
	/**
	 * Every cell is half the screen width wide, and its height keeps a 230:636 ratio to the full
	 * screen width; e.g. a 720 px screen gives 360 × 260 after integer division (165600 / 636 =
	 * 260).
	 */
	static final int mViewWidth = ScreenUtil.getScreenWidth() / 2;

	static final int mViewHeight = ScreenUtil.getScreenWidth() * 230 / 636;
	
	static int mCenterlayoutHeight = 0;
	
	static int mCenterX = 0;
	
	static int mCenterY = 0;
	
	static int mIconWidth = 0;
	
	public ChannelItemView(Context context) {
		super(context);
		mContext = context;
		initContent();
	}

	public ChannelItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initContent();
	}
	
	private void initContent(){
		View view = View.inflate(mContext, R.layout.view_channel_item, null);
		lineTop = view.findViewById(R.id.lineTop);
		lineBottom = view.findViewById(R.id.lineBottom);
		lineLeft = view.findViewById(R.id.lineLeft);
		lineRight = view.findViewById(R.id.lineRight);
		llCenterLayout = (LinearLayout) view.findViewById(R.id.llCenterLayout);
		ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
		tvName = (TextView) view.findViewById(R.id.tvName);
		
		// The icon grows from zero to full size around its own centre while fading in, over 400 ms
		// with an ease-out curve; this runs once per cell, at construction.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		AnimationSet animationSet= new AnimationSet(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setDuration(400);
		animationSet.setInterpolator(new EaseSineOutInterpolator());
		ivIcon.startAnimation(animationSet);
		
		mAnimationView = new ChannelAnimationView(mContext);
        // Measured only until a positive height has been recorded. The listener removes itself
        // after the first layout pass, so it fires once per view. removeOnGlobalLayoutListener
        // exists only from API 16, hence the older call in the else branch.
        if (mCenterlayoutHeight <= 0){
            llCenterLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                	mCenterlayoutHeight = llCenterLayout.getHeight();
                	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                		llCenterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                	}else{
                		llCenterLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                	}
                }
            });
        }

        // Later cells reuse the cached centre. setCenter goes before setBaseRadius because the
        // latter's reset recomputes the maximum radius and step from the centre just set.
        if (mCenterX > 0 && mCenterY > 0){
        		mAnimationView.setCenter(mCenterX, mCenterY);
            mAnimationView.setBaseRadius(mIconWidth / 2);
        }else{
            ivIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                	
                	// mIconWidth holds the icon's measured height, used both as the ring's base
                	// diameter and to place the centre.
                	mIconWidth = ivIcon.getHeight();

                    // The centre is the cell's horizontal middle and, vertically, the offset where
                    // a centred block of mCenterlayoutHeight starts, plus half the icon height.
                    // E.g. with a 360 × 260 cell, a 120 block and an 80 icon: x = 180, y = 70 + 40
                    // = 110, base radius 40, and the ring may grow to min(180, 110) = 110.
                    // mCenterlayoutHeight is read as it stands at this moment, so the block's
                    // listener must already have run for the offset to include it.
                    mCenterX = (mViewWidth / 2);
                    mCenterY = (mViewHeight - mCenterlayoutHeight) / 2 + mIconWidth / 2;
                    
                    mAnimationView.setCenter(mCenterX, mCenterY);
                    mAnimationView.setBaseRadius(mIconWidth / 2);
                    
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    	ivIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }else{
                    	ivIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }

		// The ring overlay is added second so that it is drawn above the cell content.
		addView(view, mViewWidth, mViewHeight);
		addView(mAnimationView, mViewWidth, mViewHeight);
	}
	
	public void setAnimationEndListener(ChannelAnimationView.ChannelAnimationEndListener listener){
		if (null != mAnimationView) {
			mAnimationView.setAnimationEndListener(listener);
		}
	}
	
	public void setAnimationViewColor(int color){
		mAnimationView.setColor(color);
	}
	
	/**
	 * A zero id is ignored and leaves the icon already shown.
	 */
	public void setIcon(int resId){
		if (resId != 0) {
			ivIcon.setImageResource(resId);
		}
	}
	
	/**
	 * A null or empty name is ignored and the previous text stays.
	 */
	public void setName(String name){
		if (null != name && !name.equals("")) {
			tvName.setText(name);
		}
	}
	
	public void setName(int res){
		if (res != 0) {
			tvName.setText(res);
		}
	}
	
	public void setPosition(ITEM_POSITION position){
		// Every line starts visible and the vertical lines' top insets are cleared, so a later
		// call with another position does not keep the old state. Each case then sets both
		// horizontal insets of every horizontal line it leaves visible. The casts require these
		// lines to sit in a RelativeLayout.
		lineTop.setVisibility(View.VISIBLE);
		lineLeft.setVisibility(View.VISIBLE);
		lineRight.setVisibility(View.VISIBLE);
		lineBottom.setVisibility(View.VISIBLE);
		((RelativeLayout.LayoutParams)lineLeft.getLayoutParams()).topMargin = 0;
		((RelativeLayout.LayoutParams)lineRight.getLayoutParams()).topMargin = 0;
		switch (position) {
		// Cells on an outer edge of the grid hide the line on that edge. Left-column cells inset
		// horizontal lines by 20 dp from the left and right-column cells from the right. Top-row
		// cells push the inner vertical line down by 20 dp.
		case LEFT_TOP:
			lineTop.setVisibility(View.INVISIBLE);
			lineLeft.setVisibility(View.INVISIBLE);
			((RelativeLayout.LayoutParams)lineRight.getLayoutParams()).topMargin = ScreenUtil.dp2px(20);
			((RelativeLayout.LayoutParams)lineBottom.getLayoutParams()).leftMargin = ScreenUtil.dp2px(20);
			((RelativeLayout.LayoutParams)lineBottom.getLayoutParams()).rightMargin = 0;
			break;
		case RIGHT_TOP:
			lineTop.setVisibility(View.INVISIBLE);
			lineRight.setVisibility(View.INVISIBLE);
			((RelativeLayout.LayoutParams)lineLeft.getLayoutParams()).topMargin = ScreenUtil.dp2px(20);
			((RelativeLayout.LayoutParams)lineBottom.getLayoutParams()).rightMargin = ScreenUtil.dp2px(20);
			((RelativeLayout.LayoutParams)lineBottom.getLayoutParams()).leftMargin = 0;
			break;
		case LEFT_MIDDLE:
			lineLeft.setVisibility(View.INVISIBLE);
			((RelativeLayout.LayoutParams)lineBottom.getLayoutParams()).leftMargin = ScreenUtil.dp2px(20);
			((RelativeLayout.LayoutParams)lineBottom.getLayoutParams()).rightMargin = 0;
			((RelativeLayout.LayoutParams)lineTop.getLayoutParams()).leftMargin = ScreenUtil.dp2px(20);
			((RelativeLayout.LayoutParams)lineTop.getLayoutParams()).rightMargin = 0;
			break;
		case RIGHT_MIDDLE:
			lineRight.setVisibility(View.INVISIBLE);
			((RelativeLayout.LayoutParams)lineBottom.getLayoutParams()).leftMargin = 0;
			((RelativeLayout.LayoutParams)lineBottom.getLayoutParams()).rightMargin = ScreenUtil.dp2px(20);
			((RelativeLayout.LayoutParams)lineTop.getLayoutParams()).leftMargin = 0;
			((RelativeLayout.LayoutParams)lineTop.getLayoutParams()).rightMargin = ScreenUtil.dp2px(20);
			break;
		case LEFT_BOTTOM:
			lineBottom.setVisibility(View.INVISIBLE);
			lineLeft.setVisibility(View.INVISIBLE);
			((RelativeLayout.LayoutParams)lineTop.getLayoutParams()).leftMargin = ScreenUtil.dp2px(20);
			((RelativeLayout.LayoutParams)lineTop.getLayoutParams()).rightMargin = 0;
			break;
		case RIGHT_BOTTOM:
			lineBottom.setVisibility(View.INVISIBLE);
			lineRight.setVisibility(View.INVISIBLE);
			((RelativeLayout.LayoutParams)lineTop.getLayoutParams()).leftMargin = 0;
			((RelativeLayout.LayoutParams)lineTop.getLayoutParams()).rightMargin = ScreenUtil.dp2px(20);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Because ChannelAnimationView's lock is static, this call is ignored while any cell's ring is
	 * still running.
	 */
	public void startAnimate(){
		if (null != mAnimationView) {
			mAnimationView.startAnimate();
		}
	}
	
	public enum ITEM_POSITION {
		
		LEFT_TOP,
		
		RIGHT_TOP,
		
		LEFT_MIDDLE,
		
		RIGHT_MIDDLE,
		
		LEFT_BOTTOM,
		
		RIGHT_BOTTOM,

	}

}
