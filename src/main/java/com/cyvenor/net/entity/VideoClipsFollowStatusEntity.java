/*
 * Models a follow-status lookup for several artists: data holds artistList, one FollowStatus per
 * artist pairing its id with whether the current user follows it.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VideoClipsFollowStatusEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -8531859298202638622L;

    public DataEntity data;

    public static class DataEntity implements JsonInterface {
        private static final long serialVersionUID = 6230265068913084736L;

        public List<FollowStatus> artistList;

        public static class FollowStatus implements JsonInterface {
            private static final long serialVersionUID = 6336435451834771976L;

            public String artistId;
            /**
             * A String, not a number, so test it with "1".equals(...) rather than parsing.
             */
            public String isFollowed; // 1 已关注, 0 未关注
        }
    }
}
