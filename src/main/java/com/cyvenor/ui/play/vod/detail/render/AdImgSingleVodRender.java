/*
 * Shows a single-image banner ad on a VOD detail page, built from a VAST channel ad. initializeUI
 * checks the ad data and sizes the rlAd container. It then loads the first static resource's image
 * asynchronously and hands the result to the AdLoadImage listener given through
 * setLoadUrlListener. The listener is read only when the load completes, so it must be set by then
 * or the outcome is lost. After a successful load, ivImage gets a click handler that sends click
 * tracking and then opens the click-through URL either inside the app or through an external view
 * intent.
 */
package com.cyvenor.ui.play.vod.detail.render;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.vast.VAST;
import com.teltenix.model.Clicks;
import com.teltenix.model.VASTChannelAd;
import com.teltenix.model.VASTStaticResource;
import com.rallerel.imgo.vast.util.HttpTools;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.widget.CommonViewHolder;

import java.util.List;

public class AdImgSingleVodRender extends BaseVodRender {

    /**
     * Read inside the image callback, so if it is still null when the bitmap arrives, the bitmap
     * is not delivered and no click handler is attached.
     */
    private AdLoadImage mLoadUrlListener;

    public AdImgSingleVodRender(Context context, CommonViewHolder holder, VASTChannelAd mVASTChannelAd) {
        super(context, holder, mVASTChannelAd);
    }

    @Override
    public BaseVodRender initializeUI() {
        super.initializeUI();
        // Protects the get(0).getUrl() call below; when the data is invalid nothing is loaded and
        // the listener is never called.
        if (!isInitDataValid()) {
            return this;
        }
        RelativeLayout mRlAd = (RelativeLayout) mHolder.getView(R.id.rlAd);
        if (mRlAd != null && mRlAd.getLayoutParams() != null) {
            int width;
            // Uses the shorter screen side so the banner keeps its portrait width in landscape,
            // e.g. 1920x1080 gives width 1080.
            if (ScreenUtil.getScreenWidth(mContext) > ScreenUtil.getScreenHeight(mContext)) {
                width = ScreenUtil.getScreenHeight(mContext);
            } else {
                width = ScreenUtil.getScreenWidth(mContext);
            }
            // Keeps a 738:206 aspect ratio; width 1080 gives 1080*206/738 = 301.46, truncated to
            // 301 by the cast.
            int height = (int) (width * 206f / 738);
            mRlAd.getLayoutParams().width = width;
            mRlAd.getLayoutParams().height = height;
        }

        // The image comes from the first static resource, while the click handler reads
        // getCurrentStaticResource() instead.
        String imgUrl = mVASTChannelAd.getStaticResources().get(0).getUrl();
        ImageLoader.loadBitmap(mContext, imgUrl, new ImageLoadCallback() {

            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null bitmap is treated the same as a load error.
                if (bitmap != null) {
                    if (mLoadUrlListener != null) {
                        mLoadUrlListener.loadUrlSucceed(mHolder, bitmap);
                        // The click handler is attached only after a delivered success, so an ad
                        // whose image failed is not clickable.
                        if ((mHolder.getView(R.id.ivImage) != null) && (mBannerAdClickListener != null)) {
                            mHolder.getView(R.id.ivImage).setOnClickListener(mBannerAdClickListener);
                        }
                    }
                } else {
                    if (mLoadUrlListener != null) {
                        mLoadUrlListener.loadUrlFail();
                    }
                }
            }

            @Override
            public void onError() {
                Log.e(TAG, "initializeUI onLoadFailed");
                if (mLoadUrlListener != null) {
                    mLoadUrlListener.loadUrlFail();
                }
            }
        });

        return this;
    }

    @Override
    public List getList() {
        // A single-image ad has no list items; this returns null, not an empty list.
        return null;
    }

    /**
     * Created when the object is constructed and attached to ivImage only after the image loads.
     */
    private View.OnClickListener mBannerAdClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (mVASTChannelAd != null) {
                VASTStaticResource resource = mVASTChannelAd.getCurrentStaticResource();
                if (resource != null) {
                    Clicks clicks = resource.getVideoClick();
                    if (clicks != null) {
                        // Tracking is sent before the click-through check, so it fires even when
                        // there is no destination; tracking errors are ignored by the empty
                        // listener.
                        VAST.getInstance(mContext).processChannelAdClick(clicks.getClickTracking(),
                                new HttpTools.OnErrorListenner() {

                                    @Override
                                    public void onError(String url, String responseCode, String errorMsg) {

                                    }
                                });
                        String url = clicks.getClickThrough();
                        // With no destination the click only reports tracking.
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        String external = clicks.getExternal();
                        // "0" opens the URL inside the app and "1" hands it to the system; null or
                        // any other value does nothing more after tracking.
                        if ("0".equals(external)) {
                            // URLs that match the app's own schema go to ImgoOpenActivity, and all
                            // others to the in-app web page.
                            if (StringUtils.isMGSchemaType(url)) {// 加载芒果TV模块逻辑
                                ImgoOpenActivity.jump(mContext, url);
                            } else {
                                WebActivity.openWeb(mContext, url);
                            }
                        } else if ("1".equals(external)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            // NEW_TASK lets the view intent start even when mContext is not an
                            // Activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            CommonUtil.showActivity(mContext, intent);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected boolean isInitDataValid() {
        // Checks exactly the chain that initializeUI dereferences: the list exists, is not empty,
        // its first entry is not null and that entry has a non-empty URL.
        return mVASTChannelAd != null && mVASTChannelAd.getStaticResources() != null
                && mVASTChannelAd.getStaticResources().size() > 0 && mVASTChannelAd.getStaticResources().get(0) != null
                && !TextUtils.isEmpty(mVASTChannelAd.getStaticResources().get(0).getUrl());
    }

    public void setLoadUrlListener(AdLoadImage listener) {
        mLoadUrlListener = listener;
    }

    /**
     * Receives the load outcome; loadUrlSucceed gets the holder so the receiver can put the bitmap
     * into its views.
     */
    public interface AdLoadImage {
        public void loadUrlSucceed(CommonViewHolder mHolder, Bitmap bitmap);

        public void loadUrlFail();
    }
}
