/*
 * Holds the render model for one module in the search result list: module-level type, title,
 * report and count fields plus an array of ModuleData items. ModuleData is a wide set of fields
 * used by different module kinds, and it nests, since more, data and images hold further
 * ModuleData, so one item can carry a whole sub-list. ButtonBean and PopuRankBean build ModuleData
 * through genModuleData, and UgcMedal converts out to the player's medal bean.
 */
package com.cyvenor.ui.search.bean;

import com.rallerel.player.bean.UgcBean;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 搜索结果列表视图渲染实体类
 */
public class SearchResultRenderData implements JsonInterface {

    private static final long serialVersionUID = 2607472902455332179L;

    public String type;						// 模块类型(对应moduleName类型)
    public String title;					// 模块title
    public String smod;						// VMS埋点模块参数(暂用于直播顺播频道品牌)
    public int idx;							// 模块内对象的个数
    /**
     * idx参数存在的本地存在不准确情况，服务器所给的childModuleDataIndexId才是该大模块具体的小模块个数
     */
    public int childModuleDataIndexId;	// 代表内部item渲染后还占用几个item
    public boolean isReportByRender;        // 是否在渲染时判断重复上报
    /**
     * The renderers read this array directly: BannerRender uses only element 0, and
     * CcrossViewRender keeps the first three entries only when at least three are present.
     */
    public ModuleData[] data;               // 模块数据数组

    public static class UgcMedal implements JsonInterface {
        public String icon;
        public String url;
        public String name;

        /**
         * Copies icon, url and name into a new MedalBean under its medal-prefixed field names;
         * nothing else is set.
         */
        public UgcBean.MedalBean toUgcBean() {
            UgcBean.MedalBean bean = new UgcBean.MedalBean();
            bean.medalIcon = icon;
            bean.medalUrl = url;
            bean.medalName = name;
            return bean;
        }
    }

    /**
     * One item inside a module; fields are grouped by use as the block comments mark, and any
     * field the source does not set keeps its Java default of null, 0 or false.
     */
    public static class ModuleData implements JsonInterface {
        private static final long serialVersionUID = -5917119367335924960L;

        /**
         * 都有存在
         */
        public String title;            // 标题
        public String rpt;              // VMS自定义报数参数
        public String url;              // 链接地址(中转页)
        /**
         * Stored as the raw code string; SearchJumpKind.from maps such a string to its constant,
         * and null or empty gives KIND_ERROR.
         */
        public String jumpKind;         // 跳转类型
        public String img;              // 图片地址
        public String act;				// 埋点参数
        public String subTitle;			// 小标题

        /**
         * 单播放相关
         */
        public String time;				// 时间
        public String playCount;		// 播放量

        /**
         * 获取图片需要的参数
         */
        public long startTime;		// 开始时间(直播专有)
        public String source;			// 直播类型notice;directseed

        /**
         * 预告单播放
         */
        public String liveStatus;		// 预告和直播判定

        /**
         * 专辑播放相关
         */
        public String dataType;         // 数据类型（针对于电视台直播） vod：回看  live：直播
        public String roomId;           // 房间ID(用于新搜索记录统计,不用于直播预约)
        public String tvChannelId;      // 电视台直播所需的渠道id
        public String pageType;         // 页面类型(特殊区分标记, 用于二级流程)
        /**
         * Being transient, it is also left out of Java serialization, so a deserialized copy has
         * it null; toString prints it first.
         */
        public transient String queryString;      // queryString(不参与JSON解析)
        public String orgQuery;         // 搜索词
        public boolean playIcon;        // 是否显示播放按钮
        public String hlTitle;          // 视频标题关键词
        public String ugcLevel;         // up主等级
        public String noahId;           // 广告创意ID
        public String adId;             // 广告计划ID
        public String cid;              // 直播间id
        public String feedId;
        public String dynamicId;

        /*
         * 以上是播放器信息 下面是泛用模块信息
         */
        public ModuleData more;         // 每个模块更多信息
        public String partId;           // 详情页缺少的data参数，用于自动播放接口
        public int videoCount;          // 视频数量
        public String clipId;           // 缺少参数解析，自动播放内容
        public String partName;

        /*
         * 以下是列表型数据
         * */
        public int btnType;             // 用于流程稿中列表按钮是否显示(null,1,2,3), 其中1和2有文字描述, 3图片形式
        public ModuleData[] data;       // 列表型数据
        /*
         * UGC 资料页型数据
         * */
        public int openApp;             // 是否直接跳详情页
        /**
         * Each UgcMedal turns into a player MedalBean through toUgcBean.
         */
        public List<UgcMedal> medals;           // UGC奖牌信息
        public String icon;             // UGC助力榜图标

        /*
         * 我的观看专有
         * */
        public transient boolean hasReportShow; // 避免二次展示
        public List<String> clickReportUrls; // 点击埋点
        public List<String> showReportUrls; // 展示埋点

        /*--------------ugc回源增加的字段 start--------------*/
        public String sourceLabel; // 回源搜索词，用于数据统计
        /*--------------ugc回源增加的字段 end--------------*/

        /**
         * 新搜索播主所需数据
         */
        public List<ModuleData> images;		// 标签数据(type=1) {name:名称, icon:icon图标, url:标签URL, act:埋点参数}
        public ButtonBean button;       // 播主预约 url:预约URL, jumpKind:播主URL跳转, rpt:预约埋点, act:播主埋点,uid:播主uid,accountType:1.认证机构
        //入参除uid\accountType需要这里再赋值,其他入参一层层向下穿透下去
        public int accountType; // 是否是认证用户 默认-1.普通用户，1.认证机构
        public int isFollow; // 是否关注 默认0:未关注，1:已关注
        public List<String> desc;    // 播主统计数字数组
        public String avatar;           // 用户头像(播主专有)
        public String nickName;         // 用户昵称(播主专有)
        public String uid;              // 播主uid
        // 中转页地址   计费用
        public String sobody;

        /**
         * 新搜索漫画播主数据
         */
        public String imgCorner;
        public List<ImagePointBean> image; // 多图信息show
        public CornerTextBean rightTopCorner;   // 右上角
        public String rightBottomCorner;
        public String fantuanId;
        public String thirdId;			 // 第三方ID
        public PopuRankBean popuRank;

        public String activityId;       // 活动ID
        public boolean show;            // 是否显示
        public String showType;         // 展示类型
        public String smod;             // VMS埋点模块参数

        public String dataUrl;

        @Override
        public String toString() {
            // Lists eight of the fields, one per line; a null field appears as the text null, and
            // the last line has no trailing newline.
            StringBuilder sb = new StringBuilder();
            sb.append("queryString = ").append(queryString).append("\n");
            sb.append("jumpKind   = ").append(jumpKind).append("\n");
            sb.append("partId     = ").append(partId).append("\n");
            sb.append("clipId     = ").append(clipId).append("\n");
            sb.append("title      = ").append(title).append("\n");
            sb.append("partName   = ").append(partName).append("\n");
            sb.append("sobody   = ").append(sobody).append("\n");
            sb.append("openApp   = ").append(openApp);
            return sb.toString();
        }

        /**
         * One image of a multi-image entry, with its url, a size string and a Point.
         */
        public static class ImagePointBean implements JsonInterface {

            private static final long serialVersionUID = -8225463671576109002L;

            public String url;

            /**
             * Four floats x, y, w and h taken from the data, with no unit fixed here.
             */
            public static class Point implements JsonInterface {

                private static final long serialVersionUID = 5434895726566821071L;

                public float x;
                public float y;
                public float w;
                public float h;
            }

            public Point point;

            public String size;
        }
    }
}
