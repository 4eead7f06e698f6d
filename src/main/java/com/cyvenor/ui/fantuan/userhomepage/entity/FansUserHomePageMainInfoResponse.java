/*
 * JSON-mapped main info for a user's profile page, covering identity, follow state, fan level,
 * counts, account type, params and share data, all nested under data.
 */
package com.cyvenor.ui.fantuan.userhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class FansUserHomePageMainInfoResponse extends JsonEntity {

    /**
     * If instances are serialized, changing this value makes earlier serialized forms unreadable;
     * the same applies to the nested classes.
     */
    private static final long serialVersionUID = -950814055653294252L;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 3037363361302249700L;
        /**
         * 用户ID
         */
        public String uuid;

        /**
         * 是否关注用户
         */
        public int isFollowed;

        /**
         * 粉丝头像
         */
        public String photo;

        /**
         * 粉丝昵称
         */
        public String nickName;

        /**
         * 粉丝等级
         */
        public int fansLevel;

        /**
         * 签名
         */
        public String introduction;

        /**
         * 关注的人数
         */
        public String followNum;

        /**
         * 粉团数
         */
        public String fantuanNum;

        /**
         * 粉丝数
         */
        public String fansNum;
        /**
         * 用户账号类型
         */
        public int accountType;

        /**
         * 参数
         */
        public String params;

        /**
         * 分享数据
         */
        public ShareInfoBean shareInfo;

        /**
         * Title, description, image and url that go into a share of this profile.
         */
        public static class ShareInfoBean implements JsonInterface {
            private static final long serialVersionUID = 8159214381071183368L;

            /**
             * 分享标题
             */
            public String title;
            /**
             * 分享描述
             */
            public String desc;
            /**
             * 分享图标
             */
            public String img;
            /**
             * 分享链接
             */
            public String url;
        }
    }
}
