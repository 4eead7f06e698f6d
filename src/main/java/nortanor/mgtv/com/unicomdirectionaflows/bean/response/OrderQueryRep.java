package nortanor.mgtv.com.unicomdirectionaflows.bean.response;

import java.io.Serializable;

/** 订购关系：orderstatus "0"/"1" 为已订购，"2" 为超出 */
public class OrderQueryRep implements Serializable {
    private String orderstatus = "";
    private String userid = "";
    private String devid = "";
    private String videoid = "";
    private String ordertime = "";
    private String canceltime = "";
    private String endtime = "";

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getUserid() {
        return userid;
    }

    public String getDevid() {
        return devid;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getCanceltime() {
        return canceltime;
    }

    public String getEndtime() {
        return endtime;
    }
}
