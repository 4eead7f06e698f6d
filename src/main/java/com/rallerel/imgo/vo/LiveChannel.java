/*
 * Describes one live channel: ids, name, picture, play address, VideoId, pay and favourite flags,
 * and a linked CurProgram. Each field is read and written through its own accessor with no checks,
 * and ints and booleans start at 0 and false until set.
 */
package com.rallerel.imgo.vo;

public class LiveChannel {
	private int ChannelId;
	private String ChannelName;
	private String Pic;
	private int ImgoTV_ChannelId;
	private String PlayUrl;
	private int _id;
	private String VideoId;

	public String getVideoId() {
		return VideoId;
	}

	public void setVideoId(String videoId) {
		VideoId = videoId;
	}

	/**
	 * The boolean accessors follow the isX and setX pattern, so the field isFaverate is read by
	 * isFaverate() and written by setFaverate.
	 */
	public boolean isFaverate() {
		return isFaverate;
	}

	public void setFaverate(boolean isFaverate) {
		this.isFaverate = isFaverate;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public boolean isPay() {
		return isPay;
	}

	public void setPay(boolean isPay) {
		this.isPay = isPay;
	}

	public String getPlayUrl() {
		return PlayUrl;
	}

	public void setPlayUrl(String playUrl) {
		PlayUrl = playUrl;
	}

	private boolean isPay;
	private boolean isFaverate;

	public CurProgram getCp() {
		return cp;
	}

	public void setCp(CurProgram cp) {
		this.cp = cp;
	}

	/**
	 * Holds whatever CurProgram was last passed to setCp, and is null until then.
	 */
	private CurProgram cp;

	public int getChannelId() {
		return ChannelId;
	}

	public void setChannelId(int channelId) {
		ChannelId = channelId;
	}

	public String getChannelName() {
		return ChannelName;
	}

	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String pic) {
		Pic = pic;
	}

	public int getImgoTV_ChannelId() {
		return ImgoTV_ChannelId;
	}

	public void setImgoTV_ChannelId(int imgoTV_ChannelId) {
		ImgoTV_ChannelId = imgoTV_ChannelId;
	}

	/**
	 * Labels the output Info and prints only ChannelId, ChannelName and Pic, so a logged channel
	 * hides its play address, flags and program.
	 */
	@Override
	public String toString() {
		return "Info [ChannelId=" + ChannelId + ", ChannelName=" + ChannelName
				+ ", Pic=" + Pic + "]";
	}

}
