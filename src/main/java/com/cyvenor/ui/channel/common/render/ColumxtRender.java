/*
 * Binds a module card with a name line and up to three pictures from the first zlData entry, after
 * the base class has bound its shared parts. When the entry's icon has a colour and a name, the
 * name line starts with the icon name drawn inside a BorderSpan. Otherwise the plain name is
 * shown, or the line is hidden when the name is empty. Pictures fill ivPic1 to ivPic3 in list
 * order with no corner shaping.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.BorderSpan;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 带角标的名称 + 三张图片
 */
public class ColumxtRender extends BaseColumRender {

    public ColumxtRender(Context context, @NonNull CommonViewHolder viewHolder, RenderData data) {
        super(context, viewHolder, data);
    }

    @WithTryCatchRuntime
    @Override
    public boolean initializeUI() {
        super.initializeUI();

        // zlData must hold a non-null first entry, as there is no guard before get(0).
        ChannelIndexEntity.DataBean.ModuleDataBean mi = pageData.zlData.get(0);
        //名称
        viewHolder.setVisibility(R.id.tvName, View.VISIBLE);
        // tvName is made visible first, so only the empty-name case below hides it.
        if ( mi.icon != null
                &&!TextUtils.isEmpty(mi.icon.color)
                        && !TextUtils.isEmpty(mi.icon.name)){
            // Example: icon name "AB" and name "Title" give "AB Title"; a null name gives "AB "
            // with a trailing space.
            String name = mi.icon.name + " " + (mi.name == null ? "" : mi.name);
            SpannableString spannableString = new SpannableString(name);
            // An unreadable icon colour falls back to 0xFF13D281; the other arguments are a fixed
            // white value and sizes in dp converted to pixels.
            BorderSpan borderSpan = new BorderSpan( mContext,
                    MgtvColor.parseColor(mi.icon.color, 0xFF13D281),
                    0xFFFFFFFF, mi.icon.name,
                    ScreenUtil.dip2px(mContext, 12),
                    0,
                    ScreenUtil.dip2px(mContext, 2));
            // The span covers only the icon name, characters 0 to 2 in the example, so the space
            // and the name stay plain; INCLUSIVE_EXCLUSIVE lets text inserted at the start join
            // the span but not text at its end.
            spannableString.setSpan(borderSpan, 0, mi.icon.name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.setText(R.id.tvName, spannableString);
        } else {
            if (TextUtils.isEmpty(mi.name)) {
                viewHolder.setVisibility(R.id.tvName, View.GONE);
            } else {
                viewHolder.setText(R.id.tvName, mi.name);
            }
        }
        //三张图片
        if (!ListUtils.isEmpty(mi.images)) {
            // Each picture slot is set only when the list is long enough and that entry is
            // non-null; missing slots are left untouched.
            ChannelIndexEntity.DataBean.ModuleDataBean.Image img1 = mi.images.get(0);
            if (img1 != null) {
                viewHolder.setImageByUrl(mContext, R.id.ivPic1, img1.url, com.cyvenor.live.R.drawable.shape_placeholder);
            }
            if (mi.images.size() >= 2) {
                ChannelIndexEntity.DataBean.ModuleDataBean.Image img2 = mi.images.get(1);
                if (img2 != null) {
                    viewHolder.setImageByUrl(mContext, R.id.ivPic2, img2.url, com.cyvenor.live.R.drawable.shape_placeholder);
                }

                if (mi.images.size() >= 3) {
                    ChannelIndexEntity.DataBean.ModuleDataBean.Image img3 = mi.images.get(2);
                    if (img3 != null) {
                        viewHolder.setImageByUrl(mContext, R.id.ivPic3, img3.url, com.cyvenor.live.R.drawable.shape_placeholder);
                    }
                }
            }
        }

        return true;
    }
}
