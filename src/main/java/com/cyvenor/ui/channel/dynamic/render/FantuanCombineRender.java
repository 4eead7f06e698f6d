/*
 * Renders a channel block with a title, a horizontal strip of tabs and a horizontal list of ranked
 * items for the selected tab, and reports item renders and clicks to an ActionListener.
 * rendWithData parses the block's JSON into ChannelFantuanEntity.Data, appends a trailing "more"
 * item to every tab and sets each item's view type, then fills the tab indicator and the
 * RankAdapter2 list. Selecting a tab swaps the list's data to that tab and records the tab in the
 * static selectedIndex. Bind and click callbacks from the adapter flow back into reportRendAction
 * and reportClickAction, which attach the matching raw JSON object found by tab index and item
 * position.
 */
package com.cyvenor.ui.channel.dynamic.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.indicator.Indicator;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.dynamicview.support.ActionListener;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.ChannelFantuanEntity;
import com.cyvenor.ui.channel.dynamic.action.ChannelClickAction;
import com.cyvenor.ui.channel.dynamic.action.ChannelRendAction;
import com.cyvenor.ui.channel.dynamic.manager.ChannelDynamicManager;
import com.cyvenor.ui.channel.dynamic.report.ChannelReportHelper;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;
import java.util.ListIterator;

public class FantuanCombineRender extends BaseChannelRender {
    /**
     * Night-mode state at the last full render; a change forces the view to be rebuilt even for
     * the same data.
     */
    private boolean nightMode;
    private ScrollIndicatorView tabIndicator;
    private TabAdapter tabAdapter;
    MGRecyclerView mRecyclerView;
    RankAdapter2 rankAdapter;
    ChannelFantuanEntity.Data channelData;
    /**
     * Raw JSON of the last rendered block; reports read item objects from it, not from the parsed
     * channelData.
     */
    private JsonObject jsonData;
    private ActionListener actionListener;
    private LinearLayoutManagerWrapper mLayoutManager;
    private Context mContext;
    /**
     * Position of this block in the outer list, sent as the tab index of click reports and as the
     * first argument of render reports.
     */
    private int listIndex;
    static int selectedIndex;

    public FantuanCombineRender(ChannelDynamicManager manager) {
        super(manager);
    }

