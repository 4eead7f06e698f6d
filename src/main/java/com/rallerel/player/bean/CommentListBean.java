/*
 * Holds one comment from a comment list response, with its replies, counts and flags. incLikeCount
 * and setPraise update the like state locally.
 */
package com.rallerel.player.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 请求评论列表返回
 */
public class CommentListBean implements JsonInterface, Serializable {

	private static final long serialVersionUID = 4856094440582291059L;
	public String commentId;
	public String commentAvatar;
	public String commentBy;
	public int hot;
	public String date;
	public int replyCount;
	public int upCount;
	public String from;
	public int accountType;//anonymous 不显示所属系统
	public String content;
	public List<ReplyListBean> replyList;
	public int flag;// 0 未删除 , 1 已删除
	public boolean isPraise;

	public static class ReplyListBean implements JsonInterface {
		private static final long serialVersionUID = -1758896004187698563L;
		public String content;
		public String commentBy;
		public String commentId;
	}


	/**
	 * Only raises upCount by one, so 5 becomes 6. isPraise has to be set separately through
	 * setPraise.
	 */
	public void incLikeCount(){
		upCount ++;
	}

	public void setPraise(boolean isPraise){
		this.isPraise = isPraise;
	}
}
