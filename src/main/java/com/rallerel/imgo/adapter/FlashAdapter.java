/*
 * Feeds a ViewPager with flash images that appear to loop without end. Whenever there are items it
 * reports Integer.MAX_VALUE pages. Every page position maps onto a fixed array of ImageViews by
 * position modulo the item count. Each page's key is its boxed position, which isViewFromObject
 * maps back the same way. Tapping a page plays that item's video.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.DailyUpdateEntity;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Endlessly looping pager over the flash images
 */
public class FlashAdapter extends PagerAdapter {
    private List<DailyUpdateEntity.FlashItem> mFlashList;
    private Context mContext;
    private DisplayImageOptions mOptions;
    private ImageView[] mImageViews;
    private int mCount;

    public FlashAdapter(Context context, List<DailyUpdateEntity.FlashItem> flashList) {
        mContext = context;
        mFlashList = new ArrayList<DailyUpdateEntity.FlashItem>();
        mFlashList.addAll(flashList);
        // Short lists are padded to at least four entries. One item becomes 3 copies here and then
        // 4 below; two items become [a,b,a,b]; three become 6. Four or more are left as they are.
        if (mFlashList.size() == 1) {
            mFlashList.add(mFlashList.get(0));
            mFlashList.add(mFlashList.get(0));
        }
        if (2 <= mFlashList.size() && mFlashList.size() <= 3) {
            mFlashList.addAll(flashList);
        }

        // An empty input leaves mCount at 0, so getCount reports no pages and the modulo
        // operations are not reached.
        mCount = mFlashList.size();
        mImageViews = new ImageView[mCount];
        for (int i = 0; i < mCount; i++) {
            mImageViews[i] = new ImageView(context);
            mImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public int getCount() {
        return mCount == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the shared ImageView for this slot; the same object is attached again when a
        // position mapping to that slot is instantiated.
        container.removeView(mImageViews[position % mCount]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView videoImage = mImageViews[position % mCount];
        ImageLoaderHelper.displayImage(R.drawable.default_wait_image, videoImage, mFlashList.get(position % mCount).image);
        // A view can have only one parent, so positions sharing a slot (1 and 5 when mCount is 4)
        // cannot be attached at the same time.
        container.addView(videoImage, 0);
        videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyUpdateEntity.FlashItem flash = mFlashList.get(position % mCount);
                VideoPlayerActivity.play(mContext, flash.videoId,
                        new UmengEventData("VS7", String.valueOf(11)), new UmengEventData("PS7", String.valueOf(11)));
            }
        });
        // The boxed position is the page key that isViewFromObject checks.
        return position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        int pos = ((Integer) object) % mCount;
        return view == mImageViews[pos];
    }
}
