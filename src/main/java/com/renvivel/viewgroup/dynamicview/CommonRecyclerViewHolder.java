/*
 * View holder that caches findViewById lookups by id, so repeated getView calls on a recycled row
 * skip the tree search. It also carries a free tag object.
 */
package com.renvivel.viewgroup.dynamicview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder implements ItemHolder {
    private final SparseArray<View> mViews;//用来存放一个Item中的多个View
    private Object mTag;

    public CommonRecyclerViewHolder( View itemView) {
        super(itemView);
        this.mViews = new SparseArray<>();
    }


    /**
     * 获取ViewHolder的布局文件的id
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    public int getItemPosition() {
        // Returns the layout position, which can differ from the adapter position while adapter
        // changes wait for the next layout.
        return super.getLayoutPosition();
    }

    @Override
    public View getItemView() {
        return this.itemView;
    }

    @Override
    public <T extends View> T getView(int viewId) {
        // A lookup that finds nothing stores null, which the next call treats as a miss and
        // searches again.
        View view = this.mViews.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.mViews.put(viewId, view);
        }

        return (T) view; // will crash with cast class exception if types not match
    }


    @Override
    public void setTag(Object object) {
        mTag = object;
    }

    @Override
    public Object getTag() {
        return mTag;
    }
}
