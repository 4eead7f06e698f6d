/*
 * Renders one TypeCommendData block as tiles, where the block holds three lists (videos, parts and
 * specials) and the one shown is chosen from which lists are empty. getCount, getItem and getView
 * repeat the same choice and must stay in step. Parts are shown when videos and specials are both
 * empty, videos when parts and specials are both empty, and specials otherwise. picType 1 selects
 * the video item layout and any other value the column layout. Tapping a tile plays a video, opens
 * a special, or opens a part screen chosen by the part's fstlvl id.
 */
package com.rallerel.imgo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.SpecialActivity;
import com.rallerel.imgo.activity.PartDetailActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SeriesDetailActivity;
import com.rallerel.imgo.activity.VipPartDetailActivity;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.vo.CommentNewData;

import java.util.List;

public class CommetVideoListAdapter extends BaseAdapter {
	private List<CommentNewData.VideoData> videoDatas;
	private List<CommentNewData.PartData> partDatas;
	private List<CommentNewData.SpecialData> specialDatas;
	private LayoutInflater inflater;
	private Activity activity;
	private CommentNewData.TypeCommendData data;

	/**
	 * The three lists are read once here. data itself is also kept, because getView reads picType
	 * and fstlvl id from it.
	 */
	public CommetVideoListAdapter(Activity context, CommentNewData.TypeCommendData data) {
		this.activity = context;
		inflater = LayoutInflater.from(activity);
		videoDatas = data.getVideoDatas();
		partDatas = data.getPartDatas();
		specialDatas = data.getSpecialDatas();
		this.data = data;
	}

	@Override
	public int getCount() {
		// For example, with 0 videos, 0 specials and 5 parts the count is 5. With 3 videos, 2
		// parts and 0 specials, neither of the first two checks holds, so the count is
		// specials.size(), which is 0.
		if (videoDatas.size() <= 0 && specialDatas.size() <= 0)
			return partDatas.size();
		else if (partDatas.size() <= 0 && specialDatas.size() <= 0)
			return videoDatas.size();
		else
			return specialDatas.size();
	}

	@Override
	public Object getItem(int position) {
		if (videoDatas.size() <= 0 && specialDatas.size() <= 0)
			return partDatas.get(position);
		if (partDatas.size() <= 0 && specialDatas.size() <= 0)
			return videoDatas.get(position);
		return specialDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// The layout is chosen only when a row is first inflated; recycled rows keep theirs,
			// and they match because picType belongs to the whole block.
			if (data.getPicType() == 1) {
				convertView = inflater.inflate(R.layout.adaper_commet_videolist_item, null);
			} else {
				convertView = inflater.inflate(R.layout.adaper_commet_columnlist_item, null);
			}

			holder = new ViewHolder();
			holder.ivVideoImage = (ImageView) convertView.findViewById(R.id.ivVideoImage);
			holder.ivVip = (ImageView) convertView.findViewById(R.id.ivVip);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.llImageClick = (LinearLayout) convertView.findViewById(R.id.llImageClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The badge depends on the block's fstlvl id, which is the same for every row, so all rows
		// of one adapter agree.
		if (data.getFstlvlId() == 89) {
			holder.ivVip.setVisibility(View.VISIBLE);
		}
		// The outer check means there are videos or specials, and the inner check means there are
		// parts or specials. Together they pick specials unless only videos are left, which
		// matches getCount.
		if (videoDatas.size() > 0 || specialDatas.size() > 0) {
			if (partDatas.size() > 0 || specialDatas.size() > 0) {
				final CommentNewData.SpecialData specialData = specialDatas.get(position);
				ImageLoaderHelper.displayImage(R.drawable.live_channel_detail_default, holder.ivVideoImage, specialData.getPic());
				textGravity(holder.tvName, specialData.getSname());
				holder.llImageClick.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, SpecialActivity.class);
						intent.putExtra("subjectId", specialData.getSpecialId());
						activity.startActivity(intent);
					}
				});
			} else {
				final CommentNewData.VideoData videoData = videoDatas.get(position);
				ImageLoaderHelper.displayImage(R.drawable.live_cell_default, holder.ivVideoImage, videoData.getPic());
				textGravity(holder.tvName, videoData.getVname());
				holder.llImageClick.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The video's relative play path is appended to a fixed base. The display
						// name falls back to the second-level description when null, and both are
						// handed to PlayUtil.playVideo with type "vod".
						String playurl = "http://m.imgo.tv/json/phone/" + videoData.getPlayUrl();
						String picurl = videoData.getPic();
						String cont = videoData.getVname();
						if (cont == null) {
							cont = videoData.getSndlvlDesc();
						}
						PlayUtil.playVideo(playurl, activity, "vod", picurl, cont);
					}
				});
			}
		} else {
			final CommentNewData.PartData partData = partDatas.get(position);
			ImageLoaderHelper.displayImage(R.drawable.live_channel_detail_default, holder.ivVideoImage, partData.getPic());
			textGravity(holder.tvName, partData.getPname());
			holder.llImageClick.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent;
					// Fstlvl ids 16 and 17 open PartDetailActivity, 89 opens
					// VipPartDetailActivity, and any other id opens SeriesDetailActivity; each
					// receives FstlvlId and TypeId extras.
					if (partData.getFstlvlId() == 16 || partData.getFstlvlId() == 17) {
						intent = new Intent(activity, PartDetailActivity.class);
					} else if (partData.getFstlvlId() == 89) {
						intent = new Intent(activity, VipPartDetailActivity.class);
					} else {
						intent = new Intent(activity, SeriesDetailActivity.class);
					}
					intent.putExtra("FstlvlId", partData.getFstlvlId());
					intent.putExtra("TypeId", partData.getTypeId());
					activity.startActivity(intent);
				}
			});
		}

		return convertView;
	}
	/**
	 * Centers text of at most 8 characters after trimming and left-aligns longer text; for
	 * example, "  abc  " trims to length 3 and is centered. A null text is centered and set as
	 * null.
	 */
	private void textGravity(TextView view, String text) {
		if (text == null || text.trim().length() <=8) {
			view.setGravity(Gravity.CENTER);
			view.setText(text);
		} else {
			view.setGravity(Gravity.LEFT);
			view.setText(text);
		}
	}

	public static class ViewHolder {
		public ImageView ivVideoImage;
		public TextView tvName;
		public ImageView ivVip;
		public LinearLayout llImageClick;
	}

}
