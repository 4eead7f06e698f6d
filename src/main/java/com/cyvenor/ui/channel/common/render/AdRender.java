/*
 * Fills an ad row from its RenderData. It first reports exposure when a listener exists and the
 * item is not yet marked reported. Then, only for a loaded ad with static resources, it sizes the
 * container to the screen width, loads the current image and the title, and sends container clicks
 * to the render callback.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.rallerel.imgo.widget.CommonViewHolder;

public class AdRender extends BaseRender {

    public AdRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }

    @Override
    public BaseRender initializeUI() {
        if (renderData == null) {
            return this;
        }

        // Exposure fires before the state check, so failed or empty ads are still reported; the
        // flag is only read here, not set.
        if (mOnExposuredListener != null && !renderData.exposuredReported) {
            mOnExposuredListener.onExposured(renderData);
        }

        // Any of these cases leaves the row's views untouched, so a recycled holder keeps its
        // earlier content.
        if (renderData.state != RenderData.State.SUCCEED
                || renderData.ad == null ||
                renderData.ad.getStaticResources() == null || renderData.ad.getStaticResources().isEmpty()) {
            return this;
        }
        RelativeLayout rlAd = (RelativeLayout) viewHolder.getView(R.id.rlAd);
        if (rlAd != null && rlAd.getLayoutParams() != null) {
            int w = ScreenUtil.getScreenWidth(mContext);
            // Keeps a 738:206 width-to-height ratio; for example, w=1080 gives 206*1080/738 =
            // 301.46, truncated to 301.
            int h = (int) (206.0f * w / 738.0f);
            rlAd.getLayoutParams().width = w;
            rlAd.getLayoutParams().height = h;
        }
        // A missing current resource gives a null url, which the isEmpty check below skips.
        String url = renderData.ad.getCurrentStaticResource() == null ? null : renderData.ad.getCurrentStaticResource().getUrl();
        if (!TextUtils.isEmpty(url)) {
            LogUtil.d(TAG, "AD URL: " + url);
            viewHolder.setImageByUrl(mContext, R.id.ivImage, url, R.drawable.bg_ad_default);
        }

        String title = renderData.ad.getTitle();
        if (!TextUtils.isEmpty(title)) {
            viewHolder.setText(com.rallerel.p2p.R.id.tvTitle, title);
        }

        viewHolder.setOnClickListener(R.id.rlAd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renderCallback != null) {
                    // The position is always passed as 0, whatever the row's real index.
                    renderCallback.onItemClicked(0, renderData);
                }
            }
        });
        return this;
    }
}
