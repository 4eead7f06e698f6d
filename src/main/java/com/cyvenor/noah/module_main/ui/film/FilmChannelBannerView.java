/*
 * A channel-page header that hosts a FilmBanner carousel and wires itself in as its click,
 * page-change and per-item listener. setBannerData feeds the carousel; play, pause and release are
 * forwarded to it once data exists. Item pages turn auto play off while a preview runs and back on
 * when they show a poster. When a video finishes, the carousel moves on to the next page, but only
 * when more than one banner exists. A click reports the item, then opens its related video by vid,
 * or else its destination URL.
 */
package com.cyvenor.noah.module_main.ui.film;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.utils.TextUtils;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.film.FilmTemplateModule.DataBean;
import com.cyvenor.noah.module_main.util.ReportUtil2;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.opensource.banner.listener.BannerClickListener;
import com.cyvenor.noah.viewlib.opensource.banner.BannerConfig;

import java.util.List;

/**
 * 频道页面头部banner
 */
public class FilmChannelBannerView extends FrameLayout implements ViewPager.OnPageChangeListener, FilmBannerItemView.OnFilmBannerListener, BannerClickListener {

    private static final String TAG = "FilmChannelHeaderView";
    private FilmBanner banner;
    private int channelId;
    private List<DataBean> banners;

    public FilmChannelBannerView(@NonNull Context context) {
        this(context, null);
    }

    public FilmChannelBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(ResourceIds.layout.layout_film_chnnel_header, this);
        initBanner(header);
    }

    /**
     * Auto play starts off and is switched on later by item pages through setAutoPlayEnabled.
     * Pages change every 5000 ms once it is on.
     */
    private void initBanner(View rootView){
        banner = (FilmBanner) rootView.findViewById(ResourceIds.id.banner_film_channel);
        banner.setIndicatorStyle(1);
        banner.setPageTransformerClass(BannerConfig.PAGE_TRANSFORMER);
        banner.setDelayTime(5000);
        banner.setAutoPlay(false);
        banner.setIndicatorGravity(7);
        banner.setOnBannerClickListener(this);
        banner.setOnPageChangeListener(this);
        banner.setOnFilmBannerListener(this);
    }


    @Override
    public void onBannerClick(int position) {
        if (banners != null){
            if (position < banners.size()){
                DataBean item = banners.get(position);
                ReportUtil2.reportClick(channelId, item.getRdata());
                DataBean.RelVideoBean bean = item.getRelVideo();
                if (bean != null){
                    MediumApi.openVideo(bean.getVid(), "", "");
                }else if (!TextUtils.isEmpty(item.getDest())){
                    PlayListManager.getInstance().openUrl((Activity) getContext(), CommonUtils.parseDest(item.getDest()));
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //--------public method-----//

    public void setBannerData(int channelId, List<DataBean> datas){
        // Null or empty data is ignored, so the existing banners and channel stay in place.
        if (datas == null || datas.size() == 0){
            return;
        }

        this.channelId = channelId;
        banners = datas;
        banner.setDatas(datas);
        // build runs after setDatas so the carousel is created from the new list.
        banner.build();
    }

    public void play(){
        if (isEmpty()){
            return;
        }

        banner.play();
    }

    public void pause(boolean stop){
        if (isEmpty()){
            return;
        }

        banner.pause(stop);
    }

    public boolean isEmpty() {
        return banners == null || banners.size() == 0;
    }

    /**
     * banner 数量是否大于1
     */
    public boolean hasMultipleBanners(){
        return banners != null && banners.size() > 1;
    }

    /**
     * 页面回收
     */
    public void release(){
        // Forwarded without an empty check, unlike play and pause.
        banner.release();
    }

    //---FilmBannerItemView.OnFilmBannerListener ---//
    @Override
    public void onItemClick(int position) {
        onBannerClick(position);
    }

    @Override
    public void setAutoPlayEnabled(boolean enable) {
        // With a single banner there is nothing to rotate to, so the request is dropped.
        if (hasMultipleBanners()){
            banner.setAutoPlay(enable);
            if (enable) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }

    @Override
    public void onVideoFinished() {
        if (hasMultipleBanners()){
            banner.setAutoPlay(true);
            banner.scrollToNext();
        }
    }
}
