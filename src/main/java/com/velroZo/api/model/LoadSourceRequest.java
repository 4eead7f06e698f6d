package com.velroZo.api.model;

import com.velroZo.bean.GetSourceData;

import java.util.List;

/**
 * Asks the host for the play urls of some branches; downloadFlag: play the first at once (false)
 * or only fetch them ahead (true).
 */
public class LoadSourceRequest {
    public final List<GetSourceData> sources;
    public final boolean downloadFlag;

    public LoadSourceRequest(List<GetSourceData> sources, boolean downloadFlag) {
        this.sources = sources;
        this.downloadFlag = downloadFlag;
    }
}
