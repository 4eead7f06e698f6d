/*
 * Shows ranking lists as one swipeable page per ranking group, with a tab strip above the pager.
 * Setup runs through handler messages: onInitializeData reads the arguments and posts
 * MSG_LOAD_DATA, the request callback stores a usable entity and posts MSG_SHOW_DATA, and bindTabs
 * builds tabs and pages, picks the tab matching fid and posts MSG_REPORT_PV. rankGroupEntity, tabs
 * and currentTabId are shared by the message handler, the page-change listener and the item click
 * listeners, which send them with recommendation reports. Tapping an item reports the click and
 * jumps to the matching video page.
 */
package com.cyvenor.ui.channel.selected;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.recommand.RecommendEvent;
import com.cyvenor.common.jump.JumpKind;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.ChannelRankGroupEntity;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单
 */

public class ChannelRankFragment extends RootFragment {
    /**
     * Argument key for the group id whose tab opens first; it is compared with each DataBean.c.
     */
    public static final String EXTRA_BUNDLE_FID = "bundle_fid";

    private static final int MSG_LOAD_DATA = 1; // 获取排行榜数据
    private static final int MSG_SHOW_DATA = 2; // 展示排行榜信息
    private static final int MSG_REPORT_PV = 3; // 上报pv

    @SaveState
    public String moduleid;
    @SaveState
    public String dataNo;
    /**
     * Optional; when it is set before loading, it receives the ranking title.
     */
    private TitleHost titleHost;

    public void setTitleHost(TitleHost titleHost) {
        this.titleHost = titleHost;
    }

    /**
     * Stays 0 when the arguments lack the key, so the tab whose c is 0 opens, or else the first
     * tab.
     */
    @SaveState
    private int fid = 0;
    @BindView(R.id.stlChannel)
    SmartTabLayout stlChannel;
    @BindView(R.id.vpRank)
    MgViewPager vpRank;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    /**
     * The c value of the shown tab, sent with page-view and click reports. It is updated by
     * onPageSelected and by bindTabs.
     */
    @SaveState
    private int currentTabId;
    private RecommendEvent recommendEvent;
    private ChannelRankGroupEntity rankGroupEntity;
    private RankPagerAdapter pagerAdapter;
    @BindView(com.rallerel.player.R.id.rlTop)
    RelativeLayout rlTop;

    private List<View> pageViews;
    /**
     * Copy of rankGroupEntity.data; index i matches both page i and tab i.
     */
    List<ChannelRankGroupEntity.DataBean> tabs;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_channel_rank;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        recommendEvent = RecommendEvent.createEvent(ImgoApplication.getContext());

        Bundle bundle = getArguments();
        if (bundle != null) {
            fid = bundle.getInt(EXTRA_BUNDLE_FID);
            moduleid = bundle.getString("moduleid");
            dataNo = bundle.getString("datano");
        }

        // Loading is posted as a message rather than started directly here.
        sendMessage(MSG_LOAD_DATA);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_LOAD_DATA:
                loadRankData();
                break;
            case MSG_SHOW_DATA:
                bindTabs();
                break;
            case MSG_REPORT_PV:
                // Skipped when no entity has arrived yet or the event object is missing.
                if (rankGroupEntity != null && recommendEvent != null) {
                    recommendEvent.sendRecommendHotPvClickData(AppBaseInfoUtil.getUUId(), rankGroupEntity.ver, rankGroupEntity.reqid, rankGroupEntity.getRcData(), Constants.YF_OPEN, currentTabId, rankGroupEntity.getRcType());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OldPvReportCompat.sendPVData("82", "", "", moduleid, dataNo);
        OtherPvLob recommendTopPv = new OtherPvLob();
        recommendTopPv.stid = ReportParamsManager.getInstance().giuid;
        recommendTopPv.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
        ReportManager.getInstance().reportPv("recommend_top", recommendTopPv);
    }

