/*
 * Keeps one first-in, first-out queue of objects per listener name, and guards every map and queue
 * access with the instance's lock so threads can push and pop at the same time. A name must be
 * registered with addListener before push stores anything for it, and getInstance lazily creates
 * one shared instance.
 */
package com.rallerel.framework.utils.queue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QueueMap {
	
	private static QueueMap instance = null;
	private Map<String, ArrayList<Object>> map = null;
	
	public QueueMap() {
		map = new HashMap<String, ArrayList<Object>>();
	}
	
	public static synchronized QueueMap getInstance() {
		if( instance == null ) {
			instance = new QueueMap();
		}
		return instance;
	}
	
	/**
	 * Re-adding a name replaces its queue, which drops any pending items.
	 */
	public boolean addListener(String listenerName) {
		ArrayList<Object> queue = new ArrayList<Object>();
		synchronized(this) {
			map.put(listenerName, queue);
			return true;
		}
	}
	
	public void removeListener(String listenerName) {
		synchronized(this) {
			map.remove(listenerName);
		}
	}
	
	public boolean push(String listenerName, Object request) {
		boolean result = false;
		synchronized(this) {
			ArrayList<Object> queue = map.get(listenerName);
			if( queue != null ) {
				queue.add(request);
				result = true;
			}
			return result;
		}
	}
	
	/**
	 * A null result means the name is unregistered or its queue is empty.
	 */
	public Object pop(String listenerName) {
		Object request = null;
		synchronized(this) {
			ArrayList<Object> queue = map.get(listenerName);
			if( queue != null && queue.size() > 0 ) {
				request = queue.remove(0);
			}
			return request;
		}
	}

}
