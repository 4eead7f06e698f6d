/*
 * Response shape for a page of comments plus a page count. A comment can nest another CommentInfo
 * as originComment, so replies form a chain of objects.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class CommentsData extends JsonEntity {
	public List<CommentInfo> data;
	/**消息定位到的评论所在的页*/
	public int pageCount;
	
	public static class CommentInfo {
		public String commentBy;
		/**用户头像*/
		public String commentAvatar;
		public String date;
		public String comment;
		/**评论id*/
		public int commentId;
		/**点赞数*/
		public int up;
		/**视频id*/
		public int videoId;
		/**视频名字*/
		public String videoName;
		/**用户是否已经为该评论点赞*/
		public boolean uped;
		/**原始评论*/
		public CommentInfo originComment;
		/**评论来源*/
		public String from;
		/**列表中的标题行（最热、最新），up 存其图标*/
		public boolean flag;
		@Override
		public String toString() {
			// originComment is printed through its own toString, so a chain of nested comments
			// prints recursively; uped, from and flag are left out.
			return "CommentInfo [commentBy=" + commentBy + ", commentAvatar="
					+ commentAvatar + ", date=" + date + ", comment=" + comment
					+ ", commentId=" + commentId + ", up=" + up + ", videoId="
					+ videoId + ", videoName=" + videoName + ", originComment="
					+ originComment + "]";
		}
		
		
	}
}
