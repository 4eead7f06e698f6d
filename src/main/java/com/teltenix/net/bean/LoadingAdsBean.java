/*
 * Holds a loading ad parsed from JSON: id lists, size, expiry, creative URL and type, impression
 * and error tracking URLs, and a title.
 */
package com.teltenix.net.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class LoadingAdsBean extends MgmiBaseBean  implements JsonInterface, Serializable {


	/**
	 * Builds a debug string in which only the String fields are quoted; lists and boxed numbers
	 * print through their own toString, and null fields print as null.
	 */
	@Override
	public String toString() {
		return "LoadingAdsBean{" +
				"vid=" + vid +
				", hid=" + hid +
				", vid_ex=" + vid_ex +
				", hid_ex=" + hid_ex +
				", mid=" + mid +
				", cid=" + cid +
				", width=" + width +
				", height=" + height +
				", expire_at=" + expire_at +
				", url='" + url + '\'' +
				", creative_type='" + creative_type + '\'' +
				", impression=" + impression +
				", error=" + error +
				", title='" + title + '\'' +
				'}';
	}

	public List<Integer> vid;
	public List<Integer> hid;
	public List<Integer> vid_ex;
	public List<Integer> hid_ex;
	public Integer mid;

	public Integer cid;
	public Integer width;
	public Integer height;
	public Long expire_at;
	public String url;

	public String creative_type;
	public List<String> impression;
	public List<String> error;
	public String title;

}
