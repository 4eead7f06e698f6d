/*
 * Query input with usermob and devid fields, both defaulting to empty strings rather than null.
 */
package nortanor.mgtv.com.unicomdirectionaflows.bean.request;

public class OrderQueryReq {
    private String usermob = "";
    private String devid = "";

    public String getUsermob() {
        return usermob;
    }

    public void setUsermob(String usermob) {
        this.usermob = usermob;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }
}
