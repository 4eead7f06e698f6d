/*
 * Grid adapter that shows each DynamicImag's small image as a square cell through Glide. The cell
 * side is the grid's measured width divided by the column count. That width is read once, after
 * the first layout pass, by a global layout listener, which then refreshes the data set so the
 * cells take their size. The owning grid sets the image list and the column count.
 */
package com.cyvenor.live.publisher.view;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.data.discovery.DynamicImag;

import java.util.List;

public class PictureAdapter extends BaseAdapter {

    /**
     * getView divides by this value, so it must not be zero.
     */
    private int mColumNum = 1;
    private List<DynamicImag> mImgList;
    private Context mContext;
    private static final int TAG = 0xff0000ff; // 用于保存 position 的 tag key

    /**
     * Stays 0 until the first layout, so cells are zero-sized until then.
     */
    private int mWidth = 0;

    public PictureAdapter(Context mContext, List<DynamicImag> imgList, GridView gridView) {
        super();
        setContext(mContext);
        setImgList(imgList);

        initWidth(gridView);

    }

    public int getColumNum() {
        return mColumNum;
    }

    public void setColumNum(int mColumNum) {
        this.mColumNum = mColumNum;
    }

    public List<DynamicImag> getImgList() {
        return mImgList;
    }

    public void setImgList(List<DynamicImag> mImgList) {
        this.mImgList = mImgList;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    private void initWidth(final GridView gridView) {
        ViewTreeObserver vto = gridView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16 on; on older versions the
                // listener stays registered, but the mWidth check makes later calls do nothing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                    gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mWidth == 0) {
                    mWidth = gridView.getMeasuredWidth();
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return getImgList() != null ? getImgList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getImgList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        ImageView img;
        if (convertView == null) {
            img = new ImageView(getContext());
            // density is cast to int before use, e.g. 2.75 -> 2 px of padding.
            int padding = 1 * (int) getContext().getResources().getDisplayMetrics().density;
            img.setPadding(padding, padding, padding, padding);

        } else {
            img = (ImageView) convertView;
        }
        // Set on every bind so recycled cells follow a column change; e.g. a width of 1080 with 3
        // columns gives 360x360 px cells.
        img.setLayoutParams(new GridView.LayoutParams(mWidth / mColumNum,
                mWidth / mColumNum));
        // For a missing entry or a missing small URL, the pending Glide request is cleared so a
        // recycled view does not show the previous image.
        if (getImgList().get(position) != null && getImgList().get(position).getSmall() != null) {
            Glide.with(mContext).load(getImgList().get(position).getSmall()).centerCrop().into(img);
        } else {
            Glide.clear(img);
            img.setImageDrawable(null);
        }
        img.setTag(TAG, position);
        return img;
    }

}
