/*
 * Renders a playbill card made of a title row, an auto-scrolling image pager and a horizontal
 * indicator list. Both the pager and the list show the same items. initializeUI reads only the
 * first pbModuleData entry and builds a PlaybillPsPageAdapter for the pager and a
 * PlaybillPsItemAdapter for the list. Page changes go through setIndicatorPosition, which rewrites
 * every item's selected flag and scrolls the list. Tapping an indicator item either forwards the
 * click, when it is already selected, or switches the pager page. The PlaybillItemCallback created
 * in initPresenter writes subscription results back into each item's mIsSubscribe flag.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.PlaybillSubscribeResultEntity;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.playbill.PlaybillItemCallback;
import com.cyvenor.ui.channel.playbill.PlaybillPsItemAdapter;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;
import com.cyvenor.widget.AutoScrollViewPager;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目单视图 Subscribe p
 */
public class PlaybillPsRender extends BaseRender {
    public static final String TAG = "PlaybillPsRender";

    /**
     * Looked up again on every initializeUI call; it is null until then, which the posted runnable
     * and the indicator click check for.
     */
    AutoScrollViewPager viewPager;



    private RecyclerView mRecyclerView;
    PlaybillPsItemAdapter itemAdapter;

    /**
     * Created once for the class, so every instance adds the same object; that is what lets
     * removeItemDecoration at bind time drop the copy added by an earlier bind.
     */
    private static final ItemSpaceItemDecoration itemDecoration =
            new ItemSpaceItemDecoration(ScreenUtil.dip2px(BaseApplication.getContext(), 1), ScreenUtil.dip2px(BaseApplication.getContext(), 9));
    /**
     * viewpager 的 position
     **/
    int mPosition;
    /**
     * Replaced on each bind; setIndicatorPosition reads the visible item range from it.
     */
    private LinearLayoutManagerWrapper layoutManager;
    private PlaybillItemCallback presenter;
    /**
     * Created only once per render instance and reused on later binds, so clearing and re-adding
     * it leaves exactly one registration.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public PlaybillPsRender(@NonNull Context context, @NonNull CommonViewHolder viewHolder, @NonNull RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        // Returns false when there is no module data, so nothing is shown; only the first module
        // is ever used.
        if (pageData == null || pageData.pbModuleData == null || pageData.pbModuleData.isEmpty()) {
            return false;
        }
        final ChannelIndexEntity.PbModuleDataBean bean = pageData.pbModuleData.get(0);
        // Falls back to data when pdData is empty; both fields then refer to the same list, so
        // later edits to the selected flags reach both.
        if (CollectionUtil.isEmpty(bean.pdData)) {
            bean.pdData = bean.data;
        }
        if (CollectionUtil.isEmpty(bean.pdData)) {
            return false;
        }
        //标题设置
        viewHolder.setText(R.id.tvTitle, bean.moduleTitle);
        // The "more" label is shown only when isMore equals 1; any other value or a null more
        // hides it.
        if (bean.more != null && bean.more.isMore == 1) {
            viewHolder.setVisibility(com.rallerel.imgo.activity.R.id.tvMore, View.VISIBLE);
            viewHolder.setText(com.rallerel.imgo.activity.R.id.tvMore, bean.more.moreName);
        } else {
            viewHolder.setVisibility(com.rallerel.imgo.activity.R.id.tvMore, View.GONE);
        }
        // The title row reports position 0 with a third argument of 1. Pager taps pass 0 and
        // indicator switches pass -1, so the receiver can tell the three sources apart.
        viewHolder.setOnClickListener(com.rallerel.player.R.id.rlTitle, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (renderCallback != null) {
                    renderCallback.onItemClick(0, renderData, 1);
                }
            }
        });
        //viewpager
        viewPager = (AutoScrollViewPager) viewHolder.getView(com.rallerel.imgo.activity.R.id.vpPager);
        // Clears pages left by an earlier binding of this recycled holder before the new adapter
        // is attached.
        viewPager.removeAllViews();
        // The limit equals the item count, so every page stays instantiated and each pre-inflated
        // view is attached only once.
        viewPager.setOffscreenPageLimit(bean.pdData.size());
        viewPager.setTag("PlaybillPsRender");
        //非平滑滚动
        viewPager.setSmoothScroll(false);
        PlaybillPsPageAdapter pageAdapter = new PlaybillPsPageAdapter(mContext, bean.pdData, new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (renderCallback != null) {
                    renderCallback.onItemClick(position, renderData, 0);
                }
            }
        });
        viewPager.setAdapter(pageAdapter);
        if (mOnPageChangeListener == null) {
            mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Stores the page and moves the indicator selection to match it, both for
                    // swipes and for setCurrentItem calls from indicator taps.
                    mPosition = position;
                    setIndicatorPosition(mPosition);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
        }
        // Clearing first keeps re-binds from stacking listeners on the same pager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(mOnPageChangeListener);

        //indicatorView
        mRecyclerView = (RecyclerView) viewHolder.getView(com.rallerel.imgo.activity.R.id.rvList);
        // Removing before adding keeps repeated binds from drawing the spacing twice.
        mRecyclerView.removeItemDecoration(itemDecoration);
        mRecyclerView.addItemDecoration(itemDecoration);
        layoutManager = new LinearLayoutManagerWrapper(mContext, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        //按屏幕宽度设置顶部间距
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        if (layoutParams != null) {
            // The list sits below the pager at 45% of the screen width; for example, on a
            // 1080px-wide screen the top margin is 486px.
            layoutParams.topMargin = (int) (ScreenUtil.getScreenWidth(BaseApplication.getContext()) * 0.45000002f);
        }
        /*解决notifyItemChanged 引起的RecyclerVIew 闪烁*/
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        /*设置订阅回调*/
        initPresenter();
        /*设置数据*/
        itemAdapter = new PlaybillPsItemAdapter(mContext, bean.pdData);
        // The callback from initPresenter must exist before this point, which is why initPresenter
        // runs just above.
        itemAdapter.setCallback(presenter);

        itemAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignores taps whose position no longer fits the current list.
                if (bean.pdData == null || bean.pdData.isEmpty() ||
                        position < 0 || position >= bean.pdData.size()) {
                    return;
                }
                // A tap on the selected item is forwarded as a click. A tap on any other item only
                // switches the page and reports -1.
                if (bean.pdData.get(position).selected == 1) {
                    //当前选中的,跳转 不切换viewpager
                    if (renderCallback != null) {
                        renderCallback.onItemClick(position, renderData, 0);
                    }
                } else {
                    if (viewPager != null) {
                        // Changing the page fires onPageSelected, which updates the selected flags
                        // through setIndicatorPosition.
                        viewPager.setCurrentItem(position);
                    }
                    //非选中,  切换
                    if (renderCallback != null) {
                        renderCallback.onItemClick(position, renderData, -1);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(itemAdapter);
        // Posted so it runs after layout. setIndicatorPosition(0) is called directly because a
        // pager already on page 0 reports no selection change, so the first item would otherwise
        // stay unmarked.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);

                    // Auto-scroll starts only when there is at least one item.
                    if (bean.pdData != null && bean.pdData.size() > 0) {
                        viewPager.startAutoScroll();
                    }
                }
                setIndicatorPosition(0);
            }
        });
        return true;
    }

    @WithTryCatchRuntime
    private void initPresenter() {
        // A new callback is made on every bind, built from the current pageData.
        presenter = new PlaybillItemCallback(pageData);
        presenter.setSubscribeCallback(new PlaybillItemCallback.SubscribeCallback() {
            @Override
            public void update(@Nullable List<PlaybillSubscribeResultEntity.DataBean> dataList) {
                // Clears every flag first, then marks an item as subscribed when a result has a
                // non-empty aid equal to the item's aid and a type equal to its dataType. Results
                // with an empty aid match nothing, and a null or empty list leaves every item
                // unsubscribed.
                if (itemAdapter == null || CollectionUtil.isEmpty(itemAdapter.getDatas())) {
                    return;
                }
                for (ChannelIndexEntity.PbModuleDataBean.PdDataBean itemData : itemAdapter.getDatas()) {
                    itemData.mIsSubscribe = false;
                }
                if (dataList != null && dataList.size() > 0) {
                    for (PlaybillSubscribeResultEntity.DataBean result : dataList) {
                        for (ChannelIndexEntity.PbModuleDataBean.PdDataBean data : itemAdapter.getDatas()) {
                            if (!TextUtils.isEmpty(result.aid)) {
                                if (result.aid.equals(data.aid) && result.type == data.dataType) {
                                    data.mIsSubscribe = true;
                                }
                            }
                        }
                    }
                }
                // The whole list is refreshed because any number of flags may have changed.
                itemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSubscribeChanged(int hashCode, boolean isSubscribe) {
                // The hashCode argument is used as an index into the adapter's list; values
                // outside 0 to size-1 are ignored.
                if (itemAdapter == null || CollectionUtil.isEmpty(itemAdapter.getDatas())
                        || hashCode < 0 || hashCode >= itemAdapter.getDatas().size()) {
                    return;
                }
                itemAdapter.getDatas().get(hashCode).mIsSubscribe = isSubscribe;
                // A single-item refresh; change animations were turned off above, so it does not
                // flicker.
                itemAdapter.notifyItemChanged(hashCode);
            }

            @Override
            public void logout() {
                // On logout, every item is shown as not subscribed.
                if (itemAdapter == null || CollectionUtil.isEmpty(itemAdapter.getDatas())) {
                    return;
                }
                for (ChannelIndexEntity.PbModuleDataBean.PdDataBean itemData : itemAdapter.getDatas()) {
                    itemData.mIsSubscribe = false;
                }
                itemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Marks exactly one item selected and scrolls the indicator list so that item sits about 109dp
     * from the left edge. Positions at or past the list size change nothing.
     */
    final void setIndicatorPosition(int position) {
        if (pageData == null || pageData.pbModuleData == null || pageData.pbModuleData.isEmpty()) {
            return;
        }
        ChannelIndexEntity.PbModuleDataBean bean = pageData.pbModuleData.get(0);
        if (bean.pdData == null || bean.pdData.isEmpty() || position >= bean.pdData.size()) {
            return;
        }
        /*修改选中状态*/
        for (int i = 0; i < bean.pdData.size(); i++) {
            // The flag is kept on the shared data objects, so both adapters see the same
            // selection.
            bean.pdData.get(i).selected = (i == position) ? 1 : 0;
        }
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
        // These are null before the first initializeUI, in which case only the flags are updated.
        if (mRecyclerView == null || layoutManager == null) {
            return;
        }
        // The first item scrolls the list back to its start instead of using an offset.
        if (position == 0) {
            mRecyclerView.smoothScrollToPosition(0);
            return;
        }
        // These bounds depend on the layout manager set in initializeUI.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        /*选中项滚动后的左侧偏移*/
        int centerX = ScreenUtil.dip2px(mContext, 109);
        // The list scrolls only if the item is already visible. For example, with first visible 2
        // and position 4, child index 2 is used; a left edge of 500px against 327px (109dp at
        // density 3) scrolls the list by 173px.
        if (position >= firstPosition && position <= lastPosition) {
            //已在屏幕内,
            View childAt = mRecyclerView.getChildAt(position - firstPosition);
            int left = childAt.getLeft();
            mRecyclerView.smoothScrollBy(left - centerX, 0);
        }
    }

    /**
     * Inflates one page view per item up front and hands the same view out again on each
     * instantiateItem, so pages keep their image tags between visits.
     */
    private final class PlaybillPsPageAdapter extends PagerAdapter {
        private List<View> views;
        private List<ChannelIndexEntity.PbModuleDataBean.PdDataBean> mDataList;
        private CommonRecyclerAdapter.OnItemClickListener itemClickListener;

        public PlaybillPsPageAdapter(@NonNull Context context, @NonNull List<ChannelIndexEntity.PbModuleDataBean.PdDataBean> list, CommonRecyclerAdapter.OnItemClickListener listener) {
            LayoutInflater inflater = LayoutInflater.from(context);
            this.mDataList = list;
            views = new ArrayList<>();
            this.itemClickListener = listener;
            for (int i = 0; i < list.size(); i++) {
                // Inflated with a null parent; each view is attached to the pager only in
                // instantiateItem.
                views.add(inflater.inflate(com.rallerel.imgo.activity.R.layout.item_template_channel_playbill_subscribe_p_viewpager, null));
            }
        }

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Returns the pre-inflated view for this position instead of creating a new one.
            View mView = views.get(position);
            ChannelIndexEntity.PbModuleDataBean.PdDataBean data = mDataList.get(position);
            MgFrescoImageView imgView = mView.findViewById(R.id.ivImage);
            // The tag holds the last URL loaded into this image view, so the same image is not
            // requested twice.
            if (imgView.getTag() == null || !imgView.getTag().equals(data.imgHor)) {
                ImageLoader.loadImage(imgView, data.imgHor, R.drawable.shape_placeholder);
                imgView.setTag(data.imgHor);
            }

            FrameLayout frameLayout = mView.findViewById(com.rallerel.imgo.activity.R.id.video_preview_frame);
            // Preview data is attached only when videoId is non-empty and not "0"; otherwise the
            // tag is cleared.
            if ((!TextUtils.isEmpty(data.videoId) && !"0".equals(data.videoId))) {

                VideoPreviewManager.PreviewData previewData = new VideoPreviewManager.PreviewData(data.videoId, null, null);
                if (pageData != null) {
                    // The module id is copied only when pageData is present; otherwise it stays
                    // unset.
                    previewData.moduleId = pageData.dataModuleId;
                }
                frameLayout.setTag(com.rallerel.imgo.activity.R.id.video_preview_data_id, previewData);
            } else {
                frameLayout.setTag(com.rallerel.imgo.activity.R.id.video_preview_data_id, null);
            }

            // The click reports this page's position, which was captured when the page was
            // instantiated.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
            container.addView(mView);
            return mView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; it stays in the views list so a later instantiateItem can
            // attach it again.
            container.removeView((View) object);
        }
    }
}
