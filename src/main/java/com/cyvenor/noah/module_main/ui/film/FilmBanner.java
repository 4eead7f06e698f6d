/*
 * Runs an endless, auto-advancing pager of film items. Each page is a FilmBannerItemView that
 * shows a poster when created and plays video when selected. Callers set data with setDatas, apply
 * the chained setters, then call build, which sets indicator visibility and titles, creates
 * indicators, installs the adapter at a far middle position and starts auto play. The adapter
 * reports Integer.MAX_VALUE pages and maps each pager position to an item by modulo count. Page
 * views are cached per pager position, and currentPosition, currentIndex and currentItemView track
 * the shown page across the handler loop, swipes and indicator updates.
 */
package com.cyvenor.noah.module_main.ui.film;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.noah.datalib.film.FilmTemplateModule;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.viewlib.opensource.banner.BannerHandler;
import com.cyvenor.noah.viewlib.opensource.banner.view.BannerViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Values for indicatorStyle: circle dots, a count text such as 2/5, and variants with a title
     * bar. The field's default of 1 means circle dots.
     */
    private static final int CIRCLE_INDICATOR = 1;
    private static final int NUM_INDICATOR = 2;
    private static final int NUM_INDICATOR_TITLE_INSIDE = 3;
    private static final int CIRCLE_INDICATOR_TITLE = 4;
    private static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;

    public String tag = "banner";

    private Context context;

    //spacing on each side of an indicator 图片指示器左右间距
    private int indicatorMargin = 5;
    //indicator style 图片指示器显示样式 1圆点 2数字
    private int indicatorStyle = 1;

    // image scroll time 图片自动轮播时间
    private int delayTime = 5000;
    //ViewPager Scroll time ViewPager 滚动时间
    private int scrollTime = 800;
    //Auto play or not 是否自动轮播
    private boolean isAutoPlay = true;
    //Whether the pager can be scrolled by touch 是否可手动滑动
    private boolean isScroll = true;
    //image scaleType 图片缩放类型
    private int scaleType = 1;

    private int mIndicatorHeight;
    private int indicatorWidth;
    private ImageView defaultImage;

    // banner bottom background color 
    private int titleBackground;
    // banner bottom height 
    private int titleHeight;
    // banner text color 
    private int titleTextColor;
    // banner text size 
    private int titleTextSize;

    //indicator drawable 图片指示器图标
    private int selectedDrawable = ResourceIds.drawable.shape_noah_gray_radius;
    private int unselectedDrawable = ResourceIds.drawable.shape_noah_white_radius;
    /**
     * Layout inflated in initViews. The Banner_banner_layout attribute can replace it because
     * readAttributes runs before the inflate.
     */
    private int mLayoutResId = ResourceIds.layout.layout_noah_banner;

    // page count
    private int count = 0;
    //indicator gravity 指示器位置
    private int gravity = -1;
    //current item position 当前图片位置
    private int currentIndex = 0;

    /**
     * Items shown by the pages. setDatas replaces the list, and pages index into it by real
     * position, never by pager position.
     */
    private List<FilmTemplateModule.DataBean> datas;
    //banner titles 所有指示器的标题列表
    private List<String> titles;

    //banner click listener 点击监听
    private com.cyvenor.noah.viewlib.opensource.banner.listener.OnBannerClickListener bannerClickListener;
    /**
     * Optional outside listener; every page callback is forwarded to it with real positions
     * instead of pager positions.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private com.cyvenor.noah.viewlib.opensource.banner.BannerScroller scroller;

    private DisplayMetrics displayMetrics;
    private int indicatorSize;
    private TextView titleView;

    private BannerViewPager viewPager;
    private LinearLayout indicatorInside;
    private LinearLayout circleIndicator;
    private List<ImageView> indicatorViews;
    private TextView numIndicator;
    private TextView numIndicatorInside;
    private LinearLayout titleLayout;
    /**
     * Pager position of the shown page, a large number such as 40000. scrollToNext advances it and
     * onPageSelected resyncs it after swipes; currentIndex holds the matching real index for the
     * indicators.
     */
    private int currentPosition;
    /**
     * Runs the auto play loop by posting task; releaseHandler clears it.
     */
    private BannerHandler handler = new BannerHandler();

    private FilmBannerAdapter adapter;
    private FilmBannerItemView currentItemView;
    /**
     * Page views keyed by pager position, so two pages showing the same item get separate views.
     * destroyItem drops entries and resetIndicators clears them all.
     */
    private Map<Integer, FilmBannerItemView> itemViews;

    /**
     * Given to each FilmBannerItemView only when getItemView creates it, so it must be set before
     * pages are built to reach them.
     */
    private FilmBannerItemView.OnFilmBannerListener filmBannerListener;

    public void setOnFilmBannerListener(FilmBannerItemView.OnFilmBannerListener filmBannerListener) {
        this.filmBannerListener = filmBannerListener;
    }

    public FilmBanner(Context context) {
        this(context, null);
    }

    public FilmBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilmBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        titles = new ArrayList<>();
        datas = new ArrayList<>();
        itemViews = new HashMap<>();
        indicatorViews = new ArrayList<>();
        displayMetrics = context.getResources().getDisplayMetrics();
        // Default indicator size is 1/80 of the screen width by integer division, e.g. 13 px on a
        // 1080 px wide display.
        indicatorSize = displayMetrics.widthPixels / 80;
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        itemViews.clear();
        //Get Custom Attributes 获取自定义属性
        readAttributes(context, attrs);

        //Initialize the view 初始化布局view
        View view = LayoutInflater.from(context).inflate(mLayoutResId, this, true);
        defaultImage = (ImageView) view.findViewById(ResourceIds.id.bannerDefaultImage);
        viewPager = (BannerViewPager) view.findViewById(ResourceIds.id.bannerViewPager);
        titleLayout = (LinearLayout) view.findViewById(ResourceIds.id.titleView);
        circleIndicator = (LinearLayout) view.findViewById(ResourceIds.id.circleIndicator);
        indicatorInside = (LinearLayout) view.findViewById(ResourceIds.id.indicatorInside);
        titleView = (TextView) view.findViewById(ResourceIds.id.bannerTitle);
        numIndicator = (TextView) view.findViewById(ResourceIds.id.numIndicator);
        numIndicatorInside = (TextView) view.findViewById(ResourceIds.id.numIndicatorInside);

        // defaultImageRes was filled by readAttributes just before, from the attribute or the
        // built-in fallback drawable.
        defaultImage.setImageResource(defaultImageRes);
        // Needs viewPager, so it must run after the inflate. It runs only here, so scrollTime can
        // only come from XML.
        setScrollerDuration();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        indicatorWidth = indicatorSize;
        mIndicatorHeight = indicatorSize;
        // -1 marks a title attribute as unset and makes updateTitle skip it. Opaque white is also
        // the int -1, so a white color is skipped as well.
        titleBackground = titleHeight = titleTextColor = titleTextSize = -1;
        defaultImageRes = ResourceIds.drawable.ic_noah_no_banner;
        if (attrs != null) {
            // Read only when XML attributes exist; banners created in code keep the defaults set
            // above and in the field initialisers.
            TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.styleable.Banner);
            indicatorWidth = array.getDimensionPixelSize(ResourceIds.styleable.Banner_indicator_width, indicatorSize);
            mIndicatorHeight = array.getDimensionPixelSize(ResourceIds.styleable.Banner_indicator_height, indicatorSize);
            indicatorMargin = array.getDimensionPixelSize(ResourceIds.styleable.Banner_indicator_margin, 5);
            selectedDrawable = array.getResourceId(ResourceIds.styleable.Banner_indicator_drawable_selected, ResourceIds.drawable.shape_noah_gray_radius);
            unselectedDrawable = array.getResourceId(ResourceIds.styleable.Banner_indicator_drawable_unselected, ResourceIds.drawable.shape_noah_white_radius);
            scaleType = array.getInt(ResourceIds.styleable.Banner_noah_image_scale_type, scaleType);
            delayTime = array.getInt(ResourceIds.styleable.Banner_delay_time, 5000);
            scrollTime = array.getInt(ResourceIds.styleable.Banner_scroll_time, 800);
            isAutoPlay = array.getBoolean(ResourceIds.styleable.Banner_is_auto_play, true);
            titleBackground = array.getColor(ResourceIds.styleable.Banner_title_background, -1);
            titleHeight = array.getDimensionPixelSize(ResourceIds.styleable.Banner_title_height, -1);
            titleTextColor = array.getColor(ResourceIds.styleable.Banner_title_textcolor, -1);
            titleTextSize = array.getDimensionPixelSize(ResourceIds.styleable.Banner_title_textsize, -1);
            mLayoutResId = array.getResourceId(ResourceIds.styleable.Banner_banner_layout, mLayoutResId);
            defaultImageRes = array.getResourceId(ResourceIds.styleable.Banner_banner_default_image, ResourceIds.drawable.ic_noah_no_banner);

            array.recycle();
        }
    }

    private int defaultImageRes;

    private void setScrollerDuration() {
        try {
            Field mField;
            // Swaps ViewPager's private mScroller field, found by reflection, for a BannerScroller
            // given scrollTime as its duration (800 by default). On any failure the error is only
            // logged and the pager keeps its own scroller.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = new com.cyvenor.noah.viewlib.opensource.banner.BannerScroller(viewPager.getContext());
            scroller.setDuration(scrollTime);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        }
    }

    public FilmBanner setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        return this;
    }

    public FilmBanner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Only 5, 6 and 7 map to a gravity (left, center, right, each vertically centred); other
     * values leave gravity unchanged. setData applies it to circleIndicator only, so it takes
     * effect at build.
     */
    public FilmBanner setIndicatorGravity(int type) {
        switch (type) {
            case 5:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 6:
                gravity = Gravity.CENTER;
                break;
            case 7:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        return this;
    }

    public FilmBanner setPageTransformerClass(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // The class needs an accessible no-argument constructor. Any failure is logged and no
            // transformer is set.
            Object instance = transformer.newInstance();
            ViewPager.PageTransformer transformer1 = (ViewPager.PageTransformer) instance;
            setPageTransformer(true, transformer1);
        } catch (Exception e) {
            Log.e(tag, "Please set the PageTransformer class");
        }
        return this;
    }

    public FilmBanner setOffscreenPageLimit(int limit) {
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(limit);
        }
        return this;
    }

    public FilmBanner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    /**
     * updateIndicatorVisibility, resetIndicators and onPageSelected all read this value, so it
     * must be set before build.
     */
    public FilmBanner setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    /**
     * Takes effect in setData; even when true, scrolling stays off with one item or none.
     */
    public FilmBanner setScrollable(boolean scrollable) {
        isScroll = scrollable;
        return this;
    }

    /**
     * Sets count from the list size and resets the selected indicator index; nothing is redrawn
     * until build. The list object itself is kept, not copied.
     */
    public FilmBanner setDatas(List<FilmTemplateModule.DataBean> list) {
        datas = list;
        count = datas.size();
        currentIndex = 0;
        return this;
    }


    /**
     * Call setDatas first. Title styles are checked here: when titles are given, the title and data
     * counts must match, or updateTitle throws.
     */
    public FilmBanner build() {
        // Order matters. Visibility and titles need count from setDatas, and setImageList rebuilds
        // indicators before setData picks the start page and starts auto play. With no items,
        // setImageList shows the default image, but setData still installs the adapter, which then
        // has no pages.
        updateIndicatorVisibility();
        setImageList(datas);
        setData();
        return this;
    }


    private void updateTitle() {
        // Titles are optional, but when given there must be one per item. Each style override
        // below is applied only when its attribute was set.
        if (!titles.isEmpty() && titles.size() != datas.size()) {
            throw new RuntimeException("[Banner] --> The number of titles and images is different");
        }
        if (titleBackground != -1) {
            titleLayout.setBackgroundColor(titleBackground);
        }
        if (titleHeight != -1) {
            titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight));
        }
        if (titleTextColor != -1) {
            titleView.setTextColor(titleTextColor);
        }
        if (titleTextSize != -1) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        if (titles != null && titles.size() > 0) {
            // Only the first title is shown; onPageSelected does not change it.
            titleView.setText(titles.get(0));
            titleView.setVisibility(VISIBLE);
            titleLayout.setVisibility(VISIBLE);
        }
    }

    private void updateIndicatorVisibility() {
        // Indicators appear only with two or more items; count 1 gives GONE. Styles 3 to 5 also
        // apply the title settings, and an unknown style changes nothing.
        int visible = count > 1 ? View.VISIBLE : View.GONE;
        switch (indicatorStyle) {
            case CIRCLE_INDICATOR:
                circleIndicator.setVisibility(visible);
                break;
            case NUM_INDICATOR:
                numIndicator.setVisibility(visible);
                break;
            case NUM_INDICATOR_TITLE_INSIDE:
                numIndicatorInside.setVisibility(visible);
                updateTitle();
                break;
            case CIRCLE_INDICATOR_TITLE:
                circleIndicator.setVisibility(visible);
                updateTitle();
                break;
            case CIRCLE_INDICATOR_TITLE_INSIDE:
                indicatorInside.setVisibility(visible);
                updateTitle();
                break;
        }
    }

    private void resetIndicators() {
        // Cached views belong to the previous data, so they are dropped, and the next selectItem
        // has no earlier video to stop.
        currentItemView = null;
        itemViews.clear();

        if (indicatorStyle == CIRCLE_INDICATOR
                || indicatorStyle == CIRCLE_INDICATOR_TITLE
                || indicatorStyle == CIRCLE_INDICATOR_TITLE_INSIDE) {
            createIndicators();
        } else if (indicatorStyle == NUM_INDICATOR_TITLE_INSIDE) {
            // Number styles start at the first item, e.g. 1/4.
            numIndicatorInside.setText("1/" + count);
        } else if (indicatorStyle == NUM_INDICATOR) {
            numIndicator.setText("1/" + count);
        }
    }

    private void setImageList(List<?> imagesUrl) {
        // With no items the default image is shown and the existing indicators are left as they
        // were.
        if (imagesUrl == null || imagesUrl.size() <= 0) {
            defaultImage.setVisibility(VISIBLE);
            Log.e(tag, "The image data set is empty.");
            return;
        } else {
            defaultImage.setVisibility(GONE);
        }
        resetIndicators();
    }

    private void createIndicators() {
        currentIndex = 0;
        indicatorViews.clear();
        circleIndicator.removeAllViews();
        indicatorInside.removeAllViews();
        // One ImageView per item, the first shown as selected. indicatorViews is indexed by real
        // position, so onPageSelected only swaps two drawables instead of redrawing every
        // indicator.
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, mIndicatorHeight);
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
            if (i == 0) {
                imageView.setImageResource(selectedDrawable);
            } else {
                imageView.setImageResource(unselectedDrawable);
            }
            indicatorViews.add(imageView);
            // indicatorViews gets every view for all three circle styles, while only the matching
            // container receives it.
            if (indicatorStyle == CIRCLE_INDICATOR
                    || indicatorStyle == CIRCLE_INDICATOR_TITLE) {
                circleIndicator.addView(imageView, params);
            } else if (indicatorStyle == CIRCLE_INDICATOR_TITLE_INSIDE) {
                indicatorInside.addView(imageView, params);
            }
        }
    }

    class FilmBannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A count far above the data size makes the pager practically endless; empty data
            // reports no pages.
            return count > 0 ? Integer.MAX_VALUE : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A cached view for this position may still be attached from an earlier instantiation,
            // and ViewGroup.addView throws when a child already has a parent, so the view is
            // detached first.
            FilmBannerItemView itemView = getItemView(position);
            detachFromParent(itemView);
            container.addView(itemView);
            final int realPosition = toRealPosition(position);
            // New pages get only the poster; video is bound when a page is selected.
            updateItemView(position);
            // The click listener is attached only if bannerClickListener was set before the page
            // was created, and it reports the real item index.
            if (bannerClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bannerClickListener.onBannerClick(realPosition);
                    }
                });
            }
            return itemView;
        }

        private void detachFromParent(View view) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Keeps the cache limited to live pages, so a page created again later gets a new
            // view.
            itemViews.remove(position);
        }
    }

    private void setData() {
        // Starting far from 0 lets the user swipe backwards, and a multiple of count keeps item 0
        // first. For example, count 4 gives 40000, and 40000 % 4 = 0.
        final int currentItem = count * 10000;
        currentPosition = currentItem;
        // The adapter and page listener are created once, so calling build again does not add the
        // listener twice.
        if (adapter == null) {
            adapter = new FilmBannerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(currentItem);
        if (gravity != -1) {
            circleIndicator.setGravity(gravity);
        }
        if (isScroll && count > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }
        if (isAutoPlay) {
            // Auto play restarts on every build when enabled; startAutoPlay removes any pending
            // step first, so repeat builds keep a single loop.
            startAutoPlay();
        }
    }


    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
        }
    };

    public void startAutoPlay() {
        // Removing first keeps at most one pending task, so repeated calls, such as one per touch
        // release, only push the next step back by delayTime.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    public void scrollToNext() {
        // Each step advances one pager position and posts itself again, which forms the loop. With
        // one item or auto play off, it stops without reposting, and only startAutoPlay restarts
        // it.
        if (count > 1 && isAutoPlay) {
            currentPosition++;
            viewPager.setCurrentItem(currentPosition);
            handler.postDelayed(task, delayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto play pauses on ACTION_DOWN and restarts with a fresh delay on release, cancel or
        // outside touch. The event is always passed on to the pager.
        if (isAutoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public int toRealPosition(int position) {
        // Maps a pager position to an item index, e.g. 40005 % 4 = 1; count must be above 0.
        return position % count;
    }

    public FilmBannerItemView getItemView(int position) {
        // Creates a view lazily per pager position and wires filmBannerListener only at creation.
        FilmBannerItemView itemView = itemViews.get(position);
        if (itemView == null) {
            itemView = new FilmBannerItemView(getContext());
            itemView.setOnFilmBannerListener(filmBannerListener);
            itemViews.put(position, itemView);
        }
        return itemView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        // This class takes no action on scroll state; only the outside listener sees it.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The previous video is stopped and the new page's video bound first. The position is then
        // recorded so scrollToNext continues from a swiped page.
        selectItem(position);
        currentPosition = position;
        int realPosition = toRealPosition(position);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(realPosition);
        }
        if (indicatorStyle == CIRCLE_INDICATOR
                || indicatorStyle == CIRCLE_INDICATOR_TITLE
                || indicatorStyle == CIRCLE_INDICATOR_TITLE_INSIDE) {
            // Moves the selected drawable from the old real index to the new one. With 4 items,
            // moving to pager position 40005 selects index 1; the number styles show 2/4.
            indicatorViews.get(currentIndex).setImageResource(unselectedDrawable);
            indicatorViews.get(realPosition).setImageResource(selectedDrawable);
            currentIndex = realPosition;
        } else if (indicatorStyle == NUM_INDICATOR_TITLE_INSIDE) {
            numIndicatorInside.setText((realPosition + 1) + "/" + count);
        } else if (indicatorStyle == NUM_INDICATOR) {
            numIndicator.setText((realPosition + 1) + "/" + count);
        }
    }

    private void updateItemView(int position) {
        FilmBannerItemView itemView = getItemView(position);
        int realPosition = toRealPosition(position);
        itemView.bindPoster(realPosition, datas.get(realPosition));
    }

    private void selectItem(int position) {
        if (currentItemView != null) {
            // Only the last selected page is tracked, so it is stopped before the new page is
            // bound.
            currentItemView.stopVideo(true);
        }
        FilmBannerItemView itemView = getItemView(position);
        int realPosition = toRealPosition(position);
        itemView.bindVideo(realPosition, datas.get(realPosition));
        currentItemView = itemView;
    }

    public FilmBanner setOnBannerClickListener(com.cyvenor.noah.viewlib.opensource.banner.listener.OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mOnPageChangeListener = listener;
    }

    public void releaseHandler() {
        // Removes all callbacks and messages, which ends the auto play loop until startAutoPlay or
        // build runs again.
        handler.removeCallbacksAndMessages(null);
    }

    public void resumeCurrentItem() {
        if (currentItemView != null) {
            currentItemView.play();
        }
    }

    public void setCurrentItemMuted(boolean isMuted) {
        if (currentItemView != null) {
            // Passes isMuted as the argument of the page's own pause.
            currentItemView.pause(isMuted);
        }
    }

    /** Plays the shown page's video again. */
    public void play() {
        resumeCurrentItem();
    }

    /** Pauses the shown page's video; fromUser as the page's own pause takes it. */
    public void pause(boolean fromUser) {
        if (currentItemView != null) {
            currentItemView.pause(fromUser);
        }
    }

    public void release() {
        if (currentItemView != null) {
            // Stops the current video but leaves the auto play handler running; releaseHandler
            // stops that.
            currentItemView.stopVideo(true);
        }
    }
}
