/*
 * Holds the parts of one home page load: a module list, a category list, an activity-information
 * list and a uidata string. They are set either all at once through the four-argument constructor
 * or one at a time through the setters. Lists are stored by reference, so a caller that later
 * changes a list it passed in also changes what the getters return.
 */
package com.rallerel.imgo.beans;

import com.rallerel.imgo.vo.Category;
import com.rallerel.imgo.vo.Module;

import java.util.List;

public class HomePageData {

	private List<Module> moduleList;
	private List<Category> ctList;
	private List<ActivityInformation> activityInfos;
	private String uidata;

	public HomePageData() {
		super();
	}

	public HomePageData(List<Module> moduleList, List<Category> ctList,
			List<ActivityInformation> activityInfos, String uidata) {
		super();
		this.moduleList = moduleList;
		this.ctList = ctList;
		this.activityInfos = activityInfos;
		this.uidata = uidata;
	}

	public List<Module> getModuleList() {
		return moduleList;
	}

	public void setModuleList(List<Module> moduleList) {
		this.moduleList = moduleList;
	}

	public List<Category> getCtList() {
		return ctList;
	}

	public void setCtList(List<Category> ctList) {
		this.ctList = ctList;
	}

	public List<ActivityInformation> getActivityInfos() {
		return activityInfos;
	}

	public void setActivityInfos(List<ActivityInformation> activityInfos) {
		this.activityInfos = activityInfos;
	}

	public String getUidata() {
		return uidata;
	}

	public void setUidata(String uidata) {
		this.uidata = uidata;
	}

}
