package com.elbera.frame.log;

/**
 * Numeric codes passed as the action of log records. They group by range: 1xx app install
 * lifecycle, 2xx page and ad request events, 3xx clicks, 4xx splash and other clicks, 5xx splash
 * and stay times, 1xxx third-party game connection. Callers pass them as a bare int, so two
 * constants with one value could not be told apart in the logs.
 */
public interface ADAppLogAction {

    /**
     * Install result codes. ADAppLogUtil's silent install methods send only 2 or 3, chosen by the
     * MD5 match.
     */
    int INSTALLED_TYPE_OTHER = 0; // 未知安装类型
    int INSTALLED_TYPE_ERROR = 1;//安装前出错
    int INSTALLED_TYPE_DIFF_MD5 = 2;//安装前md5比较失败
    int INSTALLED_TYPE_SUCCESS = 3;//安装完毕

    int ACTION_OPEN_VIEW = 200;//进入下载模块，展示列表页面
    int ACTION_CLICK_VIEW = 201;//用户点击应用条目,进入下载模块

    int ACTION_ADSHOWN_VIEW = 202;//广告展示，进入显示页面

    int ACTION_CRASH_LOG = 203;
    int ACTION_AD_REPLACED_BY_INSTALLED = 204;//表示广告应该播放，但是因为已安装被替换
    int ACTION_AD_REPLACED_BY_LOW_MEM = 205;//表示广告应该播放，但是因为nativeHeap限制被替换
    int ACTION_AD_REQUEST = 206;//广告请求开始,表示开始解析第三方广告
    int ACTION_AD_REQUEST_SUCCESS = 207;//广告请求成功,表示解析第三方广告成功
    int ACTION_AD_FLOOR_REQUEST = 208;//广告请求开始,表示开始解析自己的广告的楼层
    int ACTION_AD_FLOOR_REQUEST_SUCCESS = 209;//广告请求成功,表示解析自己的广告的楼层成功
    int ACTION_AD_FLOOR_REQUEST_FAIL = 210;//广告请求失败,表示解析自己的广告的楼层时失败
    int ACTION_AD_REQUEST_CONNECT_LOADING_TIME_OUT = 211;//广告请求超时
    int ACTION_AD_VIDEO_DETAIL_REQUEST = 212;//广告请求开始, 请求视频详情接口的网络请求
    int ACTION_AD_VIDEO_DETAIL_REQUEST_SUCCESS = 213;//广告请求成功, 视频详情接口的网络请求成功
    int ACTION_AD_VIDEO_DETAIL_REQUEST_FAIL = 214;//广告请求失败, 视频详情接口的网络请求失败
    int ACTION_AD_VIDEO_DETAIL_H5_REQUEST = 215;//广告请求开始, 请求视频详情页缓存的h5文件的网络请求
    int ACTION_AD_VIDEO_DETAIL_H5_REQUEST_SUCCESS = 216;//广告请求成功, 视频详情页缓存返回数据成功
    int ACTION_AD_VIDEO_DETAIL_H5_REQUEST_FAIL = 217;//广告请求失败, 视频详情页缓存失败

    int ACTION_APP_OPEN = 104;//打开app
    int ACTION_INSTALLED = 102;//安装完毕
    int ACTION_DELETE_APP = 103;//删除应用
    int ACTION_DOWNLOAD_START = 100;//开始下载应用
    int ACTION_DOWNLOAD_FINISH = 101;//下载应用完成
    int ACTION_DOWNLOAD_ADD = 106;//用户点击了下载， 统计下载量

    int ACTION_START_INSTALL = 105;//表示用户触发了安装，但是尚未安装完毕
    int ACTION_APP_INSTALLED_SILENT = 107;//表示静默安装完成了
    int ACTION_APP_SILENT_INSTALL_FAILED = 108;//表示静默安装失败

    /**
     * 410 and 417 sit among the 3xx click codes but use 4xx values. Look codes up by value, not by
     * where they appear here.
     */
    int ACTION_CLICK_START_FLOOR = 410;//点击起始楼层
    int ACTION_CLICK_DOWNLOAD = 300;//点击下载
    int ACTION_CLICK_PLAY = 301;//点击开始游戏
    int ACTION_CLICK_SUBJECT = 302;//点击专题
    int ACTION_CLICK_CUSTOM_IMAGE = 417;//点击自定义图

