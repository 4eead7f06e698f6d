/*
 * JSON-serializable wrapper that holds a list of FeedValue entries in its public value field,
 * starting empty.
 */
package com.rallerel.mpdt.data;

import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public final class FeedListValue implements JsonInterface {
	private static final long serialVersionUID = -7366650428156483915L;
	public List<FeedValue> value = new ArrayList<FeedValue>();

	public FeedListValue(){
		value.clear();
	}
}
