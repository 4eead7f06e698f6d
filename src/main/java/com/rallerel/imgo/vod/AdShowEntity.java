/*
 * Holds an ad that carries display text, with target and report URLs. It is read from JSON and
 * written back to JSON through JsonUtil.
 */
package com.rallerel.imgo.vod;

import android.text.TextUtils;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 功能描述：带说明文字广告
 */

public class AdShowEntity implements JsonInterface, Serializable{
    private static final long serialVersionUID = 2412758432437400646L;

    public String url_type;
	public String url;
	public String click_report_url;
	public String text;
	public String show_report_url;

	@Override
    public String toString() {
	    // Printing the entity yields its JSON form, so logs show every field.
	    return JsonUtil.toJson((Object) AdShowEntity.this, (Type) AdShowEntity.class);
    }
	
	/**
	 * Returns null for null or empty input and when parsing throws, so callers must check for
	 * null.
	 */
	public static AdShowEntity stringToObject(String jsonString) {
        AdShowEntity entity = null;
        if (TextUtils.isEmpty(jsonString)) {
            return entity;
        }
        try {
            entity = JsonUtil.fromJson(jsonString, AdShowEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
}
