/*
 * Copies a VideoPlayerConfig into process-wide player settings: flags on Constants, values
 * persisted through PreferencesUtil under fixed keys, and decoder, render and network tuning
 * handed to PlayerUtil setters. MediaPlayerConfig wraps four preference keys, each with a getter
 * that supplies a default when the key was never written and a setter that overwrites it. Passing
 * null changes nothing.
 */
package com.rallerel.common.global;

import com.rallerel.common.utils.PlayerUtil;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;

public class GlobalConfig {
    private static final String TAG = "GlobalConfig";

    /**
     * The player type is stored as 2 in both "pref_player_type" and through setMediaPlayerType.
     * The config's other fields then go to the decode mode and to PlayerUtil.
     */
    public static void setVideoPlayerConfig(VideoPlayerConfig videoPlayerConfig) {
        if (videoPlayerConfig != null) {
            Constants.TEST_PLAYER = false;
            int playerType = videoPlayerConfig.mp_type;
            Constants.OPEN_IMGO_PLAYER=true;
            PreferencesUtil.putInt("pref_player_type", 2);
            PreferencesUtil.putBoolean("TAG_P", false);

            MediaPlayerConfig.setMediaPlayerType(2);
            if (2 != MediaPlayerConfig.getMediaPlayerType()) {
                MediaPlayerConfig.openMediaInfoPost(true);
            }
            LogWorkFlow.d("0", TAG, StringUtils.combineMsg("setVideoPlayerConfig PLAYER_TYPE_IMGOPLAYER"));

            // SOFTWARE (1) stores decode mode 1. HARDWARE (0) and any other value fall to the
            // default and store 0, so an is_soft of 5 still gives hardware decoding.
            switch (videoPlayerConfig.is_soft) {
                case VideoPlayerConfig.SOFTWARE:
                    MediaPlayerConfig.setDecodeMode(1);
                    LogWorkFlow.d("0", TAG, StringUtils.combineMsg("setVideoPlayerConfig MODE_DECODE_SOFTWARE"));
                    break;
                case VideoPlayerConfig.HARDWARE:
                default:
                    MediaPlayerConfig.setDecodeMode(0);
                    LogWorkFlow.d("0", TAG, StringUtils.combineMsg("setVideoPlayerConfig MODE_DECODE_HARDWARE"));
                    break;
            }

            // The codes shift by one here: TEXTUREVIEW (1) becomes PlayerUtil render type 2.
            // SURFACEVIEW (0) and any unknown value become 1.
            switch (videoPlayerConfig.render_type) {
                case VideoPlayerConfig.TEXTUREVIEW:
                    PlayerUtil.setRenderType(2);
                    break;
                case VideoPlayerConfig.SURFACEVIEW:
                default:
                    PlayerUtil.setRenderType(1);
                    break;
            }

            // These values pass through unchanged, with no range or sign checks, so a zero left in
            // the config is applied as zero.
            PlayerUtil.setAccurate_seek(videoPlayerConfig.accurate_seek);
            PlayerUtil.setOpen_timeout(videoPlayerConfig.open_timeout);
            PlayerUtil.setRw_timeout(videoPlayerConfig.rw_timeout);
            PlayerUtil.setAddrinfo_type(videoPlayerConfig.addrinfo_type);
            PlayerUtil.setAddrinfo_timeout(videoPlayerConfig.addrinfo_timeout);
            PlayerUtil.setBuffer_timeout(videoPlayerConfig.buffer_timeout);
            PlayerUtil.setTs_not_skip(videoPlayerConfig.ts_not_skip);
            PlayerUtil.setLoad_retry_time(videoPlayerConfig.load_retry_time);
            PlayerUtil.setDatasource_async(videoPlayerConfig.datasource_async);
            PlayerUtil.setWeak_net_speed(videoPlayerConfig.weak_net_speed);
        }
    }

    /**
     * Each getter and setter pair shares one literal key string, so both must change together or a
     * stored value stops being read back.
     */
    public static class MediaPlayerConfig {

        /**
         * Returns -1 when never written. setVideoPlayerConfig only ever writes 0 or 1.
         */
        public static int getDecodeMode() {
            return PreferencesUtil.getInt("play_decode_mode", -1);
        }

        public static void setDecodeMode(int decodeMode) {
            PreferencesUtil.putInt("play_decode_mode", decodeMode);
        }

        /**
         * Defaults to true when the key is absent.
         */
        public static boolean isMediaInfoPostOpen() {
            return PreferencesUtil.getBoolean("pref_mediainfo_post_open", true);
        }

        public static void openMediaInfoPost(boolean isOpen) {
            PreferencesUtil.putBoolean("pref_mediainfo_post_open", isOpen);
        }

        /**
         * Defaults to 2, the same value setVideoPlayerConfig stores.
         */
        public static int getMediaPlayerType() {
            return PreferencesUtil.getInt("pref_mediaplayer_type", 2);
        }

        public static void setMediaPlayerType(int mediaPlayerType) {
            PreferencesUtil.putInt("pref_mediaplayer_type", mediaPlayerType);
        }

        /**
         * Returns an empty string when nothing has been stored.
         */
        public static String getMediaInfoConfig() {
            return PreferencesUtil.getString("pref_mediaplayer_config", "");
        }

        public static void setMediaInfoConfig(String ijkMediaInfoConfig) {
            PreferencesUtil.putString("pref_mediaplayer_config", ijkMediaInfoConfig);
        }
    }
}
