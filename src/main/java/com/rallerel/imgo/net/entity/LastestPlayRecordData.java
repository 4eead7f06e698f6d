/*
 * Carries recent play entries; PlayRecord.localLastestList builds the same entries from local
 * history and sets from to phone.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class LastestPlayRecordData
	extends JsonEntity{

	public List<LastestPlayRecordInfo> data;
	
	public static class LastestPlayRecordInfo{
		public int videoId;     //视频id
		public String image;    //视频图片
		public int recordTime;    //观看时长  以秒为单位
		public String title;  //视频名称
		public String time;	//描述信息
		public String from;	//来源
	}
}
