package com.rallerel.imgo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.listener.ItemClickListener;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播标题的viewpagerAdapter
 */
public class DirectionalViewPagerAdapter extends PagerAdapter {
	private List<View> mViews;
    private LayoutInflater mInflater;
    private List<ChannelDetailEntity.TemplateData> mData;
    private ItemClickListener mListener;
    private int mWidth;
    private int mHeight;
	
	public DirectionalViewPagerAdapter(Context mContext,List<ChannelDetailEntity.TemplateData> data,int width,int height,ItemClickListener listener){
		mData=data;
		mWidth=width;
		mHeight=height;
		mListener=listener;
		mInflater = LayoutInflater.from(mContext);
		mViews=new ArrayList<View>();
		// With two items, four views are kept so neighbouring pages on both sides never share one.
		int viewCount=mData.size()==2?4:mData.size();
		for(int i=0;i<viewCount;i++){
			View view=mInflater.inflate(R.layout.adapter_direction_viewpager_item, null);
			mViews.add(view);
		}
	}
	
	@Override
	public int getCount() {
		// More than one item is reported as effectively infinite so the carousel can wrap
		// around without end. A single item gets exactly one page so it cannot be swiped.
		if(mData.size()>1){
			return Integer.MAX_VALUE;
		}else{
			return mData.size();
		}
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}
	
	/**
	 * Nothing is removed here. The pages are pre-inflated and reused, so a view stays attached and
	 * is picked up again by the parent check in instantiateItem.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
	}
	@Override
    public Object instantiateItem(ViewGroup container, int oldPosition) {
		// Large virtual positions map back onto the real items. Example: with 3 items, virtual
		// position 7 shows item 1. An empty list reports no pages, so it never gets here.
		final int position=oldPosition%mData.size();
		View view=mViews.get(oldPosition%mViews.size());
		RoundAngleImageView img=(RoundAngleImageView) view.findViewById(R.id.direction_img);
		android.widget.RelativeLayout.LayoutParams lp=(android.widget.RelativeLayout.LayoutParams)img.getLayoutParams();
		lp.width=mWidth;
		lp.height=mHeight;
		img.setLayoutParams(lp);
		ImageLoaderHelper.displayImage(R.drawable.default_textrolllink, img, mData.get(position).picUrl);
		TextView txt=(TextView)view.findViewById(R.id.direction_txt);
		txt.setText(mData.get(position).name);
		// Because one View stands for many virtual positions, it may already be attached; adding
		// it a second time would throw, so the attached view is returned as is.
		if (view.getParent() != null) {
			ViewGroup viewParent = (ViewGroup) view.getParent();
			if (viewParent.indexOfChild(view) >= 0) { 
				return view;
			}
		}
        ((ViewPager) container).addView(view, 0);
        // The listener captures the real index, not the virtual position.
        view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mListener!=null){
		    		mListener.onClick(position);
		    	}
			}
		});
        return view;
    }
}
