/*
 * Describes one live-streaming event, such as a push start, a reconnect or a permission problem,
 * as an event code plus device and stream metrics. The Builder fills a single instance field by
 * field and stamps the time in build. makeParams walks the public fields that carry a JSONField
 * annotation by reflection. It uses each annotation's name as the key and the value's toString as
 * the value. Values that count as unset are left out.
 */
package com.cyvenor.live.tools.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 直播状态上报参数
 */
public class UserLiveEventParams implements IParams {

    /**
     * 推流开始并且推流成功事件
     */
    public static final int LIVE_EVENT_CODE_RTMP_START_SUCCESS = 1;
    /**
     * 请求服务器地址事件
     */
    public static final int LIVE_EVENT_CODE_PBS_UP = 2;
    /**
     * 请求服务器地址事件
     */
    public static final int LIVE_EVENT_CODE_PBS_DOWN = 3;
    /**
     * 推流重连事件
     */
    public static final int LIVE_EVENT_CODE_RECONNECT = 4;
    /**
     * 用户主动退出直播事件
     */
    public static final int LIVE_EVENT_CODE_CLOSE_LIVE = 5;
    /**
     * SDK对rtmpconnection接口封装，但是其他错误事件
     */
    public static final int LIVE_EVENT_CODE_CONNECT_INTERUPT = 6;
    /**
     * 进入黑名单
     */
    public static final int LIVE_EVENT_CODE_LIVE_IN_BLACKLIST = 7;
    /**
     * 网络切换
     */
    public static final int LIVE_EVENT_CODE_NETWORK_SWITCH = 8;
    /**
     * 非预期异常
     */
    public static final int LIVE_EVENT_CODE_UNEPECT_EXCEPTION = 9;
    /**
     * 其他
     */
    public static final int LIVE_EVENT_CODE_OTHER = 10;
    /**
     * 严重丢包
     */
    public static final int LIVE_EVENT_CODE_SEND_SLOW = 11;
    /**
     * 内存或者CPU占用过高
     */
    public static final int LIVE_EVENT_CODE_MEMORY_AND_CPU = 12;
    /**
     * 推流开始(请求连接的时间)
     */
    public static final int LIVE_EVENT_CODE_RTMP_START_CONNECT = 13;
    /**
     * 麦克风和摄像机权限异常
     */
    public static final int LIVE_EVENT_CODE_HARDWARE_PERMISSION = 14;

    /**
     * 直播重连最后一次结果
     */
    public static final int LIVE_EVENT_CODE_RETRY_FAILURE = 15;
    /**
     * 网络不好导致连接失败
     */
    public static final int LIVE_EVENT_CODE_BAD_NETWORK_FAILURE = 16;
    /**
     * 滤镜不支持
     */
    public static final int LIVE_EVENT_CODE_NOT_SUPPORT_BEAUTY_FILETER = 17;


    private static final long serialVersionUID = 4949883615182071825L;

    /**
     * The JSONField names also serve as the keys in makeParams, so renaming one changes the
     * reported key as well as the JSON output.
     */
    @JSONField(name = "local_network_type")
    public int mLocalNetworkType;
    @JSONField(name = "abr")
    public String mAbr;
    @JSONField(name = "error_code")
    public String mErrorCode;
    @JSONField(name = "memory_left")
    public String mMemoryLeft;
    /**
     * Sent through toString, so the value is HashMap's {key=value, ...} text, not JSON.
     */
    @JSONField(name = "extend_info")
    public HashMap<String, String> mExtendJson;
    @JSONField(name = "message")
    public String mMessage;
    @JSONField(name = "activity")
    public int mActivity;
    @JSONField(name = "total_memory")
    public String mTotalMemory;
    @JSONField(name = "fps")
    public String mFps;
    @JSONField(name = "retry_times")
    public int mRetryTimes;
    @JSONField(name = "local_ip")
    public String mLocalIp;
    @JSONField(name = "cpu")
    public String mCpu;
    @JSONField(name = "vbr")
    public String mVbr;
    @JSONField(name = "resolution")
    public String mResolution;
    @JSONField(name = "user_memory")
    public String mUserMemory;
    /**
     * setEventCode stores any int; left unset it is 0 and is still sent as event_code=0.
     */
    @JSONField(name = "event_code")
    public int mEventCode;
    @JSONField(name = "node_ip")
    public String mNodeIp;
    @JSONField(name = "mic")
    public String mMicPermision;
    @JSONField(name = "cam")
    public String mCameraPermisson;
    @JSONField(name = "time")
    public String mTick;

