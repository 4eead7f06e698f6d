/*
 * Feeds a ViewPager with an endlessly looping banner carousel built from a pool of reusable views.
 * setList copies the non-null banners and inflates a view pool sized so that its length is a
 * multiple of the banner count. getCount reports Integer.MAX_VALUE for two or more banners, and
 * instantiateItem maps any pager position to a pool view and then to a banner by modulo.
 * destroyItem leaves pages attached; a view is detached from its old parent only when it is reused
 * or in clear(). destroy nulls the lists, after which setList does nothing and getCount returns 0.
 */
package com.cyvenor.ui.live.hall;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityBanner;

import java.util.ArrayList;
import java.util.List;

final class LiveHallBannerAdapter extends PagerAdapter {

    @Nullable
    private Context mCtx;
    @Nullable
    private List<LiveHallEntityBanner> mList;
    @Nullable
    private List<View> itemViews;
    /**
     * Banner count from the last setList, used only there to size the view pool.
     */
    private int size;
    @Nullable
    private OnBannerClickListener clickListener;

    public LiveHallBannerAdapter(@Nullable Context context) {
        mCtx = context;
        mList = new ArrayList<>();
        itemViews = new ArrayList<>();
        size = mList.size();
    }

    /**
     * Nulling the lists here makes later setList calls return at once and getCount return 0.
     */
    public void destroy() {
        mCtx = null;
        clickListener = null;
        clear();
        mList = null;
        itemViews = null;
    }

    public void setOnBannerClickListener(@Nullable OnBannerClickListener listener) {
        clickListener = listener;
    }

    @WithTryCatchRuntime
    public void setList(@Nullable List<LiveHallEntityBanner> list) {
        // Returning before the try also skips notifyDataSetChanged in the finally block.
        if (null == mCtx || null == mList || null == itemViews) return;
        try {
            // A null or empty list leaves the adapter empty, and the finally block still tells the
            // pager.
            clear();
            if (null == list || list.isEmpty()) {
                return;
            }
            int maxSize = 5;
            for (LiveHallEntityBanner wrapper : list) {
                if (null != wrapper) {
                    mList.add(wrapper);
                }
            }
            size = mList.size();
            // Fewer than five banners: repeat the views so the pager always has enough to cycle through
            if (size < maxSize && 1 != size) {
                boolean created = false;
                LayoutInflater inflater;
                // Picks the smallest multiple of size that reaches five: 2 banners give 6 views, 3
                // give 6, and 4 give 8. A multiple keeps each view tied to one banner through
                // index % size. Five or more views keep the pages that the pager holds at once
                // from sharing a view object.
                for (int i = 1; i < maxSize; i++) {
                    if (size * i >= maxSize) {
                        for (int j = 0; j < size * i; j++) {
                            inflater = LayoutInflater.from(mCtx);
                            View view = inflater.inflate(R.layout.item_template_banner_image, null);
                            itemViews.add(view);
                        }
                        created = true;
                        break;
                    }
                }
                if (!created) return;
            } else {
                LayoutInflater inflater;
                // One banner, or five and more, gets exactly one view per banner.
                for (int i = 0; i < size; i++) {
                    inflater = LayoutInflater.from(mCtx);
                    View view = inflater.inflate(R.layout.item_template_banner_image, null);
                    itemViews.add(view);
                }
            }
        } finally {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int count = null == mList ? 0 : mList.size();
        // Any count above 1 becomes Integer.MAX_VALUE so the pager can scroll without end; one
        // banner gives a single page that cannot be swiped.
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @WithTryCatchRuntime
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (null != container && null != mList && null != itemViews) {
            final Context context = container.getContext();
            if (null != context) {
                int size2 = mList.size();
                // Example with 2 banners and 6 views: position 1000 gives index 1000 % 6 = 4 and
                // banner 4 % 2 = 0.
                int index = position % itemViews.size();
                int bIndex = index % size2;
                LiveHallEntityBanner banner = mList.get(bIndex);
                if (null != banner) {
                    view = itemViews.get(index);
                    // The view may still sit in the container, because destroyItem never removes
                    // it, and adding a view that already has a parent throws.
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (null != parent) {
                        parent.removeView(view);
                    }
                    // Binding with bIndex makes clicks report the banner's index in the list, not
                    // the pager position.
                    bindBannerView(view, bIndex);
                    container.addView(view, 0, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    );
                }
            }
        }
        // Null when the container, its context or the banner is missing.
        return view;
    }

    /**
     * Pages are left attached here; instantiateItem and clear() detach them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * position must be a valid index into mList; the click listener reports that same index.
     */
    public void bindBannerView(View view, int position) {
        final LiveHallEntityBanner banner = mList.get(position);
        ImageView bannerImage = (ImageView) view.findViewById(com.cyvenor.live.R.id.ivImage);
        TextView tvAdIcon = (TextView) view.findViewById(com.cyvenor.live.R.id.tvAdIcon);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        tvAdIcon.setVisibility(View.GONE);
        tvName.setText(banner.name);
        String imageURL = banner.phoneImgUrl;

        // The phone image URL is preferred, then imgHUrl, then the placeholder drawable.
        if (TextUtils.isEmpty(imageURL)) {
            imageURL = banner.imgHUrl;
        }

        if (TextUtils.isEmpty(imageURL)) {
            bannerImage.setImageResource(com.cyvenor.live.R.drawable.shape_placeholder);
        } else {
            // GIF URLs get an animated, auto-playing request; other URLs use the plain load with
            // the same placeholder.
            if (imageURL.toLowerCase().endsWith(".gif")) {
                ImageLoader.loadImage(bannerImage, imageURL,
                        ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS).enableAnimation(true).enableAutoPlay(true)
                                .placeholder(Integer.valueOf(com.cyvenor.live.R.drawable.shape_placeholder)).build(), null);
            } else {
                ImageLoader.loadImage(bannerImage, imageURL, com.cyvenor.live.R.drawable.shape_placeholder);
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onClick(v, position);
                }
            }
        });
    }

    /**
     * Views are detached from any parent before the pool is dropped, so the pager container keeps
     * no stale pages.
     */
    private void clear() {
        if (null != mList) {
            mList.clear();
        }
        if (null != itemViews) {
            for (View view : itemViews) {
                ViewParent parent = view.getParent();
                if (null != parent && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
            itemViews.clear();
        }
    }

    public interface OnBannerClickListener {
        void onClick(View view, int position);
    }

}
