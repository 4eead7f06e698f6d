/*
 * Pairs a contest's overview with the list of its formal entry videos as one serializable
 * response.
 */
package com.cyvenor.noah.datalib.contest;

import java.io.Serializable;
import java.util.List;

public class ContestListModule implements Serializable{

    /*
    * 本届综述信息
    * */
    private ContestOverviewInfo overview;
    /*
    * 正式比赛作品
    * */
    private List<ContestVideoInfo> videos;

    /**
     * Returns null until an overview has been set.
     */
    public ContestOverviewInfo getOverview() {
        return overview;
    }

    public void setOverview(ContestOverviewInfo overview) {
        this.overview = overview;
    }

    public List<ContestVideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<ContestVideoInfo> videos) {
        this.videos = videos;
    }
}
