/*
 * Turns JSON response text into the app's bean and value objects, with one static method for each
 * response shape and no state shared between calls. Each method builds an org.json tree from the
 * text, copies named keys into newly created objects and returns them. Keys are mostly read with
 * getString or getInt, so a missing key or a wrong type throws. Most methods catch that and return
 * null, but some return a partly filled object, an empty string or whatever was built so far, and
 * two declare throws Exception instead. The six live-channel parsers share one CurrentProgrom
 * rule: exactly two entries fill the current and next slots, and any other count gets placeholder
 * values.
 */
package com.rallerel.imgo.util;

import com.rallerel.imgo.beans.ActivityInformation;
import com.rallerel.imgo.beans.Notice;
import com.rallerel.imgo.beans.NoticeParams;
import com.rallerel.imgo.sys.Constants;
import com.rallerel.imgo.vo.ActivityInfo;
import com.rallerel.imgo.vo.ActivityReply;
import com.rallerel.imgo.vo.Album;
import com.rallerel.imgo.vo.AlbumPP;
import com.rallerel.imgo.vo.AppVersion;
import com.rallerel.imgo.vo.AtoZ;
import com.rallerel.imgo.vo.BindCode;
import com.rallerel.imgo.vo.BindResponse;
import com.rallerel.imgo.vo.Category;
import com.rallerel.imgo.vo.Channel;
import com.rallerel.imgo.vo.CommentData;
import com.rallerel.imgo.vo.CurProgram;
import com.rallerel.imgo.vo.FlashPic;
import com.rallerel.imgo.vo.LiveChannel;
import com.rallerel.imgo.vo.LoginInfo;
import com.rallerel.imgo.vo.MenuItem;
import com.rallerel.imgo.vo.Module;
import com.rallerel.imgo.vo.PItem;
import com.rallerel.imgo.vo.Part;
import com.rallerel.imgo.vo.PartDetail;
import com.rallerel.imgo.vo.PartPage;
import com.rallerel.imgo.vo.Producer;
import com.rallerel.imgo.vo.Resp;
import com.rallerel.imgo.vo.Responcode;
import com.rallerel.imgo.vo.SearchFilter;
import com.rallerel.imgo.vo.UserOrder;
import com.rallerel.imgo.vo.UserOrderRep;
import com.rallerel.imgo.vo.Video;
import com.rallerel.imgo.vo.VideoPage;
import com.rallerel.imgo.vo.VideoType;
import com.rallerel.imgo.vo.VoteItem;
import com.rallerel.imgo.vo.Votes;
import com.rallerel.imgo.vo.WebLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers and one constant, so it never needs an instance and its methods can be
 * called in any order.
 */
public class JsonParse {
	/**
	 * Label passed to TLog by toCommMap and parse2Notice.
	 */
	private static final String TAG = "JsonParse";

