/*
 * A horizontally scrolling tab strip: setTitleInfo builds one TextView per title, sizes each to
 * its measured text plus padding, and places an underline indicator under the default tab. A tap
 * or setCurrentItem both run onClick. onClick slides the indicator from the last tab's left edge
 * to the new one. When the slide ends, it marks the new tab selected and reports the index to the
 * listener. The indicator's tag holds the index it last moved to. setTitleInfo must run before
 * setCurrentItem or getCurrentTitle have any tabs to act on.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.framework.animation.interpolator.ease.EaseSineOutInterpolator;
import com.rallerel.imgo.R;
import com.rallerel.imgo.sensor.AnimationListenerAdapter;
import com.rallerel.imgo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterIndicatorView extends LinearLayout implements View.OnClickListener {
	/**
	 * Equals LayoutParams.MATCH_PARENT, so the inflated strip fills the width while keeping the
	 * fixed HEIGHT.
	 */
	private static final int	WIDTH = -1;
	private static final int	HEIGHT = ScreenUtil.dp2px(39.0F);
	private static final int	TITLE_PADDING = ScreenUtil.dp2px(11.0F);
	private static final int	INDICATOR_PADDING = ScreenUtil.dp2px(5.0F);
	/**
	 * Any indicator tag outside the child range, including this one, makes onClick place the
	 * indicator instantly instead of sliding it.
	 */
	private static final int	TAG_NULL = -1;
	/**
	 * Handed to the listener from inside the anonymous animation listener, where this would refer
	 * to the adapter.
	 */
	FilterIndicatorView mThis;
	private HorizontalScrollView mScrollView;
	private LinearLayout mContent;
	private View mIndicator,mDividerTop,mDividerBottom;
	private Context mContext;
	/**
	 * Raw text widths, used to size the indicator; the title widths below add TITLE_PADDING on
	 * each side and size the tabs.
	 */
	private List<Integer> mTextWidthList;
	private List<Integer> mTitleWidthList;
	private List<String> mTitleList;
	int mCurrentItem;
	/**
	 * The X translation the indicator was last left at, which becomes the start of the next slide.
	 */
	private int mIndicatorLastX = 0;
	/**
	 * Sum of title widths before the default tab; e.g. tabs 80 and 100 wide with default item 2
	 * give 180.
	 */
	private int mLeftViewsWidth = 0;
	private int mTextHeight;
	private Interpolator mInterpolator;
	
	OnFilterChangedListener mOnFilterChangedListener;
	
	public interface OnFilterChangedListener {
		public void onFilterChanged(FilterIndicatorView v,int tabIndex);
	}
	
	public FilterIndicatorView(Context context) {
		this(context, null);
	}
	
	public FilterIndicatorView(Context context,AttributeSet attributeSet) {
		super(context, attributeSet);
		mContext = context;
		init();
	}
	
	private void init() {
		View v = View.inflate(mContext, R.layout.filter_indicator,null);
		mScrollView = (HorizontalScrollView) v.findViewById(R.id.hs);
		mContent = (LinearLayout) v.findViewById(R.id.ll_content);
		mIndicator = v.findViewById(R.id.v_indicator);
		mDividerTop = v.findViewById(R.id.v_divider_top);
		mDividerBottom = v.findViewById(R.id.v_divider_bottom);
		mDividerTop.getLayoutParams().width = ScreenUtil.getScreenWidth();
		mDividerBottom.getLayoutParams().width = ScreenUtil.getScreenWidth();
		mDividerTop.setVisibility(View.GONE);
		mDividerBottom.setVisibility(View.GONE);
		addView(v, new LinearLayout.LayoutParams(WIDTH, HEIGHT));
		mTextWidthList = new ArrayList<Integer>();
		mTitleWidthList = new ArrayList<Integer>();
		mThis = this;
		setInterpolator(new EaseSineOutInterpolator());
	}
	
	public void dismissBottomDivider() {
		mDividerBottom.setVisibility(View.GONE);
	}

	public void dismissTopDivider() {
		mDividerTop.setVisibility(View.GONE);
	}
	
	public int getCurrentItem() {
		return mCurrentItem;
	}
	
	public String getCurrentTitle() {
		return mTitleList != null && mCurrentItem >=0 && mCurrentItem < mTitleList.size() ? mTitleList.get(mCurrentItem) : "";
	}
	
	@Override
	public void onClick(final View v) {
		// Each tab's tag is its index, set in setTitleInfo.
		int tag = (Integer) v.getTag();
		int lastTag = (Integer) mIndicator.getTag();
		// Tapping the tab already under the indicator does nothing, so the listener is not
		// notified twice.
		if(tag != lastTag) {
			Animation alpha;
			RelativeLayout.LayoutParams rParams = (android.widget.RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
			// With no valid previous tab, the leftMargin from setTitleInfo already sits under the
			// default tab. Its part beyond the base offset is kept as the start X for the next slide.
			if(lastTag < 0 || lastTag >= mContent.getChildCount()) {
				// no previous selection: place the indicator without moving it
				alpha = new TranslateAnimation(0,0,0,0);
				alpha.setDuration(0);
				mIndicatorLastX = rParams.leftMargin - (TITLE_PADDING - INDICATOR_PADDING);
			} else {
				mContent.getChildAt(lastTag).setSelected(false);
				// With the margin at the base offset and the translation equal to v.getLeft(), the
				// indicator starts INDICATOR_PADDING before the text. The text begins
				// TITLE_PADDING into the tab.
				rParams.leftMargin = TITLE_PADDING - INDICATOR_PADDING;
				alpha = new TranslateAnimation(mIndicatorLastX, v.getLeft(), 0, 0);
				alpha.setDuration(400);
				mIndicatorLastX = v.getLeft();
			}
			// Text width plus INDICATOR_PADDING on each side; e.g. text 60 with padding 5 gives
			// 70.
			rParams.width = mTextWidthList.get(tag) + INDICATOR_PADDING * 2;
			mIndicator.setLayoutParams(rParams);
			// Keeps the indicator at the end position, since its layout position stays at the base
			// margin.
			alpha.setFillAfter(true);
			if(mInterpolator != null) {
				alpha.setInterpolator(mInterpolator);
			}
			alpha.setAnimationListener(new AnimationListenerAdapter(){
				@Override
				public void onAnimationEnd(Animation animation) {
					// Selection and the callback wait for the animation end; the first placement
					// has zero duration.
					v.setSelected(true);
					if(mOnFilterChangedListener != null) {
						// Reads the field when the animation ends, so a second tap during the
						// slide makes this report the later index.
						mOnFilterChangedListener.onFilterChanged(mThis, mCurrentItem);
					}
				}
			});
			mIndicator.startAnimation(alpha);
			mIndicator.setTag(tag);
			mCurrentItem = tag;
			mScrollView.invalidate();
		}
	}
	
	public void setContentPadding(int left,int top,int right,int bottom) {
		mContent.setPadding(left, top, right, bottom);
		mScrollView.invalidate();
	}
	
	public void setCurrentItem(int index) {
		if(index >=0 && index < mContent.getChildCount()) {
			// Goes through the same click path as a tap; out-of-range indexes are ignored.
			mContent.getChildAt(index).performClick();
		}
	}
	
	public void setIndicatorBackground(int resId) {
		mIndicator.setBackgroundResource(resId);
	}
	
	public void setInterpolator(Interpolator value) {
		mInterpolator = value;
	}
	
	public void setOnFilterChangedListener(OnFilterChangedListener l) {
		mOnFilterChangedListener = l;
	}
	
	public void setTitleInfo(List<String> titleList,int color,float size) {
		setTitleInfo(titleList, color, size, 0);
	}
	
	public void setTitleInfo(List<String> titleList, int color,float size,int defaultItem) {
		if(titleList == null || titleList.size() == 0) {
			return;
		}
		// An out-of-range default keeps the previous mCurrentItem.
		if(defaultItem >= 0 && defaultItem < titleList.size()) {
			mCurrentItem = defaultItem;
		}
		mTitleList = titleList;
		mTextWidthList.clear();
		mTitleWidthList.clear();
		mContent.removeAllViews();
		mLeftViewsWidth = 0;
		for(int i = 0,j=titleList.size(); i < j; i++) {
			TextView t = new TextView(mContext);
			t.setText(titleList.get(i));
			// color is a color state list resource id, so text color can follow the selected state
			// set on tabs.
			t.setTextColor(getResources().getColorStateList(color));
			t.setTextSize(size);
			t.setGravity(Gravity.CENTER);
			t.setTag(i);
			t.setOnClickListener(this);
			// Measured text width rounded to the nearest whole value.
			int textWidth = (int) (t.getPaint().measureText(titleList.get(i)) + 0.5f);
			int titleWidth = textWidth + TITLE_PADDING * 2;
			mTextWidthList.add(textWidth);
			mTitleWidthList.add(titleWidth);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(titleWidth, LayoutParams.WRAP_CONTENT);
			mContent.addView(t,param);
			if(i == mCurrentItem) {
				t.setSelected(true);
				FontMetrics metrics = t.getPaint().getFontMetrics();
				// Indicator height is the font's ascent-to-descent span plus INDICATOR_PADDING,
				// taken from the default tab only.
				mTextHeight = (int) Math.ceil(metrics.descent - metrics.ascent) + INDICATOR_PADDING;
			}
			if(i < mCurrentItem) {
				mLeftViewsWidth += titleWidth;
			}
		}
		RelativeLayout.LayoutParams rParams = (android.widget.RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
		rParams.leftMargin = TITLE_PADDING - INDICATOR_PADDING + mLeftViewsWidth;
		rParams.height = mTextHeight;
		mIndicator.setLayoutParams(rParams);
		// Clearing the tag lets the next click take the instant-placement branch, even when the
		// default index matches the one shown before.
		mIndicator.setTag(TAG_NULL);
		mContent.getChildAt(mCurrentItem).performClick();
	}
	
	public void showBottomDivider() {
		mDividerBottom.setVisibility(View.VISIBLE);
	}
	
	public void showTopDivider() {
		mDividerTop.setVisibility(View.VISIBLE);
	}

}
