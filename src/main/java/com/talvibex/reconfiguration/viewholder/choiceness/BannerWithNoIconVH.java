/*
 * Caches the views of a banner row without a game icon: banner image, game name, size,
 * description, type, download button and divider. Each is found once by id in the constructor and
 * kept in a public field for binding code.
 */
package com.talvibex.reconfiguration.viewholder.choiceness;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

public class BannerWithNoIconVH extends BaseViewHolder {

    public ImageView bannerIv;
    public TextView gameNameTv;
    public TextView gameSizeTv;
    public TextView gameDescTv;
    public TextView gameTypeTv;
    public Button downloadBtn;
    public View netDivider;

    public BannerWithNoIconVH(View itemView, int type) {
        super(itemView, type);
        // Makes the row view carry this holder as its tag, so getTag() on the row returns the
        // holder.
        itemView.setTag(this);
        bannerIv = (ImageView) itemView.findViewById(R.id.id_iv_item_bannerWithNoIcon_banner);
        gameNameTv = (TextView) itemView.findViewById(R.id.id_tv_item_bannerWithNoIcon_game_name);
        gameSizeTv = (TextView) itemView.findViewById(R.id.id_tv_item_bannerWithNoIcon_game_size);
        gameDescTv = (TextView) itemView.findViewById(R.id.id_tv_item_bannerWithNoIcon_game_desc);
        downloadBtn = (Button) itemView.findViewById(R.id.id_btn_item_bannerWithNoIcon_download);
        gameTypeTv = (TextView) itemView.findViewById(R.id.id_tv_item_bannerWithNoIcon_game_type);
        netDivider = itemView.findViewById(R.id.net_divider);
    }
}
