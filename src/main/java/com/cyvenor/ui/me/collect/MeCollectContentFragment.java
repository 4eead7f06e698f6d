/*
 * Shows one tab of the user's collected items as a paged pull-to-refresh list, with an edit mode
 * for selecting and removing entries. The pull-to-refresh handler calls refreshData and the list's
 * load-more callback calls loadMoreData; both ask MeCollectContentPresenter for a page of
 * PAGE_SIZE items. The presenter answers through the CollectContentView callbacks, which fill
 * MeCollectContentAdapter. The loading flag and the page counter are shared between the request
 * methods and those callbacks. Each change of edit mode, selection or list contents is reported to
 * the SelectionListener together with collectType, and setCollectType and setDescText must be
 * called before the view is initialised because onInitializeUI reads them.
 */
package com.cyvenor.ui.me.collect;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.CollectListForLoggedEntity;
import com.rallerel.imgo.entity.CollectListForUnLoggedEntity;
import com.rallerel.imgo.entity.UserCollectItem;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏各标签下的内容
 */
public class MeCollectContentFragment extends RootFragment implements CollectContentView {

    /**
     * 内部关键字
     */
    protected static final class Kind {
        /**
         * Message code sent from onInitializeData and handled in onHandleMessage to start the
         * first automatic refresh.
         */
        public static final byte TYPE_FIRST = 1;
        public static final byte TYPE_SECOND = 2;
    }

    /**
     * 每次请求的条数，固定不变
     */
    private static final int PAGE_SIZE = 30;

    /**
     * 页码
     */
    @SaveState
    protected int page = 1;
    /**
     * 是否在加载中
     */
    @SaveState
    private boolean loading;
    /**
     * 收藏的哪个类型
     */
    @SaveState
    private int collectType;
    /**
     * 空视图的文本描述
     */
    @SaveState
    private String descText;

    /**
     * 是否有更多数据
     */
    private boolean hasMore;
    /**
     * 当前的数量
     */
    private int totalCount;
    /**
     * 编辑模式
     */
    private boolean editMode;
    /**
     * 选中全部
     */
    private boolean selectAll;

    /**
     * Created in onInitializeData and dropped by reset in onDestroyView; while it is null,
     * requestPage refuses every request and item clicks open nothing.
     */
    private MeCollectContentPresenter presenter;
    /**
     * Created in onInitializeUI with the collectType set at that moment; until then the public
     * methods that use it do nothing or return null.
     */
    private MeCollectContentAdapter adapter;
    /**
     * Optional; every call site checks it for null before reporting a selection.
     */
    private SelectionListener selectionListener;

