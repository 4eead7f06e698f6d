package com.rallerel.imgo.net.entity.v3;

import android.text.TextUtils;

import com.rallerel.imgo.net.entity.DefinitionItem;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.VideoUrlInfo;

import java.util.List;

/**
 * A page of /v3/video/getDownloadList, the list that the old download panels page through: the
 * episodes with their files per definition and the collection each belongs to, the list's total
 * and page size, the definitions on offer and the video domains. (The /v2 list that the download
 * panel of the player pages is net.entity.PlayerVideoDownload.)
 */
public class PlayerVideoDownload extends JsonEntity {

	public Data data;

	public static class Data {
		public int total;
		public int pageSize;
		public List<VideoData> list;
		public List<DefinitionItem> definitionList;
		public List<String> videoDomains;
	}

	public static class VideoData {
		public int videoId;
		public String name;
		public String image;
		public String desc;
		public int videoIndex;
		public int rootid;
		public int collectionId;
		public String collectionName;
		public String collectionImage;
		/** 1 for an episode of a full series. */
		public int isfull;
		/** 1 when only VIPs may download the episode. */
		public int needPay;
		/** The corner label's image, none when empty. */
		public String icon;
		public List<VideoUrlInfo> downloadUrl;

		public boolean isVIPResource() {
			return 1 == needPay;
		}

		public boolean isFull() {
			return isfull == 1;
		}

		/** Whether this episode has a file of that definition. */
		public boolean existDefinition(int definition) {
			if (downloadUrl != null) {
				for (VideoUrlInfo info : downloadUrl) {
					if (info != null && info.definition == definition && !TextUtils.isEmpty(info.url)) {
						return true;
					}
				}
			}
			return false;
		}
	}

	public boolean isDataValid() {
		return data != null && data.list != null && !data.list.isEmpty();
	}

	/** Whether any episode of the page has a file of that definition. */
	public boolean existDefinition(int definition) {
		if (isDataValid()) {
			for (VideoData videoData : data.list) {
				if (videoData != null && videoData.existDefinition(definition)) {
					return true;
				}
			}
		}
		return false;
	}
}
