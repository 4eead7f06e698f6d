/*
 * Header block of the discover page, built from one inflated layout holding a search bar, an image
 * banner, a row of rank icons, a horizontal meet list, a film section of up to two items and an
 * activity title. update fills most sections from a DiscoverConfigModule and hides any section
 * whose data is missing, while setMeetVideos fills the meet list separately. Banner clicks, search
 * taps and meet-adapter actions are forwarded to the optional DiscoverHeaderListener. The banners
 * list and currentPosition are shared between the banner callbacks and getShowModuleId, which
 * reports banner exposure and returns the other sections currently on screen.
 */
package com.cyvenor.noah.module_main.ui.discover;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.comp_play_list.ui.entrance.NoahBannerImageLoader;
import com.cyvenor.noah.datalib.discover.DiscoverBannerInfo;
import com.cyvenor.noah.datalib.discover.DiscoverConfigModule;
import com.cyvenor.noah.datalib.discover.DiscoverFilmInfo;
import com.cyvenor.noah.datalib.discover.DiscoverIconInfo;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.adapter.discover.DiscoverMeetAdapter;
import com.cyvenor.noah.module_main.util.StatsUtil;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.opensource.banner.Banner;
import com.cyvenor.noah.viewlib.opensource.banner.BannerTransformers;
import com.cyvenor.noah.viewlib.opensource.banner.listener.OnBannerListener;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面头部 View
 */
public class DiscoverHeaderView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener, DiscoverMeetAdapter.MeetListener, OnBannerListener {

    private LinearLayout searchLayout;
    private TextView searchEdit;
    private Banner banner;
    private ViewGroup rankContainer;
    private ViewGroup meetContainer;
    private TextView meetTitle;
    private NestRecyclerView meetList;
    private ViewGroup filmContainer;
    private TextView filmModuleTitle;
    private DiscoverFilmView filmView1;
    private DiscoverFilmView filmView2;
    private TextView activityTitle;

    /**
     * Kept in the same order as the images handed to the banner, so a banner position indexes
     * directly into it; replaced only when a non-null list arrives.
     */
    private List<DiscoverBannerInfo> banners;
    /**
     * Last page selected in the banner, used by getShowModuleId to re-report the banner that is
     * currently showing.
     */
    private int currentPosition;

    private DiscoverHeaderListener headerListener;

    public DiscoverHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public DiscoverHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @WithTryCatchRuntime

    private void initView(Context context) {
        // Inflation must come before the bind steps because each one looks up its views in the
        // inflated tree.
        LayoutInflater.from(context).inflate(R.layout.layout_noah_discover_header, this);
        bindSearchViews();
        initBanner();
        bindRankContainer();
        bindMeetViews();
        bindFilmViews();
        bindActivityViews();
    }

    private void bindSearchViews() {
        searchLayout = findViewById(R.id.search_top_layout);
        searchEdit = findViewById(R.id.search_edit);
        searchLayout.setOnClickListener(this);
    }

    private void initBanner() {
        banner = findViewById(R.id.banner_discover);
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new NoahBannerImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(BannerTransformers.DEFAULT);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置是否自动轮播
        banner.setAutoPlay(true);
        //设置指示器位置
        banner.setIndicatorGravity(7);
        //设置点击监听
        banner.setOnBannerListener(this);
        // This view is both the click and the page-change listener, so onBannerClick and
        // onPageSelected receive positions that match the banners list.
        banner.setOnPageChangeListener(this);
    }

    private void bindRankContainer() {
        rankContainer = findViewById(R.id.ll_discover_rank_container);
    }

