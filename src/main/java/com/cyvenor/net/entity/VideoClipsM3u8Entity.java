package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

/**
 * Plain JSON-mapped record of seven public response fields with no logic or validation.
 */
public class VideoClipsM3u8Entity implements JsonInterface {
    public String status;
    public int isothercdn;
    public String idc;
    public String loc;
    public String ver;
    public String info;
    public long t;
}
