package com.cyvenor.ui.play.vod.detail.mvp;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.DetailModuleData;
import com.rallerel.player.bean.PlayerAccountDataBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.VodVideoCategoryEntity;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.AdPlatform;
import com.cyvenor.net.NetConstants;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.play.vod.VodPlayerDetailFragment;
import com.cyvenor.ui.player.detail.VarietyHelper.IVarietySelector;
import com.cyvenor.ui.player.detail.modules.BaseListModule;
import com.cyvenor.ui.player.detail.modules.HeadModule;
import com.cyvenor.ui.player.detail.mvp.VodDetailView;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.json.JsonVoid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of the VOD detail page: the rows (a head row, then one row per category of the video's
 * info), each category's items as its answer gives them, page by page, the playing video's mark,
 * and the requests of the rows (follow, like, the period picker). The rows are drawn by
 * VodDetailView's modules; an item tapped goes to the presenter, which plays it.
 */
public class VodDetailModel {
    /** The follow state of an account, as the built detail page asks it. */
    private static final String URL_FOLLOW_STATE = "https://open.action.api.max.mediaportal.example/fans/isFollowed";

    public String mVideoId;
    public String mClipId;
    public String mPlId;
    public PlayerInfoEntity.VideoInfo videoInfo;
    /** The first category of the video, whose type the head shows. */
    public CategoryListBean headCategory;
    /** A dataType's row is bound once per video (VodDetailView.bindModule). */
    public final SparseBooleanArray boundTypes = new SparseBooleanArray();
    public int collectionCount;
    /** The banner row's ad (dataType 6), null until the video has one. */
    public AdsLoader adBanner;
    public final List<DetailModuleData> rows = new ArrayList<>();
    public CommonRecyclerAdapter<DetailModuleData> adapter;

    final VodPlayerDetailFragment fragment;
    VodDetailPresenter presenter;
    VodDetailView view;
    final TaskStarter taskStarter;
    private final Map<CategoryListBean, BaseListModule> modules = new HashMap<>();
    private final Map<CategoryListBean, CategoryBean> sourceCategories = new HashMap<>();
    /** Per dataType: the first and last page loaded and the number of pages. */
    private final SparseArray<int[]> pages = new SparseArray<>();
    private final SparseBooleanArray loading = new SparseBooleanArray();

    public final BaseListModule.ModuleListener moduleListener = new BaseListModule.ModuleListener() {
        @Override
        public void onItemClick(CategoryListBean category, Object item, int position) {
            if (item instanceof VodVideoRecommendDataBean && presenter != null) {
                presenter.playVideo(category, (VodVideoRecommendDataBean) item);
            }
        }
    };

