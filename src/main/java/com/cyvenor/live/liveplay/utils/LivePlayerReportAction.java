/*
 * Collects one timed playback report per viewing. Named nodes of key-value data go into a details
 * map and timestamped events go into a list; completeReport sends the whole map through
 * ReportUtil. Four LivePlayerTimeCount phase timers measure start, URL fetch, player init and
 * first frame, and a caller chains them by starting one from another's end time. The static
 * helpers turn timers and page facts into node maps. A report must be opened with startReport;
 * before that, and after completeReport or resetReport, added nodes and events are dropped.
 */
package com.cyvenor.live.liveplay.utils;

import android.text.TextUtils;

import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.utils.StringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播视频播放的播放器交互数据的上报<br/>
 * <p>
 */
public class LivePlayerReportAction {

    private static final String TAG = "LivePlayerReportAction";

    /** 进入页面的相关信息 */
    public static final String INFO = "0_info";

    /** 收到页面加载请求至 直播视频播放器关闭或退出*/
    public static final String START = "1_start";

    /** 从发送请求视频链接 到 收到视频链接 */
    public static final String GET_VIDOE_URL = "2_getVideoUrl";

    /** 初始化播放器 */
    public static final String INIT_PLAYER = "3_initPlayer";

    /** 遇到的异常事件 记录发生的时间点和错误提示 */
    public static final String PLAYER_EVENTS = "4_playerEvents";

    /** 播放器启动时间 从开始prepare 到 OnPrepared */
    public static final String START_PLAY = "5_startPlay";

    /** 播放结果 是否播放成功 成功或失败的消耗时间*/
    public static final String PLAY_RESULT = "6_result";


    /** 视频准备完毕 */
    public static final String EVENT_VIDEO_SIZE_CHANGED = "VIDEO_SIZE_CHANGED";

    /** 缓冲 */
    public static final String EVENT_BUFFERING_UPDATE = "BUFFERING_UPDATE";

    /** seek */
    public static final String EVENT_SEEK_COMPLETE = "SEEK_COMPLETE";

    /** 播放错误 */
    public static final String EVENT_ERROR = "ERROR";


    /** 阶段计时器 */
    public static class LivePlayerTimeCount {
        /** 计时标记 */
        private final String mTag;
        /** 调用计时开始的次数 */
        private long mCountTimes = 0;
        /** 开始时间 */
        private long mStartTime = -1;
        /** 结束时间 */
        private long mEndTime = -1;
        
        /**
         * 
         * @param infoTag   起个有意义的名字
         */
        public LivePlayerTimeCount(String infoTag) {
            mTag = infoTag;
        }
        
        /** 重置计时信息（需要在同步块中） */
        private void resetCounterNoLock() {
            mCountTimes = 0;
            mStartTime = -1;
            mEndTime = -1;
        }
        
        /** 重置计时信息 */
        public void resetCounter() {
            synchronized (this) {
                resetCounterNoLock();
            }
        }

        /** 开始计时
         * @param BeginTime      开始计时的时间点
         */
        private void startCountNoLock(long BeginTime) {
            /** 只记录开始计算的第一次调用的开始时间 */
            if(0 == mCountTimes)
                this.mStartTime = BeginTime;
            // Only the first start after a reset sets the start time. For example, starting at 100
            // and again at 250 keeps 100 and logs a warning for the second call.
            mCountTimes ++;
            if(mCountTimes > 1) {
                Logger.w("Oh, Event:"+ mTag + " call this more than once");
            }
        }

        /** 停止计时
         * @param endTime       结束时间点
         * @return              是否有效（检测到有成对的开始字段）
         */
        private boolean stopCountNoLock(long endTime) {
            // A stop with no recorded start clears the timer and returns false, so callers skip
            // adding a node built from -1 times.
            if(mStartTime < 0) { //未开始
                resetCounterNoLock();
                return false;
            }

            // Only the start is guarded, so a second stop overwrites the end time.
            mEndTime = endTime;
            return true;
        }
        
