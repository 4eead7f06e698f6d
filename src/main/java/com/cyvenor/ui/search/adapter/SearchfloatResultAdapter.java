/*
 * Builds each row of a search result list from a SearchResultRenderData item. The item's module
 * type picks a layout resource, which also serves as the view type, and a matching render class
 * that is created fresh on every bind. Most renders get the one shared listener, which turns a
 * click into a ModuleData. For that module it stores the sobody value for logging, jumps through
 * Jumper, and reports the rpt and act values through reportEvent. reportEvent is created in the
 * constructor, and setQueryString should be called before any click so that action reports carry
 * the query.
 */
package com.cyvenor.ui.search.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.search.SearchReportEvent;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.data.pv.lob.PvLobStats;
import com.cyvenor.ui.search.bean.SearchJumpKind;
import com.cyvenor.ui.search.bean.SearchModuleType;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.ui.search.result.CcrossViewRender;
import com.cyvenor.ui.search.result.DVideoViewRender;
import com.cyvenor.ui.search.result.DbcrossViewRender;
import com.cyvenor.ui.search.result.DcolumnViewRender;
import com.cyvenor.ui.search.result.DqcrossViewRender;
import com.cyvenor.ui.search.result.FdescribeViewRender;
import com.cyvenor.ui.search.result.HVideoViewRender;
import com.cyvenor.ui.search.result.MediaViewRender;
import com.cyvenor.ui.search.result.PersonViewRender;
import com.cyvenor.ui.search.result.PluralismViewRender;
import com.cyvenor.ui.search.result.TagListViewRender;
import com.cyvenor.ui.search.result.VideoViewRender;
import com.cyvenor.ui.search.result.BliveViewRender;
import com.cyvenor.ui.search.result.JcrossViewRender;
import com.cyvenor.ui.search.result.MoreViewRender;
import com.cyvenor.ui.search.result.Qcross2ViewRender;
import com.cyvenor.ui.search.result.QcorrViewRender;
import com.cyvenor.ui.search.result.QcrossViewRender;
import com.cyvenor.ui.search.result.RartistViewRender;
import com.cyvenor.ui.search.result.RsearchViewRender;
import com.cyvenor.ui.search.result.RstarViewRender;
import com.cyvenor.ui.search.result.RwordViewRender;
import com.cyvenor.ui.search.result.SliveViewRender;
import com.cyvenor.ui.search.result.TitleViewRender;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * 结果
 * <p>
 * 更多类型
 */
public class SearchfloatResultAdapter extends CommonRecyclerAdapter<SearchResultRenderData> {
    /**
     * Passed to every render, to Jumper on each jump, and to SearchReportEvent.createEvent in the
     * constructor.
     */
    Context mContext;
    /**
     * Stays null until setQueryString is called; its value at click time goes into every
     * reportUserAction call.
     */
    String queryString;


    /**
     * One instance is shared by every render that takes a listener. Plain clicks go to
     * handleItemClick, while paged clicks are resolved inline in onPagerItemClicked.
     */
    private BaseSearchRender.ItemActionListener listener = new BaseSearchRender.ItemActionListener() {
        @Override
        @WithTryCatchRuntime
        public void onItemClicked(int index, @NonNull SearchResultRenderData data) {
            // The click index is passed on as handleItemClick's layoutType and is used there as an
            // index into data.data.
            handleItemClick(index, data);
        }

        @Override
        @WithTryCatchRuntime
        public void onItemClicked(int index, @NonNull SearchResultRenderData data, int type) {

        }

        @Override
        @WithTryCatchRuntime
        public void onExposured(@NonNull SearchResultRenderData data, int index) {

        }

        @Override
        public void onItemExposured(@NonNull SearchResultRenderData data, int index) {

        }

        @Override
        @WithTryCatchRuntime
        public void onPagerItemClicked(boolean isMore, int index, int pageIndex, int indexInPage, @NonNull SearchResultRenderData data) {
            // md stays null when data.data is null, and then nothing after the check below runs.
            SearchResultRenderData.ModuleData md = null;
            if (null != data && null != data.data) {
                // pageIndex picks the page in data.data. A "more" click takes that page's more
                // module; otherwise indexInPage picks the entry, so pageIndex 1 and indexInPage 2
                // give data.data[1].data[2].
                if (isMore) {
                    md = data.data[pageIndex].more;
                } else {
                    md = data.data[pageIndex].data[indexInPage];
                }
            }
            // Only a resolved module triggers logging, the jump and the reports, in that order.
            if (null != md) {
                // 设置行为日志sobody
                ReportParamsManager.getInstance().mSobody = md.sobody;
                // The same sobody goes into both the ReportParamsManager singleton and the static
                // PvLobStats field, so logs written later from either place carry it.
                PvLobStats.extraSobody = md.sobody;
                // 跳页
                SearchJumpKind jum = SearchJumpKind.from(md.jumpKind);
                // The raw jumpKind is turned into a SearchJumpKind before the jump; the reports
                // below run after jumpFormSearch returns.
                Jumper.getInstance().jumpFormSearch(mContext, jum, md);

                // 上报曝光数据
                reportEvent.reportWithRpt(md.rpt);

                // 行为数据
                reportEvent.reportUserAction(queryString, md.act);
            }
        }
    };

