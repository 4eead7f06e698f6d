/*
 * Holds shared constants for the log module: storage limits, a list of host names, command and
 * level byte codes, and module ids. Three settings read from the static logConfig once it has been
 * assigned and fall back to built-in defaults while it is null, so their values change as soon as
 * logConfig is set.
 */
package com.rallerel.imgo.log;

/**
 * 日志中心静态常量定义
 */

public class LogConsts {

    /**
     * Starts null and is never set in this class; it is public and non-final.
     */
    public static String LOG_ROOT_DIR = null;

    public static final String LOG_PREFERENCE = "LOG_CACHE";

    public static final String[] DIAGNO_DOMAIN_LIST = new String[]{
            "mobile.api.streaming.example",
            "baidu.com",
            "qq.com"
    };

    public static LogConfig logConfig;

    /**
     * 存储队列最大容量
     */
    public static final int MAX_QUEUE_SIZE = 10000;

    /**
     * @return 获取配置的文件大小
     */
    public static long getMaxLogFileSize() {
        // Example: with no config assigned this yields 1024 * 1024 = 1,048,576 bytes.
        if(logConfig == null){
            return MAX_FILE_SIZE;
        }
        return logConfig.getMaxLogFileSize();
    }

    /**
     * 日志文件默认大小：1M
     */
    private static final long MAX_FILE_SIZE = 1024 * 1024;

    /**
     * 文件保留个数
     */
    public static final int MAX_FILE_NUM = 2;

    /**
     * 文件检查频率：10条日志
     */
    private static final int MAX_CHECK_FILE_FREQUENCY = 10;

    /**
     * @return 文件检查频率
     */
    public static long getFileCheckFrequency() {
        // Fixed at 10 whether or not logConfig is set.
        return MAX_CHECK_FILE_FREQUENCY;
    }

    /**
     * 反馈日志最大重试次数
     */
    private static int MAX_FEEDBACK_RETRY_TIMES = 3;
    /**
     * Defaults to 3 while logConfig is null.
     */
    public static long getFeedbackRetryTimes() {
        if(logConfig == null){
            return MAX_FEEDBACK_RETRY_TIMES;
        }
        return logConfig.getFeedbackRetryTimes();
    }
    /**
     * 反馈日志最小重试间隔
     */
    private static long MIN_FEEDBACK_RETRY_INTEVAL = 30;
    /**
     * Defaults to 30 while logConfig is null.
     */
    public static long getMinFeedbackRetryInteval() {
        if(logConfig == null){
            return MIN_FEEDBACK_RETRY_INTEVAL;
        }
        return logConfig.getMinFeedbackRetryInteval();
    }

    /**
     * 指令定义
     */
    public static final byte CMD_REQUEST_REPORT = 0x0A;// 上传报告
    /**
     * Request codes run 0x0A to 0x0D and response codes 0x14 to 0x19; the log reply 0x14 sits
     * below the report reply 0x15.
     */
    public static final byte CMD_REQUEST_LOG = 0x0B;// 上传日志
    public static final byte CMD_REQUEST_SET_CONFIG = 0x0C;// 中心下行配置
    public static final byte CMD_REQUEST_CHECK_FEEDBACK = 0x0D;// 检查反馈
    public static final byte CMD_RESPONSE_REPORT = 0x15;// 应答报文
    public static final byte CMD_RESPONSE_LOG = 0x14;// 应答日志
    public static final byte CMD_RESPONSE_ERROR_PROTOCOL_EXCEPTION = 0x16;// 异常：协议异常
    public static final byte CMD_RESPONSE_ERROR_DATA_EMPTY= 0x17;// 异常：数据为空
    public static final byte CMD_RESPONSE_ERROR_DATA_INVALID = 0x18;// 异常：数据无效
    public static final byte CMD_RESPONSE_ERROR_NO_HANDLE = 0x19;// 异常：无处理

    /**
     * 日志等级定义
     */
    public static final byte LEVEL_LOG_D = 0x01;// D
    /**
     * Level codes run D=1, I=2, E=3, W=4, so numeric order puts W above E.
     */
    public static final byte LEVEL_LOG_I = 0x02;// I
    public static final byte LEVEL_LOG_E = 0x03;// E
    public static final byte LEVEL_LOG_W = 0x04;// W

    //模块定义
    public class LOG_BID {
        /**
         * Ids are two-digit zero-padded strings, not numbers.
         */
        public static final String APP = "00";
        public static final String VOD = "01";
        public static final String DOWNLOAD = "02";
    }

}
