/*
 * Drives the search results list: each SearchResultRenderData row is mapped from its module type
 * to a layout, which also serves as its view type, and to a render class that fills the recycled
 * holder. Every render gets the shared itemActionListener, whose callbacks route clicks into
 * clickItem, clickTcItem or clickPagerItem and pass exposures to the optional ExposureListener.
 * Each click path first hides the soft keyboard and picks a ModuleData. It then publishes that
 * ModuleData's sobody to the global report fields, jumps through Jumper with the current query,
 * and sends click reports unless the row reports itself. Callers supply the query, chat flag,
 * callbacks and SearchItemManager through setters; ad loading and the clear() hook run only once
 * the manager is set.
 */
package com.cyvenor.ui.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.SearchEvent;
import com.rallerel.mpdt.statistics.search.SearchReportEvent;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.data.pv.lob.PvLobStats;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.search.QcorrCallback;
import com.cyvenor.ui.search.SearchCallback;
import com.cyvenor.ui.search.SearchItemManager;
import com.cyvenor.ui.search.bean.SearchJumpKind;
import com.cyvenor.ui.search.bean.SearchModuleType;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.ui.search.result.ActivityViewRender;
import com.cyvenor.ui.search.result.BannerRender;
import com.cyvenor.ui.search.result.BliveViewRender;
import com.cyvenor.ui.search.result.CcrossViewRender;
import com.cyvenor.ui.search.result.DVideoViewRender;
import com.cyvenor.ui.search.result.DamangUserRender;
import com.cyvenor.ui.search.result.DbcrossViewRender;
import com.cyvenor.ui.search.result.DcolumnViewRender;
import com.cyvenor.ui.search.result.DqcrossViewRender;
import com.cyvenor.ui.search.result.FdescribeViewRender;
import com.cyvenor.ui.search.result.HVideoViewRender;
import com.cyvenor.ui.search.result.HtVideoRender;
import com.cyvenor.ui.search.result.JcrossViewRender;
import com.cyvenor.ui.search.result.MediaViewRender;
import com.cyvenor.ui.search.result.MoreViewRender;
import com.cyvenor.ui.search.result.MultimediaViewRender;
import com.cyvenor.ui.search.result.PersonViewRender;
import com.cyvenor.ui.search.result.PluralismViewRender;
import com.cyvenor.ui.search.result.Qcross2ViewRender;
import com.cyvenor.ui.search.result.QcorrViewRender;
import com.cyvenor.ui.search.result.QcrossViewRender;
import com.cyvenor.ui.search.result.RartistViewRender;
import com.cyvenor.ui.search.result.RsearchViewRender;
import com.cyvenor.ui.search.result.RstarViewRender;
import com.cyvenor.ui.search.result.RwordViewRender;
import com.cyvenor.ui.search.result.SlideImagesRender;
import com.cyvenor.ui.search.result.SliveViewRender;
import com.cyvenor.ui.search.result.SuggestionRender;
import com.cyvenor.ui.search.result.TagListViewRender;
import com.cyvenor.ui.search.result.TccolumnViewRender;
import com.cyvenor.ui.search.result.TccrossViewRender;
import com.cyvenor.ui.search.result.TitleViewRender;
import com.cyvenor.ui.search.result.TsimoduleRender;
import com.cyvenor.ui.search.result.UgcFantuanRender;
import com.cyvenor.ui.search.result.UgcUpperRender;
import com.cyvenor.ui.search.result.UperVideoColumnRender;
import com.cyvenor.ui.search.result.UperVideoRowRender;
import com.cyvenor.ui.search.result.VideoViewRender;
import com.cyvenor.ui.search.result.ZhuanlanRender;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class SearchResultAdapter extends CommonRecyclerAdapter<SearchResultRenderData> {

    /**
     * Optional receiver of exposure events; every use checks it for null, so leaving it unset just
     * drops exposure reporting.
     */
    BaseSearchRender.ExposureListener exposureListener;
    /**
     * Current search text; it is copied onto each clicked ModuleData before the jump and sent with
     * every user-action report, so it must be set before results are clicked.
     */
    String queryString;
    /**
     * Selects which Jumper.jumpFormSearch overload the click paths call; when true, the flag
     * itself is passed along.
     */
    boolean fromChat;
    /**
     * Context handed to every render and to Jumper; a null context skips the jump but still lets
     * the click reports go out.
     */
    Context mContext;
    /**
     * Created once in the constructor and used for the rpt, user-action and banner click-URL
     * reports.
     */
    SearchReportEvent reportEvent;
    /**
     * Receives re-searches, history saves and suggestion saves from clickItem; each use is guarded
     * by a null check.
     */
    SearchCallback searchCallback;
    QcorrCallback qcorrCallback;
    SearchEvent searchEvent;
    /**
     * Supplies ad loading for ad rows and is told when the list is cleared; both uses are skipped
     * while it is null.
     */
    private SearchItemManager searchItemManager;


    /**
     * 条目点击
     */
    private BaseSearchRender.ItemActionListener itemActionListener = new BaseSearchRender.ItemActionListener() {

        // Plain row click; forwarded to clickItem, which picks the target from the row's module
        // type and the index.
        @WithTryCatchRuntime
        @Override
        public void onItemClicked(int index, @NonNull SearchResultRenderData data) {
            clickItem(index, data);
        }

        // Click inside a grouped module, where type -1 means the group's "more" entry; forwarded
        // to clickTcItem.
        @WithTryCatchRuntime
        @Override
        public void onItemClicked(int index, SearchResultRenderData data, int type) {
            clickTcItem(index, data, type);
        }

        // Exposure reported by a render; it goes through exposeItem, which forwards to
        // exposureListener when one is set.
        @WithTryCatchRuntime
        @Override
        public void onExposured(@NonNull SearchResultRenderData data, int index) {
            exposeItem(data, index);
        }

        // Click inside a paged module, with pageIndex selecting the group and indexInPage the
        // entry; forwarded to clickPagerItem.
        @WithTryCatchRuntime
        @Override
        public void onPagerItemClicked(boolean isMore, int index, int pageIndex, int indexInPage, @NonNull SearchResultRenderData data) {
            clickPagerItem(isMore, index, pageIndex, indexInPage, data);
        }

        // Forwards directly to exposureListener, with the same null check that exposeItem applies.
        @Override
        public void onItemExposured(@NonNull SearchResultRenderData data, int index) {
            if (exposureListener != null) {
                exposureListener.onExposured(data, index);
            }
        }
    };

    /**
     * Stores the callback that clickItem uses to re-run a corrected search when a qcorr row is
     * clicked.
     */
    public void setQcorrCallback(QcorrCallback qcorrCallback) {
        this.qcorrCallback = qcorrCallback;
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }



    /**
     * Passing null turns off exposure reporting, because every forward checks the listener first.
     */
    public void setExposureListener(@Nullable BaseSearchRender.ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * The cast is a no-op on the generic entity; payloads are passed on but bindResult ignores
     * them, so a partial update rebinds the whole row.
     */
    @Override
    public void setUI(CommonViewHolder holder, int position, SearchResultRenderData entity, @NonNull List<Object> payloads) {
        bindResult(holder, position, ((SearchResultRenderData) entity), payloads);
    }

    /**
     * The two report events are built from the application context rather than the given context,
     * so reporting does not depend on the screen context.
     */
    public SearchResultAdapter(Context context, @NonNull List<SearchResultRenderData> items) {
        super(items);
        this.mContext = context;
        this.reportEvent = SearchReportEvent.createEvent(ImgoApplication.getContext());
        this.searchEvent = SearchEvent.createEvent(ImgoApplication.getContext());
    }


    /**
     * Without this manager, ad rows load nothing and clear() only empties the list.
     */
    public void setSearchItemManager(SearchItemManager searchItemManager) {
        this.searchItemManager = searchItemManager;
    }

    public void setFromChat(boolean fromChat) {
        this.fromChat = fromChat;
    }

    /**
     * May be null; the value is copied as-is onto each clicked ModuleData and into the user-action
     * reports.
     */
    public void setQueryString(@Nullable String queryString) {
        this.queryString = queryString;
    }

    /**
     * Intentionally does nothing for this adapter.
     */
    @Override
    public void onLastItemVisible() {
    }

    /**
     * Appends every item and rebinds the whole list; a null list is ignored, unlike appendData.
     */
    @WithTryCatchRuntime
    public void setMoreData(List<SearchResultRenderData> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the backing list, lets the SearchItemManager react, and then redraws everything so
     * no stale row remains.
     */
    public void clear() {
        this.getDatas().clear();
        if (searchItemManager != null) {
            this.searchItemManager.onClear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the position unchanged.
     */
    @Override
    public int obtainLayoutResourceID(int position) {
        return position;
    }

    /**
     * The view type is the layout resource id, so module types that share a layout (rartist and
     * rstar, or damanguser and damangsimpleuser) also share recycled holders.
     */
    @Override
    public int getType(int position) {
        return getLayoutForData(mDatas.get(position));
    }

    /**
     * Payloads are not consulted; every bind renders the row in full.
     */
    public void bindResult(CommonViewHolder holder, int position, SearchResultRenderData item, @NonNull List<Object> payloads) {
        renderItem(holder, position, item);
    }

    /**
     * 根据数据获取条目的布局资源ID
     */
    @LayoutRes
    public int getLayoutForData(SearchResultRenderData data) {

        // A null row falls through to the error layout at the end.
        if (data != null) {

            // Indexing values() by the ordinal of the type returned by getModuleType yields that
            // same constant; the result drives the switch below.
            SearchModuleType type = SearchModuleType.values()[SearchModuleType.getModuleType(data.type).ordinal()];

            switch (type) {
                case title: //标题
                    return R.layout.item_search_result_title;
                case more:  //查看更多
                    return R.layout.item_search_result_more;
                case person://搜索搞笑达人
                    return R.layout.item_search_result_person;
                case taglist:// 明星角色（嘉宾）
                    return R.layout.item_search_result_emphases_ip;
                case ccross: //C跨剧集
                    return R.layout.item_template_ccross;
                case dbcross://D型跨库
                    return R.layout.item_search_result_dbcross;
                case ccolumn: //C异构
                    return R.layout.item_template_ccolumn;
                case dccolumn://D型异构
                    return R.layout.item_template_dcolumn;
                // rartist and rstar share one layout even though renderItem fills them with
                // different render classes.
                case rartist ://人物
                case rstar:   //明星
                    return R.layout.item_search_result_rstar;
                case rsearch://相关搜索
                    return R.layout.item_search_result_research;
                case qcross: //Q跨库
                    return R.layout.item_search_result_qcross;
                case dqcross://D型Q跨库（新）
                    return R.layout.item_search_result_dqcross;
                case jcross: //J型跨库
                    return R.layout.item_search_result_jcross;
                case blive://B直播
                    return R.layout.item_search_result_blive;
                case slive: //S直播
                    return R.layout.item_template_slive;
                case video: //视频
                    return R.layout.item_search_result_video;
                case hvideo: //横版视频
                    return R.layout.item_search_result_hvideo;
                case media: //媒体号
                    return R.layout.item_search_result_media;
                case qcorr: //快速纠错
                    return R.layout.item_search_result_qcorr;
                case dvideo:
                    return R.layout.item_search_result_dvideo;
                case rword: //相关搜索（导流词）
                    return R.layout.item_template_rword;
                case qcross2: //快速Q跨库（新）
                    return R.layout.item_search_result_qcross2;
                case fdescribe: //站外搜索提示文案
                    return R.layout.item_template_offsite_search_title;
                case activity: //活动模块（专题）
                    return R.layout.item_search_result_activity;
                case tccolumn://T型异构
                    return R.layout.item_search_result_tccolumn;
                case tccross://T型跨库
                    return R.layout.item_search_result_tccross;
                case pluralism://双列模块（唱将池）
                    return R.layout.item_search_result_pluralism;
                case tsimodule://双列模块（新）
                    return R.layout.item_search_result_tsimodule;
                case zhuanlan://媒体号垂类展开
                    return R.layout.item_search_result_zhuanlan;
                case htvideo:
                    return R.layout.item_search_result_htvideo;
                // The ad layout comes from a different module's resources; renderItem expects it
                // to contain a RelativeLayout with id adLayout.
                case ad://广告
                    return com.rallerel.player.R.layout.search_result_ad_layout;
                case multimedia://大模块多媒体
                    return R.layout.item_search_result_multimedia;
                case uper://博主
                    return R.layout.item_search_result_uper;
                case textlist://帆团首页
                    return R.layout.item_search_result_fantuan_text;
                case suggest: //搜索建议
                    return R.layout.item_search_suggestion;
                case cline: //视频tab细分割线
                    return R.layout.item_search_divider_line;
                case tline: //视频tab粗分割线
                    return R.layout.item_search_divider_tline;
                case banner: //Banner
                    return R.layout.item_search_result_image;
                case slideimages:
                    return R.layout.item_search_result_slideimages;
                case upervideocolumn://媒体号高亮位
                    return R.layout.item_search_video_colum;
                case upervideorow://媒体号高亮位 视频流
                    return R.layout.item_search_video_row;
                // Both user kinds use the same layout and, in renderItem, the same render.
                case damanguser:    //弹幕用户
                case damangsimpleuser:
                    return R.layout.item_search_user;
                // Types without a case here, including divider-free or unknown kinds, end up with
                // the error template below.
                default:
                    break;
            }
        }
        return com.cyvenor.live.R.layout.item_template_err;
    }

    /**
     * 根据不同的数据条目渲染不同的界面
     */
    @SuppressWarnings("ConstantConditions")
    public void renderItem(@NonNull final CommonViewHolder holder, int position, SearchResultRenderData item) {

        // 上报检测
        if (exposureListener != null) {
            // Exposure detection runs before the null check, so the listener also sees a null item
            // together with its view.
            exposureListener.onRenderExposured(item, holder.getItemView());
        }

        if (item == null)
            return;
        Context context = this.mContext;
        // Same ordinal lookup as getLayoutForData; the two switches must agree, since the holder
        // was inflated from the layout chosen there.
        SearchModuleType type = SearchModuleType.values()[SearchModuleType.getModuleType(item.type).ordinal()];

        switch (type) {
            case title:    //标题模块
                new TitleViewRender(context, holder, item).initializeUI();
                break;
            case ccross:   //C跨剧集
                // Each render is built fresh on every bind against the recycled holder, and most
                // renders get the listener after initializeUI has run.
                new CcrossViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case more:     //查看更多
                new MoreViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case person:   //搜搜达人
                new PersonViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case taglist:  //名星角色(嘉宾)
                // Here, as for pluralism and tsimodule, the listener is attached before
                // initializeUI, so it is already set while the UI is being built; TagList and
                // Pluralism also receive the adapter position.
                new TagListViewRender(context, holder, item,position).setActionListener(itemActionListener).initializeUI();
                break;
            case dbcross:  //D型跨剧库
                new DbcrossViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case ccolumn:  //C异构
            case dccolumn: //D型异构
                // ccolumn and dccolumn inflate different layouts but share DcolumnViewRender.
                new DcolumnViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case rstar:    //明星
                new RstarViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case rartist:  //人物
                new RartistViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case rsearch: //重搜
                new RsearchViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case qcross:   //Q跨以前的版本,表单垂类
                new QcrossViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case dqcross:  //D型Q跨库   新版本
                new DqcrossViewRender(context,holder,item).initializeUI().setActionListener(itemActionListener);
                break;
            case jcross:   //J型跨剧
                new JcrossViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case blive:    //B直播
                new BliveViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case slive :    //S直播
                new SliveViewRender(context,holder,item).initializeUI().setActionListener(itemActionListener);
                break;
            case video:    //视频
                new VideoViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case hvideo:    //横版视频
                new HVideoViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case media:    //媒体号
                new MediaViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case qcorr:    //快速纠错
                new QcorrViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case dvideo:   //D型单视频跨库
                new DVideoViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case rword:    //相关搜索(导流词)
                new RwordViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case qcross2:  //快速Q跨(国内的版本) 快速Q跨(海外版本)
                new Qcross2ViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case fdescribe://站外搜索提示文案
                new FdescribeViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case tccolumn: // t型异构
                new TccolumnViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case tccross:  //t型跨剧集
                new TccrossViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case activity: //活动模块（专题）
                new ActivityViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case uper:
                new UgcUpperRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case multimedia:
                new MultimediaViewRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case textlist://帆团号
                new UgcFantuanRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case pluralism://双列模块（唱将池）
                new PluralismViewRender(context, holder, item, position).setActionListener(itemActionListener).initializeUI();
                break;
            case tsimodule://新的双列模块
                new TsimoduleRender(context, holder, item).setActionListener(itemActionListener).initializeUI();
                break;
            case zhuanlan:    //媒体号垂类展开
                new ZhuanlanRender(context, holder, item).initializeUI().setActionListener(itemActionListener);
                break;
            case htvideo:
                new HtVideoRender(context,holder,item).initializeUI().setActionListener(itemActionListener);
                break;
            case suggest: //搜索建议
                new SuggestionRender(context,holder,item).initializeUI().setActionListener(itemActionListener);
                break;
            case banner: //Banner
                new BannerRender(context,holder,item).initializeUI().setActionListener(itemActionListener);
                break;
            case ad://广告
                try {
                    // The ad id comes from the first entry of the row; a non-numeric id throws
                    // NumberFormatException, which is caught below, and the row is left without an
                    // ad.
                    int adId = Integer.parseInt(item.data[0].adId);
                    RelativeLayout adLayout = (RelativeLayout) ((ViewGroup) holder.getItemView())
                            .findViewById(R.id.adLayout);
                    if (adLayout != null) {
                        // The holder may be recycled from an earlier ad row, so old ad views are
                        // removed before a new ad is loaded into the container.
                        adLayout.removeAllViews();
                    }
                    if (searchItemManager != null) {
                        // The manager receives the id, the row position and the container; a
                        // missing manager leaves the container empty.
                        searchItemManager.loadAd(adId, position, adLayout);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            // Divider rows need only their layout, so nothing is bound.
            case cline:
                break;
            case tline:
                break;
            case slideimages:
                new SlideImagesRender(context,holder,item).initializeUI().setActionListener(itemActionListener);
                break;
            case damangsimpleuser://弹幕用户
            case damanguser://弹幕用户
                new DamangUserRender(context,holder,item).initializeUI().setActionListener(itemActionListener);
                break;
            case upervideorow: //Uper视频流
                new UperVideoRowRender(context,holder,item).initializeUI().setActionListener(itemActionListener);
                break;
            case upervideocolumn://Uper高亮位
                // No default branch: any type not listed here is left as inflated.
                new UperVideoColumnRender(context,holder,item).initializeUI().setActionListener(itemActionListener);
        }
    }


    /**
     * 点击结果条目上报
     *
     * @param index 位置
     * @param data  数据
     */
    private void clickItem(int index, final SearchResultRenderData data) {

        // Clicks always dismiss the keyboard first, even for types that neither jump nor search.
        this.hideInput();

        // Most cases leave moduleData null, so the jump falls back to data.data[index] after the
        // switch; only person, media and slideimages may replace it.
        SearchModuleType type = SearchModuleType.values()[SearchModuleType.getModuleType(data.type).ordinal()];
        SearchResultRenderData.ModuleData moduleData = null;

        switch (type) {
            case title:     //标题模块
                break;
            case cline:     //细线
                break;
            case tline:     //粗线
                break;
            case ccross:    //C跨剧集
                break;
            case more:      //查看更多
                break;
            case person:    //搜搜达人
                // For person rows, index 1 targets the button's module data and index 2 the
                // popularity rank's; any other index falls back to data.data[index].
                if (index == 1) {  //发现更多
                    moduleData = data.data[0].button.genModuleData();
                } else if (index == 2) {
                    moduleData = data.data[0].popuRank.genModuleData();
                }
                break;
            case taglist:   //名星角色(嘉宾)
                break;
            case dbcross:   //D型跨剧库
                break;
            case dccolumn:  //D型异构
                break;
            case ccolumn:   //c异构
                break;
            case rstar:     //明星
            case rsearch:   //重搜
                // rstar and rsearch start a new search with the tapped title in mode 2; the jump
                // below still runs with data.data[index].
                if (searchCallback != null)
                    searchCallback.doSearch(data.data[index].title, 2);
                break;
            case rartist: //人物
                break;
            case qcross:  //Q跨以前版本
                break;
            case dqcross:  //D型Q跨库 新版本
                break;
            case jcross: //J型跨剧
                break;
            case blive://B直播
                break;
            case slive://S直播
                break;
            case video://视频
                break;
            case hvideo://横版视频
                break;
            case media://媒体号
                // Index 1 jumps to the button target; any other index records the first entry's
                // title in history and then jumps with data.data[index].
                if (index == 1) { //热播剧库
                    moduleData = data.data[0].button.genModuleData();
                } else if (searchCallback != null) {
                    searchCallback.putToHistory(data.data[0].title);
                }
                break;
            case qcorr://快速纠错
                // Only triggers the re-search; the generic jump still follows with
                // data.data[index].
                if (qcorrCallback != null)
                    qcorrCallback.refreshSearch();
                break;
            case dvideo: //D型单视频跨库
                break;
            case rword:  //相关搜索(导流词)
                break;
            case qcross2:  //快速跨库（新）快速Q跨(海外版本)
                break;
            case fdescribe://站外搜索提示文案
                break;
            case tccolumn: // t型异构
                break;
            case tccross://t型跨剧集
                break;
            case pluralism://双列模块（唱将池）
                break;
            case tsimodule://双列模块(新)
                break;
            case zhuanlan://媒体号垂类展开
                break;
            case htvideo:
                break;
            case suggest: //搜索建议
                // Records the suggestion source and the row's idx as search extensions before the
                // search starts; for idx 4, ext7 is stored as "4".
                searchEvent.saveSearchExt("search_key_ext3","3");
                searchEvent.saveSearchExt("search_key_ext7",String.valueOf(data.idx));
                if(searchCallback != null){
                    searchCallback.saveSuggestion(data.data[0].title,data.idx);

                    // The suggestion is saved with its idx and then searched in mode 5, both only
                    // when a callback exists.
                    searchCallback.doSearch(data.data[0].title, 5);
                }
                break;
            case ad:
                break;
            case banner: //Banner
                // Each click-report URL of the first entry is sent separately; a null or empty
                // list sends nothing.
                List<String> urlList = data.data[0].clickReportUrls;
                if (urlList != null && !urlList.isEmpty()) {
                    for (String url : urlList) {
                        reportEvent.reportSearchDirect(url);
                    }
                }
                break;
            case slideimages: //SlideImages 切换图片
                // The index selects an image from the first entry, so for slideimages the index
                // counts images rather than entries.
                moduleData = data.data[0].images.get(index);
                break;
        }

        if (moduleData == null) {
            // Fallback for every case that did not choose a target; index must be a valid position
            // in data.data, or the array access throws.
            moduleData = data.data[index];
        }

        // The sobody is stored in both global report holders before the jump so the next page's
        // reports can read it.
        ReportParamsManager.getInstance().mSobody = moduleData.sobody;
        // 业务线： 点击 搜索点击上报字段
        PvLobStats.extraSobody = moduleData.sobody;

        SearchJumpKind kind = SearchJumpKind.from(moduleData.jumpKind);

        // The query is written onto the shared ModuleData object itself, so the jump target
        // receives the search text.
        moduleData.queryString = queryString;

        if (mContext != null) {
            if (fromChat) {
                Jumper.getInstance().jumpFormSearch(mContext, kind, moduleData, fromChat);
            } else {
                Jumper.getInstance().jumpFormSearch(mContext, kind, moduleData);
            }
        }
        // Rows whose render reports clicks itself skip these reports, so the click is not reported
        // twice.
        if (!data.isReportByRender) {
            reportEvent.reportWithRpt(moduleData.rpt);
            reportEvent.reportUserAction(queryString, moduleData.act);
        }
    }


    //大模块点击
    private void clickTcItem(int index, final SearchResultRenderData data, int type) {

        this.hideInput();

        // Only tccolumn and tccross are handled; for any other type moduleData stays null and the
        // click does nothing beyond hiding the keyboard.
        SearchModuleType moduleType = SearchModuleType.values()[SearchModuleType.getModuleType(data.type).ordinal()];
        SearchResultRenderData.ModuleData moduleData = null;

        switch (moduleType) {
            case tccolumn://T型异构(三个版面的特殊样式)
            case tccross://t型跨剧集
                //当type = -1时，点击的是更多
                if (type == -1) {
                    // The index packs the group in its tens and the item in its units: index 23
                    // with type -1 opens the "more" entry of group 2.
                    moduleData = data.data[index / 10].more;
                } else {
                    // Index 23 selects data.data[2].data[3]; the encoding assumes at most 10 items
                    // per group, since item 10 would read as group 1.
                    moduleData = data.data[index / 10].data[index % 10];
                }
                break;
        }

        // Reporting and the jump happen only when a target was found, which is never the case for
        // unhandled types.
        if (moduleData != null) {
            ReportParamsManager.getInstance().mSobody = moduleData.sobody;

            // 业务线： 点击 搜索点击上报字段
            PvLobStats.extraSobody = moduleData.sobody;

            SearchJumpKind kind = SearchJumpKind.from(moduleData.jumpKind);
            moduleData.queryString = queryString;

            if (mContext != null) {
                if (fromChat) {
                    Jumper.getInstance().jumpFormSearch(mContext, kind, moduleData, fromChat);
                } else {
                    Jumper.getInstance().jumpFormSearch(mContext, kind, moduleData);
                }
            }
            if (!data.isReportByRender) {
                reportEvent.reportWithRpt(moduleData.rpt);
                reportEvent.reportUserAction(queryString, moduleData.act);
            }
        }
    }


    /**
     * 检测上报
     *
     * @param data       数据
     * @param indexInAll 位置
     */
    private void exposeItem(SearchResultRenderData data, int indexInAll) {

        if (this.exposureListener != null) {
            exposureListener.onExposured(data, indexInAll);
        }
    }

    /**
     * 点击事件，带有额外参数（搜索出来的视频或达人）
     *
     * @param pageIndex   相对于整组的偏移量
     * @param indexInPage 相对当前模块的偏移量
     */
    private void clickPagerItem(boolean isMore, int index, int pageIndex, int indexInPage, SearchResultRenderData data) {

        // Same flow as clickTcItem, but the group and the item arrive as separate arguments
        // instead of a packed index.
        this.hideInput();

        SearchResultRenderData.ModuleData moduleData = null;

        // A bad pageIndex or indexInPage, or a missing array, throws inside the try; it is logged
        // and moduleData stays null, so the click is dropped.
        try {

            if (isMore) {
                moduleData = data.data[pageIndex].more;
            } else {
                moduleData = data.data[pageIndex].data[indexInPage];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (moduleData != null) {

            // Reaching this line means data.data[pageIndex] was already read successfully; its
            // smod is recorded as the page's fpa value before the sobody.
            ReportParamsManager.getInstance().setPvFpa(data.data[pageIndex].smod);
            ReportParamsManager.getInstance().mSobody = moduleData.sobody;

            // 业务线： 点击 搜索点击上报字段
            PvLobStats.extraSobody = moduleData.sobody;

            SearchJumpKind kind = SearchJumpKind.from(moduleData.jumpKind);
            moduleData.queryString = queryString;

            if (mContext != null) {
                if (fromChat) {
                    Jumper.getInstance().jumpFormSearch(mContext, kind, moduleData, fromChat);
                } else {
                    Jumper.getInstance().jumpFormSearch(mContext, kind, moduleData);
                }
            }
            // As in the other click paths, rows reported by their render skip these reports.
            if (!data.isReportByRender) {
                reportEvent.reportWithRpt(moduleData.rpt);
                reportEvent.reportUserAction(queryString, moduleData.act);
            }
        }
    }


    /**
     * Looks up the input method manager from the application context, so it works without the
     * adapter's own context.
     */
    final void hideInput() {
        InputMethodManager imm = (InputMethodManager) ImgoApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when no input method is active or no top activity is known.
        if (imm != null && imm.isActive()) {
            Activity activity = ImgoApplication.getApplicationLike().getTopActivity();
            if (activity != null) {
                // The top activity's decor view supplies the window token; flag 0 hides the
                // keyboard unconditionally.
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Unlike setMoreData, list must not be null; only the new range is announced, so existing rows
     * are not rebound.
     */
    public void appendData(List<SearchResultRenderData> list) {

        // 添加数据并且刷新界面
        int start = mDatas.size();
        mDatas.addAll(list);

        // The start is the size before the append: with 20 rows and 5 new ones, positions 20
        // through 24 are reported as inserted.
        notifyItemRangeInserted(start, list.size());
    }
}
