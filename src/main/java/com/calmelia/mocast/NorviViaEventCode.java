package com.calmelia.mocast;

/**
 * 广告的事件枚举
 */
public enum NorviViaEventCode {
    // 广告事件状态（无广告，网络错误等）
    noAd("暂无广告"), 
    downloadError("广告下载失败"), 
    networkError("网络错误"), 
    parseError("广告解析失败"), 
    adTypeError("广告类型错误"), 
    saveAdError("保存广告失败"), 
    startDownloadAd("广告开始下载"), 
    adDownloadFinish("广告下载完成"), 
    unknown("未知事件"), 
    
    hasRes("本地有缓存"), 
    noRes("本地没有缓存"), 
    downloadRes("下载资源"), 
    
    adWillDisplay("广告将要显示"), 
    adWillInteract("广告进入互动");
    
    private String label;

    private NorviViaEventCode(String arg) {
        this.label = arg;
    }
    
    /**
     * 获取当前的事件的提示文字
     */
    public String getValue() {
        return this.label;
    }
    
    /**
     * 事件提示文字
     * <p>
     *  "暂无广告",         "noAd"}, <br>
     *  "广告下载失败",      "downloadError"}, <br>
     *  "网络错误",         "networkError"}, <br>
     *  "广告解析失败",      "parseError"}, <br>
     *  "广告类型错误",      "adTypeError"}, <br>
     *  "保存广告失败",      "saveAdError"}, <br>
     *  "广告开始下载",      "startDownloadAd"}, <br>
     *  "广告下载完成",      "adDownloadFinish"}, <br>
     *  "未知事件",         "unknown"}, <br>
     *  "本地有缓存",       "hasRes"}, <br>
     *  "本地没有缓存",      "noRes"}, <br>
     *  "下载资源",         "downloadRes"}, <br>
     *  "广告将要显示",         "adWillDisplay"}, <br>
     *  "广告进入互动",         "adWillInteract"} 
     */
    public void setValue(String arg) {
        this.label = arg;
    }
}
