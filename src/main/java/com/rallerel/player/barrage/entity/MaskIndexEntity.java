/*
 * Describes a mask index: frame size, frame rate, duration and version, plus segmentList, where
 * each segment gives a mask URL for the span from ptsStartTime to ptsEndTime.
 */
package com.rallerel.player.barrage.entity;

import com.cyvenor.json.JsonInterface;

import java.util.List;

public class MaskIndexEntity implements JsonInterface {
    private static final long serialVersionUID = 2898325526042176394L;
    
    public String picFormat;
    
    public int height;
    
    public float frameRate;
    
    /**
     * totalSegment is held apart from segmentList, and nothing here keeps it equal to the list
     * size.
     */
    public int totalSegment;
    
    public float duration;
    
    public float version;
    
    public int width;
    
    public List<SegmentListBean> segmentList;
    
    public static class SegmentListBean implements JsonInterface {
        private static final long serialVersionUID = 6657048507455272311L;
    
        public float ptsStartTime;
        
        public String maskURL;
        
        public float ptsEndTime;
    }
}
