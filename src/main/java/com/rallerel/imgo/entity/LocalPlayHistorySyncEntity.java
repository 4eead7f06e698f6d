/*
 * One play-history record: which video of which series and channel, how far it was watched, and
 * whether it played to the end. Its videoType codes (1, 2, 3) differ from the vType codes in
 * LocalCollectSyncEntity.
 */
package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

public class LocalPlayHistorySyncEntity implements JsonInterface {

	private static final long serialVersionUID = 8673309822038154115L;

	/**剧id**/
	public int pid;
	/**视频id**/
	public int vid;
	/**上次观看进度**/
	public int watchTime;
	/**频道id**/
	public int cid;
	/**1剧集，2视频列表，3集锦**/
	public int videoType;
	/**视频是否播放完，1完整播放**/
	public int isEnd;
}
