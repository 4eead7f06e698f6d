/*
 * Shows the signed-in user's own comments as a paged list with pull-to-refresh, loading on scroll,
 * and an empty view that also carries the login icon. The content view is inflated once in
 * onCreate and reused by onCreateView, and the listeners built in initViews reach back into the
 * package-visible fields here. Each load goes through loadComments, which requests one page of 15
 * and leaves CommentsCallback to fill the list and reset the loading flag.
 */
package com.rallerel.imgo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.CommentAdapter;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.view.CusPtrFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CommentsFragment extends BaseFragment {
    private View contentView;
    ListView listView;
    CommentAdapter adapter;
    List<CommentsData.CommentInfo> comments;
    RelativeLayout emptyView;
    private ImageView loginIcon;
    LoadingFooter loader;
    CusPtrFrameLayout refreshLayout;
    /**
     * One-based page number sent as pageCount; the scroll listener raises it, and pull-to-refresh
     * and resume set it back to 1.
     */
    int pageIndex = 1;
    /**
     * Set while a request is in flight so that overlapping triggers from scroll, refresh and
     * resume are dropped.
     */
    boolean loading = false;
    private boolean needPageIncrement = false;
    CommentsData.CommentInfo selectedComment;
    /**
     * Controls whether onResume passes the loading footer; CommentsCallback turns it off once
     * comments have loaded.
     */
    boolean useLoader = true;
    /**
     * Cleared when a deeper page comes back empty and set again by pull-to-refresh.
     */
    protected boolean canLoadMore = true;

    // 初始化组件
    private void initViews() {
        emptyView = (RelativeLayout) contentView.findViewById(R.id.empty_view);
        loginIcon = (ImageView) contentView.findViewById(R.id.login_icon);
        loader = new LoadingFooter(getActivity(), emptyView);
        // The footer's refresh action reloads the current page without resetting it.
        loader.setOnRefreshListener(new CommentsRefreshListener(this));
        listView = (ListView) contentView.findViewById(R.id.comment_list);
        refreshLayout = (CusPtrFrameLayout) contentView
                .findViewById(R.id.list_refreshLayout);
        refreshLayout.setPtrHandler(new CommentsPtrHandler(this));
        listView.setOnScrollListener(new CommentsScrollListener(this));
        listView.setOnItemClickListener(new CommentItemClickListener(this));
    }

    // 供同包的监听器调用
    static void requestComments(CommentsFragment fragment, LoadingFooter loadView) {
        fragment.loadComments(loadView);
    }

    private void loadComments(LoadingFooter loadView) {
        Logger.logDebug(CommentsFragment.class, "-------获取评论------" + pageIndex);
        if (!loading) {
            if (needPageIncrement) {
                pageIndex++;
                needPageIncrement = false;
            }
            // Set before the request is sent, so a second trigger that arrives before the callback
            // finishes does nothing.
            loading = true;
            RequestParamsBuilder pb = new RequestParamsBuilder();
            pb.put("ticket", DeviceInfo.getTicket());
            pb.put("pageCount", pageIndex);
            pb.put("pageSize", 15);
            HttpDispatcher.request("/comment/myComments", pb.getParams(), CommentsData.class, loadView, new CommentsCallback(
                    this, loadView));
        }
    }

    public void setUseLoader(boolean useLoader) {
        this.useLoader = useLoader;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        contentView = View.inflate(getActivity(), R.layout.layout_user_comment_list, null);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the reused view is detached from its previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page statistics are recorded only while the parent UserCenterFragment is on page 0, and
        // the cast needs that parent type.
        if (((UserCenterFragment) getParentFragment()).getCurrentPage() == 0) {
            MobclickAgent.onPageEnd("UserComments");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (((UserCenterFragment) getParentFragment()).getCurrentPage() == 0) {
            MobclickAgent.onPageStart("UserComments");
        }
        if (DeviceInfo.isLogin()) {
            loginIcon.setBackgroundResource(R.drawable.login_comment);
            // Each resume while logged in reloads from the first page.
            pageIndex = 1;
            if (!loading) {
                if (useLoader) {
                    loadComments(loader);
                } else {
                    loadComments(null);
                }
            }
        } else {
            if (loader != null) {
                loader.hide();
            }
            // When logged out, the list is hidden and the empty view shows the logged-out icon.
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            loginIcon.setBackgroundResource(R.drawable.logout_comment);
            if (adapter != null) {// 若已登录后退出登录
                adapter = null;
            }
        }
    }
}
