/*
 * Fills a two-slot card from the hit list in channelLibraryData. Each slot shows a cropped image
 * (or a GIF as-is), an optional corner label, update info, a title and a subtitle. Parallel arrays
 * of view ids map each slot index to its views, and only the first two hits are used. Before
 * binding, the exposure listener set through setOnLibExposuredListener is told about those hits. A
 * click on a slot reports its index and renderData to renderCallback.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelLibraryEntity;
import com.rallerel.imgo.util.ImageCropParam;
import com.cyvenor.ui.channel.common.bean.RenderData;

import java.util.List;

public class LibScrossmRender extends BaseRender {

    /**
     * Optional; when null, no exposure is reported, and it must be set before initializeUI to
     * cover that bind.
     */
    private LibraryRender.ExposureListener mOnLibExposuredListener;


    public LibScrossmRender(Context context, CommonViewHolder cardHolder, RenderData data) {
        super(context, cardHolder, data);
    }

    @Override
    public boolean initializeUI() {
        if (channelLibraryData == null) {
            return false;
        } else {
            List<ChannelLibraryEntity.DataBean.HitDocsBean> hitDocs = channelLibraryData.hitDocs;
            // Every id array is indexed by slot, so entry i of each one belongs to slot i.
            int[] llLayouts = new int[]{R.id.llLayout1, R.id.llLayout2};
            int[] ivImages = new int[]{R.id.ivImage1, R.id.ivImage2};
            int[] llRightCorners = new int[]{R.id.llRightCorner1, R.id.llRightCorner2};
            int[] tvRightCorners = new int[]{R.id.tvRightCorner1, R.id.tvRightCorner2};
            int[] llRightUpdInfos = new int[]{R.id.llRightUpdInfo1, R.id.llRightUpdInfo2};
            int[] tvRightUpdInfos = new int[]{R.id.tvRightUpdInfo1, R.id.tvRightUpdInfo2};
            int[] tvTitles = new int[]{com.cyvenor.live.R.id.tvTitle1, com.cyvenor.live.R.id.tvTitle2};
            int[] tvSubTitles = new int[]{R.id.tvSubTitle1, R.id.tvSubTitle2};

            // 隐藏空布局
            if (!isAllowEmptyView()) {
                // When empty views are not allowed, both slots start invisible, and only slots
                // bound to a non-null hit are shown again below.
                for (int index = 0; index < llLayouts.length; ++index) {
                    viewHolder.setVisibility(llLayouts[index], View.INVISIBLE);
                }
            }
            // Only the hits that fit in the two displayed slots are reported as exposed.
            if (mOnLibExposuredListener != null) {
                for (ChannelLibraryEntity.DataBean.HitDocsBean hit : hitDocs.subList(0, Math.min(2, hitDocs.size()))) {
                    mOnLibExposuredListener.onExposured(hit, null);
                }
            }

            ImageCropParam.Builder builder = new ImageCropParam.Builder();
            // Bounded by both the slot count and the hit count, e.g. one hit fills slot 0 and
            // leaves slot 1 with the visibility set above.
            for (int index = 0; index < Math.min(2, hitDocs.size()); ++index) {
                // A final copy of the loop index, captured by the click listener below.
                final int posIndex = index;
                ChannelLibraryEntity.DataBean.HitDocsBean hit = hitDocs.get(index);
                if (hit != null) {
                    viewHolder.setVisibility(llLayouts[index], View.VISIBLE);
                    setImageUrl(ivImages[index], builder.setDimension("366x206").build(), hit);
                    if (hit.rightCorner != null && !TextUtils.isEmpty(hit.rightCorner.text)) {
                        viewHolder.setVisibility(llRightCorners[index], View.VISIBLE);
                        viewHolder.setText(tvRightCorners[index], hit.rightCorner.text);
                        // color_F06000 is passed as the default colour for when rightCorner.color
                        // is missing or unparsable.
                        int color = parseColor(hit.rightCorner.color, mContext.getResources().getColor(com.cyvenor.live.R.color.color_F06000));
                        viewHolder.setBackgroundColor(llRightCorners[index], color);
                    } else {
                        // INVISIBLE rather than GONE keeps the slot's layout in place when there
                        // is no label.
                        viewHolder.setVisibility(llRightCorners[index], View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(hit.updateInfo)) {
                        viewHolder.setVisibility(llRightUpdInfos[index], View.VISIBLE);
                        viewHolder.setText(tvRightUpdInfos[index], hit.updateInfo);
                    } else {
                        viewHolder.setVisibility(llRightUpdInfos[index], View.INVISIBLE);
                    }

                    TextView tvTitle = (TextView) viewHolder.getView(tvTitles[index]);
                    TextView tvSubTitle = (TextView) viewHolder.getView(tvSubTitles[index]);
                    // Title and subtitle are forced to one line, and the subtitle to 12sp, on
                    // every bind, whatever the layout sets.
                    tvTitle.setSingleLine(true);
                    tvSubTitle.setSingleLine(true);
                    tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    viewHolder.setText(tvTitles[index], hit.title);
                    if (TextUtils.isEmpty(hit.subtitle)) {
                        // An empty subtitle is set to GONE, which frees the space it would take.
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
     * URLs ending in .gif or .GIF are loaded unchanged through setGifUrl; any other URL goes
     * through ImageCropParam with the given crop size, and shape_placeholder is shown while it
     * loads.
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
     * Returns this, so the call can be chained after construction.
     */
    public BaseRender setOnLibExposuredListener(LibraryRender.ExposureListener onLibExposuredListener) {
        this.mOnLibExposuredListener = onLibExposuredListener;
        return this;
    }
}
