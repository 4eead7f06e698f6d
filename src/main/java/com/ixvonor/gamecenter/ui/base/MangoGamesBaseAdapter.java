package com.ixvonor.gamecenter.ui.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The game centre's list adapter: holds the rows that the list fragments hand over page by page
 * (notifyItemInserted), and an optional padding for each row's content (paddingContent).
 */
public abstract class MangoGamesBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<T> mDatas = new ArrayList<>();
    private int[] mPaddings;

    public MangoGamesBaseAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public T getItemData(int position) {
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** Subclasses bind their rows; the base has nothing to bind. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /** replaces all rows with the given ones */
    public void notifyDataSetChanged(List<T> list) {
        if (list != mDatas) {
            mDatas.clear();
            if (list != null) {
                mDatas.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /** appends one page of rows */
    public void notifyItemInserted(List<T> list) {
        if (list != null && !list.isEmpty()) {
            int start = mDatas.size();
            mDatas.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /** left, top, right, bottom */
    public void paddingContent(int[] paddings) {
        mPaddings = paddings;
    }

    protected boolean hasPadding() {
        return mPaddings != null && mPaddings.length == 4;
    }

    protected int[] getPaddings() {
        return mPaddings;
    }

    protected View inflate(@LayoutRes int layout, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(mContext).inflate(layout, parent, attachToRoot);
    }

    protected LayoutInflater getLayoutService() {
        return LayoutInflater.from(mContext);
    }

    protected String getString(@StringRes int resId) {
        return mContext.getString(resId);
    }

    protected void showImage(ImageView view, String url) {
        ImageLoaderCompat.loadImage(view, url);
    }

    /** the picture with rounded corners of cornerDp dp */
    protected void showCornerImage(ImageView view, int cornerDp, String url) {
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerDp,
                mContext.getResources().getDisplayMetrics());
        ImageLoaderCompat.loadStringRes(view, url, ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS)
                .setCornerRadius(radius).setRounded(true).build(), null);
    }
}
