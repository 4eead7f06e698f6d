/*
 * Groups low-16-bit event codes into one nested holder class per feature area, each with a
 * source-only Scope annotation that lint can use to check annotated int parameters. Codes restart
 * at 1 in every holder, so the same number recurs across holders. A value is only told apart once
 * MGEventSpec.makeEventSpec pairs it with a module code from MGModuleContract, as MGBaseEvent's
 * constructor does. No code here exceeds 0xffff, so getEvent returns each one unchanged.
 */
package com.rallerel.imgo.mgevent.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主框架EventID协议，定义在此协议中的协议编码可以根据实际工程自定义
 *
 */
public final class MainEventContract {

    /**
     * The private constructor keeps this class a pure namespace for the nested holders.
     */
    private MainEventContract() {

    }

    //拍摄事件
    public static final class Capture extends MGEventID {

        /**
         * With a private constructor, Capture cannot be instantiated outside MainEventContract; it
         * exists only for its static constants.
         */
        private Capture() {

        }

        @IntDef({
                LOGIN,
                CLOSE,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * Code 1 also appears as Pay.CCB, VIP.CONFIG and others; paired with a module of 4 << 16,
         * it becomes spec 0x00040001.
         */
        public static final int LOGIN = 1;
        public static final int CLOSE = 2;
    }

    //支付的事件
    public static final class Pay extends MGEventID {

        private Pay() {

        }

        @IntDef({
                CCB,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * CCB is the only Pay code, so Pay.Scope accepts just 1.
         */
        public static final int CCB = 1;
    }

    //VIP事件
    public static final class VIP extends MGEventID {

        private VIP() {

        }

        @IntDef({
                CONFIG,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        public static final int CONFIG = 1;

    }

    //详情事件
    public static final class VodDetail extends MGEventID {

        private VodDetail() {

        }

        @IntDef({
                UPDATE_SHARE_BUBBLE,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * UPDATE_SHARE_BUBBLE is the only VodDetail code, so VodDetail.Scope accepts just 1.
         */
        public static final int UPDATE_SHARE_BUBBLE = 1;

    }

    //播放器分享事件
    public static final class PlayerShare extends MGEventID {

        private PlayerShare() {

        }

        @IntDef({
                SHARE_SUCCESS,
                SHARE_FAILED,
                SHARE_CANCEL,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * Success, failure and cancel take 1, 2 and 3, so a subscriber can switch on getEvent() to
         * tell the three outcomes apart.
         */
        public static final int SHARE_SUCCESS = 1;

        public static final int SHARE_FAILED = 2;

        public static final int SHARE_CANCEL = 3;
    }

    //消息中心
    public static final class MessageCenter extends MGEventID {

        private MessageCenter() {

        }

        @IntDef({
                POLL,
                COMMENT,
                NOTICE,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * POLL, COMMENT and NOTICE are consecutive from 1 to 3, and all three are listed in Scope.
         */
        public static final int POLL = 1;

        public static final int COMMENT = 2;        //评论

        public static final int NOTICE = 3;         //通知
    }

    //关注事件
    public static final class Follow extends MGEventID {

        private Follow() {

        }

        @IntDef({
                MAIN_REFRESH,
                MAYBE_CHANGED,
                DYNAMIC_REFRESH,
                FOLLOW_CHANGED,
                DIGG_CHANGED,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * These codes skip 2, so Follow.Scope accepts only 1, 3, 4, 5 and 6; lint flags a literal
         * 2 passed where Follow.Scope is required.
         */
        public static final int MAIN_REFRESH = 1;
        public static final int MAYBE_CHANGED = 3;
        public static final int DYNAMIC_REFRESH = 4;
        public static final int FOLLOW_CHANGED = 5;
        public static final int DIGG_CHANGED = 6;

    }

    //直播事件
    public static final class Live extends MGEventID {

        private Live() {

        }

        @IntDef({
                FOLLOW_REFRESH,
                UPDATE_FOLLOW_STATUS,
                FOLLOW_CACHE_CHANGED,
                CHAGNE_BARRAGE,
                SHOW_GIFT_FRAGMENT,
                KEY_BACK_DOWN,
                CHAGNE_BIG_GIFT,
                CHAGNE_FULL_SCREEN,
                LIVE_CHAT_REPLY,
                LIVE_CHANGE_ACT_STAR,
                LIVE_SWITCH_CAMERA,
                LIVE_RELEASE_SOURCE,
                LIVE_RELOAD_LIVE_SOURCE,
                LIVE_RELOAD_LIVE_SOURCE_WITH_VF264,
                LIVE_SELF_EDIT_CHAT,
                LIVE_SWITCH_DEF_LIVE_SOURCE,
                LIVE_YELLING_OPEN_STYLE,
                LIVE_REFRESH_GIFT,
                LIVE_SET_INPUT_TEXT,
                JUMP_TYPE_HALF_SCREEN,
                JUMP_TYPE_FULL_SCREEN,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * Values run 1 to 9, jump to 16 to 25, then reach 32 and 33. Codes 10 to 15 and 26 to 31
         * are unused, so a new code can take one of them without clashing.
         */
        public static final int FOLLOW_REFRESH = 1;
        public static final int UPDATE_FOLLOW_STATUS = 2; //关注数据更新
        public static final int FOLLOW_CACHE_CHANGED = 3; //关注缓存列表变更通知
        public static final int CHAGNE_BARRAGE = 4;     //更新弹幕面板弹幕浮动位置
        public static final int SHOW_GIFT_FRAGMENT = 5;
        public static final int KEY_BACK_DOWN = 6;
        public static final int CHAGNE_BIG_GIFT = 7;    //更新大礼物播放区域位置
        public static final int CHAGNE_FULL_SCREEN = 8;    //切换全屏播放
        public static final int LIVE_CHAT_REPLY = 9;    //回复聊天框
        public static final int LIVE_CHANGE_ACT_STAR = 16;    //更换明星信息
        public static final int LIVE_SWITCH_CAMERA = 17;    //切换摄像头
        public static final int LIVE_RELEASE_SOURCE = 18;    //释放资源
        public static final int LIVE_RELOAD_LIVE_SOURCE = 19;    //重新加载直播源
        public static final int LIVE_SELF_EDIT_CHAT = 20;   //输入框编辑状态改变
        public static final int LIVE_SWITCH_DEF_LIVE_SOURCE = 21;   //直播切源状态改变
        public static final int LIVE_YELLING_OPEN_STYLE = 22;
        public static final int LIVE_SET_INPUT_TEXT = 23; //设置输入框文本字段
        public static final int JUMP_TYPE_HALF_SCREEN = 24; //跳转半屏直播
        public static final int JUMP_TYPE_FULL_SCREEN = 25; //跳转全屏直播
        /**
         * 33 is declared before 32 (LIVE_REFRESH_GIFT below); declaration order has no effect on
         * the values or on the Scope check.
         */
        public static final int LIVE_RELOAD_LIVE_SOURCE_WITH_VF264 = 33;    //重新加载直播源  带vf264

        public static final int LIVE_REFRESH_GIFT = 32;    //重新加载礼物
    }

    //直播间事件
    public static final class LiveRoom extends MGEventID {

        private LiveRoom() {

        }

        /**
         * Like Live, LiveRoom runs 1 to 9 and then 16 to 18. For example, 18 is 0x0012, still only
         * in the low half.
         */
        @IntDef(
                {
                        REFRESH_HOST_COMMENT,
                        SHOW_COMMENT_DETAIL,
                        REQUEST_CAMERA_LIST,
                        REQUEST_CAMERA_LIST_SUCCESS,
                        SHOW_HOST_INPUT,
                        SEND_VOICE_COMMENT,
                        SEND_GIFT_SUCCESS,
                        TURN_OFF_VOLUME,
                        TURN_ON_VOLUME,
                        SWITCH_DEFINISION,
                        UPDATE_CAMERA_ID,
                        UPDATE_STAR_LIST,
                }
        )
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * 刷新主播评论
         */
        public static final int REFRESH_HOST_COMMENT = 1;
        /**
         * 显示全部评论
         */
        public static final int SHOW_COMMENT_DETAIL = 2;
        /**
         * 请求摄像机列表
         */
        public static final int REQUEST_CAMERA_LIST = 3;
        /**
         * 成功请求摄像机列表
         */
        public static final int REQUEST_CAMERA_LIST_SUCCESS = 4;
        /**
         * 显示主播输入
         */
        public static final int SHOW_HOST_INPUT = 5;
        /**
         * 语音发言
         */
        public static final int SEND_VOICE_COMMENT = 6;
        /**
         * 送礼成功
         */
        public static final int SEND_GIFT_SUCCESS = 7;
        /**
         * 静音
         */
        public static final int TURN_OFF_VOLUME = 8;
        /**
         * 解除静音
         */
        public static final int TURN_ON_VOLUME = 9;
        /**
         * 切换清晰度
         */
        public static final int SWITCH_DEFINISION = 16;
        /**
         * 切换摄像机
         */
        public static final int UPDATE_CAMERA_ID = 17;
        /**
         * 刷新正在直播明星列表
         */
        public static final int UPDATE_STAR_LIST = 18;
    }

    //应用事件
    public static final class App extends MGEventID {

        private App() {

        }

        @IntDef({
                RESUME_APP,
                CHANGE_VOLUME
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * RESUME_APP and CHANGE_VOLUME are 1 and 2, and Scope lists both.
         */
        public static final int RESUME_APP = 1;

        //音量变化
        public static final int CHANGE_VOLUME = 2;

    }

    //我事件
    public static final class Me extends MGEventID {

        private Me() {
        }

        @IntDef({
                GUIDE_SHOW_EVENT,
                REFRESH_LIST_CACHE_DATA,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * Me starts at 2; 1 is not defined in this holder, so Me.Scope rejects it.
         */
        public static final int GUIDE_SHOW_EVENT = 2;

        public static final int REFRESH_LIST_CACHE_DATA = 3;
    }

    //播放单
    public static final class Playbill extends MGEventID {

        /**
         * 0x1 and 0x2 are plain 1 and 2, the same numeric space as the decimal codes in the other
         * holders.
         */
        @IntDef({
                PLAYBILL_UNSUBSCRIBE_BATCH,
                PLAYBILL_COLLECT,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        //1.批量取消节目单订阅
        public static final int PLAYBILL_UNSUBSCRIBE_BATCH = 0x1;
        //2.收藏播放单
        public static final int PLAYBILL_COLLECT = 0x2;
    }

    //频道事件
    public static final class Channel extends MGEventID {

        @IntDef({
                FOLD_TOP_AD,
                LAYER_CONFI,
                REFRESING_CHANNEL_SECONDFLOOR,
                FORCE_REFRESH_TOP_AD,
                DISMISS_HUGE_AD,
                LOAD_DSL_STYLE_SUCCESS,
                REQUEST_FEED_INSERT_DATA,
                INSERT_FEED_DATA,
                EVENT_CLEAN_PROCESS,
                EVENT_HUGE_AD_CHANGE_REFRESH,
                EVENT_VIDEO_PREVIEW_START,
                EVENT_VIDEO_PREVIEW_PASUE,
                EVENT_VIDEO_PREVIEW_COMPLETE,
                EVENT_REQUEST_CHANNEL_LIST,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * Codes 1 to 9 are consecutive, then the numbering jumps to 16 to 20, skipping 10 to 15.
         */
        public static final int FOLD_TOP_AD = 1;          //NOTIFY: channelfragment resume
        public static final int LAYER_CONFI = 2;          //NOTIFY: cpchannelscrollview scroll to top
        public static final int REFRESING_CHANNEL_SECONDFLOOR = 3;//NOTIFY: cpchannelscrollview swipe to refresing second floor
        public static final int FORCE_REFRESH_TOP_AD = 4;//NOTIFY: cpchannelscrollview request top ad

        public static final int DISMISS_HUGE_AD = 5;//NOTIFY: cpchannelscrollview dismiss huge ad
        public static final int LOAD_DSL_STYLE_SUCCESS = 6;//NOTIFY: cpchannelscrollview dismissload animation
        public static final int REQUEST_FEED_INSERT_DATA = 7;//NOTIFY: cpchannelscrollview request feed insert data
        public static final int INSERT_FEED_DATA = 8;//NOTIFY: cpchannelitem insert feed data

        public static final int EVENT_CLEAN_PROCESS = 9;

        /**
         * 19 is declared before 16 to 18, which changes nothing, since each constant's value is
         * fixed by its own initializer.
         */
        public static final int EVENT_HUGE_AD_CHANGE_REFRESH = 19;
        public static final int EVENT_VIDEO_PREVIEW_START = 16; //NOTIFY: 广告开始播放
        public static final int EVENT_VIDEO_PREVIEW_PASUE = 17; //NOTIFY: 广告暂停播放
        public static final int EVENT_VIDEO_PREVIEW_COMPLETE = 18; //NOTIFY: 广告播放完成
        /**
         * 20 is the highest Channel code.
         */
        public static final int EVENT_REQUEST_CHANNEL_LIST = 20; //NOTIFY:请求频道列表
    }

    /**
     * 年龄模式Event
     */
    public static final class AgeMode extends MGEventID {

        private AgeMode() {
        }

        @IntDef({
                RE_ENTER_MAIN,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * RE_ENTER_MAIN is the only AgeMode code, so AgeMode.Scope accepts just 1.
         */
        public static final int RE_ENTER_MAIN = 1;
    }

    //沉浸式事件
    public static final class Immersive extends MGEventID {

        @IntDef({
                UPDATE_COLLECT,
                ADD_DOWNLOAD,
                SHARE,
                SEARCH_COLLECT,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * Immersive.ADD_DOWNLOAD (2) equals Download.IMMERSIVE_FULLSCRENN_ADD_DOWNLOAD (2)
         * numerically; only the module half of the spec can tell the two apart.
         */
        public static final int UPDATE_COLLECT = 1;//更新收藏数量
        public static final int ADD_DOWNLOAD = 2;//添加下载
        public static final int SHARE = 3;//分享
        public static final int SEARCH_COLLECT = 4;//搜索收藏
    }

    //芒果圈评论事件
    public static final class Comment extends MGEventID {

        private Comment() {

        }

        /**
         * 评论操作 -----Event
         */
        @IntDef({
                // The hex literals 0x0001 to 0x0008 equal 1 to 8 and fill only the low 16 bits
                // that getEvent keeps.
                COMMENT_DELETE,
                ADD_REPLY,
                POP_SEND_COMMENT,
                POP_REPLY_COMMENT,
                POP_COMMENT_PIC,
                JS_ZL_COMMENT,
                JS_SEND_ZL_COMMENT,
                JS_WEBVIEW_VIDEO_PLAY,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        //删除评论
        public static final int COMMENT_DELETE = 0x0001;
        //追加评论
        public static final int ADD_REPLY = 0x0002;
        //弹出评论发送窗
        public static final int POP_SEND_COMMENT = 0x0003;
        //弹出回复评论窗
        public static final int POP_REPLY_COMMENT = 0x0004;
        //弹出选择图片窗
        public static final int POP_COMMENT_PIC = 0x0005;
        //主播点赞js方法
        public static final int JS_ZL_COMMENT = 0x0006;
        //主播评论js方法
        public static final int JS_SEND_ZL_COMMENT = 0x0007;
        //Webview视频播放
        public static final int JS_WEBVIEW_VIDEO_PLAY = 0x0008;
    }

    //点播事件
    public static final class Vod extends MGEventID {

        private Vod() {

        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * Vod codes run 1 to 3.
         */
        public static final int CREDITS_BARRAGE_BUBBLE = 1;
        public static final int CLICK_BARRAGE_BUBBLE = 2;
        public static final int VIDEO_START = 3;
    }

    //登录事件
    public static final class Login extends MGEventID {

        private Login() {

        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * QUICK_LOGIN_SUCCESS is the only Login code.
         */
        public static final int QUICK_LOGIN_SUCCESS = 1;
    }

    //饭团事件
    public static final class Fantuan extends MGEventID {

        private Fantuan() {

        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * Fantuan runs 1 to 6 before jumping past 7.
         */
        public static final int FEED_DIGG = 1;
        public static final int FEED_LIVE_ORDER = 2;
        public static final int FEED_LIVE_FOLLOW_PEOPLE = 3;
        public static final int FEED_LIVE_FOLLOW_FANTUAN = 4;
        public static final int FEED_REMOVE = 5;
        public static final int FEED_PUBLISH = 6;
        /**
         * 8 follows 6 directly; 7 is not used in Fantuan.
         */
        public static final int FANTUAN_RESTOPRE_PLAYER = 8;
        public static final int FANTUAN_SEARCH_KEYWORD = 9;
        /**
         * 16 follows 9, the same jump past 10 to 15 as in Live and Channel.
         */
        public static final int FANTUAN_SEARCH_MYFANTUAN_KEYWORD = 16;
        public static final int FANTUAN_SEARCH_SELECT_KEYWORD = 17;
        public static final int FANTUAN_STAR_FEED_CARD = 18;
        public static final int FANTUAN_CMD_SORT_DATA = 19;
        public static final int FANTUAN_CMD_DO_SORT = 20;
        public static final int FANTUAN_LIVEHISTOYR_SHOW_COMMENT_DETAIL = 21;
        public static final int FANTUAN_LIVEHISTORY_SHOW_COMMENT_INPUT = 22;
        public static final int FANTUAN_LIVEHISTORY_SEND_COMMENT = 23;
        public static final int FANTUAN_FIRST_AUTOPLAY = 24;
        public static final int FANTUAN_CLOSE_DABANG_DIALOG = 25;
        /**
         * 32 follows 25, skipping 26 to 31.
         */
        public static final int FANTUAN_HIDE_DYNAMIC_COMMENT = 32;
        public static final int FANTUAN_SQUARE_SCROLL_TOP = 33;
        public static final int FANTUAN_SQUARE_REDDOT_UPDATE = 34;
        public static final int FANTUAN_SQUARE_REDDOT_HIDE = 35;
        /**
         * 36 is the largest event code in this file, still far below the 0xffff mask.
         */
        public static final int FANTUAN_PERSONAL_PRODUCTS_NOTIFY_RESULT = 36;
    }

    //自动更新事件
    public static final class Update extends MGEventID {

        private Update() {

        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * AUTO_UPDATE_COMPLETE is the only Update code.
         */
        public static final int AUTO_UPDATE_COMPLETE = 1;
    }

    //下载事件
    public static final class Download extends MGEventID {

        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        public static final int TRAFFIC_DOWNLOAD_SWITCH_ACTION = 1;
        /**
         * 2 here has the same number as Immersive.ADD_DOWNLOAD; the module half of the spec is
         * what separates them.
         */
        public static final int IMMERSIVE_FULLSCRENN_ADD_DOWNLOAD = 2;
    }

    //推送通知事件
    public static final class PushAlert extends MGEventID {

        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * PUSHALERT_SYS_REPORT_ACTION is the only PushAlert code.
         */
        public static final int PUSHALERT_SYS_REPORT_ACTION = 1;
    }

    //视频短片事件
    public static final class VideoClips extends MGEventID {

        private VideoClips() {

        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * VideoClips codes run 1 to 8 with no gaps.
         */
        public static final int VIDEO_CLIPS_FOLLOWSTATUS = 1;
        public static final int VIDEO_CLIPS_PRAISESTATUS = 2;
        public static final int VIDEO_CLIPS_DISS = 3;
        public static final int VIDEO_CLIPS_TORECOMMEND = 4;
        public static final int VIDEO_CLIPS_RECOMMEND_LIST = 5;
        public static final int VIDEO_CLIPS_ACTIVITY_LIST = 6;
        public static final int VIDEO_CLIPS_RESTORE_PLAYER = 7;
        public static final int VIDEO_CLIPS_RECOMMEND_VIS_CHANGE = 8;
    }

}