    public void loadRankData() {
        //获取榜单列表
        if (titleHost != null) {
            // The title is set before the request, whether or not any data later arrives.
            titleHost.setTitle(getResources().getString(com.rallerel.player.R.string.rank_title));
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("c", "0,1,2,3,50,88,51");

        // Results delivered through previewCache go to the empty handlePreview, so only success
        // changes the page.
        getTaskStarter().withCache(true).startTask("http://rank.example/mobile/rank", params, new ImgoHttpCallBack<ChannelRankGroupEntity>() {
            @Override
            public void success(ChannelRankGroupEntity entity) {
                handleEntity(entity);
            }

            @Override
            public void previewCache(ChannelRankGroupEntity entity) {
                handlePreview(entity);
            }

            public void handlePreview(ChannelRankGroupEntity previewEntity) {

            }

            public void handleEntity(ChannelRankGroupEntity entity) {
                // A null entity or null data is dropped, which lets bindTabs read
                // rankGroupEntity.data without its own null check.
                if (entity != null && entity.data != null) {
                    rankGroupEntity = entity;
                    sendMessage(MSG_SHOW_DATA);
                }
            }
        });
    }

    public void bindTabs() {
        // An empty group list returns before anything is built, so no PV report is posted either.
        if (rankGroupEntity.data.isEmpty()) {
            return;
        }

        tabs = new ArrayList<>();
        tabs.addAll(rankGroupEntity.data);
        // The tab provider is set before setViewPager, which creates the tab views through it.
        stlChannel.setCustomTabView(new TabViewFactory(getActivity(), tabs));

        pageViews = new ArrayList<>();
        // Every entry gets a page, even a null one or one without body; such a page shows an empty
        // list.
        for (ChannelRankGroupEntity.DataBean data : tabs) {
            List<ChannelRankGroupEntity.DataBean.BodyBean> beans = new ArrayList<>();
            if (data != null && data.body != null && !data.body.isEmpty()) {
                beans.addAll(data.body);
            }
            RecyclerView rvItems = (RecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_channel_item_recyclerview, null);

            RankItemAdapter rankItemAdapter = new RankItemAdapter(beans);
            LinearLayoutManagerWrapper wrappedLayoutManager = new LinearLayoutManagerWrapper(getActivity());
            wrappedLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvItems.setLayoutManager(wrappedLayoutManager);
            rvItems.setAdapter(rankItemAdapter);

            pageViews.add(rvItems);
        }
        pagerAdapter = new RankPagerAdapter(pageViews);
        vpRank.setAdapter(pagerAdapter);
        stlChannel.setViewPager(vpRank);
        stlChannel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Bounds and null checks leave currentTabId unchanged for an out-of-range or null
                // tab.
                if (position > -1 && position < tabs.size() && tabs.get(position) != null) {
                    currentTabId = tabs.get(position).c;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // Opens the first tab whose c equals fid, else tab 0: with fid 2 and tabs whose c values
        // are 0, 1 and 2, index 2 is shown.
        if (!tabs.isEmpty()) {
            int defaultP = 0;
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i) != null && tabs.get(i).c == fid) {
                    defaultP = i;
                    break;
                }
            }
            vpRank.setCurrentItem(defaultP);
            // currentTabId is set here as well, because setCurrentItem on the index already shown,
            // such as 0, does not call onPageSelected.
            if (tabs.get(defaultP) != null) {
                currentTabId = tabs.get(defaultP).c;
            }
        }

