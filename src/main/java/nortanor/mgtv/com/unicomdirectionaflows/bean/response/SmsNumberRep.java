/*
 * Holds a reply with five strings: result code, error text, user id, flowwarn and devid. Each
 * starts empty, so fields left unset come back as "" rather than null. The setters store values
 * unchecked.
 */
package nortanor.mgtv.com.unicomdirectionaflows.bean.response;

public class SmsNumberRep {
    private String resultcode = "";
    private String errorinfo = "";
    private String userid = "";
    private String flowwarn = "";
    private String devid = "";

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getErrorinfo() {
        return errorinfo;
    }

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFlowwarn() {
        return flowwarn;
    }

    public void setFlowwarn(String flowwarn) {
        this.flowwarn = flowwarn;
    }

    @Override
    public String toString() {
        // Prints the fields in a fixed order that differs from declaration order; a fresh instance
        // gives "SmsNumberRep [resultcode=, errorinfo=, userid=, flowwarn=, devid=]".
        return "SmsNumberRep [resultcode=" + resultcode + ", errorinfo="
                + errorinfo + ", userid=" + userid + ", flowwarn=" + flowwarn
                + ", devid=" + devid + "]";
    }
}
