/*
 * Holds three strings, mob, flowwarn and devid, each starting empty rather than null, with plain
 * getter and setter pairs and no validation or toString.
 */
package nortanor.mgtv.com.unicomdirectionaflows.bean.response;

public class NumberRep {

    //预留字段
    private String mob = "";
    private String flowwarn = "";
    private String devid = "";

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getFlowwarn() {
        return flowwarn;
    }

    public void setFlowwarn(String flowwarn) {
        this.flowwarn = flowwarn;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }
}
