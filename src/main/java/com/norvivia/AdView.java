/*
 * Declares what an ad view exposes: configuration setters, a download call and a full-screen play
 * call. Progress and errors go to one registered listener as event-code constants, and each event
 * and ad-type constant carries a display string returned by getValue.
 */
package com.norvivia;

public interface AdView {

	public static final int REQUEST_CODE = 0x00ff0011;

	public static final int RESULT_CODE = 0x00ff0012;

	/**
	 * The three mode constants are consecutive values derived from FORM_MODE: 0, 1 and 2.
	 */
	public static final int FORM_MODE = 0;

	public static final int INSIDE_TEST_MODE = FORM_MODE + 1;

	public static final int PUBLIC_TEST_MODE = FORM_MODE + 2;

	interface NorviViaAdListener {

		public enum NorviViaEventCode {

			downloadError0("AdView 不存在"),

			downloadError1("暂无广告"),

			downloadError2("广告下载失败"),

			downloadError3("网络错误"),

			downloadError4("广告解析失败"),

			downloadError5("广告类型错误"),

			downloadError7("Wifi未打开"),

			downloadError8("广告>缓存上限"),

			downloadError9("保存广告失败"),
			
			startDownloadAd("广告开始下载"),
			
			adDownloadFinish("广告下载完成"),
			
			/**
			 * Carries the same text as downloadError5, so listeners should tell these two apart by
			 * constant, not by the getValue string.
			 */
			adTypeError("广告类型错误"),
			unknown("未知事件"),
			
			HasRes("本地有缓存"),
			noHasRes("本地没有缓存"),
			downloadRes("下载资源"),
			adWillDisplay("广告将要显示"),
			AdWillInteract("广告进入互动");

			private NorviViaEventCode(String value) {
				this.value = value;
			}

			private String value;

			public final String getValue() {
				return value;
			}
		}

		abstract void onEvent(AdView adView, NorviViaEventCode eventCode);

	}

	enum NorviViaAdType {
		BANNER("banner"), FULLSCREEN("IMAGE AND VIDEO AD");

		private NorviViaAdType(String value) {
			this.value = value;
		}

		private String value;

		public final String getValue() {
			return value;
		}
	}

	public void setNorviViaAdListener(NorviViaAdListener listener);

	public void setCacheSize(int M);

	public void setUpdateTime(long n_sec);

	public void setTestMode(boolean flag);
	
	public void setAppId(String appId);

	public void setRefresh(boolean refresh);

	public void playFullscreenAd();

	public void downloadAd();
}