    private void bindMeetViews() {
        meetContainer = findViewById(R.id.ll_discover_meet);
        meetTitle = findViewById(R.id.tv_discover_meet);
        meetList = findViewById(R.id.rv_discover_meet);
        meetList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void bindFilmViews() {
        filmContainer = findViewById(R.id.ll_discover_film);
        filmModuleTitle = findViewById(R.id.tv_discover_film_module);
        filmView1 = findViewById(R.id.view_discover_film_01);
        filmView2 = findViewById(R.id.view_discover_film_02);
    }

    private void bindActivityViews() {
        activityTitle = findViewById(R.id.tv_discover_activity_module);
    }

    @WithTryCatchRuntime

    public void update(DiscoverConfigModule discoverConfigModule) {
        // A null config hides the whole header, which also makes getShowModuleId return null.
        if (discoverConfigModule == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        updateBannerModule(discoverConfigModule.getBanners());

        // icon 模块
        bindIcons(discoverConfigModule);

        // Only the meet title comes from the config; the meet videos arrive through setMeetVideos.
        updateMeetTitle(discoverConfigModule.getUpRecTitle());

        // 微剧
        bindFilmSection(discoverConfigModule);

        setActivityTitle(discoverConfigModule.getActivityTitle());
    }

    @WithTryCatchRuntime

    private void updateBannerModule(List<DiscoverBannerInfo> bannerList) {
        List<String> images = new ArrayList<>();
        // A null list leaves the previous banners field untouched while the banner view is hidden.
        if (bannerList != null) {
            banners = bannerList;
            for (DiscoverBannerInfo bannerInfo : banners) {
                images.add(bannerInfo.getImg());
            }
        }

        if (images.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setImages(images);
            banner.start();
        } else {
            banner.setVisibility(GONE);
        }
    }

    // icon 模块
    private void bindIcons(DiscoverConfigModule discoverConfigModule) {
        List<DiscoverIconInfo> iconConfigs = discoverConfigModule.getIconConfigs();
        // Fewer than three icons hides the row; otherwise at most four are shown. Six configs give
        // four icons, and three give three.
        if (iconConfigs != null && iconConfigs.size() >= 3) {
            // Clearing first stops repeated update calls from stacking new icons after the
            // previous ones.
            rankContainer.removeAllViews();
            int RANK_COUNT = 4;
            int count = Math.min(RANK_COUNT, iconConfigs.size());
            for (int i = 0; i < count; i++) {
                addRankIcon(iconConfigs, i);
            }
            rankContainer.setVisibility(VISIBLE);
        } else {
            // 少于3个不显示
            rankContainer.setVisibility(GONE);
        }
    }

    private void addRankIcon(List<DiscoverIconInfo> iconConfigs, int i) {
        DiscoverRankView rankView1 = new DiscoverRankView(getContext());
        // Zero width with weight 1 lets the icons share the container's space equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        rankView1.setLayoutParams(layoutParams);
        rankView1.bind(iconConfigs.get(i));
        rankContainer.addView(rankView1);
    }

    @WithTryCatchRuntime

    private void updateMeetTitle(String title) {
        meetTitle.setText(title);
    }

    public void setMeetVideos(List<VideoInfo> videos) {
        // A null or empty list hides the whole meet section.
        if (videos == null || videos.size() <= 0) {
            meetContainer.setVisibility(GONE);
            return;
        }
        meetContainer.setVisibility(VISIBLE);
        // A fresh adapter is created on each call with this view as its listener, so onMeetAction
        // reaches the header listener.
        DiscoverMeetAdapter meetAdapter = new DiscoverMeetAdapter();
        meetAdapter.setListener(this);
        meetList.setAdapter(meetAdapter);
        meetAdapter.setData(videos);
    }

    private void bindFilmSection(DiscoverConfigModule discoverConfigModule) {
        // The section needs both the show flag and a non-empty list. Only the first two items are
        // used, and the second slot is hidden when there is just one.
        boolean isFilmShow = discoverConfigModule.isMicroSeriesShow();
        if (!isFilmShow) {
            filmContainer.setVisibility(GONE);
            return;
        }
        List<DiscoverFilmInfo> dramaList = discoverConfigModule.getMicroSeriesList();
        if (isFilmShow && dramaList != null && dramaList.size() > 0) {
            filmContainer.setVisibility(VISIBLE);
            filmModuleTitle.setText(discoverConfigModule.getMicroSeriesTitle());
            if (dramaList.size() == 1) {
                filmView1.bindInfo(dramaList.get(0));
                filmView1.setVisibility(VISIBLE);
                filmView2.setVisibility(GONE);
            } else if (dramaList.size() > 1) {
                filmView1.bindInfo(dramaList.get(0));
                filmView1.setVisibility(VISIBLE);
                filmView2.bindInfo(dramaList.get(1));
                filmView2.setVisibility(VISIBLE);
            }
        } else {
            filmContainer.setVisibility(GONE);
        }
    }

    private void setActivityTitle(String activityTitle) {
        this.activityTitle.setText(activityTitle);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored before reporting so a later getShowModuleId call can re-report the same page.
        currentPosition = position;
        checkReportBannerShow(position);
    }

    @WithTryCatchRuntime

    private void checkReportBannerShow(int position) {
        // The bounds check skips positions outside the current banners list; exposure is reported
        // only while the banner itself is on screen.
        if (banners != null && position < banners.size()) {
            DiscoverBannerInfo bannerInfo = banners.get(position);
            if (bannerInfo != null) {
                if (isVisibleOnScreen(banner)) {
                    StatsUtil.reportModuleShow("banner", String.valueOf(bannerInfo.getId()));
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @WithTryCatchRuntime
    @Override
    public void onBannerClick(int bannerPosition) {
        // A click is forwarded only when the item has a non-empty destination, passing its title
        // and destination.
        if (banners != null && bannerPosition < banners.size()) {
            DiscoverBannerInfo bannerInfo = banners.get(bannerPosition);
            if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.getDest())) {
                if (headerListener != null) {
                    headerListener.onClickBanner(bannerInfo.getTitle(), bannerInfo.getDest());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search layout registers this listener; the search text view's hint and the view
        // itself, as anchor, go to the listener.
        if (v == searchLayout) {
            if (headerListener != null) {
                headerListener.onClickSearch(CommonUtils.asString(searchEdit.getHint()), searchEdit);
            }
        }
    }

    @Override
    public void onMeetAction() {
        if (headerListener != null) {
            headerListener.onHeaderReady();
        }
    }

    public void setAutoPlayEnabled(boolean enable) {
        // Auto play starts only when enabled and the banner is at least partly on screen. Any
        // other combination stops it, so enabling while the banner is scrolled off still stops it.
        if (enable && isBannerShowing()) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        if (banner != null) {
            //自动开始轮播
            banner.startAutoPlay();
        }
    }

    public void stopAutoPlay() {
        if (banner != null) {
            //终止轮播
            banner.stopAutoPlay();
        }
    }

    public void setOnDiscoverHeaderListener(DiscoverHeaderListener listener) {
        this.headerListener = listener;
    }

    public boolean isBannerShowing() {
        return isVisibleOnScreen(banner);
    }

    @WithTryCatchRuntime

    public String getShowModuleId() {
        // A hidden header returns null, while a visible header with no listed section on screen
        // returns an empty string.
        if (getVisibility() != VISIBLE) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (isVisibleOnScreen(searchLayout)) {
            appendSection(stringBuilder, "search");
        }
        // The banner is not added to the result; its exposure is reported directly for the current
        // page instead.
        if (isVisibleOnScreen(banner)) {
            checkReportBannerShow(currentPosition);
        }
        if (isVisibleOnScreen(rankContainer)) {
            appendSection(stringBuilder, "icons");
        }
        if (isVisibleOnScreen(meetContainer)) {
            appendSection(stringBuilder, "meet");
        }
        if (isVisibleOnScreen(filmContainer)) {
            appendSection(stringBuilder, "weiju");
        }

        // Sections appear in fixed order, and the activity title is never included. With only the
        // search bar and meet list on screen the result is search,meet.
        return stringBuilder.toString();
    }

    private boolean isVisibleOnScreen(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        // getLocalVisibleRect returns false when the view is fully clipped. Otherwise the rect
        // holds the visible part in the view's own coordinates, which the non-negative top and
        // bottom check accepts.
        if (view.getLocalVisibleRect(rect)) {
            if (rect.top >= 0 && rect.bottom >= 0) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    private void appendSection(StringBuilder stringBuilder, String section) {
        // A comma is written only before the second and later entries, so the result has no
        // leading or trailing separator.
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.append(section);
        } else {
            stringBuilder.append(",").append(section);
        }
    }

    /**
     * The header calls onClickSearch, onClickBanner and onHeaderReady; this class never calls
     * onHeaderDetached.
     */
    public interface DiscoverHeaderListener {
        void onClickSearch(String hint, View anchorView);

        void onClickBanner(String title, String dest);

        void onHeaderReady();

        void onHeaderDetached();
    }

}
