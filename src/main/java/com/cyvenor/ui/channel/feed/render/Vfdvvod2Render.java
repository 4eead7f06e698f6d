/*
 * Binds the first module of a feed card into a vertical-poster card with title, stars, description
 * and info text, and makes the whole item view clickable. Null text fields are shown as empty
 * strings, and the poster's corner rounding depends on whether the card is framed.
 */
package com.cyvenor.ui.channel.feed.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

public class Vfdvvod2Render extends VfdCardRender {

    public Vfdvvod2Render(@NonNull Context c, @NonNull CommonViewHolder viewHolder, @NonNull RenderData renderData) {
        super(c, viewHolder, renderData);
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        if (feedData == null || feedData.fdModuleData == null || feedData.fdModuleData.isEmpty()) {
            return false;
        }
        ChannelIndexEntity.FdModuleDataBean item = feedData.fdModuleData.get(0);
        // Both checks run before super.initializeUI, so the base setup is skipped when there is no
        // usable first module.
        if (item == null) {
            return false;
        }

        super.initializeUI();
        viewHolder.setImageByUrl(mContext, R.id.ivImage, item.fdMobileVImgUrl, R.drawable.shape_placeholder);
        viewHolder.setText(com.doman.core.R.id.title, item.fdTitle == null ? "" : item.fdTitle);
        viewHolder.setText(com.rallerel.imgo.activity.R.id.author, item.fdStars == null ? "" : item.fdStars);
        viewHolder.setText(com.rallerel.imgo.activity.R.id.desc, item.fdDescription == null ? "" : item.fdDescription);
        viewHolder.setText(com.rallerel.imgo.activity.R.id.series, item.fdInfo == null ? "" : item.fdInfo);

        // Framed cards round all four corners of the poster; unframed ones round only the top
        // corners.
        if (feedData.isFrame()) {
            setCircleCorner((MgFrescoImageView) viewHolder.getView(R.id.ivImage), defaultPadding);
        } else {
            setTopCircleCorner((MgFrescoImageView) viewHolder.getView(R.id.ivImage), defaultPadding);
        }
        viewHolder.getItemView().setOnClickListener(mOnClickListener);
        return true;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        @WithTryCatchRuntime
        public void onClick(View v) {
            if (renderCallback != null) {
                // Always index 0 and action code 0, since this card shows only the first module; a
                // null callback makes the click do nothing.
                renderCallback.onItemClick(0, renderData, 0);
            }
        }
    };
}
