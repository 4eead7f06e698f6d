package com.cyvenor.noah.datalib;

import com.cyvenor.noah.datalib.contest.OverView;
import com.cyvenor.noah.datalib.media.VideoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A page of videos: the videos, whether more follow, how many are left to load, and the overview of the page.
 */
public class ProductionModule implements Serializable {
    private List<VideoInfo> videos;
    private boolean more;
    private int refreshNum;
    private OverView overview;

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public int getRefreshNum() {
        return refreshNum;
    }

    public OverView getOverview() {
        return overview;
    }

}
