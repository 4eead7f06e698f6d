/*
 * Finds the first P2P task whose key URL matches case-insensitively, or returns null for a missing
 * list or an empty key.
 */
package com.rallerel.imgo.p2p.utils;

import com.rallerel.imgo.p2p.YFP2pTask;

import java.util.List;

public class YFTaskUtils 
{
	public static YFP2pTask findTask(String keyUrl, List<YFP2pTask> tasks)
	{
		if(tasks == null || keyUrl == null || keyUrl.isEmpty())
			return null;
		
		for(YFP2pTask task : tasks)
		{
			if(keyUrl.equalsIgnoreCase(task.mKeyUrl))
				return task;
		}
		
		return null;
	}
}
