/*
 * Fills a three-slot card from the hit list in channelLibraryData. Each slot shows an image
 * cropped to 242x344 (GIFs unchanged), an optional corner label and update info, a title and a
 * subtitle. The class also declares ExposureListener, which both this class and LibScrossmRender
 * notify for the hits they display. Before initializeUI binds, callers can replace the data with
 * updateChannelLibraryData and attach a listener with setOnLibExposuredListener; both calls chain.
 * A click on a slot reports its index and renderData to renderCallback.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelLibraryEntity;
import com.cyvenor.ui.channel.common.bean.ChannelLibraryBean;
import com.rallerel.imgo.util.ImageCropParam;
import com.cyvenor.ui.channel.common.bean.RenderData;

import java.util.List;

public class LibraryRender extends BaseRender {

    /**
     * Called for each displayed hit; both library renders pass null as extra.
     */
    public interface ExposureListener {
        void onExposured(ChannelLibraryEntity.BaseLibInfo hit, Object extra);
    }

    /**
     * Optional; null means no exposure is reported.
     */
    private ExposureListener mOnLibExposuredListener;

    public LibraryRender(Context context, CommonViewHolder cardHolder, RenderData data) {
        super(context, cardHolder, data);
    }

    @Override
    public boolean initializeUI() {
        if (channelLibraryData == null) {
            return false;
        } else {
            List<ChannelLibraryEntity.DataBean.HitDocsBean> hitDocs = channelLibraryData.hitDocs;
            // Parallel arrays indexed by slot: entry i of each array belongs to slot i.
            int[] llLayouts = new int[]{R.id.llLayout1, R.id.llLayout2, R.id.llLayout3};
            int[] ivImages = new int[]{R.id.ivImage1, R.id.ivImage2, R.id.ivImage3};
            int[] llRightCorners = new int[]{R.id.llRightCorner1, R.id.llRightCorner2, R.id.llRightCorner3};
            int[] tvRightCorners = new int[]{R.id.tvRightCorner1, R.id.tvRightCorner2, R.id.tvRightCorner3};
            int[] llRightUpdInfos = new int[]{R.id.llRightUpdInfo1, R.id.llRightUpdInfo2, R.id.llRightUpdInfo3};
            int[] tvRightUpdInfos = new int[]{R.id.tvRightUpdInfo1, R.id.tvRightUpdInfo2, R.id.tvRightUpdInfo3};
            int[] tvTitles = new int[]{com.cyvenor.live.R.id.tvTitle1, com.cyvenor.live.R.id.tvTitle2, R.id.tvTitle3};
            int[] tvSubTitles = new int[]{R.id.tvSubTitle1, R.id.tvSubTitle2, R.id.tvSubTitle3};

            // 隐藏空布局
            if (isAllowEmptyView()) {
                // When isAllowEmptyView() is true, all three slots start invisible, and only slots
                // bound to a non-null hit become visible again.
                for (int index = 0; index < llLayouts.length; ++index) {
                    viewHolder.setVisibility(llLayouts[index], View.INVISIBLE);
                }
            }

            // Only the hits that fit in the three displayed slots are reported as exposed.
            if (mOnLibExposuredListener != null) {
                for (ChannelLibraryEntity.DataBean.HitDocsBean hit : hitDocs.subList(0, Math.min(3, hitDocs.size()))) {
                    mOnLibExposuredListener.onExposured(hit, null);
                }
            }

            ImageCropParam.Builder builder = new ImageCropParam.Builder();
            // Bounded by the slot count and the hit count, e.g. two hits fill slots 0 and 1 while
            // slot 2 keeps the visibility set above.
            for (int index = 0; index < Math.min(3, hitDocs.size()); ++index) {
                // A final copy of the loop index, captured by the click listener below.
                final int posIndex = index;
                ChannelLibraryEntity.DataBean.HitDocsBean hit = hitDocs.get(index);
                if (hit != null) {
                    viewHolder.setVisibility(llLayouts[index], View.VISIBLE);
                    setImageUrl(ivImages[index], builder.setDimension("242x344").build(), hit);
                    // The label is shown only for non-null, non-empty text; INVISIBLE rather than
                    // GONE keeps the slot layout unchanged when it is absent.
                    if (hit.rightCorner != null && hit.rightCorner.text != null && hit.rightCorner.text.length() > 0) {
                        viewHolder.setVisibility(llRightCorners[index], View.VISIBLE);
                        viewHolder.setText(tvRightCorners[index], hit.rightCorner.text);
                        // color_F06000 is passed as the default when rightCorner.color is missing
                        // or unparsable.
                        int color = parseColor(hit.rightCorner.color, mContext.getResources().getColor(com.cyvenor.live.R.color.color_F06000));
                        viewHolder.setBackgroundColor(llRightCorners[index], color);
                    } else {
                        viewHolder.setVisibility(llRightCorners[index], View.INVISIBLE);
                    }

                    if (hit.updateInfo != null && hit.updateInfo.length() > 0) {
                        viewHolder.setVisibility(llRightUpdInfos[index], View.VISIBLE);
                        viewHolder.setText(tvRightUpdInfos[index], hit.updateInfo);
                    } else {
                        viewHolder.setVisibility(llRightUpdInfos[index], View.INVISIBLE);
                    }
                    viewHolder.setText(tvTitles[index], hit.title);
                    // An empty subtitle is GONE, so its line collapses; unlike in
                    // LibScrossmRender, line count and text size are left to the layout.
                    if (TextUtils.isEmpty(hit.subtitle)) {
                        viewHolder.setVisibility(tvSubTitles[index], View.GONE);
                    } else {
                        viewHolder.setVisibility(tvSubTitles[index], View.VISIBLE);
                        viewHolder.setText(tvSubTitles[index], hit.subtitle);
                    }

                    viewHolder.setOnClickListener(llLayouts[index], new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (renderCallback != null) {
                                renderCallback.onItemClicked(posIndex, renderData);
                            }
                        }
                    });
                }
            }
        }

        return true;
    }

    /**
     * A URL ending in .gif or .GIF is loaded as-is through setGifUrl; any other URL, including an
     * empty one, goes through ImageCropParam with the slot's crop size and shows shape_placeholder
     * while loading.
     */
    private void setImageUrl(int ivIcon, ImageCropParam imageUrlHelper, ChannelLibraryEntity.DataBean.HitDocsBean hit) {
        if (viewHolder != null) {

            String url = hit.img;
            if (!TextUtils.isEmpty(url) && (url.endsWith(".gif") || url.endsWith(".GIF"))) {
                viewHolder.setGifUrl(mContext, ivIcon, url);
            } else {
                String hitUrl = ImageCropParam.getImgUrlWithCropParam(url, imageUrlHelper);
                viewHolder.setImageByUrl(mContext, ivIcon, hitUrl, com.cyvenor.live.R.drawable.shape_placeholder);
            }
        }

    }

    /**
     * Replaces the data that the next initializeUI reads, and returns this for chaining.
     */
    public BaseRender updateChannelLibraryData(ChannelLibraryBean channelLibraryData) {
        this.channelLibraryData = channelLibraryData;
        return this;
    }

    /**
     * Must be set before initializeUI for that bind's hits to be reported; returns this for
     * chaining.
     */
    public BaseRender setOnLibExposuredListener(ExposureListener onLibExposuredListener) {
        this.mOnLibExposuredListener = onLibExposuredListener;
        return this;
    }
}
