/*
 * Shows a swipeable strip of game cards in a ViewPager, each with an image, tag, name and sub
 * name, and opens the game's detail screen when a card is tapped. Callers pass a list to setup;
 * the view keeps that list by reference, and the inner adapter reads it for both the page count
 * and each page's data. An exposure event is sent at most once per entity: page 0 is reported when
 * it is built, because the first page is shown without a swipe selecting it, and later pages are
 * reported when they are selected. A tap sends a click event before the detail screen opens.
 */
package com.ixvonor.gamecenter.ui.rank;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.ui.components.TextViewBoldHelper;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;

import java.util.List;

/**
 * 游戏排行榜 banner
 */
public class RankBanner extends RelativeLayout {
    
    /**
     * The offscreen limit of 2 keeps up to two pages alive on each side of the current one, so
     * instantiateItem also runs for neighbouring pages before they are visible.
     */
    private ViewPager mBannerContainerVp;
    
    private BannerAdapter mBannerAdapter;
    
    /**
     * Holds the caller's list itself, not a copy, so clear() empties the caller's list as well.
     */
    List<ImgoGameEntity> mBanners;
    
    public RankBanner(Context context) {
        this(context, null);
    }
    
    public RankBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Both shorter constructors chain here, so the layout and pager are built exactly once per
     * instance.
     */
    public RankBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        initializeUI();
    }
    
    /** 初始化界面 */
    @WithTryCatchRuntime
    private void initializeUI() {
        // Passing this as the parent attaches the inflated layout to this view and returns this
        // view as root.
        View root = inflate(getContext(), R.layout.game_center_view_rank_banner, this);
        this.mBannerContainerVp = root.findViewById(R.id.vp_rank_banner_container);
        this.mBannerContainerVp.setOffscreenPageLimit(2);
        mBannerAdapter = new BannerAdapter();
        this.mBannerContainerVp.setAdapter(mBannerAdapter);
        this.mBannerContainerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
            
            @Override
            public void onPageSelected(int position) {
                // Any exception here is printed and swallowed, so a bad entry cannot interrupt
                // paging.
                try {
                    if (mBanners == null || mBanners.isEmpty()) {
                        return;
                    }
                    // The position indexes mBanners directly, which matches getCount's use of the
                    // list size.
                    ImgoGameEntity entity = mBanners.get(position);
                    // The entity's exposed flag blocks repeat reports when a page is selected
                    // again; new entity objects from a later setup are reported afresh.
                    if (!entity.hasExposed()) {
                        MangoGamesBigDataExposedEvent.report(
                                new MangoGamesBigDataExposedEvent.Creator()
                                        .setCntp("6101")
                                        .setSType("1")
                                        .putLob("appid", entity.getAppid())
                                        .putLob("smod", "2")
                                        .create()
                        );
                        entity.setExposed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
        });
        
    }
    
    /** 设置数据 */
    @WithTryCatchRuntime
    public void setup(List<ImgoGameEntity> banners) {
        // The adapter reads this field on every call, so notifying it is enough to rebuild the
        // pages.
        this.mBanners = banners;
        if (mBannerAdapter != null) {
            mBannerAdapter.notifyDataSetChanged();
        }
    }
    
    @WithTryCatchRuntime
    public void clear() {
        if (mBanners != null) {
            mBanners.clear();
        }
        // The pager is told the list is now empty so its page count stays in step.
        if (mBannerAdapter != null) {
            mBannerAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * The fields below hold the views of the page inflated most recently; bindData reads them, so
     * it must run right after instantiateItem looks them up.
     */
    class BannerAdapter extends PagerAdapter {
        
        private View itemView;
        
        private TextView mTagTv;
        
        private TextView mNameTv;
        
        private TextView mDescTv;
        
        private MgFrescoImageView mImgIv;
        
        private BannerAdapter() {}
        
        @Override
        @WithTryCatchRuntime
        public int getCount() {
            // A null list counts as zero pages, which is the state before setup is called.
            return mBanners == null ? 0 : mBanners.size();
        }
        
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so a plain identity check
            // matches them.
            return view == object;
        }
        
        @NonNull
        @WithTryCatchRuntime
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with a null parent so it is not attached yet; it is added to the container
            // just before returning.
            itemView = inflate(getContext(), R.layout.game_center_subitem_rank_banner, null);
            mTagTv = itemView.findViewById(R.id.tv_rank_banner_tag);
            mNameTv = itemView.findViewById(R.id.tv_rank_banner_name);
            TextViewBoldHelper.setFakeBold(mNameTv);
            mDescTv = itemView.findViewById(R.id.tv_rank_banner_sub_name);
            mImgIv = itemView.findViewById(R.id.iv_rank_banner_img);
            bindData(getItemData(position));
            // Page 0 is reported here because the first page appears without onPageSelected firing
            // for it.
            if (position == 0) {
                ImgoGameEntity entity = getItemData(position);
                if (entity != null && !entity.hasExposed()) {
                    MangoGamesBigDataExposedEvent.report(
                            new MangoGamesBigDataExposedEvent.Creator()
                                    .setCntp("6101")
                                    .setSType("1")
                                    .putLob("appid", entity.getAppid())
                                    .putLob("smod", "2")
                                    .create()
                    );
                    entity.setExposed();
                }
            }
            // The page must be in the container before it is returned, or the pager has nothing to
            // show for this position.
            container.addView(itemView);
            return itemView;
        }
        
        @WithTryCatchRuntime
        private void bindData(@Nullable ImgoGameEntity info) {
            // A null entity leaves the page with its default layout content and no click handler.
            if (info == null) {
                return;
            }
            showImage(mImgIv, info.getIcon());
            mTagTv.setText(info.getTag());
            mNameTv.setText(info.getName());
            mDescTv.setText(info.getSubname());
            // The listener captures this page's own entity, so each page opens its own game,
            // sending the click event before navigating.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportClick(info.getAppid());
                    MangoGamesActivityManager.openGameDetailActivity(getContext(), info.getAppid());
                }
            });
        }
        
        @Nullable
        @WithTryCatchRuntime
        private ImgoGameEntity getItemData(int position) {
            // Only a null list yields null; a position beyond the list size is not checked here.
            return mBanners == null ? null : mBanners.get(position);
        }
        
        @WithTryCatchRuntime
        private void showImage(MgFrescoImageView imageView, String url) {
            // Converts 5 dp to pixels for the current display; for example, at a density of 3.0
            // this gives 15 px, and the cast drops any fraction.
            int corner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    , 5, BaseApplication.getContext().getResources().getDisplayMetrics());
            ImageLoaderCompat.loadStringRes(imageView, url, ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS).setCornerRadius(corner).setRounded(true).setSmooth(true).build(), null);
        }
        
        @WithTryCatchRuntime
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Undoes instantiateItem by detaching the page view that was returned as the key.
            container.removeView((View) object);
        }
    }
    
    /**
     * Sends a click event with fixed position and page values plus the tapped game's appid.
     */
    final void reportClick(String appId) {
        MangoGamesBigDataClickEvent.report(
                new MangoGamesBigDataClickEvent.Creator()
                        .setPos("8")
                        .setCpid("")
                        .setCpn("6101")
                        .putValue("appid", appId)
                        .create()
        );
    }
}
