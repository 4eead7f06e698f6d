/*
 * Models a search response. The entity wraps a Data block holding a correction word, lists of
 * Famous and HitDocs results, a total count and filter groups, with nested types for sources,
 * video groups, Ugc profiles, corner labels and related stars. Data also derives values from
 * hitDocs: isEmpty checks whether there is anything to show, getVIds and getCIds join the qwid
 * values of entries with and without layoutId 5, and getRelatedVideoSize counts the latter. Each
 * helper handles a null or empty hitDocs list and walks it in list order.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class SearchResultEntity extends JsonEntity implements Serializable, JsonInterface {

    /**
     * String constants; nothing in this class compares against them.
     */
    public static final String JUMPTYPE_UNDEFINED = "undefined";

    public static final String JUMPTYPE_VIDEOPLAYER = "videoPlayer";
    public static final String JUMPTYPE_WEBVIEW = "webView";
    /**
     * Null unless assigned; the helper methods live on Data, so callers need a non-null data
     * first.
     */
    public Data data;

    public static class Data implements Serializable, JsonInterface {

        public String qcorr;// 纠错词

        public List<Famous> famous;
        public List<HitDocs> hitDocs;

        /**
         * Stored as sent; isEmpty and the other helpers ignore it and look only at the lists.
         */
        public int total;
        public List<FilterItems> listItems;

        /**
         * Counts each hit as one and a non-empty famous list as one more. The result is true only
         * when hitDocs and famous are both null or empty; for example, null hitDocs with three
         * famous entries gives size 1 and returns false.
         */
        public boolean isEmpty() {
            int size = hitDocs == null ? 0 : hitDocs.size();
            size += ((famous != null && famous.size() > 0) ? 1 : 0);
            return size == 0;
        }

        public static class Famous implements Serializable, JsonInterface {
            public String fstlvlId;
            public String starId;
            public String qwid;
            public String fansCount;
            public String jumpType;
            public String dynamicCount;
            public String birthday;
            public String constellathion;
            public String image;
            public String occupation;
            public String college;
            public String webUrl;
            public String name;
            public Ugc ugc;
            public String sex;
            public String subjectId;
            public String nation;
            /**
             * Famous has every RelativeStars field plus dynamicCount, ugc, updateTime and this
             * nested list.
             */
            public List<RelativeStars> relativeStars;
            public String liveStatus;
            public String updateTime;
        }

        public static class HitDocs implements Serializable, JsonInterface {

            /**
             * Type codes counted up from 0: NONE 0, GRID 1, LIST 2, MOVIE 3, LIVE 4, SHORTVIDEO 5,
             * PLAY_LIST 6, PLAY_VIDEO_UGC 7, ARTISTS 8. They are ints while videoType is a String,
             * so comparing them needs a conversion.
             */
            public static final int VIDEO_TYPE_NONE = 0;
            public static final int VIDEO_TYPE_GRID = VIDEO_TYPE_NONE + 1;
            public static final int VIDEO_TYPE_LIST = VIDEO_TYPE_GRID + 1;
            public static final int VIDEO_TYPE_MOVIE = VIDEO_TYPE_LIST + 1;//电影子排列不一样
            public static final int VIDEO_TYPE_LIVE = VIDEO_TYPE_MOVIE + 1;
            public static final int VIDEO_TYPE_SHORTVIDEO = VIDEO_TYPE_LIVE + 1;// 短视频（small video）
            public static final int VIDEO_TYPE_PLAY_LIST = VIDEO_TYPE_SHORTVIDEO + 1;// 播单
            public static final int VIDEO_TYPE_PLAY_VIDEO_UGC = VIDEO_TYPE_PLAY_LIST + 1;// 播主视频
            public static final int VIDEO_TYPE_ARTISTS = VIDEO_TYPE_PLAY_VIDEO_UGC + 1;//红人
            public String name;//片名
            public String videoType;
            public String desc;
            public String image;
            public String qwid;
            public String orientation; //1 ：竖版类型
            public RightCorner rightCorner; // 右上角
            /**
             * Drives the helpers below: layoutId 5 entries feed getVIds, and all others feed
             * getCIds and getRelatedVideoSize.
             */
            public int layoutId;
            public String descPrefix; //描述
            public String dynamicId; //播主id
            public String fstlvlId;
            public int subjectId;
            public int libId;
            public String totalNumber;
            public String year;
            public List<HitDocsSources> sources;
            public String jumpType;
            public String webUrl;
            public String publishTime;
            public String clipId;
            public int activityId;
            public String updateDesc;
            public String vipIcon;
            public String roomId;//是否直播的标志id

            public String plId;//精选ID
            public String videoId;//精选ID
            public String playCount;//精选
            public String playTime; //精选
            public String nickName;
            public Ugc ugc;
            /**
             * Grouped video lists: each HitDocsVideos has a name, an isMore int and its
             * HitDocsVideosList items.
             */
            public List<HitDocsVideos> videos;
        }

        public static class HitDocsSources implements Serializable, JsonInterface {
            public String name;
            public String jumpType;
            public String webUrl;
            public String icon;
            public String qwid;
        }

        public static class HitDocsVideos implements Serializable, JsonInterface {
            public String name;
            public int isMore;
            public List<HitDocsVideosList> list;
        }

        public static class HitDocsVideosList implements Serializable, JsonInterface {
            public String name;
            public String image;
            public String jumpType;
            public String webUrl;
            public int videoId;
            public int cid;
            public int activityId;
            public String qwid;
            public RightCorner rightCorner;
        }

        public static class TablistSources implements Serializable, JsonInterface {
            public String icon;
            public String jumpType;
            public String name;
            public String webUrl;
        }

        public static class TablistVideosVideoList implements Serializable, JsonInterface {
            public int activityId;
            public int cid;
            public String image;
            public String jumpType;
            public String name;
            public String uuid;
            public int videoId;
            public String webUrl;
        }

        public static class TablistVideosVideo implements Serializable, JsonInterface {
            public int isMore;
            public List<TablistVideosVideoList> list;
            public String name;
        }

        /**
         * One filter group: param holds a parameter name string, and items holds the name and
         * value pairs under it.
         */
        public static class FilterItems implements Serializable, JsonInterface {

            public String name;
            public String param;
            public List<FilterItem> items;
        }

        public static class FilterItem implements Serializable, JsonInterface {
            public String name;
            public String value;
        }

        public static class Dynamic implements Serializable, JsonInterface {
            public String cover;
            public String dynamicId;
            public String duration;
            public String title;
        }

        /**
         * Profile block shared by Famous and HitDocs. Its counts and values, such as countInt and
         * hotValue, are Strings, and its dynamic list holds Dynamic items.
         */
        public static class Ugc implements Serializable, JsonInterface {
            public String photo;
            public String nickName;
            public String showHotValue;
            public String key;
            public String userDesc;
            public String count;
            public String hotValue;
            public String flag;
            public String uid;
            public String countInt;
            public String fund;
            public String lId;
            public String followCount;
            public String fansCount;
            public String title;
            public String dynamicCount;
            public String liveStatus;
            public String giftInvalid;

            public List<Dynamic> dynamic;
            public int role;
        }

        /**
         * layoutId为5的条目的qwid，以逗号分隔
         */
        public String getVIds() {
            // Joins the qwid of layoutId 5 entries in list order, adding a comma only once the
            // buffer is non-empty. For qwids a, b, c with layoutIds 5, 3, 5 the result is "a,c",
            // and with no match it is an empty string.
            StringBuffer vids = new StringBuffer();
            if (hitDocs != null && hitDocs.size() > 0) {
                int size = hitDocs.size();
                HitDocs mHitDocs;
                // len is size minus 1 and the test is <=, so each index from 0 to size-1 is
                // visited once.
                for (int i = 0, len = size - 1; i <= len; i++) {
                    mHitDocs = hitDocs.get(i);
                    if (mHitDocs.layoutId == 5) {
                        if (vids.length() > 0) {
                            vids.append(",");
                        }
                        // A null qwid is appended as the text null. An empty qwid at the start
                        // adds nothing, so the next match gets no leading comma.
                        vids.append(mHitDocs.qwid);
                    }
                }
            }
            return vids.toString();
        }

        /**
         * layoutId不为5的条目的qwid，以逗号分隔
         */
        public String getCIds() {
            // Same walk as getVIds with the test inverted, so the two results split hitDocs
            // between them; the example entries above give "b".
            StringBuffer cids = new StringBuffer();
            if (hitDocs != null && hitDocs.size() > 0) {
                HitDocs mHitDocs;
                int size = hitDocs.size();
                for (int i = 0, len = size - 1; i <= len; i++) {
                    mHitDocs = hitDocs.get(i);
                    if (mHitDocs.layoutId != 5) {
                        if (cids.length() > 0) {
                            cids.append(",");
                        }
                        cids.append(mHitDocs.qwid);
                    }
                }
            }
            return cids.toString();
        }

        /**
         * 获取相关视频数量（layoutId不为5的条目数）
         */
        public int getRelatedVideoSize() {
            // Counts the entries getCIds joins; with layoutIds 5, 3, 5 it returns 1, and a null or
            // empty hitDocs gives 0.
            int size = 0;
            if (hitDocs != null && hitDocs.size() > 0) {
                HitDocs mHitDocs;
                int hitDocsLen = hitDocs.size();
                for (int i = 0, len = hitDocsLen - 1; i <= len; i++) {
                    mHitDocs = hitDocs.get(i);
                    if (mHitDocs.layoutId != 5) {
                        size++;
                    }
                }
            }
            return size;
        }

        /**
         * Same two fields as SearchResultSelectionsEntity.RightCorner but a distinct type, so
         * values can't be assigned across.
         */
        public static class RightCorner implements Serializable, JsonInterface {
            public String color;
            public String text;
        }

        public static class RelativeStars implements Serializable, JsonInterface {
            public String fstlvlId;
            public String starId;
            public String qwid;
            public String fansCount;
            public String jumpType;
            public String birthday;
            public String constellathion;
            public String image;
            public String occupation;
            public String college;
            public String webUrl;
            public String name;
            public String sex;
            public String subjectId;
            public String nation;
            public String liveStatus;
        }
    }
}
