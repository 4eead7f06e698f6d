package com.rallerel.imgo.vo;

import java.util.List;

/**
 * A paid live channel as its order page shows it: viewers, description, picture and the services
 * that sell it.
 */
public class LiveServiceItem {
	private String look;
	private String desc;
	private String pic;
	private List<Service> services;

	public String getLook() {
		return look;
	}
	public void setLook(String look) {
		this.look = look;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public List<Service> getServices() {
		return services;
	}
	public void setServices(List<Service> services) {
		this.services = services;
	}
}
