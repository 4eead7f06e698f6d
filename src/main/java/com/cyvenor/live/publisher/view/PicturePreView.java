/*
 * Full-size, black-backed pager of images with a row of dots laid over its bottom edge.
 * updatePictureList hands the small image URLs to ImagesPagerAdapter and rebuilds the dots with
 * the first one selected. Each page change moves the selection to the matching dot. A page click
 * opens PicPreviewActivity with the big URLs at the clicked index. mImagesList is the one source
 * for both URL lists, so their indexes line up.
 */
package com.cyvenor.live.publisher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvenor.live.R;
import com.cyvenor.live.publisher.pic.ImagesPagerAdapter;
import com.cyvenor.live.publisher.pic.OnPageClickListener;
import com.cyvenor.live.publisher.pic.PicPreviewActivity;
import com.cyvenor.live.tools.data.discovery.DynamicImag;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PicturePreView extends FrameLayout implements ViewPager.OnPageChangeListener, OnPageClickListener {

    private ViewPager mPager;
    private ImagesPagerAdapter mPagerAdapter;
    /**
     * The dot row: one ImageView per image, where child index i stands for page i.
     */
    private LinearLayout mCusor;
    private List<DynamicImag> mImagesList = null;


    public PicturePreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        FrameLayout.LayoutParams para;
        // The pager fills the frame; the dot row is added after it, so it is drawn on top.
        para = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        para.gravity = Gravity.CENTER;
        mPager = new ViewPager(getContext());
        mPager.setBackgroundColor(Color.BLACK);
        addView(mPager, para);

        para = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        para.gravity = Gravity.BOTTOM;
        // Keeps the dot row 15 dp above the bottom edge.
        para.bottomMargin = ScreenUtils.dip2px(getContext(), 15);
        mCusor = new LinearLayout(getContext());
        mCusor.setGravity(Gravity.CENTER);
        mCusor.setOrientation(LinearLayout.HORIZONTAL);
        addView(mCusor, para);

        // Starts with no data; updatePictureList fills it.
        mPagerAdapter = new ImagesPagerAdapter(getContext(), null);
        mPagerAdapter.setOnPageClickListener(this);

        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(this);

    }

    /**
     * Builds URL strings in list order, choosing big or small; a null image list gives an empty
     * list, and null URLs are added as they are.
     */
    private ArrayList<String> getPicList(boolean big) {
        ArrayList<String> pics = new ArrayList<String>();
        if (mImagesList != null) {

            for (DynamicImag image : mImagesList) {
                if (big) {
                    pics.add(image.getBig());
                } else {
                    pics.add(image.getSmall());
                }
            }
        }
        return pics;
    }

    public void updatePictureList(List<DynamicImag> jsonImages) {
        this.mImagesList = jsonImages;
        if (mPagerAdapter != null) {
            List<String> pics = getPicList(false);
            mPagerAdapter.update(pics);
            // The dots are rebuilt with the first one selected, whatever page was shown before.
            initPointView(pics.size(), 0);
        }
    }

    /**
     * Drops all dots and adds size new ones, each 20x20 px with 8 px side margins; only the dot at
     * position is marked selected.
     */
    public void initPointView(int size, int position) {
        if (mCusor != null) {
            mCusor.removeAllViews();
            for (int i = 0; i < size; i++) {
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.cursor_point_selector);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                layoutParams.leftMargin = 8;
                layoutParams.rightMargin = 8;
                iv.setLayoutParams(layoutParams);

                if (i == position) {
                    iv.setSelected(true);
                } else {
                    iv.setSelected(false);
                }
                mCusor.addView(iv);
            }
        }
    }

    /**
     * Only changes the selected state; an index outside the row leaves every dot unselected.
     */
    public void updatePointView(int position) {
        if (mCusor != null) {
            int count = mCusor.getChildCount();
            for (int i = 0; i < count; i++) {
                ImageView iv = (ImageView) mCusor.getChildAt(i);
                if (i == position) {
                    iv.setSelected(true);
                } else {
                    iv.setSelected(false);
                }
            }
        }
    }


    @Override
    public void onPageClickListener(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(getContext(), PicPreviewActivity.class);
        // The viewer receives the big URLs while the pager shows the small ones; both lists are
        // built from mImagesList in the same order, so position points at the same image.
        intent.putStringArrayListExtra("piclists", getPicList(true));
        intent.putExtra("type", 1);
        intent.putExtra("position", position);
        intent.putExtra("currentMode", 2);
        intent.putExtra("showCursor", true);
        intent.putExtra("downloadPic", true);
        getContext().startActivity(intent);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the selected dot matched to the page now shown.
        updatePointView(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
