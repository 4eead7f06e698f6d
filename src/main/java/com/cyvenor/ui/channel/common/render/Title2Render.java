/*
 * Shows a channel title row: the first module's name, or its subName when the name is empty, as
 * the main title, an optional more arrow, and an optional second title from the second module. The
 * arrow is shown only when jumpKind is non-empty and not "0", and the title, arrow and second
 * title share one listener that reports item 0. Colours are applied by updateIndividualUI, which
 * uses bgColor and highlightColor only when both are valid and otherwise falls back to the skin
 * theme.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.nightmode.view.SkinnableTextView;
import com.rallerel.imgo.util.ColorUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 频道大标题，可能带更多，一行和两行区别
 */
public class Title2Render extends BaseRender {

    public Title2Render(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }

    @Override
    public boolean initializeUI() {
        // Result is true once the guard passes, even if the first module is null and no title is
        // set.
        boolean result = false;
        if (pageData != null && moduleDataList != null && !moduleDataList.isEmpty()) {
            result = true;

            ChannelIndexEntity.DataBean.ModuleDataBean bean = moduleDataList.get(0);
            if (bean != null) {
                String title = bean.name;
                if (TextUtils.isEmpty(title)) {
                    title = bean.subName;
                }
                viewHolder.setText(R.id.tvTitle, title);
                viewHolder.setOnClickListener(R.id.tvTitle, mOnClickListener);
            }
            //判断跳转类型，为none -- 隐藏右侧按钮；为其他 -- 显示右侧箭头
            viewHolder.setVisibility(com.rallerel.imgo.activity.R.id.more, bean != null && !TextUtils.isEmpty(bean.jumpKind) && !TextUtils.equals(bean.jumpKind, "0") ? View.VISIBLE : View.GONE);
            // The listener is attached even when the arrow is GONE; a GONE view receives no taps.
            viewHolder.setOnClickListener(com.rallerel.imgo.activity.R.id.more, mOnClickListener);
            // The second title is reset to GONE first, so it is shown only when a second, non-null
            // module exists.
            viewHolder.setVisibility(com.rallerel.imgo.activity.R.id.moreTitle, View.GONE);
            if (moduleDataList.size() > 1) {
                ChannelIndexEntity.DataBean.ModuleDataBean bean2 = moduleDataList.get(1);
                if (bean2 != null) {
                    String title2 = bean2.name;
                    if (TextUtils.isEmpty(bean2.name)) {
                        title2 = bean2.subName;
                    }
                    viewHolder.setText(com.rallerel.imgo.activity.R.id.moreTitle, title2);
                    viewHolder.setVisibility(com.rallerel.imgo.activity.R.id.moreTitle, View.VISIBLE);
                    viewHolder.setOnClickListener(com.rallerel.imgo.activity.R.id.moreTitle, mOnClickListener);
                }
            }


            // Called last so the colours are applied to views whose text has already been set.
            updateIndividualUI();
        }
        return result;
    }

    @Override
    public void updateIndividualUI() {
        super.updateIndividualUI();
        // Both colours must be valid for the custom branch; for example, a valid bgColor with an
        // invalid highlightColor falls through to the skin branch.
        if (ColorUtil.isValidColor(bgColor) && ColorUtil.isValidColor(highlightColor)) {
            viewHolder.getItemView().setBackgroundColor(ColorUtil.parseColor(bgColor, mContext.getResources().getColor(R.color.color_v60_bg_primary)));
            viewHolder.setTextColor(R.id.tvTitle, ColorUtil.parseColor(highlightColor, mContext.getResources().getColor(R.color.color_v60_text_primary)));
            viewHolder.setTextColor(com.rallerel.imgo.activity.R.id.moreTitle, ColorUtil.parseColor(highlightColor, mContext.getResources().getColor(R.color.color_v60_text_primary)));
        } else {
            // The skin is re-applied so colours set earlier by the custom branch do not stay on
            // the views.
            TextView tvTitle = (TextView) viewHolder.getView(R.id.tvTitle);
            if (tvTitle instanceof SkinnableTextView) {
                ((SkinnableTextView) tvTitle).applySkin();
            }
            TextView tvMore = (TextView) viewHolder.getView(com.rallerel.imgo.activity.R.id.moreTitle);
            if (tvMore instanceof SkinnableTextView) {
                ((SkinnableTextView) tvMore).applySkin();
            }
            viewHolder.getItemView().setBackgroundResource(R.color.color_v60_bg_primary);
        }
    }

    /**
     * Every click target in this row reports position 0 through onItemClicked, with no group
     * argument.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (renderCallback != null) {
                renderCallback.onItemClicked(0, renderData);
            }
        }
    };
}
