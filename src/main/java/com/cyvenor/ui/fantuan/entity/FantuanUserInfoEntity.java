/*
 * Carries one user's profile response: the inherited JsonEntity part plus a data payload with
 * display fields, follower and group counts, account type and follow state.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class FantuanUserInfoEntity extends JsonEntity {
    private static final long serialVersionUID = 6982964338664403225L;

    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 760034944158043872L;

        /**
         * The counts fansNum, fantuanNum and followNum are Strings, so they are shown as received
         * and must be parsed before any arithmetic.
         */
        public String nickName;
        public String photo;
        public String uuid;
        public String introduction;
        public String profession;
        /**
         * 粉丝数
         */
        public String fansNum;
        /**
         * 粉团数
         */
        public String fantuanNum;
        public int accountType;
        /**
         * 关注数
         */
        public String followNum;
        /**
         * 是否已关注
         */
        public int isFollowed;
    }
}
