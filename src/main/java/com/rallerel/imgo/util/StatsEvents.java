/*
 * Holds event labels and parameter keys, and wraps MobclickAgent.onEvent so that each tracked
 * action builds a fresh parameter map and sends it under a fixed or caller-given event id. Most
 * methods put one entry into a new HashMap. The n-m variants pack two positions into a single
 * string value. The methods without a map send the event id alone.
 */
package com.rallerel.imgo.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计事件
 */
public class StatsEvents {
	// TV Channel
	public static String variety = "综艺频道";
	public static String tvSeries = "电视剧频道";
	public static String movie = "电影频道";
	public static String music = "音乐频道";
	public static String documentary = "纪录片频道";
	public static String cartoon = "卡通频道";
	public static String life = "生活频道";
	public static String news = "新闻频道";

	// Program list
	public static String dailyUpdate = "每日更新";
	public static String hotVariety = "热门综艺";
	public static String weeklyHotChart = "一周热榜";

	// Search
	public static String searchSuggest = "搜索建议";
	public static String searchResult = "搜索结果";
	public static String playHistory = "播放记录";
	public static String comment = "评论";
	public static String favorite = "收藏";
	public static String searchTip = "搜索建议";
	public static String searchButton = "搜索按钮";
	public static String hotSearch = "热门搜索";
	public static String searchHistory = "搜索历史";
	
	public static String viewAll="查看全部";
	public static String goPlayPage="去播放页";
	public static String passport="通行证";
	public static String weibo="微博";
	public static String weixin="微信";
	public static String qq="QQ";
	
	// Keys
	public static String countKey = "count";
	/**
	 * None of these key fields is read by the methods below; trackLive and trackDownload write the
	 * literal "count" key instead.
	 */
	public static String successKey = "success";
	public static String failKey = "fail";
	public static String cancelKey="cancel";

	/**
	 * 推荐位点击事件
	 */
	public static void trackTrumpClick(Context context,int nPosition,int mPosition) {
		// trackTrumpClick and trackTrumpView both send under the TRUMP event id and differ only in
		// the key, e.g. positions 2 and 5 give click-n-m = click-2-5.
		Map map = new HashMap();
		map.put("click-n-m", "click-"+nPosition+"-"+mPosition);
		MobclickAgent.onEvent(context, "TRUMP", map);
	}

	/**
	 * 推荐位曝光事件
	 */
	public static void trackTrumpView(Context context,int nPosition,int mPosition) {
		Map map = new HashMap();
		map.put("view-n-m", "view-"+nPosition+"-"+mPosition);
		MobclickAgent.onEvent(context, "TRUMP", map);
	}

	/**
	 * VV 统计
	 */
	public static void trackVv(Context context, String type) {
		// The type string is stored unchanged; a null type puts a null value into the HashMap.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		MobclickAgent.onEvent(context, "VV", map);
	}

	/**
	 * EVV 统计
	 */
	public static void trackEvv(Context context, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		MobclickAgent.onEvent(context, "EVV", map);
	}

	/**
	 * 搜索统计
	 */
	public static void trackSearch(Context context, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		MobclickAgent.onEvent(context, "SEARCH", map);
	}

	/**
	 * LIVE 统计
	 */
	public static void trackLive(Context context, String count) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("count", count);
		MobclickAgent.onEvent(context, "LIVE", map);
	}

	/**
	 * 退出统计
	 */
	public static void trackQuit(Context context,String event,int n,int m){
		// The event id comes from the caller, and every call carries both a position value such as
		// quit-1-3 and the same constant quit-all entry.
		Map map=new HashMap(); 
        map.put("quit-n-m", "quit-"+n+"-"+m);
        map.put("quit-all", "quit-all");
        MobclickAgent.onEvent(context, event, map);
	}
	
	/**
	 * 推送统计
	 */
	public static void trackPush(Context context,String key,String value){
		// Unlike the other helpers, the caller picks the parameter key as well as its value, while
		// the event id is always PUSH.
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		MobclickAgent.onEvent(context, "PUSH",map);
	}
	
	/**
	 * 针对点赞和点踩
	 */
	public static void trackLike(Context context){
		// Sent with no parameter map, so only the event id is recorded.
		MobclickAgent.onEvent(context, "LIKE");
	}
	
	public static void trackDislike(Context context){
		MobclickAgent.onEvent(context, "DISLIKE");
	}
	
	/**
	 * VV 统计，以事件名 value 上报
	 */
	public static void trackVvAll(Context context, String value, int n, int m) {
		// Same shape as trackQuit: the caller's value is the event id, and the map carries vv-n-m
		// plus the constant vv-all entry.
		Map map = new HashMap();
		map.put("vv-n-m", "vv-" + n + "-" + m);
		map.put("vv-all", "vv-all");
		MobclickAgent.onEvent(context, value, map);
	}
	
	/**
	 * 离线播放
	 */
	public static void trackOfflinePlay(Context context) {
		MobclickAgent.onEvent(context, "OFFLINEPLAY");
	}

	/**
	 * 评论 comment
	 */
	public static void trackComment(Context context) {
		MobclickAgent.onEvent(context, "COMMENT");
	}
	
	/**
	 * FAV:添加收藏
	 */
	public static void trackFav(Context context) {
		MobclickAgent.onEvent(context, "FAV");
	}
	
	/**
	 * UNFAV:取消收藏
	 */
	public static void trackUnfav(Context context) {
		MobclickAgent.onEvent(context, "UNFAV");
	}

	/**
	 * PLAYVIEW 统计
	 */
	public static void trackPlayView(Context context, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		MobclickAgent.onEvent(context, "PLAYVIEW", map);
	}

	/**
	 * SearchResult
	 */
	public static void trackSearchResult(Context context, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		MobclickAgent.onEvent(context, "SEARCHRESULT", map);
	}

	/**
	 * 登录统计
	 */
	public static void trackLogin(Context context, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		MobclickAgent.onEvent(context, "LOGIN", map);
	}

	/**
	 * 广告统计
	 */
	public static void trackAd(Context context) {
		MobclickAgent.onEvent(context, "AD");
	}

	/**
	 * 点击下载的数量统计
	 */
	public static void trackDownload(Context context, String count) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("count", count);
		MobclickAgent.onEvent(context, "DOWNLOAD", map);
	}
	
    /**
     * 请求统计，以事件名 value 上报
     */
	public static void trackRequest(Context context, String value) {
		// The caller's value becomes the event id; the map's single entry is a fixed marker pair,
		// so only the event id differs between calls.
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "request");
		MobclickAgent.onEvent(context, value, map);
	}

	/**
	 * Same pattern as trackRequest, with an api-err marker pair under the caller's event id.
	 */
	public static void trackApiError(Context context, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("api-err", "api-err");
		MobclickAgent.onEvent(context, value, map);
	}

	/**
	 * Same pattern as trackRequest, with a res-err marker pair under the caller's event id.
	 */
	public static void trackResError(Context context, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("res-err", "res-err");
		MobclickAgent.onEvent(context, value, map);
	}

}
