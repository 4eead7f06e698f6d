package com.rallerel.mpdt.data;

/**
 * How loading a channel page went, for the channel (pmm) report: HTTP and service codes, the
 * result, a message, whether it was a retry or the backup domain, and which channel.
 */
public class ChannelData {

    public int httpcode;
    public String servicecode;
    public int resultcode;
    public String msg;
    public int isTry;
    public String domain;
    public String vclassId;
    public int isBackup;

    public ChannelData() {
    }

    public ChannelData(int httpcode, String servicecode, int resultcode, String msg, int isTry, String domain,
                       String vclassId, int isBackup) {
        this.httpcode = httpcode;
        this.servicecode = servicecode;
        this.resultcode = resultcode;
        this.msg = msg;
        this.isTry = isTry;
        this.domain = domain;
        this.vclassId = vclassId;
        this.isBackup = isBackup;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setIsTry(int isTry) {
        this.isTry = isTry;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }
}
