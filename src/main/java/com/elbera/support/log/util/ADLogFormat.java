/*
 * Wraps one JSON event in an ADStatisticsBean whose data list has that event's string form as its
 * only entry; a null event throws IllegalArgumentException.
 */
package com.elbera.support.log.util;

import android.content.Context;

import com.elbera.support.log.bean.ADStatisticsBean;

import java.util.ArrayList;

import org.json.JSONObject;

public class ADLogFormat {
	public static ADStatisticsBean format(Context context, JSONObject event) {
		if (event == null) {
			throw new IllegalArgumentException("event must not be null");
		}
		// 将单条事件包装为列表
		ArrayList<String> objects = new ArrayList<String>();
		objects.add(event.toString());

		ADStatisticsBean eventBean = new ADStatisticsBean();
		eventBean.setDatas(objects);
		return eventBean;
	}
}
