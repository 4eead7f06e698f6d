package com.cyvenor.ui.search.bean;

import java.io.Serializable;

/**
 * Where a search result jumps to: the ids and URLs that Jumper.jumpFormSearch reads for each
 * SearchJumpKind, and the keyword of a new search.
 */
public class SearchJumpParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public String vid;
    public String cid;
    public String pid;
    public String uid;
    public String url;
    public String dataUrl;
    public String pageType;
    public String cameraId;
    public String dynamicId;
    public String noahId;
    public String keyword;
}
