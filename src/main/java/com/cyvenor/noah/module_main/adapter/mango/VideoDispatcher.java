package com.cyvenor.noah.module_main.adapter.mango;

import android.text.TextUtils;

import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Follows up a video of the mango list that was watched for a while: once per video, the videos
 * that go with it are asked for, and the first one not in the list yet is put in right after it.
 */
class VideoDispatcher {
    private final WeakReference<MangoListAdapter> adapterRef;
    private final Set<String> handled = new HashSet<>();

    VideoDispatcher(MangoListAdapter adapter) {
        this.adapterRef = new WeakReference<>(adapter);
    }

    boolean contains(VideoInfo videoInfo) {
        return videoInfo != null && handled.contains(videoInfo.getVid());
    }

    void enqueue(final VideoInfo videoInfo) {
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVid())) {
            return;
        }
        handled.add(videoInfo.getVid());
        NetworkRequest request = new NetworkRequest.NetworkRequestBuilder().add("vid", videoInfo.getVid()).build();
        NoahApiManager.getInstance().getVideosByVid(request, new NetworkCallback<BaseNetWorkModule<ProductionModule>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<ProductionModule> result) {
                MangoListAdapter adapter = adapterRef.get();
                ProductionModule data = result == null ? null : result.getData();
                if (adapter == null || data == null || data.getVideos() == null) {
                    return;
                }
                List<VideoInfo> items = adapter.getItems();
                int position = items == null ? -1 : items.indexOf(videoInfo);
                if (position < 0) {
                    return;
                }
                for (VideoInfo candidate : data.getVideos()) {
                    if (candidate != null && !inList(items, candidate.getVid())) {
                        adapter.insertItem(position + 1, candidate);
                        return;
                    }
                }
            }
        });
    }

    private static boolean inList(List<VideoInfo> items, String vid) {
        for (VideoInfo item : items) {
            if (item != null && TextUtils.equals(item.getVid(), vid)) {
                return true;
            }
        }
        return false;
    }
}
