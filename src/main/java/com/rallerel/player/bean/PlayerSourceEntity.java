/*
 * Media-source model for one play request, read as plain public fields: the
 * PlayerSourceRouterEntity lists give the regular and shadow sources, videoDomains and superDomain
 * give hosts, and int codes select trial mode, DRM, player kind, quality and screen direction.
 * Nested classes group the rest: frame images, key points, auth buttons, pay-screen texts for
 * three preview stages, ad preview ranges and speed options. Only isHalfDisp carries logic, and
 * Component.selected has a default that stands until overwritten.
 */
package com.rallerel.player.bean;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 媒资信息实体类
 *
 */

public class PlayerSourceEntity implements JsonInterface {

    private static final long serialVersionUID = -2798920985523520563L;

    /**
     * Values for Component.code, per that field's note; code is a String, so matching against
     * these needs equals.
     */
    public static final String PAY_INFO_CODE_TITLE = "title";       // 顶部标题文案
    public static final String PAY_INFO_CODE_SUBTITLE = "subtitle"; // 顶部辅助文案
    public static final String PAY_INFO_CODE_BUTTON = "button";     // 4个按钮
    public static final String PAY_INFO_CODE_LINK = "link";         // 底部链接文案

    /**
     * 信息类型 0 试看节目 1 只试看头 2 只试看尾部 3 收费 4 vip节目 5 付费包 6 提示剩余试看时间 8预览 9正常节目
     */
    public int infotype;

    public int time;
    public int vipProtect;// vip保护逻辑(帧率低于或等于12[24]，转码截帧
    /**
     * [是否转码截帧 如果是转码节目 走后台截帧逻辑
     * 否则 立即请求一次截帧接口
     * 0 关闭截帧
     * 1 开启截帧]
     */
    public int hdcp;
    /**
     * [是否有弹幕 0：无，1：有]
     */
    public int barrage;
    /**
     * 引导教程开始时间 start_time=-1000001，该视频不会引导轻触
     */
    public String start_time;
    /**
     * Kept as one raw string; nothing here parses it.
     */
    public String adParams;

    /**
     * 视频优先级(1视频账号，2频道账号，3搜索，4系列业务，5截图，6外调，7login，8登录)
     */
    public String info;
    // 播放简介需要的数据
    public String plId;// 该字段不能用于播放，因为此字段可能会出现相应的错误
    public String fstlvlId;
    public String videoId;
    public String videoName;
    public String clipId;
    public String seriesId;


    /**
     * Both lists share the PlayerSourceRouterEntity element type and stay null until set, so
     * callers must check them before indexing.
     */
    public List<PlayerSourceRouterEntity> videoSources;
    public List<PlayerSourceRouterEntity> shadowSources;

    public FrameEntity frame;
    public List<PointEntity> point;// 跳转需要的数据
    /**
     * 播发短剧需要的分辨率（3：高清{流畅标清}、2：标清、1：流畅）
     */
    public int default_quality;
    public int default_quality_force;


    public String bulletCommentMask;//弹幕黑名单标识 0：无，1：有
    /**
     * A single AuthButtons here, while middle holds a list of the same type.
     */
    public AuthButtons bottom;// 过期提示，小播放器会用到
    public int drmFlag;// 是否使用drm播放器 0 非drm播放 1 主帧率播放 2抽帧播放
    public String drmCid;
    public String drmToken; // 仅当flag=1时，自动续播需要
    //需要drm又有平台之分，默认1是drm m3u8或者ts的形式，2是highcrypt，3是財大筌，4是大唐，5是融安
    public int drmFirm;

    public User user;

    // 视频格式（ts, mp4）
    public String contentType;

    public List<AuthButtons> middle;

    /**
     * 根据媒资接口文档，0表示支持IJK播放器，1表示VG播放器，2表示XMCloud播放器.
     */
    public int videoAdvance;

    public int qualityEnhanceFilter;

    /**
     * 视频的方向字段（0为横版、1竖版）
     */
    public int screenMode;

    /**
     * This class only stores the host list and does no ordering, retrying or fallback itself.
     */
    public List<String> videoDomains;

    /** The domain tried once every one of videoDomains has failed. */
    public String superDomain;

    /**
     * 播放器左下角视频点赞字段
     */
    public String starPointFlag;

    /**
     * Shadow pairs an int flag with a tips string; it sits beside shadowSources, and nothing here
     * ties the two together.
     */
    public Shadow shadow;
    public AdPreview adPreview;
    /**
     * 未登录免费试用按钮展示.
     */
    public AuthButtons freeTryTips;
    /**
     * Root of the pay-screen texts and definition tips: pay_info gives one Info for each of the
     * preview start, playing and end stages, and interests_info gives definition suites and play
     * tips.
     */
    public AuthInfo auth_info;
    public VideoHallEntity videohall;//异常返回 跳视频hall所需返回字段(当服务返回非200时，使用此"result"里的"msg"显示异常文案)
    public  SpeedConfigEntity config; // 倍速数据
    public static class VideoHallEntity implements JsonInterface {
        private static final long serialVersionUID = 2028786052462375564L;

        public int code;
        public String msg;

    }

    public static class Shadow implements JsonInterface {
        private static final long serialVersionUID = 2444482580468761431L;
        public int flag;
        public String tips;
    }

    /**
     * images, imgSize and second are three separate lists; nothing here checks that they line up
     * or share a length, so index i in one may have no match in another.
     */
    public static class FrameEntity implements JsonInterface {
        private static final long serialVersionUID = -1511944704924075745L;
        public List<String> images;
        public List<String> imgSize;
        public List<String> second;
    }

