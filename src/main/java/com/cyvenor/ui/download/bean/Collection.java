/*
 * Serializable record describing either a download collection or one wrapped single download, with
 * getId choosing which id to report.
 */
package com.cyvenor.ui.download.bean;

import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.cyvenor.offline.DownloadModel;

import java.io.Serializable;

public class Collection implements Serializable {

	private static final long serialVersionUID = -3528225808889080669L;

	public int collectionId;

	public int dataType = 0;

	public boolean hasNew = false;

	public String clipId;
	public String plId;
	public String name;
	public String img;
	public int count;

	public DownloadModel single;

	public Collection() {

	}

	public Collection(DownloadModel single) {

		this.single = single;
	}

	public int getId() {
		if (single == null) {
			return collectionId;
		}

		DownloadInfo info = single.getDownloadInfo();
		// With single set, collectionId is ignored and a missing info or video id yields -1.
		if (info == null || info.videoId == null) {
			return -1;
		}
		return info.videoId;
	}
}
