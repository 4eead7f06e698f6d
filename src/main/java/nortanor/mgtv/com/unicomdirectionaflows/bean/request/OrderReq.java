/*
 * Carries the values for an order request as ten plain strings. Each starts empty, so a getter
 * returns null only after its setter has been passed null. The setters do no checking, and
 * toString lists every field for logging.
 */
package nortanor.mgtv.com.unicomdirectionaflows.bean.request;

public class OrderReq {

    //点播cpid
    private String cpid = "";
    //点播spid
    private String spid = "";
    private String ordertype = "";
    private String videoid = "";
    private String videoname = "";
    private String userid = "";
    private String backurl = "";
    private String apptype = "";
    private String channel = "";
    private String payuserid = "";


    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBackurl() {
        return backurl;
    }

    public void setBackurl(String backurl) {
        this.backurl = backurl;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPayuserid() {
        return payuserid;
    }

    public void setPayuserid(String payuserid) {
        this.payuserid = payuserid;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so empty fields are still visible; a fresh
        // instance prints as OrderReq{cpid='', spid='', ... payuserid=''}.
        return "OrderReq{" +
                "cpid='" + cpid + '\'' +
                ", spid='" + spid + '\'' +
                ", ordertype='" + ordertype + '\'' +
                ", videoid='" + videoid + '\'' +
                ", videoname='" + videoname + '\'' +
                ", userid='" + userid + '\'' +
                ", backurl='" + backurl + '\'' +
                ", apptype='" + apptype + '\'' +
                ", channel='" + channel + '\'' +
                ", payuserid='" + payuserid + '\'' +
                '}';
    }
}
