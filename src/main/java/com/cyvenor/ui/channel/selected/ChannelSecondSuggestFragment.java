/*
 * Shows a channel's second-level recommendation page as a tab row over a pager of two-column
 * grids, with one page per data group from the server. Work runs as a chain of handler messages:
 * onInitializeData reads the data path and posts a load, and the network callback stores the
 * response and posts a show. setData then builds the pages and posts a page-view report.
 * rcCategory and ctxt track the selected group and feed both the page-view report and the click
 * reports. A title host, if set before loading, receives the page title.
 */
package com.cyvenor.ui.channel.selected;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.recommand.RecommendEvent;
import com.rallerel.player.R;
import com.cyvenor.common.jump.SuggestJumpParam;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.common.jump.SuggestJumpKind;
import com.cyvenor.net.entity.ChannelSecondSuggestEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * 频道二级页推荐
 */
public class ChannelSecondSuggestFragment extends RootFragment {
    /**
     * Message codes for onHandleMessage, posted in the order load, show, then page-view report,
     * each one by the step before it.
     */
    public static final int MSG_LOAD_DATA = 1;
    public static final int MSG_SHOW_DATA = 2;
    public static final int MSG_SEND_PV_REPORT = 3;

    /**
     * Argument key for the path that getData appends to a fixed base address; without it nothing
     * is requested.
     */
    public static final String BUNDLE_DATA_URL_KEY = "bundle_dataurl";

    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(com.rallerel.imgo.activity.R.id.tabLayout)
    SmartTabLayout tabLayout;
    @BindView(com.rallerel.imgo.activity.R.id.vpPager)
    MgViewPager vpPager;

    @SaveState
    private String dataUrl;
    /**
     * Last accepted response; it stays null until a load succeeds with a data list, and setData
     * only runs after the callback has set it.
     */
    private ChannelSecondSuggestEntity entity;
    private RecommendEvent recommendEvent;

    //记录rcCategory
    @SaveState
    private int rcCategory;
    //记录返回的ctxt
    @SaveState
    private String ctxt;
    //Title Callback
    private TitleHost callback;

    private ViewListPagerAdapter pagerAdapter;
    private List<View> pageViews;

    /**
     * One decoration for every page's grid, built when the class loads from 3 dp converted to
     * pixels for the screen density.
     */
    private static final ItemSpaceItemDecoration itemSpaceDecoration =
            new ItemSpaceItemDecoration(ScreenUtil.dip2px(BaseApplication.getContext(), 3.0F));

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_channel_second_suggest;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_LOAD_DATA:
                getData();
                break;
            case MSG_SHOW_DATA:
                setData();
                break;
            case MSG_SEND_PV_REPORT:
                // No report is sent if no response has been accepted yet or the event sender was
                // not created.
                if (entity == null || recommendEvent == null) {
                    break;
                }
                // rcCategory is sent as text and holds the first group's category here, because
                // setData seeds it just before posting this message.
                recommendEvent.sendRecommendSecondPvData(Constants.YF_OPEN,
                        entity.ver,
                        entity.reqid,
                        entity.getRcData(),
                        String.valueOf(rcCategory),
                        entity.getRcType());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onInitializeUI(View containerView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(containerView, savedInstanceState);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // The sender is created before the load is posted, so the later report steps normally find
        // it set.
        recommendEvent = RecommendEvent.createEvent(ImgoApplication.getContext());
        Bundle bundle = getArguments();
        // Without arguments, dataUrl keeps whatever value it already had.
        if (bundle != null) {
            dataUrl = bundle.getString(BUNDLE_DATA_URL_KEY);
        }
        sendMessage(MSG_LOAD_DATA);
    }

    private void getData() {
        // The title is set before the path check, so it appears even when nothing can be loaded.
        if (callback != null) {
            callback.setTitle(getResources().getString(R.string.suggest_title));
        }

        if (TextUtils.isEmpty(dataUrl)) {
            LogUtil.d(TAG, "dataUrl is Empty!");
            return;
        }

        // Only the path comes from the arguments; the host part is fixed here.
        String url = "http://rc.videoservice.example" + dataUrl;
        ImgoHttpParams params = new ImgoHttpParams();
        // With caching on, cached results arrive through previewCache. onEntityCached does nothing
        // with them, so only a fresh success fills the page.
        getTaskStarter()
                .enableCache(true)
                .startTask(url, params, new ImgoHttpCallBack() {

                    @Override
                    public java.lang.reflect.Type getResultType() {
                        return ChannelSecondSuggestEntity.class;
                    }

                    @Override
                    public void previewCache(Object o) {
                        onEntityCached((ChannelSecondSuggestEntity) o);
                    }

                    @Override
                    public void success(Object o) {
                        onEntityLoaded((ChannelSecondSuggestEntity) o);
                    }

                    public void onEntityCached(ChannelSecondSuggestEntity result) {

                    }

                    public void onEntityLoaded(ChannelSecondSuggestEntity result) {
                        // A response without a data list is dropped, leaving any earlier entity
                        // and pages as they were.
                        if (result == null || result.data == null) {
                            return;
                        }
                        entity = result;
                        // Rendering is handed to the MSG_SHOW_DATA step instead of being done
                        // inside the callback.
                        sendMessage(MSG_SHOW_DATA);
                    }
                });
    }

