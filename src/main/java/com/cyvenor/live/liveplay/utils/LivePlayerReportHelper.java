/*
 * Drives a LivePlayerReportAction through the stages of one live playback. start opens the report
 * and starts the start timer, and startGetVideoUrl stops it and chains the URL timer, which
 * getVideoUrlSuccess stops. startInitPlayer and endInitPlayer time player setup and chain the
 * first-frame timer, which hasStartPlaySuccess stops. A success or failure call then adds the
 * result node and sends the report. Each stage adds its node only when its timer's stop finds a
 * matching start, and every method is gated on mIsReportAll, which the only constructor sets to
 * true.
 */
package com.cyvenor.live.liveplay.utils;

/**
视频播放的播放器交互数据的上报

 */
public class LivePlayerReportHelper {

    public static final String PAGE_NAME_LIVE = "live"; // 直播
    public static final String PAGE_NAME_LIVE_SHOW = "liveshow"; // 秀场
    /**
     * These codes become the "success" field of the result node; only SUCCESS_TYPE_NORMAL is
     * passed here, and failure callers supply their own code.
     */
    public static final int SUCCESS_TYPE_FAILURE = -1;   //失败
    public static final int SUCCESS_TYPE_NORMAL = 0;   //直接播放
    public static final int SUCCESS_TYPE_OFFLINE = 1;   //直播结束
    public static final int SUCCESS_TYPE_EXIT_TOO_QUICK = 3;  //页面加载完成前回退
    public static final int SUCCESS_TYPE_NEED_VIP = 2;   //需要vip字段（显示充值界面）
    public static final int SUCCESS_TYPE_EXIT_AD = 6;   //退出直播间进入广告页


    public static final String EVENT_PAGE_VIEW = "PageView";
    public static final String EVENT_LIVEPLAYER = "liveplayer";
    public static final String EVNET_LIVING_PLAYING = "LivePlaying";


    /**
     * Written into the info node's "enter_type" by LivePlayerReportAction.getInfoNode.
     */
    public static final String ENTER_TYPE_DIRECT = "direct"; // 直接进入
    public static final String ENTER_TYPE_BACK = "back"; // 返回进入


    private final boolean mIsReportAll;                         // 是否要上报全部数据
    /**
     * When true, the extended startGetVideoUrl records "switch_room" as "1".
     */
    private boolean mIsSwtichRoom = false; // 在直播间切线源
    private final LivePlayerReportAction mLivePlayerReportAction = new LivePlayerReportAction();

    public boolean isSwtichRoom() {
        return mIsSwtichRoom;
    }

    public void setSwtichRoom(boolean swtichRoom) {
        mIsSwtichRoom = swtichRoom;
    }


    public LivePlayerReportHelper() {
        mIsReportAll = true;
    }


    
    /**
     * 开启报告
     */
    public void start(boolean IsDirectEnter) {

        if (mIsReportAll && null != mLivePlayerReportAction) {
            // startReport clears the direct-enter flag, so it has to be set after this call; a
            // false argument leaves it false.
            mLivePlayerReportAction.startReport();

            if (IsDirectEnter)  mLivePlayerReportAction.setDirectEnter(true);
            mLivePlayerReportAction.getStartCounter().startCount();
        }
    }
    
    /**
     * 准备请求视频链接
     */
    public void startGetVideoUrl(boolean isNet, String pageName, String pageId) {
        
        if (mIsReportAll && null != mLivePlayerReportAction) {
            // 页面加载进入到请求视频链接过程结束（视频播放器退出 记为 下一次退出）
            boolean isStart = mLivePlayerReportAction.getStartCounter().stopCount();
            // Stopping the start timer closes the page-load phase, and the URL timer begins at
            // that same end time.
            mLivePlayerReportAction.getGetUrlCounter().startCount(mLivePlayerReportAction.getStartCounter());
            
            // 有效的计时覆盖上一次的计时，其它未处理的计时将被下一次调用覆盖且结果可能有误
            if (isStart) { 
                // The info and start nodes are written only when the start timer had really been
                // started. A call without start adds nothing here, but the URL timer still starts,
                // at the current time.
                mLivePlayerReportAction.addNode(LivePlayerReportAction.INFO, 
                        LivePlayerReportAction.getInfoNode(isNet, mLivePlayerReportAction.isDirectEnter(), pageName, pageId));
                mLivePlayerReportAction.addNode(LivePlayerReportAction.START, 
                        LivePlayerReportAction.getNode(mLivePlayerReportAction.getStartCounter()));
            }
        }
    }
    