    public final HeadModule.HeadListener headListener = new HeadModule.HeadListener() {
        @Override
        public void onLike(boolean like) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("vid", mVideoId);
            taskStarter.startTask(like ? NetConstants.VIDEO_LIKE : NetConstants.VIDEO_UNLIKE, params, new ImgoHttpCallBackNoResult());
        }
    };

    public VodDetailModel(VodPlayerDetailFragment fragment) {
        this.fragment = fragment;
        this.taskStarter = new TaskStarter(fragment.getContext());
    }

    /** The rows' adapter: each row's layout and module are VodDetailView's. */
    public void initAdapter() {
        adapter = new CommonRecyclerAdapter<DetailModuleData>(rows, LayoutInflater.from(fragment.getContext())) {
            @Override
            public int obtainLayoutResourceID(int type) {
                return view.getLayoutResId(type);
            }

            @Override
            public int getType(int position) {
                return rows.get(position).moduleType;
            }

            @Override
            public void setUI(CommonViewHolder holder, int position, DetailModuleData data, List<Object> payloads) {
                view.bindModule(holder, data);
            }
        };
        view.setAdapter(adapter);
    }

    /** A video's info came: the head row and a row per category, whose items are asked for. */
    void setVideoInfo(PlayerInfoEntity.VideoInfo info) {
        videoInfo = info;
        if (!TextUtils.isEmpty(info.videoId)) {
            mVideoId = info.videoId;
        }
        if (!TextUtils.isEmpty(info.clipId)) {
            mClipId = info.clipId;
        }
        if (!TextUtils.isEmpty(info.plId)) {
            mPlId = info.plId;
        }
        rows.clear();
        modules.clear();
        sourceCategories.clear();
        pages.clear();
        loading.clear();
        boundTypes.clear();
        headCategory = null;
        CategoryListBean head = new CategoryListBean();
        head.dataType = -1;
        rows.add(new DetailModuleData(-1, head));
        if (info.categoryList != null) {
            for (CategoryBean source : info.categoryList) {
                if (source == null) {
                    continue;
                }
                CategoryListBean category = toCategoryListBean(source);
                sourceCategories.put(category, source);
                if (headCategory == null) {
                    headCategory = category;
                }
                DetailModuleData row = new DetailModuleData(category.displayType, category);
                rows.add(row);
                requestCategory(row);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static CategoryListBean toCategoryListBean(CategoryBean source) {
        CategoryListBean category = new CategoryListBean();
        category.dataType = source.dataType;
        category.displayType = source.displayType;
        category.objectType = source.objectType;
        category.isRefresh = source.isRefresh;
        category.ltitle = TextUtils.isEmpty(source.ltitle) ? source.mtitle : source.ltitle;
        category.mtitle = source.mtitle;
        category.url = source.url;
        category.isMore = source.isMore;
        category.playOrder = source.playOrder;
        category.paramet = source.paramet;
        category.quickLocate = source.quickLocate;
        return category;
    }

    /** The category of the built entities that a row was made from (the host plays through it). */
    CategoryBean sourceCategory(CategoryListBean category) {
        return sourceCategories.get(category);
    }

    private ImgoHttpParams categoryParams(CategoryListBean category, int page) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", mVideoId);
        params.put("clipId", mClipId);
        params.put("plId", mPlId);
        params.put("dataType", category.dataType);
        params.put("pageCount", page);
        if (!TextUtils.isEmpty(category.paramet)) {
            params.put("paramet", category.paramet);
        }
        return params;
    }

    private void requestCategory(final DetailModuleData row) {
        final CategoryListBean category = (CategoryListBean) row.category;
        if (category.dataType == 6) {
            requestBannerAd(row);
            return;
        }
        if (TextUtils.isEmpty(category.url)) {
            return;
        }
        if (category.objectType == 0 && (category.dataType == 4 || category.dataType == 5)) {
            taskStarter.startTask(category.url, categoryParams(category, 1), new ImgoHttpCallBack<List<PlayerAccountDataBean>>() {
                @Override
                public void success(List<PlayerAccountDataBean> data) {
                    showRow(row, data);
                }
            });
            return;
        }
        loadPage(category, row.dataList, 1, false, null);
    }

    /** Asks for one page of a category's videos, added at the end (or, for front, the start). */
    private void loadPage(final CategoryListBean category, final List list, final int page, final boolean front, @Nullable final RecyclerView shown) {
        loading.put(category.dataType, true);
        taskStarter.startTask(category.url, categoryParams(category, page), new ImgoHttpCallBack<VodVideoCategoryEntity.VideoRecommendInfo>() {
            @Override
            public void success(VodVideoCategoryEntity.VideoRecommendInfo data) {
                loading.put(category.dataType, false);
                if (data == null || data.list == null || data.list.isEmpty() || fragment.isDetached()) {
                    return;
                }
                int[] loaded = pages.get(category.dataType);
                if (loaded == null) {
                    pages.put(category.dataType, new int[]{page, page, data.pageTotal});
                } else {
                    loaded[front ? 0 : 1] = page;
                    loaded[2] = data.pageTotal;
                }
                if (front) {
                    list.addAll(0, data.list);
                } else {
                    list.addAll(data.list);
                }
                markPlaying(list);
                BaseListModule module = modules.get(category);
                if (module != null) {
                    module.notifyDataChanged();
                } else if (shown == null) {
                    notifyRow(category);
                }
                if (shown != null && shown.getAdapter() != null) {
                    shown.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void failed(@Nullable VodVideoCategoryEntity.VideoRecommendInfo data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                loading.put(category.dataType, false);
            }
        });
    }

    private void showRow(DetailModuleData row, List data) {
        if (data == null || data.isEmpty() || fragment.isDetached()) {
            return;
        }
        row.dataList.clear();
        row.dataList.addAll(data);
        notifyRow((CategoryListBean) row.category);
    }

    private void notifyRow(CategoryListBean category) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).category == category) {
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /** The banner row stays empty until the ad SDK has an ad for it. */
    private void requestBannerAd(final DetailModuleData row) {
        Activity activity = fragment.getActivity();
        if (activity == null || !MobileConfig.relative_ads) {
            return;
        }
        CategoryListBean category = (CategoryListBean) row.category;
        AdConfig config = new AdConfig();
        AdRequest adRequest = new AdRequest();
        adRequest.setAdConfig(config.setPositionId(NumericUtil.parseInt(category.paramet))
                .setAreaCode(AreaConfig.getAreaCode()).setVid(NumericUtil.parseInt(mVideoId)).setClipId(NumericUtil.parseInt(mClipId)));
        adRequest.setAdType("ADS_BANNER");
        adRequest.setAdsListener(new AdsListener() {
            @Override
            public void onAdArrived(String uuid, com.teltenix.ads.api.AdInfo adInfo) {
                row.dataList.clear();
                row.dataList.add(adInfo);
                notifyRow((CategoryListBean) row.category);
            }
        });
        if (adBanner != null) {
            adBanner.finish();
        }
        adBanner = AdPlatform.getInstance().createLoader(activity, adRequest);
        if (adBanner != null) {
            adBanner.requestAd(adRequest);
        }
    }

    public void addModule(CategoryListBean category, BaseListModule module) {
        modules.put(category, module);
    }

    private void markPlaying(List list) {
        for (Object item : list) {
            if (item instanceof VodVideoRecommendDataBean) {
                VodVideoRecommendDataBean video = (VodVideoRecommendDataBean) item;
                video.selected = mVideoId != null && mVideoId.equals(video.videoId);
            }
        }
    }

    /** Marks the playing video in every row. */
    public void updatePlayingIndex() {
        for (BaseListModule module : modules.values()) {
            module.markPlaying(mVideoId);
        }
    }

    public void scrollToPlaying() {
        for (BaseListModule module : modules.values()) {
            module.scrollToPlaying();
        }
    }

    /** The page before the first one loaded of the category, at the list's start. */
    public void loadPrevious(int dataType, List list, CategoryListBean category, RecyclerView view) {
        int[] loaded = pages.get(dataType);
        if (loaded != null && loaded[0] > 1 && !loading.get(dataType)) {
            loadPage(category, list, loaded[0] - 1, true, view);
        }
    }

    /** The page after the last one loaded of the category, at the list's end. */
    public void loadNext(int dataType, List list, CategoryListBean category, @Nullable RecyclerView view) {
        int[] loaded = pages.get(dataType);
        if (loaded != null && loaded[1] < loaded[2] && !loading.get(dataType)) {
            loadPage(category, list, loaded[1] + 1, false, view);
        }
    }

    /** The list of a row (by its category), null when the video has no such row. */
    List rowList(CategoryListBean category) {
        for (DetailModuleData row : rows) {
            if (category != null && category.equals(row.category)) {
                return row.dataList;
            }
        }
        return null;
    }

    /** A period (number) of a variety show was picked: its episodes replace the shown ones. */
    public void selectVariety(String number, final List varietyList, final RecyclerView recyclerView, final RelativeLayout relativeLayout, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", mVideoId);
        params.put("plId", mPlId);
        params.put("clipId", number);
        params.put("pageCount", 1);
        taskStarter.startTask(url, params, new ImgoHttpCallBack<VodVideoCategoryEntity.VideoRecommendInfo>() {
            @Override
            public void success(VodVideoCategoryEntity.VideoRecommendInfo data) {
                varietyList.clear();
                if (data != null && data.list != null) {
                    varietyList.addAll(data.list);
                }
                markPlaying(varietyList);
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(varietyList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /** A row's "more": the category's whole list in the more panel over the detail page. */
    public void showSeries(CategoryListBean category, String cNumber, List<PlayerInfoEntity.VideoInfo.SeriesBean> xqlist, List varietyList, IVarietySelector selector, boolean numberGrid) {
        if (presenter != null) {
            presenter.showMore(category, cNumber, xqlist, varietyList, selector);
        }
    }

    /** Whether the user follows the account: its follow button is selected when so. */
    public void requestAttention(HttpParams params, final CommonViewHolder holder) {
        taskStarter.startTask(URL_FOLLOW_STATE, params, new ImgoHttpCallBack<List<String>>() {
            @Override
            public void success(List<String> data) {
                setFollowed(holder, data != null && !data.isEmpty());
            }
        });
    }

    public void requestCollect(HttpParams params, final CommonViewHolder holder) {
        taskStarter.startTask(NetConstants.URL_ADDFOLLOW, params, new ImgoHttpCallBackNoResult() {
            @Override
            public void success(JsonVoid data) {
                collectionCount++;
                setFollowed(holder, true);
            }

            @Override
            public void failed(@Nullable JsonVoid data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                ToastUtil.showToastShort(errorMsg);
            }
        });
    }

    public void requestCancelCollect(HttpParams params, final CommonViewHolder holder) {
        taskStarter.startTask(NetConstants.URL_REMOVEFOLLOW, params, new ImgoHttpCallBackNoResult() {
            @Override
            public void success(JsonVoid data) {
                collectionCount = Math.max(0, collectionCount - 1);
                setFollowed(holder, false);
            }

            @Override
            public void failed(@Nullable JsonVoid data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                ToastUtil.showToastShort(errorMsg);
            }
        });
    }

    private void setFollowed(CommonViewHolder holder, boolean followed) {
        holder.setSelected(R.id.btnFollow, followed);
        holder.setText(R.id.btnFollow, fragment.getString(followed ? R.string.vod_detail_followed : R.string.vod_detail_follow));
        holder.setText(R.id.tvInfo, fragment.getString(R.string.vod_detail_followers, collectionCount));
    }

    /** The detail list stopped scrolling: 3 down, 4 up (the page's scroll report). */
    public void reportScroll(int direction) {
        if (presenter != null) {
            presenter.reportScroll(direction);
        }
    }

    void onDestroy() {
        taskStarter.cancelAll();
        if (adBanner != null) {
            adBanner.finish();
            adBanner = null;
        }
    }
}
