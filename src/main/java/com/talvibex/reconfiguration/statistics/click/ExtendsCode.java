package com.talvibex.reconfiguration.statistics.click;

/**
 * 外部数据
 */
public class ExtendsCode {

    /**
     * 标识上报渠道。
     */
    public static final String FORM_CODE = "form";

    /**
     * Android SDK
     */
    public static final String FORM_VALUE = "youxi" + "-" + "androidSDK";
}
