/*
 * Model of a paged comment list response: Data carries the total count, a cursor, page and page
 * size, and the comments of that page. Each Comment holds its author, optional images, voice,
 * video and share info, a reply list, and a label list from which isTop and isHot read the top and
 * hot marks. Image falls back between its big and small urls, so either getter yields a url when
 * one of them is set.
 */
package com.rallerel.imgo.net.entity;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class CommentEntity extends JsonEntity {

    public Data data;

    public static class Data implements JsonInterface {
        private static final long serialVersionUID = 4733419390394655757L;

        public int commentCount;

        public long cursor;

        public List<Comment> list;

        public int page;

        public int pageSize;

        public static class Comment implements JsonInterface, Serializable {
            /**
             * A fixed serialVersionUID keeps serialized Comment objects readable across builds as
             * long as the fields stay compatible.
             */
            private static final long serialVersionUID = -8256878889509585272L;
            /**
             * 评论ID
             */
            public long commentId;
            /**
             * 用户信息
             */
            public User user;

            /**
             * 图片列表
             */
            public List<Image> images;

            /**
             * 回复列表
             */
            public List<Reply> replyList;

            /**
             * 评论内容
             */
            public String content;
            /**
             * 时间日期
             */
            public String date;
            /**
             * 点赞数
             */
            public String praiseNum;
            /**
             * 是否点赞状态
             */
            public boolean isPraise;
            /**
             * 评论回复总数 str
             */
            public String commentNum;

            public String toast;

            public User toUser;

            public Voice voice;

            public Video video;

            public ShareInfo shareInfo;

            /**
             * 楼层标注
             */
            public int floor;

            /**
             * 发评论客户端
             */
            public String from;

            /**
             * 评论类型
             */
            public int type;

            public int state;
            /**
             * 评论来源
             */
            public String title;
            /**
             * 阅读数
             */
            public String readNum;
            /**
             * 回复分页游标
             */
            public String replyCursor = "";
            /**
             * 顺序
             */
            public int index;

            /**
             * 评论置顶等的标志，数字表示 1:置顶确认 2:热门确认
             */
            public List<Integer> label;

            /**
             * Defaults to 0, the same value as VoicePlayStatus.IDLE.
             */
            public int mVoiceTempPlayStatus;//当前评论中的语音状态

            /**
             * True when any label entry is 1, false for a null or empty list; entries are unboxed,
             * so a null entry throws NullPointerException. Example: label [2, 1] makes both isTop
             * and isHot true.
             */
            public boolean isTop() {
                if (label == null || label.isEmpty()) {
                    return false;
                }
                for (Integer i : label) {
                    if (i == 1) {
                        return true;
                    }
                }
                return false;
            }

            /**
             * Same scan as isTop but for 2; [1] gives false, and [2] gives true.
             */
            public boolean isHot() {
                if (label == null || label.isEmpty()) {
                    return false;
                }
                for (Integer i : label) {
                    if (i == 2) {
                        return true;
                    }
                }
                return false;
            }

            /**
             * Plain int constants rather than an enum; UNKNOWN is -1, so it differs from the int
             * default 0.
             */
            public static class VoicePlayStatus {
                public static final int UNKNOWN = -1;
                public static final int IDLE = 0;
                public static final int ACTIVE = 1;
            }

            //语音实体类
            public static class Voice implements JsonInterface, Serializable {
                public String bucket;// bucket
                public String key;// 唯一key
                public int time;// 语音时长
                public String url;// 播放地址
            }

            //视频评论实体
            public static class Video implements JsonInterface, Serializable {
                public String videoId;
                public String size;
                public int state;//视频状态
                public String coverUrl;
                public int duration;
            }

            public static class Image implements JsonInterface, Serializable {
                public String big;
                public String small;
                public int type;

                /**
                 * Falls back to small when big is null or empty, e.g. big "" and small "s.jpg"
                 * returns "s.jpg"; with both empty it returns small as is.
                 */
                public String getBig() {
                    return !TextUtils.isEmpty(big) ? big : small;
                }

                /**
                 * Mirror of getBig: small first, big as the fallback.
                 */
                public String getSmall() {
                    return !TextUtils.isEmpty(small) ? small : big;
                }
            }

            /**
             * A reply carries its own commentId plus author and target user, but no images or
             * nested replies.
             */
            public static class Reply implements JsonInterface, Serializable {
                public User user;

                public User toUser;

                public String content;

                public String praiseNum;

                public long commentId;
            }

            /**
             * Shared by comment authors, reply authors and the toUser fields.
             */
            public static class User implements JsonInterface, Serializable {
                public String nickName;

                public String photo;

                public String uuid;

                public int level;

                public int accountType;
            }

            public static class ShareInfo implements JsonInterface, Serializable {
                public String desc;
                public String img;
                public String title;
                public String url;
            }
        }
    }
}
