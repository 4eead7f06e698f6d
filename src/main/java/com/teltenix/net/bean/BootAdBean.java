/*
 * Holds a parsed boot ad response: status and error fields, the SDK config, the ad data item and
 * creative tracking info used for reporting.
 */
package com.teltenix.net.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class BootAdBean extends MgmiBaseBean  implements JsonInterface, Serializable {
	public String success;
	public int err_code;
	public String err_msg;
	public int roll_time;
	public String platform;
	public SdkConfigData config;
	public BootDataItem data;
	//用于广告对其进行上报
	public CreativeTrackInfo reportCreativeTrackInfo;
}
