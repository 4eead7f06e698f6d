/*
 * Report response model adding no fields beyond those inherited from JsonEntity.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class VideoClipsReportEntity extends JsonEntity implements JsonInterface{

    private static final long serialVersionUID = 3371040241916702032L;

    public VideoClipsReportEntity(){}
}
