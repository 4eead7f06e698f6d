/*
 * Serializable configuration for the discover screen: banner list, micro series list with its
 * title, subtitle and show flag, a hot up title, an activity title and icon configs. Each field
 * has a plain getter and setter, and each getter returns the stored reference itself, so a caller
 * that changes a returned list changes this object's data.
 */
package com.cyvenor.noah.datalib.discover;

import java.io.Serializable;
import java.util.List;

public class DiscoverConfigModule implements Serializable {

    /**
     * Null until set; nothing here swaps a missing list for an empty one, so callers check for
     * null before iterating.
     */
    private List<DiscoverBannerInfo> banners;// Array[DiscoverBannerInfo]     Banner
    private List<DiscoverFilmInfo> microSeriesList;//:Array[DiscoverFilmInfo]     微短剧推荐位
    private String upRecTitle;// "热门UP主",  hot up 标题
    private String microSeriesTitle;// 微短剧标题
    private String microSeriesSubTitle;// "微短剧自带防暴力挡心碎光环", 微短剧子标题
    /**
     * A primitive, so it reads false until set and is never null, unlike the titles and lists
     * around it.
     */
    private boolean microSeriesShow;// true  微短剧是否显示
    private String activityTitle;// "活动专区"
    private List<DiscoverIconInfo> iconConfigs;// // 动态配置

    public List<DiscoverBannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<DiscoverBannerInfo> banners) {
        this.banners = banners;
    }

    public List<DiscoverFilmInfo> getMicroSeriesList() {
        return microSeriesList;
    }

    public void setMicroSeriesList(List<DiscoverFilmInfo> microSeriesList) {
        this.microSeriesList = microSeriesList;
    }

    public String getUpRecTitle() {
        return upRecTitle;
    }

    public void setUpRecTitle(String upRecTitle) {
        this.upRecTitle = upRecTitle;
    }

    public String getMicroSeriesTitle() {
        return microSeriesTitle;
    }

    public void setMicroSeriesTitle(String microSeriesTitle) {
        this.microSeriesTitle = microSeriesTitle;
    }

    public String getMicroSeriesSubTitle() {
        return microSeriesSubTitle;
    }

    public void setMicroSeriesSubTitle(String microSeriesSubTitle) {
        this.microSeriesSubTitle = microSeriesSubTitle;
    }

    public boolean isMicroSeriesShow() {
        return microSeriesShow;
    }

    public void setMicroSeriesShow(boolean microSeriesShow) {
        this.microSeriesShow = microSeriesShow;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    // 动态配置
    public List<DiscoverIconInfo> getIconConfigs() {
        return iconConfigs;
    }

    public void setIconConfigs(List<DiscoverIconInfo> iconConfigs) {
        this.iconConfigs = iconConfigs;
    }

}
