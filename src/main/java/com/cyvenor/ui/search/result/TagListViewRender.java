/*
 * Shows a search result that holds several sub-modules as segment tabs above a pager, with one
 * page per sub-module. initializeUI builds a TagAdapter whose pages each show a description,
 * content chosen by the sub-module's showType and an optional more entry, then fills the tabs from
 * the sub-module titles. While building a page, the adapter measures it and stores the height in
 * the pager. The page-change listener later resizes the pager to that height and keeps the tabs in
 * step. Clicks inside a page reach the outer listener through ForwardingClickListener, which adds
 * the row position and page index.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.widget.CommonRecyclerViewHolder;
import com.cyvenor.widget.WrapHeightViewPager;
import com.cyvenor.widget.flex.ViewMeasurer;
import com.cyvenor.widget.segmentcontrol.SegmentControl;
import com.cyvenor.widget.segmentcontrol.SegmentItem;

import java.lang.ref.SoftReference;

/**
 * 分段标签 + ViewPager，每一页展示一个子模块的内容
 */
public class TagListViewRender extends BaseSearchRender {

    private static final String TAG = "TagListViewRender";
    /**
     * Adapter position of this row. It sets the pager's id and is passed on to every page render
     * as the outer position.
     */
    private int itemPosition;

    public TagListViewRender(@NonNull Context context, CommonViewHolder holder, @NonNull SearchResultRenderData data, int position) {
        super(context, holder, data);
        this.itemPosition = position;
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        ViewHolder viewHolder;
        // A recycled item view keeps its holder in the tag, and the holder softly references the
        // data it last showed. If that is the same object as renderData, the row is already built
        // and binding stops here. If it differs or was reclaimed, the tag is updated and
        // everything below is rebuilt.
        if (holder.getItemView().getTag() != null) {
            viewHolder = (ViewHolder) holder.getItemView().getTag();
            if (viewHolder.getTag() == renderData) {
                return this;
            } else {
                viewHolder.setTag(renderData);
            }
        } else {
            viewHolder = new ViewHolder(holder.getItemView(), renderData);
            holder.getItemView().setTag(viewHolder);
        }
        viewHolder.segmentControl.setVisibility(View.VISIBLE);
        viewHolder.mViewPager.setVisibility(View.VISIBLE);
        // Each row's pager gets an id derived from its position, plus one, so row 0 gets id 1 and
        // rows at different positions get different ids.
        viewHolder.mViewPager.setId(itemPosition + 1);
        if (renderData != null && renderData.data != null && renderData.data.length > 0) {
            final ViewHolder tagHolder = viewHolder;
            viewHolder.mViewPager.setContentHeightListener(new WrapHeightViewPager.ContentHeightListener() {

                @Override
                public void onHeightChanged(int position, int height) {
                    LogUtil.i(TAG, "onObtainHeight position=" + position + ",height=" + height);
                    // Only page 0's reported height is applied, so the pager takes the first
                    // page's height before any selection. Missing LayoutParams are created at full
                    // width, and an unchanged height is not set again.
                    if (position == 0) {
                        ViewGroup.LayoutParams vlp = tagHolder.mViewPager.getLayoutParams();
                        if (vlp == null) {
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, height);
                            tagHolder.mViewPager.setLayoutParams(lp);
                        } else if (vlp.height != height) {
                            vlp.height = height;
                            tagHolder.mViewPager.setLayoutParams(vlp);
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
                    // Keeps the tabs, the stored selection and the exposure report in step with
                    // swipes and programmatic page changes.
                    tagHolder.segmentControl.setSelectedIndex(position);
                    renderData.childModuleDataIndexId = position;
                    if (actionListener != null) {
                        actionListener.onItemExposured(renderData, position);
                    }

                    // Reads the height that createItemView stored through setPageHeight. Because
                    // of the offscreen limit below, every page has been built and measured.
                    int pageHeight = tagHolder.mViewPager.getPageHeight(position);
                    ViewGroup.LayoutParams vlp = tagHolder.mViewPager.getLayoutParams();
                    if (vlp == null) {
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, pageHeight);
                        tagHolder.mViewPager.setLayoutParams(lp);
                    } else if (vlp.height != pageHeight) {
                        vlp.height = pageHeight;
                        tagHolder.mViewPager.setLayoutParams(vlp);
                    }
                    LogUtil.i(TAG, "onPageSelected() position=" + position + ",height=" + pageHeight);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // A new adapter is made on every full bind, so the pages are rebuilt from the current
            // renderData and record their heights again.
            TagAdapter adapter = new TagAdapter(mContext, viewHolder.mViewPager, renderData, actionListener, itemPosition);
            viewHolder.mViewPager.setAdapter(adapter);
            // A limit of length - 1 keeps every page alive on either side of the current one.
            // ViewPager raises values below 1 to 1, so a single tab gives 0, which becomes 1.
            viewHolder.mViewPager.setOffscreenPageLimit(renderData.data.length - 1);
            viewHolder.segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
                @Override
                public void onSegmentControlClick(int index) {
                    // A tap only moves the pager, and the tab highlight then follows through
                    // onPageSelected. Tapping the tab already shown does nothing.
                    if (tagHolder.mViewPager.getCurrentItem() != index) {
                        tagHolder.mViewPager.setCurrentItem(index);
                    }
                }
            });
            int length = renderData.data.length;
            String[] tabTitles = new String[length];
            SegmentItem[] tabInfos = new SegmentItem[length];
            for (int i = 0; i < length; i++) {
                tabTitles[i] = renderData.data[i].title;
                SegmentItem tabInfo = new SegmentItem();
                // The corner color and text are copied when present, but the corner is shown only
                // for non-empty text, so a corner with a color and no text stays hidden.
                if (renderData.data[i].rightTopCorner != null) {
                    tabInfo.color = renderData.data[i].rightTopCorner.color;
                    tabInfo.cornerText = renderData.data[i].rightTopCorner.text;
                }
                if (!TextUtils.isEmpty(tabInfo.cornerText)) {
                    tabInfo.showCorner = true;
                }
                tabInfo.text = renderData.data[i].title;
                tabInfos[i] = tabInfo;
            }
            viewHolder.segmentControl.setText(tabInfos);
            // Follows the page the pager shows with the new adapter while it is in range, else
            // falls back to 0. For example, index 3 with 2 tabs becomes 0.
            int selectIndex = viewHolder.mViewPager.getCurrentItem();
            if (selectIndex < 0) {
                selectIndex = 0;
            }
            selectIndex = selectIndex < tabTitles.length ? selectIndex : 0;
            viewHolder.segmentControl.setSelectedIndex(selectIndex);
        } else {
            // With no sub-modules, both views are hidden. A later bind with data on this recycled
            // holder makes them visible again at the top.
            viewHolder.segmentControl.setVisibility(View.GONE);
            viewHolder.mViewPager.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 转发HolderClickListener给外部需要的ItemActionListener
     */
    private static class ForwardingClickListener implements ItemActionListener {

        /**
         * listener may be null, in which case events are dropped. fromMore, position (the outer
         * row) and moduleIndex (the page) are fixed per page and added to forwarded clicks.
         */
        private BaseSearchRender.ItemActionListener listener;
        private boolean fromMore;
        private int position;
        private int moduleIndex;

        public ForwardingClickListener(boolean fromMore, int position, int moduleIndex, @Nullable ItemActionListener listener) {
            this.position = position;
            this.moduleIndex = moduleIndex;
            this.listener = listener;
            this.fromMore = fromMore;
        }

        @Override
        public void onItemClicked(int position, @NonNull SearchResultRenderData data) {
            // A plain item click becomes a pager click, and the inner position becomes the pager
            // item index. For example, a tap on item 2 of page 1 in row 4 arrives as
            // onPagerItemClicked(false, 4, 1, 2, data).
            if (listener != null) {
                listener.onPagerItemClicked(fromMore, this.position, this.moduleIndex, position, data);
            }
        }

        @Override
        public void onPagerItemClicked(boolean fromMore, int position, int moduleIndex, int pagerItemIndex, @NonNull SearchResultRenderData data) {
            // A pager click from a nested render keeps its own positions, and only fromMore is
            // replaced with this listener's flag.
            if (listener != null) {
                listener.onPagerItemClicked(this.fromMore, position, moduleIndex, pagerItemIndex, data);
            }
        }

        @Override
        public void onItemClicked(int position, @NonNull SearchResultRenderData data, int itemIndex) {
            if (listener != null) {
                // itemIndex is dropped, so this call is forwarded the same way as the two-argument
                // onItemClicked.
                listener.onPagerItemClicked(fromMore, this.position, this.moduleIndex, position, data);
            }
        }

        @Override
        public void onItemExposured(@NonNull SearchResultRenderData data, int childModuleDataIndexId) {

        }

        @Override
        public void onExposured(@NonNull SearchResultRenderData data, int position) {
            // Exposure reports pass through unchanged, without row or page data added.
            if (listener != null) {
                listener.onExposured(data, position);
            }
        }
    }

    /**
     * Serves one page per sub-module of renderData. Each page is inflated on demand, filled by the
     * renders for its showType and measured so that the pager can size itself.
     */
    static class TagAdapter extends PagerAdapter {

        private WrapHeightViewPager mViewPager;
        private Context mContext;
        private LayoutInflater layoutInflater;
        private SearchResultRenderData renderData;
        private BaseSearchRender.ItemActionListener itemClickListener;
        private int itemPosition;
        /**
         * showType values compared with TextUtils.equals to pick a page's content. Any other value
         * adds no content view.
         */
        private static String TYPE_JCROSS = "1";
        private static String TYPE_VIDEO = "0";
        private static String TYPE_CCROSS = "2";
        private static String TYPE_CCOLUMN = "3";


        public TagAdapter(@NonNull Context context, @NonNull WrapHeightViewPager viewPager, @NonNull SearchResultRenderData renderData, BaseSearchRender.ItemActionListener itemClickListener, int position) {
            this.mContext = context;
            this.layoutInflater = LayoutInflater.from(mContext);
            this.mViewPager = viewPager;
            this.renderData = renderData;
            this.itemClickListener = itemClickListener;
            this.itemPosition = position;
        }

        @Override
        public int getCount() {
            return renderData == null || renderData.data == null ? 0 : renderData.data.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == object;
        }

        @NonNull

        @Override
        @WithTryCatchRuntime
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return createItemView(container, position);
        }

        private Object createItemView(ViewGroup container, int position) {
            // The view is inflated without being attached. It is measured first and only added to
            // the container at the end of this method.
            View contentView = layoutInflater.inflate(R.layout.item_search_result_inner_emphases_ip, container, false);
            TextView descTv = contentView.findViewById(R.id.tvDesc);
            LinearLayout contentLayout = contentView.findViewById(R.id.llContent);
            SearchResultRenderData.ModuleData data = null;
            // A position beyond the sub-modules leaves data null, which hides both the description
            // and the content area.
            if (renderData != null && renderData.data != null && renderData.data.length > position) {
                data = renderData.data[position];
            }
            if (data != null) {
                // Only the first description line is shown, and an empty or missing list hides the
                // text view.
                if (data.desc != null && data.desc.size() != 0) {
                    descTv.setText(data.desc.get(0));
                    descTv.setVisibility(View.VISIBLE);
                } else {
                    descTv.setText("");
                    descTv.setVisibility(View.GONE);
                }

                contentLayout.removeAllViews();
                if (data.data != null && data.data.length > 0) {
                    ForwardingClickListener listener = new ForwardingClickListener(false,
                            itemPosition, position, itemClickListener);
                    if (TextUtils.equals(data.showType, TYPE_JCROSS)) {
                        // Inflating with a null parent drops the root layout params, so explicit
                        // full-width params are supplied when each view is added.
                        View jcrossView = layoutInflater.inflate(R.layout.item_search_result_jcross, null);
                        if (jcrossView != null) {
                            jcrossView.setPadding(0, ScreenUtil.dip2px(mContext, 5), 0, ScreenUtil.dip2px(mContext, 5));
                            CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(jcrossView);
                            new JcrossViewRender(mContext, holder, renderData, position).setActionListener(listener).initializeUI();
                            contentLayout.addView(jcrossView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    } else if (TextUtils.equals(data.showType, TYPE_VIDEO)) {
                        // Adds one video view per item of the sub-module. Each render gets the row
                        // position, the page index and the item index j, and is filled after its
                        // view has been added.
                        for (int j = 0; j < data.data.length; j++) {
                            View videoView = layoutInflater.inflate(R.layout.item_search_result_video_for_emphases_ip, null);
                            if (videoView != null) {
                                videoView.setPadding(0, videoView.getPaddingTop(), 0, videoView.getPaddingBottom());
                                CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(videoView);
                                contentLayout.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                new EmphasesIPVideoViewRender(mContext, holder, renderData, itemPosition, position, j).setActionListener(listener).initializeUI();
                            }
                        }
                    } else if (TextUtils.equals(data.showType, TYPE_CCROSS)) {
                        View ccrossView = layoutInflater.inflate(R.layout.item_template_ccross, null);
                        if (ccrossView != null) {
                            ccrossView.setPadding(0, ScreenUtil.dip2px(mContext, 15), 0, ScreenUtil.dip2px(mContext, 5));
                            CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(ccrossView);
                            new CcrossViewRender(mContext, holder, data.data, renderData, itemPosition, position).setActionListener(listener).initializeUI();
                            contentLayout.addView(ccrossView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    } else if (TextUtils.equals(data.showType, TYPE_CCOLUMN)) {
                        View dcolumnView = layoutInflater.inflate(R.layout.item_template_ccolumn, null);
                        if (dcolumnView != null) {
                            dcolumnView.setPadding(0, ScreenUtil.dip2px(mContext, 15), 0, ScreenUtil.dip2px(mContext, 5));
                            CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(dcolumnView);
                            new DcolumnViewRender(mContext, holder, data.data, renderData, itemPosition, position).initializeUI().setActionListener(listener);
                            // The CCOLUMN area has a fixed height instead of wrapping its content.
                            // For example, 420 dpi gives 230 dp, while 480 dpi gives 200 dp, and
                            // dip2px converts the result to pixels.
                            int height = ScreenUtil.getDensityDpi(mContext) <= 440 ? 230 : 200;
                            contentLayout.addView(dcolumnView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, height)));
                        }
                    }
                }

                // The more entry comes after the content and gets its own listener flagged
                // fromMore true, so the outer listener can tell its clicks apart.
                if (data.more != null && data.more.show) {
                    //此处展现更多按钮
                    View moreContentView = layoutInflater.inflate(R.layout.item_search_result_more, null);
                    if (moreContentView != null) {
                        ForwardingClickListener listener = new ForwardingClickListener(true,
                                itemPosition, position, itemClickListener);
                        moreContentView.setPadding(0, moreContentView.getPaddingTop(), 0, moreContentView.getPaddingBottom());
                        CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(moreContentView);
                        new MoreViewRender(mContext, holder, renderData, position).setActionListener(listener).initializeUI();
                        contentLayout.addView(moreContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
                // An unknown showType with no more entry leaves the content area empty, so it is
                // hidden.
                if (contentLayout.getChildCount() == 0) {
                    contentLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                }
            } else {
                descTv.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            }

            // 记录每页内容的测量高度，供 ViewPager 自适应高度
            if (mViewPager != null) {
                // Measures the page before it joins the container and stores the y value under
                // this position. onPageSelected reads it back to size the pager.
                int pageHeight = new ViewMeasurer().measure(contentView).y;
                mViewPager.setPageHeight(position, pageHeight);
            }
            container.addView(contentView);
            return contentView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Cached on the item view's tag. tagRef holds the last bound render data softly, and if that
     * data is reclaimed, getTag returns null and forces a full rebind.
     */
    static class ViewHolder {

        @BindView(R.id.segmentControl)
        SegmentControl segmentControl;
        @BindView(R.id.viewpager)
        WrapHeightViewPager mViewPager;

        SoftReference<Object> tagRef;

        /**
         * The data is recorded at creation, so a later bind with the same object returns early.
         */
        ViewHolder(@NonNull View view, @NonNull Object renderData) {
            ButterKnife.bind(this, view);
            setTag(renderData);
        }

        public void setTag(@NonNull Object renderData) {
            tagRef = new SoftReference<>(renderData);
        }

        public Object getTag() {
            return tagRef == null ? null : tagRef.get();
        }
    }
}
