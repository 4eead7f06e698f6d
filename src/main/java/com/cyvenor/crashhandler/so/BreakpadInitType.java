package com.cyvenor.crashhandler.so;

/**
 * Result of native crash init; only INIT_SUCCESS enables later dump processing.
 */
public enum BreakpadInitType {
    INIT_SUCCESS, // 初始化成功
    INIT_FAILED, // 初始化失败
    INIT_LOADSO_FAIL, // 加载so失败
    INIT_DUMPDIR_NULL, // Dump目录不存在
    INIT_CONTEXT_NULL, // Context为空
    INIT_SONAME_ERR, // So名称错误
    UNKNOWN // 未知
}