    @Override
    @WithTryCatchRuntime
    public void rendWithData(View view, JsonObject jsonObject, ActionListener commBridge, int listIndex) {
        super.rendWithData(view, jsonObject, commBridge, listIndex);
        boolean isNightMode = SkinManager.getInstance().isNightModeOn();
        // The data check compares references, so a new JsonObject with equal content still
        // rebuilds, while the same instance with unchanged night mode skips all work.
        if (isNightMode != nightMode || (jsonObject != null && this.jsonData != jsonObject)) {
            mContext = view.getContext();
            nightMode = isNightMode;
            this.jsonData = jsonObject;
            this.actionListener = commBridge;
            // selectedIndex is static, so its value is shared by every instance of this render.
            this.listIndex = listIndex;
            // Resetting to the first tab keeps the indicator in step with the adapter, which is
            // also given hittopList.get(0) below.
            selectedIndex = 0;

            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tabIndicator = (ScrollIndicatorView) view.findViewById(com.rallerel.player.R.id.indicatorLayout);
            mRecyclerView = (MGRecyclerView) view.findViewById(com.rallerel.imgo.activity.R.id.rvList);
            // jsonData was already stored, so after this early return a later call with the same
            // object and unchanged night mode skips this block.
            if (tvTitle == null || tabIndicator == null || mRecyclerView == null) return;

            channelData = (ChannelFantuanEntity.Data) JsonUtil.fromJson(jsonObject, ChannelFantuanEntity.Data.class);
            // From here on hittopList holds at least one tab, which initAdapter and the reuse
            // branch rely on when they take element 0.
            if (channelData == null || channelData.hittopList == null || channelData.hittopList.isEmpty()) return;

            // Every tab gets a trailing "more" item; in the common tab the first unfollowed item is shown as hot,
            // the trailing item is dropped when more than four are followed, otherwise it becomes a recommend-more item.
            for (ChannelFantuanEntity.Data.Hittop hittop : channelData.hittopList) {
                ChannelFantuanEntity.Data.Hittop.Rank more = new ChannelFantuanEntity.Data.Hittop.Rank();
                more.viewType = ViewType.MORE;
                hittop.rankList.add(more);
                // Tabs with a nonzero type keep their items' view types as parsed; only type 0
                // tabs are reclassified.
                if (hittop.type != 0) continue;
                ListIterator<ChannelFantuanEntity.Data.Hittop.Rank> iterator = hittop.rankList.listIterator();
                int recommend = 0;
                int common = 0;
                while (iterator.hasNext()) {
                    int index = iterator.nextIndex();
                    ChannelFantuanEntity.Data.Hittop.Rank item = iterator.next();
                    if (item.follow == 1) recommend++;
                    else if (item.follow == 0) item.viewType = common++ == 0 ? ViewType.HOT : ViewType.RECOMMEND;
                    // The size is read on each pass, so it points at the appended item. Example:
                    // five followed items plus the appended one give six; at index 5 recommend is
                    // 5, so the appended item is removed and five remain. With three followed, it
                    // becomes RECOMMEND_MORE.
                    if (index == hittop.rankList.size() - 1) {
                        if (recommend > 4) iterator.remove();
                        else item.viewType = ViewType.RECOMMEND_MORE;
                    }
                }
            }

            tvTitle.setText(channelData.title);
            // The tab adapter, layout manager and rank adapter are built once and reused; later
            // renders only swap their data.
            if (tabAdapter == null) {
                tabAdapter = new TabAdapter(channelData.hittopList);
                tabIndicator.setAdapter(tabAdapter);
            } else {
                tabAdapter.notifyDataSetChanged(channelData.hittopList);
            }
            tabIndicator.setCurrentItem(selectedIndex);
            tabIndicator.setSplitAuto(false);
            tabIndicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
                @Override
                public void onItemSelected(View selectItemView, int select, int preSelect) {
                    // Stored before the bounds check, so reportRendAction and getSelectedObject
                    // see the new tab even when the list is not switched.
                    selectedIndex = select;
                    if (channelData == null || channelData.hittopList == null || select < 0 || select >= channelData.hittopList.size())
                        return;
                    ChannelFantuanEntity.Data.Hittop hittop = channelData.hittopList.get(select);
                    if (rankAdapter != null) rankAdapter.setHittop(hittop);
                    if (mRecyclerView != null) mRecyclerView.scrollToPosition(0);
                }
            });

