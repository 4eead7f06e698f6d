/*
 * Renders one search-result group as tabs over pages: a ScrollIndicatorView shows one tab per
 * entry of renderData.data and a WrapHeightViewPager shows one page per entry, each page listing
 * that entry's modules through PluralismItemViewRender. The tab strip and the pager move each
 * other through their select listeners, and the pager's height follows the height of the selected
 * page, which ModulePagerAdapter measures as it builds each page. Row clicks pass through
 * ClickForwarder, which adds the list position and page index. A soft reference to the last bound
 * data lets a rebind with the same object return early.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.indicator.Indicator;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.widget.CommonRecyclerViewHolder;
import com.cyvenor.widget.WrapHeightViewPager;
import com.cyvenor.widget.flex.ViewMeasurer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：多元化渲染 组数据
 */

public class PluralismViewRender extends BaseSearchRender {
    private final static String TAG = "PluralismViewRender";
    private int itemPosition;

    public PluralismViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData, int itemPosition) {
        super(context, holder, renderData);
        this.itemPosition = itemPosition;
    }

    @Override
    public @NonNull
    BaseSearchRender initializeUI() {
        final ViewHolder viewHolder;
        if (holder.getItemView().getTag() != null) {
            viewHolder = (ViewHolder) holder.getItemView().getTag();
            // The data objects are compared by identity, not equals; if the soft reference has
            // been cleared, getTag returns null and the views are rebuilt even for the same data.
            if (viewHolder.getTag() == renderData) {
                return this;
            }
            viewHolder.setTag(renderData);
        } else {
            viewHolder = new ViewHolder(holder.getItemView(), renderData);
            viewHolder.sivIndicator.setSplitAuto(false);
            holder.getItemView().setTag(viewHolder);
        }
        viewHolder.sivIndicator.setVisibility(View.VISIBLE);
        viewHolder.mViewPager.setVisibility(View.VISIBLE);
        /** 按列表位置设置ViewPager的id */
        viewHolder.mViewPager.setId(itemPosition + 1);
        if (renderData.data != null && renderData.data.length > 0) {
            viewHolder.mViewPager.setContentHeightListener(new WrapHeightViewPager.ContentHeightListener() {
                @Override
                public void onHeightChanged(int i, int contentHeight) {
                    LogUtil.i(TAG, "onObtainHeight position=" + i + ",height=" + contentHeight);
                    // Only page 0's height is applied here; the heights of other pages are applied
                    // when they are selected, in onPageSelected.
                    if (i == 0) {
                        ViewGroup.LayoutParams layoutParams = viewHolder.mViewPager.getLayoutParams();
                        if (layoutParams == null) {
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
                            viewHolder.mViewPager.setLayoutParams(params);
                        } else {
                            // Writing the params back only when the height differs avoids a new
                            // layout request for an unchanged height.
                            if (layoutParams != null && layoutParams.height != contentHeight) {
                                layoutParams.height = contentHeight;
                                viewHolder.mViewPager.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
            });

            viewHolder.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab strip in step with swipes; the indicator listener below skips
                    // setCurrentItem when the pager is already on that page, so the two listeners
                    // do not keep calling each other.
                    viewHolder.sivIndicator.setCurrentItem(position);
                    int pageHeight = viewHolder.mViewPager.getPageHeight(position);
                    ViewGroup.LayoutParams layoutParams = viewHolder.mViewPager.getLayoutParams();
                    if (layoutParams == null) {
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, pageHeight);
                        viewHolder.mViewPager.setLayoutParams(params);
                    } else {
                        if (layoutParams != null && layoutParams.height != pageHeight) {
                            layoutParams.height = pageHeight;
                            viewHolder.mViewPager.setLayoutParams(layoutParams);
                        }
                    }
                    LogUtil.i(TAG, "onPageSelected() position=" + position + ",height=" + pageHeight);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            viewHolder.sivIndicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
                @Override
                public void onItemSelected(View selectItemView, int select, int pre) {
                    if (viewHolder.mViewPager.getCurrentItem() != select) {
                        viewHolder.mViewPager.setCurrentItem(select);
                    }
                }
            });

            // Tabs and pages are both built from renderData.data, so tab i and page i show the
            // same entry.
            ModuleTagAdapter tagAdapter = new ModuleTagAdapter(renderData.data);
            viewHolder.sivIndicator.setAdapter(tagAdapter);

            final ModulePagerAdapter pagerAdapter = new ModulePagerAdapter(mContext, viewHolder.mViewPager, renderData, itemListener, itemPosition);
            viewHolder.mViewPager.setAdapter(pagerAdapter);
            // A limit of length - 1 keeps every page built, so instantiateItem has measured each
            // page before it is selected; with 3 entries the limit is 2, and with 1 entry the 0 is
            // raised by ViewPager to its minimum of 1.
            viewHolder.mViewPager.setOffscreenPageLimit(renderData.data.length - 1);

            // The indicator's current tab becomes the start page, set to 0 when it is negative or
            // not below the new entry count, e.g. tab 4 with 3 entries starts at 0.
            int currentItem = viewHolder.sivIndicator.getCurrentItem();
            if (currentItem < 0) {
                currentItem = 0;
            }
            currentItem = currentItem < renderData.data.length ? currentItem : 0;
            viewHolder.sivIndicator.setCurrentItemWithCallBack(currentItem);

        } else {
            // With no entries both views are hidden, but the holder's tag already points at this
            // data, so the same object returns early on the next bind.
            viewHolder.sivIndicator.setVisibility(View.GONE);
            viewHolder.mViewPager.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * Feeds the tab strip one TextView per ModuleData, showing its title and carrying the
     * ModuleData as the view's tag.
     */
    private static final class ModuleTagAdapter extends Indicator.IndicatorAdapter {
        private List<SearchResultRenderData.ModuleData> tags = new ArrayList<>();

        public ModuleTagAdapter(@NonNull SearchResultRenderData.ModuleData[] data) {
            if (null != data) {
                tags.addAll(Arrays.asList(data));
            }
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView headerView = null;
            // A recycled convertView has only its text and tag replaced; the cast requires the tag
            // layout's root view to be a TextView.
            if (convertView == null) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_result_pluralism_tag, parent, false);
                headerView = (TextView) view;
            } else {
                headerView = (TextView) convertView;
            }
            SearchResultRenderData.ModuleData moduleData = tags.get(position);
            headerView.setText(moduleData.title);
            headerView.setTag(moduleData);
            return headerView;
        }
    }

    /**
     * Unlike the row holders, this is a plain object cached in the row view's tag; it keeps the
     * two bound views and the last rendered data.
     */
    static class ViewHolder {
        @BindView(R.id.sivIndicator)
        ScrollIndicatorView sivIndicator;
        @BindView(R.id.viewpager)
        WrapHeightViewPager mViewPager;

        /** 用来判断该ViewHolder的数据是不是已经渲染过  */
        SoftReference<Object> tagRef;

        ViewHolder(@NonNull View v, @NonNull Object tag) {
            ButterKnife.bind(this, v);
            setTag(tag);
        }

        public void setTag(@NonNull Object tag) {
            // A soft reference does not keep the render data alive on its own; once it is cleared,
            // getTag returns null and the next bind redraws.
            this.tagRef = new SoftReference(tag);
        }

        public Object getTag() {
            return (this.tagRef == null ? null : this.tagRef.get());
        }
    }

    /**
     * 转发子项的点击事件：分别回调给上一级
     */
    private static class ClickForwarder implements ItemActionListener {
        private ItemActionListener listener;

        /**
         * flag is fixed at construction and sent on every forwarded call; the flag passed into
         * onPagerItemClicked is ignored.
         */
        private boolean flag;
        private int position;
        private int groupIndex;

        public ClickForwarder(boolean flag, int position, int groupIndex, @Nullable ItemActionListener listener) {
            this.position = position;
            this.groupIndex = groupIndex;
            this.listener = listener;
            this.flag = flag;
        }

        @Override
        public void onPagerItemClicked(boolean flag_1, int groupIndex, int moduleIndex, int itemIndex, @NonNull SearchResultRenderData data) {
            if (listener != null) {
                // Pager clicks from deeper levels keep their group, module and item indexes
                // unchanged.
                listener.onPagerItemClicked(flag, groupIndex, moduleIndex, itemIndex, data);
            }
        }

        @Override
        public void onItemClicked(int index, @NonNull SearchResultRenderData data) {
            if (listener != null) {
                // A row click becomes a pager click: the list position goes in the group slot, the
                // page index in the module slot and the row's index as the item; e.g. a click with
                // index 0 on page 2 of the item at position 5 arrives as (false, 5, 2, 0, data).
                listener.onPagerItemClicked(flag, position, groupIndex, index, data);
            }
        }

        @Override
        public void onItemClicked(int index, @NonNull SearchResultRenderData data, int action) {
            if (listener != null) {
                listener.onPagerItemClicked(flag, position, groupIndex, index, data);
            }
        }

        /**
         * Item exposures stop here and are not passed on; only onExposured is forwarded.
         */
        @Override
        public void onItemExposured(@NonNull SearchResultRenderData data, int index) {
        }

        @Override
        public void onExposured(@NonNull SearchResultRenderData data, int index) {
            if (listener != null) {
                listener.onExposured(data, index);
            }
        }
    }


    /**
     * Builds each page on demand: one inflated page per ModuleData, filled with one row per nested
     * module, and reports each page's measured height to the pager.
     */
    static class ModulePagerAdapter extends PagerAdapter {
        private Context mContext;
        private LayoutInflater layoutInflater;
        private SearchResultRenderData renderData;
        private WrapHeightViewPager mViewPager;
        private ItemActionListener itemListener;

        private int itemPosition;

        public ModulePagerAdapter(@NonNull Context context, @NonNull WrapHeightViewPager viewPager, @NonNull SearchResultRenderData renderData
                , @NonNull ItemActionListener listener, int itemPosition) {
            this.mContext = context;
            layoutInflater = LayoutInflater.from(mContext);
            mViewPager = viewPager;
            this.renderData = renderData;
            this.itemListener = listener;
            this.itemPosition = itemPosition;
        }

        @Override
        public int getCount() {
            return renderData != null && renderData.data != null ? renderData.data.length : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        /**
         * @param position 渲染下标
         */
        @Override
        public @NonNull
        Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View itemView = layoutInflater.inflate(R.layout.item_search_result_inner_pluralism, container, false);
            LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.llContent);
            SearchResultRenderData.ModuleData moduleData = renderData.data[position];
            if (moduleData != null) {
                contentLayout.removeAllViews();

                if (moduleData.data != null && moduleData.data.length > 0) {
                    // One forwarder per page, shared by all of its rows, fixes the page index that
                    // each row click reports.
                    ItemActionListener listener = new ClickForwarder(false, itemPosition, position, itemListener); // 转发一下

                    for (int i = 0; i < moduleData.data.length; i++) {
                        // Inflated without a parent, then added with an explicit MATCH_PARENT
                        // width and WRAP_CONTENT height; the horizontal padding is zeroed and the
                        // vertical padding kept.
                        View view = layoutInflater.inflate(R.layout.item_search_result_novel_for_plurlism, null);
                        if (view != null) {
                            view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
                            CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(view);
                            contentLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                    , ViewGroup.LayoutParams.WRAP_CONTENT));
                            // The row render reads renderData.data[position].data[i] itself and
                            // hides the row when those indexes fall outside the arrays.
                            new PluralismItemViewRender(mContext, holder, renderData, itemPosition, position, i)
                                    .setActionListener(listener)
                                    .initializeUI();
                        }
                    }
                }

                // A page with no module rows hides its content, e.g. a ModuleData whose data array
                // is null or empty.
                if (contentLayout.getChildCount() == 0) {
                    contentLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                }
            } else {
                contentLayout.setVisibility(View.GONE);
            }

            if (mViewPager != null) {
                // The measured height, the y of the returned point, is stored for this position
                // before the page is attached to the container.
                int height = new ViewMeasurer().measure(itemView).y;
                mViewPager.setPageHeight(position, height);
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            // Only detaches the page; nothing is cached, so returning to it inflates and measures
            // it again.
            container.removeView(view);
        }
    }
}
