/*
 * Supplies the picture pager with one zoomable photo view per image, inflated up front and reused
 * by position. setDataList inflates an item layout for each entry into viewCache, instantiateItem
 * takes the cached view at that index, detaches it from any earlier parent, wires its long press
 * and starts loading the image's small URL, then adds it to the container. destroyItem does
 * nothing, so views stay attached and each page is built only once per data list.
 */
package com.cyvenor.ui.me.follow.picture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.net.entity.FollowDynamicEntity;
import com.cyvenor.widget.photoview.FeedBackClosure;
import com.cyvenor.widget.photoview.PhotoView;

import java.util.ArrayList;

/**
 * PictureShowActivity.viewpager的adapter
 */

public class PictureShowViewPagerAdapter extends PagerAdapter {

    public static final String TAG = "PictureShowView";

    public static final int DEFAULT_PAGE = 0;


    /**
     * Replaced wholesale by setDataList, which may leave it null; getCount treats null as zero
     * pages.
     */
    private ArrayList<FollowDynamicEntity.ImageEntity> imageList = new ArrayList<>();
    private Context mContext;
    /**
     * Holds exactly one inflated view per image, in list order, so instantiateItem can index it by
     * page position.
     */
    private ArrayList<View> viewCache = new ArrayList<>();
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemLongClickListener {
        /**
         * position is the page index; type is always 0 from this adapter.
         */
        public void onItemLongClick(View view, int position, int type);
    }

    public PictureShowViewPagerAdapter(Context context, ArrayList<FollowDynamicEntity.ImageEntity> dataList) {

        this.mContext = context;
        setDataList(dataList);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * Rebuilding the cache on every call keeps viewCache and imageList the same length, e.g. a
     * 4-image list yields 4 fresh views and drops any earlier ones.
     */
    public void setDataList(ArrayList<FollowDynamicEntity.ImageEntity> dataList) {
        this.imageList = dataList;
        if (viewCache != null) {
            viewCache.clear();
        }
        if (dataList == null) {
            LogUtil.i(TAG, "setDataList: dataList is null");
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            // Inflated without a parent because the pager container adds the view later in
            // instantiateItem.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_photoview, null);
            viewCache.add(view);
        }
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = viewCache.get(position);
        final FollowDynamicEntity.ImageEntity imageEntity = imageList.get(position);
        // A cached view may still sit in a container from an earlier instantiateItem call, since
        // destroyItem never removes it, and Android refuses to add a view that already has a
        // parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        PhotoView photoview = (PhotoView) view.findViewById(R.id.photoView);
        final FeedBackClosure attacher = photoview.getAttacher();
        photoview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(view, position, 0);
                }
                // Returning false leaves the long press unconsumed, so other handling of the event
                // can still run.
                return false;
            }
        });
        loadImage(photoview, imageEntity, attacher);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //此段代码已复写掉，不调用父类实现

    }

    /**
     * Nothing is loaded when the item layout has no photo view.
     */
    public void loadImage(final PhotoView photoView, final FollowDynamicEntity.ImageEntity imageEntity, final FeedBackClosure attacher) {

        if (photoView == null) {
            return;
        }
        ImageLoader.loadStringRes(photoView,
                imageEntity.small,
                ImageRequest2.from(ImageLoader.DEFAULT_CONFIG)
                        .setLoadType(1)
                        .placeholder(com.cyvenor.live.R.drawable.shape_placeholder)
                        .build(),
                new ImageLoadListener2() {

                    @Override
                    public void onSuccess() {
                        // Once the bitmap is in place the attacher is updated so its handling
                        // matches the newly loaded image.
                        attacher.update();
                    }

                    @Override
                    public void onError() {
                    }

                });
    }

}
