package com.cyvenor.ui.liveroom.main.mvp.scene;

import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;

/**
 * The stream answer of a live room: the live source with a url per definition (url is the SD
 * one) and the definition each url is, the camera it plays, and how the request ended.
 */
public class LiveHdstEntity extends LiveSourceEntity {

    private static final long serialVersionUID = 2520893306146207375L;

    public long cid;
    public String url;
    public String url720p;
    public String url1080p;
    public String url2k;
    public String url4k;
    public String url8k;
    public String def;
    public String def720p;
    public String def1080p;
    public String def2k;
    public String def4k;
    public String def8k;
    public String vf;
    /** "1" when the stream needs a login that the user's has lapsed. */
    public String login_needed;
    /** Set when the room should switch to its free-data source. */
    public String fgpcd;

    public boolean isHdstRequestFail;
    public boolean redirctionFgpcd;
}
