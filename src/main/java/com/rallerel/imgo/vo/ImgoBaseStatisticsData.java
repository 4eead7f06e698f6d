package com.rallerel.imgo.vo;

import com.rallerel.imgo.util.AppBaseInfoUtil;

/**
 * What every statistics report of the older player carries: its kind (data_type: "device",
 * "online", "vod", "live"), the state that goes with it, and the device and app it comes from.
 */
public class ImgoBaseStatisticsData {

	public String data_type;
	public String state;
	public String device_id = AppBaseInfoUtil.getDeviceId();
	public String uuid = AppBaseInfoUtil.getUUId();
	public String apk_version = AppBaseInfoUtil.getVersionName();
	public String os_version = AppBaseInfoUtil.getOsVersion();
	public String device = AppBaseInfoUtil.getModel();
	public String channel = AppBaseInfoUtil.getChannel();

	public void setData_type(String dataType) {
		this.data_type = dataType;
	}

	public void setState(String state) {
		this.state = state;
	}
}
