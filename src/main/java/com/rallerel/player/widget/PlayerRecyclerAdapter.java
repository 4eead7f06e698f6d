/*
 * Adapts a list of items for a RecyclerView by laying adapter positions out as optional headers,
 * then data items, then optional footers. getItemViewType and onBindViewHolder both map a position
 * into one of these three ranges with getHeaderCount and getCount, so a subclass that overrides
 * the counts must keep the type and UI methods in step with them. Subclasses supply the layout for
 * each view type and fill data rows through setUI. A view type of -1 selects a fixed error
 * template and is never bound. When click listeners are set, they are attached to data rows as
 * those rows bind.
 */
package com.rallerel.player.widget;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerVideoBean;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

public abstract class PlayerRecyclerAdapter<T> extends RecyclerView.Adapter<PlayerRecyclerViewHolder> {

    /**
     * Held by reference, not copied, and may be null, which getCount treats as an empty list.
     */
    protected List<T> mDatas;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public void onLastItemVisible(){

    }
    public void onFirstItemVisible(){

    }

    public void setHeaderUI(PlayerRecyclerViewHolder holder, int pos, @NonNull List<Object> payloads) {

    }

    public void setFooterUI(PlayerRecyclerViewHolder holder, int pos, @NonNull List<Object> payloads) {

    }

    /**
     * Swaps in the caller's list as it is and asks for a full rebind; null is accepted and yields
     * zero data rows.
     */
    public void notifyDataSetChanged(List<T> list) {
        mDatas = list;

        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public PlayerRecyclerAdapter(List<T> datas) {
        mDatas = datas;

        mInflater = LayoutInflater.from(BaseApplication.getContext());
    }

    /**
     * Lets the caller supply the inflater instead of building one from the application context.
     */
    public PlayerRecyclerAdapter(List<T> datas, LayoutInflater inflater) {
        mDatas = datas;
        mInflater = inflater;
    }

    // Execution is wrapped by LibTryCatchRuntimeAspect when the aspect is woven in.
    @WithTryCatchRuntime
    @Override
    public PlayerRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -1 comes from getType for items flagged isSidelightsAd and maps to the error
        // template instead of a subclass layout.
        int layoutRes = (viewType == -1) ? R.layout.item_template_err : obtainLayoutResourceID(viewType);
        View view = mInflater.inflate(layoutRes, parent, false);
        return new PlayerRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlayerRecyclerViewHolder holder, final int pos) {
        // A full bind goes through the payload overload with an empty list, so it also counts for
        // the first and last visibility callbacks.
        onBindViewHolder(holder, pos, new ArrayList<Object>());
    }

    @Override
    public void onBindViewHolder(final PlayerRecyclerViewHolder holder, final int pos, @NonNull final List<Object> payloads) {
        // Rows of type -1 are skipped entirely: they get no UI, no listeners and no visibility
        // callbacks.
        int type = getItemViewType(pos);
        if (type != -1) {
            if (pos < getHeaderCount()) {
                setHeaderUI(holder, pos, payloads);
            } else if (pos < getHeaderCount() + getCount()) {
                // Example: with one header, three items and one footer, positions 1 to 3 map to
                // data indices 0 to 2, and position 4 becomes footer index 0.
                int dataPoint = pos - getHeaderCount();
                setUI(holder, dataPoint, mDatas.get(dataPoint), payloads);

                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the click happens, not captured at bind
                            // time, so it follows moves made since binding; subtracting the header
                            // count turns it into a data index.
                            mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition() - getHeaderCount());
                        }
                    });
                }

                if (mOnItemLongClickListener != null) {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mOnItemLongClickListener.onItemLongClick(holder.itemView, holder.getAdapterPosition() - getHeaderCount());
                            return true;
                        }
                    });
                }
            } else {
                setFooterUI(holder, pos - getHeaderCount() - getCount(), payloads);
            }
            //数据加载的判定
            if (pos == 0 && payloads.isEmpty()) {
                // Only full binds, with no payloads, trigger this, so partial updates of the edge
                // rows do not fire it again.
                onFirstItemVisible();
            }
            // The last position includes footers, so when a footer exists this fires as the footer
            // binds, not the last data row.
            if (pos == getItemCount() - 1 && payloads.isEmpty()) {
                onLastItemVisible();
            }
        }
    }

    @Override
    public int getItemViewType(int pos) {
        int tp;
        if (pos < getHeaderCount()) {
            tp = getHeaderType(pos);
        } else if (pos < getHeaderCount() + getCount()) {
            tp = getType(pos - getHeaderCount());
        } else {
            tp = getFooterType(pos - getHeaderCount() - getCount());
        }
        return tp;
    }

    /**
     * Takes a data index and returns -1 only for a PlayerVideoBean with isSidelightsAd set; it
     * returns 0 otherwise, including when the list is null or the index is past its end.
     */
    public int getType(int pos) {
        List<T> list = getDatas();
        if (list != null && list.size() > pos) {
            T data = list.get(pos);
            if (data instanceof PlayerVideoBean && ((PlayerVideoBean) data).isSidelightsAd) {
                return -1;
            }
        }
        return 0;
    }

    public int getHeaderType(int pos) {
        return 0;
    }

    public int getFooterType(int pos) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with their items when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        // Header and footer counts default to zero, so without overrides this equals the data
        // size.
        return getCount() + getHeaderCount() + getFooterCount();
    }

    public int getCount() {
        return null == mDatas ? 0 : mDatas.size();
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    @LayoutRes
    public abstract int obtainLayoutResourceID(int viewType);

    public abstract void setUI(PlayerRecyclerViewHolder holder, int pos, T item, @NonNull List<Object> payloads);

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.mOnItemLongClickListener = itemLongClickListener;
    }

    public interface OnItemClickListener {
        /**
         * The position received is a data index, already adjusted for headers.
         */
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

}
