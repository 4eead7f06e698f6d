/*
 * Holds live room configuration: share data, a list of hidden icon names, tab definitions and a
 * background. The string constants name rank tabs and hideable items. TabsBean decides, from its
 * showStatus code, whether each tab shows before the live, during it, or both.
 */
package com.cyvenor.ui.liveroom.bean;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class LiveConfigEntity extends JsonEntity {

    private static final long serialVersionUID = 807101847357810033L;
    /**
     * The RANK_TAB values are tab keys. The HIDE_ names are plain lowercase strings of the same
     * kind as the entries in the sample hiddenIcons list, such as "share".
     */
    public static final String RANK_TAB_STAR = "rankstart";
    public static final String RANK_TAB_DEVOTE = "rankdevote";
    public static final String HIDE_GIFT = "gift";
    public static final String HIDE_PLAY = "play";
    public static final String HIDE_CHAT = "chat";
    public static final String HIDE_ONLINE = "online";
    public static final String HIDE_FLOAT = "float";
    public static final String HIDE_REMIND = "remind";
    public static final String HIDE_HANHUA = "hanhua";
    public static final String HIDE_FOCUS = "focus";
    public static final String HIDE_STAND = "stand";
    public static final String HIDE_HOSTFUND = "hostfund";
    public static final String HIDE_ZUJIAN = "zujian";
    public static final String HIDE_STARS = "stars";
    public static final String HIDE_SHARE = "share";
    public static final String HIDE_IMG = "img";

    /**
     * share : {"title":"分享主标题","desc":"分享描述","url":"","img":""}
     * hiddenIcons : ["follow","popularity","share"]
     */

    public ShareBean share;
    public List<String> hiddenIcons;
    public List<TabsBean> tabs;
    public String background;

    /**
     * Share content: title, description, url, image and the list of platforms to share to.
     */
    public static class ShareBean implements JsonInterface {
        private static final long serialVersionUID = 7914534213024137815L;
        /**
         * title : XXX蜜约
         * desc : XXX的私家直播间
         */

        public String title;
        public String desc;
        public String url;
        public String img;
        //分享哪些平台
        public List<String> platforms;
    }

    /**
     * One tab, with its texts, images, a list of key and name pairs, and the showStatus code that
     * drives the two visibility checks.
     */
    public static class TabsBean implements JsonInterface {

        private static final long serialVersionUID = 3802276859083648266L;
        /**
         * key : h5live
         * name : 呗呗有礼
         * desc : 房间描述
         * avatar : 用户头像
         * background : 背景图
         * list : [{"key":"cdda49f73d6146e7befad0a66dc05450","name":"兑换"}]
         */

        public String key;
        public String name;
        public String desc;
        public String avatar;
        public String background;
        public String showStatus;
        public String uuid; // 主播id
        public List<ListBean> list;

        /**
         * showStatus "0" shows the tab both before and during the live, "2" shows it only before,
         * and "1" only during. Null or any other value shows it in neither, because
         * TextUtils.equals handles null.
         */
        public boolean isPreLiveShow() {
            return TextUtils.equals("0", showStatus) || TextUtils.equals("2", showStatus);
        }

        public boolean isLivingShow() {
            return TextUtils.equals("0", showStatus) || TextUtils.equals("1", showStatus);
        }

        /**
         * A key and name pair listed under a tab.
         */
        public static class ListBean implements JsonInterface {
            /**
             * key : cdda49f73d6146e7befad0a66dc05450
             * name : 兑换
             */

            private static final long serialVersionUID = 3940871792282159651L;
            public String key;
            public String name;
        }
    }
}
