/*
 * Feeds a list view with the user's own comments. Each row shows the commenter's avatar, name and
 * time, the comment text, the video title and, for replies, the quoted comment being answered.
 * getView builds rows with a ViewHolder kept in the row's tag, so recycled rows skip findViewById.
 * Tapping a video title opens the player and raises a flag that callers read through
 * isClickPlayVideo. The comment list is held by reference and replaced through
 * notifyDataSetChanged(List). The static setTxtLeftDrawable is reused by other adapters to put a
 * platform icon beside a time text.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.UmengEventUtil;

import java.util.List;

public class MyCommentListAdapter extends BaseAdapter {
	
	// 明确标识从哪个平台评论的
	public static String FROM_PC = "pc";
	public static String FROM_PHONE = "phone";
	public static String FROM_PAD = "pad";
	/**
	 * Set to true once a video title tap has launched the player. Nothing here resets it, so it
	 * stays true until setClickPlayVideo(false) is called.
	 */
	private boolean isClickPlayVideo = false;

	private Context mContext;
	/**
	 * Held by reference, so changes the caller makes to this list show up on the next refresh.
	 */
	private List<CommentsData.CommentInfo> comments;

	
	public MyCommentListAdapter(Context context, List<CommentsData.CommentInfo> comments) {
		mContext = context;
		this.comments = comments;
	}
	
	public boolean isClickPlayVideo() {
		return isClickPlayVideo;
	}

	public void setClickPlayVideo(boolean isClickPlayVideo) {
		this.isClickPlayVideo = isClickPlayVideo;
	}
	
	public List<CommentsData.CommentInfo> getCommentList() {
		return comments;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		if(comments == null || comments.size() == 0){
			return 0;
		}else{
			return comments.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if(comments == null || comments.size() == 0){
			return null;
		}else{
			return comments.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		Integer posit = (comments == null || comments.size() == 0) ? null: position;
		return posit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Assumes comments is non-null here, since the list view only asks for positions below
		// getCount.
		final CommentsData.CommentInfo commentInfo = comments.get(position);
		ViewHolder viewHolder;
		// A new row inflates the layout and caches its children in a ViewHolder stored as the
		// view's tag. A recycled row reuses that holder.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_mycommentlist_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.imgCommentPic = (ImageView) convertView.findViewById(R.id.imgCommentPic); 
			viewHolder.txtCommentName = (TextView) convertView.findViewById(R.id.txtCommentName);
			viewHolder.txtCommentTime = (TextView) convertView.findViewById(R.id.txtCommentTime);
			viewHolder.txtCommentContent = (TextView) convertView.findViewById(R.id.txtCommentContent);
			viewHolder.txtOriginComment = (TextView) convertView.findViewById(R.id.txtOriginComment);
			viewHolder.txtVideoTitle = (TextView) convertView.findViewById(R.id.txtVideoTitle);
			viewHolder.llOriginalCommentView = (LinearLayout) convertView.findViewById(R.id.llOriginalCommentView);
			viewHolder.txtOriginCommenterName = (TextView) convertView.findViewById(R.id.txtOriginCommenterName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.txtCommentContent.setText(commentInfo.comment);
		
		// Both branches set visibility because rows are recycled. Without the GONE branch, a row
		// reused from a reply would still show the old quoted comment. For a reply to a comment by
		// abc, the prefix reads 回复@abc : followed by the quoted text.
		if(commentInfo.originComment != null) {
			viewHolder.llOriginalCommentView.setVisibility(View.VISIBLE);
			viewHolder.txtOriginCommenterName.setText("回复@"+commentInfo.originComment.commentBy + " : ");
			viewHolder.txtOriginComment.setText(commentInfo.originComment.comment);
		} else {
			viewHolder.llOriginalCommentView.setVisibility(View.GONE);
		}
		viewHolder.txtCommentName.setText(commentInfo.commentBy);
		viewHolder.txtVideoTitle.setText(commentInfo.videoName);
		viewHolder.txtCommentTime.setText(commentInfo.date);
		
		// The icon is chosen by exact match. pad and phone get their own icons, any other
		// non-empty value gets the pc icon, and an empty or null value clears the icons so a
		// recycled row drops its previous one.
		if(!TextUtils.isEmpty(commentInfo.from)) {
			if(commentInfo.from.equals(FROM_PAD)) {
				setTxtLeftDrawable(mContext,viewHolder.txtCommentTime, R.drawable.ic_from_pad);
			} else if(commentInfo.from.equals(FROM_PHONE)) {
				setTxtLeftDrawable(mContext,viewHolder.txtCommentTime, R.drawable.ic_from_phone);
			} else {
				setTxtLeftDrawable(mContext,viewHolder.txtCommentTime, R.drawable.ic_from_pc);
			}
		} else {
			viewHolder.txtCommentTime.setCompoundDrawables(null, null, null, null);
		}
		
		// A new listener is set on every bind so that it captures this row's commentInfo. An older
		// listener left on a recycled row would open the wrong video.
		viewHolder.txtVideoTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**====================================
				 * 友盟统计(Android 我的评论区域  点击视频进入详情)  :
				 */
				UmengEventUtil.playView(mContext, "评论");
				VideoPlayerActivity.launch(mContext, commentInfo.videoId);
				setClickPlayVideo(true);
			}
		});
		// Passes comment_head_default as the default image together with the comment's avatar URL.
		ImageLoaderHelper.displayCircleImage(R.drawable.comment_head_default, viewHolder.imgCommentPic, commentInfo.commentAvatar);
		return convertView;
	}
	
	static class ViewHolder {
		public TextView txtCommentName;
		public TextView txtCommentContent;
		public TextView txtCommentTime;
		public TextView txtReply;
		public TextView txtPraiseCount;
		public TextView txtVideoTitle;
		public TextView txtOriginCommenterName;
		public TextView txtOriginComment;
		public LinearLayout llOriginalCommentView;
		public ImageView imgCommentPic;
		public View viewLine;
	}
	/**
	 * 设置textView 的左侧图片
	 */
	public static void setTxtLeftDrawable(Context context,TextView txtLeftDrawable,int drawableId){
		// Bounds must be set because setCompoundDrawables, unlike
		// setCompoundDrawablesWithIntrinsicBounds, draws nothing for a drawable without bounds.
		// The drawable's minimum width and height are used as its size.
		Drawable drawable = context.getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		txtLeftDrawable.setCompoundDrawables(drawable, null, null, null);
	}
	
	/**
	 * Swaps in the new list and refreshes. The list must be non-null, because its size is logged
	 * before the refresh.
	 */
	public void notifyDataSetChanged(List<CommentsData.CommentInfo> comments) {
		this.comments = comments;
		LogUtil.d(MyCommentListAdapter.class, "评论---------" + comments.size());
		super.notifyDataSetChanged();
	}
}
