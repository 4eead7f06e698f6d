/*
 * Tells DiffUtil how two lists of DSL beans differ so the adapter can apply fine-grained updates.
 * Items are matched only at equal positions, so DiffUtil never detects a move.
 */
package com.cyvenor.ui.channel.dynamic.common;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.cyvenor.ui.channel.dynamic.data.ModuleData;

import java.util.List;

public class DynamicDiffCallBack extends DiffUtil.Callback {

    private List<ModuleData.DataBean.DSLBean> oldList;
    private List<ModuleData.DataBean.DSLBean> newList;

    public DynamicDiffCallBack(List<ModuleData.DataBean.DSLBean> oldList, List<ModuleData.DataBean.DSLBean> newList) {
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
        // A bean that shifted index, for example from old position 2 to new position 1, counts as
        // a different item and shows up as a removal plus an insertion.
        if (oldItemPosition != newItemPosition) {
            return false;
        }

        ModuleData.DataBean.DSLBean oldBean = null;
        if (oldList != null && oldItemPosition >= 0 && oldItemPosition < oldList.size()) {
            oldBean = oldList.get(oldItemPosition);
        }

        ModuleData.DataBean.DSLBean newBean = null;
        if (newList != null && newItemPosition >= 0 && newItemPosition < newList.size()) {
            newBean = newList.get(newItemPosition);
        }

        if (oldBean == null || newBean == null) {
            return false;
        }

        // Identity is the DSLID string; TextUtils.equals treats two null IDs as equal.
        return TextUtils.equals(oldBean.DSLID, newBean.DSLID);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if (oldItemPosition != newItemPosition) {
            return false;
        }

        ModuleData.DataBean.DSLBean oldBean = null;
        if (oldList != null && oldItemPosition >= 0 && oldItemPosition < oldList.size()) {
            oldBean = oldList.get(oldItemPosition);
        }

        ModuleData.DataBean.DSLBean newBean = null;
        if (newList != null && newItemPosition >= 0 && newItemPosition < newList.size()) {
            newBean = newList.get(newItemPosition);
        }

        // Contents match only when both slots hold the very same bean object with non-null data; a
        // newly parsed bean with identical fields still counts as changed and is rebound.
        if (oldBean != null && oldBean.data != null && newBean != null && newBean.data != null) {
            return oldBean == newBean;
        } else {
            return false;
        }
    }
}