    @Override
    public HashMap<String, Object> makeParams() {
        HashMap<String, Object> params = new HashMap<>();
        // getFields returns only public fields, including static ones; the public constants carry
        // no JSONField annotation, so the check below skips them.
        Field[] fs = getClass().getFields();
        if (fs != null && fs.length > 0) {
            for (Field f : fs) {
                JSONField annotation = f.getAnnotation(JSONField.class);
                try {
                    if (annotation != null) {
                        Object o = f.get(this);
                        // Unset values are dropped: null, negative ints, empty strings and empty
                        // maps. An int left at its default 0 is not negative, so it is still sent;
                        // for example, retry_times=0 goes out when setRetryTimes was never called.
                        if (o == null) {
                            continue;
                        } else if (o instanceof Integer) {
                            // Field.get returns int fields boxed as Integer, which is what this
                            // branch catches.
                            if ((int) o < 0) {
                                continue;
                            }
                        } else if (o instanceof String) {
                            if (TextUtils.isEmpty((String) o)) {
                                continue;
                            }
                        } else if (o instanceof HashMap) {
                            if (((HashMap) o).size() <= 0) {
                                continue;
                            }
                        }
                        // Every kept value, ints included, is stored as a String.
                        params.put(annotation.name(), o.toString());
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read has its stack trace printed and is skipped; the
                    // other fields still go into the map.
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    /**
     * Each setter writes straight into the one instance created in the constructor, and build
     * returns that same instance, so calling setters after build changes an object already handed
     * out.
     */
    public static class Builder {

        private UserLiveEventParams mEvent;

        private Context mContext;

        /**
         * Set by setTick so that build keeps the supplied time.
         */
        private boolean mTickSet;

        public Builder(Context context) {
            mContext = context;
            mEvent = new UserLiveEventParams();
        }

        public Builder setEventCode(int code) {
            mEvent.mEventCode = code;
            return this;
        }

        public Builder setTick(long tick) {
            mEvent.mTick = tick + "";
            mTickSet = true;
            return this;
        }

        public Builder setActivity(int activity) {
            mEvent.mActivity = activity;
            return this;
        }

        public Builder setFps(String fps) {
            mEvent.mFps = fps;
            return this;
        }

        public Builder setAbr(String Abr) {
            mEvent.mAbr = Abr;
            return this;
        }

        public Builder setVbr(String Vbr) {
            mEvent.mVbr = Vbr;
            return this;
        }

        public Builder setResolution(String resolution) {
            mEvent.mResolution = resolution;
            return this;
        }

        public Builder setCPU(String cpu) {
            mEvent.mCpu = cpu;
            return this;
        }

        public Builder setTotolMemory(String totalMemory) {
            mEvent.mTotalMemory = totalMemory;
            return this;
        }

        public Builder setMemoryLeft(String memoryLeft) {
            mEvent.mMemoryLeft = memoryLeft;
            return this;
        }

        public Builder setUserMemory(String memory) {
            mEvent.mUserMemory = memory;
            return this;
        }

        public Builder setNodeIp(String nodeIp) {
            mEvent.mNodeIp = nodeIp;
            return this;
        }

        public Builder setLocalIp(String localIp) {
            mEvent.mLocalIp = localIp;
            return this;
        }

        public Builder setLocalNetworkType(int networkType) {
            mEvent.mLocalNetworkType = networkType;
            return this;
        }

        public Builder setRetryTimes(int retry) {
            mEvent.mRetryTimes = retry;
            return this;
        }

        public Builder setMessage(String message) {
            mEvent.mMessage = message;
            return this;
        }

        public Builder setMicPermisson(String permisson) {
            mEvent.mMicPermision = permisson;
            return this;
        }

        public Builder setCameraPermisson(String permisson) {
            mEvent.mCameraPermisson = permisson;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            mEvent.mErrorCode = errorCode;
            return this;
        }

        public Builder setExtendJson(HashMap<String, String> extendInfo) {
            mEvent.mExtendJson = extendInfo;
            return this;
        }

        public UserLiveEventParams build() {
            // build sets time to the current milliseconds unless a value was given via setTick.
            if (!mTickSet) {
                mEvent.mTick = System.currentTimeMillis() + "";
            }
            // Repeated build calls return the same object; without setTick each call stamps a new
            // time on it.
            return mEvent;
        }


    }

}
