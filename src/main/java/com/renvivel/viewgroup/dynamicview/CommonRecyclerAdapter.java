/*
 * Base RecyclerView adapter that puts an optional run of header rows before the data rows. Adapter
 * positions below getHeaderCount are headers, and the rest map to mDatas by subtracting the header
 * count. Subclasses give one layout per view type and fill rows in setUI and setHeaderUI. Binding
 * also reports item exposure, wires the click listeners and fires the first- and last-position
 * hooks.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {
    /**
     * May be null when the context-only constructor is used; getCount then reports zero rows.
     */
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private ItemClickListener mOnItemClickListener;
    private ItemExposeListener mOnItemExposeListener;
    private HeaderClickListener mOnHeaderClickListener;

    /**
     * 设置头部UI（如果有头部的话）
     *
     * @param holder
     * @param position
     */
    public void setHeaderUI(CommonRecyclerViewHolder holder, int position) {

    }

    /**
     * 绑定最后一项时调用
     */
    public void onLastItemVisible() {

    }

    /**
     * 绑定第一项时调用
     */
    public void onFirstItemVisible() {

    }

    /**
     * Swaps in the new list reference and rebinds every row, with no per-item change events.
     */
    public void notifyDataSetChanged(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public CommonRecyclerAdapter(List<T> datas, Context mContext) {
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public CommonRecyclerAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's own params are resolved, while attachToRoot is
        // false because RecyclerView attaches the view itself.
        View itemView = mInflater.inflate(obtainLayoutResourceID(viewType), parent, false);
        return new CommonRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CommonRecyclerViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            setHeaderUI(holder, position);
            if (mOnHeaderClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnHeaderClickListener.onHeaderClick(holder.itemView, holder.getAdapterPosition());
                    }
                });
            }
        } else if (position < getHeaderCount() + getCount()) {
            // With two headers, position 5 maps to data index 3.
            int index = position - getHeaderCount();
            if (mOnItemExposeListener != null) {
                // Exposure fires on every bind, including rebinds from scrolling, before setUI
                // fills the row.
                mOnItemExposeListener.onItemExpose(holder.itemView, holder.getAdapterPosition() - getHeaderCount());
            }
            setUI(holder, index, mDatas.get(index));
            if (mOnItemClickListener != null) {
                // Click handlers read getAdapterPosition at click time rather than the bound
                // position, so they follow later inserts and removals, and the header count is
                // subtracted to report the data index. A listener is attached only if it was set
                // before the bind, so one set later reaches only rows bound afterwards.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition() - getHeaderCount());
                    }
                });
            }

        }

        // These hooks test whole adapter positions, so with headers present position 0 is a header
        // row.
        if (position == 0) {
            onFirstItemVisible();
        }

        if (position == getItemCount() - 1) {
            onLastItemVisible();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header and data view types share one number space passed to obtainLayoutResourceID; by
        // default both are 0 and get the same layout.
        if (position < getHeaderCount()) {
            return getHeaderType(position);
        } else {
            return getType(position - getHeaderCount());
        }
    }

    public int getType(int position) {
        return 0;
    }

    public int getHeaderType(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the row slot, not the item.
        return position;
    }

    @Override
    public int getItemCount() {
        return getCount() + getHeaderCount();
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public int getHeaderCount() {
        return 0;
    }

    public abstract
    @LayoutRes
    int obtainLayoutResourceID(int type);

    public abstract void setUI(CommonRecyclerViewHolder holder, int position, T t);

    public interface ItemClickListener {
        /**
         * @param position index = position - getHeaderCount()
         **/
        void onItemClick(View view, int position);
    }

    public interface ItemExposeListener {
        /**
         * @param position index = position - getHeaderCount()
         **/
        void onItemExpose(View view, int position);
    }

    public interface HeaderClickListener {
        void onHeaderClick(View view, int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemExposeListener(ItemExposeListener listener) {
        this.mOnItemExposeListener = listener;
    }

    public void setOnHeaderClickListener(HeaderClickListener listener) {
        this.mOnHeaderClickListener = listener;
    }
}
