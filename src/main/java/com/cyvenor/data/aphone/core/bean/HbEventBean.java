/*
 * Builds the heartbeat event's parameter map from a BigDataSDKJSParameter. The constructor copies
 * the needed values into public fields and keeps the parameter object, because getLob later reads
 * more of its values directly. getHbParams turns the fields into map entries, filling many blank
 * ones with "0". It then adds a colid parsed out of the lob text by getColid and toMap, appends a
 * URL-encoded lob built by getLob, and finishes with the inherited common parameters.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.util.Logger2;
import com.cyvenor.data.aphone.core.util.StringUtil2;
import com.cyvenor.data.aphone.core.webview.BigDataSDKJSParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 心跳事件使用bean
 */
public class HbEventBean extends BaseBean {
	
	public static String ACT_HB = "hb";
	public static String BID_HB = "2.1.25";

	public String act; //行为类型,固定值为hb
	public String cpn; //客户端播放连续时间
	public String fpn; //首次当前播放进度
	public String suuid;
	public String vid;//服务端返回的vid
	public String plid; //播放列表id
	public String ct;//客户端播放转码类型
	public String cid;//视频资源id
	public String ap;//是否内嵌全屏播放
	public String def;//视频的清晰度
	public String bdid;//bigdata设备码
	public String bsid;//bigdata服务器区分码
	public String cf;//服务端返回的cf
	public String istry;//是否试看片源
	public String pay;//是否付费节目
	public String vts;

	public String isad;
	public String pt;//客户端播放视频的类型
	public String idx;//视频索引，连播时判断第几集
	public String submit;//是否缩小全屏
	public String switcher;//是否开启弹幕	
	public String ht;//上次的心跳事件到当前心跳事件的时间间隔
	public String lob;//业务信息

	public BigDataSDKJSParameter parameter;
	
	/**
	 * para must not be null: its fields are read right away, and the reference is kept for getLob.
	 * bid is the inherited field, set here to BID_HB.
	 */
	public HbEventBean(Context context, BigDataSDKJSParameter para) {
		super(context);
		parameter = para;//外部化数据引入
		
		act = ACT_HB;
		bid = BID_HB;

		// The heartbeat's cpn takes the parameter's cpt value, and fpn takes its lastp value.
		cpn = para.cpt;
		fpn = para.lastp;
		suuid = para.suuid;
		vid = para.vid;
		plid = para.plid;
		ct = para.ct;
		
		cid = para.cid;
		ap = para.ap;
		def = para.def;
		bdid = para.bdid;
		bsid = para.bsid;
		cf = para.cf;
		istry = para.istry;
		pay = para.pay;
		vts = para.vts;
		isad = para.isad;
		pt = para.pt;
		idx = para.idx;
		submit = para.submit;
		switcher = para.switcher;
		ht = para.ht;
		lob = para.lob;
	}
	
	public Map<String, String> getHbParams() {
		Map<String, String> map = new HashMap<String, String>();
		
		map.put(KeysContants.Hb.ACT.getValue(), act);
		map.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);
		// When StringUtil2.isNull yields an empty string, "0" is sent instead; otherwise the raw
		// field is sent. Fields such as fpn, suuid, vid, bdid and vts get no such default.
		map.put(KeysContants.Hb.CPN.getValue(), "".equals(StringUtil2.isNull(cpn))?"0":cpn);
		map.put(KeysContants.Hb.FPN.getValue(), StringUtil2.isNull(fpn));
		map.put(KeysContants.Hb.SUUID.getValue(), StringUtil2.isNull(suuid));

		map.put(KeysContants.Hb.VID.getValue(), StringUtil2.isNull(vid));
		map.put(KeysContants.Hb.PLID.getValue(), StringUtil2.isNull(plid));
		map.put(KeysContants.Hb.CT.getValue(), "".equals(StringUtil2.isNull(ct))?"0":ct);

		map.put(KeysContants.Hb.CID.getValue(), StringUtil2.isNull(cid));
		map.put(KeysContants.Hb.AP.getValue(), "".equals(StringUtil2.isNull(ap))?"0":ap);
		map.put(KeysContants.Hb.DEF.getValue(), "".equals(StringUtil2.isNull(def))?"0":def);

