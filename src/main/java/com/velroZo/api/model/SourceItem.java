package com.velroZo.api.model;

import java.util.List;

/**
 * A playable source of one branch: its play url (and cache url), the video, the definition and
 * where the url came from (dispatch url, backup hosts), with the carrier's free-data url if any.
 */
public class SourceItem {
    public String branchId;
    public String playUrl;
    public String vid;
    public boolean useCacheUrl;
    public String cacheUrl;
    public int definition;
    public int sourceType;
    public String definitionName;
    public String dispatchUrl;
    public List<String> hostBackup;
    public String cdnUrl;
    public int iconRes;

    public SourceItem(String branchId, String playUrl, String vid, boolean useCacheUrl, String cacheUrl, int definition, int sourceType) {
        this.branchId = branchId;
        this.playUrl = playUrl;
        this.vid = vid;
        this.useCacheUrl = useCacheUrl;
        this.cacheUrl = cacheUrl;
        this.definition = definition;
        this.sourceType = sourceType;
    }
}
