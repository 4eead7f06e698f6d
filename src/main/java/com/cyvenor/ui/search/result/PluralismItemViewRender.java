/*
 * Fills one module row of the pluralism list. initializeUI picks a module out of the shared render
 * data by group and module index, hides the row when either index falls outside its array, and
 * otherwise binds an image, a title, two description lines and a button through a ViewHolder
 * cached in the row view's tag. The row and the button both report a click to the inherited item
 * listener with index 0 and the whole render data. Every field is either set or hidden on each
 * bind, so a reused row keeps nothing from its previous bind.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.widget.CommonRecyclerViewHolder;

/**
 * 功能：多元化渲染 模块数据
 */
public class PluralismItemViewRender extends BaseSearchRender {
    /**
     * 列表索引
     */
    private int itemPosition;
    /**
     * 组(tab)索引
     */
    private int groupIndex;
    /**
     * 模块索引
     */
    private int moduleIndex;

    /**
     * @param itemPosition 列表索引
     * @param groupIndex   组(tab)索引
     * @param moduleIndex  模块索引
     */
    public PluralismItemViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData
            , int itemPosition, int groupIndex, int moduleIndex) {
        super(context, holder, renderData);
        this.moduleIndex = moduleIndex;
        this.itemPosition = itemPosition;
        this.groupIndex = groupIndex;
    }

    @Override
    public @NonNull
    BaseSearchRender initializeUI() {
        // Each check guards the next: data[groupIndex] is tested for null before its own data
        // array is read, and moduleIndex must be below that array's length; e.g. with two modules
        // in the group, moduleIndex 2 hides the row.
        if (renderData != null
                && renderData.data != null
                && renderData.data.length > groupIndex
                && renderData.data[groupIndex] != null
                && renderData.data[groupIndex].data != null
                && renderData.data[groupIndex].data.length > moduleIndex) {
            holder.getItemView().setVisibility(View.VISIBLE);
            SearchResultRenderData.ModuleData moduleData = renderData.data[groupIndex].data[moduleIndex];
            ViewHolder viewHolder;
            // The tag holds the ViewHolder from an earlier bind, so the view lookups in its
            // constructor run only once per row view.
            if (holder.getItemView().getTag() != null) {
                viewHolder = (ViewHolder) holder.getItemView().getTag();
            } else {
                viewHolder = new ViewHolder(holder.getItemView());
                holder.getItemView().setTag(viewHolder);
            }
            bindItem(moduleData, renderData, viewHolder);
        } else {
            holder.getItemView().setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 绑定模块数据
     */
    private void bindItem(@NonNull final SearchResultRenderData.ModuleData moduleData, @NonNull final SearchResultRenderData renderData, @NonNull ViewHolder holder) {
        if (moduleData == null || holder == null) {
            return;
        }

        // With an empty img no load is started, and the cover is cleared so a reused view does
        // not keep the image it showed before.
        if (!TextUtils.isEmpty(moduleData.img)) {
            ImageLoader.loadImage(holder.imageCover, moduleData.img);
        } else {
            holder.imageCover.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(moduleData.title)) {
            holder.txtTitle.setVisibility(View.VISIBLE);
            holder.txtTitle.setText(moduleData.title);
        } else {
            // INVISIBLE, unlike the GONE used for the other fields, keeps the title's space in the
            // layout when the title is empty.
            holder.txtTitle.setVisibility(View.INVISIBLE);
        }

        // The first desc entry goes to txtDesc1 and the second to txtDesc2; a desc list of size 1
        // shows only the first line and hides the second, and entries past the second are never
        // shown.
        if (moduleData.desc != null && moduleData.desc.size() > 0 && !TextUtils.isEmpty(moduleData.desc.get(0))) {
            holder.txtDesc1.setVisibility(View.VISIBLE);
            holder.txtDesc1.setText(moduleData.desc.get(0));
        } else {
            holder.txtDesc1.setVisibility(View.GONE);
        }

        if (moduleData.desc != null && moduleData.desc.size() > 1 && !TextUtils.isEmpty(moduleData.desc.get(1))) {
            holder.txtDesc2.setVisibility(View.VISIBLE);
            holder.txtDesc2.setText(moduleData.desc.get(1));
        } else {
            holder.txtDesc2.setVisibility(View.GONE);
        }

        // The button needs all three: a button object, its show flag set, and non-empty text.
        if (null != moduleData.button && moduleData.button.show && !TextUtils.isEmpty(moduleData.button.text)) {
            holder.btnRead.setVisibility(View.VISIBLE);
            holder.btnRead.setText(moduleData.button.text);
        } else {
            holder.btnRead.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind; both clicks report index 0 rather than
        // moduleIndex, with the full render data, so the receiver gets the same arguments from
        // every module row.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClicked(0, renderData);
                }
            }
        });

        holder.btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClicked(0, renderData);
                }
            }
        });
    }

    /**
     * Its annotated fields are bound to views in the row by ButterKnife in the constructor.
     */
    static class ViewHolder extends CommonRecyclerViewHolder {
        @BindView(R.id.llContent)
        public RelativeLayout llContent;
        @BindView(R.id.image_cover)
        public ImageView imageCover;
        @BindView(R.id.txt_title)
        public TextView txtTitle;
        @BindView(R.id.txt_desc1)
        public TextView txtDesc1;
        @BindView(R.id.txt_desc2)
        public TextView txtDesc2;
        @BindView(R.id.btn_read)
        public Button btnRead;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
