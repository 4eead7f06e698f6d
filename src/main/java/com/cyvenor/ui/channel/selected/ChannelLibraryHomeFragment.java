package com.cyvenor.ui.channel.selected;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.indicator.Indicator;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;
import com.cyvenor.net.entity.ChannelFilterNewEntity;
import com.cyvenor.net.entity.ChannelLibraryEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.channel.common.bean.ChannelLibraryBean;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.render.LibraryRender;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A channel's film library: rows of filter tags at the top (one row per filter group, the first
 * tag of each chosen at the start or the one the origin page named), and the matching titles
 * below, three a row, page by page. Once the tags have scrolled away a one-line summary of the
 * choice stays on top; a tap on it brings the tags back. Messages: 1 a tag was picked, 2 the first
 * page arrived, 4 a further page arrived, 7 load from page 1, 32 a row changed.
 */
public class ChannelLibraryHomeFragment extends RootFragment {

    public static final String EXTRA_LIB_ID = "extra_lib_id";
    public static final String EXTRA_ORIGIN_PAGE = "extra_origin_page";
    public static final String EXTRA_SHOW_SINGLE_CONTENT = "extra_show_single_content";
    public static final String EXTRA_ORIGIN_FILTERS = "extra_origin_filters";
    public static final String EXTRA_MODULEID = "extra_moduleid";

    static final String URL_FILTERS = "http://library.api.example/rider/config/channel/v1";
    static final String URL_LIST = "http://library.api.example/rider/list/v1";
    private static final int ROW_SIZE = 3;

    LinearLayout llTagLayout;
    TextView tvTags;
    MGRecyclerView rvIndex;
    LinearLayout llFilterLayoutLayer;
    View content;
    private Unbinder mUnbinder;

    String libId;
    String originPage;
    String originFilters;
    String moduleId;
    boolean showSingleContent;

    int totalScrollDy;
    int mTouchSlop;
    int mPageNumber = 1;
    /** No page is left to load. */
    boolean isLayerShown;
    /** A page request is under way. */
    boolean isAnimating;

    final Map<String, String> selectedFilterMap = new LinkedHashMap<>();
    final Map<String, String> selectedTagNames = new LinkedHashMap<>();
    final List<ChannelLibraryBean> libraryBeans = new ArrayList<>();
    Map<String, ChannelLibraryEntity.DataBean.LibAdBean> adMap;
    ChannelFilterNewEntity filterEntity;
    CommonExceptionDialog mDownloadDialog;
    LibraryRowAdapter libraryAdapter;
    InnerSearchKeyHelper searchKeyHelper;
    private TitleHost titleHost;

    /** A tag view's tag: which filter group (eName) and which of its tags it stands for. */
    public static class FilterTag {
        public final String eName;
        public final String tagId;
        public final String tagName;

        public FilterTag(String eName, String tagId, String tagName) {
            this.eName = eName;
            this.tagId = tagId;
            this.tagName = tagName;
        }
    }

    /** Message 32: the row at selectedIndex changed. */
    public class PageIndexMessage {
        public int selectedIndex;

        public PageIndexMessage() {
        }

        public PageIndexMessage(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_channel_library_home;
    }