            if (mLayoutManager == null) {
                mLayoutManager = new LinearLayoutManagerWrapper(mContext);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
            if (rankAdapter == null) {
                initAdapter();
                mRecyclerView.setAdapter(rankAdapter);
            } else {
                // Reusing the adapter means pointing it back at the first tab and scrolling to the
                // start, since the old list may show another tab.
                rankAdapter.setHittop(channelData.hittopList.get(0));
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Needs mContext and a non-empty channelData.hittopList, both set by rendWithData before it is
     * called.
     */
    private void initAdapter() {
        rankAdapter = new RankAdapter2(mContext, channelData.hittopList.get(0));
        rankAdapter.setBoundListener(new RankBoundListener() {
            @Override
            public void onRankBound(View itemView, int position) {
                if (itemView == null) return;
                // Posting delays the report until after the current bind; it reads selectedIndex
                // when it runs, not when the item was bound.
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        reportRendAction(position);
                    }
                });
            }
        });
        rankAdapter.setClickListener(new RankClickListener() {
            @Override
            public void onClick(View itemView, int position, ChannelFantuanEntity.Data.Hittop.Rank rank) {
                reportClickAction(itemView, position, rank);
            }
        });
    }

    /**
     * Shows the ranks of one tab; setHittop swaps both the list behind the adapter and the tab
     * whose type drives the badges.
     */
    static final class RankAdapter2 extends CommonRecyclerAdapter {
        private Context mContext;
        private ChannelFantuanEntity.Data.Hittop hittop;
        private RankClickListener clickListener;
        private RankBoundListener boundListener;

        public RankAdapter2(Context context, ChannelFantuanEntity.Data.Hittop hittop) {
            super(hittop.rankList);
            mContext = context;
            this.hittop = hittop;
        }

        public void setBoundListener(RankBoundListener listener) {
            boundListener = listener;
        }

        public void setClickListener(RankClickListener listener) {
            clickListener = listener;
        }

        public void setHittop(ChannelFantuanEntity.Data.Hittop hittop) {
            this.hittop = hittop;
            // mDatas is the list the superclass and getItemViewType read, so it must change along
            // with hittop.
            mDatas = hittop.rankList;
            notifyDataSetChanged();
        }

        // View types are layout resource ids, see getItemViewType
        @Override
        public int obtainLayoutResourceID(int viewType) {
            return viewType;
        }

        @Override
        public void setUI(CommonViewHolder itemHolder, int itemPosition, Object bean, @NonNull List payloads) {
            bindRankItem(itemHolder, itemPosition, (ChannelFantuanEntity.Data.Hittop.Rank) bean, payloads);
        }

        public void bindRankItem(CommonViewHolder holder, final int position, final ChannelFantuanEntity.Data.Hittop.Rank rank, @NonNull List<Object> payloads) {
            if (rank == null) return;
            // "More" items only get a click handler; they show no photo or name and never fire the
            // bound listener, so they are not reported as rendered.
            if (rank.viewType == ViewType.MORE || rank.viewType == ViewType.RECOMMEND_MORE) {
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) clickListener.onClick(v, position, rank);
                    }
                });
                return;
            }

            holder.setImageByUrl(mContext, com.rallerel.imgo.activity.R.id.ivHead1, rank.photo);
            holder.setText(com.rallerel.imgo.activity.R.id.tvName1, rank.fantuanName);
            // Hidden first because holders are recycled: a holder that showed a badge at positions
            // 0 to 2 would keep it when rebound to a later position.
            holder.setVisibility(com.rallerel.imgo.activity.R.id.ivIcon1, View.GONE);

            // In tabs with a nonzero type, the first three positions each get their own badge
            // drawable; later positions show none.
            if (hittop.type != 0) {
                if (position == 0) {
                    holder.setVisibility(com.rallerel.imgo.activity.R.id.ivIcon1, View.VISIBLE);
                    holder.setImageResource(com.rallerel.imgo.activity.R.id.ivIcon1, com.rallerel.imgo.activity.R.drawable.icon_channel_fantuan_01);
                } else if (position == 1) {
                    holder.setVisibility(com.rallerel.imgo.activity.R.id.ivIcon1, View.VISIBLE);
                    holder.setImageResource(com.rallerel.imgo.activity.R.id.ivIcon1, com.rallerel.imgo.activity.R.drawable.icon_channel_fantuan_02);
                } else if (position == 2) {
                    holder.setVisibility(com.rallerel.imgo.activity.R.id.ivIcon1, View.VISIBLE);
                    holder.setImageResource(com.rallerel.imgo.activity.R.id.ivIcon1, com.rallerel.imgo.activity.R.drawable.icon_channel_fantuan_03);
                }
            }

            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onClick(v, position, rank);
                }
            });

            // Fires on every bind, so scrolling an item back into view reports it again.
            if (boundListener != null) boundListener.onRankBound(holder.getItemView(), position);
        }

        @Override
        public int getItemViewType(int position) {
            int layoutId = com.rallerel.imgo.activity.R.layout.item_template_fantuan_combine_item_common;
            // Out-of-range positions use the common layout.
            if (position < 0 || CollectionUtil.isEmpty(mDatas) || position >= mDatas.size())
                return layoutId;
            // Maps the item's ViewType to a layout id; COMMON and any unknown value fall back to
            // the common layout. Example: HOT gives the hot layout.
            ChannelFantuanEntity.Data.Hittop.Rank item = (ChannelFantuanEntity.Data.Hittop.Rank) mDatas.get(position);
            if (item == null) return layoutId;
            if (item.viewType == ViewType.RECOMMEND) layoutId = com.rallerel.imgo.activity.R.layout.item_template_fantuan_combine_item_recommend;
            else if (item.viewType == ViewType.HOT) layoutId = com.rallerel.imgo.activity.R.layout.item_template_fantuan_combine_item_hot;
            else if (item.viewType == ViewType.MORE) layoutId = com.rallerel.imgo.activity.R.layout.item_template_fantuan_combine_item_more;
            else if (item.viewType == ViewType.RECOMMEND_MORE) layoutId = com.rallerel.imgo.activity.R.layout.item_template_fantuan_combine_item_recommend_more;
            return layoutId;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items instead of failing.
            return mDatas == null ? 0 : mDatas.size();
        }
    }

    /**
     * Invoked for each bound rank item, excluding "more" items, with the bound item view and its
     * adapter position.
     */
    public interface RankBoundListener {
        void onRankBound(View itemView, int position);
    }

    /**
     * Invoked when any item, "more" items included, is tapped, with the rank backing it.
     */
    public interface RankClickListener {
        void onClick(View itemView, int position, ChannelFantuanEntity.Data.Hittop.Rank rank);
    }

    private final static class TabAdapter extends Indicator.IndicatorAdapter {
        private List<ChannelFantuanEntity.Data.Hittop> hittops;

        public TabAdapter(List<ChannelFantuanEntity.Data.Hittop> hittops) {
            this.hittops = hittops;
        }

        public void notifyDataSetChanged(List<ChannelFantuanEntity.Data.Hittop> hittops) {
            this.hittops = hittops;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return hittops == null ? 0 : hittops.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given; the tab layout's root must be a TextView for the cast
            // to hold.
            TextView tvTab = (TextView) (convertView == null ? LayoutInflater.from(parent.getContext()).inflate(com.rallerel.imgo.activity.R.layout.item_template_fantuan_combine_tab, parent, false) : convertView);
            tvTab.setText(hittops.get(position).name);
            return tvTab;
        }
    }

    /**
     * Values stored in Rank.viewType during classification and turned into layout ids by
     * getItemViewType.
     */
    public static final class ViewType {
        public static final int COMMON = 0;
        public static final int RECOMMEND = 1;
        public static final int HOT = 2;
        public static final int MORE = 3;
        public static final int RECOMMEND_MORE = 4;
    }

    @WithTryCatchRuntime
    private void reportClickAction(final View view, final int position, final ChannelFantuanEntity.Data.Hittop.Rank data) {
        if (actionListener == null || data == null) return;
        final ChannelClickAction clickAction = new ChannelClickAction(data.iurl);
        // Both kinds of "more" item open one fixed web page; other items use the rank's own iurl
        // as the operation.
        if (data.viewType == ViewType.MORE || data.viewType == ViewType.RECOMMEND_MORE)
            clickAction.operation = "videoapp://webview?url=https://app.video.example/fantuan/rank-hots.html?jingxuan";
        else clickAction.operation = data.iurl;
        clickAction.report = ChannelReportHelper.getReport(channelEntity, pageEntity);
        clickAction.params = ChannelReportHelper.getParams(channelEntity, pageEntity);
        // Here itemIndex is the item position, while render reports put the tab index in itemIndex
        // and the position in position.
        clickAction.tabIndex = listIndex;
        clickAction.itemIndex = position;
        // The appended "more" item has no entry in the raw JSON. Example: a tab with three ranks
        // in JSON puts it at position 3, which is not below 3, so data is null.
        clickAction.data = getRankObject(position);
        actionListener.onAction(view, clickAction);
    }

    @WithTryCatchRuntime
    private void reportRendAction(final int position) {
        if (actionListener == null) return;
        // The request id is read once per report and passed with the block position to the render
        // action.
        final String reportReqId = ChannelReportHelper.getReportId(channelEntity, pageEntity);
        final ChannelRendAction rendAction = new ChannelRendAction(listIndex, reportReqId);
        rendAction.itemIndex = selectedIndex;
        rendAction.position = position;
        rendAction.data = getRankObject(position);
        actionListener.onAction(null, rendAction);
    }

    @WithTryCatchRuntime
    private JsonObject getSelectedObject() {
        if (jsonData == null) return null;
        JsonElement elmTabs = jsonData.get("hittopList");
        if (!(elmTabs instanceof JsonArray)) return null;
        JsonArray tabs = elmTabs.getAsJsonArray();
        if (tabs.size() <= 0 || selectedIndex < 0 || selectedIndex >= tabs.size())
            return null;
        if (!(tabs.get(selectedIndex) instanceof JsonObject)) return null;
        return tabs.get(selectedIndex).getAsJsonObject();
    }

    @WithTryCatchRuntime
    private JsonObject getRankObject(final int position) {
        JsonObject tabObject = getSelectedObject();
        if (tabObject == null) return null;
        JsonElement elmRanks = tabObject.get("rankList");
        if (!(elmRanks instanceof JsonArray)) return null;
        JsonArray ranks = elmRanks.getAsJsonArray();
        // Returns null for positions past the JSON array, which covers the appended "more" item.
        if (ranks.size() <= 0 || position >= ranks.size()) return null;
        if (!(ranks.get(position) instanceof JsonObject)) return null;
        return ranks.get(position).getAsJsonObject();
    }
}