		map.put(KeysContants.Hb.BDID.getValue(), StringUtil2.isNull(bdid));
		map.put(KeysContants.Hb.BSID.getValue(), StringUtil2.isNull(bsid));
		map.put(KeysContants.Hb.CF.getValue(), "".equals(StringUtil2.isNull(cf))?"0":cf);

		map.put(KeysContants.Hb.ISTRY.getValue(), "".equals(StringUtil2.isNull(istry))?"0":istry);
		map.put(KeysContants.Hb.PAY.getValue(), "".equals(StringUtil2.isNull(pay))?"0":pay);
		map.put(KeysContants.Hb.VTS.getValue(), StringUtil2.isNull(vts));

		map.put(KeysContants.Hb.PT.getValue(), "".equals(StringUtil2.isNull(pt))?"0":pt);
		map.put(KeysContants.Hb.IDX.getValue(), "".equals(StringUtil2.isNull(idx))?"0":idx);

		map.put(KeysContants.Hb.HT.getValue(), "".equals(StringUtil2.isNull(ht))?"0":ht);
		map.put(KeysContants.Hb.SUBMIT.getValue(), "".equals(StringUtil2.isNull(submit))?"0":submit);
		map.put(KeysContants.Hb.SWITCHER.getValue(), "".equals(StringUtil2.isNull(switcher))?"0":switcher);
		
		// getColid runs first and parses the lob field as it stands; getLob then resets lob to
		// parameter.lob before building its own string.
		map.put(KeysContants.Hb.COLID.getValue(), getColid());
		map.put(KeysContants.Hb.LOB.getValue(), getLob());
		
		// Added last, so any common key that matches one put above replaces that entry.
		map.putAll(getCommonParams());
		