    public void setPageCallback(TitleHost host) {
        titleHost = host;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, contentView);
        Bundle args = getArguments();
        if (args != null) {
            libId = args.getString(EXTRA_LIB_ID);
            originPage = args.getString(EXTRA_ORIGIN_PAGE);
            originFilters = args.getString(EXTRA_ORIGIN_FILTERS);
            moduleId = args.getString(EXTRA_MODULEID);
            showSingleContent = args.getBoolean(EXTRA_SHOW_SINGLE_CONTENT, false);
        }
        mTouchSlop = ViewConfiguration.get(contentView.getContext()).getScaledTouchSlop();
        rvIndex.setLayoutManager(new LinearLayoutManager(getActivity()));
        libraryAdapter = new LibraryRowAdapter(getActivity(), libraryBeans);
        rvIndex.setAdapter(libraryAdapter);
        rvIndex.addOnScrollListener(new ListScrollListener(this));
        llFilterLayoutLayer.setOnClickListener(new ChannelLibraryHomeFragment$1(this));
        llTagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ChannelLibraryHomeFragment$6(this, llTagLayout));
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        requestFilters();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 1:
                if (msg.obj instanceof FilterTag) {
                    FilterTag tag = (FilterTag) msg.obj;
                    selectedTagNames.put(tag.eName, tag.tagName);
                    updateTagSummary();
                }
                break;
            case 2:
                libraryBeans.clear();
                appendRows((ChannelLibraryEntity.DataBean) msg.obj);
                libraryAdapter.notifyDataSetChanged();
                break;
            case 4:
                int start = libraryBeans.size();
                appendRows((ChannelLibraryEntity.DataBean) msg.obj);
                libraryAdapter.notifyItemRangeInserted(start, libraryBeans.size() - start);
                break;
            case 7:
                requestPage(true);
                break;
            case 32:
                if (msg.obj instanceof PageIndexMessage) {
                    int index = ((PageIndexMessage) msg.obj).selectedIndex;
                    if (index >= 0 && index < libraryBeans.size()) {
                        libraryAdapter.notifyItemChanged(index);
                    } else {
                        libraryAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    final void requestFilters() {
        HttpParams params = new ImgoHttpParams();
        params.put("channelId", libId);
        getTaskStarter().setCacheEnabled(true).startTask(URL_FILTERS, params, new ChannelLibraryHomeFragment$5(this));
    }

    /** The titles matching the chosen tags: page 1 again, or the page after the last one shown. */
    final void requestPage(boolean fromStart) {
        if (fromStart) {
            mPageNumber = 1;
            isLayerShown = false;
        } else if (isAnimating || isLayerShown) {
            return;
        }
        isAnimating = true;
        HttpParams params = new ImgoHttpParams();
        params.put("channelId", libId);
        params.put("pn", fromStart ? 1 : mPageNumber + 1);
        params.put("pc", 30);
        for (Map.Entry<String, String> filter : selectedFilterMap.entrySet()) {
            params.put(filter.getKey(), filter.getValue());
        }
        if (fromStart) {
            getTaskStarter().startTask(URL_LIST, params, new ChannelLibraryHomeFragment$7(this));
        } else {
            getTaskStarter().startTask(URL_LIST, params, new ChannelLibraryHomeFragment$8(this));
        }
    }

    /** Builds the tag rows and the search keys, then loads page 1 with the default tags. */
    final void setFilterData(@NonNull ChannelFilterNewEntity entity) {
        filterEntity = entity;
        if (titleHost != null && entity.data != null && !TextUtils.isEmpty(entity.data.channelName)) {
            titleHost.setTitle(entity.data.channelName);
        }
        llTagLayout.removeAllViews();
        selectedFilterMap.clear();
        selectedTagNames.clear();
        if (entity.hasSearchKey() && !showSingleContent) {
            searchKeyHelper = new InnerSearchKeyHelper(llTagLayout, entity.data.searchKeys);
        }
        if (entity.hasListItems()) {
            for (ChannelFilterNewEntity.DataBean.ListItemsBean group : entity.data.listItems) {
                if (group == null || group.items == null || group.items.isEmpty()) {
                    continue;
                }
                addTagRow(group);
            }
        }
        updateTagSummary();
        sendMessage(7);
    }

    private void addTagRow(ChannelFilterNewEntity.DataBean.ListItemsBean group) {
        final List<FilterTag> tags = new ArrayList<>();
        int selected = 0;
        for (ChannelFilterNewEntity.DataBean.ListItemsBean.TagBean tagBean : group.items) {
            if (tagBean == null) {
                continue;
            }
            if (originFilters != null && !TextUtils.isEmpty(tagBean.tagId) && originFilters.contains(group.eName + "=" + tagBean.tagId)) {
                selected = tags.size();
            }
            tags.add(new FilterTag(group.eName, tagBean.tagId, tagBean.tagName));
        }
        if (tags.isEmpty()) {
            return;
        }
        ScrollIndicatorView row = new ScrollIndicatorView(getActivity());
        row.setAdapter(new TagRowAdapter(tags));
        row.setCurrentItem(selected);
        row.setOnItemSelectListener(new ChannelLibraryHomeFragment$4(this));
        llTagLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FilterTag first = tags.get(selected);
        selectedFilterMap.put(first.eName, first.tagId);
        selectedTagNames.put(first.eName, first.tagName);
    }

    /** "Films · Action · 2024": the names of the chosen tags, shown once the rows scroll away. */
    final void updateTagSummary() {
        StringBuilder summary = new StringBuilder();
        for (String name : selectedTagNames.values()) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (summary.length() > 0) {
                summary.append(" · ");
            }
            summary.append(name);
        }
        tvTags.setText(summary.toString());
    }

    /** Splits a page's titles into rows of three. */
    final void appendRows(@Nullable ChannelLibraryEntity.DataBean data) {
        if (data == null || data.hitDocs == null) {
            return;
        }
        List<ChannelLibraryEntity.DataBean.HitDocsBean> hits = data.hitDocs;
        for (int i = 0; i < hits.size(); i += ROW_SIZE) {
            ChannelLibraryBean row = new ChannelLibraryBean();
            row.hitDocs = new ArrayList<>(hits.subList(i, Math.min(i + ROW_SIZE, hits.size())));
            libraryBeans.add(row);
        }
    }

    /** Hides the tag rows (fading them out) and shows the one-line summary in their place. */
    final void hideLayer() {
        if (llTagLayout == null || llTagLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        llTagLayout.animate().alpha(0f).setDuration(200).setListener(new ChannelLibraryHomeFragment$10(this)).start();
    }

    /** Brings the tag rows back over the list. */
    final void animateShow() {
        if (llTagLayout == null) {
            return;
        }
        llTagLayout.setVisibility(View.VISIBLE);
        llTagLayout.setAlpha(0f);
        llTagLayout.animate().alpha(1f).setDuration(200).setListener(new ChannelLibraryHomeFragment$11(this)).start();
    }

    /** Asks before an ad's app is downloaded. */
    final void showDownloadDialog(String url, String adUUID) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mDownloadDialog = new CommonExceptionDialog(getActivity());
        mDownloadDialog.setExceptionContent(R.string.download_apk_confirm)
                .setLeftButton(R.string.cancel)
                .setRightButton(R.string.download)
                .setOnButtonClickedListener(new ChannelLibraryHomeFragment$2(this, mDownloadDialog, adUUID, url));
        mDownloadDialog.show();
    }

    @Override
    public void onDestroyView() {
        if (mDownloadDialog != null) {
            mDownloadDialog.dismiss();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /** Loads the next page near the end of the list, and hides or shows the tag rows. */
    static class ListScrollListener extends RecyclerView.OnScrollListener {
        final ChannelLibraryHomeFragment fragment;

        ListScrollListener(ChannelLibraryHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int offset = recyclerView.computeVerticalScrollOffset();
            if (fragment.llFilterLayoutLayer != null) {
                fragment.llFilterLayoutLayer.setVisibility(offset > fragment.totalScrollDy ? View.VISIBLE : View.GONE);
            }
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (dy > 0 && manager != null && manager.findLastVisibleItemPosition() >= fragment.libraryBeans.size() - 2) {
                fragment.requestPage(false);
            }
        }
    }

    /** The tags of one filter group, as a row of words; the chosen one is highlighted. */
    static class TagRowAdapter extends Indicator.IndicatorAdapter {
        final List<FilterTag> tags;

        TagRowAdapter(List<FilterTag> tags) {
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            FilterTag tag = tags.get(position);
            view.setText(tag.tagName);
            view.setTag(tag);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(13);
            view.setTextColor(Color.parseColor("#FF666666"));
            int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            return view;
        }
    }

    /** The rows of titles, three posters each. */
    static class LibraryRowAdapter extends CommonRecyclerAdapter<ChannelLibraryBean> {
        final Context context;

        LibraryRowAdapter(Context context, List<ChannelLibraryBean> rows) {
            super(rows);
            this.context = context;
        }

        @Override
        public int obtainLayoutResourceID(int type) {
            return R.layout.item_channel_library_row;
        }

        @Override
        public void setUI(CommonViewHolder holder, int position, ChannelLibraryBean row, @NonNull List<Object> payloads) {
            RenderData data = new RenderData();
            data.channelLibraryData = row;
            new LibraryRender(context, holder, data).initializeUI();
        }
    }

    /** The words people search for in this library, before the tag rows; a tap searches one. */
    class InnerSearchKeyHelper {
        final SearchKeyAdapter adapter;

        InnerSearchKeyHelper(LinearLayout parent, List<String> keys) {
            List<String> items = new ArrayList<>();
            items.add(getString(R.string.channel_library_search_hot));
            items.addAll(keys);
            adapter = new SearchKeyAdapter(items);
            adapter.setOnItemClickListener(new ChannelLibraryHomeFragment$InnerSearchKeyHelper$1(this));
            RecyclerView list = new RecyclerView(parent.getContext());
            list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
            parent.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    static class SearchKeyAdapter extends CommonRecyclerAdapter<String> {
        SearchKeyAdapter(List<String> keys) {
            super(keys);
        }

        String getItemData(int position) {
            return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
        }

        @Override
        public int obtainLayoutResourceID(int type) {
            return R.layout.item_channel_library_search_key;
        }

        @Override
        public void setUI(CommonViewHolder holder, int position, String key, @NonNull List<Object> payloads) {
            holder.setText(com.cyvenor.live.R.id.tvTitle, key);
        }
    }
}
