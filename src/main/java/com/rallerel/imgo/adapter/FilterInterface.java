/*
 * Callbacks for running a search by keyword or by video tag.
 */
package com.rallerel.imgo.adapter;

public interface FilterInterface {

	/**
	 * 根据关键字进行搜索查询
	 * @param filterkey
	 */
	public void searchByKey(String filterkey);
	
	public void searchVideo(String tag);
}
