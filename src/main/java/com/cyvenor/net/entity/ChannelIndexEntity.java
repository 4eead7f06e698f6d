package com.cyvenor.net.entity;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.util.ImageCropParam;
import com.rallerel.player.bean.UgcBean;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * A channel page: its modules (data), with their items, and the channel itself.
 */
public class ChannelIndexEntity extends JsonEntity {

    private static final long serialVersionUID = 1L;

    public List<DataBean> data;
    public ChannelBean channel;
    /** The page of the feed that this answer is, and how many there are. */
    public int pageNo;
    public int totalPage;
    public int flag;
    /** The news tabs of the channel. */
    public List<NaviBean> navi;

    /**
     * Gives each module a key unique within the page (its module id and position), so that two
     * modules with the same id stay apart.
     */
    public static ChannelIndexEntity addUniqueKey(ChannelIndexEntity entity) {
        if (entity != null && entity.data != null) {
            for (int i = 0; i < entity.data.size(); i++) {
                DataBean module = entity.data.get(i);
                if (module != null) {
                    module.uniqueKey = module.moduleId + "_" + i;
                }
            }
        }
        return entity;
    }

    /** A short text for the log: code, message and number of modules. */
    public String reportString() {
        return "code=" + code + ", msg=" + msg + ", modules=" + (data == null ? 0 : data.size());
    }

    /** A module of the channel page. */
    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 1L;

        public String moduleType;
        public String dataModuleId;
        public String moduleId;
        public String zlparam;
        public String pic;
        public String moduleTitle;
        public String navbarBgColor;
        public String schemaUrl;
        public String moduleName;
        public String fontColor;
        public String interfaceUrl;
        public String bannerFlag;
        public String navbarHlColor;
        public String backgroundImgPos;
        public String dataStyle;
        public String uniqueKey;
        public int isExchange;
        public boolean isCombinationCard;
        public int adId;
        public String aidInfo;
        public String negativeFeedbackUrl;
        public String combineId;
        /** 1 when clicks on the module are reported as recommendations. */
        public int reportRecommendation;
        public List<ModuleDataBean> moduleData;
        public List<ModuleDataBean> zlData;
        public List<DataBean> zlModuleData;
        public List<FdModuleDataBean> fdModuleData;
        public List<PbModuleDataBean> pbModuleData;

        public boolean isReportRecommendation() {
            return reportRecommendation == 1;
        }

        public String getDataModuleId() {
            return dataModuleId;
        }

        /** A module drawn inside a frame. */
        public boolean isFrame() {
            return "frame".equals(moduleType);
        }

        /** A module whose items are inserted into the feed rather than shown as a block. */
        public boolean isInsertStyle() {
            return "insert".equals(dataStyle);
        }

        /** A module shown as a card, alone or combined with others. */
        public boolean isCardStyle() {
            return isCombinationCard || "card".equals(dataStyle);
        }

        /** An item of a module. */
        public static class ModuleDataBean implements JsonInterface {

            private static final long serialVersionUID = 1L;

            public String jumpId;
            public String name;
            public String childId;
            public String jumpKind;
            public String subName;
            public String autoPlayVideoId;
            public String pageUrl;
            public String videoId;
            public String btnStyle;
            public String rightCorner;
            public String cornerType;
            /** The column modules' corner label: its text and colour. */
            public Icon icon;

            public static class Icon implements JsonInterface {
                public String color;
                public String name;
            }

            public String adJumpUrl;
            public String updateInfo;
            public String imgHUrlToMobile;
            public String imgHVUrl;
            public String fontColor;
            public String videoUrl;
            public String imgHUrl;
            public String videoGroup;
            public String tvChannelId;
            public String summary;
            public String dataStyle;
            public String sortNo;
            public String phoneImgUrl;
            public String bgColor;
            public String fdParams;
            public String viewNum;
            public String commentNum;
            public String filter;
            public String adOrigin;
            public String mainName;
            public String adUUID;
            public String jumpUrl;
            public String score;
            public String timeLineDateTime;
            public String title;
            public String playerType;
            public String columMId;
            public String activityId;
            public String articleUrl;
            public String mobileJumpUrl;
            public String coverImg;
            public String mobileTitle;
            public String columType;
            public String columMName;
            public String cid;
            public String columDMId;
            public String rightBottom;
            public String isShare;
            public int isFollow;
            public int adJump;
            public int isFollowed;
            public int adLogEnnable;
            public int adAwayAppType;
            public int imgType;
            public int positon;
            public boolean isSelected;
            public boolean inModuleCJ;
            public User user;
            public List<Image> images;
            public List<PkItem> pkItem;
            public List<UgcBean> upgcInfo;
            public ReserveContent reserveContent;

