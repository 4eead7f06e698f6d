/*
 * Holds a device and media-player description for a report. The constructor fills the device-level
 * fields from AppBaseInfoUtil and fixes os to "android". Callers set the player fields
 * (decoder_type, time, mp_type, mp_version, is_soft) afterwards through the setters. The
 * constructor doesn't read its Context argument.
 */
package com.rallerel.imgo.statics;

import android.content.Context;

import com.rallerel.imgo.util.AppBaseInfoUtil;

public class MediaInfoReportData {
	private String device_id;
	private String decoder_type;
	private String mf;
	private String mod;
	private String os;
	private String os_version;
	private String app_version;
	/**
	 * Nothing in this class fills time; it stays null until setTime is called.
	 */
	private String time;
	private String mp_type;
	private String mp_version;
	/**
	 * Stays 0 until setIs_soft is called.
	 */
	private int is_soft;
	private String chip;

	/**
	 * This reads from com.rallerel.mpdt.util.AppInfoUtil, not the imgo AppInfoUtil used by the
	 * other classes.
	 */
	public MediaInfoReportData(Context context) {
		// mf and mod are assigned directly while the other fields go through setters. The effect
		// is the same, because each setter only assigns.
		this.mf = AppBaseInfoUtil.getMf();
		this.mod = AppBaseInfoUtil.getModel();
		setDevice_id(AppBaseInfoUtil.getDeviceId());
		setOs("android");
		setOs_version(AppBaseInfoUtil.getOsVersion());
		setApp_version(AppBaseInfoUtil.getVersionNameByTablet());
		setChip(AppBaseInfoUtil.getChipMf());
	}

	public String getMp_type() {
		return mp_type;
	}

	public void setMp_type(String mp_type) {
		this.mp_type = mp_type;
	}

	public String getMp_version() {
		return mp_version;
	}

	public void setMp_version(String mp_version) {
		this.mp_version = mp_version;
	}

	public int getIs_soft() {
		return is_soft;
	}

	public void setIs_soft(int is_soft) {
		this.is_soft = is_soft;
	}

	public String getChip() {
		return chip;
	}

	public void setChip(String chip) {
		this.chip = chip;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getMf() {
		return mf;
	}

	public void setMf(String mf) {
		this.mf = mf;
	}

	public String getMod() {
		return mod;
	}

	public void setMod(String mod) {
		this.mod = mod;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getOs_version() {
		return os_version;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getDecoder_type() {
		return decoder_type;
	}

	public void setDecoder_type(String decoder_type) {
		this.decoder_type = decoder_type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
