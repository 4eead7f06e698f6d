/*
 * A full-screen dialog that pages through images loaded from a list of URLs, starting at a given
 * index; tapping any image dismisses it. The constructor configures the window, inflates the
 * layout and calls init. init builds one ImageView per URL through loadImageData, hands that list
 * to the static BigImgAdapter, then attaches the adapter to the pager and jumps to the start
 * position. The adapter's pages are those prebuilt ImageViews, so instantiateItem and destroyItem
 * add and remove the same view objects rather than creating new ones.
 */
package com.talvibex.reconfiguration.activity.details;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.widget.InterceptingViewPager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

public class BigImageDialog extends Dialog {
    private Context mContext;
    private int position;//初始显示的图片位置
    private List<String> urls;//需要展示的url列表
    private BigImgAdapter adapter;
    private List<ImageView> imageViewList;
    private int previousSelectPosition;

    public BigImageDialog(@NonNull Context context, int position,List<String> urls) {
        super(context);
        this.mContext = context;
        this.position = position;
        this.urls = urls;
        Window window = getWindow();
        if (window != null) {
            // requestFeature has to come before setContentView; Android throws once content has
            // been added to the window.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.gh_rf_dialog_big_image);

        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowAnim);
            // The background is fully transparent, so only the image pages are drawn over the
            // screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // MATCH_PARENT on both axes makes the dialog cover the whole screen instead of using
            // the default dialog window size.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        init();
    }


    @WithTryCatchRuntime
    private void init() {
        imageViewList = new ArrayList<>();
        InterceptingViewPager pager = (InterceptingViewPager) findViewById(R.id.id_viewpager_homepageDetail_bigImg_container);
        adapter = new BigImgAdapter();
        // The views are built and handed to the adapter before setAdapter, so the pager sees the
        // full count when attached; ViewPager clamps an out-of-range start position to the nearest
        // valid page.
        loadImageData(urls);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
    }

    @WithTryCatchRuntime
    private void loadImageData(List<String> list) {
        // A null list leaves the adapter without data, so getCount is 0 and the dialog shows an
        // empty pager.
        if (list != null) {
            for (final String s : list) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                GHImageLoader.getInstance().loadImageWithMango(imageView, s);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // Each view is built once and reused as its page, so the image for each URL is
                // requested here only once, not every time the pager shows the page.
                imageViewList.add(imageView);
            }
            // The adapter keeps a reference to this same list object.
            adapter.setData(imageViewList);
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * Static, so it holds no reference to the dialog and knows only the views passed to setData.
     */
    static class BigImgAdapter extends PagerAdapter {
        private List<ImageView> data;

        public void setData(List<ImageView> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are matched by identity, because instantiateItem returns the very view it
            // added.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (data != null) {
                // The modulo maps a position back to a list index; since getCount equals the list
                // size, positions are already in range and stay unchanged, for example 2 of 3
                // stays 2.
                container.removeView(data.get(position % data.size()));
            }
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (data != null) {
                container.addView(data.get(position % data.size()));
                return data.get(position % data.size());
            } else {
                // This is reached only if setData was never called, and getCount is then 0, so the
                // pager requests no pages.
                return null;
            }
        }
    }
}
