/*
 * Gives DiffUtil the old and new module lists so a list update can be dispatched as item changes.
 * Two items match only when they sit at the same index and both lists hold the very same object
 * there. A module that moved, or was replaced by an equal but new object, is therefore reported as
 * a removal plus an insertion.
 */
package com.cyvenor.ui.channel.common;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.cyvenor.net.entity.ChannelIndexEntity;

import java.util.List;

/**
 * 更新列表时，利用diffutil比较新旧模块列表
 */

public class TopicModuleDiffCallback extends DiffUtil.Callback {

    private List<ChannelIndexEntity.DataBean.ModuleDataBean> oldList;
    private List<ChannelIndexEntity.DataBean.ModuleDataBean> newList;

    public TopicModuleDiffCallback(@NonNull List<ChannelIndexEntity.DataBean.ModuleDataBean> oldList,
            @NonNull List<ChannelIndexEntity.DataBean.ModuleDataBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        if (oldItemPosition == newItemPosition) {
            if (oldItemPosition < oldList.size() && newItemPosition < newList.size()) {
                ChannelIndexEntity.DataBean.ModuleDataBean oldData = oldList.get(oldItemPosition);
                ChannelIndexEntity.DataBean.ModuleDataBean newData = newList.get(newItemPosition);
                // Compares references, not field values.
                return oldData == newData;
            }
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        // DiffUtil calls this only for pairs that areItemsTheSame accepted, which already share
        // one object, so those pairs count as unchanged.
        return oldList.get(oldItemPosition) == newList.get(newItemPosition);
    }
}
