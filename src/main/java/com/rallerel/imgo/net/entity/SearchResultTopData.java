/*
 * Reuses SearchResult.OtherVideo as its list element, so this list and the search result's other
 * videos share one shape.
 */
package com.rallerel.imgo.net.entity;

import com.rallerel.imgo.net.entity.SearchResult.OtherVideo;

import java.util.List;

/**
 * 搜索结果顶部推荐列表 
 */
public class SearchResultTopData
	extends JsonEntity{
	
	public List<OtherVideo> data;
	
}
