package com.rallerel.mpdt.data;

/**
 * String fields start as "" so unset ones stay empty rather than null; atime and status start at
 * 0.
 */
public class DynamicEventData {

    /**
     * page: 页面渲染完成时触发
     * view: 控件完全可见时触发
     * click：控件点击时触发
     * request：请求返回后触发
     */
    public static final class Event {
        /**
         * Event values are the exact lower-case strings that get reported.
         */
        public static final String PAGE = "page"; //渲染完成时触发
        public static final String VIEW = "view";//可见时触发
        public static final String CLICK = "click"; //点击时触发
        public static final String REQUEST = "request"; //请求返回后触发

    }

    public long atime;//页面打开到点击的时间
    public String url = "";//页面url
    public String mdid = "";// 页面唯一标示
    public String traceId = "";// 标示一连串的页面访问
    public int status;// 当前页面状态

    public String pn = "";//页面标识
    public String sob = "";//观看物料id
    public String lob = "";//观看物料id
    public String spm = "";

    public String ctid = "";//实体ID

    public String pos = "";
    public String solt = "";
    public String coor = "";//List中的位置
    public String abscoor = "";
    public String action = "";//事件ID（可以为空）
    public String param = "";//参数，可根据需要填入（可以为空）
    public String pullsid = "";

}
