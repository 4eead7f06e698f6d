/*
 * Holds the views of one coupon card: name, value, validity period and state image, the details
 * text and its background, the list of games for the coupon and a support-all-games label. All are
 * found once by id in the constructor and no binding logic lives here.
 */
package com.talvibex.reconfiguration.viewholder.coupons;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

public class MyCouponsVH extends RecyclerView.ViewHolder {

    public TextView couponsNameTv;
    public TextView couponsValueTv;
    public TextView couponsStartStopTv;
    public ImageView couponsStateIv;


    public TextView couponsDetailsTv;
    public View couponsDetailsBgView;

    public RecyclerView gameListRv;
    public TextView mSupportAllGameTv;


    public MyCouponsVH(@NonNull View itemView) {
        super(itemView);
        couponsNameTv = (TextView) itemView.findViewById(R.id.coupons_name);
        couponsValueTv = (TextView) itemView.findViewById(R.id.coupons_value);
        couponsStartStopTv = (TextView) itemView.findViewById(R.id.coupons_start_stop_time);
        couponsStateIv = (ImageView) itemView.findViewById(R.id.coupons_state);

        // The details TextView uses the same id as the one in CouponsDetailVH, so both layouts
        // share that content view id.
        couponsDetailsTv = (TextView) itemView.findViewById(R.id.od_tv_coupons_details_content);
        couponsDetailsBgView = itemView.findViewById(R.id.ll_coupons_details_bg);

        gameListRv = (RecyclerView) itemView.findViewById(R.id.rv_coupons_game_list);

        mSupportAllGameTv = (TextView) itemView.findViewById(R.id.tv_coupons_support_all_game);
    }
}
