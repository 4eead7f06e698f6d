/*
 * Holds the SDK configuration parsed from a boot ad response: request hosts with backup schemas,
 * warm boot timing, per-SDK int switches, retry settings, ipdx settings and host timeouts.
 */
package com.teltenix.net.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class SdkConfigData implements JsonInterface, Serializable {
	/**
	 * These three warm boot fields are deprecated but still public members; the warm boot timing
	 * that is not deprecated lives in warm_boot_valid_time and warm_boot_interval.
	 */
	@Deprecated
	public int warm_boot;
	@Deprecated
	public String warm_boot_animat;
	@Deprecated
	public int warm_boot_timeout;
	public String schema;
	public List<String> backups;
	public List<String> backup_schemas;
	/**
	 * The valid time is a long, while the interval is an int.
	 */
	public long warm_boot_valid_time;
	public int warm_boot_interval;
	public String live_host;
	public String live_schema;
	public String host;
	public int load_time;
	public String skip_boot_url;
	/**
	 * Each named SDK has its own int flag, separate from the overall zssdk_switch below.
	 */
	public int gdt;
	public int toutiao;
	public int z_sdk;
	public int drabenix;
	public int hyjy;
	/**
	 * 第三方sdk sdkplus总配置开关（1开，0关）
	 */
	public int zssdk_switch;
	public int oppo;
	/**
	 * 标示拉活渠道 0 or null:原有渠道 1:极光 2:个推
	 */
	public int rprain_channel;
	/**
	 * 暖启动重定向刷新监测链
	 *
	 */
	public List<String> refresh_monitor_url;

	public int retry_status;//重新请求状态，0：超时或者失败，1：超时 2： 失败
	public int retry_interval;//重新请求间隔
	/**
	 * The value is a String holding true or false text rather than a boolean, so callers must
	 * compare it as text.
	 */
	public String refocus_imp;//是否有refocus ：true 有；false没有
	public String ins_info_desc;//介绍信息
	public int ins_switch;//安装上报开关
	/**是否使用ipdx 0关闭，1打开*/
	public int is_use_ipdx;
	/**视频缓存开关 0 or 1 1打开*/
	public int is_use_ad_cache;
	/**ipdx数据服务地址*/
	public String ipdx_url;
	/**ipdx预取时间，单位毫秒*/
	public int ipdx_advance_time;
	/**错误上报地址*/
	public List<String> ipdx_err_url;
	/**是否拿到新的ip地址 == 1，有新的ip地址(包含ipdx拿到的ip、ipAddress拿到的ip)*/
	public int is_new_feature;
	/**主host请求超时时间*/
	public int main_host_timeout;
	/**备用host请求超时时间*/
	public int backup_host_timeout;

}
