/*
 * Holds the shared parameters sent with requests, each preset to a default so a new instance can
 * be used without any setter calls. The billing spid (956) and the playback play_spid (31116) are
 * kept apart, and the same cpid, password and spid values also appear in Constant. Setters replace
 * values without checking them.
 */
package nortanor.mgtv.com.unicomdirectionaflows.bean.response;

/** 公共参数 */
public class BaseParams {

    //cp code(点播cpid:manggtv)
    private String cpid = "manggtv";
    //单点密码
    private String password = "YOUR_PASSWORD";
    //计费/订购使用SPID(956)
    private String spid = "956";
    //播放使用SPID(31116)
    private String play_spid = "31116";
    private String pid = "8031006300";
    //门户版本标识
    private String portalid = "603";
    //鉴权码
    private String key = "YOUR_KEY";

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getPlay_spid() {
        return play_spid;
    }

    public void setPlay_spid(String play_spid) {
        this.play_spid = play_spid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPortalid() {
        return portalid;
    }

    public void setPortalid(String portalid) {
        this.portalid = portalid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order, for example beginning "BaseParams
        // [cpid=manggtv, ..." with the defaults.
        return "BaseParams [cpid=" + cpid + ", password=" + password
                + ", spid=" + spid + ", play_spid=" + play_spid + ", pid="
                + pid + ", portalid=" + portalid + ", key=" + key + "]";
    }
}
