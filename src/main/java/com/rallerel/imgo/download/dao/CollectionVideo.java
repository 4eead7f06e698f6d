package com.rallerel.imgo.download.dao;

public class CollectionVideo {
	public int videoCId;	//剧目的id
	public String videoName;	//剧目的名称
	public int videoId;	//每集的id
	public String videoPath;	//存储路径
	public int videoIndex;  //第几集
}
