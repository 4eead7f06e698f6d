/*
 * Collects the media file URLs of the given ads, in list order, into a new list; ads with no media
 * file list add nothing.
 */
package com.rallerel.imgo.advertise;

import com.rallerel.imgo.vast.model.VASTAd;
import com.rallerel.imgo.vast.model.VASTMediaFile;

import java.util.ArrayList;
import java.util.List;

public class VastAdUtils {

	public static List<String> getMediaFiles(List<VASTAd> vastlist) {
		List<String> adMediaList = new ArrayList<String>();
		
		// Any exception, such as from a null list, is printed, and the URLs gathered so far are
		// still returned.
		try {
			for (VASTAd vastad : vastlist) {
				List<VASTMediaFile> files = vastad.getMediaFiles();
				if (files != null) {
					for (VASTMediaFile file : files) {
						String adUrl = file.getValue();
						adMediaList.add(adUrl);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return adMediaList;
	}
}
