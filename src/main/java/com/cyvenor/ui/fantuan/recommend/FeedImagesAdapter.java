/*
 * Binds each picture of one feed card in a horizontal image strip: it sizes the image view, loads
 * the picture and forwards taps to the parent adapter's click listener. Several images get fixed
 * thumbnails, while a single image is scaled from its "W*H" size string. The parent adapter
 * supplies the activity and the listener. The feed item and its row position are fixed at
 * construction, so every tap reports which card and which picture were hit.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.imagelib.transform.crop.CropTransformation;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

class FeedImagesAdapter extends CommonRecyclerAdapter<FeedListBean.ImagesBean> {
    final FantuanRecommendAdapter adapter;
    final FantuanRecommendItem item;
    final int itemPosition;

    /**
     * The list must be the feed's own images, because setUI reads item.feed.images for the image
     * count and the last position, not the list handed to the superclass.
     */
    FeedImagesAdapter(FantuanRecommendAdapter fantuanRecommendAdapter, List list, LayoutInflater layoutInflater, FantuanRecommendItem fantuanRecommendItem, int i) {
        super(list, layoutInflater);
        this.adapter = fantuanRecommendAdapter;
        this.item = fantuanRecommendItem;
        this.itemPosition = i;
    }

    @Override
    public int obtainLayoutResourceID(int type) {
        return R.layout.item_fantuan_feed_picture_template_image;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(CommonViewHolder holder, int position, FeedListBean.ImagesBean imagesBean, @NonNull List<Object> list) {
        ImageRequest2 imageRequest2;
        ImageView imageView = (ImageView) holder.getView(com.cyvenor.live.R.id.ivImage);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        String[] strArr;
        // With two or more images, each thumbnail is a 95dp square; the else branch handles a lone
        // image.
        if (this.item.feed.images.size() > 1) {
            layoutParams.width = ScreenUtil.dip2px(this.adapter.mActivity, 95.0f);
            layoutParams.height = ScreenUtil.dip2px(this.adapter.mActivity, 95.0f);
        } else {
            // The size string is split on a literal "*"; with fewer than two parts, the image
            // falls back to a 200dp square below.
            strArr = imagesBean.size.split("\\*");
            if (strArr.length >= 2) {
                try {
                    int parseInt = Integer.parseInt(strArr[0]);
                    int parseInt2 = Integer.parseInt(strArr[1]);
                    // The longer side is fixed at 200dp, the shorter one keeps the ratio but never drops below 9:21
                    if (parseInt > parseInt2) {
                        layoutParams.width = ScreenUtil.dip2px(this.adapter.mActivity, 200.0f);
                        if (parseInt * 9 > parseInt2 * 21) {
                            layoutParams.height = (ScreenUtil.dip2px(this.adapter.mActivity, 200.0f) * 9) / 21;
                        } else {
                            layoutParams.height = (ScreenUtil.dip2px(this.adapter.mActivity, 200.0f) * parseInt2) / parseInt;
                        }
                    } else {
                        layoutParams.height = ScreenUtil.dip2px(this.adapter.mActivity, 200.0f);
                        if (parseInt2 * 9 > parseInt * 21) {
                            layoutParams.width = (ScreenUtil.dip2px(this.adapter.mActivity, 200.0f) * 9) / 21;
                        } else {
                            layoutParams.width = (ScreenUtil.dip2px(this.adapter.mActivity, 200.0f) * parseInt) / parseInt2;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                layoutParams.width = ScreenUtil.dip2px(this.adapter.mActivity, 200.0f);
                layoutParams.height = ScreenUtil.dip2px(this.adapter.mActivity, 200.0f);
            }
        }
        // Only the last image drops its 3dp right gap, so the strip ends flush.
        if (position == this.item.feed.images.size() - 1) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = ScreenUtil.dip2px(this.adapter.mActivity, 3.0f);
        }
        imageView.setLayoutParams(layoutParams);
        // Type 1 images load as GIFs; every other type loads as a still.
        if (imagesBean.type == 1) {
            holder.setGifUrl(this.adapter.mActivity, com.cyvenor.live.R.id.ivImage, imagesBean.getSmall(), com.cyvenor.live.R.drawable.shape_placeholder);
        } else {
            ImageLoadListener2 imageLoadListener2;
            // The crop from the image's point rectangle applies only in a multi-image strip; a
            // single image, or one without a point, loads uncropped.
            if (this.item.feed.images.size() <= 1 || imagesBean.point == null) {
                holder.setImageByUrl(this.adapter.mActivity, com.cyvenor.live.R.id.ivImage, imagesBean.getSmall(), com.cyvenor.live.R.drawable.shape_placeholder);
            } else {
                imageRequest2 = ImageRequest2.from(ImageLoader.defaultRequest).setTransformation(new CropTransformation(imagesBean.point.x, imagesBean.point.y, imagesBean.point.w, imagesBean.point.h)).setPlaceholder(com.cyvenor.live.R.drawable.shape_placeholder).build();
                final FeedListBean.ImagesBean imagesBean2 = imagesBean;
                // Success needs no action; a failure is reported with the small-image URL that was
                // requested.
                imageLoadListener2 = new ImageLoadListener2() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        UEECReportEvent.createEvent().reportLoadImageError("load image  ", imagesBean2.getSmall());
                    }
                };
                ImageLoader.loadStringRes((ImageView) holder.getView(com.cyvenor.live.R.id.ivImage), imagesBean.getSmall(), imageRequest2, imageLoadListener2);
            }
        }
        final CommonViewHolder commonViewHolder = holder;
        final int i = position;
        holder.setOnClickListener(com.cyvenor.live.R.id.ivImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap code 5 carries the holder, the card's row position and this image's index,
                // and is dropped when the parent has no listener.
                if (FeedImagesAdapter.this.adapter.itemClickListener != null) {
                    FeedImagesAdapter.this.adapter.itemClickListener.onItemClick(5, commonViewHolder, FeedImagesAdapter.this.itemPosition, FeedImagesAdapter.this.item, i);
                }
            }
        });
    }
}
