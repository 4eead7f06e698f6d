package com.cyvenor.live.publisher.pic;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of pictures (paths or URLs), each fitted in the page; a tap on a page goes to the page
 * click listener with the page's position.
 */
public class ImagesPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<String> mPictures = new ArrayList<>();
    private OnPageClickListener mOnPageClickListener;

    public ImagesPagerAdapter(Context context, List<String> pictures) {
        mContext = context;
        if (pictures != null) {
            mPictures.addAll(pictures);
        }
    }

    public void setOnPageClickListener(OnPageClickListener l) {
        mOnPageClickListener = l;
    }

    /** Replaces the pictures (null: none) and rebuilds the pages. */
    public void update(List<String> pictures) {
        mPictures.clear();
        if (pictures != null) {
            mPictures.addAll(pictures);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mPictures.get(position)).fitCenter().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPageClickListener != null) {
                    mOnPageClickListener.onPageClickListener(v, position);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
