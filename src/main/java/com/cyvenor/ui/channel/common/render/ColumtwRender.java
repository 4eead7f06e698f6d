/*
 * Binds a module card with one picture and an optional coloured corner label. The base class binds
 * first. The first zlData entry then supplies imgHUrl for ivPic and, when its icon has both a
 * colour and a name, the label text and colour.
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

public class ColumtwRender extends BaseColumRender{

    public ColumtwRender(Context context, @NonNull CommonViewHolder viewHolder, RenderData data) {
        super(context, viewHolder, data);
    }

    @WithTryCatchRuntime
    @Override
    public boolean initializeUI() {

        super.initializeUI();

        // There is no emptiness check here, so pageData.zlData must hold at least one non-null
        // entry for get(0) and the reads below to succeed.
        ChannelIndexEntity.DataBean.ModuleDataBean mi = pageData.zlData.get(0);
        viewHolder.setImageByUrl(mContext, R.id.ivPic, mi.imgHUrl, com.cyvenor.live.R.drawable.shape_placeholder);

        if (mi.icon != null) {
            String color = mi.icon.color;
            String name = mi.icon.name;
            // The label is skipped, leaving tvIcon untouched, unless both colour and name are
            // non-empty.
            if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(name)) {
                // 0xFF13D281 is passed as parseColor's default.
                int textColor = MgtvColor.parseColor(color, 0xFF13D281);
                viewHolder.setCornerIcon(R.id.tvIcon, textColor, name);
            }
        }

        // Returns true on every path that reaches here.
        return true;
    }

}
