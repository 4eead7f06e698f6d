/*
 * A banner layout that pairs the auto-scrolling pager with a row of indicator dots for a list of
 * beans. setup rebuilds the dots, then either creates the BannerAdapter or pushes the new list
 * into it. With more than one bean, it jumps the pager far into its virtual range and starts
 * auto-scroll. The page-change listener keeps exactly one dot highlighted, the one for page index
 * modulo the list size. The click listener is handed to the adapter when the adapter is created,
 * so it has to be set before the first setup call.
 */
package com.talvibex.reconfiguration.widget.banner2;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;

import java.util.ArrayList;
import java.util.List;

public class Banner extends RelativeLayout{
	private static final String TAG = "Banner";
	private AutoScrollViewPager mViewPager;
	private BannerAdapter mBannerAdapter;
	private LinearLayout mIndicator;
	private BannerAdapter.OnItemClickListener mListener;
	private List<ChoicenessEntity.ListBean> mBeanList;
	private List<ImageView> mIndicatorView = new ArrayList<>();
	@DrawableRes
	private final int mIndicatorSelectedResId = R.drawable.gh_rf_banner_selected;
	@DrawableRes
	private final int mIndicatorUnselectedResId = R.drawable.gh_rf_banner_unselected;
	private final int mIndicatorMargin = 4;

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.banner, this);
		mViewPager = (AutoScrollViewPager) findViewById(R.id.bannerViewPager);
		mIndicator = (LinearLayout) findViewById(R.id.circleIndicator);
		// Registering here, before any adapter exists, means the jump made in setup already moves
		// the highlight.
		mViewPager.addOnPageChangeListener(mOnPageChangeListener);
		mViewPager.setPageTransformer(true, new GalleryTransformer());
	}

	/**
	 * A null listener is ignored, and a new listener reaches only an adapter created after this
	 * call.
	 */
	public void setOnItemClickListener(BannerAdapter.OnItemClickListener l){
		if(l != null) {
			mListener = l;
		}
	}
	/**
	 * A null list is ignored. The adapter is built only once; later calls replace its data and
	 * dots, and start auto-scroll once there is more than one item.
	 */
	public void setup(List<ChoicenessEntity.ListBean> beans){
		if(beans != null){
			int lastSize = mSize;
			mBeanList = beans;
			createIndicator(mBeanList);
			if(mBannerAdapter == null) {
				mBannerAdapter = new BannerAdapter(getContext(), mBeanList , mListener);
				mViewPager.setAdapter(mBannerAdapter);
				int size = mBeanList.size();
				if(size > 1) {
					int tempItem = Integer.MAX_VALUE / 2 % size;
					// For 4 beans this jumps to page 200, which is 200 % 4 = 0, so the first bean
					// shows with many pages available on both sides. Keeping two offscreen pages
					// per side lets neighbours appear during the gallery transform.
					mViewPager.setCurrentItem(size * 50);
					mViewPager.setOffscreenPageLimit(2);
					mViewPager.startAutoScroll();
				}
			}else {
				mBannerAdapter.updateBannerData(mBeanList);
				// lastSize was captured before createIndicator overwrote mSize, so scrolling
				// starts only when the list grows from zero or one bean to several.
				if(lastSize <= 1 && mSize > 1) {
					mViewPager.setCurrentItem(mSize * 50);
					mViewPager.setOffscreenPageLimit(2);
					mViewPager.startAutoScroll();
				}
			}
		}
	}

	/**
	 * The bean count that every modulo in this class depends on.
	 */
	private int mSize = 0;
	private void createIndicator(List<ChoicenessEntity.ListBean> banners){
		mIndicatorView.clear();
		mIndicator.removeAllViews();
		mSize = banners.size();
		for(int i = 0; i < mSize; i++){
			ImageView iv = new ImageView(getContext());

			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = dp2px(mIndicatorMargin);
			params.rightMargin = dp2px(mIndicatorMargin);
			// With an empty list the loop body never runs, so this modulo never divides by zero.
			if(i == mViewPager.getCurrentItem() % mSize){
				iv.setImageResource(mIndicatorSelectedResId);
			}
			else {
				iv.setImageResource(mIndicatorUnselectedResId);
			}
			mIndicatorView.add(iv);
			mIndicator.addView(iv, params);
		}
		mLastPosition = mViewPager.getCurrentItem();
	}

	/**
	 * createIndicator sets it to the current page, whose dot it highlighted.
	 */
	private int mLastPosition = 1;
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Example with 3 beans, moving from page 301 to 302: dot 1 is cleared and dot 2 is
			// set. This relies on mIndicatorView holding exactly mSize dots.
			mIndicatorView.get((mLastPosition + mSize)%mSize).setImageResource(mIndicatorUnselectedResId);
			mIndicatorView.get((mSize + position)%mSize).setImageResource(mIndicatorSelectedResId);
			mLastPosition = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	protected int dp2px(int dp) {
		// Converts using the system display metrics rather than this view's own resources.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}
}
