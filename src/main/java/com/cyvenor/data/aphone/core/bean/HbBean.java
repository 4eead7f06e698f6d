/*
 * Holds heartbeat fields plus a list of HbListBean entries as public values for JSON mapping; both
 * constructors only delegate to BaseBean, and toString serializes the bean through JsonUtil.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;

import java.util.List;

/**
 * 心跳事件使用bean
 * 
 */
public class HbBean extends BaseBean implements JsonInterface {

	public String cpn;
	public String suuid;
	public String vid;
	public String plid;
	public String cid;
	public String vts;
	public String pt;
	public String act;
	public String ap;
	public String def;
	public String bdid;
	public String cf;
	public String istry;

	public List<HbListBean> list;
	public String pay;

	public HbBean() {
		super();

	}

	public HbBean(Context context) {
		super(context);

	}
	
	@Override
	public String toString() {
		return JsonUtil.toJson(this, HbBean.class);
	}
}
