/*
 * Binds each image of a feed post into a picture-grid cell. It sizes the image view from the
 * post's image count and the image's own dimensions, then loads it as a GIF, a cropped still or a
 * plain still. The adapter holds the parent recommend adapter, the post, the post's row position
 * and its recommend item. It passes itself to the click and error listeners it creates, so they
 * read those values when they fire. setUI is the binding entry point and delegates to bindImage,
 * which applies the layout params before it starts the load.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.transform.crop.CropTransformation;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

class FeedImageListAdapter extends CommonRecyclerAdapter<FeedListBean.ImagesBean> {

    /**
     * The post whose image count chooses between grid sizing and single-image sizing; its images
     * list is read on every bind.
     */
    final FeedListBean feed;
    /**
     * Row of the post in the recommend list, passed on to click callbacks as the item position.
     */
    final int itemPosition;
    final FantuanRecommendItem item;
    /**
     * Parent adapter that supplies the activity for dp conversion and image loading, and the
     * shared item click listener.
     */
    final FantuanRecommendAdapter adapter;

    FeedImageListAdapter(FantuanRecommendAdapter adapter, List list, LayoutInflater inflater, FeedListBean feed, int itemPosition, FantuanRecommendItem item) {
        super(list, inflater);
        this.adapter = adapter;
        this.feed = feed;
        this.itemPosition = itemPosition;
        this.item = item;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_fantuan_feed_picture_template_image;
    }

    // Exceptions are caught and reported by the woven crash-handling aspects.
    @WithTryCatchRuntime
    @Override
    public void setUI(final CommonViewHolder holder, final int position, final FeedListBean.ImagesBean imagesBean, @NonNull List<Object> payLoads) {
        bindImage(holder, position, imagesBean, payLoads);
    }

    /**
     * Sizes one grid cell, loads its image and sets its click listener. Each bind replaces the
     * previous listener, so a recycled holder reports its current cell index.
     */
    private void bindImage(final CommonViewHolder holder, final int position, final FeedListBean.ImagesBean imagesBean, @NonNull List<Object> payLoads) {
        ImageView imageView = (ImageView) holder.getView(com.cyvenor.live.R.id.ivImage);
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // With more than one image, every cell is a 95dp square whatever the image's own size.
        if (feed.images.size() > 1) {
            linearLayoutParams.width = (ScreenUtil.dip2px(adapter.mActivity, 95.0F));
            linearLayoutParams.height = (ScreenUtil.dip2px(adapter.mActivity, 95.0F));
        } else {
            String size = imagesBean.size;
            // The size string is read as width*height, and the asterisk is escaped because split
            // takes a regex. A string with fewer than two parts, such as one with no separator,
            // falls back to a 200dp square.
            String[] sizes = size.split("\\*");
            if (sizes.length < 2) {
                linearLayoutParams.width = (ScreenUtil.dip2px(adapter.mActivity, 200.0F));
                linearLayoutParams.height = (ScreenUtil.dip2px(adapter.mActivity, 200.0F));
            } else {
                try {
                    int width = Integer.parseInt(sizes[0]);
                    int height = Integer.parseInt(sizes[1]);

                    // The longer side is pinned to 200dp and the shorter side follows the aspect
                    // ratio, but never falls below 9/21 of it. Example: "2100*600" gives
                    // 2100*9=18900 > 600*21=12600, so the height becomes the 200dp pixel value
                    // times 9/21. "800*600" gives 7200 <= 12600, so the height is the 200dp value
                    // times 600/800.
                    if (width > height) {
                        linearLayoutParams.width = (ScreenUtil.dip2px(adapter.mActivity, 200.0F));
                        if (width * 9 > height * 21) {
                            linearLayoutParams.height = (ScreenUtil.dip2px(adapter.mActivity, 200.0F)) * 9 / 21;
                        } else {
                            // Multiplying before dividing keeps integer division from truncating
                            // the ratio to zero first, since 600/800 alone would be 0.
                            linearLayoutParams.height = (ScreenUtil.dip2px(adapter.mActivity, 200.0F)) * height / width;
                        }
                    } else {
                        // Square and portrait images take this branch. "1080*1920" gives 17280 <=
                        // 22680, so the width is the 200dp value times 1080/1920. An equal pair
                        // such as "500*500" ends as a 200dp square.
                        linearLayoutParams.height = (ScreenUtil.dip2px(adapter.mActivity, 200.0F));
                        if (height * 9 > width * 21) {
                            linearLayoutParams.width = (ScreenUtil.dip2px(adapter.mActivity, 200.0F)) * 9 / 21;
                        } else {
                            linearLayoutParams.width = (ScreenUtil.dip2px(adapter.mActivity, 200.0F)) * width / height;
                        }
                    }
                } catch (Exception e) {
                    // A non-numeric part throws NumberFormatException, and "0*0" reaches a
                    // division by zero in the width line. Both cases end here as a 200dp square.
                    e.printStackTrace();
                    linearLayoutParams.width = (ScreenUtil.dip2px(adapter.mActivity, 200.0F));
                    linearLayoutParams.height = (ScreenUtil.dip2px(adapter.mActivity, 200.0F));
                }
            }
        }
        // Setting the params back on the view is what applies the changed width and height.
        imageView.setLayoutParams(linearLayoutParams);

        // Type 1 images load as animated GIFs through the holder; cropping applies only to other
        // types.
        if (imagesBean.type == 1) {
            holder.setGifUrl(adapter.mActivity, com.cyvenor.live.R.id.ivImage, imagesBean.getSmall(), com.cyvenor.live.R.drawable.shape_placeholder);
        } else {
            // Only grid cells whose image has a crop point get a crop transformation built from
            // its x, y, w and h, and only these loads report failures through
            // BindImageErrorListener. A single image, or one without a point, loads uncropped
            // through the holder.
            if (feed.images.size() > 1 && imagesBean.point != null) {
                ImageRequest2 imageRequest2 = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                        .setTransformation(new CropTransformation(imagesBean.point.x, imagesBean.point.y, imagesBean.point.w, imagesBean.point.h))
                        .placeholder(com.cyvenor.live.R.drawable.shape_placeholder)
                        .build();
                ImageLoader.loadStringRes((ImageView) holder.getView(com.cyvenor.live.R.id.ivImage), imagesBean.getSmall(), imageRequest2, new BindImageErrorListener(this, imagesBean));
            } else {
                holder.setImageByUrl(adapter.mActivity, com.cyvenor.live.R.id.ivImage, imagesBean.getSmall(), com.cyvenor.live.R.drawable.shape_placeholder);
            }
        }
        // The listener keeps this adapter, so a click reads the post's position and item from here
        // and the cell index from position.
        holder.setOnClickListener(com.cyvenor.live.R.id.ivImage, new BindImageClickListener(this, holder, position));
    }
}
