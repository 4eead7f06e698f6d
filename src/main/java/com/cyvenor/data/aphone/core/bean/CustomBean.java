/*
 * Builds a custom event record and flattens it into a string map keyed by the KeysContants.Udp
 * names. The five-argument constructor fixes logtype and bid, stamps the creation time and copies
 * the paid value from the PlayerSession singleton. getCustomParams then reads those fields back
 * out, one entry per field.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.session.PlayerSession;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义的事件使用bean
 * 
 */
public class CustomBean extends EventBean implements JsonInterface {
	public final String LOGTYPE_UDP = "udp";
	public final String LOGTYPE_BID = "2.1.9";
	public String logtype;
	public String bid;
	public String lob;
	public String event;
	public String etype;
	public String cout;
	public String ntime;
	public String paid;
	
	
	
	public CustomBean() {
	}
	
	public CustomBean(Context context, String event, String etype, String cout, String lob) {
		logtype = LOGTYPE_UDP;
		bid = LOGTYPE_BID;
		this.lob = lob;
		this.event = event;
		this.etype = etype;
		this.cout = cout;
		// Milliseconds since the epoch as decimal text, taken once when the bean is built, not
		// when the map is read.
		this.ntime = System.currentTimeMillis() + "";
		paid = PlayerSession.getInstance().getPaid();
	}
	
	public Map<String, String> getCustomParams() {
		Map<String, String> map = new HashMap<String, String>();
		
		map.put(KeysContants.Udp.LOGTYPE.getValue(), logtype);
		map.put(KeysContants.Udp.BID.getValue(), bid);
		map.put(KeysContants.Udp.LOB.getValue(), lob);
		map.put(KeysContants.Udp.EVENT.getValue(), event);
		map.put(KeysContants.Udp.ETYPE.getValue(), etype);
		map.put(KeysContants.Udp.COUT.getValue(), cout);
		map.put(KeysContants.Udp.NTIME.getValue(), ntime);
		map.put(KeysContants.Udp.PAID.getValue(), paid);
		
		return map;
	}
	
	/**
	 * Uses no instance state: a null or empty param yields a fresh empty CustBean, and anything
	 * else is whatever JsonUtil.fromJson parses from it.
	 */
	public CustBean getCustomBeanInfo(String param){
		CustBean custBean = new CustBean();
		
		if(param == null || param.isEmpty())
			return custBean;
		
		custBean = JsonUtil.fromJson(param, CustBean.class);
		
		return custBean;
	}
	
}
