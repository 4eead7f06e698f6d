/*
 * Generic data-access contract for entity T keyed by serializable PK: lookup, paging, save,
 * update, bulk removal, count.
 */
package com.rallerel.imgo.util;

import java.io.Serializable;
import java.util.List;

public interface EntityDao<T, PK extends Serializable> {
	
	T find(PK id);
	
	List<T> getScroolData(Integer offSet, Integer maxResult);
	
	int save(T entity);
	
	void upDate(T entity);
	
	void remove(PK... ids);
	
	public Long getCount();
}