    public static class PointEntity implements JsonInterface {
        private static final long serialVersionUID = -7342720994597648454L;
        /**
         * pointType is compared with these two ints; any other value matches neither name.
         */
        public static final int TYPE_POINT_START = 1;     // 该关键帧用户没读取过，不加小红点
        public static final int TYPE_POINT_END = 2;

        public int pointId;
        public String pointTitle;
        public String pointPic;
        public int pointStart;//关键帧图片受保护时长，单位秒，默认0（无受保护机制）
        public String imgHash;//关键帧图片对应id：redis cache
        public float cx;//关键帧块索引：
        public boolean red;//关键帧小红标色标记：true表示保留标色浅，false表示关闭小红点显示 默认false
        public int pointType;   // 关键帧类型，挂片还是拍点，具体以TYPE_开头的值为准
    }

    public static class User implements JsonInterface {
        private static final long serialVersionUID = 4004460239730765310L;
        /**
         * H5渠道标识使用.
         */
        public int tstatus;        // 透传标识符 2 ==>自白选择方案节目
    }

    /**
     * One shape serves bottom, freeTryTips and each element of middle, so a change to its fields
     * affects all three.
     */
    public static class AuthButtons implements JsonInterface {
        private static final long serialVersionUID = 5611192681757411753L;
        public int tag;
        public String title;
        public String desc;
        public String info;
        public String title_tip;
    }

    public static class AuthInfo implements JsonInterface {
        private static final long serialVersionUID = 5599007993057387098L;
        public PayInfo pay_info;
        public InterestsInfo interests_info;

        public static class PayInfo implements JsonInterface {
            private static final long serialVersionUID = 6240645071775522032L;
            public Info preview_starting;
            public Info preview_playing;
            public Info preview_end;

            /**
             * The same Info shape is reused for all three preview stages; each keeps its own
             * component list and one background pair.
             */
            public static class Info implements JsonInterface {
                private static final long serialVersionUID = -5712152509982778874L;

                public List<Component> components;
                public Bg bg;

                /**
                 * code tells which PAY_INFO_CODE slot a component fills, such as title or button;
                 * the slot strings are the constants at the top of PlayerSourceEntity.
                 */
                public static class Component implements JsonInterface {

                    private static final long serialVersionUID = -8764246206306730254L;

                    public String code;              // 文案类型 取值见PAY_INFO_CODE常量
                    public String text;              // 文案文字描述
                    public String tips;              // 文案横版提示
                    public String superscript;       // 文案上标
                    public int line_num;             // 文案展示行数
                    public Action action;            // 文案行动配置
                    /**
                     * Starts at 1 for any Component never overwritten, while line_num, the other
                     * int here, starts at 0.
                     */
                    public int selected = 1;         // 文案显示与否

                    public static class Action implements JsonInterface {
                        private static final long serialVersionUID = -568411980172318328L;

                        public int tag;
                        public String url;
                        public String tag_ext;             // 唯一识别类型为h5外部跳转的跳转标志
                        public String coupon_desc;         // h5支付唯一参数
                        public int half_disp;              // 是否折屏显示

                        /**
                         * True only when half_disp is exactly 1; 0, 2 or any other value gives
                         * false.
                         */
                        public boolean isHalfDisp() {
                            return half_disp == 1;
                        }
                    }
                }

                public static class Bg implements JsonInterface {
                    private static final long serialVersionUID = 1530118835305717794L;

                    public String wide_mode_bg;        // 横版背景图
                    public String vertical_mode_bg;    // 竖屏背景图
                }
            }
        }

        public static class InterestsInfo implements JsonInterface {
            private static final long serialVersionUID = 5840533950597092230L;
            public DefTips def_tips;
            public PlayTips play_tips;

            public static class DefTips implements JsonInterface {
                private static final long serialVersionUID = -342269594008394738L;
                public List<Suite> suites;

                public static class Suite implements JsonInterface {
                    private static final long serialVersionUID = 1139627863510928474L;
                    public int def;
                    public String icon;
                    public String report;
                    public String entry_text;
                    public String finish_text;
                }
            }

            public static class PlayTips implements JsonInterface {
                private static final long serialVersionUID = 1263170935650762695L;
                public String icon;
                public String report;
                public String text;
            }
        }
    }

    /**
     * ad_preview selects the preview case as an int, and p_range_v2 stays null until set, so
     * callers check it before iterating.
     */
    public static class AdPreview implements JsonInterface {

        private static final long serialVersionUID = -3006516269525321379L;

        public int ad_preview;//3 入口广告预览 0 断点续播广告预览
        public List<Range> p_range_v2;

        public static class Range implements JsonInterface {
            public int st, et, pt;
        }
    }

    /**
     * Speed options: title holds only the displayable flag, and speed lists SpeedEntity entries in
     * list order.
     */
    public static class SpeedConfigEntity implements JsonInterface {


        private static final long serialVersionUID = 1139627863510928475L;
        public SpeedTitle title;   // 选择倍速弹窗标题
        public List<SpeedEntity> speed; // 倍速数据

        public static class SpeedEntity implements JsonInterface{
            private static final long serialVersionUID = 1139627863510928477L;
            public String tips;
            public String name;
            /**
             * The rate is kept as text, so turning it into a number is left to whoever reads this
             * field.
             */
            public String value;
            public int needPay; //1代表非会员
            /**
             * Same font and color pair as PlayerSourceRouterEntity.LableStyle, but a separate
             * class, so the two cannot be swapped.
             */
            public LableStyle cornerLabelStyle;

            public static class LableStyle implements JsonInterface { // 角标
                private static final long serialVersionUID = 2938536252428228225L;
                public String font;
                public String color;
            }
        }


        public static  class SpeedTitle  implements JsonInterface {
            private static final long serialVersionUID = 1139627863510928476L;
            public int displayable;// 1 -显示， 0 - 不显示
        }

    }
}
