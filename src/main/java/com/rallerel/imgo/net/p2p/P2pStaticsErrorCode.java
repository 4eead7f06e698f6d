/*
 * Defines the statistics codes reported for P2P engine failures and maps the engine's negative
 * return codes onto them for P2pStaticsUtils.postError.
 */
package com.rallerel.imgo.net.p2p;

public class P2pStaticsErrorCode {
    public static final int E_P2P_FALSE = 100001; // open 失败
    public static final int E_P2P_SEND_ERROR = 100002; // 发送失败
    public static final int E_P2P_RECV_ERROR = 100003; // 接收失败
    public static final int E_P2P_CON_ERROR = 100004; // 连接失败
    public static final int E_P2P_ERROR_PARA = 100005; // 参数错误
    public static final int E_P2P_NO_FILE = 100006; // 未找到文件
    public static final int E_P2P_TIME_OUT = 100007;
    public static final int E_P2P_NO_DATA = 100008;
    public static final int E_P2P_DISK_NOT_ENOUGH = 100009;   
    public static final int E_P2P_CREATE_TASK_FAILED = 100010;//创建任务失败
    
    public static final int E_P2P_BUFFER_NOT_ENOUGH = 100011; //Buffer参数不足
    public static final int E_P2P_NO_TASK_BY_HASH = 100012;//not cache hash  
    public static final int E_P2P_PATH_NOT_ACCESS = 100013;//路径不可访问
    public static final int E_P2P_NO_INIT = 100014;//uninit
    public static final int E_P2P_BIND_LOCAL_HTTP_PORT_FAIL = 100015;  
    
    /**
     * These three and ERROR_P2P_SYSTEM are never returned by mapToPostErrorCode.
     */
    public static final int ERROR_P2P_LINK_TIMEOUT = 100016;
    public static final int ERROR_P2P_CACHE_NOT_ENOUGH = 100017;
    public static final int ERROR_P2P_COPY_FILE_FAILED = 100018;  
    //用于错误统计的宏定义
    public static final int ERROR_P2P_SYSTEM = 100100;

    /**
     * Codes -1 to -14 map to 100000 plus their magnitude, e.g. -9 gives E_P2P_DISK_NOT_ENOUGH
     * (100009), while -17 gives 100015. Every other value, including 0, -15 and -16, falls back to
     * E_P2P_FALSE, so an unknown failure is still reported as a generic open failure rather than
     * dropped.
     */
    public static int mapToPostErrorCode(int libError) {
        switch (libError) {
        case -1:
            return E_P2P_FALSE;
        case -2:
            return E_P2P_SEND_ERROR;
        case -3:
            return E_P2P_RECV_ERROR;
        case -4:
            return E_P2P_CON_ERROR;
        case -5:
            return E_P2P_ERROR_PARA;
        case -6:
            return E_P2P_NO_FILE;
        case -7:
            return E_P2P_TIME_OUT;
        case -8:
            return E_P2P_NO_DATA;
        case -9:
            return E_P2P_DISK_NOT_ENOUGH;
        case -10:
            return E_P2P_CREATE_TASK_FAILED;
        case -11:
            return E_P2P_BUFFER_NOT_ENOUGH;
        case -12:
            return E_P2P_NO_TASK_BY_HASH;
        case -13:
            return E_P2P_PATH_NOT_ACCESS;
        case -14:
            return E_P2P_NO_INIT;
        case -17:
            return E_P2P_BIND_LOCAL_HTTP_PORT_FAIL;
        default:
            return E_P2P_FALSE;
        }
    }
}
