/*
 * Caches the views of a banner row that shows a game icon: banner image, icon, game name,
 * description, type, size, a download button and a divider. The constructor looks each one up once
 * by id so binding does not search the view tree again.
 */
package com.talvibex.reconfiguration.viewholder.choiceness;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

public class BannerWithIconVH extends BaseViewHolder {

    public ImageView bannerIv;
    public ImageView gameIconIv;
    public TextView gameNameTv;
    public TextView gameDescTv;
    public TextView gameTypeTv;
    public TextView gameSize;
    public Button downloadBtn;
    public View netDivider;

    public BannerWithIconVH(View itemView, int type) {
        super(itemView, type);
        // Stores this holder as the row view's tag, so code that only has the row view, such as a
        // click listener, can get the holder back with getTag().
        itemView.setTag(this);
        bannerIv = (ImageView) itemView.findViewById(R.id.id_iv_item_bannerWithIcon_banner);
        gameIconIv = (ImageView) itemView.findViewById(R.id.id_iv_item_bannerWithIcon_game_icon);
        gameNameTv = (TextView) itemView.findViewById(R.id.id_tv_item_bannerWithIcon_game_name);
        gameDescTv = (TextView) itemView.findViewById(R.id.id_tv_item_bannerWithIcon_game_desc);
        gameTypeTv = (TextView) itemView.findViewById(R.id.id_tv_item_bannerWithIcon_game_type);
        downloadBtn = (Button) itemView.findViewById(R.id.id_btn_item_bannerWithIcon_download);
        gameSize = (TextView) itemView.findViewById(R.id.id_tv_item_bannerWithIcon_game_size);
        netDivider = itemView.findViewById(R.id.net_divider);
    }

}
