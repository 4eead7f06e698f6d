package com.rallerel.imgo.share;

import android.content.Context;

/**
 * WeChat as an {@link AbstractShare} target: hands videos and web pages to {@link WxShare}, to
 * the chat or, with setShareToAll, to Moments.
 */
public class WXShare extends AbstractShare {

	private final WxShare wxShare;

	public WXShare(Context context) {
		wxShare = new WxShare(context);
	}

	/** True shares to Moments (everyone), false to a chat. */
	public void setShareToAll(boolean toAll) {
		wxShare.setTimeline(toAll);
	}

	@Override
	public void shareVideo(VideoEntity videoEntity) {
		ShareContent content = new ShareContent();
		content.setTitle(videoEntity.getTitle());
		content.setDescription(videoEntity.getDesc());
		content.setThumbnail(videoEntity.getBytes());
		content.setVideoUrl(videoEntity.getUrl());
		wxShare.shareWxVideo(content);
	}

	@Override
	public void shareWeb(WebEntity webEntity) {
		WebpageShareContent content = new WebpageShareContent();
		content.setTitle(webEntity.getTitle());
		content.setDescription(webEntity.getDesc());
		content.setThumbnail(webEntity.getBytes());
		content.setWebpageUrl(webEntity.getActionUrl());
		wxShare.shareWxWebpage(content);
	}
}
