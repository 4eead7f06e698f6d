/*
 * Holds the app's network endpoints as string constants. A block of private host roots sits near
 * the top, and each public URL is one of those roots with a path appended, so callers get a
 * complete URL and never join hosts themselves. Every value is a compile-time constant built only
 * from literals and other constants. The compiler therefore folds each concatenation into one
 * literal and copies it into any class that reads it, so a changed host reaches other classes only
 * once they are recompiled. Many URLs share a root, so editing one root moves every URL built on
 * it.
 */
package com.cyvenor.live.mglive.network;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;

/**
 * All base url and relative paths will be put here
 */
public class RequestConstants implements IProguard, Serializable {
    /**
     * Fixed stream version required by Serializable. The class declares no instance fields, so an
     * instance carries no data of its own.
     */
    private static final long serialVersionUID = -7184975316624392974L;
    /**
     * 外网地址Host
     */
    private static final String URL_TAG_HOST = "http://user.api.example";
    /**
     * Menu root. It holds the same value as HTTP_CMS, HTTP_LIVE and HTTP_SEARCH but is a separate
     * constant, so editing one of them leaves the others where they are.
     */
    private static final String URL_HOST_MENU = "http://live.api.example";
    private static final String URL_HOST_PERSON_MAIN_PAGE = "http://user.api.example";
    private static final String URL_HOST_CONTRIBUTION_LIST = "http://top.api.example";
    /**
     * 外网地址
     */
    private static final String HTTP_RES = "http://tpl.api.example";
    /**
     * HTTPS twin of HTTP_RES. Only URL_COMMON_CONFIG and SEND_USER_JOIN are built on it, so those
     * two go over TLS while the other template-host paths use plain http.
     */
    private static final String HTTPS_RES = "https://tpl.api.example";
    private static final String HTTP_DY = "http://dy.api.example";
    private static final String HTTP_LOGIN = "https://user.api.example";
    /**
     * HTTP_V40_LOGIN and HTTP_USER name the same host as HTTP_LOGIN with the http scheme. Pointing
     * a URL at one of them instead of HTTP_LOGIN changes its scheme, not its server.
     */
    private static final String HTTP_V40_LOGIN = "http://user.api.example";
    private static final String HTTP_USER = "http://user.api.example";
    /**
     * Root for content, live-show, search, follow-list, video and live-play paths. A change here
     * moves every URL built on HTTP_CMS at once.
     */
    private static final String HTTP_CMS = "http://live.api.example";
    private static final String HTTP_LIVE = "http://live.api.example";
    private static final String HTTP_SEARCH = "http://live.api.example";
    /**
     * Plain-http root for pay, gift, giftBox, coupon, certification and the Alipay account change.
     */
    private static final String HTTP_PAY = "http://cash.api.example";
    /**
     * HTTPS root on the cash host. The three withdraw URLs for balance log, apply and balance use
     * it, while URL_MODIFY_ALIPAY stays on HTTP_PAY.
     */
    private static final String HTTP_CRASH = "https://cash.api.example";
    private static final String HTTP_FANS = "http://tpl.api.example";
    private static final String HTTP_ACT = "http://act.api.example";
    private static final String HTTP_PROMOTE = "http://promote.api.example";
    /**
     * Root for posting, commenting, praising and deleting dynamics, the artist image and video
     * lists, and the isFollowed query.
     */
    private static final String HTTP_NEW_DY = "http://feed.example";
    /**
     * Root used only by the add and remove follow URLs.
     */
    private static final String HTTP_NEW_FANS = "http://fans.feed.example";
    private static final String HTTP_PLACE_LIVE = "https://mlp.example";
    private static final String BASE_URL_ADVERT = "http://ad.example";
    private static final String BASE_URL_MQTT_READ = "http://barrage.example";
    private static final String BASE_URL_MQTT_RELEASE = "https://provider.example";

