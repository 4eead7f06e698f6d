/*
 * Holds one page of clip results: paging counters next to a list of clip entries, each a nested
 * Data object. Values go in and out only through plain setters and getters, with no checks or
 * derived fields. Nothing here keeps RecordCount or PageCount consistent with the size of the
 * list.
 */
package com.rallerel.imgo.vo;

import java.util.List;

public class HappyShareClips {
	private int CurPage;
	private int PageCount;
	private int PageSize;
	private int RecordCount;

	/**
	 * Stays null until setDatas is called; getDatas returns this same list object, so changes made
	 * through it show up here.
	 */
	private List<Data> Datas;

	public int getCurPage() {
		return CurPage;
	}

	public void setCurPage(int curPage) {
		CurPage = curPage;
	}

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public int getRecordCount() {
		return RecordCount;
	}

	public void setRecordCount(int recordCount) {
		RecordCount = recordCount;
	}

	public List<Data> getDatas() {
		return Datas;
	}

	public void setDatas(List<Data> datas) {
		Datas = datas;
	}

	/**
	 * One clip entry with an int FstlvlId and six strings; Dur and PublishTime are kept as plain
	 * text, so no parsing or time arithmetic happens here.
	 */
	public static class Data {
		private int FstlvlId;
		private String Vname;
		private String Pic;
		private String Dur;
		private String PlayUrl;
		private String PublishTime;

		private String SndlvlDesc;

		public int getFstlvlId() {
			return FstlvlId;
		}

		public void setFstlvlId(int fstlvlId) {
			FstlvlId = fstlvlId;
		}

		public String getVname() {
			return Vname;
		}

		public void setVname(String vname) {
			Vname = vname;
		}

		public String getPic() {
			return Pic;
		}

		public void setPic(String pic) {
			Pic = pic;
		}

		public String getDur() {
			return Dur;
		}

		public void setDur(String dur) {
			Dur = dur;
		}

		public String getPlayUrl() {
			return PlayUrl;
		}

		public void setPlayUrl(String playUrl) {
			PlayUrl = playUrl;
		}

		public String getPublishTime() {
			return PublishTime;
		}

		public void setPublishTime(String publishTime) {
			PublishTime = publishTime;
		}

		public String getSndlvlDesc() {
			return SndlvlDesc;
		}

		public void setSndlvlDesc(String sndlvlDesc) {
			SndlvlDesc = sndlvlDesc;
		}
	}
}
