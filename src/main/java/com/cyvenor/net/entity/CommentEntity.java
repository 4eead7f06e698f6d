/*
 * Models a paged comment-list response for JSON mapping. Data carries the paging values (page,
 * pageSize, commentCount, cursor) and a list of Comment. Each Comment nests its author, a second
 * user, optional video, voice and images, replies, share info and integer labels. The only logic
 * is isTop and isHot, which scan the labels for codes 1 and 2, and the Image getters, which fall
 * back between the big and small URLs.
 */
package com.cyvenor.net.entity;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * The VOICE_STATUS constants use the same 0/1/2 scale as Comment.mVoiceTempSendStatus, whose
 * default of 1 equals VOICE_STATUS_SUCCESS.
 */
public class CommentEntity extends JsonEntity {
    // 发送中状态
    public static final int VOICE_STATUS_SENDING = 0;
    // 发送成功状态
    public static final int VOICE_STATUS_SUCCESS = 1;
    // 发送失败状态
    public static final int VOICE_STATUS_FAILED = 2;

    /**
     * No initialiser, so it stays null unless something assigns it; callers must check before
     * reading page or list.
     */
    public Data data;

    /**
     * <pre>
     * 评论信息
     * </pre>
     */
    public static class Data implements JsonInterface {

        /**
         * Fixed serialization version; changing it breaks compatibility with any previously
         * serialized Data.
         */
        private static final long serialVersionUID = 4733419390394655757L;

        // 页数
        public int page;

        // 每页评论数目
        public int pageSize;

        // 评论总数
        public int commentCount;

        // 游标
        public long cursor;

        // 评论列表
        public List<Comment> list;

        /**
         * Comment is Serializable, and so is each nested type it holds; a new field of a
         * non-serializable type would make Java serialization of a Comment throw
         * NotSerializableException.
         */
        public static class Comment implements JsonInterface, Serializable {
            private static final long serialVersionUID = -8256878889509585272L;

            public long commentId;

            // 评论序号
            public int index;

            // 评论内容
            public String content;

            // 评论时间
            public String date;

            // 是否赞过
            public boolean isPraise;

            // 顶赞数
            public String praiseNum;

            // 楼层
            public int floor;

            public int type;

            public String from;

            public int state;

            // 评论用户
            public User user;

            public User toUser;

            // 视频信息.
            public Video video;

            // 语音信息.
            public Voice voice;

            // 图片.
            public List<Image> images;

            // 临时语音状态
            public int mVoiceTempSendStatus = 1;
            // 临时语音播放状态
            public int mVoiceTempPlayStatus;

            /**
             * No initialiser, so it stays null rather than empty unless something assigns it.
             */
            public List<Reply> replyList;

            public String toast;

            /**
             * Starts as an empty string instead of null, so it can be read or concatenated before
             * any value is assigned.
             */
            public String replyCursor = "";

            /**
             * Reduced form of Comment: id, text, praise count kept as a String, and two users,
             * with no media, labels or nested replies.
             */
            public static class Reply implements JsonInterface, Serializable {
                public long commentId;
                public String content;

                // 顶赞数
                public String praiseNum;

                public User user;

                public User toUser;
            }

            // 评论标签
            public List<Integer> label;

            /**
             * <pre>
             * 图片详情
             * </pre>
             */
            public static class Image implements JsonInterface, Serializable {
                // 类型
                public int type;

                // 大图
                public String big;

                // 小图
                public String small;

                /**
                 * TextUtils.isEmpty treats null and "" alike, so an empty big falls through to
                 * small; when both are empty the result is small, which may itself be null or
                 * empty.
                 */
                public String getBig() {
                    return !TextUtils.isEmpty(big) ? big : small;
                }

                /**
                 * Mirror of getBig: prefers small and falls back to big under the same
                 * empty-or-null rule.
                 */
                public String getSmall() {
                    return !TextUtils.isEmpty(small) ? small : big;
                }

            }

            /**
             * <pre>
             * 用户信息
             * </pre>
             */
            public static class User implements JsonInterface, Serializable {

                // 用户uuid
                public String uuid;

                // 头像
                public String photo;

                // 用户昵称
                public String nickName;

                // 用户类型
                public int accountType;
                public int level;
            }

            /**
             * <pre>
             * 视频内容
             * </pre>
             */
            public static class Video implements JsonInterface, Serializable {
                // 封面
                public String coverUrl;

                // 视频时长
                public int duration;

                // 视频大小
                public String size;

                // 视频编号
                public String videoId;

                // 视频状态
                public int state;
            }

            /**
             * <pre>
             * 语音内容
             * </pre>
             */
            public static class Voice  implements JsonInterface, Serializable{
                // 语音地址
                public String url;

                // 语音评论时长
                public int time;

                // 上传云端认证key
                public String key;

                // 上传云端认证bucket
                public String bucket;

            }

            /**
             * <pre>
             * 评论状态
             * </pre>
             */
            public static class State {
                // 0 待审核
                public static final int PENDING = 0;

                // 1 审核通过
                public static final int PASSED = 1;

                // -1 未通过
                public static final int NOT_PASS = -1;
            }

            /**
             * <pre>
             * 是否置顶
             * </pre>
             *
             * @return true:置顶
             */
            public boolean isTop() {
                // A null or empty list means no labels, so the method returns false without
                // iterating.
                if (label != null && !label.isEmpty()) {
                    // Each Integer is auto-unboxed for the comparison, so a null element in the
                    // list throws NullPointerException.
                    for (Integer iLabel : label) {
                        // 评论标签:1:置顶2:热门
                        if (iLabel == 1) {
                            // Returns on the first match; labels are not exclusive, so a list such
                            // as [1, 2] makes both isTop and isHot true.
                            return true;
                        }
                    }
                }

                return false;
            }

            /**
             * <pre>
             * 是否热门
             * </pre>
             *
             * @return true:热门
             */
            public boolean isHot() {
                // Same scan as isTop, matching code 2 instead of 1.
                if (label != null && !label.isEmpty()) {
                    for (Integer iLabel : label) {
                        // 评论标签:1:置顶2:热门
                        if (iLabel == 2) {
                            return true;
                        }
                    }
                }

                return false;
            }

            // 评论分享相关信息
            public ShareInfo shareInfo;

            /**
             * 评论分享信息
             */
            public static class ShareInfo implements JsonInterface, Serializable {
                public String title;
                public String desc;
                public String img;
                public String url;
            }
        }

    }

}
