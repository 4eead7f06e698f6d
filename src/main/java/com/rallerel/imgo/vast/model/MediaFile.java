/*
 * Holds the attributes of one media file entry, each set through its own setter. Only value, index
 * and videoClicks can be read back, and toString prints the other fields but leaves out index and
 * videoClicks. hasVideoClicks tells whether a click-through or any click-tracking URL is present.
 */
package com.rallerel.imgo.vast.model;

import java.math.BigInteger;

public class MediaFile {
	private String value;
	
	private String id;
	
	private String delivery;
	
    private String mimeType;
    
    private BigInteger bitrate;
    
    private BigInteger width;
    
    private BigInteger height;
    
    private Boolean scalable;
    
    private Boolean maintainAspectRatio;
    
    private String apiFramework;
    
    private int index; //当前序号
    
    private VideoClicks videoClicks;

    
    public MediaFile() {
		
	}

	public VideoClicks getVideoClicks() {
		return videoClicks;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setVideoClicks(VideoClicks videoClicks) {
		this.videoClicks = videoClicks;
	}

	public void setScalable(Boolean scalable) {
		this.scalable = scalable;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setBitrate(BigInteger bitrate) {
		this.bitrate = bitrate;
	}

	public int getIndex() {
		return this.index;
	}

	public void setMaintainAspectRatio(Boolean maintainAspectRatio) {
		this.maintainAspectRatio = maintainAspectRatio;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setWidth(BigInteger width) {
		this.width = width;
	}

	public String getValue() {
		return value;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public void setHeight(BigInteger height) {
		this.height = height;
	}

	/**
	 * Stores the value into mimeType, which toString labels as type.
	 */
	public void setType(String type) {
		this.mimeType = type;
	}

	public void setApiFramework(String apiFramework) {
		this.apiFramework = apiFramework;
	}
	
	/**
	 * True when videoClicks is set and has either a click-through URL or a non-empty tracking
	 * list. Reading the list through getClickTracking creates an empty list inside videoClicks
	 * when it had none.
	 */
	public boolean hasVideoClicks(){
		return  videoClicks == null ? false : (videoClicks.getClickThrough() != null)|| (videoClicks.getClickTracking() != null && videoClicks.getClickTracking().size() != 0);
	}

	@Override
	public String toString() {
		return "MediaFile [value=" + value + ", id=" + id + ", delivery=" + delivery + ", type=" + mimeType + ", bitrate=" + bitrate + ", width="
				+ width + ", height=" + height + ", scalable=" + scalable + ", maintainAspectRatio=" + maintainAspectRatio + ", apiFramework=" + apiFramework
				+ "]";
	}
	
}