        /** 开始计时 */
        public void startCount() {
            // The public start, stop and reset methods take the timer's own lock; the NoLock
            // helpers are only reached while it is held.
            synchronized (this) {
                startCountNoLock(System.currentTimeMillis());
            }
        }

        /** 开始记时, 马上使用其它有效的计时结束时间作为起始点
         * @param otherTimeCount    事件计时
         */
        public void startCount(LivePlayerTimeCount otherTimeCount) {
            synchronized (this) {
                // Chaining uses the other timer's end time, so the two phases meet without a gap.
                // If the other timer was never stopped, its end is -1 and the current time is used
                // instead. For example, a start counter stopped at 4200 makes the URL counter
                // start at 4200.
                long assTime =  otherTimeCount.getEndTime();
                if(assTime < 0)
                    assTime = System.currentTimeMillis();
                startCountNoLock(assTime);
            }
        }
        
        /** 停止计时 */
        public boolean stopCount() {
            synchronized (this) {
                return stopCountNoLock(System.currentTimeMillis());
            }
        }

        public long getStartTime() { return mStartTime; }
        public long getEndTime() { return mEndTime; }

        public boolean isStartYet(){
            // True only after a start time above zero has been recorded; a reset sets it back to
            // -1, which makes this false.
            return mStartTime > 0;
        }
    } // __END__ LivePlayerTimeCount
    
    /** 时间计数器 */
    public static class Counters {
        /**
         * Each timer is tagged with its report node name, which appears in the repeated-start
         * warning.
         */
        public final LivePlayerTimeCount mStartCounter = new LivePlayerTimeCount(START);
        public final LivePlayerTimeCount mGetUrlCounter = new LivePlayerTimeCount(GET_VIDOE_URL);
        public final LivePlayerTimeCount mPrepareCounter = new LivePlayerTimeCount(INIT_PLAYER);
        public final LivePlayerTimeCount mStarPlayerCounter = new LivePlayerTimeCount(START_PLAY);
        
        public void resetCouters() {
            mStartCounter.resetCounter();
            mGetUrlCounter.resetCounter();
            mPrepareCounter.resetCounter();
            mStarPlayerCounter.resetCounter();
        }
    } // __END__ Counters
    
    /** 上报类的时间信息 */
    private final Counters mCounters = new Counters();
    /** 内容项(key,value) */
    private Map<String, Object> mDetails;
    /** 各-种事-件信息 */
    private List<Map<String, Object>> mEventList;
    /** 是否直接进入 */
    private boolean mIsDirectEnter = false;

    /** 开始上报 */
    public void startReport() {
        // Allocates the map and list only on the first open or after they were dropped, then
        // empties them, resets all four timers and clears the direct-enter flag. setDirectEnter
        // therefore has to be called after this, as the helper does.
        synchronized (this) {
            if (null == mDetails) {
                mDetails = new HashMap<>();
                mEventList = new ArrayList<>();
            }
            mDetails.clear();
            mEventList.clear();

            if (null != mCounters)
                mCounters.resetCouters();
            mIsDirectEnter = false;
        }
    }

    /** 是否直接进入页面，否则为返回进入 */
    public boolean isDirectEnter() {return mIsDirectEnter;}
    /** 标识直接进入播放页面 */
    public void setDirectEnter(boolean DirectEnter) { this.mIsDirectEnter = DirectEnter; }

    /** 填写正常节点 */
    private void addNodeNoLock(String nodeName, Object node) {
        // Nodes added while no report is open are silently dropped; adding a name that is already
        // present replaces the earlier value.
        if (null == mDetails)
            return;
        mDetails.put(nodeName, node);
    }
    
    /** 填写正常节点 */
    public void addNode(String nodeName, Map<String, Object> node) {
        // Null or empty node names are ignored as well.
        if (null == mDetails)
            return;
        if(StringUtil.isNullorEmpty(nodeName))
            return;
        if (null == nodeName)
            return;
        synchronized (this) {
            addNodeNoLock(nodeName, node);
        }
    }


