package com.cyvenor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The row holder of a ListView adapter (see {@link PictureShowPresenter}): the row's views by
 * id, kept on the row view so that a recycled row with the same layout reuses it.
 */
public class BaseListFragment extends CommonRecyclerViewHolder {

    private final int mLayoutId;
    private int mPosition;

    private BaseListFragment(View itemView, int layoutId) {
        super(itemView);
        mLayoutId = layoutId;
        itemView.setTag(this);
    }

    /** The holder of convertView when it shows layoutId, else a new row of that layout. */
    public static BaseListFragment obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        BaseListFragment holder;
        if (convertView != null && convertView.getTag() instanceof BaseListFragment
                && ((BaseListFragment) convertView.getTag()).mLayoutId == layoutId) {
            holder = (BaseListFragment) convertView.getTag();
        } else {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new BaseListFragment(itemView, layoutId);
        }
        holder.mPosition = position;
        return holder;
    }

    @Override
    public int getLayoutId() {
        return mLayoutId;
    }

    @Override
    public int getItemPosition() {
        return mPosition;
    }
}
