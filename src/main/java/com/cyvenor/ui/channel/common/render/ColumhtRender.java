/*
 * Binds a single horizontal-image item: its name, the imgHUrl image with a placeholder, and an
 * optional corner badge built from the item's icon.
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

//横图
public class ColumhtRender extends BaseColumRender {

    public ColumhtRender(Context context, @NonNull CommonViewHolder viewHolder, RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    @WithTryCatchRuntime
    @Override
    public boolean initializeUI() {
        // The first zlData entry is read without checks, so pageData must be set and zlData must
        // be non-empty.
        super.initializeUI();
        final ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = pageData.zlData.get(0);

        // A null or empty name is shown as an empty string.
        String name = TextUtils.isEmpty(moduleDataBean.name) ? "" : moduleDataBean.name;
        viewHolder.setText(R.id.tvName, name);
        viewHolder.setImageByUrl(mContext, R.id.ivPic, moduleDataBean.imgHUrl, com.cyvenor.live.R.drawable.shape_placeholder);

        if (moduleDataBean.icon != null) {
            String attachColor = moduleDataBean.icon.color;
            String attachName = moduleDataBean.icon.name;
            // The badge is drawn only when both the color and the label are non-empty.
            if(!TextUtils.isEmpty(attachColor) && !TextUtils.isEmpty(attachName)){
                int color = MgtvColor.parseColor(attachColor, 1299073);
                viewHolder.setCornerIcon(R.id.tvIcon, color, attachName);
            }
        }
        return true;
    }
}