    /*----------------------------link------------------------*/
    /**
     * 开始引导页广告
     */
    public static final String URL_APP_START_ADVERT = BASE_URL_ADVERT + "/json/app/boot";
    /**
     * 获取升级信息
     */
    public static final String URL_COMMON_GETUPGRADEINFO = HTTP_RES + "/global/getUpgradeInfo";
    /**
     * common config
     */
    public static final String URL_COMMON_CONFIG = HTTPS_RES + "/global/config";
    /**
     * share info
     */
    public static final String URL_GET_SHARE_INFO = HTTP_RES + "/global/batchPlatformshareConfigV3";
    /**
     * 用户登录入口
     */
    public static final String URL_LOGIN = HTTP_LOGIN + "/user/login";
    /**
     * 用户退出登录
     */
    public static final String URL_USER_LOGINOUT = HTTP_LOGIN + "/user/logout";
    /**
     * 用户注册入口的网络验证
     */
    public static final String URL_IS_REISTER = HTTP_LOGIN + "/auth/isRegisted";
    /**
     * 第三方登录 URL
     */
    public static final String URL_THIRD_LOGIN = HTTP_LOGIN + "/user/third-login";
    /**
     * 第三方登录, 报换token
     */
    public static final String URL_THIRD_LOGIN_TOKEN = HTTP_LOGIN + "/user/third-login";
    /**
     * 获取第三方登录URL
     */
    public static final String URL_THIRD_OAUTH = HTTP_LOGIN + "/auth/getThirdOauthUrl";
    /**
     * 请求菜单
     */
    public static final String URL_TEMPLATE_GET_MENU_NEW = HTTP_CMS + "/config/all-level1-channel-data";
    /**
     * 获取模板信息
     */
    public static final String URL_GET_TEMPLATE_INFO = HTTP_RES + "/global/templet/getTempletInfo";
    /**
     * 获取用户数据列表
     */
    public static final String URL_PERSONAL_DYNAMIC_LIST = HTTP_CMS + "/config/data-list";

    /**
     * 单频道数据
     */
    public static final String URL_SINGlE_CHANEL = HTTP_CMS + "/config/channel-data";
    /**
     * 获取播放状态
     */
    public static final String URL_GET_PLAY_STATUS = HTTP_CMS + "/live-show/play-status";
    /**
     * 我的卡券
     */
    public static final String URL_CARD_ARRAY = HTTP_PAY + "/coupon/myCoupon";
    /**
     * 获取场控列表
     */
    public static final String URL_FIELD_CTRL = HTTP_LOGIN + "/fieldctrl/v30/getFieldCtrlList";
    /**
     * 是否场控
     */
    public static final String URL_IS_FIELD_CTRL = HTTP_LOGIN + "/fieldctrl/v30/isFieldCtrl";
    /**
     * 获取禁言列表
     */
    public static final String URL_GAG_LIST = HTTP_LOGIN + "/fieldctrl/v30/getProhibitSpeakList";
    /**
     * 设置禁言
     */
    public static final String URL_FIELD_SET_GAG = HTTP_LOGIN + "/fieldctrl/v30/setProhibitSpeak";
    /**
     * 取消禁言
     */
    public static final String URL_FIELD_REMOVE_GAG = HTTP_LOGIN + "/fieldctrl/v30/cancelProhibitSpeak";
    /**
     * 设置场控
     */
    public static final String URL_FIELD_SET_CTRL = HTTP_LOGIN + "/fieldctrl/v30/setFieldCtrl";
    /**
     * 取消场控
     */
    public static final String URL_FIELD_REMOVE_CTRL = HTTP_LOGIN + "/fieldctrl/v30/cancelFieldCtrl";
    /**
     * 我的消息
     */
    public static final String URL_MESSAGE_MYMESSAGES = HTTP_RES + "/message/myMessages";
    /**
     * 我的通知
     */
    public static final String URL_MESSAGE_MYNOTICE = HTTP_RES + "/message/v30/getMyNotice";

    /**
     * 礼物盒是否存在
     */
    public static final String IS_GIFT_BOX_EXIST = HTTP_PAY + "/giftBox/isExist";

