/*
 * Binds fan-list rows to item_fantuan_homepage_fans, each with an avatar, a name and a follow
 * button whose text, background and icon depend on isFollowed. Row clicks and button clicks go to
 * the FansItemListener set with setListener, which is read at click time, so a null listener drops
 * them. As in the followed-list adapter, the layout id doubles as the view type.
 */
package com.cyvenor.ui.fantuan.userhomepage.adapter;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;
import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanFansListResponse;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * @desc 粉丝列表
 */
public class FantuanUserHomePageFansListAdapter extends CommonRecyclerAdapter<FantuanFansListResponse.DataBean> {


	private Activity mActivity;

	public void setListener(FansItemListener listener) {
		this.listener = listener;
	}

	FansItemListener listener;


	public FantuanUserHomePageFansListAdapter(Activity activity,
	                                          List<FantuanFansListResponse.DataBean> datas) {
		// Unlike the sibling adapters, no layout inflater is passed to the superclass.
		super(datas);
		this.mActivity = activity;

	}

	@Override
	public int obtainLayoutResourceID(int type) {
		return type;
	}

	@Override
	@WithTryCatchRuntime
	public void setUI(CommonViewHolder holder, int itemPosition, FantuanFansListResponse.DataBean data, @NonNull List<Object> payLoads) {
		ImageLoader.loadAvatar((ImageView) holder.getView(R.id.user_head), data.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
		((TextView) holder.getView(R.id.name)).setText(data.nickName);
		TextView btn_guanzhu = (TextView) holder.getView(com.rallerel.imgo.activity.R.id.btn_guanzhu);
		// A value of isFollowed == 1 shows the checked text, the follow background and no icon.
		// Any other value shows the unchecked text, the other colour and the heart icon, each as a
		// rounded rectangle with a 20 dp radius.
		if (data.isFollowed == 1) {
			btn_guanzhu.setText(com.rallerel.player.R.string.follow_btn_check);
			ShapeDrawable shap_cancel = new ShapeDrawable(new ImgoRoundRectShape().setColor(mActivity.getResources().getColor(com.rallerel.imgo.activity.R.color.color_fantuan_follow_btn_bg)).setRoundSize(ScreenUtil.dip2px(mActivity, 20)));
			btn_guanzhu.setBackgroundDrawable(shap_cancel);
			// The icon must be cleared because a recycled holder may still carry the heart from an
			// unfollowed row.
			btn_guanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			btn_guanzhu.setText(com.rallerel.player.R.string.follow_btn_uncheck);
			ShapeDrawable shap_cancel = new ShapeDrawable(new ImgoRoundRectShape().setColor(mActivity.getResources().getColor(R.color.color_v60_mgtv)).setRoundSize(ScreenUtil.dip2px(mActivity, 20)));
			btn_guanzhu.setBackgroundDrawable(shap_cancel);
			btn_guanzhu.setCompoundDrawablesWithIntrinsicBounds(com.rallerel.imgo.activity.R.drawable.icon_heart, 0, 0, 0);
		}
		// Both listeners are reset on every bind, so a recycled holder never reports an earlier
		// row's position or bean.
		holder.getItemView().setOnClickListener((View v) -> {
			if (listener != null) {
				listener.onItemClick(itemPosition, data);
			}
		});
		holder.getView(com.rallerel.imgo.activity.R.id.btn_guanzhu).setOnClickListener((View v) -> {
			if (listener != null) {
				listener.onFollowClick(itemPosition, data);
			}
		});
	}

	@Override
	public int getType(int position) {
		// All rows map to one layout and so share one view type.
		return getItemLayoutRes(mDatas.get(position));
	}

	public int getItemLayoutRes(FantuanFansListResponse.DataBean data) {
		return com.rallerel.imgo.activity.R.layout.item_fantuan_homepage_fans;
	}


	public interface FansItemListener {
		void onItemClick(int position, FantuanFansListResponse.DataBean data);

		void onFollowClick(int position, FantuanFansListResponse.DataBean data);
	}
}
