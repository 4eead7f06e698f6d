/*
 * Turns an error report into a flat parameter map for upload. The constructor keeps the error
 * code, a free-text description and a business key-value map, while did, sver, uuid, sessionid,
 * time and abroad are inherited fields. getErrorParams Base64-encodes the description and joins
 * the business map through getLob and addParam into one URL-encoded query string.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.utils.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放异常上传bean
 */
public class ErrorEventBean extends BaseBeanNew {

	public static String LOGTYPE_ERROR = "error";//事件标识
	
	public String code;
	public String ed;
	
	public HashMap<String, String> lob;//业务信息
	public String termid = "9";
	public String bid = "1.13.20";//事件的唯一标识
	public String logtype = LOGTYPE_ERROR;//事件标识
	
	
	public ErrorEventBean(Context context, String ed, String code, HashMap<String, String> lob){
		super(context);
		this.code = code;
		this.ed = ed;
		this.lob = lob;
	}
	
	public Map<String, String> getErrorParams() {
		Map<String, String> map = new HashMap<String, String>();
		
		map.put(KeysContants.Crash.LOGTYPE.getValue(), logtype);//事件标识
		map.put(KeysContants.Crash.CODE.getValue(), code);//错误描述信息编号
		// getBytes() with no argument uses the platform default charset; a null description is
		// sent as an empty string.
		map.put(KeysContants.Crash.ED.getValue(), ed!=null?Base64Encoder.encodeBytes(ed.getBytes()):"");//错误具体描述信息，Base64编码
		map.put(KeysContants.Crash.LOB.getValue(), getLob());//业务信息
		
		map.put(KeysContants.Crash.DID.getValue(),did);//用户匿名号
		map.put(KeysContants.Crash.TERMID.getValue(), termid);
		map.put(KeysContants.Crash.VER.getValue(), AppBaseInfoUtil.getVersionNameByTablet());//版本号
		map.put(KeysContants.Crash.SVER.getValue(), sver);//版本号
		map.put(KeysContants.Crash.UUID.getValue(), uuid);//设备唯一标识
		map.put(KeysContants.Crash.SESSIONID.getValue(), sessionid);//会话id
		map.put(KeysContants.Crash.TIME.getValue(), time);//事件发生时的客户端时间
		map.put(KeysContants.Crash.BID.getValue(), bid);//事件的唯一标识
		map.put(KeysContants.Crash.ABROAD.getValue(), abroad);
		
		return map;
	}
	
	/**
	 * Joins the entries as key=value pairs separated by '&' in HashMap iteration order, then
	 * URL-encodes the result, so entries a=1 and b=2 can give a%3D1%26b%3D2. A null or empty map
	 * gives an empty string, and if encoding throws, the unencoded text is returned.
	 */
	private String getLob(){
		StringBuffer sb = null;
		String lobResult = "";
		if(lob != null && !lob.isEmpty()){
			sb = new StringBuffer();
			for (Map.Entry<String, String> entry : lob.entrySet()) {
				sb.append(addParam(sb.toString(),entry.getKey(),entry.getValue()));
			}
			lobResult = sb.toString();
		}
		if(TextUtils.isEmpty(lobResult)){
			lobResult = "";			
		}else{
			//编码
			try {
				lobResult = URLEncoder.encode(lobResult, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return lobResult;
	}
	
	/**
	 * src is the text joined so far, so '&' is prepended to every pair but the first; a null value
	 * is appended as the text null.
	 */
	private String addParam(String src,String key,String value){
		
		String param = key + '=';
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(src)){
			sb.append('&');
		}
		sb.append(param).append(value);
		return sb.toString();
	}
	
}
