/*
 * Carries play records grouped by type, each group holding a list of VideoInfo;
 * PlayRecord.localPlayRecordList builds the same groups from local history, and all three classes
 * are Serializable.
 */
package com.rallerel.imgo.net.entity;

import java.io.Serializable;
import java.util.List;

public class PlayRecordData
	extends JsonEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public List<PlayRecordInfo> data;
	
	public static class PlayRecordInfo implements Serializable{
		
		private static final long serialVersionUID = 1L;

		public int type;
		
		public String typeName;
		
		public List<VideoInfo> videos;
	}
	
	public static class VideoInfo implements Serializable{
		
		private static final long serialVersionUID = 1L;
		public int videoId;     //视频id
	    public int recordTime;    //观看时长
	    public String title;  //视频名称
	    public String time;	//描述信息
	    public String from;	//来源
	    
	    /**
	     * Two entries match when videoId and recordTime are both equal; title, time text and from
	     * are ignored, and a null argument throws NullPointerException.
	     */
	    public boolean isEqual(VideoInfo o){
	    	return o.videoId == this.videoId && o.recordTime == this.recordTime;
	    }
	}
}
