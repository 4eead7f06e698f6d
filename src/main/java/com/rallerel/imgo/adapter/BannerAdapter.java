/*
 * Feeds a ViewPager a looping row of banner images. The constructor inflates a fixed set of item
 * views once. instantiateItem picks a view by position modulo the view count and a template by
 * position modulo the template count, then loads that template's picture into the view. The view
 * is added to the pager only if it is not already attached, and destroyItem removes nothing, so
 * the same few views are reused at every position.
 */
package com.rallerel.imgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.ChannelDetailEntity.TemplateData;
import com.rallerel.imgo.sensor.IntCallback;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private List<TemplateData> templates;
    private List<View> views;
    private int width;
    private int height;
    /**
     * BannerClickListener reads this on each click; when it is null, clicks do nothing.
     */
    IntCallback listener;
    
    @SuppressLint("InflateParams")
    public BannerAdapter(Context context, List<TemplateData> templates, int width, int height, IntCallback listener) {
        super();
        this.templates = templates;
        this.width = width; 
        this.height = height;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        views = new ArrayList<View>();
        // One view per template (two per template when there are exactly two) is made up front
        // and reused for every looping position.
        int viewCount = this.templates.size() == 2 ? 4 : this.templates.size();
        // With only two views, positions p-1 and p+1 would share one view, which is why two
        // templates get four views.
        for (int i = 0; i < viewCount; i++) {
            View view = inflater.inflate(R.layout.item_carousel, null);
            views.add(view);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        // With more than one banner the pager reports a huge count so it can loop
        int count = templates.size();
        // An empty list reports zero, so instantiateItem is never called for it.
        if (count > 1) {
            count = Integer.MAX_VALUE;
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view count is either the template count or twice it, so a view always pairs with the
        // same template: with 2 templates, position 6 uses view 2 and template 0, and so does
        // position 2.
        int targetIndex = position % templates.size();
        View v = views.get(position % views.size());
        ImageView topImage = (ImageView) v.findViewById(R.id.top_image);
        View root = v.findViewById(R.id.root);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        topImage.setLayoutParams(lp);
        ImageLoaderHelper.displayImage(R.drawable.default_banner, topImage, templates.get(targetIndex).picUrl);
        // The click listener is bound only when the view is attached, and its index stays correct
        // because each view keeps one template.
        if(v.getParent()== null || ((ViewGroup)v.getParent()).indexOfChild(v)<0)
        {
            ((ViewPager) container).addView(v,0);
            root.setOnClickListener(new BannerClickListener(this, targetIndex));
        }

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