    /**
     * View types are layout resource IDs, so the ID can be returned as is for inflation.
     */
    @Override
    public int obtainLayoutResourceID(int viewType) {
        return viewType;
    }

    @Override
    public int getType(int index) {
        // Indexes the base class's mDatas list, so index must be within its current size.
        return layoutForData(mDatas.get(index));
    }

    @Override
    public void setUI(@NonNull CommonViewHolder holder, int index, @NonNull SearchResultRenderData data, @NonNull List<Object> payloads) {
        bindItem(holder, index, data, payloads);
    }

    public void bindItem(@NonNull CommonViewHolder holder, int index, @NonNull SearchResultRenderData data, @NonNull List<Object> payloads) {
        bindRender(holder, index, data);
    }

    /**
     * Rows of different module types that map to the same layout share a view type and can reuse
     * each other's holders.
     */
    @LayoutRes
    public int layoutForData(@NonNull SearchResultRenderData data) {
        // The default comes from a different R class. It is kept when data is null or when the
        // module type has no case below.
        int layout = com.cyvenor.live.R.layout.item_template_err;
        if (data != null) {
            switch (SearchModuleType.getModuleType(data.type)) {
                // tline and cline only get divider layouts; bindRender has no case for them, so
                // their rows are inflated but never bound.
                case tline:
                    layout = R.layout.item_search_divider_tline;
                    break;
                case cline:
                    layout = R.layout.item_search_divider_line;
                    break;
                case title:
                    layout = R.layout.item_search_result_title;
                    break;

                case more:
                    layout = R.layout.item_search_result_more;
                    break;
                case person:
                    layout = R.layout.item_search_result_person;
                    break;
                case taglist:
                    layout = R.layout.item_search_result_emphases_ip;
                    break;
                case ccross:
                    layout = R.layout.item_template_ccross;
                    break;
                case dbcross:
                    layout = R.layout.item_search_result_dbcross;
                    break;
                // ccolumn and dccolumn get different layouts here, yet bindRender binds both with
                // DcolumnViewRender.
                case ccolumn:
                    layout = R.layout.item_template_ccolumn;
                    break;

                case dccolumn:
                    layout = R.layout.item_template_dcolumn;
                    break;
                // rartist and rstar share the rstar layout, and so share a view type, but each is
                // bound by its own render.
                case rartist:
                    layout = R.layout.item_search_result_rstar;
                    break;
                case rstar:
                    layout = R.layout.item_search_result_rstar;
                    break;
                case rsearch:
                    layout = R.layout.item_search_result_research;
                    break;
                case media:
                    layout = R.layout.item_search_result_media;
                    break;
                case qcross:
                    layout = R.layout.item_search_result_qcross;
                    break;
                case dqcross:
                    layout = R.layout.item_search_result_dqcross;
                    break;
                case jcross:
                    layout = R.layout.item_search_result_jcross;
                    break;
                case blive:
                    layout = R.layout.item_search_result_blive;
                    break;
                case slive:
                    layout = R.layout.item_template_slive;
                    break;
                case video:
                    layout = R.layout.item_search_result_video;
                    break;
                case hvideo:
                    layout = R.layout.item_search_result_hvideo;
                    break;
                case qcorr:
                    layout = R.layout.item_search_result_qcorr;
                    break;
                case dvideo:
                    layout = R.layout.item_search_result_dvideo;
                    break;
                case rword:
                    layout = R.layout.item_template_rword;
                    break;
                case qcross2:
                    layout = R.layout.item_search_result_qcross2;
                    break;
                case fdescribe:
                    layout = R.layout.item_template_offsite_search_title;
                    break;
                case pluralism:
                    layout = R.layout.item_search_result_pluralism;
                    break;
            }
        }
        return layout;
    }

