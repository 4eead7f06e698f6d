/*
 * Wraps one JSON object and answers the IADAbsParserHelper queries by reading named keys from it
 * through ADJsonParseUtil. The constructor parses the string once into mJson, and every getter
 * reads from that object. getParserHelper returns the instance itself, so a bean's parse can pull
 * its fields from here. getInfo, getInfos and getSpareList go one level deeper: they pick a nested
 * object or array by key and build a bean of a caller-given class from it. They do this by
 * reflectively calling that class's parse with the JSON text.
 */
package com.elbera.support.ui.helper;

import android.text.TextUtils;

import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;
import com.elbera.support.util.ADJsonParseUtil;
import com.elbera.support.util.ADRefInvoke;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * json信息，用户json的解析
 */
public class ADJsonInfo implements IADAbsParserHelper {
	/**Json中数组节点的名字（列表）Json中的数组（列表）可以key为（b / infos / data）*/
	public static final String DATA    = "data";
	/** Json中数组（列表）可以key为（b / infos）*/
	public static final String INFOS   = "infos";
	// 日志
	public static final String LOG = "log";
	/**Json中数组节点的名字（云服务）Json中的数组（列表）可以key为（b / infos / data / cardList / appList / videos / sparelist）*/
	public static final String VIDEOS = "videos";
	/**
	 * Key read by getAllCount; ADPageBean.parse stores that value as its total item count.
	 */
	public static final String SPARELIST = "spareList";
	public static final String CARDLIST = "cardList";
	public static final String APPLIST = "appList";
	public static final String ALLCOUNT = "pageTotal";
	// 作者
	public static final String AUTHOR = "author";
	// 显示类型 1 一般  2 qq空间 ...
	public static final String ITEM_VIEW_TYPE = "type";
	// 标题
	public static final String TITLE  = "title";
	// id
	public static final String ID    = "id";
	// 时间戳
	public static final String TIMESTAMP = "timestamp";
	// 1 引用   2 原文
	public static final String BASE_RES_TYPE = "baseResType";
	// 是否显示右上角的广告标识
	public static final String ISSHOWHOVERBUTTON = "isShowHoverButton";
	// 素材x坐标(根据手机分辨率),范围0 - 1
	public static final String GIFX = "gifX";
	// 素材y坐标(根据手机分辨率)叠加层左上角顶点坐标(原点为叠加视图左上角，范围0 - 1)
	public static final String GIFY = "gifY";
	// 素材长度(根据手机分辨率)范围 0 - 1
	public static final String GIFWIDTH = "gifWidth";
	// 素材Gif或者视频的高度
	public static final String GIFHEIGHT = "gifHeight";
	// 素材位置(0左上，1右上,2左下，3右下,10叠加全屏)
	public static final String SHOWGIFPOSITION = "showGifPosition";
	// page 比如插屏用到
	public static final String PAGE = "page";
	// 触发类型， 0 无触发，1热区按钮，2热区文本
	public static final String HOVEROPERATIONTYPE = "hoverOperationType";
    // 广告热区图和热区文字的id
    public static final String  TARGETPAGEID = "targetPageId";
	//切换到广告所在tab下标
    public  static  final String TARGETPAGETAB="targetPageTab";
	// 闪屏图
	public static final String SPLASHIMG ="splashImg";
	//闪屏视频
	public static final String SPLASHVIDEO ="splashVideo";
	//闪屏点击广告跳转
	public static final String BANNER ="bannerUrl";
	// 视频是否有声音
	public static final String SPLASHISSOUND = "splashIsSound";
	// 闪屏加载GIF的图
	public static final String SPLASHGIF ="splashGif";
	// 闪屏视频持续时间
	public static final String SPLASHTIME = "splashTime";
	// 每页的条目数
	public static final String PAGESIZE = "pageSize";
	// 当前页下标
	public static final String PAGEINDEX = "pageIndex";
	// 页数
	public static final String PAGECOUNT = "pageCount";
	// 是否自动播放视频
	public static final String ISAUTOPLAYVIDEO = "isAutoPlayVideo";
	// 0划过或者点击  1 纯点击
	public static final String POSITION = "position";
	/**
	 * Read by getImageUrl, so the image URL comes from the icon key.
	 */
	public static final String ICON = "icon";
	public static final String LDESC = "longDesc";
	public static final String SDESC = "shortDesc";
	//json示例
	protected JSONObject mJson;
	/**
	 * 解析Json示例
	 * @param  json json转换的字符串
	 * */
	public ADJsonInfo(String json) {
		super();
		// A null or empty string leaves mJson null and no parsing is tried.
		if (!TextUtils.isEmpty(json)) {
			this.mJson = ADJsonParseUtil.parseJSONObject(json);
		}
	}
	/**
	 * 获取列表数据
	 * @param  clazz  类
	 * @param fatherId 标签id
	 * @param key   标签名
	 * @return 列表数据
	 * */
	private List<ADAbsBean> getList(Class clazz,String fatherId, String... key) {
		List list = new ArrayList<ADAbsBean>();
		// The first key names the array to read, or "b" when no key is passed.
		String listName = key != null && key.length > 0 ? key[0] : "b";
		JSONArray list2 = ADJsonParseUtil.getJsonArray(mJson, listName);
		// Falls back to the infos array when the named array is absent or empty.
		if (list2 == null || list2.length() == 0) {
			list2 = ADJsonParseUtil.getJsonArray(mJson, INFOS);
		}
		if (list2 != null && list2.length() > 0) {
			for (int i = 0; i < list2.length(); i++) {
				try {
					String data = list2.getString(i);
					// Empty elements are skipped.
					if (!TextUtils.isEmpty(data)) {
						// Creates a fresh instance of clazz through its no-argument constructor
						// and calls its parse(Object) with the element text; the bean parse
						// returns is what gets added.
						ADAbsBean obj = (ADAbsBean) ADRefInvoke.invokeMethod(clazz, "parse", clazz.newInstance(), new Class[] { Object.class }, new Object[] { data });
						// The father id is set only when a non-empty one was given.
						if (!TextUtils.isEmpty(fatherId)) {
							obj.setFatherId(fatherId);
						}
						list.add(obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	/**
	 * 新建实例
	 * 调用了ADJsonInfo的构造函数
	 * @param json jsonString
	 *@return ADJsonInfo对象
	 * */
	public static ADJsonInfo newInstance(String json) {
		return new ADJsonInfo(json);
	}
	@Override
	public int getAllCount() {
		return ADJsonParseUtil.getInt(mJson, ALLCOUNT);
	}
	@Override
	public String getBannerUrl() {
		return ADJsonParseUtil.getString(mJson, BANNER);
	}
	@Override
	public int getBaseResType() {
		return ADJsonParseUtil.getInt(mJson, BASE_RES_TYPE);
	}
	@Override
	public int getHoverOperationType() {
		return ADJsonParseUtil.getInt(mJson, HOVEROPERATIONTYPE);
	}
	@Override
	public String getId() {
		return ADJsonParseUtil.getString(mJson, ID);
	}
	@Override
	public String getImageUrl() {
		return ADJsonParseUtil.getString(mJson, ICON);
	}
	@Override
	public ADAbsBean getInfo(Object... inits) {
		// Expects exactly two arguments, the bean class and the key of the nested object; any
		// other count returns null.
		if (inits != null && inits.length == 2) {
			Class class1 = (Class) inits[0];
			String key = String.valueOf(inits[1]);
			try {
			JSONObject json = ADJsonParseUtil.getJsonObject(mJson, key);
			if (json != null) {
				String jsonString = json.toString();
				if (!TextUtils.isEmpty(jsonString)) {
					// Same reflective parse as in getList, applied to the nested object's JSON
					// text.
					return (ADAbsBean) ADRefInvoke.invokeMethod(class1, "parse", class1.newInstance(), new Class[] { Object.class }, new Object[] { jsonString });
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	@Override
	public List<ADAbsBean> getInfos(Object... inits) {
		List<ADAbsBean> list = null;
		// Needs at least the class and the array key, otherwise returns null rather than an empty
		// list; with exactly three arguments the third becomes the father id, otherwise the father
		// id is empty and not set.
		if (inits != null && inits.length >= 2) {
			Class class1 = (Class) inits[0];
			String cardId = String.valueOf(inits[1]);
			// The key is the array name; if that array is missing or empty, getList falls back to
			// infos.
			list = getList(class1, inits.length == 3 ? String.valueOf(inits[2]) : "", cardId);
		}
		return list;
	}
	@Override
	public int getItemViewType() {
		return ADJsonParseUtil.getInt(mJson, ITEM_VIEW_TYPE);
	}
	@Override
	public String getLDesc() {
		return ADJsonParseUtil.getString(mJson, LDESC);
	}
	@Override
	public int getPageIndex() {
		return ADJsonParseUtil.getInt(mJson, PAGEINDEX);
	}
	@Override
	public int getPageSize() {
		// Raw value from the JSON; ADPageBean replaces a zero here with its default size.
		return ADJsonParseUtil.getInt(mJson, PAGESIZE);
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IADAbsParserHelper> T getParserHelper(Object object) {
		// Ignores its argument and returns this instance, cast to whatever helper type the caller
		// expects.
		return (T) this;
	}
	@Override
	public String getPosition() {
		return ADJsonParseUtil.getString(mJson, POSITION);
	}
	@Override
	public String getSDesc() {
		return ADJsonParseUtil.getString(mJson, SDESC);
	}
	@Override
	public List<ADAbsBean> getSpareList(Object... inits) {
		List<ADAbsBean> list = null;
		if (inits != null && inits.length >= 2) {
			Class class1 = (Class) inits[0];
			String cardId = String.valueOf(inits[1]);
			// Same argument handling and list building as getInfos.
			list = getList(class1, inits.length == 3 ? String.valueOf(inits[2]) : "", cardId);
		}
		return list;
	}
	@Override
	public int getTargetPageId() {
		return ADJsonParseUtil.getInt(mJson, TARGETPAGEID);
	}
	@Override
	public int getTargetPageTab() {
		return ADJsonParseUtil.getInt(mJson, TARGETPAGETAB);
	}
	@Override
	public long getTimestamp() {
		return ADJsonParseUtil.getLong(mJson, TIMESTAMP);
	}
	@Override
	public String getTitle() {
		return ADJsonParseUtil.getString(mJson, TITLE);
	}
	@Override
	public double gifHeight() {
		return ADJsonParseUtil.getDouble(mJson, GIFHEIGHT);
	}
	@Override
	public double gifWidth() {
		return ADJsonParseUtil.getDouble(mJson, GIFWIDTH);
	}
	@Override
	public double gifX() {
		return ADJsonParseUtil.getDouble(mJson, GIFX);
	}
	@Override
	public double gifY() {
		return ADJsonParseUtil.getDouble(mJson, GIFY);
	}
	@Override
	public int isShowHoverButton() {
		return ADJsonParseUtil.getInt(mJson, ISSHOWHOVERBUTTON);
	}
	@Override
	public String splashGif() {
		return ADJsonParseUtil.getString(mJson, SPLASHGIF);
	}
	@Override
	public String splashImg() {
		return ADJsonParseUtil.getString(mJson, SPLASHIMG);
	}
	@Override
	public int splashIsSound() {
		return ADJsonParseUtil.getInt(mJson, SPLASHISSOUND);
	}
	@Override
	public int splashTime() {
		return ADJsonParseUtil.getInt(mJson, SPLASHTIME);
	}
	@Override
	public String splashVideo() {
		return ADJsonParseUtil.getString(mJson, SPLASHVIDEO);
	}
}