    /**
     * 投币与充值说明等获取充值信息的接口
     */
    public static final String URL_COIN_RULE_V30 = HTTP_PAY + "/pay/v30/getCoinRule";

    /**
     * 用户账户余额获取
     */
    public static final String URL_USER_ACCOUNT_BALANCE_V30 = HTTP_PAY + "/account/v30/balance";
    /**
     * 充值接口
     */
    public static final String URL_PAYA = HTTP_PAY + "/pay/coinPay";
    /**
     * 意见反馈基础信息
     */
    public static final String URL_OPINION_BASIC = HTTP_RES + "/feedback/getBasicInfo";
    /**
     * 意见反馈发送
     */
    public static final String URL_FEEKBACK = HTTP_RES + "/feedback/v2/send";
    /**
     * 意见反馈历史列表
     */
    public static final String URL_OPINION_LIST = HTTP_RES + "/feedback/getFeedbacks";
    /**
     * 检测升级补丁
     */
    public static final String URL_UPDATE_PATCH = HTTP_RES + "/patch/getPatchMsg";
    /**
     * 获取图片上传地址
     */
    public static final String URL_PIC_UPLOAD = HTTP_RES + "/resource/getPICUploadUrl";
    /**
     * 对象存储的endpoint
     */
    public static final String SSO_ENDPOINT = "oss-cn-beijing.aliyuncs.com";
    /**
     * 投币
     */
    public static final String URL_PAYA_V30 = HTTP_PAY + "/pay/coinPay";
    /**
     * 获取上传视频文件地址URL
     */
    public static final String URL_UPLOAD_ADDRESS = HTTP_RES + "/resource/getVODUploadUrl";
    /**
     * 主播视频上传保存信息接口
     */
    public static final String URL_SAVE_UPLOAD_INFO = HTTP_RES + "/resource/saveVODUploadInfo";
    /**
     * 获取视频播放地址
     */
    public static final String URL_GET_VIDEO_URL = HTTP_CMS + "/vod/getVideoURL";
    /**
     * 用户信息获取
     */
    public static final String URL_USERINFO_GET_V30 = HTTP_LOGIN + "/user/v30/userInfo/get";
    /**
     * 主播在线列表
     */
    public static final String URL_LIVE_STARS = HTTP_LOGIN + "/user/getLivingArtist";
    /**
     * 获取推荐主播
     */
    public static final String URL_RCMD_STAR_LIST = HTTP_LOGIN + "/user/getRecommendCollectArtist";
    /**
     * 获取关注的主播
     */
    public static final String URL_USER_STARS = HTTP_LOGIN + "/user/getCollectArtist";
    /**
     * 获取全量主播
     */
    public static final String URL_ALL_STARS = HTTP_LOGIN + "/user/getAllArtist";
    /**
     * 获取推荐主播
     */
    public static final String URL_TAGS_STARS_GRID = HTTP_LOGIN + "/user/getRecommendArtist";
    /**
     * 根据主播标签拉去主播
     */
    public static final String URL_TAGS_STARS_CHANGE = HTTP_LOGIN + "/user/getArtistByTag";
    /**
     * 获取兑换比例
     */
    public static final String URL_CONVERT_COIN_V30 = HTTP_PAY + "/pay/v30/convertCoin";
    /**
     * 获取登陆验证码
     */
    public static final String URL_GET_PHONE_CODR = HTTP_LOGIN + "/enbanceAuth/sendMobieCode";
    /**
     * 获取语音验证码
     */
    public static final String URL_GET_VOICE_CODE = HTTP_LOGIN + "/user/mobile-code-login/voice-code";
    /**
     * 手机登陆
     */
    public static final String URL_REGISTER_VAL = HTTP_LOGIN + "/enbanceAuth/register";
    /**
     * 第三方网站登陆(绑定手机号码)
     */
    public static final String URL_BIND_MOBILE = HTTP_LOGIN + "/enbanceAuth/bindMobile";
    /**
     * 二维码登录通知
     */
    public static final String URL_QR_CODE_LOGIN_NOTIFY = HTTP_LOGIN + "/enbanceAuth/qrCodeLoginNotify";
    /**
     * 获取支付方式
     */
    public static final String URL_PAY_MODE = HTTP_PAY + "/pay/getPaymentMode";
    /**
     * Captcha fetch under the enbanceAuth segment of the HTTPS login host.
     */
    public static final String URL_GET_VAL_CODR = HTTP_LOGIN + "/enbanceAuth/getCaptcha";
    /**
     * Verification-code fetch under the auth segment rather than enbanceAuth, on the same HTTPS
     * host.
     */
    public static final String URL_VALDETE_CODE = HTTP_LOGIN + "/auth/getVerifCode";
    public static final String URL_RESET_PWD = HTTP_LOGIN + "/auth/resetPaswd";
    /**
     * 打赏
     */
    public static final String PAY_GIFT = HTTP_PAY + "/pay/v30/giftPayment";
    /**
     * 系统标签
     */
    public static final String URL_DEFAULT_TAG = HTTP_LOGIN + "/user/tag/sys-tags";
    /**
     * Reading the user's own tags uses HTTP_LOGIN, so it goes over https. The add and remove calls
     * below use URL_TAG_HOST, which is the same host over http.
     */
    public static final String URL_PERSONAL_TAG = HTTP_LOGIN + "/user/tag/my-tags";
    public static final String URL_ADD_TAG = URL_TAG_HOST + "/user/tag/add-tag";
    public static final String URL_REMOVE_TAG = URL_TAG_HOST + "/user/tag/rem-tag";
    /**
     * 修改支付宝账号
     */
    public static final String URL_MODIFY_ALIPAY = HTTP_PAY + "/withdraw/mofifyAliCount";
    /**
     * Withdraw balance history on the HTTPS cash root.
     */
    public static final String URL_WITHDRAW_BALANCELOG = HTTP_CRASH + "/withdraw/balanceLog";
    /**
     * Withdraw application on the HTTPS cash root.
     */
    public static final String URL_WITHDRAW_APPLY = HTTP_CRASH + "/withdraw/apply";
    /**
     * Withdraw balance on the HTTPS cash root.
     */
    public static final String URL_WITHDRAW_BLANCE = HTTP_CRASH + "/withdraw/balance";
    /**
     * 查询认证结果
     */
    public static final String URL_QUERY_AUTH_RESULT = HTTP_PAY + "/pay/certification";
    /**
     * 获取认证业务号
     */
    public static final String URL_FETCH_BIZ_NO = HTTP_PAY + "/pay/zmopIni";
    /**
     * Versioned live detail path. It coexists with the unversioned one below, so a caller selects
     * the server API by choosing the constant.
     */
    public static final String URL_GET_DETAIL_V30 = HTTP_CMS + "/content/v30/getLiveDetail";
    /**
     * Unversioned live detail path on the same content root.
     */
    public static final String URL_GET_DETAIL = HTTP_CMS + "/content/getLiveDetail";
    /**
     * 根据tag和name搜索
     */
    public static final String URL_SEARCH_TAG_ARTIST = HTTP_CMS + "/search/searchTagArtist";
    /**
     * 获取热门tag
     */
    public static final String URL_HOT_TAG = HTTP_CMS + "/search/getHotTag";
    /**
     * Artist profile on the HTTPS login host.
     */
    public static final String URL_STAR_INFO_V30 = HTTP_LOGIN + "/user/v30/getArtistInfo";
    public static final String URL_STAR_DYNAMIC = HTTP_NEW_DY + "/dynamic/ownVideoDynamic";
    /**
     * 获取主播图片
     */
    public static final String URL_STAR_PIC = HTTP_NEW_DY + "/dynamic/v30/getArtistImages";
    /**
     * 获取粉丝贡献榜列表
     */
    public static final String URL_FANS_CONTRIBUTION_LIST = URL_HOST_CONTRIBUTION_LIST + "/user/devote/fans-top-devote";
    /**
     * 获取我的贡献榜列表
     */
    public static final String URL_MY_CONTRIBUTION_LIST = URL_HOST_CONTRIBUTION_LIST + "/user/devote/my-top-devote";
    /**
     * 获取开通守护的列表
     */
    public static final String URL_CONTR_LIST = HTTP_PAY + "/gift/getGuards";
    /**
     * 用户进入
     */
    public static final String URL_USER_ENTER = HTTP_LOGIN + "/user/enter";