    int ACTION_CLICK_NOTWIFI_CONTINUE = 310;//非wifi提示框，点击继续
    int ACTION_CLICK_NOTWIFI_WAITWIFI = 311;//非wifi提示框，点击稍后wifi
    int ACTION_CLICK_NOTWIFI_CANCLE = 312; //关闭非wifi提示框

    int ACTION_CLICK_PLAY_DOWNLOAD_TIP_ERROR = 309; //玩游戏页提示下载

    int ACTION_CLICK_PLAY_CLOSE = 313; //游戏页关闭
    int ACTION_CLICK_PLAY_DOWNLOAD_BUTTON_ERROR = 314;//按钮文案提示下载

    int ACTION_CLICK_PLAY_FULLSCREEN = 315;// 游戏页进入全屏
    int ACTION_CLICK_PLAY_EXITFULLSCREEN = 316;// 游戏页退出全屏
    int ACTION_CLICK_PLAY_LIKE = 317;// 游戏页 点赞按钮
    int ACTION_CLICK_PLAY_BARRAGES_OFF = 318;  //游戏页关闭弹幕按钮
    int ACTION_CLICK_PLAY_BARRAGES_ON = 319; //游戏页开启弹幕按钮
    int ACTION_CLICK_PLAY_BARRAGES_WRITE = 320; //游戏页编写弹幕内容
    int ACTION_CLICK_PLAY_FULLSCREEN_DOWNLOAD = 321;//游戏页全屏，点击下载
    int ACTION_CLICK_DOWNLOAD_PAUSE = 322;//点击暂停下载
    int ACTION_CLICK_PLAY_VIDEO = 306;//点击播放游戏视频
    int ACTION_CLICK_REPLAY_VIDEO = 307;//点击重播游戏视频
    int ACTION_CLICK_PLAY_VIDEO_PAUSE = 323;//点击暂停游戏播放
    int ACTION_CLICK_PLAY_FLOATICON = 308;//点击浮层的Icon

    int ACTION_CLICK_AD_LOGO = 325;//点击广告图标
    int ACTION_CLICK_AD_TITLE = 324;//点击广告标题
    int ACTION_CLICK_AD_NAME = 326;//点击广告名称


    int ACTION_CLICK_DOWNLOAD_DIALOG_INSTALL = 404;//下载对话框，点击安装
    int ACTION_CLICK_DOWNLOAD_DIALOG_CANCEL = 405;//下载对话框，点击取消
    int ACTION_CLICK_OPEN_APP_SURE = 406; //点击了打开应用的确定按钮，进入了应用
    int ACTION_CLICK_OPEN_APP_CANCEL = 407; //点击了打开应用的取消按钮，还未进入

    int ACTION_SPLASH_DETACHED = 500;//启动屏每次只显示一张或者一段后消失，自此记录
    int ACTION_SPLASH_SHOW_COMPLETE = 501;//启动屏最后一次显示，显示完成
    int ACTION_SPLASH_SHOW_TIME = 502;//启动屏每次显示的时长
    int ACTION_LOAD_PLAY_TIME = 503;//每次进入游戏加载的时长（百分比）
    int ACTION_PLAY_STAY_TIME = 504;//游戏详情页停留时间（s）
    int ACTION_VIDEO_DETAIL_STAY_TIME = 505;//视频详情页停留时间（s）

    int ACTION_CLICK_SPLASH_SKIP = 400;//启动屏跳过按钮点击
    int ACTION_CLICK_SPLASH_IMAGE = 401;//启动屏点击图片
    int ACTION_CLICK_SPLASH_GIF = 402;//启动屏点击gif
    int ACTION_CLICK_SPLASH_VIDEO = 411;//启动屏点击视频

    int ACTION_SPLASH_GIF_IS_EMPTY_LOCAL = 414;//启动屏本地gif为空
    int ACTION_SPLASH_NO_AD_INFO_IN_LOCAL = 415;//启动屏本地没有广告信息

    int ACTION_SPLASH_VIDEO_ERROR = 412;// 启动屏视频播放出错
    int ACTION_SPLASH_VIDEO_IS_EMPTY_LOCAL = 413;//启动屏本地视频为空

