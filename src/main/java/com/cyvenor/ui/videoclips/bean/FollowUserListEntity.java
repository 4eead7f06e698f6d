/*
 * Models a paged user list: data holds the page number, a more flag and the UserEntity rows, and
 * FromAvatar holds four avatar strings. UserEntity is also reused by FollowUserInfoEntity for a
 * single profile, so changes to it affect both.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FollowUserListEntity extends JsonEntity {

    private static final long serialVersionUID = -5925549968281079705L;

    public Databean data;


    public static class Databean implements JsonInterface {
        private static final long serialVersionUID = -6315913406285858866L;

        /**
         * more is false and pageNum 0 until set; list may be null as well as empty.
         */
        public boolean more;
        public int pageNum;
        public List<UserEntity> list;
    }

    public static class UserEntity implements JsonInterface {
        private static final long serialVersionUID = 1564039914377821988L;

        public String uuid;
        public String nickname;
        public String avatar;
        public int fansCount;
        public int likeCount;
        public int followCount;
        public String followCountStr;
        public String likeCountStr;
        public String fansCountStr;
        public boolean followed;
        public int videoCount;
        public String age;
        public String city;
        public int sex;
        public String shortId;
        public String province;
        public String zodiac;
        /**
         * birthday and birthdayDesc are separate strings; neither is derived from the other.
         */
        public String birthday;
        public String birthdayDesc;
        public String introduction;
        public int accountType;
    }


    public static class FromAvatar implements JsonInterface {
        /**
         * m :
         * l :
         * s :
         * xl :
         */
        private static final long serialVersionUID = 2674989008300362436L;

        public String m;
        public String l;
        public String s;
        public String xl;
    }
}
