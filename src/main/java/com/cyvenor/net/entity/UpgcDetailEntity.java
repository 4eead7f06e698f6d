/*
 * Holds an uploader detail response: data carries account type, nickname, images, a follow flag,
 * an introduction, a corner flag and a URL. It also holds counts of fans, play lists, videos and
 * collections, plus preformatted popularity and fan count strings.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class UpgcDetailEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = 855053916101450130L;
    /**
     * code : 200
     * msg : 获取数据成功
     */

    public DataBean data;

    public static class DataBean implements JsonInterface,Serializable {

        private static final long serialVersionUID = -7467329029023540457L;
        /**
         * accountType : 1
         * isFollowed : 0
         * introduction : 这个人很懒，什么都没有写~
         * purpleCorner : 1
         * fansCount : 142
         * playListCount : 1
         * videoCount : 0
         * collCount : 142
         */

        public int accountType;
        public String nickname;
        public String image;
        public int isFollowed;
        public String introduction;
        public String backgroundImage;
        public int purpleCorner;
        public String url;
        public int fansCount;
        public int playListCount;
        public int videoCount;
        public int collCount;
        public String popularityStr;
        /**
         * fansCountStr sits beside the int fansCount, so a ready display string and the raw number
         * both arrive and can differ in form.
         */
        public String fansCountStr;
    }
}
