/*
 * Shows a pull-to-refresh, paged list of comment and praise message entries and passes user
 * actions and data requests to a CommentActionListener supplied by the host. Results come back
 * through notifyDataSetChange(boolean, List), which replaces or extends the dataList that
 * CommentOrPraiseAdapter renders; pull-down asks the listener for a refresh and scrolling to the
 * end asks for the next page. Overridden settings, notify and clear callbacks from the base
 * fragment call super, then send a click report picked by message type, notice type and status,
 * always with the current list size. Several public entry points do the same work three ways:
 * directly when overseas or on the "debug" channel, otherwise inside a try/catch that prints and
 * forwards any Throwable to CrashReporter. setListener and setCurrentMessage come from outside,
 * and the listener must be set before onInitializeData runs for the first page to be requested.
 */
package com.cyvenor.ui.me.newmessage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.newmessage.MessageCenterClickEvent;
import com.cyvenor.ui.me.newmessage.adapter.CommentOrPraiseAdapter;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterCommentListEntity;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterNewMessageEntity;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心 评论 点赞
 */
public class MessageCenterCommentFragment extends MessageCenterBaseFragment {
    /**
     * ButterKnife fills this in onCreateView; its id comes from com.rallerel.player.R rather than
     * the R class used by the other two bound views, and all three stay null if binding fails.
     */
    @BindView(com.rallerel.player.R.id.recyclerView)
    public MGRecyclerView mRecyclerView;
    @BindView(R.id.ptrFrameLayout)
    public CusPtrFrameLayout mPtrFrameLayout;
    /**
     * Made visible only when a refresh delivers a null or empty list, and hidden again whenever a
     * later update brings a non-null list.
     */
    @BindView(R.id.rl_empty)
    public RelativeLayout rl_empty;
    /**
     * Created in onInitializeUI; clearMessage and updateList call it without a null check, so they
     * rely on UI initialization having already run.
     */
    public CommentOrPraiseAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by a
     * notify call on the adapter. Its size is passed as the last argument of every click report,
     * so the reported count is the number of items at the moment of the event; after clearMessage
     * it is 0.
     */
    public List<MessageCenterCommentListEntity.DataBean.MessageListBean> dataList = new ArrayList<>();
    /**
     * Set from outside through setCurrentMessage. Its messageType "1" sends reports through
     * reportComment and "2" through reportPraise; when it is null, item actions 0 to 3 and the
     * clear callbacks send no report at all.
     */
    private MessageCenterNewMessageEntity.DataBean.MessageListBean currentMessage;
    /**
     * May be null; every call site checks it first, so without a listener refreshes and load-more
     * requests silently go nowhere while click reports still go out.
     */
    public CommentActionListener listener;

