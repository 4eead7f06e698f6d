/*
 * Tells DiffUtil how an old and a new list of RenderData modules differ, for a batch update of a
 * channel page. Items count as the same only at an equal index with an equal moduleType, and extra
 * modules never match. Contents are equal only when both positions hold the same RenderData
 * object, so any new instance causes a rebind.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleType;

import java.util.List;

/**
 * 频道模板批量更新DiffCallBack
 */

public class ChannelDiffCallBack extends DiffUtil.Callback {

    /**
     * Both lists are kept by reference, so they must not change while DiffUtil runs.
     */
    private List<RenderData> oldList;
    private List<RenderData> newList;

    public ChannelDiffCallBack(@NonNull List<RenderData> oldList, @NonNull List<RenderData> newList) {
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
        return isSameItem(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return isSameContent(oldItemPosition, newItemPosition);
    }

    /**
     * 判断Item是否为同一个
     * @return true:是同一个Item
     */
    private boolean isSameItem(int oldItemPosition, int newItemPosition){
        // Only equal indices can match, so DiffUtil never reports a move; a module that shifts
        // appears as a removal plus an insertion.
        if (oldItemPosition != newItemPosition){
            return false;
        }
        if (oldItemPosition >= oldList.size() || newItemPosition >= newList.size()){
            return false;
        }
        try{
            // A null data field throws here and ends up as not the same item.
            String oldModuleType = oldList.get(oldItemPosition).data.moduleType;
            String newModuleType = newList.get(newItemPosition).data.moduleType;
            if (!TextUtils.equals(oldModuleType, newModuleType)){
                return false;
            }
            /* 额外模块不视为同一个Item */
            return !ModuleType.isExtraModule(oldModuleType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断item的内容是否相同
     * @return oldItem与newItem为同一对象则为true
     */
    private boolean isSameContent(int oldItemPosition, int newItemPosition){
        RenderData oldItem = oldList.get(oldItemPosition);
        RenderData newItem = newList.get(newItemPosition);

        // Identity, not equals: with old [A, B] and new [A, C] where B and C share a moduleType,
        // index 1 is the same item but changed, so only it rebinds.
        return oldItem == newItem;
    }
}
