/*
 * Sorts a video's height-to-width ratio into one of the VideoSize presets, with one set of
 * thresholds for portrait and another for landscape. Each isRatio helper runs that sorting again
 * and compares the result with one preset. In portrait only VIDEO_39_91, VIDEO_51_79 or VIDEO_FULL
 * can come out, and in landscape only VIDEO_9_16, VIDEO_3_4 or VIDEO_FULL, so isRatio34 and
 * isRatio916 are never true for portrait.
 */
package com.rallerel.mglive.player.utils;

public class VideoUtils {

    public enum VideoSize {
        VIDEO_3_4(0.75F),
        VIDEO_9_16(9.0F/16.0F),
        VIDEO_51_79(51.0F/79.0F),
        VIDEO_39_91(39.0F/91.0F),
        /**
         * -1 cannot be a real ratio, so it marks a video that fits none of the shaped presets.
         */
        VIDEO_FULL(-1F);

        private final float mValue;
        VideoSize(float mValue) {
            this.mValue = mValue;
        }

        public float getValue() {
            return mValue;
        }
    }

    /**
     * 根据高宽比返回对应的 VideoSize 值
     */
    public static float calcVideoRatioValue(int videoWidth, int videoHeight, boolean isPortrait) {
        // Multiplying by 1.f forces float division. A width of 0 gives infinity, or NaN if the
        // height is also 0. NaN fails every comparison below and ends as VIDEO_FULL.
        float durationRatio = videoHeight * 1.f / videoWidth;
        if (isPortrait) {
            // Portrait, for example: 1000 wide by 400 high gives 0.4, which is at most about
            // 0.4286, so VIDEO_39_91. 1000 by 500 gives 0.5, which lies between the two bounds, so
            // VIDEO_FULL.
            if (durationRatio <= VideoSize.VIDEO_39_91.getValue()) {
                return VideoSize.VIDEO_39_91.getValue();
            } else if(durationRatio >= VideoSize.VIDEO_51_79.getValue()) {
                return VideoSize.VIDEO_51_79.getValue();
            } else {
                return VideoSize.VIDEO_FULL.getValue();
            }
        } else {
            // Landscape, for example: 1920 by 1080 gives 0.5625, so VIDEO_9_16. 640 by 480 gives
            // 0.75, so VIDEO_3_4. 1000 by 1500 gives 1.5, so VIDEO_FULL.
            if (durationRatio <= 0.6666667F) {
                return VideoSize.VIDEO_9_16.getValue();
            } else if(durationRatio >= 0.6666667F && durationRatio <= 1.3333334F) {
                return VideoSize.VIDEO_3_4.getValue();
            } else {
                return VideoSize.VIDEO_FULL.getValue();
            }
        }
    }

    /**
     * 是否是3：4
     */
    public static boolean isRatio34(int videoWidth, int videoHeight, boolean isPortrait) {
        float ratio = calcVideoRatioValue(videoWidth, videoHeight, isPortrait);
        return (ratio == VideoSize.VIDEO_3_4.getValue());
    }

    /**
     * 是否是9：16
     */
    public static boolean isRatio916(int videoWidth, int videoHeight, boolean isPortrait) {
        float ratio = calcVideoRatioValue(videoWidth, videoHeight, isPortrait);
        return (ratio == VideoSize.VIDEO_9_16.getValue());
    }

    /**
     * 是否是51：79
     */
    public static boolean isRatio51x79(int videoWidth, int videoHeight, boolean isPortrait) {
        float ratio = calcVideoRatioValue(videoWidth, videoHeight, isPortrait);
        return (ratio == VideoSize.VIDEO_51_79.getValue());
    }

    /**
     * 是否是39：91
     */
    public static boolean isRatio39x91(int videoWidth, int videoHeight, boolean isPortrait) {
        float ratio = calcVideoRatioValue(videoWidth, videoHeight, isPortrait);
        return (ratio == VideoSize.VIDEO_39_91.getValue());
    }

    /**
     * 非异型视频
     */
    public static boolean isFullRatio(int videoWidth, int videoHeight, boolean isPortrait) {
        float ratio = calcVideoRatioValue(videoWidth, videoHeight, isPortrait);
        return (ratio == VideoSize.VIDEO_FULL.getValue());
    }
}
