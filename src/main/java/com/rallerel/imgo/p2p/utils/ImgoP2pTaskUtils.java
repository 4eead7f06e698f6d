/*
 * Finds the first task in the list whose key URL equals the given one, ignoring case, and returns
 * null when nothing matches or input is missing.
 */
package com.rallerel.imgo.p2p.utils;

import com.cyvenor.downloader.p2p.ImgoP2pTask;

import java.util.List;

public class ImgoP2pTaskUtils {

	// 根据KeyUrl值，在任务列表中查找任务
	public static ImgoP2pTask findTask(String keyurl, List<ImgoP2pTask> taskList) {
		ImgoP2pTask resTask = null;
		if (taskList == null || keyurl == null || keyurl == "") {
			return resTask;
		}
		for (ImgoP2pTask imgoP2pTask : taskList) {
			if (keyurl.equalsIgnoreCase(imgoP2pTask.mKeyUrl)) {
				resTask = imgoP2pTask;
				return resTask;
			}
		}
		return resTask;
	}

}