    @BindView(R.id.emptyLayout)
    protected View mEmptyLayout;
    @BindView(R.id.ptrFrameLayout)
    protected CusPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.rvList)
    protected MGRecyclerView mRecyclerView;
    @BindView(R.id.tvDesc)
    protected TextView tvDesc;

    public MeCollectContentFragment() {
    }

    /**
     * Only the arguments are set here; the collect type and the description are supplied
     * separately through the setters.
     */
    public static MeCollectContentFragment newInstance(Bundle bundle) {
        MeCollectContentFragment fragment = new MeCollectContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置待展示的类型
     *
     * @param collectType 类型代号
     */
    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    /**
     * 设置提示文本描述
     *
     * @param descText 描述文本
     */
    public void setDescText(String descText) {
        this.descText = descText;
    }

    /**
     * 是否还有更多数据
     *
     * @param hasMore true - 有更多数据
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 是否需要选中全部
     *
     * @param selectAll true - 选中全部
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    /**
     * 查询是否选中了全部
     *
     * @return true - 已选中全部
     */
    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * 设置编辑模式
     *
     * @param editMode true - 表示进入到编辑模式，false - 退出编辑模式
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (adapter != null) {
            // With an empty list, turning edit mode on never reaches the adapter or the listener,
            // and the field is set back to false. Turning it off always goes through, and each
            // accepted change clears the selection.
            if (!adapter.isEmpty() || !this.editMode) { // 数据为空时，不能进入到编辑模式
                adapter.setEditMode(this.editMode);
                adapter.selectAll(false);
                adapter.notifyDataSetChanged();
                if (selectionListener != null) { // 监听选中
                    selectionListener.notifySelectedItems(collectType, this.editMode,
                            selectAll, adapter.getSelectedItems());
                }
            } else {
                this.editMode = false;
            }
        } else {
            // Before the view exists, the listener still hears about the new mode, with a null
            // item list.
            if (selectionListener != null) { // 监听选中
                selectionListener.notifySelectedItems(collectType, this.editMode,
                        selectAll, null);
            }
        }
    }

    /**
     * 设置选择监听
     *
     * @param selectionListener 非空监听
     */
    public void setSelectionListener(@NonNull SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 通知选中监听刷新
     */
    public void notifySelectionChanged() {
        if (selectionListener != null && adapter != null) {
            selectionListener.notifySelectedItems(collectType, editMode,
                    selectAll, adapter.getSelectedItems());
        }
    }

    /**
     * 是否选中全部
     *
     * @param selected true - 选中全部，false - 全不选中
     * @return true - 反选成功，false - 反选失败
     */
    public boolean applySelectAll(boolean selected) {
        boolean applied = false;
        // The flag is stored even when the adapter is missing or refuses the change.
        setSelectAll(selected);
        if (adapter != null) {
            // If anything is already selected, the selection is inverted rather than extended, so
            // with 3 of 10 items chosen the other 7 end up selected; only with nothing selected is
            // every item selected. The result is whatever the adapter reports for that operation,
            // and the listener is told only on success, using the selected argument.
            if (adapter.getSelectedCount() > 0) { // 有选中数据，则进行反选
                if (adapter.invertSelection()) {
                    applied = true;
                    adapter.notifyDataSetChanged();
                    if (selectionListener != null) { // 监听选中
                        selectionListener.notifySelectedItems(collectType, editMode,
                                selected, adapter.getSelectedItems());
                    }
                }
            } else { // 选中全部
                if (adapter.selectAll(true)) {
                    applied = true;
                    adapter.notifyDataSetChanged();
                    if (selectionListener != null) { // 监听选中
                        selectionListener.notifySelectedItems(collectType, editMode,
                                selected, adapter.getSelectedItems());
                    }
                }
            }
        }
        return applied;
    }

    @Override
    protected final int obtainLayoutResourceId() {
        return R.layout.fragment_me_collect_content;
    }

    @Override
    protected void onInitializeUI(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(root, savedInstanceState);
        // 设置下拉刷新视图
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // A refresh is offered only when PtrDefaultHandler finds the content scrolled to its top.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(@NonNull PtrFrameLayout frame,
                                             @NonNull View content, @Nullable View header) {
                return  PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(@NonNull PtrFrameLayout frame) {
                MeCollectContentFragment.this.refreshData();
            }
        });
        // 设置列表参数
        LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(getContext());
        mLayoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Load-more events are ignored unless hasMore has been set through setHasMore;
        // loadMoreData then applies its own limits.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    loadMoreData();
                }
            }

            @Override
            public void onLoadMoreFront() {
            }
        });
        // The adapter takes whatever edit mode was set before the view existed.
        adapter = new MeCollectContentAdapter(getContext(), collectType);
        adapter.setEditMode(editMode);
        mRecyclerView.setAdapter(adapter);
        // 表项点击事件
        adapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (adapter != null) {
                    // In edit mode a click only reports the adapter's current selection to the
                    // listener; outside edit mode the item at that position is handed to the
                    // presenter to open.
                    if (editMode) { // 在编辑模式下，表项点击事件用于选中
                        if (selectionListener != null) { // 选中监听
                            selectionListener.notifySelectedItems(collectType, editMode,
                                    selectAll, adapter.getSelectedItems());
                        }
                    } else { // 不在编辑模式下，表项点击事件交给presenter处理
                        if (presenter != null) {
                            presenter.openCollectItem(getActivity(), (UserCollectItem)
                                    adapter.getItem(position));
                        }
                    }
                }
            }
        });
        // 空文本描述
        if (!TextUtils.isEmpty(descText)) {
            // The description is inserted into the me_collect_tab_empty format string; with no
            // description the empty-state text stays blank.
            tvDesc.setText(String.format(getString(R.string.me_collect_tab_empty), descText));
        } else {
            tvDesc.setText("");
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        presenter = new MeCollectContentPresenter(this);
        // The presenter must exist before the first refresh, because requestPage refuses every
        // request while it is null; the refresh itself starts when this message reaches
        // onHandleMessage.
        sendMessage(Kind.TYPE_FIRST);
    }

    @Override
    protected void onHandleMessage(@NonNull Message message) {
        super.onHandleMessage(message);
        switch (message.what) {
            case Kind.TYPE_FIRST: // 第一次触发显示刷新视图
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // reset drops the presenter and the page state, and the layout is destroyed and nulled, so
        // later finishRefresh or refreshView calls skip it.
        reset();
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.destroy();
            mPtrFrameLayout = null;
        }
        super.onDestroyView();
    }

    /**
     * 获取内容类型
     *
     * @return 类型代号
     */
    public int getCollectType() {
        return collectType;
    }

    /**
     * 查询当前是否处于编辑模式
     *
     * @return true - 处于编辑模式
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 获取选中的数据
     *
     * @return 选中的数据
     */
    @Nullable
    public List<UserCollectItem> getSelectedItems() {
        return adapter != null ? adapter.getSelectedItems() : null;
    }

    /**
     * 获取列表的数据的拷贝
     *
     * @return 数据列表的拷贝
     */
    @Nullable
    public List<UserCollectItem> getListCopy() {
        return adapter != null ? adapter.getListCopy() : null;
    }

    /**
     * 移除选中的条目
     *
     * @return true - 移除成功
     */
    @Nullable
    public boolean removeSelectedItems() {
        // Returns true only when the adapter reports that something was removed; only then is the
        // list redrawn.
        boolean removed = false;
        if (adapter != null && adapter.removeSelected()) {
            removed = true;
            adapter.notifyDataSetChanged();
        }
        return removed;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return getContentAdapter();
    }

    /**
     * 下拉刷新
     *
     * @return true - 可刷新，false - 不可刷新
     */
    protected boolean refreshData() {
        boolean refresh = false;
        if (loading) { // 正在刷新，不可刷新
            finishRefresh();
        } else {
            // page and loading change only after the presenter accepts the request for page 1, so
            // a refused request keeps the previous page number.
            if (requestPage(hasMore, 1)) { // 判断是否可加载第一页
                refresh = true;             // 可刷新
                page = 1;
                loading = true;
            } else {
                finishRefresh();
            }
        }
        return refresh;
    }

    /**
     * 加载更多数据
     *
     * @return true - 可继续加载更多数据，false - 不可继续加载更多数据
     */
    protected boolean loadMoreData() {
        // This local shadows the loading field and holds the return value; the field itself is
        // written through this.loading.
        boolean loading = true;
        // Paging stops while a load is in flight or once the adapter holds the reported total.
        // With totalCount 45 and PAGE_SIZE 30, 30 items lead to a request for page 2, and 45 items
        // stop there. A totalCount of 0 never stops paging this way.
        if (this.loading || (totalCount != 0
                && adapter != null && adapter.getItemCount() >= totalCount)) {
            /* 数量已经达到总量，不可以刷新 */
            finishRefresh();
            loading = false;
        } else {
            // The counter advances as soon as the request is accepted; onLoggedListLoaded steps it
            // back if that page comes back empty.
            if (requestPage(hasMore, page + 1)) {
                page++;
                this.loading = true;
            } else {
                finishRefresh();
                loading = false;
            }
        }
        return loading;
    }

    /**
     * 结束加载更多数据
     */
    protected void finishRefresh() {
        // hideLoading delegates here, so ending a load through the view interface also clears the
        // loading flag.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
        this.loading = false;
    }

    /**
     * 请求第N页的内容
     *
     * @param isLogged  是否已登录，true - 已登录，false - 未登录
     * @param pageIndex 页码
     * @return true - 允许发起请求，false - 不允许发起请求
     */
    private boolean requestPage(boolean isLogged, int pageIndex) {
        boolean executed = false;
        // Returns false when the presenter is gone or declines; callers then close the refresh
        // indicator themselves.
        if (presenter != null) {
            if (presenter.requestCollectWithType(getContext(),
                    isLogged, collectType, pageIndex, PAGE_SIZE)) {
                executed = true;
            }
        }
        return executed;
    }

    /**
     * 重置数据
     */
    private void reset() {
        this.presenter = null;
        this.loading = false;
        this.page = 1;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        finishRefresh();
    }

    @Override
    public void showEmptyView() {
        // Hides the whole pull-to-refresh layout, not just the list, while the empty view is
        // shown.
        UserInterfaceHelper.setVisibility(mEmptyLayout, View.VISIBLE);
        UserInterfaceHelper.setVisibility(mPtrFrameLayout, View.GONE);
    }

    @Override
    public void showContent() {
        UserInterfaceHelper.setVisibility(mEmptyLayout, View.GONE);
        UserInterfaceHelper.setVisibility(mPtrFrameLayout, View.VISIBLE);
    }

    @Override
    public void onLoggedListLoaded(boolean historyCollect,
                                   @Nullable CollectListForLoggedEntity entity) {
        // New items go into a fresh list so that the adapter's current items can be placed in
        // front of them; totalCount keeps its old value when the response or its data is null.
        List<UserCollectItem> collectItems = new ArrayList<>();
        if (entity != null && entity.data != null) {
            totalCount = entity.data.count;
            if (entity.data.list != null) {
                collectItems.addAll(entity.data.list);
            }
        }
        // 没有新数据时，页码回退
        if (collectItems.isEmpty()) {
            // An empty page undoes the increment made by loadMoreData, never going below 1; for
            // example, page 3 returning nothing leaves page at 2, so the next load-more asks for
            // page 3 again.
            page--;
            if (page < 1) {
                page = 1;
            }
        }
        // 设置到适配器
        if (historyCollect) {
            // With historyCollect the new page is appended after the items already shown;
            // otherwise the response replaces the list, but an empty response leaves the current
            // items in place. A pending select-all in edit mode is applied to the newly set list,
            // so appended items become selected too.
            if (adapter != null) {
                // 已有数据放在新数据的前面
                List<UserCollectItem> userCollectItems = adapter.getListCopy();
                if (userCollectItems != null) {
                    collectItems.addAll(0, userCollectItems);
                }
                adapter.setList(collectItems);
                if (isEditMode() && isSelectAll()) { // 选中全部
                    adapter.selectAll(true);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter != null && !collectItems.isEmpty()) {
                adapter.setList(collectItems);
                if (isEditMode() && isSelectAll()) { // 选中全部
                    adapter.selectAll(true);
                }
                adapter.notifyDataSetChanged();
            }
        }
        if (selectionListener != null) { // 监听选中状态
            // The listener hears the selection after every response, even one that changed
            // nothing.
            selectionListener.notifySelectedItems(collectType, editMode,
                    selectAll, adapter.getSelectedItems());
        }
    }

    @Override
    public void onUnloggedListLoaded(boolean historyCollect,
                                     @Nullable CollectListForUnLoggedEntity entity) {
        // Works like onLoggedListLoaded, except that there is no total count and the page counter
        // is never rolled back.
        List<UserCollectItem> collectItems = new ArrayList<>();
        if (entity != null && entity.data != null) {
            collectItems.addAll(entity.data);
        }
        // 设置到适配器
        if (historyCollect) {
            if (adapter != null) {
                // 已有数据放在新数据的前面
                List<UserCollectItem> userCollectItems = adapter.getListCopy();
                if (userCollectItems != null) {
                    collectItems.addAll(0, userCollectItems);
                }
                adapter.setList(collectItems);
                if (isEditMode() && isSelectAll()) { // 选中全部
                    adapter.selectAll(true);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter != null && !collectItems.isEmpty()) {
                adapter.setList(collectItems);
                if (isEditMode() && isSelectAll()) { // 选中全部
                    adapter.selectAll(true);
                }
                adapter.notifyDataSetChanged();
            }
        }
        if (selectionListener != null) { // 监听选中状态
            selectionListener.notifySelectedItems(collectType, editMode,
                    selectAll, adapter.getSelectedItems());
        }
    }

    @Override
    public boolean hasContent() {
        // False both before the view is initialised and when the list is empty.
        return adapter != null && !adapter.isEmpty();
    }

    public MeCollectContentAdapter getContentAdapter() {
        return adapter;
    }

    @Override
    public void refreshView() {
        if (mPtrFrameLayout != null) {
            // Takes the same pull-to-refresh path as the first load; after onDestroyView the
            // layout is null and this does nothing.
            mPtrFrameLayout.autoRefresh();
        }
    }

}