    /**
     * 通知服务器用户进入
     */
    public static final String SEND_USER_JOIN = HTTPS_RES + "/chat/notify";

    /**
     * 查询用户进入状态
     */
    public static final String GET_ENTERSTATUS = HTTP_LOGIN + "/user/getEnterStatus";
    /**
     * 获取喊话礼物
     */
    public static final String GET_SHOUT_GIFT = HTTP_PAY + "/gift/getShoutGift";
    /**
     * 分类礼物列表
     */
    public static final String GET_CLASSIFY_GIFT_LIST_V30 = HTTP_PAY + "/gift/v30/getClassifyGifts";
    /**
     * 聊天注册token
     */
    public static final String CHAT_REG_PATH = BASE_URL_MQTT_RELEASE + "/provider/chat/v1/token";
    /**
     * Sends a chat message through the plain-http template root, whereas the join notification
     * uses the HTTPS twin of that root.
     */
    public static final String CHAT_SEND_PATH_V2 = HTTP_RES + "/chat/v2/sendUgcMsg";
    /**
     * 获取历史消息
     */
    public static final String CHAT_GET_LAST_MSG_PATH = "http://lb.example/get_history";
    /**
     * 弹幕读取
     */
    public static final String URL_LIVE_READ = BASE_URL_MQTT_READ + "/barrage/v2/client/liveRead";
    /**
     * 用户修改信息的接口
     */
    public static final String URL_USERINFO_MODIFY = HTTP_LOGIN + "/user/modify";
    /**
     * Fetches the signed-in user's own info from the HTTPS login host.
     */
    public static final String URL_MY_USER_INFO = HTTP_LOGIN + "/user/my-user-info";
    //获取动态视频
    public static final String URL_STAR_VIDEO = HTTP_NEW_DY + "/dynamic/ownVideoDynamic";
    //关注主播
    public static final String URL_REMOVE_FOLLOW = HTTP_NEW_FANS + "/fans/removeFollow";
    /**
     * Pairs with URL_REMOVE_FOLLOW on the fans root. The isFollowed query is built on HTTP_NEW_DY
     * instead.
     */
    public static final String URL_ADD_FOLLOW = HTTP_NEW_FANS + "/fans/addFollow";
    //获取直播播放地址
    public static final String URL_GET_LIVE_PLAY_URL = HTTP_CMS + "/live/getLivePlayURL";
    //查询支付状态
    public static final String URL_VALIDATE_ORDER = HTTP_PAY + "/pay/queryPaymentStatus";
    /**
     * 人气排行榜接口
     */
    public static final String URL_POPULARITY_RANK = HTTP_RES + "/fans/getPopularityRank";
    /**
     * 守护排行榜接口
     */
    public static final String URL_GUARD_RANK = HTTP_RES + "/fans/getGuardRank";
    /**
     * 查询是否关注
     */
    public static final String URL_GET_IS_FOLLOWED = HTTP_NEW_DY + "/fans/isFollowed";
    /**
     * 获取关注粉丝量
     */
    public static final String URL_GET_FANS = HTTP_LOGIN + "/user/getOwnFans";
    /**
     * 认证是否通过
     */
    public static final String URL_PRACTICER_PASSFIRST = HTTP_LOGIN + "/practicer/v30/passFirst";
    /**
     * 获取直播信息
     */
    public static final String URL_PLACE_LIVE_DETAIL = HTTP_PLACE_LIVE + "/v0/live/info";
    /**
     * 直播中的状态
     */
    public static final String URL_LIVE_STATUS_NOTIFY = HTTP_CMS + "/live-show/notify";
    /**
     * Star list under the content root's v30 path.
     */
    public static final String URL_GET_LIVE_STARS = HTTP_CMS + "/content/v30/getLiveStars";
    /**
     * Star list on the place-live root. It exists alongside the v30 content version, and which one
     * is hit depends on the constant a caller reads.
     */
    public static final String URL_NEW_GET_LIVE_STARS = HTTP_PLACE_LIVE + "/v1/star/list";
    /**
     * 获取当前场次主播摄像头
     */
    public static final String URL_GET_LIVE_CAMERAS = HTTP_CMS + "/content/v30/getLiveCameras";
    /**
     * Camera list on the place-live root, the counterpart of URL_GET_LIVE_CAMERAS on the content
     * root.
     */
    public static final String URL_NEW_GET_LIVE_CAMERAS = HTTP_PLACE_LIVE + "/v1/camera/list";
    public static final String URL_PLACE_LIVE_SOURCE = HTTP_PLACE_LIVE + "/v1/live/source";
    //认证流程相关
    public static final String URL_PRACTICER_CANCELVERIFY = HTTP_LOGIN + "/practicer/v30/cancelVerify";
    /**
     * Practicer mobile code request, part of the v30 practicer flow on the HTTPS login host.
     */
    public static final String URL_PRACTICER_GETMOBILECODE = HTTP_LOGIN + "/practicer/v30/getMobileCode";
    /**
     * Practicer status query on the same v30 practicer path.
     */
    public static final String URL_GET_TRAINEE_STATUS = HTTP_LOGIN + "/practicer/v30/getStatus";
    /**
     * Practicer share URL request on the same v30 practicer path.
     */
    public static final String URL_PRACTICER_OBTAIN_PRACTICERSHAREURL = HTTP_LOGIN + "/practicer/v30/obtainPracticerShareUrl";
    //意见反馈接口Host
    private static final String HTTP_MSG = HTTP_RES;
    public static final String URL_PRACTICER_VERIFYPRACTICERRECORD = HTTP_LOGIN + "/practicer/v30/verifyPracticerRecord";
    /**
     * Submits practicer verification on the same practicer path.
     */
    public static final String URL_PRACTICER_VERIFYPRACTICER = HTTP_LOGIN + "/practicer/v30/verifyPracticer";
    /*-------------------------------------任务中心----------------------------------*/
    //是否可以领取任务
    public static final String URL_TASK_ISCANOBTAINTASK = HTTP_LOGIN + "/task/v30/isCanObtainTask";
    //领取任务
    public static final String URL_TASK_OBTAINTASK = HTTP_LOGIN + "/task/v30/obtainTask";
    //取消任务
    public static final String URL_TASK_CANCELTASK = HTTP_LOGIN + "/task/v30/cancelTask";
    //获取任务菜单
    public static final String URL_TASK_GETTASKMENU = HTTP_RES + "/global/templet/getGroupMenus?groupName=task";

