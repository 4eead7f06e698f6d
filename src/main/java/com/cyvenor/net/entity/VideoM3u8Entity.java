/*
 * Holds the fields of an m3u8 address response: version, info, status, location, idc, an int flag
 * isothercdn and a long t.
 */
package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

public class VideoM3u8Entity implements JsonInterface {
    private static final long serialVersionUID = -3024604701762600547L;

    public String ver;
    public String info;
    public String status;
    public String loc;
    public String idc;
    public int    isothercdn;
    public long t;
}
