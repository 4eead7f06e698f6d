/*
 * Shows images in a grid whose column count depends on how many images there are, and opens
 * PicPreviewActivity when one is tapped. init gives the view its own list, passes it to
 * PictureAdapter, and refresh later refills that list in place. Every click sends the big URLs of
 * all images, the tapped position and fixed preview options. onMeasure lets the grid grow to the
 * height of all its rows.
 */
package com.rallerel.mglive.publisher.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyvenor.live.tools.data.discovery.DynamicImag;
import com.rallerel.mglive.publisher.pic.PicPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class PictureView extends GridView {
    
    private List<DynamicImag> imgs;
    
    private PictureAdapter adapter;
    
    private boolean selectMode = false;
    
    private void init() {        	
        if (imgs == null) {
            imgs = new ArrayList<DynamicImag>();
        }
        imgs = new ArrayList<DynamicImag>();
        adapter = new PictureAdapter(getContext(), imgs, this);
        setAdapter(adapter);
        this.refresh(imgs);
        setOnItemClickListener(new OnItemClickListener() {
			//查看图片
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getContext(), PicPreviewActivity.class);
				intent.putStringArrayListExtra("piclists", getBigUrls());
				intent.putStringArrayListExtra("picselectlists", getBigUrls());
				intent.putExtra("type", 1);
				intent.putExtra("position", position);
				intent.putExtra("currentMode", 2);
				intent.putExtra("maxSelectCount", 6);
				intent.putExtra("showCursor", true);
				getContext().startActivity(intent);
				
			}
			
		});
    }
    
    public List<DynamicImag> getImgList() {
        return imgs;
    }
    
    public void setImgList(List<DynamicImag> imgList) {
        this.imgs = imgList;
    }
    
    /**
     * Returns null only when getImgList() is null; otherwise it returns one big URL per image, in
     * order.
     */
    public ArrayList<String> getBigUrls() {
    	ArrayList<String> urls = null;
		if(getImgList() != null){
			urls = new ArrayList<String>();
			for (int i = 0; i < getImgList().size(); i++) {
				urls.add(getImgList().get(i).getBig());
			}
		}
		return urls;
	}
    
    public PictureView(Context context, boolean selectMode) {
        super(context);
        this.selectMode = selectMode;
        init();
    }
    
    public PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectMode = false;
        init();
    }
    
    public PictureView(Context context) {
        super(context);
        selectMode = false;
        init();
    }
    
    public void refresh(List<DynamicImag> imgs) {
        // When the caller passes this view's own list, clearing it would empty the source before
        // addAll. In that case the copy is skipped and only the layout is refreshed.
        if (imgs != this.imgs) {
            this.imgs.clear();
            if (imgs != null) {
                this.imgs.addAll(imgs);
            }
        }
        int num = 1;
        // Columns: 0 or 1 image gives 1 column, 2 or 4 images give 2, and 3 or 5 and more give 3.
        // For example, 5 images make one row of 3 and one row of 2.
        if (this.imgs.size() == 2 || this.imgs.size() ==4) {
            num = 2;
        } else if (this.imgs.size() == 3 || this.imgs.size() > 4) {
            num = 3;
        } else {
        	num = 1;
        }
        this.setNumColumns(num);
        adapter.setColumnCount(num);
        adapter.setImages(this.imgs);
        adapter.notifyDataSetChanged();
        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// A huge AT_MOST height lets GridView measure every row, so inside a scrolling parent it
    	// shows all items rather than scrolling by itself. The shift by 2 keeps the value inside
    	// the size bits that MeasureSpec leaves beside the mode.
    	int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    	super.onMeasure(widthMeasureSpec, expandSpec);
    }    
}