    /**
     * 获取直播播放地址
     */
    public static final String URL_LIVE_GET_URL = HTTP_CMS + "/live-show/play/url";
    /**
     * Live report on the content root, under the live segment rather than live-show.
     */
    public static final String URL_LIVE_REPORT = HTTP_CMS + "/live/reported";
    /*-------------------------------------搜索相关----------------------------------*/
    //全局搜索
    public static final String URL_GLOBAL_SEARCH = HTTP_CMS + "/search/globalSearch";
    //热门标签
    public static final String URL_HOT_TAGS = HTTP_RES + "/tag/getHotTags";
    //添加标签
    public static final String URL_ADD_TAGS = HTTP_RES + "/tag/addTag";
    //根据uid获取直播信息
    public static final String URL_GET_LIVE_INFO_BY_UID = HTTP_CMS + "//live-show/getLiveInfoByuid";
    public static final String URL_APPLY_LIVE_SHOW = HTTP_CMS + "/live-show/apply-for-live";
    /**
     * Live-show filter list on the content root.
     */
    public static final String URL_LIVE_FILTERS = HTTP_CMS + "/live-show/filters";
    //查询直播图标列表
    public static final String URL_GET_QUERYLIVEICONLIST = HTTP_CMS + "/content/v30/queryLiveIconList";
    //个人主页详情
    public static final String URL_PERSON_MAIN_PAGE = URL_HOST_PERSON_MAIN_PAGE + "/user/detail";
    /**
     * Newer code sender on the HTTPS login host. It coexists with URL_GET_PHONE_CODR, which uses
     * the path without the New suffix.
     */
    public static final String URL_GET_PHONE_CODR_NEW = HTTP_LOGIN + "/enbanceAuth/sendMobieCodeNew";
    /**
     * Newer mobile binding, coexisting with URL_BIND_MOBILE on the same enbanceAuth segment.
     */
    public static final String URL_BIND_MOBILE_NEW = HTTP_LOGIN + "/enbanceAuth/bindMobileNew";
    /**
     * 免费礼物打赏
     */
    public static final String PAY_GIFT_FREE = HTTP_PAY + "/pay/v30/giftPayment?free";
    /**
     * Shortcut gift list on the plain-http pay root.
     */
    public static final String GET_SHORTCUT_GIFT = HTTP_PAY + "/gift/getShortcutGift";
    /**
     * Gift box fetch on the pay root. URL_PAYA and URL_PAYA_V30 are a separate pair that resolve
     * to one identical string.
     */
    public static final String GET_GITF_BOX = HTTP_PAY + "/giftBox/getGiftBox";

