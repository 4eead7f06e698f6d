package com.cyvenor.net.entity;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.util.ImageCropParam;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * UP主频道
 * </pre>
 */
public class ChannelUpgcEntity extends JsonEntity implements JsonInterface, Serializable {


    /**
     * Models one page of a creator channel response: paging counts, a module title and a list of
     * creator items. Each item has a follow state, a fan count and one featured video. The video
     * bean picks its display title and image from the fields it has, falling back in a fixed
     * order, and getImgUrlWithCropParam feeds the chosen image into the crop helper.
     */
    private static final long serialVersionUID = 6878733506475203219L;

    public DataBean data;

    /**
     * Paging state for the list. total, pageNum, nextPage and pageSize arrive as parsed and are
     * not checked against one another here.
     */
    public static class DataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = -5103510465057288302L;
        public int total;
        public int pageNum;
        public int nextPage;
        public int pageSize;
        public String isExchange;
        public String moduleTitle;
        public List<ItemsBean> items;

        public static class ItemsBean implements JsonInterface, Serializable {
            private static final long serialVersionUID = -5111791463353797433L;
            public String name;
            public String uuid;
            public String accountType;
            public boolean followed; // 是否已经关注
            public String avatar;
            public VideoBean video;
            public int fans;

            public static class VideoBean implements JsonInterface, Serializable {
                private static final long serialVersionUID = 9189677385844156223L;
                public String videoId; // 视频ID.
                public String childId; // 子栏目ID,如果有值的话,出单视频自己就是子视频,否则表示是相应的虚拟集合.
                public String connectUrl; // 投放连接
                public String cornerType; // 角标类型
                public String jumpId; // 跳转id
                public String jumpKind; // 跳转类型
                public String filter; // 栏目id列，用逗号间隔
                public String tvChannelId; // 频道id
                public String subName;
                public String rightCorner; // 角标
                public String name; // 标题
                public String mobileTitle; // 名字
                public String updateInfo; // 更新信息
                public String playerType; // 播放类型
                public String imgHVUrl; // 竖图
                public String imgHUrl; // 横图
                public String phoneImgUrl; // 兼容Mobile的图片
                public String imgHUrlToMobile; // Mobile横图
                public String isShare; // 是否支持分享 1 分享 其他不分享
                public String pageUrl; // 换页 URL 跳Webview链接
                public int sortNo; // 排序值

                /**
                 * 取title规则： 若mobileTitle 不为空， 则title = mobileTitle，否则title = name
                 */
                public String getTitle() {
                    // An empty mobileTitle counts as absent, so name is used. If both are absent
                    // the result is null.
                    return mobileTitle != null && !mobileTitle.isEmpty() ? mobileTitle : name;
                }

                /**
                 *
                 * @param isHorizontal 是否是横图
                 */
                public String getImgUrl(boolean isHorizontal) {
                    // phoneImgUrl wins whenever it is non-empty, so isHorizontal matters only
                    // without it: true gives imgHUrl, and false gives imgHVUrl, either of which
                    // may be null.
                    if (!TextUtils.isEmpty(phoneImgUrl)) {
                        return phoneImgUrl;
                    } else if (isHorizontal) {
                        return imgHUrl;
                    } else {
                        return imgHVUrl;
                    }
                }

                public String getImgUrlWithCropParam(String dimension, boolean isH) {
                    ImageCropParam cropParam = new ImageCropParam.Builder().setDimension(dimension).build();
                    // The orientation flag passes through getImgUrl, so a set phoneImgUrl is
                    // cropped whichever orientation is asked for.
                    return ImageCropParam.getImgUrlWithCropParam(getImgUrl(isH), cropParam);
                }
            }
        }
    }
}
