// Stand-in for the comics reader library (com.lianyou.comicsreader), which no registry serves: one page image.
package com.lianyou.comicsreader.bean;

public class PagerBean {
    public int width;
    public int height;
    public String url;
    public String pagerId;

    public PagerBean(int width, int height, String url, String pagerId) {
        this.width = width;
        this.height = height;
        this.url = url;
        this.pagerId = pagerId;
    }
}
