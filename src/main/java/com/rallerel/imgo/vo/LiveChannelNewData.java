/*
 * Sorts live channels into four public lists of LiveData, where each entry keeps its pay flag as
 * an int rather than a boolean.
 */
package com.rallerel.imgo.vo;

import java.util.List;

public class LiveChannelNewData {
	public List<LiveData> HotLive;
	public List<LiveData> PayLive;
	public List<LiveData> HNTVLive;
	public List<LiveData> OtherLive;

	public static class LiveData {
		public int ChannelId;
		public String ChannelName;
		public String Pic;
		public int ImgoTV_ChannelId;
		public String PlayUrl;
		public int IsPay;
		public String VideoId;
		public List<LiveChannelNewData.Data> CurrentProgrom;
	}

	/**
	 * Has no fields, so CurrentProgrom entries carry no data.
	 */
	public static class Data {
	}
}
