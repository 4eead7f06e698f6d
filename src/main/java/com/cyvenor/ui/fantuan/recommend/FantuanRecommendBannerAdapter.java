package com.cyvenor.ui.fantuan.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.fantuan.entity.FantuanRecommendBannerEntity;

import java.util.ArrayList;
import java.util.List;

public class FantuanRecommendBannerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<FantuanRecommendBannerEntity.DataBean> mDataList;
    private ArrayList<View> itemViews;
    private FantuanItemClickListener clickListener;

    public FantuanRecommendBannerAdapter(Context context, FantuanRecommendItem recommendItem) {
        // Builds one view per banner up front, two per banner when there are exactly two banners.
        // Without banner data, mDataList and itemViews stay null.
        if (recommendItem != null && recommendItem.bannerEntity != null && recommendItem.bannerEntity.data != null) {
            this.mDataList = recommendItem.bannerEntity.data;
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
            itemViews = new ArrayList<>();
            int viewCount = mDataList.size() == 2 ? 4 : mDataList.size();
            for (int i = 0; i < viewCount; i++) {
                View view = mLayoutInflater.inflate(R.layout.item_fantuan_banner_template, null);
                // Each view's click listener keeps its own banner index, derived from the loop
                // counter.
                int index = i % mDataList.size();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(14, 0, recommendItem, index);
                        }
                    }
                });
                itemViews.add(view);
            }
        }
    }

    public void setOnItemClickListener(FantuanItemClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps the large pager position back to a cached view, and the view to its banner. For
        // example, with 3 banners, position 7 becomes view and banner 1; with 2 banners (4 views),
        // it becomes view 3, showing banner 1.
        position = position % itemViews.size();
        ImageView imageView = (ImageView) itemViews.get(position).findViewById(com.cyvenor.live.R.id.ivImage);

        final FantuanRecommendBannerEntity.DataBean dataBean = mDataList.get(position % mDataList.size());
        // Positions that differ by a multiple of the view count share one cached view. It must
        // leave its old parent before addView, because a view can have only one parent.
        ViewGroup viewParent = (ViewGroup) itemViews.get(position).getParent();
        if (viewParent != null) {
            viewParent.removeView(itemViews.get(position));
        }

        // An empty image or any name not ending in ".gif" (checked in lower case) goes through the
        // static loader. Only GIFs use the animated loader.
        if (TextUtils.isEmpty(dataBean.image) || !dataBean.image.toLowerCase().endsWith(".gif")) {
            ImageRequest2 request2 = ImageRequest2.newBuilder(ImageLoader.defaultRequest)
                    .setPlaceholder(com.cyvenor.live.R.drawable.shape_coreners_placeholder).setRounded(true).setCornerRadius(10).build();
            ImageLoader.loadStringRes(imageView, dataBean.image, request2, new ImageLoadListener2() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    UEECReportEvent.createEvent().reportLoadImageError("banner icon ", dataBean.image);
                }
            });
        } else {
            ImageRequest2 request2 = ImageRequest2.newBuilder(ImageLoader.defaultRequest).setAnimated(true).setAutoPlay(true).setRounded(true).setCornerRadius(10).setPlaceholder(com.cyvenor.live.R.drawable.shape_coreners_placeholder).build();
            ImageLoader.loadStringRes(imageView, dataBean.image, request2,
                    new ImageLoadListener2() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            UEECReportEvent.createEvent().reportLoadImageError("fantuan banner gif ", dataBean.image);
                        }
                    });
        }

        container.addView(itemViews.get(position));
        return itemViews.get(position);
    }

    @Override
    public int getCount() {
        // An empty list or a single banner gives its own size, so it does not loop. Any other
        // count returns Integer.MAX_VALUE so swiping appears endless.
        if (mDataList != null && mDataList.size() <= 1) {
            return mDataList.size();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Item views are cached and detached in instantiateItem instead
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the item view itself as its key object.
        return view == object;
    }

}
