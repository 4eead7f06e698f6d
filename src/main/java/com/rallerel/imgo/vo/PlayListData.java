/*
 * Holds paging counters and a list of PlayInfo entries in public fields; each PlayInfo has the
 * same fields as HappyShareClips.Data.
 */
package com.rallerel.imgo.vo;

import java.util.List;

public class PlayListData {
	public int CurPage;
	public int PageCount;
	public int PageSize;
	public int RecordCount;
	public List<PlayInfo> itemList;

	public static class PlayInfo {
		public int FstlvlId;
		public String Vname;
		public String Pic;
		public String Dur;
		public String PlayUrl;
		public String PublishTime;
		public String SndlvlDesc;
	}
}
