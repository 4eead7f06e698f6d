/*
 * Feeds an Android list with one row per PlayerVideoList.Data, showing its image, name,
 * description and an optional icon, and highlights every row whose videoId equals the stored
 * current id. The constructor keeps the caller's list reference, so later changes to that list
 * appear after a redraw. setCurrentVideoId and notifyDataSetChanged(int) both store a new current
 * id and trigger a redraw, so getView checks the highlight again for each visible row. Rows reuse
 * recycled views through a ViewHolder kept in the view's tag.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.entity.PlayerVideoList;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.LogUtil;

import java.util.ArrayList;

public class PlayerVideoListVerticalAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PlayerVideoList.Data> videoList;
	/**
	 * At -1 no row is highlighted unless an item's videoId is also -1.
	 */
	private int currentVideoId = -1;// 播放列表的条目如果和当前视频id一样，高亮显示
	
	static class ViewHolder {
		RelativeLayout rlBackground;
		TextView tvVideoName;
		TextView tvVideoDesc;
		ImageView ivImage;
		ImageView ivVipIcon;
	}
	
	public PlayerVideoListVerticalAdapter(Context context, ArrayList<PlayerVideoList.Data> list) {
		this.context = context;
		this.videoList = list;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked for a position.
		return videoList == null ? 0 : videoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Only null and empty lists are guarded; a position past the end still throws from
		// ArrayList.get.
		return videoList == null || videoList.size() == 0 ? null : videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}
	
	public void setCurrentVideoId(int videoId){
		this.currentVideoId = videoId;
		// The redraw makes each visible row re-run the videoId comparison in getView.
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no null check here; it relies on getCount having returned a nonzero count.
		PlayerVideoList.Data itemData = videoList.get(position);
		
		ViewHolder listHolder;
		// Views are inflated and looked up only when none is recycled; later calls take the holder
		// back from the tag.
		if (convertView == null) {
			listHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_player_video_list_vertical, parent, false);
			listHolder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
			listHolder.tvVideoName = (TextView) convertView.findViewById(R.id.tvVideoName);
			listHolder.tvVideoDesc = (TextView) convertView.findViewById(R.id.tvVideoDesc);
			listHolder.rlBackground = (RelativeLayout) convertView.findViewById(R.id.rlBackground);
			listHolder.ivVipIcon = (ImageView) convertView.findViewById(R.id.ivVipIcon);
			convertView.setTag(listHolder);
		} else {
			listHolder = (ViewHolder) convertView.getTag();
		}
		// Background and title get the same flag; with currentVideoId 42, only rows with videoId
		// 42 are selected.
		listHolder.rlBackground.setSelected(itemData.videoId == this.currentVideoId);
		listHolder.tvVideoName.setSelected(itemData.videoId == this.currentVideoId);
		
		ImageLoaderHelper.displayImage(R.drawable.default_wait_image, listHolder.ivImage, itemData.image);
		listHolder.tvVideoName.setText(itemData.name);
		listHolder.tvVideoDesc.setText(itemData.desc);
		
		LogUtil.d(PlayerVideoListVerticalAdapter.class, "itemData.icon="+itemData.icon);
		// Visibility is set in both branches because a recycled view may still show the icon of an
		// earlier row.
		if(!TextUtils.isEmpty(itemData.icon)){
			listHolder.ivVipIcon.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0,listHolder.ivVipIcon, itemData.icon);
		}else{
			listHolder.ivVipIcon.setVisibility(View.GONE);
		}
			
		
		return convertView;
	}

	/**
	 * Same effect as setCurrentVideoId, but calls the base class redraw directly.
	 */
	public void notifyDataSetChanged(int videoId){
		this.currentVideoId = videoId;
		super.notifyDataSetChanged();
	}
	
}
