/*
 * Serializable holder for a list of strings that callers append to or replace.
 */
package com.elbera.support.log.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ADStatisticsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> mDatas = new ArrayList<>();

	public ADStatisticsBean() {
	}

	public void addDatas(List<String> datas) {
		mDatas.addAll(datas);
	}

	/**
	 * Returns the live list, so changes made by the caller show up here.
	 */
	public List<String> getDatas() {
		return mDatas;
	}

	/**
	 * Keeps the given list itself, so later addDatas calls append to the caller's list.
	 */
	public void setDatas(List<String> mDatas) {
		this.mDatas = mDatas;
	}
}
