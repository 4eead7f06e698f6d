/*
 * Holds status, info and isothercdn strings; unlike the other classes here it does not extend
 * JsonEntity, and toString prints all three.
 */
package com.rallerel.imgo.net.entity;

/**获取视频播放地址**/
public class PlayerVideoUrl{
	
	public String status;
	public String info;
	public String isothercdn;
	
	@Override
	public String toString() {
		return "PlayerVideoUrl [status=" + status + ", info=" + info
				+ ", isothercdn=" + isothercdn + "]";
	}
}
