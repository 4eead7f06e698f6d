/*
 * Paged list model in which data holds all items, firstnum is the page size and curPage is the
 * current page index. getCurrenPage copies out the current full page, moveToNextPage steps through
 * full pages and wraps to 0, and the get*Data helpers join item ids or types into comma-separated
 * strings. Items past the last full page are never returned by getCurrenPage.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.util.ImageCropParam;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道竖版 - 猜你喜欢
 */
public class ChannelGuessEntity extends JsonEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = 2845671952014330893L;

    public List<DataBean> data;

    public String moduleName;

    public int firstnum;

    public MoreBean more;

    public String ver;

    public String reqid;

    public int isChange;

    public String style;

    /**
     * Defaults to 0; moveToNextPage is the only method here that changes it.
     */
    public int curPage;


    public boolean lessThanOnePage() {
        // True when no full page fits. With 5 items and firstnum 6, 5 / 6 is 0, so it returns
        // true; the firstnum check keeps the later division from dividing by zero.
        return data == null || data.isEmpty() || firstnum <= 0 || data.size() / firstnum < 1;
    }

    public List<DataBean> getCurrenPage() {

        if (!lessThanOnePage()) {
            // The bound curPage < data.size() is loose; the endIndex check below is what keeps
            // subList in range.
            if (curPage >= 0 && curPage < data.size()) {
                int startIndex = curPage * firstnum;
                int endIndex = curPage * firstnum + firstnum;
                // With 10 items and firstnum 4, page 1 gives indexes 4 to 7, while page 2 would
                // end at 12 and returns null, so the last 2 items never show.
                if (endIndex <= data.size()) {
                    return new ArrayList<DataBean>(data.subList(startIndex, endIndex));
                }
            }
        }
        return null;
    }

    public void moveToNextPage() {
        if (lessThanOnePage()) {
            return;
        }
        // With 10 items and firstnum 4, maxPage is 1, so curPage goes 0, 1, 0.
        int maxPage = data.size() / firstnum - 1;
        curPage++;
        if (curPage > maxPage) {
            curPage = 0;
        }
    }

    public static class MoreBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = 9067248263062825390L;

        public String moreName;

        public String dataUrl;

        public int isMore;

        public int jumpkind;
    }

    public static class DataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = 3841677303786708138L;

        public String info;

        public String title;

        public int plcount;

        public String image;

        public int plid;

        public String name;

        public String desc;

        public int jumpkind;

        public int type;

        public int videoIndex;

        public int videoId;

        public int clipId;

        public int rcType;

        public String getImgUrlWithCropParam(String ratio) {
            // Builds crop params with the given ratio as the dimension and hands them, with image,
            // to ImageCropParam.
            ImageCropParam cropParam = new ImageCropParam.Builder().setDimension(ratio).build();
            return ImageCropParam.getImgUrlWithCropParam(image, cropParam);
        }
    }

    public String getRcData() {
        // Joins every item's videoId, for example "11,12,13", and returns an empty string when
        // data is null or empty.
        StringBuffer sb = new StringBuffer();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).videoId);
                if (i != data.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    public String getZxData() {
        // Same format as getRcData but only for the current page; gives an empty string when
        // getCurrenPage returns null.
        List<DataBean> zxCurData = getCurrenPage();
        StringBuffer sb = new StringBuffer();
        if (zxCurData != null && !zxCurData.isEmpty()) {
            for (int i = 0; i < zxCurData.size(); i++) {
                sb.append(zxCurData.get(i).videoId);
                if (i != zxCurData.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    public String getRcType() {
        StringBuffer sb = new StringBuffer();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).rcType);
                if (i != data.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }
}
