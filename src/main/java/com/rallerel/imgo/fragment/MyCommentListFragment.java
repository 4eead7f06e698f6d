/*
 * Shows the signed-in user's comments in a pull-to-refresh list that loads pages of 15 from the
 * comment service, and swaps to an empty view when there are none or the user is signed out. The
 * layout is inflated once in onCreate and handed back by every onCreateView. Pull-to-refresh,
 * onResume, refreshCommentList, the loading view's retry and reaching the end of the list all lead
 * into getData. pageCount, hasData and mIsRequesting are the shared state that decide which page
 * is asked for and whether another request may start. The request callbacks build the adapter from
 * the first non-empty page, replace its rows when page 1 returns, or append later pages.
 */
package com.rallerel.imgo.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.adapter.MyCommentListAdapter;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.view.LoadingView;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.view.CommonBottomDialog;
import com.rallerel.imgo.view.CusPtrFrameLayout;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 我的评论列表
 */
public class MyCommentListFragment extends BaseFragment {
    /**
     * Sent as the pageCount parameter; set back to 1 before each reload from the top, raised by
     * one before each load-more request, and lowered again when that page comes back empty.
     */
    private int pageCount = 1;          //页数，第一页从1开始

    /**
     * True from the moment getData sends a request until onFinish; while it is set, getData, the
     * scroll listener, onResume and refreshCommentList start nothing, so at most one page request
     * is in flight.
     */
    private boolean mIsRequesting = false;   //正在请求
    private boolean mLoadMore = false;

    private ListView mListView;
    private ImageView ivMsg;
    private RelativeLayout emptyViewRoot;
    private CusPtrFrameLayout ptrListViewLayout;
    /**
     * Backing list shared with mAdapter; it is the first non-empty response's own list, and later
     * pages are cleared into or added to it in place.
     */
    private List<CommentsData.CommentInfo> allComments;
    private MyCommentListAdapter mAdapter;

    /**
     * Decides in onResume whether the loading view is shown; it turns false once a first non-empty
     * page has built the adapter.
     */
    private boolean isFirstIn = true;//第一次加载视图

    private CommentsData.CommentInfo commentInfo;//点击Item评论
    private View contentView;

    /**
     * False once a later page comes back empty, which stops the scroll listener from asking for
     * more; every reload from page 1 sets it back to true.
     */
    protected boolean hasData = true;

