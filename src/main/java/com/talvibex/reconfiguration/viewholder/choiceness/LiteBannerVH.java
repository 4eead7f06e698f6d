/*
 * Holds the single banner image and the divider of a light banner row; unlike several sibling
 * holders it leaves the row view's tag unset.
 */
package com.talvibex.reconfiguration.viewholder.choiceness;

import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.activity.library.R;

public class LiteBannerVH extends BaseViewHolder {

    public ImageView bannerLiteIv;
    public View netDivider;

    public LiteBannerVH(View itemView, int type) {
        super(itemView, type);
        bannerLiteIv = (ImageView) itemView.findViewById(R.id.id_iv_item_bannerLite_banner);
        netDivider = itemView.findViewById(R.id.net_divider);
    }
}
