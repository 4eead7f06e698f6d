/*
 * Holds the items for a tag layout plus a set of preselected positions, and leaves building each
 * item view and a leader image view to subclasses. Either setSelectedList overload replaces the
 * whole set, then calls the single registered change listener, if any.
 */
package com.rallerel.mglive.widget.flowlayout;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    protected List<T> mTagDatas; //存放数据的集合
    //当存储数组的集合内容发生改变，需要更新方法
    private OnDataChangedListener mOnDataChangedListener = null;
    //预先选择的positions
    private HashSet<Integer> mCheckedPosList = new HashSet<Integer>();

    /**
     * The given list is kept as is, so later edits by the caller show up here. Null becomes an
     * empty list.
     */
    public TagAdapter(List<T> datas) {
        if(datas != null){
            mTagDatas = datas;
        }else{
            mTagDatas = new ArrayList<T>();
        }
    }

    /**
     * The array is cloned and copied into a new list, so later edits to the caller's array are not
     * seen. Null or any exception gives an empty list.
     */
    public TagAdapter(T[] datas) {
        try {
            if(datas != null){
                mTagDatas = new ArrayList<T>(Arrays.asList(datas.clone()));
            }else{
                mTagDatas = new ArrayList<T>();
            }
        }catch (Exception e){
            mTagDatas = new ArrayList<T>();
        }
    }
    
    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void setSelectedList(int ... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }

        notifyDataChanged();
    }

    /**
     * Returns the live set, not a copy, so changes made through it alter the selection without a
     * notification.
     */
    HashSet<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null)
            mOnDataChangedListener.onChanged();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public abstract ImageView getTagLeaderView(FlowLayout parent);

    public boolean setSelected(int position, T t) {
        return false;
    }
}
