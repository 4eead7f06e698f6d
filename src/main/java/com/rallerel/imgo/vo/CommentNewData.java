/*
 * Tree of data built from two top-level lists: FlashData entries, and TypeCommendData sections
 * that each hold lists of VideoData, PartData and SpecialData along with int layout codes. Every
 * field is public and also has a getter and setter, so direct access and accessors read the same
 * storage. Nothing sets the lists up, so any of them is null until assigned, and callers must
 * check before they iterate.
 */
package com.rallerel.imgo.vo;

import java.util.List;

public class CommentNewData {
	/**
	 * The field shares its name with the nested class FlashData. Inside List<> the name still
	 * refers to the class, because a type position only looks up types.
	 */
	public List<FlashData> FlashData;

	public List<FlashData> getFlashData() {
		return FlashData;
	}

	public void setFlashData(List<FlashData> flashData) {
		FlashData = flashData;
	}

	/**
	 * The fully qualified name refers to the same nested class as the element type of the
	 * TypeCommendData field, so both accessors work on that field.
	 */
	public List<com.rallerel.imgo.vo.CommentNewData.TypeCommendData> getTypeCommendData() {
		return TypeCommendData;
	}

	public void setTypeCommendData(
			List<com.rallerel.imgo.vo.CommentNewData.TypeCommendData> typeCommendData) {
		TypeCommendData = typeCommendData;
	}

	public List<TypeCommendData> TypeCommendData ;
	
	/**
	 * Four public strings: name, picture, type and URL, with matching accessors.
	 */
	public static class FlashData{
		public String Name;
		public String Pic ;
		public String Type ;
		public String Url ;
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getPic() {
			return Pic;
		}
		public void setPic(String pic) {
			Pic = pic;
		}
		public String getType() {
			return Type;
		}
		public void setType(String type) {
			Type = type;
		}
		public String getUrl() {
			return Url;
		}
		public void setUrl(String url) {
			Url = url;
		}
	}
	
	/**
	 * One section of the data. Its four int codes and its ids are stored as received, with no
	 * range checks, and each of its three lists may be null or empty apart from the others.
	 */
	public static class TypeCommendData{
		public String TypeName;
		public int UiPartType ;
		public int PicType ;
		public int MoreLinkStatus ;
		public int MoreLinkType ;
		public int FstlvlId ;
		public int TypeId ;
		public List<VideoData> VideoDatas ;
		public List<PartData> PartDatas ;
		public List<SpecialData> SpecialDatas ;
		public String getTypeName() {
			return TypeName;
		}
		public void setTypeName(String typeName) {
			TypeName = typeName;
		}
		public int getUiPartType() {
			return UiPartType;
		}
		public void setUiPartType(int uiPartType) {
			UiPartType = uiPartType;
		}
		public int getPicType() {
			return PicType;
		}
		public void setPicType(int picType) {
			PicType = picType;
		}
		public int getMoreLinkStatus() {
			return MoreLinkStatus;
		}
		public void setMoreLinkStatus(int moreLinkStatus) {
			MoreLinkStatus = moreLinkStatus;
		}
		public int getMoreLinkType() {
			return MoreLinkType;
		}
		public void setMoreLinkType(int moreLinkType) {
			MoreLinkType = moreLinkType;
		}
		public int getFstlvlId() {
			return FstlvlId;
		}
		public void setFstlvlId(int fstlvlId) {
			FstlvlId = fstlvlId;
		}
		public int getTypeId() {
			return TypeId;
		}
		public void setTypeId(int typeId) {
			TypeId = typeId;
		}
		public List<VideoData> getVideoDatas() {
			return VideoDatas;
		}
		public void setVideoDatas(List<VideoData> videoDatas) {
			VideoDatas = videoDatas;
		}
		public List<PartData> getPartDatas() {
			return PartDatas;
		}
		public void setPartDatas(List<PartData> partDatas) {
			PartDatas = partDatas;
		}
		public List<SpecialData> getSpecialDatas() {
			return SpecialDatas;
		}
		public void setSpecialDatas(List<SpecialData> specialDatas) {
			SpecialDatas = specialDatas;
		}
	}
	
	/**
	 * FstlvlId is a String here but an int in PartData and SpecialData, so code comparing ids
	 * across these classes must convert one side.
	 */
	public static class VideoData{
		public String Vname ;
		public String FstlvlId ;
		public String Pic ;
		public String Dur ;
		public String PlayUrl ;
		public String PublishTime ;
		public String SndlvlDesc ;
		public String getFstlvlId() {
			return FstlvlId;
		}
		public void setFstlvlId(String fstlvlId) {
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
	
	/**
	 * Holds int ids plus name, picture and publish-time strings, each reachable directly or
	 * through its accessor.
	 */
	public static class PartData{
		public int FstlvlId ;
		public int TypeId ;
		public String Pname ;
		public String Pic ;
		public String PublishTime ;
		public int getFstlvlId() {
			return FstlvlId;
		}
		public void setFstlvlId(int fstlvlId) {
			FstlvlId = fstlvlId;
		}
		public int getTypeId() {
			return TypeId;
		}
		public void setTypeId(int typeId) {
			TypeId = typeId;
		}
		public String getPname() {
			return Pname;
		}
		public void setPname(String pname) {
			Pname = pname;
		}
		public String getPic() {
			return Pic;
		}
		public void setPic(String pic) {
			Pic = pic;
		}
		public String getPublishTime() {
			return PublishTime;
		}
		public void setPublishTime(String publishTime) {
			PublishTime = publishTime;
		}
	}
	
	/**
	 * Holds two int ids plus a name and picture string, each reachable directly or through its
	 * accessor.
	 */
	public static class SpecialData{
		public int FstlvlId ;
		public int SpecialId ;
		public String Sname;
		public String Pic ;
		public int getFstlvlId() {
			return FstlvlId;
		}
		public void setFstlvlId(int fstlvlId) {
			FstlvlId = fstlvlId;
		}
		public int getSpecialId() {
			return SpecialId;
		}
		public void setSpecialId(int specialId) {
			SpecialId = specialId;
		}
		public String getSname() {
			return Sname;
		}
		public void setSname(String sname) {
			Sname = sname;
		}
		public String getPic() {
			return Pic;
		}
		public void setPic(String pic) {
			Pic = pic;
		}
	}
}
