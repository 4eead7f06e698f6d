/*
 * Request parameters for fetching a playable source: video id, source type, an optional id, a
 * dispatch URL and backup hosts.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class GetSourceData implements JsonInterface, Serializable{	
	public String vid;
 	/**
 	 * Distinguishes non-cached, cached and local playback.
 	 */
 	public int sourceType;//播放类型，非缓存，缓存，本地
	public String id;
	public String dispatchUrl;
	public List<String> hostBackup;
	
	/**
	 * Leaves id, dispatchUrl and hostBackup null.
	 */
	public GetSourceData(String vid,int sourceType){
		this.vid=vid;
		this.sourceType=sourceType;
	}
	
	/**
	 * Leaves dispatchUrl and hostBackup null.
	 */
	public GetSourceData(String id,String vid,int sourceType){
		this.id=id;
		this.vid=vid;
		this.sourceType=sourceType;
	}
	/**
	 * Stores the hostbackup list reference as given.
	 */
	public GetSourceData(String id,String vid,int sourceType,String dispatchUrl,List<String> hostbackup){
		this.id=id;
		this.vid=vid;
		this.sourceType=sourceType;
		this.dispatchUrl=dispatchUrl;
		this.hostBackup=hostbackup;
	} 
}
