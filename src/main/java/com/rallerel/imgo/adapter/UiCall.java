/*
 * Collects one HTTP response for the UI. execute keeps the raw text and parses it twice through
 * JsonParse, once into modules and once into categories. A null response returns early and leaves
 * all three fields at their previous values.
 */
package com.rallerel.imgo.adapter;

import com.rallerel.imgo.util.HttpConnectionCallback;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.vo.Category;
import com.rallerel.imgo.vo.Module;

import java.util.List;

public class UiCall implements HttpConnectionCallback {
	private List<Module> moduleList;
	private List<Category> ctList;
	private String uidata;
	@Override
	public void execute(String response) {
		if(response==null)
			return ;
		else {
			uidata=response;
			moduleList = JsonParse.toModuleList(response);
			ctList = JsonParse.toCategory(response);
			
		}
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
	public String getUidata() {
		return uidata;
	}
}
