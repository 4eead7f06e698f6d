package com.rallerel.imgo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.listener.ItemClickListener;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

/**
 * Grid of a channel card ("roundavatortext"): like GridViewNormalAvatarTextAdapter, with small
 * round icons.
 */
public class GridViewRoundAvatarTextAdapter extends GridViewNormalAvatarTextAdapter {

	public GridViewRoundAvatarTextAdapter(Context context, List<ChannelDetailEntity.TemplateData> items,
			ItemClickListener listener) {
		super(context, items, listener);
	}

	@Override
	void showIcon(ImageView view, String url) {
		ImageLoaderHelper.displayCircleImage(R.drawable.loading, view, url);
	}
}
