/*
 * Gson-mapped search result with four independent sections, users, challenges, videos and music,
 * each a ListData page carrying a list and a more flag. Any section can be absent from the JSON,
 * which leaves its field null. The is...Valid checks let a caller test a section in one call,
 * without checking both the wrapper and its list for null.
 */
package com.cyvenor.noah.datalib.networkpacket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvenor.noah.datalib.ActivityModule;
import com.cyvenor.noah.datalib.media.Music;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;

import java.util.List;

public class SearchDataResponse {
    /**
     * The JSON key differs from the field name, so renaming the field is harmless but changing the
     * annotation breaks the mapping.
     */
    @SerializedName("users")
    @Expose
    private ListData<UpperInfo> mUsers;

    @SerializedName("challenges")
    @Expose
    private ListData<ActivityModule> mActivities;

    @SerializedName("videos")
    @Expose
    private ListData<VideoInfo> mVideos;

    @SerializedName("music")
    @Expose
    private ListData<Music> mMusics;

    /**
     * Null-safe: a missing users section gives false rather than throwing, and an empty list also
     * gives false.
     */
    public boolean isUsersValid() {
        return null != mUsers && mUsers.isValid();
    }

    public boolean isActivitiesValid() {
        return null != mActivities && mActivities.isValid();
    }

    public boolean isVideosValid() {
        return null != mVideos && mVideos.isValid();
    }

    public boolean isMusicValid() {
        return null != mMusics && mMusics.isValid();
    }

    public ListData<UpperInfo> getUsers() {
        return mUsers;
    }

    public void setUsers(ListData<UpperInfo> users) {
        mUsers = users;
    }

    public ListData<ActivityModule> getActivities() {
        return mActivities;
    }

    public void setActivities(ListData<ActivityModule> activities) {
        mActivities = activities;
    }

    public ListData<Music> getMusics() {
        return mMusics;
    }

    public void setMusics(ListData<Music> musics) {
        mMusics = musics;
    }

    public ListData<VideoInfo> getVideos() {
        return mVideos;
    }

    public void setVideos(ListData<VideoInfo> videos) {
        mVideos = videos;
    }

    /**
     * Generic page of results: list holds the items of this page and more carries the JSON flag of
     * the same name, read with isMore.
     */
    public static class ListData<Data> {
        @SerializedName("list")
        @Expose
        private List<Data> mList;

        @SerializedName("more")
        @Expose
        private boolean mMore;

        public boolean isMore() {
            return mMore;
        }

        public void setMore(boolean more) {
            mMore = more;
        }

        public List<Data> getList() {
            return mList;
        }

        public void setList(List<Data> list) {
            mList = list;
        }

        /**
         * False when list is null or has no items, so an empty page counts the same as a missing
         * one; for example {"list":[],"more":true} is not valid even though more is true.
         */
        public boolean isValid() {
            return null != mList && !mList.isEmpty();
        }
    }
}