    /**
     * Each call builds a new render around the holder, so no render state survives a rebind.
     * Payloads are never looked at; every bind is a full bind.
     */
    public void bindRender(@NonNull CommonViewHolder holder, int index, @NonNull SearchResultRenderData data) {
        if (data != null) {
            switch (SearchModuleType.getModuleType(data.type)) {
                case title:
                    // Title rows get no listener, so clicks on them never reach handleItemClick.
                    new TitleViewRender(mContext, holder, data)
                            .initializeUI();
                    break;
                case more:
                    new MoreViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;
                case person:
                    new PersonViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;
                case taglist:
                    // Only TagListViewRender and PluralismViewRender get the adapter index, and
                    // both set the listener before initializeUI rather than after.
                    new TagListViewRender(mContext, holder, data, index)
                            .setActionListener(listener)
                            .initializeUI();
                    break;
                case ccross:
                    new CcrossViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;
                case dbcross:
                    new DbcrossViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;
                // Falls through, so ccolumn rows are rendered exactly like dccolumn rows.
                case ccolumn://合并
                case dccolumn:
                    new DcolumnViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;

                case rartist:
                    new RartistViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;
                case rstar:
                    new RstarViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;
                case rsearch:
                    new RsearchViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;

                case media:
                    new MediaViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;
                case qcross:
                    new QcrossViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;
                case dqcross:
                    new DqcrossViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;
                case jcross:
                    new JcrossViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;
                case blive:
                    new BliveViewRender(mContext, holder, data).initializeUI().setActionListener(listener);
                    break;
                case slive:
                    new SliveViewRender(mContext, holder, data).initializeUI().setActionListener(listener);
                    break;

                case video:
                    new VideoViewRender(mContext, holder, data).initializeUI().setActionListener(listener);
                    break;
                case hvideo:
                    new HVideoViewRender(mContext, holder, data).initializeUI().setActionListener(listener);
                    break;

                case qcorr:
                    new QcorrViewRender(mContext, holder, data).initializeUI().setActionListener(listener);
                    break;

                case dvideo:
                    new DVideoViewRender(mContext, holder, data).initializeUI().setActionListener(listener);
                    break;

                case rword:
                    new RwordViewRender(mContext, holder, data).initializeUI().setActionListener(listener);
                    break;

                case qcross2:
                    new Qcross2ViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;
                case fdescribe:
                    new FdescribeViewRender(mContext, holder, data)
                            .initializeUI()
                            .setActionListener(listener);
                    break;
                case pluralism:
                    new PluralismViewRender(mContext, holder, data, index)
                            .setActionListener(listener)
                            .initializeUI();
                    break;

            }
        }

    }

    /**
     * Set once in the constructor and used by both click paths for the rpt and act reports.
     */
    SearchReportEvent reportEvent;

    /**
     * The list is handed to the base class and becomes mDatas, which setMoreData appends to later.
     */
    public SearchfloatResultAdapter(@NonNull Context context, @NonNull List<SearchResultRenderData> datas) {
        super(datas);
        mContext = context;
        reportEvent = SearchReportEvent.createEvent(mContext);
    }

    /**
     * Appends to the end and redraws the whole list. A null or empty list is ignored, so no
     * refresh happens.
     */
    @WithTryCatchRuntime
    public void setMoreData(@Nullable List<SearchResultRenderData> datas) {
        if (!ListUtils.isEmpty(datas)) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * layoutType is the click index from onItemClicked. For media and person rows, index 1 means
     * the button of the first entry: a click with index 1 uses d.data[0].button.genModuleData(),
     * while index 0 uses d.data[0]. Every other type uses d.data[layoutType] directly.
     */
    private void handleItemClick(int layoutType, SearchResultRenderData d) {
        SearchResultRenderData.ModuleData md = null;
        if (null != d && null != d.data) {
            switch (SearchModuleType.getModuleType(d.type)) {
                case media:
                case person:
                    if (layoutType == 1) {
                        md = d.data[0].button.genModuleData();
                    }
                    break;
            }
            // Also covers a null from genModuleData: a person click at index 1 then falls back to
            // d.data[1].
            if (null == md) {
                md = d.data[layoutType];
            }
            // The sequence after this check matches the pager click path: set sobody, jump, report
            // rpt, then report act with the current query.
            if (null != md) {
                // 设置行为日志sobody
                ReportParamsManager.getInstance().mSobody = md.sobody;
                PvLobStats.extraSobody = md.sobody;
                // 跳页
                SearchJumpKind jum = SearchJumpKind.from(md.jumpKind);
                Jumper.getInstance().jumpFormSearch(mContext, jum, md);

                // 上报曝光数据
                reportEvent.reportWithRpt(md.rpt);

                // 行为数据
                reportEvent.reportUserAction(queryString, md.act);
            }
        }
    }

    /**
     * Plain setter with no refresh; the value is only read when a click is reported.
     */
    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

}
