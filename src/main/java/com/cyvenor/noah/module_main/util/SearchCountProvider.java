package com.cyvenor.noah.module_main.util;

import com.cyvenor.noah.datalib.ActivityModule;
import com.cyvenor.noah.datalib.media.Music;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.SearchDataResponse;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.module_main.constant.Constants;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * One search screen's results: it sends the search of each result tab (0 all, 1 users, 2 topics,
 * 3 musics, 4 videos), keeps what came back page by page, counts the pages each tab loaded, and
 * tells the tab through the bus (3043 + type) that its list changed, with {@link Constants#REFRESH}
 * or {@link Constants#LOAD_MORE}.
 */
public class SearchCountProvider {
    private static final int TYPES = 5;
    private static final int PAGE_SIZE = 10;

    private final int[] pages = new int[TYPES];
    private final List<UpperInfo> allUsers = new ArrayList<>();
    private final List<ActivityModule> allTopics = new ArrayList<>();
    private final List<Music> allMusics = new ArrayList<>();
    private final List<VideoInfo> allVideos = new ArrayList<>();
    private final List<UpperInfo> users = new ArrayList<>();
    private final List<ActivityModule> topics = new ArrayList<>();
    private final List<Music> musics = new ArrayList<>();
    private final List<VideoInfo> videos = new ArrayList<>();

    /** Searches keyword in the tab of this type: its first page on reset, else its next page. */
    public void search(String keyword, final int type, final boolean reset) {
        if (type < 0 || type >= TYPES) {
            return;
        }
        final int page = reset ? 1 : pages[type] + 1;
        NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                .addParam("q", keyword).addParam("type", type)
                .addParam("pageNum", page).addParam("pageSize", PAGE_SIZE).build();
        NoahApiManager.getInstance().search(request, new NetworkCallback<BaseNetWorkModule<SearchDataResponse>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<SearchDataResponse> response) {
                onResult(type, page, reset, response == null ? null : response.getData());
            }

            @Override
            public void onFailure(Throwable throwable) {
                notifyTab(type, reset);
            }
        });
    }

    void onResult(int type, int page, boolean reset, SearchDataResponse data) {
        pages[type] = page;
        if (type == 0) {
            put(allUsers, data == null ? null : data.getUsers(), reset);
            put(allTopics, data == null ? null : data.getActivities(), reset);
            put(allMusics, data == null ? null : data.getMusics(), reset);
            put(allVideos, data == null ? null : data.getVideos(), reset);
        } else if (type == 1) {
            put(users, data == null ? null : data.getUsers(), reset);
        } else if (type == 2) {
            put(topics, data == null ? null : data.getActivities(), reset);
        } else if (type == 3) {
            put(musics, data == null ? null : data.getMusics(), reset);
        } else {
            put(videos, data == null ? null : data.getVideos(), reset);
        }
        notifyTab(type, reset);
    }

    private static <T> void put(List<T> list, SearchDataResponse.ListData<T> data, boolean reset) {
        if (reset) {
            list.clear();
        }
        if (data != null && data.getList() != null) {
            list.addAll(data.getList());
        }
    }

    private void notifyTab(int type, boolean reset) {
        EventBus.getInstance().post(MessageBuilder.build(3043 + type, reset ? Constants.REFRESH : Constants.LOAD_MORE));
    }

    // the pages each tab loaded

    public int getAllCount() {
        return pages[0];
    }

    public int getUserCount() {
        return pages[1];
    }

    public int getTopicCount() {
        return pages[2];
    }

    public int getMusicCount() {
        return pages[3];
    }

    public int getVideoCount() {
        return pages[4];
    }

    // the results

    public List<UpperInfo> getAllUsers() {
        return allUsers;
    }

    public List<ActivityModule> getAllTopics() {
        return allTopics;
    }

    public List<Music> getAllMusics() {
        return allMusics;
    }

    public List<VideoInfo> getAllVideos() {
        return allVideos;
    }

    public List<UpperInfo> getUsers() {
        return users;
    }

    public List<ActivityModule> getTopics() {
        return topics;
    }

    public List<Music> getMusics() {
        return musics;
    }

    public List<VideoInfo> getVideos() {
        return videos;
    }
}
