/*
 * data holds a user profile (signature, photo, nickname, level, uuid, account type, background
 * image), an int follow flag and share info.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 栏目详情页,用户信息
 */

public class ColumnUserInfoEntity extends JsonEntity {

    public DataBean data;

    public static class DataBean implements JsonInterface {

        public UserBean user;
        public int isFollow;
        public ShareInfoBean shareInfo;

        public static class UserBean implements JsonInterface {

            public String sign;
            public String photo;
            public String nickName;
            public int level;
            public String uuid;
            public int accountType;
            public String bgImg;
        }

        /**
         * ShareInfoBean has the same four fields as the share classes in the other entities but is
         * a separate type, so moving values between them means copying each field.
         */
        public static class ShareInfoBean implements JsonInterface {

            public String title;
            public String desc;
            public String img;
            public String url;
        }
    }
}
