package com.cyvenor.ui.channel.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.net.entity.ChannelIndexEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 频道轮播卡片adapter
 */
public class LiveBannerAdapter extends PagerAdapter {
    private List<ChannelIndexEntity.DataBean.ModuleDataBean> mData;
    private List<View> itemViews;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnBannerClickListener clickListener;

    @SuppressLint("InflateParams")
    public LiveBannerAdapter(Context context, List<ChannelIndexEntity.DataBean.ModuleDataBean> dataList,
                             OnBannerClickListener listener) {
        mContext = context;
        mData = dataList;
        clickListener = listener;
        mInflater = LayoutInflater.from(mContext);
        // One view is inflated per item up front (two per item when there are exactly two items,
        // so both neighbours of a page get their own view), and pages reuse these by index instead
        // of inflating per position.
        itemViews = new ArrayList<>();
        int viewCount = mData.size() == 2 ? 4 : mData.size();
        for (int i = 0; i < viewCount; i++) {
            itemViews.add(mInflater.inflate(R.layout.item_live_banner_image, null));
        }
    }

    @Override
    public int getCount() {
        // With more than one item, the near-unbounded count lets the pager keep scrolling, and
        // positions wrap by modulo. A single item is one page, and no items give no pages.
        return mData.size() > 1 ? Integer.MAX_VALUE : mData.size();
    }

    /**
     * 判断View和object的对应关系
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // For example, 3 items and position 7 give view 1.
        final int realPosition = position % mData.size();
        View view = itemViews.get(position % itemViews.size());
        // The same view serves every position with the same remainder, so it must leave its
        // previous parent before being added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view, 0);
        ImageView ivImage = (ImageView) view.findViewById(com.cyvenor.live.R.id.ivImage);
        ImageRequest2 request = ImageRequest2.builderFrom(ImageLoader.DEFAULT_REQUEST)
                .placeholder(com.cyvenor.live.R.drawable.shape_placeholder).build();
        ImageLoader.loadStringRes(ivImage, mData.get(realPosition).getImgUrl(true), request, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The listener receives the data index, not the pager position.
                    clickListener.onClick(realPosition);
                }
            }
        });
        return view;
    }


    /**
     * Nothing is removed here; views stay attached until instantiateItem moves them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    public interface OnBannerClickListener {
        void onClick(int position);
    }
}
