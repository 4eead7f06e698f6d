/*
 * Adapts a list into RecyclerView rows arranged as header rows, then one row per list element,
 * then footer rows. Subclasses supply the counts, view types, layouts and binding through
 * overridable hooks. getItemCount, getItemViewType and onBindViewHolder all split a position the
 * same way: below getHeaderCount() it is a header, below the header count plus getCount() it is a
 * data row, and the rest are footers, each reindexed from zero. Click listeners and an image-load
 * error listener are stored on the adapter and attached to holders at create or bind time, and
 * showUserAvatar loads avatar images through the shared image loader.
 */
package com.cyvenor.widget;

import com.cyvenor.imagelib.listener.ImageLoadListener2;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.callback.ImageLoadCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {
    protected boolean isVipSpecial = false;
    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    /**
     * Error listener handed to each holder created after it is set, and told of failed avatar
     * loads in showUserAvatar.
     */
    protected ImageLoadListener2 mImageLoadListener;
    private OnItemClickListener mOnItemClickListener;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnFooterClickListener mOnFooterClickListener;

    public void setImageLoadListener(ImageLoadListener2 imageLoadListener) {
        this.mImageLoadListener = imageLoadListener;
    }

    /**
     * 构造方法，使用全局上下文创建LayoutInflater
     */
    public CommonRecyclerAdapter(List<T> datas) {
        mDatas = datas;
        mInflater = LayoutInflater.from(BaseApplication.getContext());
    }

    /**
     * 构造方法
     */
    public CommonRecyclerAdapter(List<T> datas, LayoutInflater inflater) {
        mDatas = datas;
        mInflater = inflater;
    }

    /**
     * 设置header的ui(第position个header)
     */
    public void setHeaderUI(CommonViewHolder holder, final int position, @NonNull List<Object> payloads) {
    }

    /**
     * 设置footer的ui(第position个footer)
     */
    public void setFooterUI(CommonViewHolder holder, final int position, @NonNull List<Object> payloads) {
    }

    /**
     * 设置内容的ui
     */
    public abstract void setUI(CommonViewHolder holder, final int position, T t, @NonNull List<Object> payloads);

    /**
     * 数据源发生改变
     */

    public void notifyDataSetChanged(List<T> datas) {
        // Replaces the backing list by reference and redraws every row; a null list gives zero
        // data rows through getCount.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * 获取数据源
     */
    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * 设置数据实体的 itemview/viewholder
     */
    @LayoutRes
    public abstract int obtainLayoutResourceID(int type);

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // obtainLayoutResourceID receives the type from getItemViewType, so header, data and
        // footer rows share one layout unless the type hooks are overridden to return distinct
        // values.
        View itemView = mInflater.inflate(obtainLayoutResourceID(viewType), parent, false);
        CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(itemView);
        // Only holders created after setImageLoadListener get the listener; holders already made
        // keep whatever they had.
        if (mImageLoadListener != null) {
            holder.setImageLoadListener(mImageLoadListener);
        }
        return holder;
    }

    public void onFirstItemVisible() {
    }

    public void onLastItemVisible() {
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        // Full binds go through the payload overload with an empty list, which is what lets the
        // first/last visibility hooks below fire.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Example with 1 header, 3 data rows and 1 footer: position 0 is header 0, positions 1 to
        // 3 are data indices 0 to 2, and position 4 is footer 0.
        if (position < getHeaderCount()) {
            setHeaderUI(holder, position, payloads);
            if (mOnHeaderClickListener != null) {
                // The click handler reads getAdapterPosition() when clicked rather than the bound
                // position, so it reports the row's current place after inserts or removals.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnHeaderClickListener.onHeaderClick(holder.itemView, holder.getAdapterPosition());
                    }
                });
            }
        } else if (position < getHeaderCount() + getCount()) {
            final int index = position - getHeaderCount();
            // Returns early when the computed index falls outside the list, which also skips the
            // click listener and the first/last visibility hooks for this bind.
            if (index >= mDatas.size()) {
                return;
            }

            setUI(holder, index, mDatas.get(index), payloads);
            // The listener is attached only if one is set at bind time, so setting it later
            // affects rows bound afterwards.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Subtracting the header count turns the adapter position into a list
                        // index, matching the index given to setUI.
                        mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition() - getHeaderCount());
                    }
                });
            }
        } else {
            // Footer indices count from zero after the last data row.
            int index = position - getHeaderCount() - getCount();
            setFooterUI(holder, index, payloads);
            if (mOnFooterClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnFooterClickListener.onFooterClick(holder.itemView, holder.getAdapterPosition() - getHeaderCount() - getCount());
                    }
                });
            }
        }

        // Partial rebinds carry payloads, so the first/last hooks fire only on full binds, not on
        // payload updates of the edge rows.
        if (position == 0 && payloads.isEmpty()) {
            onFirstItemVisible();
        }

        // The last position is the last footer when footers exist, otherwise the last data row.
        if (position == getItemCount() - 1 && payloads.isEmpty()) {
            onLastItemVisible();
        }
    }

    /**
     * 获取数据实体的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Uses the same three-way split as onBindViewHolder, passing each hook a zero-based index
        // within its own section.
        if (position < getHeaderCount()) {
            return getHeaderType(position);
        } else if (position < getHeaderCount() + getCount()) {
            return getType(position - getHeaderCount());
        } else {
            return getFooterType(position - getHeaderCount() - getCount());
        }
    }

    /**
     * 返回内容的类型
     */
    public int getType(int position) {
        return 0;
    }

    /**
     * 返回header的类型
     */
    public int getHeaderType(int position) {
        return 0;
    }

    /**
     * 返回footer的类型
     */
    public int getFooterType(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever rows before it are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return getCount() + getHeaderCount() + getFooterCount();
    }

    public int getCount() {
        // A null list counts as empty, so every count and bound above treats it as zero data rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 获取头部数量
     */
    public int getHeaderCount() {
        // Defaults to no headers; subclasses override this and getFooterCount to add rows, and all
        // position splitting follows these values.
        return 0;
    }

    /**
     * 获取尾部数量
     */
    public int getFooterCount() {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.mOnHeaderClickListener = onHeaderClickListener;
    }

    public void setOnFooterClickListener(OnFooterClickListener onFooterClickListener) {
        this.mOnFooterClickListener = onFooterClickListener;
    }

    public void setVipSpecial(boolean vipSpecial) {
        isVipSpecial = vipSpecial;
    }

    public interface OnItemClickListener {
        /**
         * 数据点击事件(第position个数据)
         */
        void onItemClick(View itemView, int position);
    }

    public interface OnHeaderClickListener {
        /**
         * 第i个Header点击事件
         */
        void onHeaderClick(View itemView, int i);
    }

    public interface OnFooterClickListener {
        /**
         * 第i个footer点击事件
         */
        void onFooterClick(View itemView, int i);
    }

    /**
     * 显示用户头像
     */
    public void showUserAvatar(final View view, final String url, int placeholderResId) {
        // Null views are ignored, and so are views that are neither kind of image view.
        if (view == null) return;
        // Tested first so a GlideCircleImageView takes this branch and not the plain ImageView
        // one.
        if (view instanceof GlideCircleImageView) {
            // Circle avatars start from the default options with center-crop and the placeholder,
            // keeping the disk cache.
            ImageRequest2 options = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                    .setCenterCrop(true)
                    .setPlaceholder(placeholderResId)
                    .build();

            ImageLoader.loadStringRes((GlideCircleImageView) view, url, options, new ImageLoadCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // Failures are reported only when a listener is set, with a tag that tells
                    // circle avatars apart from plain ones.
                    if (mImageLoadListener != null) {
                        mImageLoadListener.onImageLoadError("commonadapter GlideCircleImageView avatar icon " + url);
                    }
                }
            });

        } else if (view instanceof ImageView) {
            // Unlike the circle branch, plain image views skip the disk cache.
            ImageRequest2 options = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                    .setSkipDiskCache(true)
                    .setCenterCrop(true)
                    .setPlaceholder(placeholderResId)
                    .build();

            ImageLoader.loadStringRes((ImageView) view, url, options, new ImageLoadCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    if (mImageLoadListener != null) {
                        mImageLoadListener.onImageLoadError("commonadapter avatar icon " + url);
                    }
                }
            });
        }
    }

}
