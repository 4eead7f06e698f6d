/*
 * ViewPager adapter that fakes endless banner scrolling. getCount reports Integer.MAX_VALUE pages
 * once there are two or more items. instantiateItem and destroyItem map each virtual position back
 * onto the views list with a modulus. With three items or fewer the modulus is twice the item
 * count, so the views list is indexed up to 2 × size and the second half binds to the same items
 * as the first.
 */
package com.cyvenor.data.aphone.core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvenor.net.entity.ChannelIndexEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    // up to this many items, pages are doubled for endless scrolling
    private static final int SMALL_COUNT_THRESHOLD = 3;

    private Context mContext;
    private List<View> views;
    private List<ChannelIndexEntity.DataBean.ModuleDataBean> mData;
    private OnItemClickListener clickListener;
    private int mSize;
    /**
     * Written and read only inside instantiateItem; holds the view index for the page being
     * created.
     */
    private int realPosition;


    @SuppressLint("InflateParams")
    public BannerAdapter(Context context, @NonNull List<ChannelIndexEntity.DataBean.ModuleDataBean> data, OnItemClickListener listener) {
        this.views = new ArrayList<>();
        mContext = context;
        clickListener = listener;
        mData = data;
        mSize = data.size();
        setupContext(context);
    }

    private void setupContext(Context context) {
    }

    public void bindView(View view, final int position) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example with 3 items: position 10 gives 10 % 6 = 4, which is at least 3, so the view at
        // index 4 is bound to item 4 − 3 = 1. With 5 items, position 12 gives 12 % 5 = 2.
        if(mSize <= SMALL_COUNT_THRESHOLD)
            realPosition = position % (mSize*2);
        else
            realPosition = position % mSize;
        View view = views.get(realPosition);
        // A view may still be attached from another page with the same index. ViewGroup.addView
        // throws when the child already has a parent, so the view is detached first.
        ViewGroup mParent = (ViewGroup) view.getParent();
        if (mParent != null) {
            mParent.removeView(view);
        }
        if(mSize <= SMALL_COUNT_THRESHOLD && realPosition >= mSize)
            bindView(view, realPosition-mSize);
        else
            bindView(view, realPosition);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same modulus as instantiateItem, so the view removed is the one that was added
        // for this position.
        if(mSize <= SMALL_COUNT_THRESHOLD)
            container.removeView(views.get(position % (mSize*2)));
        else
            container.removeView(views.get(position % mSize));
    }

    @Override
    public int getCount() {
        // An empty list gets no pages; a single item gets a count of 1 and cannot scroll. Any
        // larger size gives Integer.MAX_VALUE pages.
        int count = Integer.MAX_VALUE;
        if(mSize <= 1)
            count = mSize;
        else if(mSize > 0);

        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    private void bindImage(ImageView imageView, ChannelIndexEntity.DataBean.ModuleDataBean data) {
    }

    public interface OnItemClickListener {
        void onClick(int pos);
    }
}
