/*
 * Adapter for a RecyclerView list of collected videos, built on MGBaseRecyclerAdapter, which holds
 * the UserCollectItem list. In edit mode each row shows a checkbox, and selection lives on each
 * item's isSelected flag; selectAll, invertSelection, removeSelected and the selection queries all
 * walk the list reference in place. The type given at construction changes how onBindViewHolder
 * picks each row's subtitle, update tip and greyed-out state. setEditMode and the selection
 * methods do not refresh the list, so callers must notify the adapter after using them.
 */
package com.cyvenor.ui.me.collect;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserCollectItem;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.player.utils.PlayerUtil;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.channel.utils.DrawableHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 收藏视频内容适配器
 */

public final class MeCollectContentAdapter extends MGBaseRecyclerAdapter<UserCollectItem> {
    /** 编辑模式 */
    private boolean editMode;
    /**
     * Row style code: 2 and 3 get their own subtitle, tip and grey-out rules in onBindViewHolder;
     * any other value, including the default 1, uses the base rules.
     */
    private int type = 1;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public MeCollectContentAdapter(@NonNull Context context, int type) {
        super(context);
        this.type = type;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 全选
     *
     * @param selected 是否选择
     */
    public boolean selectAll(boolean selected) {
        // Returns false only for an empty list; otherwise true even when no flag actually changed.
        if (!isEmpty()) {
            for (UserCollectItem item : getListRef()) {
                item.isSelected = selected;
            }
            return true;
        }
        return false;
    }

    /**
     * 反选
     */
    public boolean invertSelection() {
        if (!isEmpty()) {
            for (UserCollectItem item : getListRef()) {
                item.isSelected = !item.isSelected;
            }
            return true;
        }
        return false;
    }

    public boolean removeSelected() {
        if (!isEmpty()) {
            final List<UserCollectItem> list = getListRef();
            // The size before and after tells whether anything was removed; for example 5 items
            // with 2 selected leave 3 and return true, while none selected returns false.
            final int oldSize = list.size();
            Iterator<UserCollectItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isSelected) {
                    iterator.remove();
                }
            }
            return oldSize != list.size();
        }
        return false;
    }

    /**
     * 获得选择的数量
     */
    public int getSelectedCount() {
        // getSelectedItems returns null for an empty list, counted here as 0.
        final List<UserCollectItem> selectedItems = getSelectedItems();
        return selectedItems != null ? selectedItems.size() : 0;
    }


    /**
     * 获得选择项
     */
    @Nullable
    public
    List<UserCollectItem> getSelectedItems() {
        // Null means the list is empty, while an empty ArrayList means items exist but none is
        // selected; callers must handle both.
        List<UserCollectItem> list = null;
        if (!isEmpty()) {
            list = new ArrayList<>();
            for (UserCollectItem item : getListRef()) {
                if (item.isSelected) {
                    list.add(item);
                }
            }
        }
        return list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = getContext();
        if (context == null) {
            // With no context no holder is created and null is returned.
            return null;
        }

        int layoutResourceId = R.layout.item_me_collect_content;

        View itemView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        ViewHolderItem viewHolder = new ViewHolderItem(itemView);
        // The checkbox background is replaced with a state drawable built from the normal and
        // pressed choose icons.
        CompatAPI.setBackgroundDrawable(viewHolder.cbSelect, BackgroundCreator.newStateDrawable4Check(R.drawable.icon_choose_normal, R.drawable.icon_choose_press));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final UserCollectItem collectItem = getItem(position);
        // A null item or context returns early, leaving the row showing what it was last bound
        // with.
        if (collectItem == null) {
            return;
        }
        final Context context = getContext();
        if (context == null) {
            return;
        }

        final ViewHolderItem viewHolder = ((ViewHolderItem) holder);
        // The checked state is refreshed only in edit mode; outside it the box is hidden and its
        // checked state is not touched.
        if(editMode) {
            UserInterfaceHelper.setVisibility(viewHolder.cbSelect, View.VISIBLE);
            viewHolder.cbSelect.setChecked(collectItem.isSelected);
        }else{
            UserInterfaceHelper.setVisibility(viewHolder.cbSelect, View.GONE);
        }

        //图片
        ImageLoader.loadImage(viewHolder.ivImage, collectItem.image, com.cyvenor.live.R.drawable.shape_placeholder);
        //标题
        viewHolder.tvTitle.setText(collectItem.name);
        // Base rule: the subtitle shows watch progress and the update tip shows only when
        // updateInfo is non-empty; types 2 and 3 may overwrite both below, so this order matters.
        viewHolder.tvSubTitle.setText(collectItem.watchInfo);

        if (!TextUtils.isEmpty(collectItem.updateInfo)) {
            viewHolder.tvUpdateTip.setText(collectItem.updateInfo);
            viewHolder.tvUpdateTip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvUpdateTip.setVisibility(View.GONE);
        }
        // Type 2: updateInfo becomes the subtitle if present, else watchInfo, else the no-watch
        // string when both watchInfo and watchVid are empty; the tip then shows the duration,
        // multiplied by 1000 before formatting, e.g. 125 becomes 125000.
        if (type == 2) {
            if (!TextUtils.isEmpty(collectItem.updateInfo)) {
                viewHolder.tvSubTitle.setText(collectItem.updateInfo);
                viewHolder.tvSubTitle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvSubTitle.setText(collectItem.watchInfo);
                if(TextUtils.isEmpty(collectItem.watchInfo) && TextUtils.isEmpty(collectItem.watchVid)){
                    viewHolder.tvSubTitle.setText(context.getString(R.string.video_no_watch));
                }
            }
            if (collectItem.duration > 0) {
                viewHolder.tvUpdateTip.setText(PlayerUtil.stringForTime2((int) collectItem.duration * 1000));
                viewHolder.tvUpdateTip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUpdateTip.setVisibility(View.GONE);
            }
        } else if (type == 3){
            // Type 3 keeps the base subtitle unless both watchInfo and watchVid are empty.
            if(TextUtils.isEmpty(collectItem.watchInfo) && TextUtils.isEmpty(collectItem.watchVid)){
                viewHolder.tvSubTitle.setText(context.getString(R.string.video_no_watch));
            }
        }

        //角标
        if (collectItem.corner != null) {
            // The corner badge needs both a valid colour string and text; if parsing fails the
            // colour falls back to the color_000000_60 resource.
            if (MgtvColor.isColor(collectItem.corner.bgColor) && !TextUtils.isEmpty(collectItem.corner.txt)) {
                int color = MgtvColor.parseColor(collectItem.corner.bgColor, getContext().getResources().getColor(com.cyvenor.live.R.color.color_000000_60));
                ColorStateList colorStateList = ColorStateList.valueOf(color);
                DrawableHelper.tintBackground(viewHolder.tvCorner, colorStateList);
                viewHolder.tvCorner.setText(collectItem.corner.txt);
                viewHolder.tvCorner.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvCorner.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvCorner.setVisibility(View.GONE);
        }
        //置灰：离线
        boolean isOffline = (collectItem.mppStatus == 1);//离线
        // Base grey-out rule is mppStatus 1 with the offline text; type 3 replaces it with status
        // 2 and the finished text.
        String offlineTip = context.getString(R.string.me_user_collect_offline);
        //置灰：已完结
        if (type == 3) {
            isOffline = (collectItem.status == 2);
            offlineTip = context.getString(R.string.me_user_collect_finish);
        }

        // When isOffline is true the cover and tip are hidden and a row click toggles selection in
        // edit mode and then reports the position to the item click listener; otherwise both are
        // shown and a row click only toggles selection.
        if (isOffline) {
            //离线
            viewHolder.tvOfflineTip.setText(offlineTip);
            UserInterfaceHelper.setVisibility(viewHolder.coverView, View.GONE);
            UserInterfaceHelper.setVisibility(viewHolder.tvOfflineTip, View.GONE);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        collectItem.isSelected = !collectItem.isSelected;
                        // Rebinding every row makes the checkbox reflect the toggled flag.
                        notifyDataSetChanged();
                    }
                    if (getOnItemClickListener() != null) {
                        // The position is read at click time, so it stays correct after rows have
                        // moved.
                        getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });


        } else {
            UserInterfaceHelper.setVisibility(viewHolder.coverView, View.VISIBLE);
            UserInterfaceHelper.setVisibility(viewHolder.tvOfflineTip, View.VISIBLE);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        collectItem.isSelected = !collectItem.isSelected;
                        notifyDataSetChanged();
                    }
                }
            });
        }


    }

    /**
     * 条目的视图项
     */
    public static class ViewHolderItem extends MGBaseRecyclerAdapter.BaseViewHolder {
        /**
         * These fields are filled by ButterKnife.bind in the constructor and are null before it
         * returns.
         */
        @BindView(R.id.cbSelect)
        protected CheckBox cbSelect;


        @BindView(com.cyvenor.live.R.id.ivImage)
        protected ImageView ivImage;
        @BindView(com.cyvenor.live.R.id.tvTitle)
        protected TextView tvTitle;
        /** 观看进度 */
        @BindView(com.rallerel.player.R.id.tvSubTitle)
        protected TextView tvSubTitle;
        /** 角标 */
        @BindView(R.id.tvCorner)
        protected TextView tvCorner;
        /** 更新 */
        @BindView(R.id.tvUpdateTip)
        protected TextView tvUpdateTip;
        /** 离线to下架 */
        @BindView(R.id.tvOfflineTip)
        protected TextView tvOfflineTip;
        @BindView(R.id.coverView)
        protected View coverView;


        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
