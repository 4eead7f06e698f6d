package com.cyvenor.noah.pro_framework.medium.data;

import android.text.TextUtils;

import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.person.FollowMsg;
import com.cyvenor.noah.pro_framework.medium.url.PlayUrlHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Readies the videos that a list page receives (play URLs completed) and keeps them current with
 * the bus: a follow change (1041) updates the owner of every video of the page.
 */
public class VideoDataHelper {
    private final WeakReference<Object> page;
    private final List<VideoInfo> videos = new ArrayList<>();
    private ProductionModule productionModule;

    public VideoDataHelper(Object page) {
        this.page = new WeakReference<>(page);
    }

    public static void handleVideos(List<VideoInfo> videos) {
        if (videos == null) {
            return;
        }
        for (VideoInfo video : videos) {
            if (video != null) {
                video.setUrl(PlayUrlHelper.processUrl(video.getUrl()));
            }
        }
    }

    public void setProductionModule(ProductionModule productionModule) {
        this.productionModule = productionModule;
    }

    public VideoInfo updateVideo(VideoInfo video) {
        if (video != null) {
            video.setUrl(PlayUrlHelper.processUrl(video.getUrl()));
            videos.add(video);
        }
        return video;
    }

    public void handleMessage(int type, Object data) {
        if (page.get() == null) {
            return;
        }
        if (type == 1041 && data instanceof FollowMsg) {
            FollowMsg follow = (FollowMsg) data;
            for (VideoInfo video : videos) {
                if (video.getOwner() != null && TextUtils.equals(video.getOwner().getUuid(), follow.getUid())) {
                    video.getOwner().setFollowed(follow.isFollowed());
                }
            }
        }
    }
}