    /**
     * Guard info looked up by user id on the pay root's gift segment.
     */
    public static final String GET_CONTRIBUTION_INFO = HTTP_PAY + "/gift/getUserGuardByUId";
    //礼物盒礼物支付
    public static final String PAY_GIFT_BOX_GIFT = HTTP_PAY + "/giftBox/boxGiftPayment";
    /**
     * Creates a dynamic post on the feed root.
     */
    public static final String URL_DYNAMIC_POST = HTTP_NEW_DY + "/dynamic/createDynamic";
    /**
     * Comment list for a dynamic on the feed root.
     */
    public static final String URL_DYNAMIC_COMMEN_LIST = HTTP_NEW_DY + "/dynamic/getComments";
    //点赞
    public static final String URL_DYNAMIC_ADD_PRAISE = HTTP_NEW_DY + "/dynamic/addPraise";
    //取消点赞
    public static final String URL_DYNAMIC_DEL_PRAISE = HTTP_NEW_DY + "/dynamic/removePraise";
    //点赞列表
    public static final String URL_DYNAMIC_PRAISE_LIST = HTTP_NEW_DY + "/dynamic/getPraises";
    //评论
    public static final String URL_DYNAMIC_ADD_COMMEN = HTTP_NEW_DY + "/dynamic/addComment";
    //删除贴子
    public static final String URL_DEL_DYNAMIC = HTTP_NEW_DY + "/dynamic/removeDynamic";
    /**
     * Fans list on the content root, not on HTTP_NEW_FANS, which serves the follow and unfollow
     * calls.
     */
    public static final String URL_PERSONAL_FANS_LIST = HTTP_CMS + "/follow/my-fans";
    /**
     * Followed list, also on the content root under the follow segment.
     */
    public static final String URL_PERSONAL_FOLLOW_LIST = HTTP_CMS + "/follow/my-followed";
    /**
     * Count of updates in the dynamic plaza, served by the feed root.
     */
    public static final String URL_DYNAMIC_GET_UPDATE_COUNT = HTTP_NEW_DY + "/dynamic/getDynamicPlazaUpdateCount";
    /**
     * Detail of a single dynamic, also on the feed root.
     */
    public static final String URL_DYNAMIC_GET_DETAIL = HTTP_NEW_DY + "/dynamic/getDynamicDetail";
}
