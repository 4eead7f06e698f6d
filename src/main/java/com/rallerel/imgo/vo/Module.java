/*
 * Holds the settings of one module: type, source id, name, parameter string, order and icon id.
 * The fields are package-private, so classes in this package can also reach them directly. The
 * accessors copy values in and out without any checks.
 */
package com.rallerel.imgo.vo;

public class Module {
	int moduleType;
	String moduleSourceId;
	String moduleName;
	String moduleParam;
	int order;
	int iconId;
	
	public int getModuleType() {
		return moduleType;
	}
	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}
	public String getModuleSourceId() {
		return moduleSourceId;
	}
	public void setModuleSourceId(String moduleSourceId) {
		this.moduleSourceId = moduleSourceId;
	}
	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public String getModuleParam() {
		return moduleParam;
	}
	public void setModuleParam(String moduleParam) {
		this.moduleParam = moduleParam;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public int getIconId() {
		return iconId;
	}
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
}
