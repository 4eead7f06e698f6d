package com.cyvenor.widget.banner;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.cyvenor.widget.banner.holder.BannerHolder;
import com.cyvenor.widget.banner.holder.BannerViewHolderFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a pager over the pages that a holder factory makes, with an indicator row of dots,
 * optional looping and automatic turning every delayed time.
 */
public class MZBannerView<T> extends RelativeLayout {

    /** Pages of a looping banner: enough that a user never reaches the end. */
    private static final int LOOP_COUNT = 500;

    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final CustomViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ImageView> mIndicators = new ArrayList<>();
    private List<T> mDatas = new ArrayList<>();
    private BannerViewHolderFactory mFactory;
    private PagerAdapter gxd;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private BannerPageClickListener mClickListener;
    private boolean mCanLoop = true;
    private boolean mAutoPlay = true;
    private boolean mNoAutoStart;
    private boolean mSmoothScroll = true;
    private boolean mPlaying;
    private int mDelayedTime = 3000;
    private int mIndicatorUnselectRes;
    private int mIndicatorSelectRes;
    private final int[] mIndicatorPadding = new int[4];

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlaying && getRealCount() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mDelayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new CustomViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mIndicatorContainer, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = toRealPosition(position);
                updateIndicators(real);
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public void setPages(List<T> datas, BannerViewHolderFactory factory) {
        if (datas == null || factory == null) {
            return;
        }
        mDatas = new ArrayList<>(datas);
        mFactory = factory;
        pause();
        gxd = new BannerPagerAdapter();
        mViewPager.setAdapter(gxd);
        mViewPager.setCurrentItem(startItem(), false);
        initIndicators();
        if (mAutoPlay && !mNoAutoStart && mCanLoop && getRealCount() > 1) {
            start();
        }
    }

    /** Drops the pages, the indicators and the turning. */
    public void clean() {
        pause();
        mDatas = new ArrayList<>();
        gxd = null;
        mViewPager.setAdapter(null);
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
    }

    public void start() {
        start(mDelayedTime);
    }

    /** Starts turning the pages, the first turn after delayMillis. */
    public void start(int delayMillis) {
        if (gxd == null || getRealCount() <= 1 || !mCanLoop) {
            return;
        }
        mPlaying = true;
        mHandler.removeCallbacks(mLoopRunnable);
        mHandler.postDelayed(mLoopRunnable, delayMillis);
    }

    public void pause() {
        mPlaying = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    /** Selects the current page again, so that the listener and the indicators hear of it. */
    public void lastSelectItem() {
        int real = getRealPosition();
        updateIndicators(real);
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(real);
        }
    }

    public int getRealPosition() {
        return toRealPosition(mViewPager.getCurrentItem());
    }

    /** Goes to the real page position. */
    public void setCurrentItem(int position) {
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        int target = current - toRealPosition(current) + Math.max(0, Math.min(position, count - 1));
        mViewPager.setCurrentItem(target, mSmoothScroll);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public LinearLayout getIndicatorContainer() {
        return mIndicatorContainer;
    }

    public void setCanLoop(boolean canLoop) {
        if (mCanLoop == canLoop) {
            return;
        }
        mCanLoop = canLoop;
        if (!canLoop) {
            pause();
        }
        if (gxd != null) {
            int real = getRealPosition();
            gxd.notifyDataSetChanged();
            mViewPager.setCurrentItem(startItem() + real, false);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (!autoPlay) {
            pause();
        }
    }

    /** setPages leaves the banner still; only start() turns it. */
    public void setNoAutoStart(boolean noAutoStart) {
        mNoAutoStart = noAutoStart;
    }

    /** Whether setCurrentItem scrolls to the page or jumps there. */
    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    /** The time, in ms, of one page's scroll. */
    public void setDuration(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), (Interpolator) interpolatorField.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mClickListener = listener;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unselectRes, int selectRes) {
        mIndicatorUnselectRes = unselectRes;
        mIndicatorSelectRes = selectRes;
        initIndicators();
    }

    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        mIndicatorPadding[0] = left;
        mIndicatorPadding[1] = top;
        mIndicatorPadding[2] = right;
        mIndicatorPadding[3] = bottom;
        initIndicators();
    }

    public void setIndicatorMargin(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) mIndicatorContainer.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        mIndicatorContainer.setLayoutParams(lp);
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicatorContainer.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == IndicatorAlign.LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == IndicatorAlign.RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == IndicatorAlign.CENTER ? TRUE : 0);
        mIndicatorContainer.setLayoutParams(lp);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private boolean isLooping() {
        return mCanLoop && getRealCount() > 1;
    }

    private int startItem() {
        int count = getRealCount();
        if (!isLooping()) {
            return 0;
        }
        int middle = count * LOOP_COUNT / 2;
        return middle - middle % count;
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    private void initIndicators() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        if (mIndicatorSelectRes == 0 || getRealCount() <= 1) {
            return;
        }
        for (int i = 0; i < getRealCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(mIndicatorPadding[0], mIndicatorPadding[1], mIndicatorPadding[2], mIndicatorPadding[3]);
            mIndicators.add(dot);
            mIndicatorContainer.addView(dot);
        }
        updateIndicators(getRealPosition());
    }

    private void updateIndicators(int real) {
        for (int i = 0; i < mIndicators.size(); i++) {
            mIndicators.get(i).setImageResource(i == real ? mIndicatorSelectRes : mIndicatorUnselectRes);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLooping() ? getRealCount() * LOOP_COUNT : getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = toRealPosition(position);
            BannerHolder<T> holder = mFactory.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), real, mDatas.get(real));
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onPageClick(v, real);
                        }
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