    /**
     * 准备请求视频链接
     */
    public void startGetVideoUrl(boolean isNet, String pageName, String pageId, String currentdef, String switchdef) {

        if (mIsReportAll && null != mLivePlayerReportAction) {
            // 页面加载进入到请求视频链接过程结束（视频播放器退出 记为 下一次退出）
            boolean isStart = mLivePlayerReportAction.getStartCounter().stopCount();
            // Same chaining as the shorter overload; only the info node differs, carrying the
            // room-switch flag and the current and target definition ids.
            mLivePlayerReportAction.getGetUrlCounter().startCount(mLivePlayerReportAction.getStartCounter());

            // 有效的计时覆盖上一次的计时，其它未处理的计时将被下一次调用覆盖且结果可能有误
            if (isStart) {
                mLivePlayerReportAction.addNode(LivePlayerReportAction.INFO,
                        LivePlayerReportAction.getInfoNode(isNet,
                                mLivePlayerReportAction.isDirectEnter(),
                                pageName, pageId,
                                isSwtichRoom(),
                                currentdef, switchdef));
                mLivePlayerReportAction.addNode(LivePlayerReportAction.START,
                        LivePlayerReportAction.getNode(mLivePlayerReportAction.getStartCounter()));
            }
        }
    }


    
    /**
     * 视频链接请求到接收
     * @param url 视频地址
     */
    public void getVideoUrlSuccess(String url) { 
        // The URL node is added only if the URL timer was running, and it carries the URL's domain
        // and format besides the timing.
        if (mIsReportAll && null != mLivePlayerReportAction) {
            // 预加载点击或首次加载点击过程结束（首次记为 下一次预加载点击）
           if( mLivePlayerReportAction.getGetUrlCounter().stopCount())
            mLivePlayerReportAction.addNode(LivePlayerReportAction.GET_VIDOE_URL, 
                    LivePlayerReportAction.getVideoUrlNode(url, mLivePlayerReportAction.getGetUrlCounter()));
        }
    }


    /**
     * 初始化播放器
     */
    public void startInitPlayer() {

        if (mIsReportAll && null != mLivePlayerReportAction) {
            // Starts independently of the URL phase, so the gap between receiving the URL and
            // initializing the player is not timed.
            mLivePlayerReportAction.getPrepareCounter().startCount();
        }
    }
    
    /**
     * 播放器初始化完成
     */
    public void endInitPlayer() {
        
        if (mIsReportAll && null != mLivePlayerReportAction) {
            // 初始化到播放时间结束
            boolean isStart = mLivePlayerReportAction.getPrepareCounter().stopCount();
            // The first-frame timer starts at the prepare timer's end time, or at the current time
            // if prepare was never started.
            mLivePlayerReportAction.getStarPlayCounter().startCount(mLivePlayerReportAction.getPrepareCounter());
            
            // 有效的计时覆盖上一次的计时，其它未处理的计时将被下一次调用覆盖且结果可能有误
            if (isStart) { 
                mLivePlayerReportAction.addNode(LivePlayerReportAction.INIT_PLAYER, 
                        LivePlayerReportAction.getNode(mLivePlayerReportAction.getPrepareCounter()));
            }
        }
    }

    /**  完成全部上报  */
    private void reportComplete(final int success, final long beginTime, final long endTime) {
        if (mIsReportAll && null != mLivePlayerReportAction) {

            // 点击到播放时间结束
            if( !mLivePlayerReportAction.getGetUrlCounter().isStartYet() );
            // The result node is added just before completeReport, which attaches the events,
            // sends everything and closes the report; stage calls after this are dropped until
            // start runs again.
            mLivePlayerReportAction.addNode(LivePlayerReportAction.PLAY_RESULT,
                    LivePlayerReportAction.getResultNode(success, beginTime,endTime));
            mLivePlayerReportAction.completeReport();
        }
    }

    /**
     * 播放失败
     */
    public void reportCompleteFailure(final int success) {
        long endTime,beginTime;
        if (mIsReportAll && null != mLivePlayerReportAction) {
            beginTime = mLivePlayerReportAction.getStartCounter().getStartTime();
            endTime = System.currentTimeMillis();
            // Without a recorded start time, begin is set to now, which gives a cost of 0 instead
            // of the whole clock value.
            if(beginTime<=0) beginTime = endTime;
            reportComplete(success, beginTime, endTime);
        }
    }

    /**
     *      直接播放成功(完成数据的上报)
     *
     */
    public void reportCompleteSuccess() {
        long endTime,beginTime;
        if (mIsReportAll && null != mLivePlayerReportAction) {
            beginTime = mLivePlayerReportAction.getStartCounter().getStartTime();
            // Measures from the start timer's start to the first-frame end. If hasStartPlaySuccess
            // never ran, the end is -1 and the cost clamps to 0.
            endTime = mLivePlayerReportAction.getStarPlayCounter().getEndTime();
            reportComplete(SUCCESS_TYPE_NORMAL, beginTime, endTime);
        }
    }



    /**
     * 播放画面出现在屏幕上
     */
    public void hasStartPlaySuccess() {
        
        if (mIsReportAll && null != mLivePlayerReportAction) {
            // Stopping this timer marks the first frame; the node is added only if endInitPlayer
            // had started it.
            boolean isStart = mLivePlayerReportAction.getStarPlayCounter().stopCount();
            // 有效的计时覆盖上一次的计时，其它未处理的计时将被下一次调用覆盖且结果可能有误
            if (isStart) {
                mLivePlayerReportAction.addNode(LivePlayerReportAction.START_PLAY, 
                        LivePlayerReportAction.getNode(mLivePlayerReportAction.getStarPlayCounter()));
            }
        }
    }
    
    
    /**
     * 添加事 件信息（调试选用）
     */
    public void addEvent(int eventi) { 
        if (mIsReportAll && null != mLivePlayerReportAction) {
            // Events are appended only while a report is open.
            mLivePlayerReportAction.addEvent(eventi);
        }
    }
    
    /**
     * 添加事对象信息（调试选用）
     */
    public void addEvent(String event) { 
        if (mIsReportAll && null != mLivePlayerReportAction) {
            mLivePlayerReportAction.addEvent(event);
        }
    }
}
