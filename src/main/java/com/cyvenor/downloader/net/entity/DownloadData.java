package com.cyvenor.downloader.net.entity;

import com.cyvenor.json.JsonInterface;

/**
 * The answer of the second download layer: status "ok" with info (the real file url) and the
 * serving data centre (idc), or "error" with a code.
 */
public class DownloadData implements JsonInterface {
    private String status;
    private int code;
    private String info;
    private String idc;

    public String getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getIdc() {
        return idc;
    }
}
