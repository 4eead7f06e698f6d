/*
 * Renders one multimedia search result card. bindItemView takes the first module of the render
 * data and puts its cover image, title, up to three description lines, two corner labels and a
 * read button into views cached in the item view's tag, then routes card clicks to the listener
 * with code 0. initializeUI, setCornerTextContent and setTextContent each run their work either
 * directly or inside a catch-all that prints and reports the error, depending on
 * AppBaseInfoUtil.isOverSea() and whether the channel is "debug".
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.CornerTextBean;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

import java.util.List;

/**
 * 搜索多媒体视图
 */
public class MultimediaViewRender extends BaseSearchRender {


    public MultimediaViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
    }

    @Override
    @WithTryCatchRuntime
    public BaseSearchRender initializeUI() {
        // Under isOverSea or the debug channel, exceptions from binding reach the caller.
        // Otherwise any Throwable is printed and sent to CrashReporter, and the method falls
        // through to return null, so callers must allow a null render on failure.
        if (AppBaseInfoUtil.isOverSea() ||
                "debug".equals(AppBaseInfoUtil.getChannel())) {
            return bindItemView();
        } else {
            try {
                return bindItemView();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private BaseSearchRender bindItemView() {
        // With null or empty data the views are left as they were, but this is still returned;
        // only the first module is shown and later entries are ignored.
        if (renderData.data != null && renderData.data.length > 0) {
            SearchResultRenderData.ModuleData data = renderData.data[0];
            ViewHolder viewHolder;
            // A recycled item view keeps its ViewHolder in its tag, so the view lookups run once
            // per view; the cast relies on the tag having been set by this renderer.
            if (holder.getItemView().getTag() != null) {
                viewHolder = (ViewHolder) holder.getItemView().getTag();
            } else {
                viewHolder = new ViewHolder(holder.getItemView());
                holder.getItemView().setTag(viewHolder);
            }
            ImageLoader.loadImage(viewHolder.ivCover, data.img, R.drawable.shape_placeholder);
            viewHolder.tvTitle.setText(data.title);
            setTemplateTexts(data.desc, viewHolder);
            setCornerTextContent(viewHolder.tvRightTopCorner, data.rightTopCorner);
            setTextContent(viewHolder.tvRightBottomCorner, data.rightBottomCorner);
            // Only btnType 1 shows the read button; any other value hides it with GONE, so it
            // takes no space.
            if (data.btnType == 1) {
                viewHolder.rlReadBtn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rlReadBtn.setVisibility(View.GONE);
            }
            // Set on every bind so that a reused view reports the current renderData, not the one
            // it was first bound with.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClicked(0, renderData);
                    }
                }
            });
        }
        return this;
    }

    private void setTemplateTexts(@NonNull List<String> desc, @NonNull ViewHolder viewHolder) {
        // All three slots are reset first so a reused view keeps no lines from an earlier result,
        // and INVISIBLE keeps their space. A two-element list, for example, shows slots one and
        // two and leaves slot three blank.
        viewHolder.tvTemplateOne.setVisibility(View.INVISIBLE);
        viewHolder.tvTemplateTwo.setVisibility(View.INVISIBLE);
        viewHolder.tvTemplateThree.setVisibility(View.INVISIBLE);
        if (desc != null) {
            if (desc.size() > 0) {
                viewHolder.tvTemplateOne.setText(desc.get(0));
                viewHolder.tvTemplateOne.setVisibility(View.VISIBLE);
            }
            if (desc.size() > 1) {
                viewHolder.tvTemplateTwo.setText(desc.get(1));
                viewHolder.tvTemplateTwo.setVisibility(View.VISIBLE);
            }
            if (desc.size() > 2) {
                viewHolder.tvTemplateThree.setText(desc.get(2));
                viewHolder.tvTemplateThree.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void setCornerTextContent(@NonNull TextView textView, @Nullable CornerTextBean textBean) {
        // Same dispatch as initializeUI. Outside isOverSea and the debug channel, a failure is
        // reported and the label stays as far as it got.
        if (AppBaseInfoUtil.isOverSea() ||
                "debug".equals(AppBaseInfoUtil.getChannel())) {
            applyCornerText(textView, textBean);
        } else {
            try {
                applyCornerText(textView, textBean);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void applyCornerText(@NonNull TextView textView, @Nullable CornerTextBean textBean) {
        // A null bean or empty text hides the label with GONE. The text is set before the color,
        // so a failure in the color step still leaves the text visible.
        if (textBean != null) {
            if (!TextUtils.isEmpty(textBean.text)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(textBean.text);
                if (!TextUtils.isEmpty(textBean.color)) {
                    // The color_F06000 resource is passed as the default to MgtvColor.parseColor.
                    // When the color string is empty, the current background stays as it was.
                    int color = MgtvColor.parseColor(textBean.color, ImgoApplication.getContext().getResources().getColor(R.color.color_F06000));
                    Drawable drawable = textView.getBackground();
                    // A GradientDrawable background is replaced by a new one with the color and
                    // 2dp corners rather than tinted, so no other property of the old shape is
                    // carried over. Any other background becomes a plain color.
                    if (drawable != null && drawable instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(color);
                        gradientDrawable.setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 2f));
                        textView.setBackground(gradientDrawable);
                    } else {
                        textView.setBackgroundColor(color);
                    }
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void setTextContent(@NonNull TextView textView, @Nullable String text) {
        // Same guarded dispatch as initializeUI, used for the bottom corner text.
        if (AppBaseInfoUtil.isOverSea() ||
                "debug".equals(AppBaseInfoUtil.getChannel())) {
            applyText(textView, text);
        } else {
            try {
                applyText(textView, text);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

    }

    private void applyText(@NonNull TextView textView, @Nullable String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the card's views; ButterKnife.bind fills the annotated fields through
     * MultimediaViewRender$ViewHolder_ViewBinding, and the instance is stored in the item view's
     * tag.
     */
    static class ViewHolder {

        @BindView(com.rallerel.imgo.activity.R.id.mfiv_cover)
        ImageView ivCover;
        @BindView(com.rallerel.base.R.id.tv_title)
        TextView tvTitle;
        @BindView(com.rallerel.imgo.activity.R.id.tv_template_one)
        TextView tvTemplateOne;
        @BindView(com.rallerel.imgo.activity.R.id.tv_template_two)
        TextView tvTemplateTwo;
        @BindView(com.rallerel.imgo.activity.R.id.tv_template_three)
        TextView tvTemplateThree;
        @BindView(com.rallerel.imgo.activity.R.id.tv_right_top_corner)
        TextView tvRightTopCorner;
        @BindView(com.rallerel.imgo.activity.R.id.tv_right_bottom_corner)
        TextView tvRightBottomCorner;
        @BindView(com.rallerel.imgo.activity.R.id.rl_read_btn)
        RelativeLayout rlReadBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
