/*
 * Shows star entities as an avatar and a name per item and opens the star's intro screen with its
 * id when an item is tapped. Items with no data, and holders of another type, are left as the base
 * adapter's bind left them.
 */
package com.ixvonor.gamecenter.ui.videoclips.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseAdapter;
import com.ixvonor.gamecenter.ui.videoclips.viewholder.VideoClipsStarViewHolder;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;

/**
 * 视频精彩片段——明星适配器
 */

public class VideoClipsStarAdapter extends MangoGamesBaseAdapter<ImgoStarEntity> {

	public VideoClipsStarAdapter(Context context) {
		super(context);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View root = inflate(R.layout.game_center_item_video_clips_star, parent, false);
		return new VideoClipsStarViewHolder(root);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		super.onBindViewHolder(viewHolder, position);
		final ImgoStarEntity itemData = getItemData(position);

		if (null != itemData && viewHolder instanceof VideoClipsStarViewHolder) {
			VideoClipsStarViewHolder holder = (VideoClipsStarViewHolder) viewHolder;
			ImageLoaderCompat.loadAvatar(holder.avatar, itemData.getAvatar(), R.drawable.game_center_logout_avatar);
			holder.name.setText(itemData.getName());
			// The listener is replaced on every bind and captures this bind's itemData, so a
			// recycled view opens the star it currently shows, not an earlier one.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MangoGamesActivityManager.openStarIntroActivity(getContext(), itemData.getId());
				}
			});
		}
	}
}
