/*
 * Holds recommendation content: a list of FlashPic entries and a list of TypeRecommentData groups.
 * Each group holds VideoData entries and, optionally, SpecialData entries. All fields are public,
 * so they can be filled directly or through the setters. The toString methods nest: the outer one
 * prints both lists, which in turn print every group and entry.
 */
package com.rallerel.imgo.vo;

import java.util.List;

public class RecommentData {
	public List<FlashPic> FlashData;
	public List<TypeRecommentData> TypeCommendData;

	/**
	 * Calls toString on both lists, so it throws a NullPointerException if either list is still
	 * null.
	 */
	@Override
	public String toString() {
		return "RecommentData [FlashData=" + FlashData.toString()
				+ ", TypeCommendData=" + TypeCommendData.toString() + "]";
	}

	public static class TypeRecommentData {
		public int FstlvlId;
		public String TypeName;
		public List<VideoData> VideoDatas;
		public List<SpecialData> SpecialDatas;

		public int getFstlvlId() {
			return FstlvlId;
		}

		public void setFstlvlId(int fstlvlId) {
			FstlvlId = fstlvlId;
		}

		public String getTypeName() {
			return TypeName;
		}

		public void setTypeName(String typeName) {
			TypeName = typeName;
		}

		public List<VideoData> getVideoDatas() {
			return VideoDatas;
		}

		public void setVideoDatas(List<VideoData> videoDatas) {
			VideoDatas = videoDatas;
		}

		public List<SpecialData> getSpecialDatas() {
			return SpecialDatas;
		}

		public void setSpecialDatas(List<SpecialData> specialDatas) {
			SpecialDatas = specialDatas;
		}

		@Override
		public String toString() {
			// When SpecialDatas is null it is left out of the output, but VideoDatas has no such
			// check and must be set before printing.
			if (SpecialDatas == null)
				return "TypeRecommentData [FstlvlId=" + FstlvlId
						+ ", TypeName=" + TypeName + ", VideoDatas="
						+ VideoDatas.toString() + "]";
			else
				return "TypeRecommentData [FstlvlId=" + FstlvlId
						+ ", TypeName=" + TypeName + ", VideoDatas="
						+ VideoDatas.toString() + ", SpecialDatas="
						+ SpecialDatas.toString() + "]";
		}
	}

	/**
	 * Has the same fields as HappyShareClips.Data and PlayListData.PlayInfo, here with accessors
	 * and a toString that lists all seven.
	 */
	public static class VideoData {
		public int FstlvlId;
		public String Vname;
		public String Pic;
		public String Dur;
		public String PlayUrl;
		public String PublishTime;
		public String SndlvlDesc;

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

		@Override
		public String toString() {
			return "VideoData [FstlvlId=" + FstlvlId + ", Vname=" + Vname
					+ ", Pic=" + Pic + ", Dur=" + Dur + ", PlayUrl=" + PlayUrl
					+ ", PublishTime=" + PublishTime + ", SndlvlDesc="
					+ SndlvlDesc + "]";
		}
	}

	/**
	 * Has no accessors or toString, so inside a printed list it appears in the default Object
	 * form.
	 */
	public static class SpecialData {
		public String Sname;
		public String Pic;
		public int SeriesCount;
		public int SpecialId;
	}

	public static class FlashPic {
		public String Name;
		public String Type;
		public String Pic;
		public String Url;

		/**
		 * Prints Pic before Type, which differs from the order the fields are declared in.
		 */
		@Override
		public String toString() {
			return "FlashPic [Name=" + Name + ", Pic=" + Pic + ", Type=" + Type
					+ ", Url=" + Url + "]";
		}
	}
}
