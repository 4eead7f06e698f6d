/*
 * Carries one account's follower count and the current user's follow flag, both inside data.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class VideoClipsFollowStatusFansEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = 1418534053850077648L;

    public DataBean data;

    public static class DataBean implements JsonInterface {
        /** serialVersionUID **/
        private static final long serialVersionUID = -708594298041470998L;
        public int fansCount;
        /**
         * Stored as text, as in the multi-artist status entity; compare it as a string.
         */
        public String isFollowed; // 0 未关注；1 已关注
    }
}
