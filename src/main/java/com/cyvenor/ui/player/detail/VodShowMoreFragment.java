/*
 * Shows a panel with a title header and a vertical list of recommended videos, optionally letting
 * the user pick a series from a dialog. A caller builds it with newInstance, then sets listeners,
 * category info and source type through setters. onCreateView binds the views and hands the list
 * view to the attach listener; onInitializeUI sizes the placeholder, builds the adapter and sends
 * one PV report; initData fills the header, scrolls the list and forwards top and bottom load
 * requests. The recommendation list field is shared by the adapter's count logic, the click
 * handler, the scroll helpers and the series dialog.
 */
package com.cyvenor.ui.player.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.PlayerInfoEntity.VideoInfo.SeriesBean;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.rallerel.player.widget.PlayerInfoSeriesDialog;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.rallerel.imgo.util.ColorUtils;
import com.cyvenor.common.utils.PvReportHelper;
import com.cyvenor.widget.PlaceHolderFrameLayout;

import java.util.Iterator;
import java.util.List;

/**
 * 点播播放页--详情--更多面板
 */
public class VodShowMoreFragment extends BaseFragment implements View.OnClickListener {
    private Unbinder unbinder;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivMoreIcon)
    ImageView ivMoreIcon;
    @BindView(R.id.rlShowMore)
    RelativeLayout rlShowMore;
    @BindView(R.id.llCloseIcon)
    LinearLayout llCloseIcon;
    @BindView(R.id.rvList)
    PlayerNestRecyclerView rvList;
    @BindView(R.id.llShowMoreDialog)
    LinearLayout llShowMoreDialog;
    @BindView(R.id.rlEmptyList)
    RelativeLayout rlEmptyList;
    @BindView(R.id.flPlaceHolder)
    PlaceHolderFrameLayout mFlPlaceHolder;
    private static final String TAG = VodShowMoreFragment.class.getSimpleName();
    /**
     * Series entries for the header selector; when null or empty the header stays plain and is not
     * clickable.
     */
    @SaveState
    private List<SeriesBean> seriesList;
    @SaveState
    private String title;
    /**
     * When true, initData scrolls to the last list item after scrolling to the playing one, so the
     * last item wins.
     */
    @SaveState
    private boolean scrollToLast;
    /**
     * Clip id of the current series entry; it picks the header title in initData and is the
     * starting choice handed to the series dialog.
     */
    @SaveState
    private String selectedClipId;
    @SaveState
    private String sourceFrom;
    @SaveState
    private String sourceType;
    private List recommendList;
    private LoadMoreListener loadMoreListener;
    private ItemClickListener itemClickListener;
    /**
     * Read by the adapter on every count and bind, and once by reportStatistics; its displayType
     * and dataType choose those branches.
     */
    @SaveState
    private CategoryListBean categoryInfo;
    private CloseListener closeListener;
    private ViewAttachListener attachListener;

    /**
     * Handed unchanged to each series dialog opened from the header.
     */
    private PlayerInfoSeriesDialog.SeriesChoose seriesDialogListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vod_show_more;
    }

    /**
     * Assigns fields directly instead of using an arguments Bundle, so the fragment keeps the
     * caller's list objects by reference.
     */
    public static VodShowMoreFragment newInstance(String title, List<SeriesBean> seriesList, List recommendList, String selectedClipId, PlayerInfoSeriesDialog.SeriesChoose listener, String sourceFrom, boolean scrollToLast) {
        VodShowMoreFragment showMoreFragment = new VodShowMoreFragment();
        showMoreFragment.title = title;
        showMoreFragment.seriesList = seriesList;
        showMoreFragment.recommendList = recommendList;
        showMoreFragment.selectedClipId = selectedClipId;
        showMoreFragment.seriesDialogListener = listener;
        showMoreFragment.sourceFrom = sourceFrom;
        showMoreFragment.scrollToLast = scrollToLast;
        return showMoreFragment;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        // Keeps the placeholder at 16:9 of the screen width using integer math: a 1080 px wide
        // screen gives 1080 * 9 / 16 = 607 px, with the fraction dropped.
        int heightPx = (ScreenUtil.getScreenWidth(getContext()) * 9) / 16;
        mFlPlaceHolder.getLayoutParams().height = heightPx;
        initAdapter();
        reportStatistics();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        llCloseIcon.setOnClickListener(this);
        tvTitle.setText(title);
        // With at least one series entry the header gets the arrow icon, a fixed ARGB text colour
        // and a click handler; only in this branch is rlShowMore clickable, which is what lets
        // onClick iterate seriesList without a null check.
        if (seriesList != null && seriesList.size() > 0) {
            ivMoreIcon.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(0xFFF06000);
            rlShowMore.setOnClickListener(this);
            for (SeriesBean seriesBean : seriesList) {
                // Shows the title of the entry whose clipId equals selectedClipId; if several
                // match, the last one in the list sets the text, and a null selectedClipId matches
                // none, leaving the fragment title.
                if (seriesBean.clipId != null && seriesBean.clipId.equals(selectedClipId)) {
                    tvTitle.setText(seriesBean.title);
                }
            }
        } else {
            ivMoreIcon.setVisibility(View.GONE);
            tvTitle.setTextColor(getResources().getColor(R.color.skin_color_text_primary));
        }

        // Order matters: the second scroll runs last, so with scrollToLast true it overrides the
        // scroll to the playing item.
        scrollPlayingVideoToScreen();
        scrollLastVideoToScreen();
        // The recycler's front and end load triggers map to onLoadTop and onLoadBottom, each
        // passing the list view; nothing happens when no LoadMoreListener is set.
        rvList.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
            @Override
            public void onLoadMoreFront() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadTop(rvList);
                }
            }

            @Override
            public void onLoadMore() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadBottom(rvList);
                }
            }
        });
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        LogUtil.d(TAG, "initAdapter()");
        // Vertical layout; the adapter is attached at the end, once its click listener is in
        // place.
        LinearLayoutManagerWrapper layout = new LinearLayoutManagerWrapper(mContext);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layout);

        com.cyvenor.widget.CommonRecyclerAdapter<VodVideoRecommendDataBean> adapter = new com.cyvenor.widget.CommonRecyclerAdapter<VodVideoRecommendDataBean>(recommendList) {

            @Override
            public int obtainLayoutResourceID(int type) {
                LogUtil.d(TAG, "initAdapter() obtainLayoutResourceID");
                return R.layout.item_vod_portrait_image_text_item;
            }

            @Override
            public void setUI(com.rallerel.imgo.widget.CommonViewHolder holder, int position, VodVideoRecommendDataBean model, @NonNull List<Object> payloads) {
                LogUtil.d(TAG, "initAdapter() setUI");
                // 底部文案
                if (categoryInfo != null && (categoryInfo.displayType == 1
                        || categoryInfo.displayType == 2
                        || categoryInfo.displayType == 11)
                        && position == recommendList.size() - 1 && model.type == 8 && holder.getItemView() != null) {
                    holder.getItemView().setVisibility(View.GONE);
                } else {
                    holder.getItemView().setVisibility(View.VISIBLE);
                }

                if (getActivity() != null) {
                    holder.setImageByUrl(getActivity(), R.id.ivImage, model.image);
                }
                holder.getView(R.id.tvDesc).setVisibility(TextUtils.isEmpty(model.desc) ? View.INVISIBLE : View.VISIBLE);
                holder.setText(R.id.tvDesc, model.desc);
                // With no ntitle the name may use two lines and the subtitle row is hidden; with
                // an ntitle both are limited to one line.
                if (TextUtils.isEmpty(model.ntitle)) {
                    ((TextView) holder.getView(R.id.tvName)).setMaxLines(2);
                    holder.getView(R.id.tvTitle).setVisibility(View.GONE);
                } else {
                    ((TextView) holder.getView(R.id.tvName)).setMaxLines(1);
                    holder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tvTitle)).setMaxLines(1);
                    holder.setText(R.id.tvTitle, model.ntitle);
                }
                holder.setText(R.id.tvName, model.name);
                holder.setText(R.id.tvInfo, model.info);

                // 设置角标
                String color = model.cornerLabelStyle == null ? "" : model.cornerLabelStyle.getColor();
                String font = model.cornerLabelStyle == null ? "" : model.cornerLabelStyle.getFont();
                holder.setText(R.id.tvIconStyle, font);
                holder.setBackgroundColor(R.id.tvIconStyle, ColorUtils.parseColor(color, 0));

                // 设置选中状态
                holder.setSelected(R.id.tvName, model.selected);
                holder.setVisibility(R.id.ivPlayingIcon, model.selected ? View.VISIBLE : View.GONE);

            }

            @Override
            public int getItemCount() {
                // Drops the trailing item from the count when displayType is 1, 2 or 11 and the
                // last element is a VodVideoRecommendDataBean of type 8: five items ending in such
                // an entry give four rows.
                if (recommendList != null && categoryInfo != null && (categoryInfo.displayType == 1
                        || categoryInfo.displayType == 2
                        || categoryInfo.displayType == 11)
                        && recommendList.size() > 0
                        && recommendList.get(recommendList.size() - 1) instanceof VodVideoRecommendDataBean
                        && ((VodVideoRecommendDataBean) recommendList.get(recommendList.size() - 1)).type == 8
                        ) {
                    return super.getItemCount() - 1;
                } else {
                    return super.getItemCount();
                }
            }
        };
        adapter.setOnItemClickListener(new com.cyvenor.widget.CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Ignores NO_POSITION, out-of-range positions, null entries and the
                // already-selected item, so tapping the playing video does nothing; otherwise the
                // listener gets the whole list plus the tapped item.
                if (itemClickListener != null && position != RecyclerView.NO_POSITION && position < recommendList.size()
                        && recommendList.get(position) != null && !((VodVideoRecommendDataBean) recommendList.get(position)).selected) {
                    itemClickListener.onItemClick(recommendList, (VodVideoRecommendDataBean) recommendList.get(position));
                }
            }
        });

        rvList.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        LogUtil.d(TAG, "onClick()");
        // Clicks flagged by ToastUtil.isFastClick are dropped before any branch runs.
        if (ToastUtil.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.llCloseIcon:
                LogUtil.d(TAG, "onClick() llCloseIcon");
                // The fragment is removed before onCloseClick is called; removal uses
                // commitAllowingStateLoss, so it still proceeds after the activity state has been
                // saved.
                closeFragment();
                if (closeListener != null) {
                    closeListener.onCloseClick();
                }
                break;
            case R.id.rlShowMore:
                LogUtil.d(TAG, "onClick() llShowMore");
                if (getActivity() != null) {
                    PlayerInfoSeriesDialog dialog = new PlayerInfoSeriesDialog(getActivity(), R.style.vodShowMoreSeriesDialog, R.layout.vod_show_more_series);

                    dialog.setSeriesChooseListener(seriesDialogListener);
                    // The clip id is re-derived from the title currently in the header: the last
                    // series whose title matches wins, and with no match selectedClipId is kept.
                    String clipId = selectedClipId;
                    for (SeriesBean series : seriesList) {
                        if (!TextUtils.isEmpty(series.title) && !TextUtils.isEmpty(tvTitle.getText())
                                && series.title.equals(tvTitle.getText().toString())) {
                            clipId = series.clipId;
                        }
                    }
                    // The dialog receives the shared list, the list view, the empty-list view and
                    // the header, giving it access to the panel's own views.
                    dialog.createSeriesDialog(seriesList, clipId, recommendList, rvList, rlEmptyList, tvTitle);
                }
                break;

        }
    }

    /**
     * 滚动正在播放的视频位置到屏幕内
     */
    private void scrollPlayingVideoToScreen() {
        LogUtil.d(TAG, "scrollPlayingVideoToScreen()");
        // Scrolls to the first selected VodVideoRecommendDataBean; indexOf returns the first
        // element equal to it, which is that item unless an earlier element compares equal.
        if (recommendList != null && recommendList.size() > 0) {
            Iterator iterator = recommendList.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (next != null && next instanceof VodVideoRecommendDataBean && rvList != null
                        && ((VodVideoRecommendDataBean) next).selected) {
                    rvList.scrollToPosition(recommendList.indexOf(next));
                    break;
                }
            }
        }
    }

    /**
     * 将列表中的最后一项滚动到可视位置
     */
    private void scrollLastVideoToScreen() {
        LogUtil.d(TAG, "scrollLastVideoToScreen()");
        // Only scrolls when scrollToLast was passed as true and the list has items; with n items
        // the target is position n - 1.
        if (scrollToLast && recommendList != null && recommendList.size() > 0 && rvList != null) {
            rvList.scrollToPosition(recommendList.size() - 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflateView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here makes rvList non-null before the attach listener runs, so that listener
        // must be set before the view is created to receive it.
        unbinder = ButterKnife.bind(this, inflateView);
        if (attachListener != null) {
            attachListener.onViewAttached(rvList);
        }
        return inflateView;
    }

    @Override
    public void onDetach() {
        // Fires onDetached on every detach, not only after the close button, so the listener also
        // hears about removals made elsewhere.
        super.onDetach();
        if (closeListener != null) {
            closeListener.onDetached();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound views. After this call every @BindView field is null until the next
        // bind.
        unbinder.unbind();
    }

    /**
     * Takes this panel off the page that shows it.
     */
    private void closeFragment() {
        // A fragment with no manager is not removed and the call does nothing.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * 列表加载更多回调
     *
     * @param loadMoreListener
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 列表点击事件
     *
     * @param itemClickListener
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置列表类型
     *
     * @param categoryInfo
     */
    public void setCategoryInfo(CategoryListBean categoryInfo) {
        // Takes effect on the next adapter count or bind, but reportStatistics reads it only once,
        // when the UI is initialised.
        this.categoryInfo = categoryInfo;
    }

    /*******
     * 大数据统计
     ***************************/
    private void reportStatistics() {
        // Maps dataType to the report's type code: 1 gives "45", 2 "70", 3 "72", anything else an
        // empty string. Without categoryInfo the code is "45" and the data type string is empty;
        // with dataType 2 they are "70" and "2".
        String cType = "";
        String dataTypeStr = categoryInfo == null ? "" : categoryInfo.dataType + "";
        int dataType = categoryInfo == null ? 1 : categoryInfo.dataType;
        switch (dataType) {
            case 1:
                cType = "45";
                break;
            case 2:
                cType = "70";
                break;
            case 3:
                cType = "72";
                break;
            default:
                cType = "";
                break;
        }
        PVSourceEvent.getInstance(ImgoApplication.getContext())
                .sendPVData(cType, this.sourceFrom, sourceType, this.selectedClipId, dataTypeStr, "", "");

        PvReportHelper.onPvSent();
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setAttachListener(ViewAttachListener attachListener) {
        this.attachListener = attachListener;
    }

    private String getPlayerPageId() {
        FragmentActivity activity = getActivity();
        // Returns the page id only when hosted in VodPlayerPageActivity; any other host, or no
        // activity, gives an empty string.
        return activity != null && activity instanceof VodPlayerPageActivity ? ((VodPlayerPageActivity) activity).getPageId() : "";
    }

    /**
     * Receives the list view right after binding in onCreateView.
     */
    public interface ViewAttachListener {
        void onViewAttached(RecyclerView rvList);
    }


    /**
     * 关闭回调
     */
    public interface CloseListener {
        /**
         * Called from the close button, after the fragment has been removed.
         */
        void onCloseClick();
        /**
         * Called from onDetach, whatever caused the detach.
         */
        void onDetached();
    }

    /**
     * item点击回调
     */
    public interface ItemClickListener {
        /**
         * Gets the full recommendation list and the tapped item, which is never the
         * already-selected one.
         */
        void onItemClick(List recommendList, VodVideoRecommendDataBean videoData);
    }

    /**
     * Called when the list reaches its front or its end; each method gets the list view.
     */
    public interface LoadMoreListener {
        void onLoadTop(RecyclerView rvList);

        void onLoadBottom(RecyclerView rvList);
    }

    /**
     * Sent with the PV report, so it must be set before onInitializeUI runs to be included.
     */
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
