/*
 * Share configuration mapped from JSON: a share type, gift box dialog content, selectable tabs and
 * the list of share methods; each toString lists these fields for logging.
 */
package com.cyvenor.common.share;

import com.google.gson.annotations.SerializedName;
import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FilmShareInfo extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = -6905682316936093290L;

    public int shareType;                    //分享类型
    public GiftBoxShare giftBoxShare;        //礼单盒子分享内容
    public List<ShareTabItem> shareTab;      //tab 切换标签内容
    public List<ShareListItem> shareList;    //分享方式列表

    @Override
    public String toString() {
        return "FilmShareInfo{" +
                "shareType=" + shareType +
                ", giftBoxShare=" + giftBoxShare +
                ", shareTab=" + shareTab +
                ", shareList=" + shareList +
                '}';
    }

    /**
     * Texts for a gift box dialog (title, content, two button labels) plus a gift card purchase
     * URL and an integer tag.
     */
    public static final class GiftBoxShare implements JsonInterface {

        private static final long serialVersionUID = -111302880229796626L;

        public int tag;
        public String buyGiftCardUrl;
        public String pTitle;              //弹框标题
        public String pContent;           //弹框内容
        public String pLeftBtn;            //弹框左按钮
        public String pRightBtn;           //弹框右按钮

        @Override
        public String toString() {
            return "GiftBoxShare{" +
                    "tag=" + tag +
                    ", buyGiftCardUrl='" + buyGiftCardUrl + '\'' +
                    ", pTitle='" + pTitle + '\'' +
                    ", pContent='" + pContent + '\'' +
                    ", pLeftBtn='" + pLeftBtn + '\'' +
                    ", pRightBtn='" + pRightBtn + '\'' +
                    '}';
        }
    }

    /**
     * One selectable tab; selected is an integer flag for whether the tab is chosen by default.
     */
    public static final class ShareTabItem implements JsonInterface {

        private static final long serialVersionUID = -3844923476544007781L;

        public String title;      //标题
        public String content;    //内容
        public int selected;      //默认是否选中

        @Override
        public String toString() {
            return "ShareTabItem{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", selected=" + selected +
                    '}';
        }
    }

    /**
     * One share method, identified by its code string, with a display title and an optional
     * right-hand title.
     */
    public static final class ShareListItem implements JsonInterface {

        private static final long serialVersionUID = 3913416735671161374L;

        public String code;
        public String title;              //名称
        /**
         * The JSON key "default" is a Java keyword, so Gson maps it onto default1 through this
         * annotation.
         */
        @SerializedName("default")
        public int default1;
        public String rightTitle;         //右标题

        @Override
        public String toString() {
            return "ShareListItem{" +
                    "code='" + code + '\'' +
                    ", title='" + title + '\'' +
                    ", default1=" + default1 +
                    ", rightTitle='" + rightTitle + '\'' +
                    '}';
        }
    }
}
