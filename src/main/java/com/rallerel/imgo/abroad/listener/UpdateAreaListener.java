package com.rallerel.imgo.abroad.listener;

import com.rallerel.imgo.abroad.AreaInfo;

/**
 * 
 * @desc  更新地区信息的回调
 *   
 */
public interface UpdateAreaListener {

	/***
	 * 更新完成回调
	 */
	void onUpdateDone();
	
	/**
	 * 地区变化
	 * @param areaInfo 地区
	 */
	void onAreaChanged(AreaInfo areaInfo,int type);
	
	/**
	 *  服务地区已经关闭
	 */
	void onServerColsed();
}