    private void setData() {
        // An empty group list leaves the pager untouched and sends no page-view report.
        if (entity.data == null || entity.data.isEmpty()) {
            return;
        }

        // The list is created once and kept, and each call appends one view per group.
        if (pageViews == null) {
            pageViews = new LinkedList<>();
        }

        //标题、页面是1个的时候，隐藏TAB栏
        if (entity.data.size() == 1) {
            UserInterfaceHelper.setVisibility(rlTop, View.GONE);
        } else {
            UserInterfaceHelper.setVisibility(rlTop, View.VISIBLE);
            // With two or more groups, tab i is labelled with data[i].ctxt, in the same order as
            // the pages.
            TabViewFactory tabViewFactory = new TabViewFactory(mContext, entity.data);
            tabLayout.setCustomTabView(tabViewFactory);
        }

        for (int index = 0; index < entity.data.size(); index++) {
            ChannelSecondSuggestEntity.DataBean bean = entity.data.get(index);
            // Page 0 is shown first, so its category and text seed the report fields before any
            // page change.
            if (index == 0) {
                rcCategory = bean.c;
                ctxt = bean.ctxt;
            }

            //generate view
            RecyclerView body = (RecyclerView) LayoutInflater.from(getActivity()).inflate(
                    com.rallerel.imgo.activity.R.layout.layout_channel_item_recyclerview, null);
            // Each group's items are laid out two per row.
            body.setLayoutManager(new GridLayoutManagerWrapper(mContext, 2));
            body.setAdapter(new BodyItemAdapter(bean.body));
            // Removing the shared decoration first keeps a grid from carrying it twice.
            body.removeItemDecoration(itemSpaceDecoration);
            body.addItemDecoration(itemSpaceDecoration);
            pageViews.add(body);
        }

        // The page count follows entity.data while the pages come from pageViews, so pageViews
        // must hold at least one view per group.
        pagerAdapter = new ViewListPagerAdapter(entity.data, pageViews);
        vpPager.setAdapter(pagerAdapter);
        // The tab strip reads the pager's adapter here, so the adapter and the custom tab provider
        // are set first. With a single group the strip is still attached but stays hidden.
        tabLayout.setViewPager(vpPager);
        vpPager.setCurrentItem(0);
        // On every page switch the report fields move to the new group; for example, selecting
        // page 2 sets rcCategory to data[2].c.
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Out-of-range positions leave the previous values in place.
                if (position >= 0 && position < entity.data.size()) {
                    rcCategory = entity.data.get(position).c;
                    ctxt = entity.data.get(position).ctxt;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The page-view report is posted only after the pages exist and the fields are seeded.
        sendMessage(MSG_SEND_PV_REPORT);
    }

    /**
     * Only a host set before MSG_LOAD_DATA is handled receives the title.
     */
    public void setCallback(TitleHost callback) {
        this.callback = callback;
    }

    /**
     * Copies each group's ctxt once, so later changes to the list do not change the tab labels.
     */
    private static class TabViewFactory implements SmartTabLayout.TabProvider {

        private final LayoutInflater inflater;
        private List<String> tabTitles;

        TabViewFactory(Context context, @NonNull List<ChannelSecondSuggestEntity.DataBean> beans) {
            tabTitles = new LinkedList<>();
            this.inflater = LayoutInflater.from(context);
            for (ChannelSecondSuggestEntity.DataBean bean : beans) {
                tabTitles.add(bean.ctxt);
            }
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            TextView tab = (TextView) inflater.inflate(com.rallerel.imgo.activity.R.layout.item_channel_list, container, false);
            // The position indexes the copied titles, which are in the same order as the adapter's
            // pages.
            tab.setText(tabTitles.get(position));
            return tab;
        }
    }

    /**
     * Serves views that are already built instead of creating them, and each view is its own page
     * key.
     */
    private class ViewListPagerAdapter extends PagerAdapter {

        private List<ChannelSecondSuggestEntity.DataBean> dataList;
        private List<View> viewList;

        public ViewListPagerAdapter(List<ChannelSecondSuggestEntity.DataBean> dataList, List<View> viewList) {
            this.dataList = dataList;
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            // The count follows the group list, not the view list.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 这个方法用来实例化页卡
            View view = viewList.get(position);
            // addView fails if the view still has a parent, so this relies on destroyItem having
            // detached the view earlier.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself, so identity is the only match.
            return arg0 == arg1;
        }
    }

    /**
     * Fills one grid cell per body item and wires its click to a report plus a jump.
     */
    private class BodyItemAdapter extends CommonRecyclerAdapter {
        public BodyItemAdapter(List<ChannelSecondSuggestEntity.DataBean.BodyBean> data) {
            super(data);
        }

        @Override
        public int obtainLayoutResourceID(int viewType) {
            return com.rallerel.imgo.activity.R.layout.item_template_sugg2_item;
        }

        @Override
        public void setUI(CommonViewHolder holder, int position, Object item, @NonNull List payloads) {
            // Items are cast to BodyBean, so the list passed in must hold only that type.
            bindItem(holder, position, (ChannelSecondSuggestEntity.DataBean.BodyBean) item, payloads);
        }

        public void bindItem(final CommonViewHolder holder, int position, final ChannelSecondSuggestEntity.DataBean.BodyBean bean, @NonNull List<Object> payloads) {
            //set position: +1
            final int defaultPos = holder.getItemPosition();
            String leftImage = bean.image;
            // bean.image must not be null here. Only an all-lower or all-upper .gif ending counts,
            // so a ".Gif" ending loads as a still image.
            boolean isGif = leftImage.endsWith(".gif") || leftImage.endsWith(".GIF");
            if (isGif) {
                holder.setGifUrl(ChannelSecondSuggestFragment.this.mContext, com.rallerel.imgo.activity.R.id.ivImage1, leftImage);
            } else {
                holder.setImageByUrl(ChannelSecondSuggestFragment.this.mContext, com.rallerel.imgo.activity.R.id.ivImage1, leftImage, com.cyvenor.live.R.drawable.shape_placeholder);
            }
            // The corner badge is always hidden in this page.
            holder.setVisibility(com.rallerel.imgo.activity.R.id.llRightCorner1, View.GONE);

            if (bean.desc != null && bean.desc.length() > 0) {
                holder.setVisibility(com.rallerel.imgo.activity.R.id.llRightUpdInfo1, View.VISIBLE);
                holder.setText(com.rallerel.imgo.activity.R.id.tvRightUpdInfo1, bean.desc);
            } else {
                // INVISIBLE keeps the info row's space, so cells stay aligned whether or not they
                // have a description.
                holder.setVisibility(com.rallerel.imgo.activity.R.id.llRightUpdInfo1, View.INVISIBLE);
            }
            holder.setText(com.cyvenor.live.R.id.tvTitle1, bean.name);
            holder.setText(com.rallerel.imgo.activity.R.id.tvSubTitle1, bean.info);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report reads rcCategory and ctxt at click time, which means it uses the
                    // currently selected page's values.
                    if (entity != null && recommendEvent != null) {
                        //二级页推荐-点击数据上报
                        recommendEvent.sendRecommendSecondClickData(Constants.YF_OPEN,
                                String.valueOf(bean.videoId),
                                entity.getRcData(),
                                entity.ver,
                                entity.reqid,
                                String.valueOf(defaultPos + 1),
                                String.valueOf(rcCategory),
                                entity.getRcType(),
                                ctxt);
                    }

                    SuggestJumpParam p = new SuggestJumpParam();
                    // Each jump kind fills only the ids it needs: 1 and 4 set clipId, 2 and 5 set
                    // plid, and 3, 4 and 5 set videoId. Any other value leaves all of them empty.
                    switch (bean.jumpkind) {
                        case 1:
                            p.clipId = String.valueOf(bean.clipId);
                            break;
                        case 2:
                            p.plid = String.valueOf(bean.plid);
                            break;
                        case 3:
                            p.videoId = String.valueOf(bean.videoId);
                            break;
                        case 4:
                            p.clipId = String.valueOf(bean.clipId);
                            p.videoId = String.valueOf(bean.videoId);
                            break;
                        case 5:
                            p.plid = String.valueOf(bean.plid);
                            p.videoId = String.valueOf(bean.videoId);
                            break;
                        default:
                            break;
                    }
                    // The jump is attempted for every kind, including unknown ones, which pass
                    // fromInt's result for the raw value and empty parameters.
                    Jumper.getInstance().jumpFromSuggest(ChannelSecondSuggestFragment.this.mContext, SuggestJumpKind.fromInt(bean.jumpkind), p, "");
                }
            });
        }
    }
}
