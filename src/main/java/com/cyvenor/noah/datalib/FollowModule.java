package com.cyvenor.noah.datalib;

import com.cyvenor.noah.datalib.media.VideoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the followed users' videos: the videos, whether more follow, and the url of their comments.
 */
public class FollowModule implements Serializable {
    private List<VideoInfo> videos;
    private boolean more;
    private String commentUrl;

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public boolean isMore() {
        return more;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

}
