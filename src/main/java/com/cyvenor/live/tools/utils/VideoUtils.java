/*
 * Sorts a video frame into one of a few fixed aspect-ratio buckets by its height-to-width ratio,
 * with separate bands for landscape and portrait. Each predicate method reruns the classification
 * and tests for one bucket.
 */
package com.cyvenor.live.tools.utils;

public class VideoUtils {


	static public enum VideoSize {
		/**
		 * The -1 of VIDEO_FULL marks that no band matched and is not a real ratio; 39/91 equals
		 * 3/7, the landscape cut-off.
		 */
		VIDEO_3_4(0.75f), VIDEO_9_16(9.0f / 16.0f), VIDEO_51_79(51.0f / 79.0f), VIDEO_39_91(39.0f / 91.0f), VIDEO_FULL(-1.0f);

		private final float mValue;

		private VideoSize(float value) {
			mValue = value;
		}

		public float getValue() {
			return mValue;
		}
	}


	public static float getVideoRatio(int width , int height , boolean land){
		// Height over width: 1920x1080 in landscape gives 0.5625, which lies between 3/7 and
		// 51/79, so the result is VIDEO_FULL. A zero width gives Infinity or NaN, and NaN fails
		// every test, so it also ends as VIDEO_FULL.
		float ratio = (1.0f * height) / (1.0f * width);
		if(land) {
			if (ratio <= 3.0f/7.0f) {
				return VideoSize.VIDEO_39_91.getValue();
			} else if (ratio >= 51.0f / 79.0f) {
				return VideoSize.VIDEO_51_79.getValue();
			}
			return VideoSize.VIDEO_FULL.getValue();
		}else{
			if(ratio <= 2.0f / 3.0f){
				return VideoSize.VIDEO_9_16.getValue();
			}else if(ratio >= 2.0f/3.0f && ratio <= 4.0f/3.0f){
				return VideoSize.VIDEO_3_4.getValue();
			}
			return VideoSize.VIDEO_FULL.getValue();
		}
	}

	public static boolean isVideoSize3By4(int width , int height , boolean land){
		float ratio = getVideoRatio(width , height , land);
		// Exact float equality works because getVideoRatio returns the enum's stored value itself.
		return (ratio == VideoSize.VIDEO_3_4.getValue());
	}

	public static boolean isVideoSize9By16(int width , int height , boolean land){
		float ratio = getVideoRatio(width , height , land);
		return (ratio == VideoSize.VIDEO_9_16.getValue());
	}

	public static boolean isVideoSize51By71(int width, int height, boolean land) {
		float ratio = getVideoRatio(width, height, land);
		return (ratio == VideoSize.VIDEO_51_79.getValue());
	}

	public static boolean isVideoSize39By91(int width, int height, boolean land) {
		float ratio = getVideoRatio(width, height, land);
		return (ratio == VideoSize.VIDEO_39_91.getValue());
	}

	public static boolean isVideoSizeFull(int width, int height, boolean land) {
		float ratio = getVideoRatio(width, height, land);
		return (ratio == VideoSize.VIDEO_FULL.getValue());
	}

}
