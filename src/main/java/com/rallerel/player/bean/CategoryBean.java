/*
 * Describes one feed category section as a JSON-bound bean: which data it carries (dataType), how
 * it is laid out (displayType), its titles, link, more and refresh flags, and its playback order
 * settings. The integer constants are the values these fields take. The DISPLAY_COMMENT_ group at
 * the end holds layout types for the comment area. Hashing depends on dataType alone.
 */
package com.rallerel.player.bean;

import com.cyvenor.json.JsonInterface;

@SuppressWarnings("serial")
public class CategoryBean implements JsonInterface {

	private static final long serialVersionUID = -8611953135758993202L;

	/**
	 * DATA_TYPE_ values go in dataType. DATA_TYPE_EMPTY_HEAD is negative and shares -7 with
	 * DISPLAY_TYPE_EMPTY_HEAD, so an empty head has the same number in either field.
	 */
	public static final int DATA_TYPE_DEFAULT = 0;
	public static final int DATA_TYPE_FILM = 1;             // 视频
	public static final int DATA_TYPE_NEIGHBOR = 2;         // 邻居，用户空间
	public static final int DATA_TYPE_PL = 3;               // 排行榜
	public static final int DATA_TYPE_PROGRAM = 4;          // 节目单
	public static final int DATA_TYPE_STAR = 5;             // 明星
	public static final int DATA_TYPE_BANNER = 6;           // banner
	public static final int DATA_TYPE_EMPTY_HEAD = -7;      // 顶部空位置，用以在顶部广告去掉后显示位置
	public static final int DATA_TYPE_GUSS = 8;             // 猜你喜欢
	public static final int DATA_TYPE_NEW_PACKAGE = 9;      // 新的套餐信息
	public static final int DATA_TYPE_PACKAGE = 12;         // 套餐信息
	public static final int DATA_TYPE_VIP_RECOMMEND = 13;   // VIP推荐
	public static final int DATA_TYPE_VIP = 14;             // vip
	public static final int DATA_TYPE_INFO = 15;            // 咨询
	public static final int DATA_TYPE_MANGO_UGC = 18;       // 芒果群聊
	public static final int DATA_TYPE_MANGO_RANK = 19;      // 芒果榜单
	public static final int DATA_TYPE_MANGO_OTHER = 20;     // 芒果其它

	/**
	 * DISPLAY_TYPE_ values go in displayType. They are not declared in numeric order: 23 comes
	 * before 22, and no constant here uses 21.
	 */
	public static final int DISPLAY_TYPE_EMPTY_HEAD = -7;
	public static final int DISPLAY_TYPE_IMGTXT_CARD = 1;       // 长短正方型封面视频
	public static final int DISPLAY_TYPE_NUM_CARD = 2;          // 图文榜单
	public static final int DISPLAY_TYPE_IMGTXT_TL = 3;         // 图文tl
	public static final int DISPLAY_TYPE_IMGTXT_NINE = 4;       // 图文九宫格
	public static final int DISPLAY_TYPE_TXT_CARD = 5;          // 卡片
	public static final int DISPLAY_TYPE_SIN_HEAD = 6;          // 单张头像卡片
	public static final int DISPLAY_TYPE_CARD_HEAD = 7;         // 头像合集卡片
	public static final int DISPLAY_TYPE_IMGTXT_MUL = 8;        // 图文聚合多
	public static final int DISPLAY_TYPE_PORTPIC_MUL = 9;       // 竖版封面视频聚合
	public static final int DISPLAY_TYPE_SIN_PIC = 10;          // 单独图文
	public static final int DISPLAY_TYPE_IMGTXT_TITLECARD = 11; // 带标题的图文
	public static final int DISPLAY_TYPE_BIGPIC_CARD = 12;      // 大视频卡片（竖版）
	public static final int DISPLAY_TYPE_PORTPIC_CARD = 13;     // 竖版封面视频卡片（3:4）
	public static final int DISPLAY_TYPE_IMGTXT_FOUR = 14;      // 4个图文聚合
	public static final int DISPLAY_TYPE_PORTPIC_SIX = 15;      // 6条竖版封面视频聚合
	public static final int DISPLAY_TYPE_FEED = 16;             // feed流视频
	public static final int DISPLAY_TYPE_VIP = 17;              // vip牛气冲天
	public static final int DISPLAY_TYPE_INFO = 18;             // 圈子咨询列表
	public static final int DISPLAY_TYPE_FANTUAN = 19;          // 泛团卡片
	public static final int DISPLAY_TYPE_MANGO_UGC = 20;        // 芒果群聊
	public static final int DISPLAY_TYPE_NEW_PACKAGE = 23;     // 新套餐信息
	public static final int DISPLAY_TYPE_XYT_BANNER = 22;       // 校园通 仅Banner
	public static final int DISPLAY_TYPE_MANGO_RANK = 24;       // 芒果 排行榜
	public static final int DISPLAY_TYPE_TITLE = 51;            // 标题icon，点击进入榜单

	/**
	 * OBJECT_TYPE_ values are the ones named for objectType.
	 */
	public static final int OBJECT_TYPE_NORMAL_VIDEO = 1;
	public static final int OBJECT_TYPE_RECOMMEND_VIDEO = 2;

	public int displayType; // 内部ViewType
	public int dataType;
	public String mtitle;
	public String ltitle;
	public int isMore;
	public String url;
	public String skipDataType;
	public String nextDataType; // 下一级数据类型
	public int isRefresh;
	public boolean showPreviewGuide;
	public int quickLocate;

	public int objectType;

	public int playOrder;//播放顺序 1升序 2降序
	public String paramet;
	public RtitleTips rtitleTips;
	public int playNextType;

	/**
	 * Instances with equal dataType share a hash code whatever their other fields hold. equals is
	 * inherited from Object, so two distinct instances still compare unequal in hash-based
	 * collections.
	 */
	@Override
	public int hashCode() {
		return dataType;
	}

	/**
	 * Holds the data for rtitleTips as three raw strings: a URL, a color and a font, none of them
	 * parsed here.
	 */
	public static class RtitleTips implements JsonInterface {
		private static final long serialVersionUID = 8822895556933628057L;
		public String url;
		public String color;
		public String font;
	}

	// ====================================================== 以下为评论区布局类型 ==========================================================

	/**
	 * 空置占位类型
	 */
	public static final int DISPLAY_COMMENT_AD = 100;

	/**
	 * 空div，为了广告悬浮空出位置
	 */
	public static final int DISPLAY_COMMENT_HEADER = -55;

	/**
	 * 精选评论
	 */
	public static final int DISPLAY_COMMENT_HEADER_HOT = -22;

	/**
	 * 精彩评论
	 */
	public static final int DISPLAY_COMMENT_HOT = -33;

	/**
	 * 全部评论
	 */
	public static final int DISPLAY_COMMENT_NEW = -66;

	/**
	 * footer组件，用于统一的trailview
	 */
	public static final int DISPLAY_COMMENT_FOOTER = -77;

	/**
	 * header组件，用于统一的提示“暂无评论,快来说两句吧～”评论
	 */
	public static final int DISPLAY_NO_COMMENT = -88;

	/**
	 * 加载更多
	 */
	public static final int DISPLAY_COMMENT_FOOTER_HOT = -44;


	/**
	 * The comment-area types are negative except DISPLAY_COMMENT_AD, and none equals a
	 * DISPLAY_TYPE_ value above. Both groups can therefore share the displayType range without
	 * clashing.
	 */
	public static final int DISPLAY_COMMENT_HOT_TOPICS = -11;
	
}
