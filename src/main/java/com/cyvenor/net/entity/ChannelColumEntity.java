/*
 * Holds a parsed channel column response: data lists modules, each with a type, an int moduleId, a
 * name, zlparam and dataModuleId strings, and a zlData list of items. Each item carries display
 * text, image URLs, a showType, jump settings, a background colour, share info, a user and follow
 * and praise values. Every class in the tree declares both JsonInterface and Serializable.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class ChannelColumEntity extends JsonEntity implements JsonInterface, Serializable {


    public List<Data> data;

    public static class Data implements JsonInterface, Serializable {
        public String moduleType;
        /**
         * moduleId is an int while dataModuleId is a String; nothing here converts one into the
         * other.
         */
        public int moduleId;
        public String moduleName;
        public String zlparam;
        public String dataModuleId;

        public List<ModuleData> zlData;

        public static class ModuleData implements JsonInterface, Serializable {
            public String videoId;
            public String pageUrl;
            public String name;
            public String subName;
            public String updateInfo;
            public String imgHUrl;
            public String score;
            public String imgHVUrl;
            public String leftBottom;
            public int showType;
            public String bgColor;
            /**
             * jumpKind and showType are bare int codes, and no constants for their values are
             * defined in this class.
             */
            public int jumpKind;
            public String jumpId;

            public ShareInfo shareInfo;
            public User user;
            /**
             * isFollow is an int flag rather than a boolean, and praiseNum is a String, so
             * arithmetic on it needs parsing first.
             */
            public int isFollow;
            public String praiseNum;

            public static class ShareInfo implements JsonInterface, Serializable {
                public String title;
                public String desc;
                public String img;
                public String url;
            }

            public static class User implements JsonInterface, Serializable {
                public String photo;
                public String nickName;
                public String uuid;
                public int accountType;
                public int level;
            }
        }
    }


}
