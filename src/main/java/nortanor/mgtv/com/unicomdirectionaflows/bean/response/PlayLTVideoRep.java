package nortanor.mgtv.com.unicomdirectionaflows.bean.response;

import java.io.Serializable;

/** 免流播放地址：url 为免流地址，isvideo 为 "1" 时可播，overstep 为 "2" 时超出流量 */
public class PlayLTVideoRep implements Serializable {
    private String resultcode = "";
    private String errorinfo = "";
    private String url = "";
    private String isvideo = "";
    private String overstep = "";
    private String icon = "";
    private String descurl = "";

    public String getResultcode() {
        return resultcode;
    }

    public String getErrorinfo() {
        return errorinfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public String getOverstep() {
        return overstep;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescurl() {
        return descurl;
    }

    public void setDescurl(String descurl) {
        this.descurl = descurl;
    }
}