    /** 填写数据链 */
    public void addEvent(Map<String, Object> event) {
        // Events are kept in call order and are attached to the details under the PLAYER_EVENTS
        // key only when the report is completed.
        if (null == mEventList)
            return;
        if (null == event)
            return;
        synchronized (this) {
            if (null != mEventList)
                mEventList.add(event);
        }
    }

    /** 重置上报的数据 */
    public void resetReport() {
        synchronized (this) {
            // Discards the open report without sending it; later nodes and events are dropped
            // until startReport runs again.
            mDetails = null;
            mEventList = null;
            mIsDirectEnter = false;
        }
    }

    /** 结束上报 */
    public void completeReport() {

        synchronized (this) {
            // When no report is open nothing is sent, but the state below is still cleared.
            if (null != mDetails) {
                // 附加数据
                if (null != mEventList)
                    addNodeNoLock(PLAYER_EVENTS, mEventList);

                // 立即汇报
                ReportUtil.instance().reportLivePlayerAction(mDetails);
            }
            // Nulling both collections after sending closes the report, so a late node cannot end
            // up in the next one; startReport allocates them again.
            mDetails = null;
            mEventList = null;
            mIsDirectEnter = false;
        }
    }
    
    
    public LivePlayerTimeCount getStartCounter() { return mCounters.mStartCounter; }
    public LivePlayerTimeCount getGetUrlCounter() { return mCounters.mGetUrlCounter; }
    public LivePlayerTimeCount getPrepareCounter() { return mCounters.mPrepareCounter; }
    public LivePlayerTimeCount getStarPlayCounter() { return mCounters.mStarPlayerCounter; }
    

    public void addEvent(int eventi) {

        // An integer event code is first turned into a name, then timestamped like a string event.
        addEvent(getEventName(eventi));
    }
    


    public void addEvent(String event) {
        // Each event becomes a map with its name under "event" and the current time in
        // milliseconds, as a string, under "et".
        addEvent(getEvent(event, System.currentTimeMillis()));
    }


    // ------------------- 如下是工具方法 ----------------------------


    private static Map<String, Object> getEvent(String event, long time) {
        Map<String, Object> node = new HashMap<>();
        node.put("event", event);// 事件类型
        node.put("et", time + "");
        return node;
    }
    
    
    private static String getEventName(int eventi) {
        // The codes listed below get fixed names; any other code falls back to "EVENT_" plus the
        // number, so 42 becomes "EVENT_42".
        String event = "EVENT_" + eventi;
        switch (eventi) {
            case 10002:
                event = "AUDIO_RENDERING_START";
                break;
            case 10001:
                event = "VIDEO_ROTATION_CHANGED";
                break;
            case 701:
                event = "BUFFERING_START";
                break;
            case 702:
                event = "BUFFERING_END";
                break;
            case 3:
                event = "VIDEO_RENDERING_START";
                break;
            default:
                break;
        }
        return event;
    }
    
    /**
     * 获取节点信息
     */
    public static Map<String, Object> getNode(long beginTime, long endTime) {
        Map<String, Object> node = new HashMap<>();
        // Start and end are stored as strings, while "timecost" stays a long clamped at zero by
        // getCostTime.
        node.put("st", beginTime + "");
        node.put("et", endTime + "");

        node.put("timecost", getCostTime(beginTime, endTime));
        return node;
    }

    // 上报数据： 请求使用
    public static Map<String, Object> getNode(LivePlayerTimeCount count) {
        // A timer that was never started or never stopped contributes -1 for that side.
        return getNode(count.getStartTime(), count.getEndTime());
    }

    /**
     计算时间差 不小于零
     * @param beginTime     开始
     * @param endTime       结束
    */
    public static long getCostTime(long beginTime, long endTime) {
        // Negative differences become zero. Begin 5000 with end 4000 gives 0, and begin 1000 with
        // an unset end of -1 also gives 0.
        long costTime = endTime - beginTime;
        if (costTime < 0)
            costTime = 0;
        return costTime;
    }
    
