package com.cyvenor.widget.magnifier;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvenor.imagelib.ImageLoader;

import java.util.List;

/**
 * The pages of the photo viewer: one picture a page, fitted to the screen; a tap on a picture
 * goes to the TapListener.
 */
public class PhotoViewAdapter extends PagerAdapter {

    public interface TapListener {
        void onTap();
    }

    private final Context mContext;
    private final List<String> mUrls;
    private TapListener mListener;

    public PhotoViewAdapter(Context context, List<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    public void setListener(TapListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.loadImage(image, mUrls.get(position));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTap();
                }
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