            /**
             * mobileTitle when it is set, else name.
             */
            public String getTitle() {
                return mobileTitle != null && !mobileTitle.isEmpty() ? mobileTitle : name;
            }

            /**
             * phoneImgUrl when it is set, else the horizontal or the vertical image.
             */
            public String getImgUrl(boolean isHorizontal) {
                if (!TextUtils.isEmpty(phoneImgUrl)) {
                    return phoneImgUrl;
                }
                return isHorizontal ? imgHUrl : imgHVUrl;
            }

            public String getImgUrlWithCropParam(String dimension, boolean isH) {
                ImageCropParam cropParam = new ImageCropParam.Builder().setDimension(dimension).build();
                return ImageCropParam.getImgUrlWithCropParam(getImgUrl(isH), cropParam);
            }

            /** One side of a PK (vote between two items). */
            public static class PkItem implements JsonInterface {

                private static final long serialVersionUID = 1L;

                public String item;
            }

            public static class Image implements JsonInterface {

                private static final long serialVersionUID = 1L;

                public String url;
            }

            public static class User implements JsonInterface {

                private static final long serialVersionUID = 1L;

                public String uuid;
                public String photo;
                public String nickName;
            }

            public static class ReserveContent implements JsonInterface {

                private static final long serialVersionUID = 1L;

                public String type;
                public String aid;
            }
        }
    }

    /** An item of a feed module. */
    public static class FdModuleDataBean implements JsonInterface {

        private static final long serialVersionUID = 1L;

        public String childid;
        public String fdMobileImgUrl;
        public String fdConner;
        public String fdPreviewVid;
        public String fdTitle;
        public String fdParams;
        public String jumpid;
        public String fdSubtitle;
        public String fdMobileVImgUrl;
        public String jumpkind;
        public String fdPlayInfo;
        public String fdUpdateInfo;
        public String fdPreviewTitle;
        public String fdStars;
        public String fdDescription;
        public String fdInfo;
        public String fdLeftTopConner;
        public String photo;
        public String nickName;
        public String fdConnerBgColor;
        public String fdConnerTxtColor;
        public String fdWatchInfo;
        public boolean isMask;
        public int fdTop;
        public FdNegativeFeedbackData fdNegativeFeedbackData;
        public List<FdTags> fdTags;
        public List<FdTags> fdRuleTags;

        /** The given image url with the crop dimension (such as "372x210") applied. */
        public String getImgUrlWithCropParam(String url, String dimension) {
            ImageCropParam cropParam = new ImageCropParam.Builder().setDimension(dimension).build();
            return ImageCropParam.getImgUrlWithCropParam(url, cropParam);
        }
    }

    /** A module of program (live and reservation) items. */
    public static class PbModuleDataBean implements JsonInterface {

        private static final long serialVersionUID = 1L;

        public String moduleTitle;
        public String moduleType;
        public List<PdDataBean> pdData;
        public List<PdDataBean> data;
        public MoreBean more;

        public static class PdDataBean implements JsonInterface {

            private static final long serialVersionUID = 1L;

            public String aid;
            public String img;
            public String imgHor;
            public String videoId;
            public String rightBottom;
            public String buttonStatus;
            public String jumpUrl;
            public String jumpId;
            public String beginTime;
            public String title;
            public String childId;
            public String tvChannelId;
            public String streamId;
            public String jumpKind;
            public int dataType;
            public int buttonType;
            public int selected;
            public boolean mIsSubscribe;
            public RightTop rightTop;

            public static class RightTop implements JsonInterface {

                private static final long serialVersionUID = 1L;

                public String text;
                public String color;
            }
        }

        public static class MoreBean implements JsonInterface {

            private static final long serialVersionUID = 1L;

            public String pbId;
            public String moreName;
            public String dataUrl;
            public boolean isMore;
        }
    }

    public static class FdNegativeFeedbackOptionsData implements JsonInterface {

        private static final long serialVersionUID = 1L;

        public String id;
        public String name;
    }

    public static class FdNegativeFeedbackData implements JsonInterface {

        private static final long serialVersionUID = 1L;

        public List<FdNegativeFeedbackOptionsData> fdNegativeOptions;
    }

    public static class NaviBean implements JsonInterface {

        private static final long serialVersionUID = 1L;

        public String jumpKind;
        public String pageUrl;
        public String name;
    }

    public static class FdTags implements JsonInterface {

        private static final long serialVersionUID = 1L;

        public String id;
        public String name;
    }

    public static class ChannelBean implements JsonInterface {

        private static final long serialVersionUID = 1L;

        public String title;
        public String vclassId;
        public String navbarBgColor;
        public String navbarHlColor;
        public String channelIcon;
        public String wechatTitle;
        public String wechatDesc;
        public String individual;

        /** A channel made for this user. */
        public boolean isIndividualChannel() {
            return "1".equals(individual);
        }
    }
}
