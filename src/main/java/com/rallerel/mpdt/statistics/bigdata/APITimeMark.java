/*
 * Mutable bean, handled by the JSON library through JsonInterface, holding two long values and a
 * URL read and written by plain getters and setters. The empty constructor leaves both longs at 0
 * and the URL null until the setters are called.
 */
package com.rallerel.mpdt.statistics.bigdata;

import com.cyvenor.json.JsonInterface;

public class APITimeMark implements JsonInterface {
    private static final long serialVersionUID = -6218147585336219659L;
    private long addtime;
    private long usetime;
    private String url;

    public APITimeMark(){

    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public long getUsetime() {
        return usetime;
    }

    public void setUsetime(long usetime) {
        this.usetime = usetime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
