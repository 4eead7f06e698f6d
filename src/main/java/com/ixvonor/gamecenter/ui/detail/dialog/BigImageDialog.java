/*
 * Shows a list of image URLs as full-screen, swipeable pages in a dialog, opening at a given
 * index, and dismisses the dialog when any image is tapped. The constructor sets up the window and
 * then calls init, which builds one ImageView per URL through loadImageData before attaching the
 * adapter to the pager. The adapter serves those prebuilt views, adding them to and removing them
 * from the pager container as pages are created and destroyed.
 */
package com.ixvonor.gamecenter.ui.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvonor.gamecenter.R;
import com.talvibex.reconfiguration.widget.InterceptingViewPager;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示大图
 * 可左右滑动切换图片
 * 点击图片可关闭大图
 */

public class BigImageDialog extends Dialog{

    private Context mContext;
    private List<ImageView> imageViewList;
    private List<String> urls;
    private int position;
    private int previousSelectPosition;
    private BigImgAdapter adapter;

    public BigImageDialog(@NonNull Context context, int position, List<String> imgUrls) {
        super(context);
        mContext = context;
        this.position = position;
        urls = imgUrls;
        Window window = getWindow();
        if(window != null){
            // Android requires requestFeature before any content is added, so this has to run
            // before setContentView below.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.game_center_dialog_big_image);
        if(window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Transparent, full-screen window.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // init looks up the pager by id, so it can only run after the content view is set.
        init();
    }

    @WithTryCatchRuntime
    private void init(){
        imageViewList = new ArrayList<>();
        InterceptingViewPager pager = (InterceptingViewPager) findViewById(R.id.id_viewpager_homepageDetail_bigImg_container);
        adapter = new BigImgAdapter();
        // Filling the adapter before setAdapter gives the pager its full page count when it
        // attaches, so setCurrentItem can target any index up to urls.size() - 1.
        loadImageData(urls);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
    }

    @WithTryCatchRuntime
    private void loadImageData(List<String> imgUrls){
        // With a null list the adapter never receives data, so getCount returns 0 and the pager
        // stays empty.
        if(imgUrls != null){
            for(String url : imgUrls){
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageLoaderCompat.loadImage(imageView,url);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                imageViewList.add(imageView);
            }
            // The adapter keeps this same list instance rather than a copy.
            adapter.setData(imageViewList);
            adapter.notifyDataSetChanged();
        }

    }

    static class BigImgAdapter extends PagerAdapter{

        /**
         * Stays null until setData is called, which is why every override checks it.
         */
        private List<ImageView> data;

        public void setData(List<ImageView> data) {
            this.data = data;
        }
        @WithTryCatchRuntime
        @Override
        public int getCount() {
            return data!=null?data.size():0;
        }

        @WithTryCatchRuntime
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This comparison works because instantiateItem returns the page's view itself as its
            // key.
            return view == object;
        }

        @WithTryCatchRuntime
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (data != null) {
                // The count equals the list size, so the position is always below the size and the
                // modulo leaves it unchanged; for example, with 3 images, position 2 maps to index
                // 2.
                container.removeView(data.get(position % data.size()));
            }
        }

        @WithTryCatchRuntime
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (data != null) {
                container.addView(data.get(position % data.size()));
                return data.get(position % data.size());
            }
            // This is reached only without data, and in that case getCount reports no pages.
            return null;
        }
    }
}
