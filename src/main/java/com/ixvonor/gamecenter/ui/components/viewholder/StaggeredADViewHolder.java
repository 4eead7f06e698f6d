/*
 * Holds the image of one advert cell in a staggered grid and loads a URL into it with rounded top
 * corners.
 */
package com.ixvonor.gamecenter.ui.components.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

public class StaggeredADViewHolder extends MangoGamesBaseViewHolder {
    private MgFrescoImageView mAdImage;
    private Context mContext;

    public StaggeredADViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mAdImage = itemView.findViewById(R.id.iv_item_staggered_ad_img);
    }

    public void showImage(String url) {
        // If the layout has no iv_item_staggered_ad_img view, showImage does nothing.
        if (null != mAdImage) {
            // Converts 5 dp to pixels with the current display density, so at density 2 this gives
            // 10 px.
            float radii = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
            RoundingParams rp = new RoundingParams();
            // round only the top corners
            rp.setCornersRadii(radii, radii, 0, 0);
            // The request starts from ImageLoader.defaultConfig and overrides only the rounding.
            final ImageRequest2 request = ImageRequest2.newBuilder(ImageLoader.defaultConfig).setRoundingParams(rp).build();
            ImageLoaderCompat.loadStringRes(mAdImage, url, request, null);
        }
    }
}
