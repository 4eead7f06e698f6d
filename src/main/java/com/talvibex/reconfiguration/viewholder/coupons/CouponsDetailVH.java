/*
 * Shows coupon detail text in one TextView found by id at construction; setText turns the given
 * string into displayed text.
 */
package com.talvibex.reconfiguration.viewholder.coupons;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

public class CouponsDetailVH extends RecyclerView.ViewHolder {

    public TextView couponsDetailsTv;

    public CouponsDetailVH(@NonNull View itemView) {
        super(itemView);
        couponsDetailsTv = (TextView) itemView.findViewById(R.id.od_tv_coupons_details_content);
    }

    public void setText(String couponsDetail) {
        // Guards against the content view being absent from the layout, in which case the text is
        // dropped without error.
        if(couponsDetailsTv != null){
            //将html字符串解析为富文本后显示
            couponsDetailsTv.setText(Html.fromHtml(couponsDetail));
        }
    }
}
