/*
 * Builds the ARouter path strings used by RouterNavigation by joining "/", a group name, "/" and a
 * page name. For example, SCHEMA_PAY becomes "/model_play/pay" and SCHEMA_WEBVIEW becomes
 * "/mglive/webview". By default ARouter takes the first segment as the route group, and it loads a
 * group's routes together on first use. A jump resolves only if some page registers exactly the
 * same path, so renaming a group or page here needs the matching change on the target page.
 */
package com.cyvenor.live.tools.router;

/**
 * 路由组件Schema常量存放
 */

public final class RouterSchema {

    /*
    跳转基础路径控制
     */
    private static final String SCHEMA = "/";

    /**  	SchemaGroup.模块定义
     *  model_live											直播
     *  model_detail										明星动态
     *  model_play											明星直播间
     *  model_app											App功能
     */
    private static final String GROUP_MGLIVE ="mglive";
    /**
     * GROUP_APP holds most pages, including login, main_home, auth, channel and tag.
     * GROUP_STARPLAY holds play, pay, top and login_data, and GROUP_STARLIVE holds live,
     * record_mp4, set_live and live_share.
     */
    private static final String GROUP_APP ="model_app";
    private static final String GROUP_STARLIVE = "model_live";
    /**
     * Used only by SCHEMA_STAR_DYNAMIC_DETAIL, which gives "/model_detail/star_dynamic_detail".
     */
    private static final String GROUP_DETAIL = "model_detail";
    private static final String GROUP_STARPLAY = "model_play";
    /**
     * Used only by SCHEMA_PUBLISH, which gives "/publisher/publish".
     */
    private static final String GROUP_PUBLISH = "publisher";
    private static final String GROUP_PERSONAL_CENTER = "module_personal_center";

    //登录入口界面
    public final static String  SCHEMA_LOGIN = SCHEMA + GROUP_APP + SCHEMA + "login";
    //支付
    public final static String SCHEMA_PAY = SCHEMA + GROUP_STARPLAY + SCHEMA + "pay";
    //主页
    public final static String SCHEMA_MAIN_HOME = SCHEMA + GROUP_APP + SCHEMA + "main_home";
    //Live
    public final static String SCHEMA_LIVE = SCHEMA + GROUP_STARLIVE + SCHEMA + "live";
    //一周推荐
    public final static String SCHEMA_RECOMMEND = SCHEMA + GROUP_APP + SCHEMA + "recommend";
    //任务
    public final static String SCHEMA_MISSION = SCHEMA + GROUP_APP + SCHEMA + "mission";
    //任务详情
    public final static String SCHEMA_MISSIONDETAIL = SCHEMA + GROUP_APP + SCHEMA + "missiondetail";
    // 个人信息页
    public final static String SCHEMA_USER_CARD = SCHEMA + GROUP_APP + SCHEMA + "user_card";

    // 绑定手机号
    public final static String SCHEMA_BIND_MOBILE = SCHEMA + GROUP_APP + SCHEMA + "bindmobile";

    //消息中心
    public final static String SCHEMA_MESSAGE_CENTER = SCHEMA + GROUP_APP + SCHEMA + "message_center";
    //Mp录屏
    public final static String SCHEMA_RECORD_MP4 = SCHEMA + GROUP_STARLIVE + SCHEMA + "record_mp4";
    //发布动态
    public final static String SCHEMA_PUBLISH = SCHEMA + GROUP_PUBLISH + SCHEMA + "publish";
    //设置直播
    public final static String SCHEMA_SET_LIVE = SCHEMA + GROUP_STARLIVE + SCHEMA + "set_live";

    //外链Scheme 明星直播间
    public final static String SCHEMA_STARPLAY = SCHEMA + GROUP_STARPLAY + SCHEMA + "play";

    //外链Scheme 明星动态详情
    public final static String SCHEMA_STAR_DYNAMIC_DETAIL = SCHEMA + GROUP_DETAIL + SCHEMA + "star_dynamic_detail";

    //统一WebView跳转过渡页
    public final static String SCHEMA_WEBVIEW = SCHEMA + GROUP_MGLIVE + SCHEMA + "webview";

    // 注册界面
    public final static String SCHEMA_REGISTER = SCHEMA  + GROUP_APP + SCHEMA + "register";

    // 粉丝界面
    public final static String SCHEMA_MY_FANS = SCHEMA  + GROUP_APP + SCHEMA + "my_fans";

    // 关注界面
    public final static String SCHEMA_MY_FOLLOWER = SCHEMA  + GROUP_APP + SCHEMA + "my_follower";

    // 认证
    public final static String SCHEMA_TRAINEEAUTH = SCHEMA  + GROUP_APP + SCHEMA + "traineeauth";

    //跳转到频道页Scheme
    public final static String SCHEMA_CHANNEL=SCHEMA+ GROUP_APP + SCHEMA + "channel";

    //直播分享
    public final static String SCHEMA_LIVE_SHARE=SCHEMA + GROUP_STARLIVE + SCHEMA + "live_share";

    /**
     * Resolves to "/model_play/login_data", in the same group as the play, pay and top routes.
     */
    public final static String SCHEMA_LOGIN_DATA=SCHEMA + GROUP_STARPLAY + SCHEMA + "login_data";

    //跳转到标签Scheme
    public final static String SCHEMA_TAG=SCHEMA + GROUP_APP + SCHEMA + "tag";

    //认证审核中
    public final static String SCHEMA_TRAINEEAUTHCHECKING = SCHEMA  + GROUP_APP + SCHEMA + "traineeauthchecking";

    //认证结果页面
    public final static String SCHEMA_TRAINEEAUTHRESULT = SCHEMA  + GROUP_APP + SCHEMA + "traineeauthresult";

    //添加标签
    public final static String SCHEMA_ADD_TAGS = SCHEMA  + GROUP_APP + SCHEMA + "addTags";

    //个人列表
    public final static String SCHEMA_PERSONAL_LIST=SCHEMA+ GROUP_APP + SCHEMA + "personal_list";

    // 扫一扫
    public final static String SCHEMA_QRCODESCAN = SCHEMA  + GROUP_APP + SCHEMA + "qrcodescan";


    //贡献榜
    public final static String SCHEMA_TOP = SCHEMA  + GROUP_STARPLAY + SCHEMA + "top";


    //个人主页
    public final static String SCHEMA_PERSONALMAINPAGE = SCHEMA  + GROUP_APP + SCHEMA + "personalmainpage";
}
