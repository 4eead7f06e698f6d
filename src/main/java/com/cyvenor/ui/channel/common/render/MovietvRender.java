/*
 * Fills a single-item movie/TV card from the first module item after the base renderer's own setup
 * has run. It binds the poster image, name, subtitle, score, background color and an optional
 * corner badge.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

public class MovietvRender extends BaseColumRender {
    public MovietvRender(Context context, @NonNull CommonViewHolder viewHolder, RenderData pageData) {
        super(context, viewHolder, pageData);
    }

    @WithTryCatchRuntime
    @Override
    public boolean initializeUI() {
        super.initializeUI();

        // Reads the first item directly, so this relies on pageData.zlData holding at least one
        // item.
        ChannelIndexEntity.DataBean.ModuleDataBean zlItem = pageData.zlData.get(0);
        viewHolder.setImageByUrl(mContext, R.id.ivPoster, zlItem.imgHVUrl, com.cyvenor.live.R.drawable.shape_placeholder);

        // Null or empty fields become an empty string, so each text view is always given a value.
        viewHolder.setText(R.id.tvName, TextUtils.isEmpty(zlItem.name) ? "" : zlItem.name);
        viewHolder.setText(R.id.tvSubName, TextUtils.isEmpty(zlItem.subName) ? "" : zlItem.subName);
        viewHolder.setText(com.rallerel.player.R.id.tvScore, TextUtils.isEmpty(zlItem.score) ? "" : zlItem.score);
        // 0xff5383a2 is passed to parseColor as the fallback background color.
        viewHolder.setBackground(R.id.rlBg, MgtvColor.parseColor(zlItem.bgColor, 0xff5383a2));

        if (zlItem.icon != null) {
            final String color = zlItem.icon.color;
            final String name = zlItem.icon.name;
            // The badge is set only when both color and name are present; otherwise setCornerIcon
            // is not called and tvIcon is left as it was.
            if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(name)) {
                viewHolder.setCornerIcon(R.id.tvIcon, MgtvColor.parseColor(color, 0xFF13D281), name);
            }
        }

        return true;
    }
}