    int ACTION_CLICK_SEND_BARRAGE = 408;//点击发送弹幕
    int ACTION_CLICK_SMALL_GAME = 409;//点击小游戏


    /**
     * A third-party game session roughly runs 1013 connect start, 1003/1004 SDK init, 1014/1015
     * connection result, 1016 to 1018 drop and reconnect, and 1019 end.
     */
    int ACTION_PLAY_CONNECT = 1003;// 第三方SDK初始化成功
    int ACTION_PLAY_CONNECT_FAIL = 1004;// 第三方SDK初始化失败
    int ACTION_ENTER_PLAY = 1001;// 第三方游戏 点击进入游戏
    int ACTION_PLAY_INIT_FAIL = 1002;//第三方游戏 点击进入游戏，第三方游戏接口未初始化或者未传有效值
    int ACTION_PLAY_SUCCESS = 1014;//第三方游戏于SDK访问成功，接口成功返回内容,待连接第三方游戏
    int ACTION_PLAY_END = 1019;//第三方游戏结束
    int ACTION_PLAY_FAIL = 1015;//第三方游戏连接未成功
    int ACTION_PLAY_INTERRUPT = 1016;//网络断连
    int ACTION_PLAY_RECONNECT = 1017;//网络重连
    int ACTION_PLAY_RECONNECT_SUCCESS = 1018;//网络重连成功
    int ACTION_CONNECT_START = 1013;// 连接第三方游戏接口 start

    /**
     * Exit reason codes 0 to 6, with 0 as the default.
     */
    interface CUSTOMER_PLAY_EXIT_REASON {
        int TYPE_DEFAULT = 0;
        int TYPE_CLICK_TO_BACK_EXIT = 1;//点击按钮退出至原生app下载列表
        int TYPE_GO_CLOUD_GAME_EXIT = 2;//退出并进入云游戏
        int TYPE_TIME_OUT_EXIT = 3;//云游戏超时退出
        int TYPE_FEED_BACK_EXIT = 4;//用户反馈退出
        int TYPE_PLAY_ERROR_EXIT = 5;//游戏错误退出
        int TYPE_PLAY_CLOSE_EXIT = 6;//游戏自己关闭退出
    }

    /**
     * Status codes are negative so they stay apart from the positive CUSTOMER_ERROR_CODE values.
     */
    interface CUSTOMER_ERROR_STATUS { // 请求状态 网络请求状态码
        int TYPE_DEFAULT = -100; // 默认错误码
        int TYPE_INIT_ERROR = -2; // sdk 未初始化
        int TYPE_CONNECT_ERROR = -1; // 请求接口就是失败
    }

    /**
     * -100 is the default in every CUSTOMER_* set. The client codes run 1110 to 1114.
     */
    interface CUSTOMER_ERROR_CODE { // 客户端自定义错误码
        int TYPE_DEFAULT = -100; // 默认错误码
        int TYPE_BEAN_NULL = 1110; // 服务器返回数据解析成实体出错
        int TYPE_NOT_SUPPORT_PLAY = 1111;//该游戏暂不支持
        int TYPE_SDK_INIT_ERROR = 1112;//sdk未初始化
        int TYPE_INSTALLED = 1113;//游戏已存在请删除
        int TYPE_CONNECT_FAIL = 1114;//连接失败.
    }

    /**
     * Holds the same three values as CUSTOMER_ERROR_STATUS. The two sets are separate, so changing
     * one leaves the other as it is.
     */
    interface CUSTOMER_ERROR_FROM {
        int TYPE_DEFAULT = -100; // 默认错误码
        int TYPE_INIT_ERROR = -2; // sdk 未初始化
        int TYPE_CONNECT_ERROR = -1; // 请求接口就是失败
    }

    /**
     * 2011 to 2013 live in their own set, above every top-level action code.
     */
    interface CLICKACTION{
        int ACTION_CLICK_VIEW_QUALITY_HIGH = 2011;// 画质高中低选项，高
        int ACTION_CLICK_VIEW_QUALITY_MID = 2012;// 画质高中低选项，中
        int ACTION_CLICK_VIEW_QUALITY_LOW = 2013;// 画质高中低选项，低
    }
}
