/*
 * Holds the shared fields of one report event: log type, cntp, lastp, mod, agemod and an ILob
 * payload. They are plain getters and setters with no checks or defaults, so CvFormatter decides
 * how null values are sent.
 */
package com.cyvenor.reporter.base;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.reporter.data.ILob;

public class BaseCollector implements JsonInterface {

    private static final long serialVersionUID = -7402131098682465015L;


    private String logType;

    private String cntp;
    private String lastp;
    private String mod;
    /**
     * Payload object; CvFormatter turns it into a string through LobStringUtil.
     */
    private ILob lob;

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getCntp() {
        return cntp;
    }

    /**
     * Stores the value under cntp; CvFormatter sends a null cntp as an empty string.
     */
    public void setCntp(String contentPage) {
        this.cntp = contentPage;
    }

    public String getLastp() {
        return lastp;
    }

    public void setLastp(String lastp) {
        this.lastp = lastp;
    }

    public String getMod() {
        return mod;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public ILob getLob() {
        return lob;
    }

    public void setLob(ILob lob) {
        this.lob = lob;
    }


    /**
     * If agemod is left null, the CV map leaves the key out instead of sending it empty.
     */
    public void setAgemod(String agemod) {
        this.agemod = agemod;
    }

    private String agemod;

    public String getAgemod() {
        return this.agemod;
    }

}
