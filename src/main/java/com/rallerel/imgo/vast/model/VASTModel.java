package com.rallerel.imgo.vast.model;

import com.rallerel.imgo.util.NumericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed VAST answer: its pre-roll, mid-roll, float, barrage and channel ads and the answer-wide
 * settings. A cursor walks the ads that play now: the pre-rolls (type 1) or the mid-rolls chosen
 * for one insert time (type 2); a second cursor walks the pre-rolls' static images.
 */
public class VASTModel {

	public static final int AD_TYPE_PRE = 1;
	public static final int AD_TYPE_MID = 2;

	private final List<VASTAd> preAds = new ArrayList<VASTAd>();
	private final List<VASTMidAd> midAds = new ArrayList<VASTMidAd>();
	private final List<VASTFloatAd> floatAds = new ArrayList<VASTFloatAd>();
	private final List<VASTChannelAd> channelAds = new ArrayList<VASTChannelAd>();
	private final List<VASTFloatAd> barrageAds = new ArrayList<VASTFloatAd>();
	private final List<VASTAd> validMidAds = new ArrayList<VASTAd>();

	/** Seconds that loading a creative may take. */
	private int creativeNetTimeout;
	/** Seconds before a mid-roll's insert time that it is prepared. */
	private int midRollPreTime;
	private int skip;
	private int skipAfter;
	private int vipNoAd;

	private List<? extends VASTAd> currentAds = preAds;
	private int currentIndex;
	private int staticResourceAdIndex;

	public void addPreAds(VASTAd ad) {
		preAds.add(ad);
	}

	public void addMidAds(VASTMidAd ad) {
		midAds.add(ad);
	}

	public void addFloadAds(VASTFloatAd ad) {
		floatAds.add(ad);
	}

	public void addChannelAds(VASTChannelAd ad) {
		channelAds.add(ad);
	}

	public void addBarrageAds(VASTFloatAd ad) {
		barrageAds.add(ad);
	}

	public List<VASTAd> getPreAds() {
		return preAds;
	}

	public List<VASTMidAd> getMidAds() {
		return midAds;
	}

	public List<VASTFloatAd> getFloatAds() {
		return floatAds;
	}

	public List<VASTChannelAd> getChannelAds() {
		return channelAds;
	}

	/** The ads among the bullet comments, each from its second "t". */
	public List<VASTFloatAd> getBarrageAds() {
		return barrageAds;
	}

	public int getCreativeNetTimeout() {
		return creativeNetTimeout;
	}

	public void setCreativeNetTimeout(int creativeNetTimeout) {
		this.creativeNetTimeout = creativeNetTimeout;
	}

	public int getMidRollPreTime() {
		return midRollPreTime;
	}

	public void setMidRollPreTime(int midRollPreTime) {
		this.midRollPreTime = midRollPreTime;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	/** Seconds of the pre-roll after which it may be skipped. */
	public int getSkipAfter() {
		return skipAfter;
	}

	public void setSkipAfter(int skipAfter) {
		this.skipAfter = skipAfter;
	}

	public void setmVipNoAd(int vipNoAd) {
		this.vipNoAd = vipNoAd;
	}

	public boolean existMidAds() {
		return !midAds.isEmpty();
	}

	/**
	 * Picks the mid-rolls whose insert time is starttime (seconds) as the ads to play and puts the
	 * cursor on the first; false when there is none.
	 */
	public boolean createValidMidAds(int starttime) {
		validMidAds.clear();
		for (VASTMidAd ad : midAds) {
			if (NumericUtil.parseInt(ad.getInsertTime(), -1) == starttime) {
				validMidAds.add(ad);
			}
		}
		currentIndex = 0;
		return !validMidAds.isEmpty();
	}

	public List<VASTAd> getValidMidAds() {
		return validMidAds;
	}

	/** 1: the pre-rolls play; 2: the chosen mid-rolls. The cursor goes back to the first. */
	public void switchCurrentAdType(int type) {
		currentAds = type == AD_TYPE_MID ? validMidAds : preAds;
		currentIndex = 0;
	}

	public VASTAd getCurrentAd() {
		return currentIndex < currentAds.size() ? currentAds.get(currentIndex) : null;
	}

	/** Moves to the next ad that plays and gives it; null after the last. */
	public VASTAd getNextAd() {
		if (currentIndex < currentAds.size()) {
			currentIndex++;
		}
		return getCurrentAd();
	}

	/** Seconds of all the ads that play now. */
	public int getTotalDuration() {
		int total = 0;
		for (VASTAd ad : currentAds) {
			total += ad.getDuration();
		}
		return total;
	}

	/** Seconds left from the start of the playing file: its length and that of the ads after it. */
	public int getRemainingDuration(VASTMediaFile current) {
		int remaining = current != null ? current.getDuration() : 0;
		for (int i = currentIndex + 1; i < currentAds.size(); i++) {
			remaining += currentAds.get(i).getDuration();
		}
		return remaining;
	}

	/** Back to the first pre-roll's first static image. */
	public void resetStaticResource() {
		staticResourceAdIndex = 0;
		for (VASTAd ad : preAds) {
			ad.resetStaticResource();
		}
	}

	public VASTAd getCurrentStaticResourceAd() {
		return staticResourceAdIndex < preAds.size() ? preAds.get(staticResourceAdIndex) : null;
	}

	/** Moves to the next pre-roll for its static images; null after the last. */
	public VASTAd getNextStaticResourceAd() {
		if (staticResourceAdIndex < preAds.size()) {
			staticResourceAdIndex++;
		}
		return getCurrentStaticResourceAd();
	}
}
