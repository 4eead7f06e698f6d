/*
 * Gates and routes workflow log output. WorkFlowLog objects go to ImgoLog.log, and tagged messages
 * pass through log_i, log_d and log_e, which filter out empty input, then through d, i and e,
 * which send each surviving message to ImgoLog and to FpsObject. All methods share static state:
 * sSwitch turns ImgoLog output on or off. When sNeedLimit is set on API level 22 or lower,
 * checkAbandonLog throttles d, i and e using a shared counter and a window start time.
 */
package com.rallerel.imgo.log.workflow;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.rallerel.imgo.log.ImgoLog;
import com.cyvenor.data.aphone.core.fps.FpsObject;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class WorkFlowBase {
    /**
     * 阈值日志时间间隔
     */
    private static final int sThresholdTimeMs = 10;
    /**
     * 阈值日志条数
     */
    private static final int sThresholdLogCount = 1;
    /**
     * 日志开关
     */
    protected static boolean sSwitch = true;
    /**
     * 上次检查输出日志时间
     */
    private static volatile long sLasCheckTimeMs;
    /**
     * 当前时间段内的日志条数
     */
    private static final AtomicInteger sLogCount = new AtomicInteger();
    /**
     * 是否限制日志写入频率
     */
    private static volatile boolean sNeedLimit = false;

    /**
     * Takes effect only on devices at API level 22 or lower; on newer devices checkAbandonLog
     * ignores this flag.
     */
    public static void setNeedLimit(boolean needLimit) {
        sNeedLimit = needLimit;
    }

    public final static boolean isOn() {
        return sSwitch;
    }

    public static void log(WorkFlowLog workFlowLog) {
        if (sSwitch) {
            ImgoLog.log(workFlowLog);
        }
    }

    /**
     * Returns silently when logging is off or when tag or content is null or empty. A missing head
     * becomes "[UNKNOWN]" before i applies the throttle; log_d and log_e work the same way.
     */
    public static void log_i(@Nullable String tag, @Nullable String head, @Nullable String content) {
        if ((! sSwitch) || TextUtils.isEmpty(tag) || TextUtils.isEmpty(content)) {
            return;
        }
        head = TextUtils.isEmpty(head) ? "[UNKNOWN]" : head;
        i(tag, head, content);
    }

    public static void log_d(@Nullable String tag, @Nullable String head, @Nullable String content) {
        if ((! sSwitch) || TextUtils.isEmpty(tag) || TextUtils.isEmpty(content)) {
            return;
        }
        head = TextUtils.isEmpty(head) ? "[UNKNOWN]" : head;
        d(tag, head, content);
    }

    public static void log_e(@Nullable String tag, @Nullable String head, @Nullable String content) {
        if ((! sSwitch) || TextUtils.isEmpty(tag) || TextUtils.isEmpty(content)) {
            return;
        }
        head = TextUtils.isEmpty(head) ? "[UNKNOWN]" : head;
        e(tag, head, content);
    }

    /**
     * Does not check tag or content itself. A message that passes the throttle goes to ImgoLog
     * only while sSwitch is on, but goes to FpsObject even when the switch is off; i and e have
     * the same shape.
     */
    public static void d(String tag, String head, String content) {
        if (! checkAbandonLog()){
            if (sSwitch) {
                ImgoLog.d(tag, head, content);
            }
            FpsObject.getInstance().i(head, content);
        }
    }

    public static void i(String tag, String head, String content) {
        if (! checkAbandonLog()){
            if (sSwitch) {
                ImgoLog.i(tag, head, content);
            }
            FpsObject.getInstance().i(head, content);
        }
    }

    public static void e(String tag, String head, String content) {
        if (! checkAbandonLog()){
            if (sSwitch) {
                ImgoLog.e(tag, head, content);
            }
            FpsObject.getInstance().i(head, content);
        }
    }

    /**
     * 在5.1及以下版本限制日志写入频率，超过阈值时丢弃日志
     */
    private static boolean checkAbandonLog() {
        // Counts each kept message. Once more than sThresholdLogCount have been counted, a message
        // that arrives within sThresholdTimeMs of sLasCheckTimeMs is dropped; otherwise the count
        // restarts and the window moves to now. Example: after a reset at t the count is 1; a call
        // at t+2 raises it to 2; a call at t+5 sees 2 > 1 and 5 <= 10, so it is dropped; a call at
        // t+11 resets the window and is kept.
        if (sNeedLimit && isNeedAbandonLogVersion()) {
            long time = System.currentTimeMillis();
            // True when now is at most sThresholdTimeMs after the last reset, not after the last
            // message. sLasCheckTimeMs starts at 0, so the first check after startup always
            // resets.
            boolean outThresholdTime = (time - sLasCheckTimeMs) <= sThresholdTimeMs;
            if (sLogCount.get() > sThresholdLogCount) {
                if (outThresholdTime) {
                    Log.i("MLog", "checkAllowWriteLog abandon log, sLogCount:" + sLogCount.get() + ",sLasCheckTimeMs:" + sLasCheckTimeMs);
                    return true;
                } else {
                    sLogCount.set(0);
                    sLasCheckTimeMs = time;
                    Log.d("MLog", "checkAllowWriteLog reset data, sLogCount:" + sLogCount.get() + ",sLasCheckTimeMs:" + sLasCheckTimeMs);
                }
            }
            // Dropped messages return before reaching this line, so only kept messages add to the
            // count.
            sLogCount.incrementAndGet();
        }
        return false;
    }

    private static boolean isNeedAbandonLogVersion() {
//        LOLLIPOP_MR1 5.1.1
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

}