	/**
	 * Reads the FirstWindowModule array in order, one Module per element. Every element must have
	 * all five keys, with ModuleType and Order as numbers. If any element fails, the whole call
	 * returns null rather than a partial list.
	 */
	public static List<Module> toModuleList(String json) {
		List<Module> modules = new ArrayList<Module>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray fwmArray = jsonObject.getJSONArray("FirstWindowModule");
			for (int i = 0; i < fwmArray.length(); i++) {
				Module module = new Module();
				JSONObject item = fwmArray.getJSONObject(i);
				module.setModuleSourceId(item.getString("ModuleSourceId"));
				module.setModuleName(item.getString("ModuleName"));
				module.setModuleType(item.getInt("ModuleType"));
				module.setModuleParam(item.getString("ModuleParam"));
				module.setOrder(item.getInt("Order"));
				modules.add(module);
			}
			return modules;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds one Category per element of the Category array, copying its Filter and MenuItem
	 * arrays into lists. Both arrays must be present in every element, even when they are empty,
	 * or the whole result is null.
	 */
	public static List<Category> toCategory(String json) {
		List<Category> cates = new ArrayList<Category>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray cateArray = jsonObject.getJSONArray("Category");
			for (int i = 0; i < cateArray.length(); i++) {
				Category cate = new Category();
				JSONObject item = cateArray.getJSONObject(i);
				cate.setFstlvlId(item.getInt("FstlvlId"));
				cate.setName(item.getString("Name"));
				
				JSONArray filterArray = item.getJSONArray("Filter");
				JSONArray menuArray = item.getJSONArray("MenuItem");
				List<SearchFilter> filters = new ArrayList<SearchFilter>();
				List<MenuItem> menus = new ArrayList<MenuItem>();
				// The lists are attached before the loops fill them, so the Category ends up
				// holding the same list objects the loops add to.
				cate.setFilter(filters);
				cate.setMenus(menus);
				for (int j = 0; j < filterArray.length(); j++) {
					JSONObject fitem = filterArray.getJSONObject(j);
					SearchFilter filter = new SearchFilter();
					filter.setFilterName(fitem.getString("FilterName"));
					filter.setFilterValue(fitem.getString("FilterValue"));
					filters.add(filter);
				}
				
				for (int k = 0; k < menuArray.length(); k++) {
					JSONObject mitem = menuArray.getJSONObject(k);
					MenuItem menu = new MenuItem();
					menu.setMenuName(mitem.getString("MenuName"));
					menu.setInterfaceType(mitem.getInt("InterfaceType"));
					menus.add(menu);
				}
				cates.add(cate);
			}
			return cates;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * The live argument names which top-level array to read, so one method serves any channel list
	 * with this element shape. Unlike the other live-channel parsers, it reads neither PlayUrl nor
	 * VideoId.
	 */
	public static List<LiveChannel> toLiveChannelList(String jsonData, String live) {
		List<LiveChannel> lcList = new ArrayList<LiveChannel>();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray HotLive = jsonObject.getJSONArray(live);
			for (int i = 0; i < HotLive.length(); i++) {
				LiveChannel lc = new LiveChannel();
				JSONObject item = HotLive.getJSONObject(i);
				lc.setChannelName(item.getString("ChannelName"));
				lc.setPic(item.getString("Pic"));
				lc.setChannelId(item.getInt("ChannelId"));
				
				JSONArray cpArray = item.getJSONArray("CurrentProgrom");
				// Exactly two CurrentProgrom entries fill the A slot (first entry) and the B slot
				// (second entry). A count of 0, 1 or 3 goes to the placeholder branch, so a list
				// with three programs shows none of them.
				if (cpArray.length() == 2) {
					CurProgram cp = new CurProgram();
					JSONObject cpItem = cpArray.getJSONObject(0);
					cp.setATime(cpItem.getString("Time"));
					cp.setAProgromName(cpItem.getString("ProgromName"));
					
					cpItem = cpArray.getJSONObject(1);
					cp.setBTime(cpItem.getString("Time"));
					cp.setBProgromName(cpItem.getString("ProgromName"));
					
					lc.setCp(cp);
				} else {
					// Here all four fields get the same placeholder text. The later parsers put it
					// only in ATime and leave the other three fields as empty strings.
					CurProgram cp = new CurProgram();
					cp.setATime("暂无");
					cp.setAProgromName("暂无");
					cp.setBTime("暂无");
					cp.setBProgromName("暂无");
					lc.setCp(cp);
				}
				lcList.add(lc);
			}
			return lcList;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same as toLiveChannelList, but PlayUrl is also required on every element, so one element
	 * without it makes the whole result null.
	 */
	public static List<LiveChannel> toSDLiveChannelList(String jsonData, String live) {
		List<LiveChannel> lcList = new ArrayList<LiveChannel>();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray HotLive = jsonObject.getJSONArray(live);
			for (int i = 0; i < HotLive.length(); i++) {
				LiveChannel lc = new LiveChannel();
				JSONObject item = HotLive.getJSONObject(i);
				lc.setChannelName(item.getString("ChannelName"));
				lc.setPic(item.getString("Pic"));
				lc.setChannelId(item.getInt("ChannelId"));
				lc.setPlayUrl(item.getString("PlayUrl"));
				
				JSONArray cpArray = item.getJSONArray("CurrentProgrom");
				if (cpArray.length() == 2) {
					CurProgram cp = new CurProgram();
					JSONObject cpItem = cpArray.getJSONObject(0);
					cp.setATime(cpItem.getString("Time"));
					cp.setAProgromName(cpItem.getString("ProgromName"));
					
					cpItem = cpArray.getJSONObject(1);
					cp.setBTime(cpItem.getString("Time"));
					cp.setBProgromName(cpItem.getString("ProgromName"));
					
					lc.setCp(cp);
				} else {
					CurProgram cp = new CurProgram();
					cp.setATime("暂无");
					cp.setAProgromName("暂无");
					cp.setBTime("暂无");
					cp.setBProgromName("暂无");
					lc.setCp(cp);
				}
				lcList.add(lc);
			}
			return lcList;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Chooses a parse by tag, compared ignoring case: HNTVLive, OtherLive and PayLive delegate,
	 * and AllLive merges two arrays inline. Any other tag returns the empty list created above,
	 * not null.
	 */
	public static List<LiveChannel> toSDLiveAllChannelList(String jsonData, String tag) {
		List<LiveChannel> lcList = new ArrayList<LiveChannel>();
		try {
			// Parsing happens before the tag check, so malformed JSON returns null even for tags
			// whose delegate would parse the text again itself.
			JSONObject jsonObject = new JSONObject(jsonData);
			if (tag.equalsIgnoreCase("HNTVLive")) {
				// A delegate's result replaces lcList; a delegate that fails returns null, and
				// this method then returns that null.
				lcList = parseHNTV(jsonData);
			}else if (tag.equalsIgnoreCase("OtherLive")) {
				//其他台
				lcList = parseOtherTV(jsonData);
				
			}else if (tag.equalsIgnoreCase("PayLive")) {
				//付费电台
				lcList = parsePayTV(jsonData);
				
			}else if (tag.equalsIgnoreCase("AllLive")) {
				//全部电台 
				JSONArray HNTVLive = jsonObject.getJSONArray("HNTVLive");
				// AllLive appends HNTVLive first and then OtherLive; PayLive is not part of it.
				// Both arrays are required, and a failure in the second array throws away the
				// channels already built from the first, because the outer catch returns null.
				for (int i = 0; i < HNTVLive.length(); i++) {
					LiveChannel lc = new LiveChannel();
					JSONObject item = HNTVLive.getJSONObject(i);
					lc.setVideoId(item.getString("VideoId"));
					lc.setChannelName(item.getString("ChannelName"));
					lc.setPic(item.getString("Pic"));
					lc.setChannelId(item.getInt("ChannelId"));
					lc.setPlayUrl(item.getString("PlayUrl"));
					
					JSONArray cpArray = item.getJSONArray("CurrentProgrom");
					if (cpArray.length() == 2) {
						CurProgram cp = new CurProgram();
						JSONObject cpItem = cpArray.getJSONObject(0);
						cp.setATime(cpItem.getString("Time"));
						cp.setAProgromName(cpItem.getString("ProgromName"));
						
						cpItem = cpArray.getJSONObject(1);
						cp.setBTime(cpItem.getString("Time"));
						cp.setBProgromName(cpItem.getString("ProgromName"));
						
						lc.setCp(cp);
					} else {
						CurProgram cp = new CurProgram();
						cp.setATime("暂无");
						cp.setAProgromName("");
						cp.setBTime("");
						cp.setBProgromName("");
						lc.setCp(cp);
					}
					lcList.add(lc);
				}
				// OtherLive entries follow every HNTVLive entry. For example, 3 HNTVLive and 2
				// OtherLive elements give a 5-item list with the OtherLive channels at indexes 3
				// and 4.
				JSONArray OtherLive = jsonObject.getJSONArray("OtherLive");
				for (int i = 0; i < OtherLive.length(); i++) {
					LiveChannel lc = new LiveChannel();
					JSONObject item = OtherLive.getJSONObject(i);
					lc.setVideoId(item.getString("VideoId"));
					lc.setChannelName(item.getString("ChannelName"));
					lc.setPic(item.getString("Pic"));
					lc.setChannelId(item.getInt("ChannelId"));
					lc.setPlayUrl(item.getString("PlayUrl"));
					
					JSONArray cpArray = item.getJSONArray("CurrentProgrom");
					if (cpArray.length() == 2) {
						CurProgram cp = new CurProgram();
						JSONObject cpItem = cpArray.getJSONObject(0);
						cp.setATime(cpItem.getString("Time"));
						cp.setAProgromName(cpItem.getString("ProgromName"));
						
						cpItem = cpArray.getJSONObject(1);
						cp.setBTime(cpItem.getString("Time"));
						cp.setBProgromName(cpItem.getString("ProgromName"));
						
						lc.setCp(cp);
					} else {
						CurProgram cp = new CurProgram();
						cp.setATime("暂无");
						cp.setAProgromName("");
						cp.setBTime("");
						cp.setBProgromName("");
						lc.setCp(cp);
					}
					lcList.add(lc);
				}
				
			} 
			
			return lcList;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	/**
	 * Reads only HNTVLive and catches only JSONException. The AllLive branch above repeats this
	 * loop inline rather than calling this method.
	 */
	private static List<LiveChannel> parseHNTV(String jsonData) {
		List<LiveChannel> lcList = new ArrayList<LiveChannel>();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray HNTVLive = jsonObject.getJSONArray("HNTVLive");
			for (int i = 0; i < HNTVLive.length(); i++) {
				LiveChannel lc = new LiveChannel();
				JSONObject item = HNTVLive.getJSONObject(i);
				lc.setVideoId(item.getString("VideoId"));
				lc.setChannelName(item.getString("ChannelName"));
				lc.setPic(item.getString("Pic"));
				lc.setChannelId(item.getInt("ChannelId"));
				lc.setPlayUrl(item.getString("PlayUrl"));

				JSONArray cpArray = item.getJSONArray("CurrentProgrom");
				if (cpArray.length() == 2) {
					CurProgram cp = new CurProgram();
					JSONObject cpItem = cpArray.getJSONObject(0);
					cp.setATime(cpItem.getString("Time"));
					cp.setAProgromName(cpItem.getString("ProgromName"));

					cpItem = cpArray.getJSONObject(1);
					cp.setBTime(cpItem.getString("Time"));
					cp.setBProgromName(cpItem.getString("ProgromName"));

					lc.setCp(cp);
				} else {
					CurProgram cp = new CurProgram();
					cp.setATime("暂无");
					cp.setAProgromName("");
					cp.setBTime("");
					cp.setBProgromName("");
					lc.setCp(cp);
				}
				lcList.add(lc);
			}

			return lcList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 付费电台
	 */
	public static List<LiveChannel> parsePayTV(String jsonData) {
		// Public, unlike its two sibling parsers. Null or empty input returns null before any
		// parsing. Pay channels require ImgoTV_ChannelId and IsPay in place of PlayUrl, and
		// PlayUrl is not read at all.
		List<LiveChannel> lcList = new ArrayList<LiveChannel>();
		try {
			if(jsonData==null||"".equals(jsonData)){
				return null;
			}
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray PayLive = jsonObject.getJSONArray("PayLive");
			for (int i = 0; i < PayLive.length(); i++) {
				LiveChannel lc = new LiveChannel();
				JSONObject item = PayLive.getJSONObject(i);
				lc.setVideoId(item.getString("VideoId"));
				lc.setChannelName(item.getString("ChannelName"));
				lc.setPic(item.getString("Pic"));
				lc.setChannelId(item.getInt("ChannelId"));
				lc.setImgoTV_ChannelId(item.getInt("ImgoTV_ChannelId"));
				// Only the number 1 marks a channel as paid; 0, 2 or any other value gives false.
				// getInt also accepts a numeric string, so "1" counts as paid, while a non-numeric
				// value throws and ends the whole parse.
				int payStatus = item.getInt("IsPay");
				if (payStatus == 1)
					lc.setPay(true);
				else
					lc.setPay(false);

				JSONArray cpArray = item.getJSONArray("CurrentProgrom");
				if (cpArray.length() == 2) {
					CurProgram cp = new CurProgram();
					JSONObject cpItem = cpArray.getJSONObject(0);
					cp.setATime(cpItem.getString("Time"));
					cp.setAProgromName(cpItem.getString("ProgromName"));

					cpItem = cpArray.getJSONObject(1);
					cp.setBTime(cpItem.getString("Time"));
					cp.setBProgromName(cpItem.getString("ProgromName"));

					lc.setCp(cp);
				} else {
					CurProgram cp = new CurProgram();
					cp.setATime("暂无");
					cp.setAProgromName("");
					cp.setBTime("");
					cp.setBProgromName("");
					lc.setCp(cp);
				}
				lcList.add(lc);
			}

			return lcList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 其它电台
	 */
	private static List<LiveChannel> parseOtherTV(String jsonData) {
		// Same element shape and placeholder rule as parseHNTV, but over the OtherLive array. It
		// is reached only through the OtherLive tag of toSDLiveAllChannelList.
		List<LiveChannel> lcList = new ArrayList<LiveChannel>();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray OtherLive = jsonObject.getJSONArray("OtherLive");
			for (int i = 0; i < OtherLive.length(); i++) {
				LiveChannel lc = new LiveChannel();
				JSONObject item = OtherLive.getJSONObject(i);
				lc.setVideoId(item.getString("VideoId"));
				lc.setChannelName(item.getString("ChannelName"));
				lc.setPic(item.getString("Pic"));
				lc.setChannelId(item.getInt("ChannelId"));
				lc.setPlayUrl(item.getString("PlayUrl"));

				JSONArray cpArray = item.getJSONArray("CurrentProgrom");
				if (cpArray.length() == 2) {
					CurProgram cp = new CurProgram();
					JSONObject cpItem = cpArray.getJSONObject(0);
					cp.setATime(cpItem.getString("Time"));
					cp.setAProgromName(cpItem.getString("ProgromName"));

					cpItem = cpArray.getJSONObject(1);
					cp.setBTime(cpItem.getString("Time"));
					cp.setBProgromName(cpItem.getString("ProgromName"));

					lc.setCp(cp);
				} else {
					CurProgram cp = new CurProgram();
					cp.setATime("暂无");
					cp.setAProgromName("");
					cp.setBTime("");
					cp.setBProgromName("");
					lc.setCp(cp);
				}
				lcList.add(lc);
			}

			return lcList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads four keys from a top-level object. On failure it still returns the Channel, with the
	 * fields filled up to the key that failed, so callers never get null here even for bad input.
	 */
	public static Channel toChannel(String jsonData) {
		Channel channel = new Channel();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			channel.setChannelName(jsonObject.getString("ChannelName"));
			channel.setPic(jsonObject.getString("Pic"));
			channel.setStroy(jsonObject.getString("Stroy"));
			channel.setPlayUrl(jsonObject.getString("PlayUrl"));
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return channel;
	}
	
	/**
	 * Returns a raw List of exactly seven List<PItem>, with indexes 0 to 6 following the order of
	 * the seven DayName labels checked below. The lists are returned even after a failure, holding
	 * the programs parsed before it.
	 */
	public static List toPItemList(String jsonData) {
		List<PItem> week1 = new ArrayList<PItem>();
		List<PItem> week2 = new ArrayList<PItem>();
		List<PItem> week3 = new ArrayList<PItem>();
		List<PItem> week4 = new ArrayList<PItem>();
		List<PItem> week5 = new ArrayList<PItem>();
		List<PItem> week6 = new ArrayList<PItem>();
		List<PItem> week7 = new ArrayList<PItem>();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray jsonArray = jsonObject.getJSONArray("ProgromList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				String dayName = jsonObject2.getString("DayName");
				JSONArray jsonArray2 = jsonObject2.getJSONArray("Progroms");
				for (int j = 0; j < jsonArray2.length(); j++) {
					JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
					PItem item = new PItem();
					item.setTime(jsonObject3.getString("Time"));
					item.setProgromName(jsonObject3.getString("ProgromName"));
					item.setFstlvlId(jsonObject3.getInt("FstlvlId"));
					item.setTypeId(jsonObject3.getInt("TypeId"));
					// A DayName that matches none of the seven labels silently drops its programs.
					// For example, a day with the first label and three programs, plus a day with
					// an unknown label and four programs, gives index 0 with 3 items and six empty
					// lists.
					if (dayName.equals("周一")){week1.add(item);}
					if (dayName.equals("周二")){week2.add(item);}
					if (dayName.equals("周三")){week3.add(item);}
					if (dayName.equals("周四")){week4.add(item);}
					if (dayName.equals("周五")){week5.add(item);}
					if (dayName.equals("周六")){week6.add(item);}
					if (dayName.equals("周日")){week7.add(item);}
				}
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		// Built after the try, so it runs whether parsing succeeded or not.
		List result = new ArrayList();
		result.add(week1);
		result.add(week2);
		result.add(week3);
		result.add(week4);
		result.add(week5);
		result.add(week6);
		result.add(week7);
		return result;
	}
	
	/**
	 * Does not catch anything: malformed JSON or a missing key reaches the caller as an exception.
	 * Paging numbers go into the page object reached through getPage and videos into the list from
	 * getvList, so VideoPage must create both itself or this throws.
	 */
	public static VideoPage toVideoPage(String jsonData) throws Exception {
		VideoPage vp = new VideoPage();
		// Logs the whole raw response before parsing, and the built list afterwards.
		TLog.i("devuser", "=====toVideoPage:" + jsonData + "==");
		JSONObject jsonObject = new JSONObject(jsonData);
		vp.getPage().setCurPage(jsonObject.getInt("CurPage"));
		vp.getPage().setPageCount(jsonObject.getInt("PageCount"));
		vp.getPage().setPageSize(jsonObject.getInt("PageSize"));
		vp.getPage().setRecordCount(jsonObject.getInt("RecordCount"));
		
		JSONArray datas = jsonObject.getJSONArray("Datas");
		for (int i = 0; i < datas.length(); i++) {
			JSONObject item = datas.getJSONObject(i);
			Video video = new Video();
			video.setDur(item.getString("Dur"));
			video.setFstlvlId(item.getInt("FstlvlId"));
			video.setPic(item.getString("Pic"));
			video.setPlayUrl(item.getString("PlayUrl"));
			video.setPublishTime(item.getString("PublishTime"));
			video.setSndlvlDesc(item.getString("SndlvlDesc"));
			video.setVname(item.getString("Vname"));
			vp.getvList().add(video);
		}
		TLog.i("devuser", "=======vp:::::==" + vp.getvList());
		return vp;
	}
	
	/**
	 * Also throws instead of catching. Reads FstlvlTypeNum and builds one VideoType per element,
	 * keeping their order.
	 */
	public static List<VideoType> toVideoTypeList(String jsonData) throws Exception {
		List<VideoType> list = new ArrayList<VideoType>();
		JSONObject jsonObject = new JSONObject(jsonData);
		JSONArray typeArray = jsonObject.getJSONArray("FstlvlTypeNum");
		for (int i = 0; i < typeArray.length(); i++) {
			JSONObject item = typeArray.getJSONObject(i);
			VideoType videoType = new VideoType();
			videoType.setFstlvlId(item.getInt("FstlvlId"));
			videoType.setFstlvlName(item.getString("FstlvlName"));
			videoType.setNum(item.getInt("Num"));
			list.add(videoType);
		}
		return list;
	}

	/**
	 * Returns a partly filled Album on failure instead of null. The name key here is SepcialName,
	 * while toAlbumPage reads Sname for the same field, so each must match its own response.
	 */
	public static Album toAlbum(String jsonData) {
		Album album = new Album();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			album.setPic(jsonObject.getString("Pic"));
			album.setSpecialClipCount(jsonObject.getInt("SpecialClipCount"));
			album.setSname(jsonObject.getString("SepcialName"));
			album.setFstlvlId(jsonObject.getInt("FstlvlId"));
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return album;
	}

	/**
	 * Uses the same paging layout as toVideoPage, but catches errors: any failure returns null, so
	 * callers must check for it.
	 */
	public static AlbumPP toAlbumPage(String jsonData) {
		AlbumPP ap = new AlbumPP();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			ap.getPage().setCurPage(jsonObject.getInt("CurPage"));
			ap.getPage().setPageCount(jsonObject.getInt("PageCount"));
			ap.getPage().setPageSize(jsonObject.getInt("PageSize"));
			ap.getPage().setRecordCount(jsonObject.getInt("RecordCount"));
			
			JSONArray datas = jsonObject.getJSONArray("Datas");
			for (int i = 0; i < datas.length(); i++) {
				JSONObject item = datas.getJSONObject(i);
				Album album = new Album();
				album.setSeriesCount(item.getInt("SeriesCount"));
				album.setSpecialId(item.getInt("SpecialId"));
				album.setSname(item.getString("Sname"));
				album.setPic(item.getString("Pic"));
				ap.getvList().add(album);
			}
			return ap;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Same paging layout again, filling Part items into the list from getpList. Any missing key
	 * returns null.
	 */
	public static PartPage toPartPage(String jsonData) {
		PartPage pp = new PartPage();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			pp.getPage().setCurPage(jsonObject.getInt("CurPage"));
			pp.getPage().setPageCount(jsonObject.getInt("PageCount"));
			pp.getPage().setPageSize(jsonObject.getInt("PageSize"));
			pp.getPage().setRecordCount(jsonObject.getInt("RecordCount"));
			
			JSONArray datas = jsonObject.getJSONArray("Datas");
			for (int i = 0; i < datas.length(); i++) {
				JSONObject item = datas.getJSONObject(i);
				Part part = new Part();
				part.setFstlvlId(item.getInt("FstlvlId"));
				part.setPic(item.getString("Pic"));
				part.setPname(item.getString("Pname"));
				part.setPublishTime(item.getString("PublishTime"));
				part.setTypeId(item.getInt("TypeId"));
				pp.getpList().add(part);
			}
			return pp;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 取 热搜词
	 */
	public static String[] toHotKey(String jsonData) {
		// Expects a top-level array, not an object. The result is sized from the array length, so
		// 5 entries give a String[5]; any entry without SearchKey makes the whole result null.
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			String[] ss = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				ss[i] =  jsonArray.getJSONObject(i).getString("SearchKey");
			}
			return ss;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The catch sets pd to null, so a failure returns null rather than a half-filled detail.
	 */
	public static PartDetail toPartDetail(String jsonData) {
		PartDetail pd = new PartDetail();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			pd.setFstlvlId(jsonObject.getInt("FstlvlId"));
			pd.setMovieNum(jsonObject.getInt("MovieNum"));
			pd.setTypeId(jsonObject.getInt("TypeId"));
			pd.setPartName(jsonObject.getString("PartName"));	
			pd.setPic(jsonObject.getString("Pic"));
			pd.setUpdateTime(jsonObject.getString("UpdateTime"));
			pd.setStory(jsonObject.getString("Story"));
			pd.setStarNames(jsonObject.getString("StarNames"));
			pd.setProducerName(jsonObject.getString("ProducerName"));
			pd.setTypeTags(jsonObject.getString("TypeTags"));
		}catch(Exception ex) {
			ex.printStackTrace();
			pd = null;
		}
		return pd;
	}
	
	/**
	 * Expects a top-level array of producers, each needing all four keys; any failure returns
	 * null.
	 */
	public static List<Producer> toProducerList(String json) {
		List<Producer> prods = new ArrayList<Producer>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				Producer prod = new Producer();
				JSONObject item = jsonArray.getJSONObject(i);
				prod.setMovieNum(item.getInt("MovieNum"));
				prod.setProducerId(item.getInt("ProducerId"));
				prod.setProducerName(item.getString("ProducerName"));
				prod.setStory(item.getString("Story"));
				prods.add(prod);
			}
			return prods;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Groups Parts under each element's TypeName. The HashMap keeps no order, and a repeated
	 * TypeName replaces the earlier group: two elements both named X with 3 and 2 parts leave X
	 * mapped to the 2.
	 */
	public static HashMap<String, List<Part>> toProducerDetail(String json) {
		HashMap<String, List<Part>> pdcMap = new HashMap<String, List<Part>>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				String tname = item.getString("TypeName");
				List<Part> partList = new ArrayList<Part>();
				JSONArray partArray = item.getJSONArray("Datas");
				for (int j = 0; j < partArray.length(); j++) {
					Part part = new Part();
					JSONObject partItem = partArray.getJSONObject(j);
					part.setFstlvlId(partItem.getInt("FstlvlId"));
					part.setPic(partItem.getString("Pic"));
					part.setPname(partItem.getString("Pname"));
					part.setPublishTime(partItem.getString("PublishTime"));
					part.setSeriesCount(partItem.getInt("SeriesCount"));
					part.setStory(partItem.getString("Story"));
					part.setTypeId(partItem.getInt("TypeId"));
					partList.add(part);
				}
				pdcMap.put(tname, partList);
			}
			return pdcMap;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Each array element is an object whose keys each hold an array of entries, and every such key
	 * becomes a map key. On failure it returns the map built so far, so the result is never null.
	 */
	public static HashMap toAZMap(String json) {
		String[] ss = Constants.TextChs;
		HashMap<String,List<AtoZ>> az = new HashMap<String,List<AtoZ>>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject cc = jsonArray.getJSONObject(i);
				// The keys are whatever the object holds. A key whose value is not an array of
				// objects carrying FstlvlId, Pname and TypeId stops the whole parse at that point.
				Iterator<?> it = cc.keys();
				while(it.hasNext()) {
					
					String key = it.next().toString();
					JSONArray vArray = cc.getJSONArray(key);
					List<AtoZ> charVideos = new ArrayList<AtoZ>();
					for (int j = 0; j < vArray.length(); j++) {
						JSONObject item = vArray.getJSONObject(j);
						AtoZ temp = new AtoZ();
						temp.setFstlvlId(item.getInt("FstlvlId"));
						temp.setPname(item.getString("Pname"));
						temp.setTypeId(item.getInt("TypeId"));
						charVideos.add(temp);
					}	
					// Empty arrays are left out, so a key with no entries is absent rather than
					// mapped to an empty list. A key that appears again in a later element
					// replaces the earlier list.
					if(charVideos.size()>0){
						az.put(key, charVideos);
					}
				}
			}
			return az;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return az;
	}

	/**
	 * Reads FlashData from a top-level object; every entry needs Name, Pic, Type and Url, or the
	 * result is null.
	 */
	public static List<FlashPic> toFlashPicList(String json) {
		List<FlashPic> fpList = new ArrayList<FlashPic>();
		try {
			JSONObject jso = new JSONObject(json);
			JSONArray jsonArray = jso.getJSONArray("FlashData");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				FlashPic fp = new FlashPic();
				fp.setName(item.getString("Name"));
				fp.setPic(item.getString("Pic"));
				fp.setType(item.getString("Type"));
				fp.setUrl(item.getString("Url"));
				fpList.add(fp);
			}
			return fpList;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * keyList is an output parameter that receives each TypeName in response order, which the
	 * returned HashMap does not keep. It is appended to even when a later failure ends the parse,
	 * so it can name groups that are missing from the map.
	 */
	public static HashMap toCommMap(String json, List<String> keyList) {
		HashMap<String,List<CommentData>> commVideoMap = new HashMap<String,List<CommentData>>();
		try {
			JSONObject jso = new JSONObject(json);
			JSONArray jsonArray = jso.getJSONArray("TypeCommendData");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				String typeNamekey = item.getString("TypeName");
				keyList.add(typeNamekey);
				// The value is discarded, but the call still requires FstlvlId to be present and
				// numeric; otherwise the outer catch ends the whole parse.
				item.getInt("FstlvlId");
				List<CommentData> videoList = new ArrayList<CommentData>();
				
				JSONArray videoArray = item.getJSONArray("VideoDatas");
				
				for(int j=0; j<videoArray.length();j++){
					CommentData video = new CommentData();
					JSONObject videoJson = videoArray.getJSONObject(j);
					// Type V marks entries built from VideoDatas. Vname goes into the same name
					// field that specials use for Sname.
					video.setType("V");
					video.setDur(videoJson.getString("Dur"));
					video.setFstlvlId(videoJson.getInt("FstlvlId"));
					video.setPic(videoJson.getString("Pic"));
					video.setPlayUrl(videoJson.getString("PlayUrl"));
					video.setPublishTime(videoJson.getString("PublishTime"));
					video.setSndlvlDesc(videoJson.getString("SndlvlDesc"));
					video.setSfName(videoJson.getString("Vname"));
					videoList.add(video);
				}
				
				JSONArray specialArray;
				// SpecialDatas has its own try, so a missing or broken special list is logged and
				// the group still keeps its videos. Specials added before the failing element stay
				// in the list too.
				try {
					specialArray = item.getJSONArray("SpecialDatas");
					for(int j=0; j<specialArray.length();j++){
						CommentData video = new CommentData();
						JSONObject videoJson = specialArray.getJSONObject(j);
						video.setType("P");
						// SpecialId is stored in the FstlvlId field, so consumers must check type
						// P to tell the two kinds of entry apart.
						video.setFstlvlId(videoJson.getInt("SpecialId"));
						video.setPic(videoJson.getString("Pic"));
						video.setSfName(videoJson.getString("Sname"));
						video.setSeriesCount(videoJson.getInt("SeriesCount"));
						videoList.add(video);
						
					}
				} catch (JSONException e) {
					TLog.e(TAG, e.getMessage(), e);
					e.printStackTrace();
				}	
				// A repeated TypeName overwrites this map entry while keyList holds the name
				// twice.
				commVideoMap.put(typeNamekey, videoList);
			}
			return commVideoMap;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		// Reached only after a failure, and returns the groups completed before it rather than
		// null.
		return commVideoMap;
	}

	/**
	 * Reads only the header and paging fields; the Datas array is read by toActivityReplyList
	 * instead. Any missing key makes the result null.
	 */
	public static ActivityInfo toActivityInfo(String json) {
		List<ActivityReply> rlist = new ArrayList<ActivityReply>();
		ActivityInfo ainfo = null;
		try {
			ainfo = new ActivityInfo();
			JSONObject jso = new JSONObject(json);
			
			ainfo.setName(jso.getString("Name"));
			ainfo.setPic(jso.getString("Pic"));
			ainfo.setIntro(jso.getString("Intro"));
			ainfo.setBackGroundColor(jso.getString("BackGroundColor"));
			ainfo.setCurPage(jso.getInt("CurPage"));
			ainfo.setPageCount(jso.getInt("PageCount"));
			ainfo.setPageSize(jso.getInt("PageSize"));
			ainfo.setRecordCount(jso.getInt("RecordCount"));
			
		} catch (Exception ex) {
			ex.printStackTrace();
			ainfo = null;
		}
		return ainfo;	
	}

	/**
	 * Reads the Datas array of the same kind of response, one ActivityReply per element; any
	 * missing key returns null.
	 */
	public static List<ActivityReply> toActivityReplyList(String json) {
		List<ActivityReply> replyList = new ArrayList<ActivityReply>();
		try {
			JSONObject jso = new JSONObject(json);
			JSONArray jsonArray = jso.getJSONArray("Datas");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				ActivityReply ar = new ActivityReply();
				ar.setComment(item.getString("Comment"));
				ar.setEmail(item.getString("Email"));
				ar.setReply(item.getString("Reply"));
				ar.setTime(item.getString("Time"));
				replyList.add(ar);
			}
			return replyList;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Both Code and Desc are required; if either fails, null is returned rather than a half-filled
	 * Resp.
	 */
	public static Resp toResp(String json) {
		Resp resp = new Resp();
		try {
			JSONObject jso = new JSONObject(json);
			resp.setCode(jso.getInt("Code"));
			resp.setDesc(jso.getString("Desc"));
		}catch(Exception ex) {
			ex.printStackTrace();
			resp = null;
		}
		return resp;
	}

	/**
	 * Matches each notice's NoticeType, ignoring case, and stores a number for it: Activity 1,
	 * Live 2, Special 3, Part 4, Video 5, Other 6, InnerPage 7. Each type reads its own keys from
	 * Params.
	 */
	public static List<Notice> parse2Notice(String json) {
		List<Notice> notices = new ArrayList<Notice>();
		try {
			JSONArray noticeArray = new JSONArray(json);
			for (int i = 0; i < noticeArray.length(); i++) {
				Notice noticeA = new Notice();
				JSONObject notice = noticeArray.getJSONObject(i);
				TLog.d(TAG, "JSONObject notice = noticeArray.getJSONObject(i);");
				noticeA.setNoticeName(notice.getString("NoticeName"));
				String type = notice.getString("NoticeType");
				noticeA.setNoticeType(type);
				// Params must be an object on every notice, even for types that read nothing from
				// it, or the whole list becomes null.
				JSONObject noticeParams = notice.getJSONObject("Params");
				NoticeParams param = new NoticeParams();
				// An empty NoticeType stops the whole parse and returns null, discarding the
				// notices already built.
				if ("".equalsIgnoreCase(type) || type == null){ // 出错
					return null;
				} else if ("Activity".equalsIgnoreCase(type)){
					param.setActivityId(noticeParams.getInt("ActivityId"));
					noticeA.setNoticTypeInt(1);
				} else if ("Live".equalsIgnoreCase(type)){
					param.setChannelId(noticeParams.getInt("ChannelId"));
					noticeA.setNoticTypeInt(2);
				} else if ("Special".equalsIgnoreCase(type)){
					param.setSpecialId(noticeParams.getInt("SpecialId"));
					noticeA.setNoticTypeInt(3);
				} else if ("Part".equalsIgnoreCase(type)){
					// When either key is absent the notice is still added, with params empty and
					// no type number set.
					if (noticeParams.has("FstlvlId") && noticeParams.has("TypeId")){
						param.setFstlvlId(noticeParams.getInt("FstlvlId"));
						param.setTypeId(noticeParams.getInt("TypeId"));
						noticeA.setNoticTypeInt(4);
					}
				} else if ("Video".equalsIgnoreCase(type)){
					param.setPlayUrl(noticeParams.getString("PlayUrl"));
					noticeA.setNoticTypeInt(5);
				} else if ("InnerPage".equalsIgnoreCase(type)){
					// InnerPage reads Url but stores it with setPlayUrl, like Video, while Other
					// stores Url with setUrl.
					param.setPlayUrl(noticeParams.getString("Url"));
					noticeA.setNoticTypeInt(7);
				} else if ("Other".equalsIgnoreCase(type)){
					param.setUrl(noticeParams.getString("Url"));
					noticeA.setNoticTypeInt(6);
				}
				// A type that matches no branch is still added, with empty params and no type
				// number set.
				noticeA.setParams(param);
				notices.add(noticeA);
			}
			return notices;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Expects a top-level array; each element needs ActivityId and Name, which is stored as the
	 * activity name.
	 */
	public static List<ActivityInformation> parse2Activity(String json) {
		List<ActivityInformation> infoList = new ArrayList<ActivityInformation>();
		try {
			JSONArray activityArray = new JSONArray(json);
			for (int i = 0; i < activityArray.length(); i++) {
				ActivityInformation info = new ActivityInformation();
				JSONObject activity = activityArray.getJSONObject(i);
				info.setActivityId(activity.getInt("ActivityId"));
				info.setActivityName(activity.getString("Name"));
				infoList.add(info);
			}
			return infoList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Needs VoteID, VoteTitle and a Datas array; any failure returns null instead of a partial
	 * Votes.
	 */
	public static Votes parse2Votes(String json) {
		Votes votes = new Votes();
		VoteItem item = null;
		ArrayList<VoteItem> list = new ArrayList<VoteItem>();
		try {
			JSONObject jsonObj = new JSONObject(json);
			votes.setVoteid(jsonObj.getInt("VoteID"));
			votes.setVotetitle(jsonObj.getString("VoteTitle"));
			JSONArray itemArray = jsonObj.getJSONArray("Datas");
			for (int i = 0; i < itemArray.length(); i++) {
				item = new VoteItem();
				JSONObject itemObj = itemArray.getJSONObject(i);
				item.setId(itemObj.getInt("ItemID"));
				item.setItemText(itemObj.getString("ItemTitle"));
				item.setTotalvote(itemObj.getInt("TotalVote"));
				// Every item starts unselected, since the response carries no selection state.
				item.setSelected(false);
				list.add(item);
			}
			votes.setList(list);
			return votes;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A responcode of "00", in any letter case, takes the success branch, which fills the user
	 * fields. Any other code fills only errcode and errmsg. Both branches need a responmsg object,
	 * and any missing key returns null.
	 */
	public static LoginInfo parse2LoginInfo(String json) {
		LoginInfo info = new LoginInfo();
		try {
			JSONObject jsonObj = new JSONObject(json);
			info.setResponcode(jsonObj.getString("responcode"));
			if (info.getResponcode().equalsIgnoreCase("00")){ // 返回成功
				JSONObject resObj = jsonObj.getJSONObject("responmsg");
				Responcode res = new Responcode();
				res.setUsername(resObj.getString("username"));
				res.setNickname(resObj.getString("nickname"));
				res.setTicket(resObj.getString("ticket"));
				res.setExpire(resObj.getInt("expire"));
				res.setIsvip(resObj.getInt("isvip"));
				res.setBindphone(resObj.getString("bindphone"));
				info.setRes(res);
			} else {
				JSONObject resObj = jsonObj.getJSONObject("responmsg");
				Responcode res = new Responcode();
				res.setErrorcode(resObj.getString("errcode"));
				res.setErrmsg(resObj.getString("errmsg"));
				info.setRes(res);
			}
			return info;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static AppVersion toAppVersion(String json) {
		AppVersion av = new AppVersion();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject app = jsonObject.getJSONObject("App");
			av.setVersion(app.getString("Version"));
			av.setVerName(app.getString("VerName"));
			av.setAppDownUrl(app.getString("AppDownUrl"));
			av.setDesc(app.getString("Desc"));
			av.setIsGrayLink(jsonObject.getString("IsGrayLink"));
		}catch(Exception ex) {
			ex.printStackTrace();
			av = null;
		}
		return av;
	}

	/**
	 * Returns the empty string, not null, when parsing fails or screen_name is missing.
	 */
	public static String getScreenName(String json) {
		String screenName = "";
		try {
			JSONObject jsonObj = new JSONObject(json);		
			screenName = jsonObj.getString("screen_name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return screenName;
	}

	/**
	 * Like getScreenName, returns the empty string on any failure, so callers test for emptiness
	 * rather than null.
	 */
	public static String getStartAd(String json) {
		String startAdUri = "";
		try {
			JSONObject jsonObj = new JSONObject(json);		
			startAdUri = jsonObj.getString("ImageUrl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return startAdUri;
	}

	/**
	 * 解析绑定响应
	 */
	public static BindResponse parse2BindResponse(String json) {
		// Same "00" rule as parse2LoginInfo. On success, mobile is stored in the bindphone field
		// and username is the only other value read.
		BindResponse bindRes = new BindResponse();
		try {
			JSONObject jsonObj = new JSONObject(json);
			bindRes.setResponcode(jsonObj.getString("responcode"));
			if (bindRes.getResponcode().equalsIgnoreCase("00")){ // 返回成功
				JSONObject resObj = jsonObj.getJSONObject("responmsg");
				Responcode res = new Responcode();
				res.setUsername(resObj.getString("username"));
				res.setBindphone(resObj.getString("mobile"));
				bindRes.setRes(res);
			} else {
				JSONObject resObj = jsonObj.getJSONObject("responmsg");
				Responcode res = new Responcode();
				res.setErrorcode(resObj.getString("errcode"));
				res.setErrmsg(resObj.getString("errmsg"));
				bindRes.setRes(res);
			}
			return bindRes;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same success and error split; on success only the number value is read, as an int.
	 */
	public static BindCode parse2BindCodeResponse(String json) {
		BindCode bindCode = new BindCode();
		try {
			JSONObject jsonObj = new JSONObject(json);
			bindCode.setResponcode(jsonObj.getString("responcode"));
			if (bindCode.getResponcode().equalsIgnoreCase("00")){ // 返回成功
				JSONObject resObj = jsonObj.getJSONObject("responmsg");
				Responcode res = new Responcode();
				res.setNumber(resObj.getInt("number"));
				bindCode.setRes(res);
			} else {
				JSONObject resObj = jsonObj.getJSONObject("responmsg");
				Responcode res = new Responcode();
				res.setErrorcode(resObj.getString("errcode"));
				res.setErrmsg(resObj.getString("errmsg"));
				bindCode.setRes(res);
			}
			return bindCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Expects a top-level array. Text is stored as the link's name, and Text and Link are both
	 * required on each entry.
	 */
	public static ArrayList<WebLink> parse2WebLinkList(String json) {
		ArrayList<WebLink> linkList = new ArrayList<WebLink>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			int size = jsonArray.length();
			for (int i = 0; i < size; i++){
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				WebLink link = new WebLink();
				link.setName(jsonObj.getString("Text"));
				link.setLink(jsonObj.getString("Link"));
				// Type is optional and is read only when the object has that key.
				if(jsonObj.has("Type")){
					link.setType(jsonObj.getString("Type"));
				}
				linkList.add(link);
			}
			return linkList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析获取到的订购关系
	 */
	public static UserOrderRep parse2UserOrderList(String json) {
		// err_code and err_msg are always read first, so a response without them returns null even
		// when it carries data.
		UserOrderRep orderRep = new UserOrderRep();
		ArrayList<UserOrder> orderList = new ArrayList<UserOrder>();
		try {
			JSONObject jsonObj = new JSONObject(json);
			int errcode = jsonObj.getInt("err_code");
			orderRep.setErr_code(errcode);
			orderRep.setErr_msg(jsonObj.getString("err_msg"));
			// A non-zero err_code skips data entirely, so setData is never called and the returned
			// object keeps whatever UserOrderRep holds by default.
			if (errcode == 0){	// 返回正确
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				int size = jsonArray.length();
				for (int i = 0; i < size; i++){
					JSONObject jsonObj1 = jsonArray.getJSONObject(i);
					UserOrder order = new UserOrder();
					String status = jsonObj1.getString("status");
					// Only orders whose status is "1" are kept. For example, statuses "1", "0" and
					// "1" give a two-order list, and the skipped order's other keys are never
					// read.
					if (status.equalsIgnoreCase("1")){
						order.setServicename(jsonObj1.getString("servicename"));
						order.setOrderid(jsonObj1.getString("orderid"));
						order.setStatusinfo(jsonObj1.getString("statusinfo"));
						order.setEnddate(jsonObj1.getString("enddate"));
						order.setStatus(status);
						orderList.add(order);
					}
				}
				orderRep.setData(orderList);
			}
			return orderRep;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
