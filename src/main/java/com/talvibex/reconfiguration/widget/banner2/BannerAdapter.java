/*
 * A PagerAdapter that shows a list of beans as an effectively endless strip. With two or more
 * beans it reports Integer.MAX_VALUE pages, and each position maps to bean position % size. Views
 * taken down in destroyItem are pooled and reused by instantiateItem, which rebinds the image and
 * click handler each time. Because getItemPosition always returns POSITION_NONE,
 * notifyDataSetChanged after updateBannerData rebuilds every page.
 */
package com.talvibex.reconfiguration.widget.banner2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
	/**
	 * A private copy of the list, so later changes to the caller's list show only after
	 * updateBannerData.
	 */
	private List<ChoicenessEntity.ListBean> mData = new ArrayList<>();
	private final LayoutInflater mLayoutInflater;
	private OnItemClickListener mListener;
	private int mSize;
	private static final int CACHE_COUNT = 5;
	private Context mContext;
	/**
	 * Pool of page views released by destroyItem and waiting to be reused.
	 */
	private List<View> mViews = new ArrayList<>();

	@SuppressLint("InflateParams")
	public BannerAdapter(Context context, @NonNull List<ChoicenessEntity.ListBean> banners, OnItemClickListener
			l) {
		mContext = context;
		mListener = l;
		mData.addAll(banners);
		mSize = mData.size();
		mLayoutInflater = LayoutInflater.from(context);
	}

	public void updateBannerData(List<ChoicenessEntity.ListBean> beanList){
		mData.clear();
		mData.addAll(beanList);
		mSize = mData.size();
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final View convertView;
		// The oldest pooled view is reused and detached from any old parent before it is added
		// again.
		if(mViews != null && !mViews.isEmpty()){
			convertView = mViews.remove(0);
			if(convertView.getParent() != null) {
				((ViewGroup) convertView.getParent()).removeView(convertView);
			}
		}else {
			convertView = mLayoutInflater.inflate(R.layout.gh_rf_subitem_banner, null);
			BannerHolder holder = new BannerHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.id_iv_subitem_banner_image);
			convertView.setTag(holder);
		}
		// The pager position is mapped to a data index; with 3 beans, position 301 binds bean 1.
		setViewData(convertView, position%mSize);
		container.addView(convertView);
		return convertView;
	}

	/**
	 * clickPosition is a data index, not a pager position, and it is checked again at click time
	 * in case the list has shrunk since binding.
	 */
	public void setViewData(final View convertView, final int clickPosition){
		if(mData != null && clickPosition < mData.size()){
			ChoicenessEntity.ListBean bean = mData.get(clickPosition);
			BannerHolder holder = (BannerHolder) convertView.getTag();
			if(holder == null) {
				holder = new BannerHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.id_iv_subitem_banner_image);
				convertView.setTag(holder);
			}

			showImage(holder.imageView, bean);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mListener != null && clickPosition < mData.size()) {
						mListener.onClick(clickPosition);
					}
				}
			});
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(((View) object));
		// Each destroyed page joins the pool until instantiateItem takes it back.
		mViews.add((View) object);
	}

	@Override
	public int getCount() {
		// An empty list must report no pages, otherwise instantiateItem divides by zero
		return mSize == 1 ? mSize : (mSize > 0 ? Integer.MAX_VALUE : 0);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// POSITION_NONE makes the pager destroy and recreate every page on a data change, so each
		// page is rebound to the new list.
		return POSITION_NONE;
	}

	private static class BannerHolder {
		private ImageView imageView;
	}

	public interface OnItemClickListener {
		void onClick(int position);
	}

	private void showImage(ImageView imageView, ChoicenessEntity.ListBean dataBean) {
		if(dataBean != null && imageView != null){
			// Nothing is loaded when either the bean or the image view is null.
			GHImageLoader.getInstance().loadRoundCornerImage(imageView, dataBean.getImg(), 7);
		}
	}
}
