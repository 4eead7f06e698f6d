/*
 * Builds the common request fields (device id, device type, local IP and MAC) for either HTTP
 * query parameters or a JSON body. It also formats a packed int as a dotted IPv4 string and reads
 * a file or a Reader into a String. Both parameter setters do nothing when given null.
 */
package com.talvibex.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;

public class GHCommonParams {

	/**
	 * description:全局向后台传递的json参数在这里设置！
	 */
	public static void setCommonJSONParams(Context con, RequestParams params) {
		if (params != null) {
			params.addQueryStringParameter("did", AppBaseInfoUtil.getDeviceId());
			params.addQueryStringParameter("dtype", "2");
			// 本地IP
			String ip = getLocalIpAddress(con);
			// getLocalIpAddress catches its own exceptions, so on failure the error message text
			// is sent as uip.
			params.addQueryStringParameter("uip", ip);
			// 设置上传的参数
			String mac = getMac();
			params.addQueryStringParameter("mac", mac);
		}
	}
	public static void setBookJSONParams(Context con,JSONObject json) {
		if(json!=null){
			json.put("did", AppBaseInfoUtil.getDeviceId());
			String ip = getLocalIpAddress(con);
			json.put("ip", ip);
		}
		
	}
	public static String getLocalIpAddress(Context context) {
		String ipaddress = null;
		try {
			ipaddress = AppBaseInfoUtil.getIPAddress();
		} catch (Exception ex) {
			// On failure the caller gets a readable message plus the exception text instead of an
			// address.
			ipaddress = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
		}
		return ipaddress;
	}

	/**
	 * The lowest byte becomes the first octet, e.g. 0x0100A8C0 gives 192.168.0.1.
	 */
	public static String int2ip(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	public static String getMac() {
		return AppBaseInfoUtil.getMacAddress();
	}

	public static String loadFileAsString(String fileName) throws Exception {
		File file = new File(fileName);
		if (!file.exists()) {
			// A missing file yields an empty string rather than an exception.
			return "";
		}
		FileReader reader = new FileReader(fileName);
		String text = loadReaderAsString(reader);
		reader.close();
		return text;
	}

	public static String loadReaderAsString(Reader reader) throws Exception {
		StringBuilder builder = new StringBuilder();
		char[] buffer = new char[4096];
		int readLength = reader.read(buffer);
		// read returns -1 at end of stream, which ends the loop; the Reader is not closed here, so
		// the caller owns it.
		while (readLength >= 0) {
			builder.append(buffer, 0, readLength);
			readLength = reader.read(buffer);
		}
		return builder.toString();
	}
}