        // Posted last, so the PV report carries the chosen tab id.
        sendMessage(MSG_REPORT_PV);
    }

    /**
     * One adapter per tab page; each row gets a rank badge, artwork, texts and a click listener.
     */
    private class RankItemAdapter extends CommonRecyclerAdapter<ChannelRankGroupEntity.DataBean.BodyBean> {
        public RankItemAdapter(List<ChannelRankGroupEntity.DataBean.BodyBean> list) {
            super(list);
        }

        @Override
        public int obtainLayoutResourceID(int i) {
            return R.layout.item_template_rank_item;
        }

        @Override
        public void setUI(CommonViewHolder holder, int pos, ChannelRankGroupEntity.DataBean.BodyBean item, @NonNull List<Object> payloads) {
            bindItem(holder, pos, item, payloads);
        }

        public void bindItem(CommonViewHolder holder, int pos, final ChannelRankGroupEntity.DataBean.BodyBean bean, @NonNull List<Object> payloads) {
            // Uses the holder's own position, so badges and reported ranks follow the row's place
            // in the list.
            final int position = holder.getItemPosition();

            //排名
            holder.setVisibility(R.id.ivRank, View.VISIBLE);
            // Rows 0 to 2 get the first, second and third badges; later rows hide the badge but
            // keep its space.
            switch (position) {
                case 0://第一名
                    holder.setImageResource(R.id.ivRank, R.drawable.icon_ranking_number1);
                    break;
                case 1://第二名
                    holder.setImageResource(R.id.ivRank, R.drawable.icon_ranking_number2);
                    break;
                case 2://第三名
                    holder.setImageResource(R.id.ivRank, R.drawable.icon_ranking_number3);
                    break;
                default://其他名次，不显示，显示空view，占位用
                    holder.setVisibility(R.id.ivRank, View.INVISIBLE);
                    break;
            }

            final String img = bean.image;
            // Only URLs ending in ".gif" or ".GIF" go to the GIF loader; others load as static
            // images with a placeholder.
            if (img.endsWith(".gif") || img.endsWith(".GIF")) {
                holder.setGifUrl(ChannelRankFragment.this.mContext, com.cyvenor.live.R.id.ivImage, img);
            } else {
                holder.setImageByUrl(ChannelRankFragment.this.mContext, com.cyvenor.live.R.id.ivImage, img, com.cyvenor.live.R.drawable.shape_placeholder);
            }

            holder.setText(com.cyvenor.live.R.id.tvTitle, bean.name);
            holder.setText(com.rallerel.player.R.id.tvSubTitle, bean.title);
            holder.setText(R.id.tvPlayCount, bean.info);
            // An empty desc hides its block with INVISIBLE, which keeps the row's height and
            // alignment the same.
            if (TextUtils.isEmpty(bean.desc)) {
                holder.setVisibility(R.id.llRightUpdInfo, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.llRightUpdInfo, View.VISIBLE);
                holder.setText(R.id.tvRightUpdInfo, bean.desc);
            }

            // Each bind sets a new listener, replacing the one left by any earlier item the
            // recycled view showed.
            View.OnClickListener rankItemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rankGroupEntity != null && recommendEvent != null) {
                        // The rank is sent one-based: the row at position 0 is reported as "1".
                        recommendEvent.sendRecommendHotClickData(AppBaseInfoUtil.getUUId(), rankGroupEntity.ver, rankGroupEntity.reqid, rankGroupEntity.getRcData(), Constants.YF_OPEN, "" + bean.videoId, AppBaseInfoUtil.getChannel(), String.valueOf(position + 1), currentTabId, rankGroupEntity.getRcType());
                    }

                    ChannelIndexEntity.DataBean.ModuleDataBean mBean = new ChannelIndexEntity.DataBean.ModuleDataBean();
                    // Type 1 jumps by videoId alone, type 2 by plid with videoId as the child, and
                    // type 3 by clipId with videoId as the child. Any other type passes a bean
                    // with unset fields to the jumper.
                    switch (bean.type) {
                        case 1://剧集1
                            mBean.jumpKind = String.valueOf(JumpKind.KIND_SVIDEO.getValue());
                            mBean.jumpId = String.valueOf(bean.videoId);
                            mBean.childId = "";
                            break;
                        case 2://剧集2
                            mBean.jumpKind = String.valueOf(JumpKind.KIND_PL_VIDEO.getValue());
                            mBean.jumpId = String.valueOf(bean.plid);
                            mBean.childId = String.valueOf(bean.videoId);
                            break;
                        case 3://合集
                            mBean.jumpKind = String.valueOf(JumpKind.KIND_COLLECT_VIDEO.getValue());
                            mBean.jumpId = String.valueOf(bean.clipId);
                            mBean.childId = String.valueOf(bean.videoId);
                            break;
                    }

                    Jumper.getInstance().jumpFromChannel(getActivity(), mBean, null);
                }
            };
            holder.getItemView().setOnClickListener(rankItemClickListener);
        }
    }

    /**
     * Builds each tab from item_channel_list, labeled with its group's ctxt or empty text for a
     * null entry. The cast requires that layout's root to be a TextView.
     */
    private static class TabViewFactory implements SmartTabLayout.TabProvider {
        private final LayoutInflater inflater;
        private List<ChannelRankGroupEntity.DataBean> data = new ArrayList<>();

        private TabViewFactory(Context context, List<ChannelRankGroupEntity.DataBean> data) {
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public View createTabView(final ViewGroup container, final int position, final PagerAdapter adapter) {
            View view = inflater.inflate(R.layout.item_channel_list, container, false);
            TextView textView = (TextView) view;
            ChannelRankGroupEntity.DataBean rankGroupEntity = data.get(position);
            textView.setText(rankGroupEntity != null ? rankGroupEntity.ctxt : "");
            // The tab view's tag holds its group entry.
            view.setTag(rankGroupEntity);
            return view;
        }
    }

    /**
     * Pages are built once in bindTabs and reused. instantiateItem adds the stored view and
     * returns it as the page key, isViewFromObject compares by identity, and destroyItem only
     * detaches the view.
     */
    private class RankPagerAdapter extends PagerAdapter {
        List<View> views;

        public RankPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
