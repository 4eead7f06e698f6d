/*
 * Models the JSON response for comment lists and single comments. Data holds a page of Comment
 * items with counts and paging values. Comment carries the author, target user, content, media,
 * topics, replies and display flags. Only a few members hold logic: the label scans in isTop and
 * isHot, and the size fallbacks in Image. The remaining nested types are plain field holders bound
 * from JSON.
 */
package com.rallerel.player.bean;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class CommentEntity extends JsonEntity {

	private static final long serialVersionUID = -7221390837402931330L;

	/**
	 * Both values are strings, matching the String type of Comment.sourceType.
	 */
	public static final String SOURCE_TYPE_COLUM = "1";  //栏目
	public static final String SOURCE_TYPE_COMMENT = "2"; //评论
	public Data data;

	@SuppressWarnings("serial")
	public static class Data implements JsonInterface {

		private static final long serialVersionUID = 4733419390394655757L;
		public List<Comment> list;
		public int commentCount;
		public int pageSize;
		public int page;
		/**
		 * cursor and hasNext come with each page; hasNext is an int, not a boolean.
		 */
		public long cursor;
		public int hasNext;
		/** The one comment of a single-comment answer (comment info, a sent reply). */
		public Comment comment;

		@SuppressWarnings("serial")
		public static class Comment implements JsonInterface, Serializable {

			public static class ContentTopicBean implements JsonInterface {

				private static final long serialVersionUID = 6838151787920023508L;
				public String topicId;
				public String title;

				@Override
				public String toString() {
					return "ContentTopicBean{" +
							"topicId='" + topicId + '\'' +
							", title='" + title + '\'' +
							'}';
				}
			}

			private static final long serialVersionUID = -8256878889509585272L;
			public static final class ReplyType {
				public static final int MAIN_REPLY = 1; // 主评论
				public static final int DETAIL_REPLY = 2; // 弹层评论
				public static final int ZL_DETAIL_REPLY = 3; // 芒果TV泛团弹层评论
			}

			/**
			 * Being transient, this flag is false again on any comment restored through Java
			 * serialization.
			 */
			public transient boolean hasReportShow;
			public long commentId; //评论id
			public User user;//评论人信息
			public User toUser;//被评论人信息
			public int floor;//楼层 数据从最新评论列表接口下发
			public int index;
			public String content;//评论内容
			public String date;//时间
			public String praiseNum;//点赞数
			public boolean isPraise;//是否赞过
			public boolean isEndCommend;//是否最下的评论(用于UI判断带"再说两句..")
			public String commentNum;//评论数
			/**
			 * 转发的评论才有的属性，包含一个评论父id和其对应的用户名
			 */
			public String parentId;
			public String parentName;

			/**
			 * 当前的左右上角的标记
			 *  ["1","2","3","4","5","6","7","8","9",
			 *    "10":pk, 11:红包， 12：排行， 13：签到，
			 *    14：投票， 15：排行/删除， 16:赞/删除,
			 *    17：楼主点赞,18：运营管理员,20:社区管理员，21:骑士团成员，
			 *    22:完结，23:禁言，24：神评，25：官方回复，99：未知最高优先级(不知道的标记占位置)"]
			 */
			public List<Integer> label;

			public UgcBean roleInfo;
			public String name;
			public String schema;

			/**
			 * Returns true when label holds the value 1, and false for a null or empty label. The
			 * scan is linear in the label size.
			 */
			public boolean isTop() {
				if (label == null || label.isEmpty()) {
					return false;
				}
				for (Integer tag : label) {
					if (tag == 1) {
						return true;
					}
				}
				return false;
			}

			/**
			 * Same scan as isTop but for the value 2, so a comment whose label holds both values
			 * is both top and hot.
			 */
			public boolean isHot() {
				if (label == null || label.isEmpty()) {
					return false;
				}
				for (Integer tag : label) {
					if (tag == 2) {
						return true;
					}
				}
				return false;
			}

			public static class ExternalLinkBean implements JsonInterface{
				private static final long serialVersionUID = -1227683624275211123L;

				public String replaceLink;
				public String title;
				public String oriLink;
			}

			public static class Voice implements JsonInterface,Serializable{

				private static final long serialVersionUID = 188397813180028495L;
				public String url;
				public String bucket;
				public String key;
				public int time;
			}

			public static class Video implements JsonInterface,Serializable{

				private static final long serialVersionUID = -7780672988209632803L;
				public String size;
				public String videoId;
				public String coverUrl;
				public int duration;
				public int state;
			}

			public static class Image implements JsonInterface,Serializable {

				private static final long serialVersionUID = -4461546751215598001L;
				public String small;
				public String big;
				public int type;

				/**
				 * Falls back to small when big is null or empty. When both are missing, small's
				 * value is returned as it is.
				 */
				public String getBig() {

					return TextUtils.isEmpty(big) ? small : big;
				}

				/**
				 * Mirror of getBig: returns big when small is null or empty.
				 */
				public String getSmall() {

					return TextUtils.isEmpty(small) ? big : small;
				}
			}


			/**
			 * 扩展字段
			 */
			public static final class ExtendData implements JsonInterface {
				private static final long serialVersionUID = -5960691267364445570L;

				/*视频内部id(消重专用)*/
				public String clipId;
				/*视频externalId MGTV(跳转用)*/
				public String videoId;

				/**
				 * The no-argument constructor leaves both ids null for JSON binding, while the
				 * two-argument one fills them directly.
				 */
				public ExtendData() {
				}

				public ExtendData(String clipId, String videoId) {
					this.clipId = clipId;
					this.videoId = videoId;
				}

				@Override
				public String toString() {
					return "ExtendData{" +
							"clipId='" + clipId + '\'' +
							", videoId='" + videoId + '\'' +
							'}';
				}
			}

			/**
			 * Compare the state field against PASSED instead of repeating the literal.
			 */
			public static class State {
				public static final int PASSED = 1;
			}

			public FantuanTopicListEntity topics;/*泛团*/
			public List<ContentTopicBean> topicList; /*内容中的话题，正式的话题属性*/
			public List<Image> images;
			public Video video;
			public Voice voice;
			public String sourceType;
			public String subjectId;
			public String subjectType;
			public ShareInfo shareInfo;
			public String thirdSourceId; /*视频中的扩展字段*/
			public String thirdParams; /*视频中的参数*/
			public int type;
			public int isUp;
			public String toast;

			/*默认为全部评论类型*/
			public int viewType = -66;

			public String from;

			public String replyCursor = "";
			public String title;
			public int adId;///评论广告读这个字段，广告id
			public int state;/*-1：已删除，0:审核中，1:已通过，2:已驳回*/
			public List<Reply> replyList;/*回复评论列表*/

			public String readNum; /*阅读量*/

			/**
			 * 扩展字段：
			 * {
			 * "clipId":"4814486",  ---视频内部id(消重专用)
			 * "videoId":"7145081", ---视频external_id MGTV(跳转用)
			 * }
			 */
			public ExtendData extend;
			public List<ExternalLinkBean> externalLink;

			public int mVoiceTempPlayStatus;

			@SuppressWarnings("serial")
			public static class Reply implements JsonInterface, Serializable {

				private static final long serialVersionUID = 2808046949383387452L;
				public long commentId;
				public String content;
				public String praiseNum;

				public User user;
				public User toUser;
				//扩展字段
				public UgcBean roleInfo;

			}


			@SuppressWarnings("serial")
			public static class ShareInfo implements JsonInterface,Serializable {

				private static final long serialVersionUID = -8841050454013491769L;
				public String desc;
				public String img;
				public String title;
				public String url;

			}
			@SuppressWarnings("serial")
			public static class User implements JsonInterface, Serializable {

				private static final long serialVersionUID = -5192776126657004301L;
				public String uuid;
				public String photo;
				public int level;
				public String nickName;
				public int accountType;
			}
		}

	}

}
