package com.cyvenor.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rallerel.imgo.widget.CommonViewHolder;

import java.util.List;

/**
 * A ListView adapter over a list: each row takes the layout that obtainLayoutId gives for its
 * item and is filled by onBindItem through a {@link BaseListFragment} holder.
 */
public abstract class PictureShowPresenter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;

    public PictureShowPresenter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public abstract void onBindItem(CommonViewHolder holder, T item);

    public abstract int obtainLayoutId(T item);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas == null || position < 0 || position >= mDatas.size() ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = (T) getItem(position);
        BaseListFragment holder = BaseListFragment.obtain(mContext, convertView, parent, obtainLayoutId(item), position);
        onBindItem(holder, item);
        return holder.getItemView();
    }
}
