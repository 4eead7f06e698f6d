/*
 * A GridView that shows a list of images and picks its column count from how many there are.
 * notifyChanged copies a new list into its own list, sets the columns and pushes both to
 * PictureAdapter. A tap opens PicPreviewActivity with every big image URL at the tapped position.
 * onMeasure lets the grid take the full height of all its rows instead of scrolling on its own.
 */
package com.cyvenor.live.publisher.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyvenor.live.publisher.pic.PicPreviewActivity;
import com.cyvenor.live.tools.data.discovery.DynamicImag;

import java.util.ArrayList;
import java.util.List;

public class PictureView extends GridView {

    private List<DynamicImag> mImgList;

    private boolean mIsDetails = false;
    private PictureAdapter mAdapter;

    public PictureView(Context context) {
        super(context);
        mIsDetails = false;
        init();
    }

    public PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsDetails = false;
        init();
    }

    public PictureView(Context context, boolean isDetails) {
        super(context);
        mIsDetails = isDetails;
        init();
    }

    public List<DynamicImag> getImgList() {
        return mImgList;
    }

    public void setImgList(List<DynamicImag> mImgList) {
        this.mImgList = mImgList;
    }

    /**
     * Returns null when there is no list, otherwise the big URLs in order.
     */
    public ArrayList<String> toStringList() {
        ArrayList<String> imgList = null;
        if (getImgList() != null) {
            imgList = new ArrayList<String>();
            for (int i = 0; i < getImgList().size(); i++) {
                imgList.add(getImgList().get(i).getBig());
            }
        }
        return imgList;
    }

    private void init() {
        // The adapter is given this same list instance, so the clear-and-add in notifyChanged is
        // what the adapter reads.
        if (mImgList == null) {
            mImgList = new ArrayList<DynamicImag>();
        }
        mImgList = new ArrayList<DynamicImag>();
        mAdapter = new PictureAdapter(getContext(), mImgList, this);
        setAdapter(mAdapter);
        // Passing mImgList itself skips the copy step and sets a single column for the empty list.
        notifyChanged(mImgList);

        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getContext(), PicPreviewActivity.class);
                // Both extras receive the same big URL list.
                intent.putStringArrayListExtra("piclists", toStringList());
                intent.putStringArrayListExtra("picselectlists", toStringList());
                intent.putExtra("type", 1);
                intent.putExtra("position", position);
                intent.putExtra("currentMode", 2);
                intent.putExtra("maxSelectCount", 6);
                intent.putExtra("showCursor", true);
                getContext().startActivity(intent);
            }
        });

    }


    public void notifyChanged(List<DynamicImag> imgList) {
        // Copying is skipped when the same instance is passed, since clear would otherwise empty
        // the source before addAll; null leaves the grid empty.
        if (imgList != mImgList) {
            mImgList.clear();
            if (null != imgList) {
                mImgList.addAll(imgList);
            }
        }

        // Column choice: 0 or 1 image -> 1, 2 or 4 -> 2, 3 or 5 and more -> 3; e.g. 4 images give
        // a 2x2 grid.
        int columNum = 1;
        if (mImgList.size() == 2 || mImgList.size() == 4) {
            columNum = 2;

        } else if (mImgList.size() == 3 || mImgList.size() > 4) {
            columNum = 3;

        }
        setNumColumns(columNum);
        mAdapter.setColumNum(columNum);
        mAdapter.setImgList(mImgList);
        mAdapter.notifyDataSetChanged();
        invalidate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a measure spec hold the mode, so MAX_VALUE >> 2 is the largest size
        // that fits; with AT_MOST the grid measures every row instead of a single one.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
