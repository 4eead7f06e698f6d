package com.cyvenor.noah.network.noahapi;

import com.cyvenor.noah.datalib.media.VoiceInfo;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;

/**
 * The short-video API under the name the user, contest, comment and voice views use: the same
 * requests as {@link NoahApiManager}, sent through it.
 */
public class NoahApiClient {
    private static final NoahApiClient INSTANCE = new NoahApiClient();

    private final NoahApiManager api = NoahApiManager.getInstance();

    public static NoahApiClient getInstance() {
        return INSTANCE;
    }

    public static NoahApiClient contest() {
        return INSTANCE;
    }

    public static NoahApiClient production() {
        return INSTANCE;
    }

    public static NoahApiClient getActivityApi() {
        return INSTANCE;
    }

    public static NoahApiClient getCommentClient() {
        return INSTANCE;
    }

    public static NoahApiClient getUserApi() {
        return INSTANCE;
    }

    // contests and activities

    public void getAuditionList(NetworkRequest request, NetworkCallback<?> callback) {
        api.call("contest/audition/list", request, callback);
    }

    public void getUserAuditionList(NetworkRequest request, NetworkCallback<?> callback) {
        api.call("contest/audition/user", request, callback);
    }

    public void getPersonContestList(NetworkRequest request, NetworkCallback<?> callback) {
        api.call("contest/person", request, callback);
    }

    public void getEvaluationVotes(NetworkRequest request, NetworkCallback<?> callback) {
        api.call("contest/evaluation/votes", request, callback);
    }

    public void postScore(NetworkRequest request, NetworkCallback<?> callback) {
        api.call("contest/evaluation/score", request, callback);
    }

    public void getAuditionVideos(NetworkRequest request, NetworkCallback<?> callback) {
        api.call("activity/audition/videos", request, callback);
    }

    public void getContestVideos(NetworkRequest request, NetworkCallback<?> callback) {
        api.call("activity/contest/videos", request, callback);
    }

    // users

    public void getUserInfo(String uuid, NetworkCallback<?> callback) {
        api.call("user/info", NoahApiManager.params().add("uuid", uuid).build(), callback);
    }

    public void getUpperInfo(String uuid, NetworkCallback<?> callback) {
        getUserInfo(uuid, callback);
    }

    public void getRecommendUppers(int page, NetworkCallback<?> callback) {
        api.call("user/recommend", NoahApiManager.params().add("page", page).build(), callback);
    }

    public void getProductions(NetworkRequest request, NetworkCallback<?> callback) {
        api.call("user/productions", request, callback);
    }

    public void getProductionList(NetworkRequest request, NetworkCallback<?> callback) {
        getProductions(request, callback);
    }

    public void getLikes(NetworkRequest request, NetworkCallback<?> callback) {
        api.getLikedVideos(request, callback);
    }

    public void getFollowVideos(NetworkRequest request, NetworkCallback<?> callback) {
        api.requestFollowVideos(request, callback);
    }

    // comments, voices, questions, shares

    public NoahApi.RequestHandle getComments(NetworkRequest request, NetworkCallback<?> callback) {
        return api.getCommentList(request, callback);
    }

    public NoahApi.RequestHandle getComments(String url, NetworkRequest request, NetworkCallback<?> callback) {
        return api.requestComments(url, request, callback);
    }

    public void requestVoiceList(String vid, int page, NetworkCallback<?> callback) {
        api.call("voice/list", NoahApiManager.params().add("vid", vid).add("page", page).build(), callback);
    }

    public void sendVoiceComment(VoiceInfo voiceInfo, NetworkCallback<?> callback) {
        api.call("voice/add", NoahApiManager.params().add("vid", voiceInfo.getVideoId()).add("url", voiceInfo.getVioceUrl())
                .add("duration", voiceInfo.getDuration()).build(), callback);
    }

    public void send(NetworkRequest request, NetworkCallback<?> callback) {
        api.call("faq/answer", request, callback);
    }

    public void notifyShared(String vid, String channel) {
        api.call("video/share", NoahApiManager.params().add("vid", vid).add("channel", channel).build(), null);
    }
}
