/*
 * Carries a video's detail: name, description, image, cast, year, download and favorite values,
 * collection info and a list of Category sections, each naming a display style, a title, a delay,
 * a request url and a data type.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

/**视频信息**/
public class PlayerVideoDetail 
	extends JsonEntity{

	public Data data;
	
	public static class Data{
		
		/**
		 * These are the two values named for downloadable, 1 for downloadable and 0 for not.
		 */
		public static final int TRUE = 1;//视频可下载
		public static final int FALSE = 0;//视频不可下载
		
		public int videoId;//视频ID
		public String videoName;//视频名称
		public String videoDesc;//视频描述
		public String imageUrl;//视频图片
		public String pcUrl;
		
		public String publishTime;
		
		public String director;//导演
 		public String player;//主演
 		public String years;//上映年份
 		public int downloadable;//是否可以下载
		
		public int collectionId;
		public String collectionName;
		public String collectionDesc;
		public String collectionImage;
		
		public int favorite;
		
		public int time;
		
		public List<Category> categoryList;
	}
	
	public static class Category{
		
		public static final int DISPLAY_TYPE_NUMERICAL = 0;//表现样式为：数字宫格
		public static final int DISPLAY_TYPE_HORIZONTAL = 1;
		public static final int DISPLAY_TYPE_VERTICAL = 2;
		
		/**
		 * NONE is -1, so 0 is a real type; a Category whose dataType and displayType are never set
		 * reads as full video shown as a numerical grid.
		 */
		public static final int DATA_TYPE_NONE = -1;//无
		public static final int DATA_TYPE_FULL_VIDEO = 0;//全视频
		public static final int DATA_TYPE_SHORT_VIDEO = 1;//片段视频
		public static final int DATA_TYPE_RECOMMEND_VIDEO = 2;//推荐视频
		public static final int DATA_TYPE_ALL_REFRESH = 3;//标签刷新
		
		
		public int displayType;//表现样式，见 DISPLAY_TYPE_*
		public String title;//标题
		public int delayTime;//区间时长
		public String url;//接口地址
		public int dataType;//视频类型：0：全视频 1：片段视频 2：推荐视频 3:标签刷新
	}
}