    private LoadingView mLoadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once with no parent and kept for the fragment's life, so onCreateView can
        // return the same view each time.
        contentView = View.inflate(getActivity(), R.layout.listview_mycomments_layout, null);
        initControls();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The kept view may still be attached to a container from an earlier view creation, and
        // Android refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public String getUmengId() {
        return null;
    }

    public boolean isFirstIn() {
        return isFirstIn;
    }

    public void setFirstIn(boolean isFirstIn) {
        this.isFirstIn = isFirstIn;
    }

    private void initControls() {

        emptyViewRoot = (RelativeLayout) contentView.findViewById(R.id.emptyViewRoot);
        ivMsg = (ImageView) contentView.findViewById(R.id.ivMsg);
        mLoadingView = new LoadingView(getActivity(), emptyViewRoot);
        // Retry from the loading view keeps the current pageCount and shows progress through the
        // view passed to getData.
        mLoadingView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 重新获取评论数据
                getData(mLoadingView);
            }
        });

        /*ListView Init*/
        mListView = (ListView) contentView.findViewById(R.id.list);
        /*PullToRefreshFrameLayout Init*/
        ptrListViewLayout = (CusPtrFrameLayout) contentView.findViewById(R.id.ptrListViewLayout);
        // A pull resets paging and reloads page 1 without the loading view, since the pull header
        // already shows progress.
        ptrListViewLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                hasData = true;
                pageCount = 1;
                getData(null);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the content cannot scroll further up, as decided
                // by the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        //滑动到底部,加载更多评论
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The sum equals the total when the last row is on screen, e.g. first 10 plus
                // visible 5 equals total 15, which asks for the next page.
                if (visibleItemCount + firstVisibleItem == totalItemCount) {
                    // If not requesting and has data, request next page
                    if (mIsRequesting) {
                        return;
                    }
                    if (!hasData) {
                        return;
                    }
                    // Raised before the call because getData sends the current pageCount;
                    // onSuccess lowers it again if that page is empty.
                    pageCount++;
                    getData(null);
                }
            }
        });

        //listview 点击Item事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field as the last clicked comment.
                commentInfo = (CommentsData.CommentInfo) parent.getAdapter().getItem(position);
                if (commentInfo != null) {
                    // 构建回复操作框
                    final CommonBottomDialog dialog = new CommonBottomDialog(getActivity());
                    // Button height of 50 dp converted to pixels for this screen.
                    dialog.setBtnViewHeight(ScreenUtil.dip2px(50.0F));
                    dialog.setFistBtnBg();
                    dialog.setFirstButton(R.string.comment_reply_txt_str, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.d(MyCommentListFragment.class, "评论------------");
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // getParentFragment is cast to MeFragment, so this fragment must sit inside one; page
        // analytics start only when that parent's current item is 0, matching the check in
        // onPause.
        if (((MeFragment) getParentFragment()).getCurrentItem() == 0) {
            MobclickAgent.onPageStart("UserComments");
        }
        if (AppInfoUtil.isUserLogin()) {
            // 设置空页面
            ivMsg.setBackgroundResource(R.drawable.ic_nocomment_msg);
            // 重新获取评论数据
            if (!mIsRequesting) {
                // 重置页数
                pageCount = 1;
                // Reloading from page 1 re-enables paging that an earlier empty page may have
                // stopped.
                hasData = true;
                // Only the first visit shows the loading view; later resumes refresh quietly over
                // the existing list.
                if (this.isFirstIn) {
                    getData(mLoadingView);
                } else {
                    getData(null);
                }
            }
        } else {
            // 调用正常界面
            if (null != mLoadingView) {
                mLoadingView.loadSuccess();
            }
            // 隐藏mListView，显示空页面
            ptrListViewLayout.setVisibility(View.GONE);
            emptyViewRoot.setVisibility(View.VISIBLE);
            ivMsg.setBackgroundResource(R.drawable.ic_empty_comments);
            if (mAdapter != null) {
                // Dropping the adapter makes the next non-empty response build a fresh one and
                // show the list again.
                mAdapter = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (((MeFragment) getParentFragment()).getCurrentItem() == 0)
            MobclickAgent.onPageEnd("UserComments");
    }

    /**
     * 刷新最新评论
     */
    public void refreshCommentList() {
        LogUtil.d(MyCommentListFragment.class, "---------刷新最新评论---------");
        // Ignored while a request runs, so a refresh never overlaps an earlier page load.
        if (mIsRequesting) {
            return;
        }
        hasData = true;
        pageCount = 1;
        getData(null);
    }

    /**
     * The parameter shadows the field: callers pass the loading view to show progress in it and
     * null otherwise, and onFinish acts on whichever was passed.
     */
    private void getData(LoadingView mLoadingView) {
        LogUtil.d(MyCommentListFragment.class, "-------获取评论------" + pageCount);
        if (!mIsRequesting) {
            if (mLoadMore) {
                pageCount++;
                mLoadMore = false;
            }
            // Request comment list
            mIsRequesting = true;
            RequestParamsGenerator params = new RequestParamsGenerator();
            // Page number and a fixed page size of 15 go as query parameters.
            params.put("pageCount", pageCount);
            params.put("pageSize", 15);
            if (mRequester != null) {
                mRequester.get("http://comment.videoapp.example/comment/myComments", params.generate(),
                        CommentsData.class, mLoadingView, new RequestListener<CommentsData>() {

                            @Override
                            public void onSuccess(CommentsData entity) {
                                // A null or empty page means there are no comments when nothing is
                                // loaded yet or page 1 was asked for, and means the end of the
                                // list otherwise.
                                if (null == entity.data || entity.data.isEmpty()) {
                                    // 没有返回数据
                                    if (null == allComments || allComments.isEmpty() || 1 == pageCount) {
                                        // 没数据
                                        emptyViewRoot.setVisibility(View.VISIBLE);
                                        ptrListViewLayout.setVisibility(View.GONE);
                                        // Dropping the adapter lets a later non-empty response
                                        // rebuild it and show the list again.
                                        mAdapter = null;
                                    } else {
                                        // 加载更多，如果返回数据为空，则提示没数据
                                        if ((null == entity.data || 0 == entity.data.size()) && pageCount > 1) {
                                            ToastUtil.showToastShort(R.string.no_more_data);
                                            hasData = false;
                                            // Undoes the increment made before the request, e.g.
                                            // an empty page 3 leaves pageCount at 2, the last page
                                            // actually shown.
                                            pageCount--;
                                        }
                                    }
                                } else {
                                    // 第一次加载，第一批评论的时候
                                    if (null == mAdapter) {
                                        // A null adapter means nothing is on screen, so this batch
                                        // becomes the backing list itself and the list replaces
                                        // the empty view.
                                        isFirstIn = false;
                                        ptrListViewLayout.setVisibility(View.VISIBLE);
                                        emptyViewRoot.setVisibility(View.GONE);

                                        allComments = entity.data;
                                        mAdapter = new MyCommentListAdapter(getActivity(), allComments);
                                        mListView.setAdapter(mAdapter);
                                        LogUtil.d(MyCommentListFragment.class, "--------有数据--------" + allComments.size());

                                    } else {
                                        // 下拉刷新，和加载更多
                                        if (1 == pageCount) {
                                           //当前是第1页，表示是下拉刷新,原有数据要去掉
                                            allComments.clear();
                                        }
                                        // Page 1 here is a refresh, so the old rows were cleared
                                        // just above; other pages are appended, and the adapter is
                                        // told to redraw because it shares this list.
                                        allComments.addAll(entity.data);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void onError(int err, String msg) {
                                super.onError(err, msg);
                                // Error code 10007 also clears the screen to the empty view; every
                                // error shows its message as a toast.
                                if (err == 10007) {
                                    // 隐藏mListView，显示空页面
                                    ptrListViewLayout.setVisibility(View.GONE);
                                    emptyViewRoot.setVisibility(View.VISIBLE);
                                    if (null != mAdapter) {
                                        mAdapter = null;
                                    }
                                }
                                ToastUtil.showToastShort(msg);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Clearing the flag here lets the next request start; the pull
                                // header and the loading view are closed too, since either may
                                // have been showing progress.
                                mIsRequesting = false;
                                if (null != ptrListViewLayout && ptrListViewLayout.isRefreshing()) {
                                    ptrListViewLayout.refreshComplete();
                                }
                                if (null!=mLoadingView) {
                                    mLoadingView.loadSuccess();
                                }
                            }
                        });
            }
        }
    }

}