    /**
     * Must run before onInitializeData, because that is where the first requestData(true) and
     * loadData calls happen; a listener set later gets nothing until the user pulls down or
     * scrolls.
     */
    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_newmessage_comment;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        // Only updateList calls refreshComplete, so the pull header ends its refreshing state only
        // once the host delivers data through notifyDataSetChange(boolean, List).
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (listener != null) {//刷新
                    listener.requestData(true);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        adapter = new CommentOrPraiseAdapter(mContext, dataList);
        // Each click first sends a report picked by the action code and then goes to the listener.
        // Action 0 picks by data.isPraise and uses reportComment either way ("14" for praise, "13"
        // otherwise). Actions 1, 2 and 3 send "10", "11" and "12" through reportComment for
        // messageType "1" or reportPraise for "2". Example: action 2 with messageType "2" gives
        // reportPraise("11", "", size). Other action codes send no report but still reach the
        // listener.
        adapter.setOnItemClickListener(new CommentOrPraiseAdapter.OnItemClickListener() {
            @Override
            public void onItemAction(int position, int action, MessageCenterCommentListEntity.DataBean.MessageListBean data) {
                switch (action) {
                    case 0:
                        if (currentMessage != null) {
                            // data is dereferenced here, so an action-0 click needs a non-null
                            // entry; this check happens only when currentMessage is set.
                            if (data.isPraise) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("14", "", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("13", "", dataList.size());
                            }
                        }
                        break;
                    case 1:
                        if (currentMessage != null) {
                            // A switch on a String throws NullPointerException when the value is
                            // null, so a currentMessage with a null messageType fails here before
                            // the listener is called.
                            switch (currentMessage.messageType) {
                                case "1":
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("10", "", dataList.size());
                                    break;
                                case "2":
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("10", "", dataList.size());
                                    break;
                            }
                        }
                        break;
                    case 2:
                        if (currentMessage != null) {
                            switch (currentMessage.messageType) {
                                case "1":
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("11", "", dataList.size());
                                    break;
                                case "2":
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("11", "", dataList.size());
                                    break;
                            }
                        }
                        break;
                    case 3:
                        if (currentMessage != null) {
                            switch (currentMessage.messageType) {
                                case "1":
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("12", "", dataList.size());
                                    break;
                                case "2":
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("12", "", dataList.size());
                                    break;
                            }
                        }
                        break;
                }
                // Runs after the reporting switch whatever action code arrived, so the host always
                // sees the click even when no report matched.
                if (listener != null) {
                    listener.onItemAction(position, action, data);
                }
            }
        });
        // A plain vertical LinearLayoutManager; load-more insertions in updateList depend on items
        // keeping their adapter positions in order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Only onLoadMore adds behaviour, asking the listener for the next page with
        // requestData(false); isValid, onLoadMoreFront and onLoadMoreAntepenultimate just defer to
        // MGRecyclerView's defaults.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public boolean isValid() {
                return super.isValid();
            }

            @Override
            public void onLoadMore() {
                // The superclass call comes before the listener request, so any state it sets is
                // in place before the host starts loading.
                super.onLoadMore();
                //loadMore
                if (listener != null) {
                    listener.requestData(false);
                }
            }

            @Override
            public void onLoadMoreFront() {
                super.onLoadMoreFront();
            }

            @Override
            public void onLoadMoreAntepenultimate() {
                super.onLoadMoreAntepenultimate();
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        if (listener != null) {
            listener.requestData(true);
            listener.loadData();
        }
    }

    @Override
    public void clearMessage() {
        if (!isDestroyed()) {
            // dataList is public and not final, so it can be replaced from outside; when it has
            // been set to null the list is left alone and only the report runs.
            if (dataList != null) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            if (currentMessage != null) {
                switch (currentMessage.messageType) {
                    case "1":
                        MessageCenterClickEvent.obtain(getContext()).reportComment("20", "1", dataList.size());
                        break;
                    case "2":
                        MessageCenterClickEvent.obtain(getContext()).reportPraise("20", "1", dataList.size());
                        break;
                }
            }
        }
    }

    /**
     * The item given here decides between reportComment and reportPraise for item clicks and for
     * both clear callbacks; passing null turns those reports off.
     */
    public void setCurrentMessage(MessageCenterNewMessageEntity.DataBean.MessageListBean item) {
        currentMessage = item;
    }

    @Override
    @WithTryCatchRuntime
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        if (AppBaseInfoUtil.isOverSea()) {
            view = super.onCreateView(inflater, container, savedInstanceState);
            if (view != null) {
                ButterKnife.bind(this, view);
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            view = super.onCreateView(inflater, container, savedInstanceState);
            if (view != null) {
                ButterKnife.bind(this, view);
            }
        } else {
            try {
                view = super.onCreateView(inflater, container, savedInstanceState);
                if (view != null) {
                    ButterKnife.bind(this, view);
                }
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                view = null;
            }
        }

        return view;
    }

