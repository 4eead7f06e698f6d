/*
 * Plain JSON-serializable record for a download report, holding url, ctype, ua and length, with
 * ACT_DL_* codes for the start, success and byte-count actions.
 */
package com.rallerel.mpdt.data;

import com.cyvenor.json.JsonInterface;

/**
 * 下载上报数据
 */

public class DLReportData implements JsonInterface {
	
	public static final String ACT_DL_START = "0";
	public static final String ACT_DL_SUC = "1";
	public static final String ACT_DL_BYTE = "2";
	
//	0 - 下载任务开始；
//	1 - 下载任务成功；
//	2 - 下载任务保存的字节数；
	
	private static final long serialVersionUID = -1567488743663715268L;
	
	public String url;				// 下载视频的url
	public String ctype;			// 当前下载视频的清晰度
	public String ua;				// user-agent
	public String length;
	
}
