/*
 * Holds the banner widget, its title text and the row divider of one banner row, each looked up
 * once by id so binding code can use them directly.
 */
package com.talvibex.reconfiguration.viewholder.choiceness;

import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.widget.banner2.Banner;

public class BannerVH extends BaseViewHolder {

    public Banner banner;
    public TextView bannerTitle;
    public View netDivider;

    public BannerVH(View itemView, int type) {
        super(itemView, type);
        // The constructor leaves the row view's tag unset, so itemView.getTag() does not return
        // this holder.
        banner = (Banner) itemView.findViewById(R.id.id_tv_item_banner_image);
        bannerTitle = (TextView) itemView.findViewById(R.id.id_tv_item_banner_title);
        netDivider = itemView.findViewById(R.id.net_divider);
    }
}
