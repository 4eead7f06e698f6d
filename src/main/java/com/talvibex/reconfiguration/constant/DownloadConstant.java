/*
 * Groups the label text constants for download-center buttons, one public static final String per
 * button state.
 */
package com.talvibex.reconfiguration.constant;

/**
 * Description：下载中心相关按钮文字
 */
public final class DownloadConstant {

    public static final String OPEN = "";

    public static final String UPDATE = "";

    public static final String INSTALL = "";

    public static final String WAITING = "";

    public static final String DOWNLOAD = "";

    public static final String RESUME = "";

}
