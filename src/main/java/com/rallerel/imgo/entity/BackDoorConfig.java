/*
 * Mutable static switches for debug and playback, each paired with a nested holder of its allowed
 * codes; every switch field starts at 0, which matches none of the mode codes since they all begin
 * at 1.
 */
package com.rallerel.imgo.entity;

public class BackDoorConfig {
	/**
	 * DISABLE equals 0, the same value every switch field below starts with.
	 */
	public static final int DISABLE = 0;
	public static boolean isShowDebugPanel = false;
	public static boolean logOpen = false;
	//JS错误信息控制项，默认关闭
	public static boolean jsErrorShow = false;
	//画质增强默认关闭
	public static int sEnableQualityEnhance = 0;

    public static final String PREF_KEY_DRAW_MASK = "key_draw_mask";
    public static final String PREF_KEY_DRAW_BARRAGE_STROKE = "key_draw_barrage_stroke";
	/**软解硬解ID**/
	public static int decodeType = 0;
	/**解码方式 1-硬解；2-软解**/
	public static class Decode{
		/**
		 * The codes in Decode, Render, RateChange and DownloadMediaType are not final, so any code
		 * can reassign them at runtime; those in Quality, VodP2p and VodP2pType are final.
		 */
		public static int MODE_HARD = 1;
		public static int MODE_SOFT = 2;
	}
	/**渲染方式**/
	public static int renderType = 0;
	public static class Render{
		public static int MODE_SURFACEVIEW = 1;
		public static int MODE_TEXTUREVIEW = 2;
	}

	/**切换码率**/
	public static int rateChangeType = 0;
	public static class RateChange{
		public static int MODE_ON = 1;
		public static int MODE_OFF = 2;
	}

	/**画质增强**/
	public static class Quality {
		public static final int MODE_ON = 1;
		public static final int MODE_OFF = 2;
	}

	/**下载媒体文件类型**/
	public static int downloadMediaType = 0;
	public static class DownloadMediaType{
		public static int MODE_MP4 = 1;
		public static int MODE_HLS = 2;
	}

	/**播放点播是否开启P2P**/
	public static int vodP2p = 0;
	public static class VodP2p{
		public static final int MODE_ON = 1;
		public static final int MODE_OFF = 2;
	}

	public static int vodP2pType = 0;
	public static class VodP2pType {
		public static final int MODE_PROXY = 1;//P2P代理播放
		public static final int MODE_DIRECT = 2;//P2P直接播放
	}
}
