/*
 * Supplies banner slides for feed picture items. The factory hands out a fresh holder for each
 * slide. The holder inflates its layout once in createView and keeps the image view, and onBind
 * later sizes that view to a square and loads the picture into it. createView must run before
 * onBind, because bindImage returns without doing anything while imageView is still null.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.transform.crop.CropTransformation;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.widget.banner.holder.BannerHolder;
import com.cyvenor.widget.banner.holder.BannerViewHolderFactory;

public class FeedPictureBannerHolderCreator implements BannerViewHolderFactory {
    @Override
    public BannerHolder createViewHolder() {
        return new BannerViewHolder();
    }

    static class BannerViewHolder implements BannerHolder<FeedListBean.ImagesBean> {
        private View itemView;
        private MgFrescoImageView imageView;

        private BannerViewHolder() {
        }

        @Override
        public View createView(Context context) {
            //创建轮播view
            itemView = LayoutInflater.from(context).inflate(R.layout.item_fantuan_feed_picture_new_child, null);
            imageView = (MgFrescoImageView) itemView.findViewById(R.id.ivShowImg);
            return itemView;
        }

        /**
         * The square's side is screen width minus 20dp. For example, a 1080px-wide screen at
         * density 3 gives 1080 - 60 = 1020px for both width and height, centred horizontally.
         */
        private void bindImage(Context context, int pos, FeedListBean.ImagesBean data) {
            if (imageView == null || data == null) {
                return;
            }
            // The cast assumes the inflated layout is a RelativeLayout. When the view has no
            // params yet, new ones are built from the application context.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(BaseApplication.getContext(), null);
            }
            params.height = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20.0f);
            params.width = params.height;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageView.setLayoutParams(params);

            // With a crop point, the big image is loaded, cropped to the x, y, w, h region, with a
            // placeholder shown meanwhile. Without a crop point, the small image is loaded
            // uncropped.
            if (data.point != null) {
                ImageRequest2 imageRequest = ImageRequest2.of(ImageLoader.DEFAULT)
                        .setTransformation(new CropTransformation(data.point.x, data.point.y, data.point.w, data.point.h))
                        .setPlaceholder(com.cyvenor.live.R.drawable.shape_placeholder)
                        .build();
                ImageLoader.loadStringRes(imageView, data.getBig(), imageRequest, null);
            } else {
                ImageLoader.loadImage(imageView, data.getSmall());
            }
        }

        /**
         * context and pos are passed on, but bindImage uses neither; sizing always goes through
         * the application context.
         */
        @Override
        @WithTryCatchRuntime
        public void onBind(Context context, int pos, FeedListBean.ImagesBean data) {
            bindImage(context, pos, data);
        }
    }
}
