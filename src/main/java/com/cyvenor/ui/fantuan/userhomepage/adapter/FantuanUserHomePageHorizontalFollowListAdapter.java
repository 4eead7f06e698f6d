/*
 * Binds followed users into a horizontal strip layout that shows only an avatar and a name,
 * passing a default avatar drawable to the loader. Rows get no click handlers, and the layout id
 * serves as the view type, as in the other adapters.
 */
package com.cyvenor.ui.fantuan.userhomepage.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * @desc 关注列表
 */
public class FantuanUserHomePageHorizontalFollowListAdapter extends CommonRecyclerAdapter<FantuanFollowEntity.DataBean.ListBean> {


	public FantuanUserHomePageHorizontalFollowListAdapter(Activity activity, List<FantuanFollowEntity.DataBean.ListBean> datas) {
		// The activity is used only for its layout inflater and is not kept.
		super(datas, activity.getLayoutInflater());

	}

	@Override
	public int obtainLayoutResourceID(int type) {
		return type;
	}

	@Override
	@WithTryCatchRuntime
	public void setUI(CommonViewHolder holder, int itemPosition, FantuanFollowEntity.DataBean.ListBean data, @NonNull List<Object> payLoads) {
		// Only the avatar and name are rebound here, because the adapter sets no listeners or
		// visibility that a recycled holder could carry over.
		ImageLoader.loadAvatar((ImageView) holder.getView(R.id.user_head), data.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
		((TextView) holder.getView(R.id.name)).setText(data.nickName);
	}

	@Override
	public int getType(int position) {
		return getItemLayoutRes(mDatas.get(position));
	}

	public int getItemLayoutRes(FantuanFollowEntity.DataBean.ListBean data) {
		return com.rallerel.imgo.activity.R.layout.item_fantuan_homepage_fans_horizontal;
	}
}
