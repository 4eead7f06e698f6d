/*
 * Shows a paged list of fantuan messages in a recycler view inside a pull-to-refresh frame, and
 * reports user actions as click events. The fragment never fetches data itself: a host-supplied
 * FantuanEventCallback is asked for a fresh page on first data init and on pull-to-refresh, and
 * for the next page on load-more. The host pushes results back through notifyDataChange, which
 * replaces the list, or addDataSet, which appends to it. dataList is shared by reference with the
 * adapter, so every change is made in place and followed by notifyDataSetChanged. Setting, notify
 * and clear outcomes go to the base class first, then are reported with the current list size as
 * notification or fantuan events, chosen by a type string.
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
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.me.newmessage.MessageCenterClickEvent;
import com.cyvenor.ui.me.newmessage.adapter.FantuanAdapter;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterFanTuanEntity;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterNewMessageEntity;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFantuanFragment extends MessageCenterBaseFragment {

    /**
     * Backing list handed to the FantuanAdapter at construction. This class never reassigns it,
     * only clears and refills it, so the adapter keeps seeing the same instance.
     */
    List<MessageCenterFanTuanEntity.DataBean.MessageListBean> dataList = new ArrayList<>();
    /**
     * Set through setCurrentMessage. Its messageType decides whether a link click (type "4") or a
     * clear (type "5") is reported. While it is null, neither is reported.
     */
    MessageCenterNewMessageEntity.DataBean.MessageListBean currentMessage;

    @BindView(R.id.rl_empty)
    public RelativeLayout rl_empty;

    @BindView(com.rallerel.player.R.id.recyclerView)
    public MGRecyclerView mRecyclerView;
    private FantuanAdapter adapter;
    @BindView(R.id.ptrFrameLayout)
    public CusPtrFrameLayout mPtrFrameLayout;

    /**
     * May be null, and every use is null-checked. The callback must be set before onInitializeData
     * runs, or the first page request is silently skipped.
     */
    FantuanEventCallback eventCallback;

    /**
     * The fragment passes true to requestPage on initial load and pull-to-refresh, and false on
     * load-more. loadFirstPage is only called once, right after the initial requestPage(true).
     */
    public interface FantuanEventCallback {
        void requestPage(boolean cleanList);

        void onItemClick(int position, String link);

        void loadFirstPage();
    }

    @Override
    @WithTryCatchRuntime
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_newmessage_ft;
    }

    @Override
    @WithTryCatchRuntime
    public void clearMessage() {
        // Empties the list and may report the clear; see resetMessages.
        resetMessages(this);
    }

    @Override
    @WithTryCatchRuntime
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding only happens when the base class produced a view. Otherwise the @BindView fields
        // stay unset.
        if (mView != null) {
            ButterKnife.bind(this, mView);
        }
        return mView;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);

        // Both requests go out in this order on data init. With no callback set, no data is ever
        // requested here.
        if (eventCallback != null) {
            eventCallback.requestPage(true);
            eventCallback.loadFirstPage();
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter wraps dataList itself rather than a copy, so later in-place edits reach it
        // once notifyDataSetChanged is called.
        adapter = new FantuanAdapter(mContext, dataList);
        mRecyclerView.setAdapter(adapter);

        // Only onLoadMore adds behavior. The other overrides defer to the base listener unchanged.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public boolean isValid() {
                return super.isValid();
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                if (null != eventCallback) {
                    // false asks for the following page, which the host is expected to deliver
                    // through addDataSet so existing items are kept.
                    eventCallback.requestPage(false);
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

        adapter.setListener(new FantuanAdapter.OnLinkClickListener() {

            @Override
            public void onLinkClick(int position, String link) {
                // A click is reported, with event code "10" and the current list size, only when
                // the current message has type "4". The click is forwarded to the callback
                // regardless of type.
                if (currentMessage != null && currentMessage.messageType.equals("4")) {
                    MessageCenterClickEvent.obtain(getContext()).reportNotifation("10", "", dataList.size());
                }
                if (eventCallback != null) {
                    eventCallback.onItemClick(position, link);
                }
            }
        });

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh asks for a fresh page. The spinner stops only when the host
                // answers through notifyDataChange, which calls refreshComplete.
                if (eventCallback != null) {
                    eventCallback.requestPage(true);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the library reports the content can be pulled down,
                // meaning the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @WithTryCatchRuntime
    public void setEventCallback(FantuanEventCallback callback) {
        this.eventCallback = callback;
    }

    @WithTryCatchRuntime
    public void notifyDataChange(List<MessageCenterFanTuanEntity.DataBean.MessageListBean> dataList) {
        // Replaces the whole list; see refreshList for null and empty pages.
        refreshList(this, dataList);
    }

    @WithTryCatchRuntime
    public void addDataSet(List<MessageCenterFanTuanEntity.DataBean.MessageListBean> dataList) {
        // Appends to the current list; see appendDataSet.
        appendDataSet(this, dataList);
    }

    @Override
    @WithTryCatchRuntime
    public void showSetting(String type) {
        // Each of these overrides runs the base behavior first and then reports, so the report
        // carries the list size at that moment.
        super.showSetting(type);
        reportShowSetting(this, type);
    }

    @Override
    @WithTryCatchRuntime
    public void setNotifyFailed(String type, int status, int setting) {
        super.setNotifyFailed(type, status, setting);
        reportSetNotifyFailed(this, type, status, setting);
    }

    @WithTryCatchRuntime
    public void setCurrentMessage(MessageCenterNewMessageEntity.DataBean.MessageListBean mCurrentMessage) {
        assignCurrentMessage(this, mCurrentMessage);
    }

    @Override
    @WithTryCatchRuntime
    public void setNotifySuccess(String type, int status, int setting) {
        super.setNotifySuccess(type, status, setting);
        reportSetNotifySuccess(this, type, status, setting);
    }

    @Override
    @WithTryCatchRuntime
    public void hideSetting(String type) {
        super.hideSetting(type);
        reportHideSetting(this, type);
    }

    @Override
    @WithTryCatchRuntime
    public void clearMessageFailed() {
        super.clearMessageFailed();
        reportClearMessageFailed(this);
    }

    /**
     * Does nothing once the fragment is destroyed. A null page appends nothing but still notifies
     * the adapter. Neither the empty view nor the refresh indicator is touched, so an appended
     * page cannot hide an empty view shown earlier.
     */
    private static final void appendDataSet(MessageCenterFantuanFragment fragment, List<MessageCenterFanTuanEntity.DataBean.MessageListBean> dataList) {
        if (!fragment.isDestroyed()) {
            if (null != dataList) {
                fragment.dataList.addAll(dataList);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends the pull-to-refresh indicator first, so the spinner stops even when the page is null. A
     * null page skips the copy below. For example, a list holding 10 items receiving null shows
     * rl_empty while those 10 items stay in the adapter.
     */
    private static final void refreshList(MessageCenterFantuanFragment fragment, List<MessageCenterFanTuanEntity.DataBean.MessageListBean> dataList) {
        if (!fragment.isDestroyed()) {
            if (fragment.mPtrFrameLayout != null) {
                fragment.mPtrFrameLayout.refreshComplete();
            }
            // The empty view follows the incoming page, not what the list held before; a null
            // page shows it too. mPtrFrameLayout is null-checked but rl_empty is not.
            if (dataList == null || dataList.isEmpty()) {
                fragment.rl_empty.setVisibility(View.VISIBLE);
            } else {
                fragment.rl_empty.setVisibility(View.GONE);
            }
            // Clear then addAll: a non-null empty page empties the list, and any page fully
            // replaces what was shown.
            if (null != fragment.dataList && null != dataList) {
                fragment.dataList.clear();
                fragment.dataList.addAll(dataList);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * type must be non-null, since a switch on a String dereferences it. Type "5" reports fantuan
     * code "1", type "4" reports notification code "1", and any other type reports nothing.
     */
    private static final void reportShowSetting(MessageCenterFantuanFragment fragment, String type) {
        switch (type) {
            case "5":
                MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("1", "", fragment.dataList.size());
                break;
            case "4":
                MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("1", "", fragment.dataList.size());
                break;
            default:
                break;
        }
    }

    /**
     * status and setting choose the action code. Status 1 gives "4" when setting is 0 and "3"
     * otherwise; status 2 gives "5" or "2"; status 3 gives "8" or "7"; any other status reports
     * nothing. The second argument "2" marks failure. Example: type "4", status 2, setting 1 gives
     * reportNotifation("2", "2", size).
     */
    private static final void reportSetNotifyFailed(MessageCenterFantuanFragment fragment, String type, int status, int setting) {
        // type "4" is reported as a notification event, every other type as a fantuan event
        if (type.equals("4")) {
            switch (status) {
                case 1:
                    if (setting == 0) {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("4", "2", fragment.dataList.size());
                    } else {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("3", "2", fragment.dataList.size());
                    }
                    break;
                case 2:
                    if (setting == 0) {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("5", "2", fragment.dataList.size());
                    } else {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("2", "2", fragment.dataList.size());
                    }
                    break;
                case 3:
                    if (setting == 0) {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("8", "2", fragment.dataList.size());
                    } else {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("7", "2", fragment.dataList.size());
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (status) {
                case 1:
                    if (setting == 0) {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("4", "2", fragment.dataList.size());
                    } else {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("3", "2", fragment.dataList.size());
                    }
                    break;
                case 2:
                    if (setting == 0) {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("5", "2", fragment.dataList.size());
                    } else {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("2", "2", fragment.dataList.size());
                    }
                    break;
                case 3:
                    if (setting == 0) {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("8", "2", fragment.dataList.size());
                    } else {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("7", "2", fragment.dataList.size());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Plain assignment, read later by the link-click handler, reportClearMessageFailed and
     * resetMessages.
     */
    private static final void assignCurrentMessage(MessageCenterFantuanFragment fragment, MessageCenterNewMessageEntity.DataBean.MessageListBean mCurrentMessage) {
        fragment.currentMessage = mCurrentMessage;
    }

    /**
     * Same status/setting table as reportSetNotifyFailed, but with second argument "1" for
     * success. Example: type "5", status 3, setting 0 gives reportFantuan("8", "1", size).
     */
    private static final void reportSetNotifySuccess(MessageCenterFantuanFragment fragment, String type, int status, int setting) {
        // type "4" is reported as a notification event, every other type as a fantuan event
        if (type.equals("4")) {
            switch (status) {
                case 1:
                    if (setting == 0) {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("4", "1", fragment.dataList.size());
                    } else {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("3", "1", fragment.dataList.size());
                    }
                    break;
                case 2:
                    if (setting == 0) {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("5", "1", fragment.dataList.size());
                    } else {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("2", "1", fragment.dataList.size());
                    }
                    break;
                case 3:
                    if (setting == 0) {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("8", "1", fragment.dataList.size());
                    } else {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("7", "1", fragment.dataList.size());
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (status) {
                case 1:
                    if (setting == 0) {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("4", "1", fragment.dataList.size());
                    } else {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("3", "1", fragment.dataList.size());
                    }
                    break;
                case 2:
                    if (setting == 0) {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("5", "1", fragment.dataList.size());
                    } else {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("2", "1", fragment.dataList.size());
                    }
                    break;
                case 3:
                    if (setting == 0) {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("8", "1", fragment.dataList.size());
                    } else {
                        MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("7", "1", fragment.dataList.size());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hiding always reports code "9" with an empty second argument. Type "4" goes to the
     * notification event and every other type to the fantuan event, so unlike reportShowSetting no
     * type is ignored.
     */
    private static final void reportHideSetting(MessageCenterFantuanFragment fragment, String type) {
        if (type.equals("4")) {
            MessageCenterClickEvent.obtain(fragment.getContext()).reportNotifation("9", "", fragment.dataList.size());
        } else {
            MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("9", "", fragment.dataList.size());
        }
    }

    /**
     * Reported only when the current message has type "5". It uses code "20" with "2" for failure,
     * matching the "1" that resetMessages sends on success.
     */
    private static final void reportClearMessageFailed(MessageCenterFantuanFragment fragment) {
        if (fragment.currentMessage != null && fragment.currentMessage.messageType.equals("5")) {
            MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("20", "2", fragment.dataList.size());
        }
    }

    /**
     * The list is cleared before the report, so the reported size is 0 whenever the list exists.
     * The adapter must already be created by onInitializeUI before this runs, since it is notified
     * without a null check.
     */
    private static final void resetMessages(MessageCenterFantuanFragment fragment) {
        if (fragment.dataList != null) {
            fragment.dataList.clear();
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.currentMessage != null && fragment.currentMessage.messageType.equals("5")) {
            MessageCenterClickEvent.obtain(fragment.getContext()).reportFantuan("20", "1", fragment.dataList.size());
        }
    }
}