    /**
     * 刷新列表
     */
    private void refreshAdapter() {
        if (!isDestroyed() && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @WithTryCatchRuntime
    public void notifyDataSetChange() throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshAdapter();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshAdapter();
        } else {
            try {
                refreshAdapter();
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * 更新列表
     *
     * @param isRefresh 是否刷新
     * @param messages  数据
     */
    private void updateList(boolean isRefresh, List<MessageCenterCommentListEntity.DataBean.MessageListBean> messages) {
        if (!isDestroyed()) {
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }

            // A refresh with a null or empty list shows the empty view.
            if (isRefresh && (messages == null || messages.isEmpty())) {
                rl_empty.setVisibility(View.VISIBLE);
                // Sends a page-load-failed report with a fixed message and the system value
                // returned by UeecReporterUtil.getSystemLob().
                UeecReporterUtil.reportPageLoadFailed("消息中心数据为空", UeecReporterUtil.getSystemLob());
            } else if (messages != null) {
                // Hidden before the list is touched, so an empty load-more page still clears an
                // empty view left by an earlier refresh.
                rl_empty.setVisibility(View.GONE);
                if (isRefresh) {
                    dataList.clear();
                    dataList.addAll(messages);
                    // A full redraw is needed because the old items are removed and the new ones
                    // can be any length.
                    adapter.notifyDataSetChanged();
                } else {
                    // The size is read before addAll, so it is the index of the first new item.
                    // Example: 10 items shown and 5 arriving gives notifyItemRangeInserted(10, 5),
                    // covering positions 10 to 14; an empty page gives a range of 0 and changes
                    // nothing on screen.
                    int posStart = dataList.size();
                    dataList.addAll(messages);
                    adapter.notifyItemRangeInserted(posStart, messages.size());
                }
            }
        }

    }

    /**
     * 刷新列表
     */
    @WithTryCatchRuntime
    public void notifyDataSetChange(boolean isRefresh, List<MessageCenterCommentListEntity.DataBean.MessageListBean> messages)
            throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            updateList(isRefresh, messages);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateList(isRefresh, messages);
        } else {
            try {
                updateList(isRefresh, messages);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Implemented by the host. requestData(true) arrives on pull-down and on first load,
     * requestData(false) when the list reaches its end, and loadData once from onInitializeData
     * right after the first request; results go back through notifyDataSetChange(boolean, List).
     */
    public interface CommentActionListener {
        /**
         * 评论卡点回调
         *
         * @param position index
         * @param action   点击类型
         */
        void onItemAction(int position, int action, MessageCenterCommentListEntity.DataBean.MessageListBean data);

        /**
         * 请求数据
         *
         * @param isRefresh 是否刷新
         */
        void requestData(boolean isRefresh);

        void loadData();
    }

    @WithTryCatchRuntime
    @Override
    public void showSetting(String messageType) {
        if (AppBaseInfoUtil.isOverSea()) {
            super.showSetting(messageType);
            switch (messageType) {
                case "1":
                    MessageCenterClickEvent.obtain(getContext()).reportComment("1", "", dataList.size());
                    break;
                case "2":
                    MessageCenterClickEvent.obtain(getContext()).reportPraise("1", "", dataList.size());
                    break;
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            // Same steps as the overseas branch, kept outside any try so errors on the "debug"
            // channel surface to the caller.
            super.showSetting(messageType);
            switch (messageType) {
                case "1":
                    MessageCenterClickEvent.obtain(getContext()).reportComment("1", "", dataList.size());
                    break;
                case "2":
                    MessageCenterClickEvent.obtain(getContext()).reportPraise("1", "", dataList.size());
                    break;
            }
        } else {
            try {
                // Both super and the report sit inside the try, so an error in either one is
                // caught, and a failure in super skips the report.
                super.showSetting(messageType);
                switch (messageType) {
                    case "1":
                        MessageCenterClickEvent.obtain(getContext()).reportComment("1", "", dataList.size());
                        break;
                    case "2":
                        MessageCenterClickEvent.obtain(getContext()).reportPraise("1", "", dataList.size());
                        break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void setNotifyFailed(String messageType, int noticeType, int status) {
        if (AppBaseInfoUtil.isOverSea()) {
            super.setNotifyFailed(messageType, noticeType, status);
            switch (messageType) {
                case "1":
                    switch (noticeType) {
                        case 1:
                            // Any non-zero status, negative ones included, takes the else path.
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("4", "2", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("3", "2", dataList.size());
                            }
                            break;
                        case 2:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("5", "2", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("2", "2", dataList.size());
                            }
                            break;
                        case 3:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("8", "2", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("7", "2", dataList.size());
                            }
                            break;
                    }
                    break;
                case "2":
                    switch (noticeType) {
                        case 1:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("4", "2", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("3", "2", dataList.size());
                            }
                            break;
                        case 2:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("5", "2", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("2", "2", dataList.size());
                            }
                            break;
                        case 3:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("8", "2", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("7", "2", dataList.size());
                            }
                            break;
                    }
                    break;
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            // Same mapping and second argument "2" as the overseas branch, with no exception
            // handling.
            super.setNotifyFailed(messageType, noticeType, status);
            switch (messageType) {
                case "1":
                    switch (noticeType) {
                        case 1:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("4", "2", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("3", "2", dataList.size());
                            }
                            break;
                        case 2:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("5", "2", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("2", "2", dataList.size());
                            }
                            break;
                        case 3:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("8", "2", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("7", "2", dataList.size());
                            }
                            break;
                    }
                    break;
                case "2":
                    switch (noticeType) {
                        case 1:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("4", "2", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("3", "2", dataList.size());
                            }
                            break;
                        case 2:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("5", "2", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("2", "2", dataList.size());
                            }
                            break;
                        case 3:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("8", "2", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("7", "2", dataList.size());
                            }
                            break;
                    }
                    break;
            }
        } else {
            try {
                // The same mapping, wrapped so that a Throwable from super or from reporting is
                // printed and forwarded to CrashReporter instead of propagating.
                super.setNotifyFailed(messageType, noticeType, status);
                switch (messageType) {
                    case "1":
                        switch (noticeType) {
                            case 1:
                                if (status == 0) {
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("4", "2", dataList.size());
                                } else {
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("3", "2", dataList.size());
                                }
                                break;
                            case 2:
                                if (status == 0) {
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("5", "2", dataList.size());
                                } else {
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("2", "2", dataList.size());
                                }
                                break;
                            case 3:
                                if (status == 0) {
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("8", "2", dataList.size());
                                } else {
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("7", "2", dataList.size());
                                }
                                break;
                        }
                        break;
                    case "2":
                        switch (noticeType) {
                            case 1:
                                if (status == 0) {
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("4", "2", dataList.size());
                                } else {
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("3", "2", dataList.size());
                                }
                                break;
                            case 2:
                                if (status == 0) {
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("5", "2", dataList.size());
                                } else {
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("2", "2", dataList.size());
                                }
                                break;
                            case 3:
                                if (status == 0) {
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("8", "2", dataList.size());
                                } else {
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("7", "2", dataList.size());
                                }
                                break;
                        }
                        break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void setNotifySuccess(String messageType, int noticeType, int status) {
        if (AppBaseInfoUtil.isOverSea()) {
            super.setNotifySuccess(messageType, noticeType, status);
            switch (messageType) {
                case "1":
                    switch (noticeType) {
                        case 1:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("4", "1", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("3", "1", dataList.size());
                            }
                            break;
                        case 2:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("5", "1", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("2", "1", dataList.size());
                            }
                            break;
                        case 3:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("8", "1", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("7", "1", dataList.size());
                            }
                            break;
                    }
                    break;
                case "2":
                    switch (noticeType) {
                        case 1:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("4", "1", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("3", "1", dataList.size());
                            }
                            break;
                        case 2:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("5", "1", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("2", "1", dataList.size());
                            }
                            break;
                        case 3:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("8", "1", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("7", "1", dataList.size());
                            }
                            break;
                    }
                    break;
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            // Identical to the overseas branch; exceptions propagate on the "debug" channel.
            super.setNotifySuccess(messageType, noticeType, status);
            switch (messageType) {
                case "1":
                    switch (noticeType) {
                        case 1:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("4", "1", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("3", "1", dataList.size());
                            }
                            break;
                        case 2:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("5", "1", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("2", "1", dataList.size());
                            }
                            break;
                        case 3:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("8", "1", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportComment("7", "1", dataList.size());
                            }
                            break;
                    }
                    break;
                case "2":
                    switch (noticeType) {
                        case 1:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("4", "1", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("3", "1", dataList.size());
                            }
                            break;
                        case 2:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("5", "1", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("2", "1", dataList.size());
                            }
                            break;
                        case 3:
                            if (status == 0) {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("8", "1", dataList.size());
                            } else {
                                MessageCenterClickEvent.obtain(getContext()).reportPraise("7", "1", dataList.size());
                            }
                            break;
                    }
                    break;
            }
        } else {
            try {
                // The same table inside a try; a caught Throwable is printed and reported with the
                // activity stack, and no click report is sent.
                super.setNotifySuccess(messageType, noticeType, status);
                switch (messageType) {
                    case "1":
                        switch (noticeType) {
                            case 1:
                                if (status == 0) {
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("4", "1", dataList.size());
                                } else {
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("3", "1", dataList.size());
                                }
                                break;
                            case 2:
                                if (status == 0) {
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("5", "1", dataList.size());
                                } else {
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("2", "1", dataList.size());
                                }
                                break;
                            case 3:
                                if (status == 0) {
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("8", "1", dataList.size());
                                } else {
                                    MessageCenterClickEvent.obtain(getContext()).reportComment("7", "1", dataList.size());
                                }
                                break;
                        }
                        break;
                    case "2":
                        switch (noticeType) {
                            case 1:
                                if (status == 0) {
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("4", "1", dataList.size());
                                } else {
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("3", "1", dataList.size());
                                }
                                break;
                            case 2:
                                if (status == 0) {
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("5", "1", dataList.size());
                                } else {
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("2", "1", dataList.size());
                                }
                                break;
                            case 3:
                                if (status == 0) {
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("8", "1", dataList.size());
                                } else {
                                    MessageCenterClickEvent.obtain(getContext()).reportPraise("7", "1", dataList.size());
                                }
                                break;
                        }
                        break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void hideSetting(String messageType) {
        if (AppBaseInfoUtil.isOverSea()) {
            super.hideSetting(messageType);
            switch (messageType) {
                case "1":
                    MessageCenterClickEvent.obtain(getContext()).reportComment("9", "", dataList.size());
                    break;
                case "2":
                    MessageCenterClickEvent.obtain(getContext()).reportPraise("9", "", dataList.size());
                    break;
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            // Same as the overseas branch, without exception handling.
            super.hideSetting(messageType);
            switch (messageType) {
                case "1":
                    MessageCenterClickEvent.obtain(getContext()).reportComment("9", "", dataList.size());
                    break;
                case "2":
                    MessageCenterClickEvent.obtain(getContext()).reportPraise("9", "", dataList.size());
                    break;
            }
        } else {
            try {
                // Guarded version; an error in super skips the report and is forwarded to
                // CrashReporter.
                super.hideSetting(messageType);
                switch (messageType) {
                    case "1":
                        MessageCenterClickEvent.obtain(getContext()).reportComment("9", "", dataList.size());
                        break;
                    case "2":
                        MessageCenterClickEvent.obtain(getContext()).reportPraise("9", "", dataList.size());
                        break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void clearMessageFailed() {
        if (AppBaseInfoUtil.isOverSea()) {
            super.clearMessageFailed();
            if (currentMessage != null) {
                switch (currentMessage.messageType) {
                    case "1":
                        MessageCenterClickEvent.obtain(getContext()).reportComment("20", "2", dataList.size());
                        break;
                    case "2":
                        MessageCenterClickEvent.obtain(getContext()).reportPraise("20", "2", dataList.size());
                        break;
                }
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            // Same as the overseas branch; an error from super or the report reaches the caller.
            super.clearMessageFailed();
            if (currentMessage != null) {
                switch (currentMessage.messageType) {
                    case "1":
                        MessageCenterClickEvent.obtain(getContext()).reportComment("20", "2", dataList.size());
                        break;
                    case "2":
                        MessageCenterClickEvent.obtain(getContext()).reportPraise("20", "2", dataList.size());
                        break;
                }
            }
        } else {
            try {
                // Guarded version of the same steps; with currentMessage null only super runs, and
                // any Throwable is printed and reported with the activity stack.
                super.clearMessageFailed();
                if (currentMessage != null) {
                    switch (currentMessage.messageType) {
                        case "1":
                            MessageCenterClickEvent.obtain(getContext()).reportComment("20", "2", dataList.size());
                            break;
                        case "2":
                            MessageCenterClickEvent.obtain(getContext()).reportPraise("20", "2", dataList.size());
                            break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }
}
