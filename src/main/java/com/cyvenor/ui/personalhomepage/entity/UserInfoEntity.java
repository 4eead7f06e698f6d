/*
 * JSON response for a user profile, wrapped in a DataBean. It carries identity, profile text,
 * counts, identification badges, UGC info and share details. Follower, follow and fan-group counts
 * are strings, while playListNum, level and the flags are ints. Nested types are static, and
 * several declare a serialVersionUID of their own.
 */
package com.cyvenor.ui.personalhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.player.bean.UgcBean;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class UserInfoEntity extends JsonEntity {

    private static final long serialVersionUID = -950814055653294252L;

    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 3037363361302249700L;

        public String           uuid;
        public String           nickName;
        public String           photo;
        /**
         * fansNum, followNum and fantuanNum arrive as strings, so any arithmetic needs parsing
         * first.
         */
        public String           fansNum;
        public String           followNum;
        public String           fantuanNum;
        public String           params;
        /**
         * sex is an int code, while age is kept as a string.
         */
        public int              sex;
        public String           constellation;
        public String           province;
        public String           city;
        public String           age;
        public int              level;
        public String           introduction;
        /**
         * isFollowed is a raw int flag with no mapping in this class.
         */
        public int              isFollowed;
        public int              playListNum;    //媒资列表数量
        public List<IdentificationBean> identificationList; //标识二维数组(vip,明星,达人,音乐人,大V)
        /**
         * UGC data reuses the player module's UgcBean type.
         */
        public UgcBean ugcInfo;
        public ShareInfoBean shareInfo;
        public int accountType;//账号类型 1个人

        /**
         * One badge entry pairing an icon address with its text.
         */
        public static class IdentificationBean implements JsonInterface {

            private static final long serialVersionUID = 4489859250809761468L;

            public String icon;//标识icon(佩戴地址)
            public String text;//标识图片文案

        }

        /**
         * Share payload for the profile, holding icon, title, description and link.
         */
        public static class ShareInfoBean implements JsonInterface {
            private static final long serialVersionUID = 7907676795608914704L;  //分享信息(分享icon、标题、分享描述、分享连接)
            public String img;//分享icon
            public String title;//分享标题
            public String desc;//分享描述
            public String url;//分享连接地址

        }
    }

}