    /**
     * Compares the last postfix-length characters while ignoring case, so "a.FLV" matches "flv". A
     * postfix longer than the URL gives a negative offset, for which regionMatches returns false.
     */
    private static boolean endWith(String url, String postfix) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(postfix)) {
            return false;
        }

        // 忽略大小写比较结尾
        return url.regionMatches(true, url.length() - postfix.length(), postfix, 0, postfix.length());
    }
    
    /**
     * 获取视频后缀信息
     */
    private static String getFormatSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "other";
        }
        
        // Only the very end of the URL is checked, so "x.m3u8" gives "m3u8", but a URL with a
        // query after the extension, such as "x.flv?a=1", gives "other".
        if (endWith(url, "m3u8")) {
            return "m3u8";
        }
        if (endWith(url, "flv")) {
            return "flv";
        }
        
        return "other";
    }

    
    /**
     * 视频链接信息
     * @param url   视频地址
     * @param time  计时
     */
    public static Map<String, Object> getVideoUrlNode(String url, LivePlayerTimeCount time) {
        String domain = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                // A malformed URL makes URI.create throw; the exception is swallowed, so the
                // domain stays empty. A URL without a host leaves a null domain.
                domain = URI.create(url).getHost();
            }
        } catch (Exception e) {
        }
        
        // The timing fields come from the timer, and the domain and format are added to that node.
        Map<String, Object> node = getNode(time);
        node.put("domain", domain);// 地址域名
        node.put("format", getFormatSuffix(url));// 返回格式
        return node;
    }


    /**
     * 页面进入基础信息，获取视频地址之初
     * @param isNet     网络是否畅通
     * @param directEnter    是否直接进入
     * @param pageName   页面名称
     * @param pageId    页面id
     * @return  基础数据
      */
    public static Map<String, Object> getInfoNode(boolean isNet, boolean directEnter,
                                                  String pageName, String pageId) {
        Map<String, Object> node = new HashMap<>();
        // "net" is 0 when the network is up and 1 when it is down, the inverse of the boolean.
        node.put("net", isNet ? 0 : 1);// 网络状态是否正常
        node.put("enter_type", directEnter ? LivePlayerReportHelper.ENTER_TYPE_DIRECT : LivePlayerReportHelper.ENTER_TYPE_BACK);// 进入类型
        node.put("page_name", pageName);// 页面名称
        node.put("page_id", pageId);// 页面id
        return node;
    }


    /**
     * 页面进入基础信息，获取视频地址之初
     * @param isNet     网络是否畅通
     * @param directEnter    是否直接进入
     * @param pageName   页面名称
     * @param pageId    页面id
     * @return  基础数据
     */
    public static Map<String, Object> getInfoNode(boolean isNet, boolean directEnter,
                                                  String pageName, String pageId,
                                                  boolean isSwitchRoom, String currentdef,
                                                  String switchdef) {
        // Builds the base info node first, then adds the room-switch and definition fields;
        // "switch_room" is "1" or "0".
        Map<String, Object> node = getInfoNode(isNet, directEnter, pageName, pageId);
        node.put("switch_room", isSwitchRoom ? "1" : "0");// 是否是直播房切换源
        node.put("current_def", currentdef);// 当前清晰度 id
        node.put("switch_def", switchdef);// 切换清晰度 id
        return node;
    }

    /**
     结果展示
     @param result    结果
     @param beginTime     开始
     @param endTime       结束
     */
    public static Map<String, Object> getResultNode(int result, long beginTime, long endTime) {
        long costTime = getCostTime(beginTime, endTime);
        Map<String, Object> node = new HashMap<>();
        // The result code is sent as a string, for example -1 as "-1".
        node.put("success", result+"");// -1失败，0直接播放
        node.put("timecost", costTime);// 时间消耗
        return node;
    }
}
