/*
 * Describes one collected item by vType, pid and vid, plus the time of its last change, kept as
 * text.
 */
package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

public class LocalCollectSyncEntity implements JsonInterface {

	private static final long serialVersionUID = -6600995156555115749L;
	/**0剧集，3视频列表，8集锦**/
	public int vType;
	public int pid;
	public int vid;
	/**最后操作时间**/
	public String createTime;
}
