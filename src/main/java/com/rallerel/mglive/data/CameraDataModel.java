/*
 * Serializable holder for one camera stream's fields, with conver mapping the camera id, name,
 * image, chat fields, pay flag and users onto the LiveDetailModel used by the live room.
 * beginTime, endTime, roomid and subTitle are not carried over.
 */
package com.rallerel.mglive.data;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;
import java.util.ArrayList;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.StarModel;

public class CameraDataModel implements IProguard, Serializable {
	private String cameraId;
	private String cameraName;
	private String cameraImage;
	private String beginTime;
	private String chatFlag;
	private String endTime;
	private String chatKey;
	private String roomid;
	/**
	 * Defaults to "0" because conver parses it with Integer.valueOf; a null or non-numeric value
	 * makes conver throw NumberFormatException.
	 */
	private String payIcon = "0";
	/**
	 * Starts as an empty list so conver hands over a non-null list unless setUsers(null) is
	 * called.
	 */
	private ArrayList<StarModel> users = new ArrayList();
	
	private String subTitle;
	
	public void setCameraId(String cameraId) {
		this.cameraId = cameraId;
	}
	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}
	
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public void setCameraImage(String cameraImage) {
		this.cameraImage = cameraImage;
	}
	public void setChatFlag(String chatFlag) {
		this.chatFlag = chatFlag;
	}
	public void setChatKey(String chatKey) {
		this.chatKey = chatKey;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setPayIcon(String payIcon) {
		this.payIcon = payIcon;
	}
	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public void setUsers(ArrayList<StarModel> users) {
		this.users = users;
	}
	
	public String getEndTime() {
		return endTime;
	}
	public String getCameraId() {
		return cameraId;
	}
	public String getCameraName() {
		return cameraName;
	}
	public ArrayList<StarModel> getUsers() {
		return users;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public String getCameraImage() {
		return cameraImage;
	}
	
	public String getChatFlag() {
		return chatFlag;
	}
	
	public String getChatKey() {
		return chatKey;
	}
	public String getPayIcon() {
		return payIcon;
	}
	public String getRoomid() {
		return roomid;
	}
	
	public String getSubTitle() {
		return subTitle;
	}
	/**
	 * 转换成直播间需要的model
	 */
	public LiveDetailModel conver(){
		LiveDetailModel model = new LiveDetailModel();
		model.setCameraId(cameraId);
		model.setChatFlag(chatFlag);
		model.setChatKey(chatKey);
		model.setImage(cameraImage);
		// For example "0" gives 0 and "1" gives 1 for setVip.
		model.setVip(Integer.valueOf(payIcon));
		model.setTitle(cameraName);
		// The same list instance is passed, so later changes to it show up in both models.
		model.setUsers(users);
		return model;
	}
}
