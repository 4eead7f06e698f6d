/*
 * Models an article detail response: data holds a user, share info, a header image, a long
 * articleId, a title, praise and follow values, autoPlay and state ints, a date string and an
 * ordered content list. Content is one flat class with field groups for text, image and video
 * beside an int type, so an entry may leave the groups it does not use null or zero. Every class
 * here declares Serializable.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.net.entity.CommentEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目文章详情
 */

public class ChannelColumnPlayListEntity extends JsonEntity implements JsonInterface, Serializable {

    public Data data;

    public static class Data implements JsonInterface, Serializable {
        public User user;

        public ShareInfo shareInfo;

        public String image;

        public long articleId;

        public String title;

        public String praiseNum;

        public int isFollow;

        public int autoPlay;

        public int state;

        public String date;

        public List<Content> content;

        public static class ShareInfo implements JsonInterface, Serializable {
            public String title;
            public String desc;
            public String img;
            public String url;
        }

        public static class Content implements JsonInterface, Serializable {
            public int type;

            //for text
            public String color;
            public String text;

            //for image
            public String image;
            /**
             * Image sizes are kept as Strings, so layout code has to parse width and height before
             * using them as numbers.
             */
            public String width;
            public String height;
            public String small;
            public String big;
            public String thick;
            public int imgType;

            //for video
            public String videoId;
            public String fullVideoId;
            public String title;// video title
            public String videoTitle;// video source title
            public String commentNum;
            public ShareInfo shareInfo;
            /**
             * comment reuses CommentEntity.Data.Comment, the same type that CommentInfoEntity and
             * PlayerSendCommentEntity use for their data.
             */
            public CommentEntity.Data.Comment comment;
            public User user;
            public int isFollow;
        }

        public static class User implements JsonInterface, Serializable {
            public String photo;
            public String nickName;
            public String uuid;
            public int accountType;
            public int level;
            public String sign;
            public String bgImg;
        }


    }

}