		return map;
	}
	
	/**
	 * Builds a query string from the parameter object: when parameter.lob is non-empty it leads
	 * and the fixed did, url, ref and other keys follow after '&', otherwise the string starts at
	 * did=. url and ref are URL-encoded on their own and then again with the whole string, so a
	 * '/' in the url ends up as %252F. On an encoding exception the method returns an empty
	 * string.
	 */
	private String getLob(){
		StringBuffer sb = new StringBuffer();
		String lobResult = "";
		lob = parameter.lob;
		//编码
		try {
			if(!StringUtil2.isEmpty(parameter.lob)){
				sb.append(lob);
				sb.append("&did=" + StringUtil2.isNull(parameter.did));
				sb.append("&url=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.url),"UTF-8")));
				sb.append("&ref=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.ref),"UTF-8")));
				// This bid is the parameter's own value, not the BID_HB constant written to this
				// bean.
				sb.append("&bid=" + StringUtil2.isNull(parameter.bid));
				sb.append("&sessionid=" + StringUtil2.isNull(parameter.sessionid));
				sb.append("&ch=" + StringUtil2.isNull(parameter.ch));
				sb.append("&uuid=" + StringUtil2.isNull(parameter.uuid));
				sb.append("&uvip=" + StringUtil2.isNull(parameter.uvip));
				sb.append("&pref=" + StringUtil2.isNull(parameter.pref));
				sb.append("&abroad=" + StringUtil2.isNull(parameter.abroad));
				sb.append("&suuid=" + StringUtil2.isNull(parameter.suuid));
				sb.append("&time=" + StringUtil2.isNull(parameter.time));
				sb.append("&termid=" + StringUtil2.isNull(parameter.termid));
				sb.append("&pix=" + StringUtil2.isNull(parameter.pix));
				sb.append("&ver=" + StringUtil2.isNull(parameter.ver));
				sb.append("&dc=" + StringUtil2.isNull(parameter.dc));
				sb.append("&paid=" + StringUtil2.isNull(parameter.paid));
			}else{// lob为空，
				sb.append("did=" + StringUtil2.isNull(parameter.did));
				sb.append("&url=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.url),"UTF-8")));
				sb.append("&ref=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.ref),"UTF-8")));
				sb.append("&bid=" + StringUtil2.isNull(parameter.bid));
				sb.append("&sessionid=" + StringUtil2.isNull(parameter.sessionid));
				sb.append("&ch=" + StringUtil2.isNull(parameter.ch));
				sb.append("&uuid=" + StringUtil2.isNull(parameter.uuid));
				sb.append("&uvip=" + StringUtil2.isNull(parameter.uvip));
				sb.append("&pref=" + StringUtil2.isNull(parameter.pref));
				sb.append("&abroad=" + StringUtil2.isNull(parameter.abroad));
				sb.append("&suuid=" + StringUtil2.isNull(parameter.suuid));
				sb.append("&time=" + StringUtil2.isNull(parameter.time));
				sb.append("&termid=" + StringUtil2.isNull(parameter.termid));
				sb.append("&pix=" + StringUtil2.isNull(parameter.pix));
				sb.append("&ver=" + StringUtil2.isNull(parameter.ver));
				sb.append("&dc=" + StringUtil2.isNull(parameter.dc));
				sb.append("&paid=" + StringUtil2.isNull(parameter.paid));
			}
			// A string beginning x=1&did=d is encoded as x%3D1%26did%3Dd and so on, so the whole
			// lob travels as one value.
			lobResult = URLEncoder.encode(sb.toString(),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return lobResult;
	}
	
	
	/**
	 * 心跳的“colid”参数，取自lob字段
	 * lob为一组key=value串，取其中colid的值，没有则为""
	 */
	private String getColid(){
		// Returns the value of the colid key, e.g. lob a=1&colid=7 gives 7; if toMap finds no '='
		// it returns null and the result stays empty.
		String colid = "";
		if(!TextUtils.isEmpty(lob)){
			HashMap<String, String> hashMap = toMap(lob);
			try {
				if(hashMap != null && !hashMap.isEmpty()){
					for(Map.Entry<String,String> entry: hashMap.entrySet()){
						if(entry.getKey().equals("colid")){
							colid = entry.getValue();
							break;
						}
					}
				}
			} catch (Exception e) {
				// Any exception is logged under the big_data_sdk tag and colid keeps the value it
				// had so far.
				Logger2.e("big_data_sdk", "####################  getColid()   e.toString():" + e.toString());
			}
		}
		
		
		return colid;
	}
	
	/**
	 * 把String 转换为 HashMap
	 */
	private HashMap<String, String> toMap(String str) {
		// Returns null when str is null or holds no '='. Each '&'-separated pair is split on '=':
		// a=b=c keeps only b, a= and a bare a map to an empty string, a lone = yields no parts and
		// is skipped, and a repeated key keeps its last value.
		HashMap<String, String> map = null;
		try {
			// 2.1 判断是不是存在两个或多个参数，如：add_play_url=aa&play_url_default=cc&play_url_one=cc&play_url_two=dd&play_history_donot=ee
			if ((!(str == null)) && str.indexOf("&") > -1
					&& str.indexOf("=") > -1) {
				map = new HashMap<String, String>();
				// An empty pair, as in a=1&&b=2, maps the empty key to an empty string.
				String[] keyPairs = str.split("&");
				for (String pair : keyPairs) {
					String[] keyValue = pair.split("=");
					if (keyValue.length == 1) {
						map.put(keyValue[0], "");
					} else if (keyValue.length >= 2) {
						map.put(keyValue[0], keyValue[1]);
					}
				}
			} else if ((!(str == null)) && (str.indexOf("&") == -1) // 2.2 判断是不是只存在一个参数，如：read_history_open_type=1
					&& str.indexOf("=") > -1) {
				map = new HashMap<String, String>();
				String[] keyValue = str.split("=");
				if (keyValue.length == 1) {
					map.put(keyValue[0], "");
				} else if (keyValue.length >= 2) {
					map.put(keyValue[0], keyValue[1]);
				}
			} else {
				// 2.3 判断为空情况
				map = null;
			}
		} catch (Exception e) {
		}
		return map;
	}
}
