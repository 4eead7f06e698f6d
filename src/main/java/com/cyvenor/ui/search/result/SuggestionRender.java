/*
 * Renders one search suggestion row from the first module of the result data. It shows that
 * module's title in a single text view and tints the part of the title that the highlighted title
 * wraps in <B> tags. The row's view holder is cached on the item view's tag, so a recycled row
 * skips the view lookup. A tap reports index 0 with the whole render data to the action listener.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.cyvenor.live.R;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * 搜索建议项：标题中高亮部分以强调色显示
 */
public class SuggestionRender extends BaseSearchRender {

    /**
     * First module of the data passed to the constructor, or null when that data has no modules.
     * initializeUI looks up the highlighted text in this module's title.
     */
    private SearchResultRenderData.ModuleData moduleData;

    public SuggestionRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData data) {
        super(context, holder, data);
        if (data != null && data.data != null && data.data.length > 0) {
            this.moduleData = data.data[0];
        }
    }


    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        if (renderData.data != null && renderData.data.length > 0) {
            SearchResultRenderData.ModuleData moduleData = renderData.data[0];
            ViewHolder viewHolder;
            if (holder.getItemView().getTag() != null) {
                viewHolder = (ViewHolder) holder.getItemView().getTag();
            } else {
                viewHolder = new ViewHolder(holder.getItemView());
                holder.getItemView().setTag(viewHolder);
            }
            CompatAPI.setBackgroundDrawable(holder.getItemView(), BackgroundCreator.newStateColorDrawable4Press(R.color.skin_color_content_bg_primary, R.color.skin_color_bg_indent));
            int start = -1, end;
            SpannableStringBuilder style = new SpannableStringBuilder(moduleData.title);
            // Only the first <B>...</B> pair is used. Example: hlTitle "ab<B>cd</B>ef" gives start
            // 5 and end 7, so content is "cd". In the title "abcdef" that maps to start 2 and end
            // 4, which is the range that gets the span.
            if (moduleData.hlTitle.contains("<B>")) {
                start = moduleData.hlTitle.indexOf("<B>") + "<B>".length();
            }
            end = moduleData.hlTitle.indexOf("</B>");
            if (start != -1 && end != -1) {
                String content = moduleData.hlTitle.substring(start, end);
                // The highlight is placed at the first occurrence of the text in the plain title.
                // When the text is not found, indexOf gives -1 and the contains check below skips
                // the span.
                start = this.moduleData.title.indexOf(content);
                end = start + content.length();
                if (!TextUtils.isEmpty(this.moduleData.title)
                        && this.moduleData.title.contains(content)
                        && this.moduleData.title.length() >= start
                        && this.moduleData.title.length() >= end) {
                    // With INCLUSIVE_EXCLUSIVE, text inserted at the span start takes the color
                    // and text inserted at its end does not.
                    style.setSpan(new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.color_FF4500)), start,
                            end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            viewHolder.tvName.setText(style);

            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onItemClicked(0, renderData);
                    }
                }
            });
        }
        return this;
    }

    static class ViewHolder {

        @BindView(com.rallerel.imgo.activity.R.id.tvName)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
