package com.cyvenor.ui.fantuan.square.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.FantuanSquareBookStarEntity;
import com.cyvenor.ui.fantuan.entity.FantuanSquareStarListEntity;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;
import com.cyvenor.ui.fantuan.square.adapter.FantuanStarAdapter;
import com.cyvenor.ui.fantuan.square.adapter.StarItem;
import com.cyvenor.ui.fantuan.square.view.FantuanSquareStarComingBottomOneView;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fan square's star visits: live, coming and past visits of stars, paged by load-more, with
 * the coming and history section titles the server sends. The order button books (or cancels) a
 * visit through the square's bookStar; tapping a row opens its jump link.
 */
public class FantuanSquareStarFragment extends BaseFragment {

    /** The star visits (same host as bookStar). */
    static final String URL_STAR_LIST = "https://api.example/square/starList";
    static final String URL_BOOK_STAR = "https://api.example/square/bookStar";

    private final List<StarItem> mDataList = new ArrayList<>();
    private FantuanStarAdapter mAdapter;
    private MGRecyclerView mRecyclerView;
    private View mNoData;
    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;
    private int mPage = 1;
    private boolean mHasMore = true;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_square_list;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        CustomizeTitleBar titleBar = (CustomizeTitleBar) contentView.findViewById(R.id.titleBar);
        titleBar.setTitleText(R.string.fantuan_square_star_title);
        titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View componentView, byte componentId) {
                if (componentId == CustomizeTitleBar.ComponentId.COMPONENT_LEFT_ICON && getActivity() instanceof FantuanSquareStarActivity) {
                    getActivity().finish();
                }
            }
        });
        mNoData = contentView.findViewById(R.id.no_data);
        mRecyclerView = (MGRecyclerView) contentView.findViewById(R.id.rvTopics);
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(mContext));
        mAdapter = new FantuanStarAdapter(mDataList);
        mAdapter.setItemClickListener(new FantuanStarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StarItem clickItem, int position) {
                FantuanSquareStarListEntity.DataBean bean = clickItem == null ? null : (FantuanSquareStarListEntity.DataBean) clickItem.data;
                if (bean != null && !TextUtils.isEmpty(bean.jump) && getActivity() != null) {
                    ImgoOpenScheme.jumpInternal(getActivity(), bean.jump);
                }
            }
        });
        mAdapter.setStarListener(new FantuanSquareStarComingBottomOneView.ItemClickListener() {
            @Override
            public void onItemClick(FantuanSquareStarListEntity.DataBean bean, int pos, int action) {
                if (action == 0) {
                    bookStar(bean, pos);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestStars(false);
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        requestStars(true);
    }

    void requestStars(final boolean refresh) {
        if (refresh) {
            mPage = 1;
            mHasMore = true;
        }
        if (!mHasMore) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("page", mPage);
        params.put("pageSize", 15);
        getTaskStarter().startTask(URL_STAR_LIST, params, new ImgoHttpCallBack<FantuanSquareStarListEntity>() {
            @Override
            public void previewCache(FantuanSquareStarListEntity result) {
            }

            @Override
            public void onSuccess(FantuanSquareStarListEntity result) {
                mRecyclerView.loadMoreComplete();
                if (refresh) {
                    mAdapter.clearData();
                }
                FantuanSquareStarListEntity.StarListBean data = result == null ? null : result.data;
                if (data != null && data.list != null && !data.list.isEmpty()) {
                    mAdapter.setComingTitle(data.comingTitle);
                    mAdapter.setHistoryTitle(data.historyTitle);
                    List<StarItem> items = new ArrayList<>();
                    for (FantuanSquareStarListEntity.DataBean bean : data.list) {
                        items.add(new StarItem<>(rowType(bean.liveState), bean));
                    }
                    mAdapter.setData(items);
                    mPage++;
                    mHasMore = data.hasNext == 1;
                } else {
                    mHasMore = false;
                }
                if (!mHasMore) {
                    mAdapter.addFooter();
                }
                mAdapter.notifyDataSetChanged();
                mNoData.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                mRecyclerView.setLoadError();
                FantuanToast.showToastShort(errorMsg);
                mNoData.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** The adapter's row type for a visit's state: live 0, history 1, coming 2. */
    static int rowType(int liveState) {
        switch (liveState) {
            case FantuanSquareStarListEntity.STAR_LIVE_STATE:
                return 0;
            case FantuanSquareStarListEntity.STAR_HISTORY_STATE:
                return 1;
            default:
                return 2;
        }
    }

    /** Books the visit (opType 1) or cancels the booking (opType -1); the server's toast is shown. */
    void bookStar(final FantuanSquareStarListEntity.DataBean bean, final int pos) {
        if (bean == null) {
            return;
        }
        final boolean book = bean.bookState != 1;
        HttpParams params = new ImgoHttpParams();
        params.put("id", bean.id);
        params.put("opType", book ? 1 : -1);
        getTaskStarter().startTask(URL_BOOK_STAR, params, new ImgoHttpCallBack<FantuanSquareBookStarEntity>() {
            @Override
            public void previewCache(FantuanSquareBookStarEntity result) {
            }

            @Override
            public void onSuccess(FantuanSquareBookStarEntity result) {
                if (result == null) {
                    return;
                }
                FantuanToast.showToastShort(result.toast);
                if (result.code != 200) {
                    return;
                }
                bean.bookState = book ? 1 : 0;
                try {
                    int num = TextUtils.isEmpty(bean.bookNum) ? 0 : Integer.parseInt(bean.bookNum);
                    bean.bookNum = String.valueOf(book ? num + 1 : Math.max(0, num - 1));
                } catch (NumberFormatException ignored) {
                    // a count that is not a number stays as the server sent it
                }
                mAdapter.notifyItemChanged(pos);
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                FantuanToast.showToastShort(errorMsg);
            }
        });
    }
}
