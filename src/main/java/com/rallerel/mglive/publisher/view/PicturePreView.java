/*
 * Shows a swipeable set of pictures with a row of dot indicators laid over the bottom. The
 * constructor stacks a black, full-size ViewPager and a horizontal dot row into this FrameLayout
 * and connects a PicPreviewAdapter. setImages stores the image list, gives the small URLs to the
 * adapter and rebuilds the dots with the first one selected. Each page change then moves the
 * selection through selectCursor. Tapping a picture opens PicPreviewActivity with the big URLs of
 * the same list and the tapped position.
 */
package com.rallerel.mglive.publisher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.mglive.basic.service.toolkit.util.DensityUtil;
import com.cyvenor.live.tools.data.discovery.DynamicImag;
import com.rallerel.mglive.publisher.PublisherRes;
import com.rallerel.mglive.publisher.pic.PicPreviewActivity;
import com.rallerel.mglive.publisher.pic.PicPreviewAdapter;
import com.rallerel.mglive.publisher.pic.OnPictureClickListener;

import java.util.ArrayList;
import java.util.List;

public class PicturePreView extends FrameLayout implements ViewPager.OnPageChangeListener, OnPictureClickListener {
	private ViewPager viewPager;
	private LinearLayout cursorLayout;
	private PicPreviewAdapter adapter;

	private List<DynamicImag> imgList =  null;  //设置图片集合


    public PicturePreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }



    private void initViews(){
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
       viewPager = new ViewPager(getContext());
       viewPager.setBackgroundColor(Color.BLACK);
        addView(viewPager, params);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = DensityUtil.dip2px(getContext(), 15.0F);
        cursorLayout = new LinearLayout(getContext());
        cursorLayout.setGravity(Gravity.CENTER);
        cursorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(cursorLayout, params);

        // The adapter is created before any images exist; setImages later passes it the URL list.
        adapter = new PicPreviewAdapter(getContext(), null);
        adapter.setOnPictureClickListener(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }


    /**
     * Takes the big or the small URL of each image, in list order. With no image list set, it
     * returns an empty list rather than null, so callers can use size() directly.
     */
    private ArrayList<String> getUrls(boolean isBig) {
		ArrayList<String> urls = new ArrayList<String>();
		if(imgList != null) {
			for (DynamicImag img : imgList) {
				if (isBig) {
					urls.add(img.getBig());
				} else {
					urls.add(img.getSmall());
				}
			}
		}
		return urls;
	}


    //设置图片集合
	public void setImages(List<DynamicImag> images) {
		this.imgList = images;
		if (adapter != null) {
			List<String> paths = getUrls(false);
			adapter.setUrls(paths);
			// The dots are rebuilt to match the new count, so two images give two dots with the
			// first one selected.
			buildCursor(paths.size(), 0);
		}
	}

	public void buildCursor(int count, int currentPos) {
		if (cursorLayout != null) {
			// Old dots are removed first so that repeated setImages calls do not pile up extra
			// dots.
			cursorLayout.removeAllViews();
			for (int i = 0; i < count; i++) {
				ImageView imgView = new ImageView(getContext());
				imgView.setImageResource(PublisherRes.DrawableRes.cursor_point_selector);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,20);
				params.leftMargin = 8;
				params.rightMargin = 8;
				imgView.setLayoutParams(params);
				if (currentPos == i) {
					imgView.setSelected(true);
				} else {
					imgView.setSelected(false);
				}
				cursorLayout.addView(imgView);
			}
		}
	}

	public void selectCursor(int position) {
		if (cursorLayout == null) {
			return ;
		}
		// The cast relies on every child being an ImageView, which holds because buildCursor adds
		// only ImageViews. A position outside 0..count-1 leaves all dots unselected.
		int count = cursorLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView imgView = (ImageView) cursorLayout.getChildAt(i);
			if (i == position) {
				imgView.setSelected(true);
			} else {
				imgView.setSelected(false);
			}
		}
	}


	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		selectCursor(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

    @Override
    public void onPictureClick(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(getContext(), PicPreviewActivity.class);
        // The preview gets big URLs while this pager shows small ones. The tapped position indexes
        // both lists the same way because both are built from imgList in order.
        intent.putStringArrayListExtra("piclists", getUrls(true));
        intent.putExtra("type", 1);
        intent.putExtra("position", position);
        intent.putExtra("currentMode", 2);
		intent.putExtra("showCursor", true);
		intent.putExtra("downloadPic", true);
       getContext().startActivity(intent);
    }
}
