package com.cyvenor.ui.me.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.cyvenor.ui.me.message.model.MessageListItem;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * A page of the message centre (MessageCenterActivity): the list of one tab's kind of message.
 * The activity's presenter hands it the pages (deliverData); scrolling to the end asks for the
 * next one, added at the list's end. Seeing the page clears its kind's unread count.
 */
public abstract class BaseMessageFragment extends RootFragment {

    protected MGRecyclerView mRecyclerView;

    private int tabIndex;
    private int page;
    private boolean requesting;
    private boolean ended;
    @Nullable
    private MessageListItem pendingData;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_me_message_base;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        mRecyclerView = contentView.findViewById(R.id.id_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestPage(page + 1);
            }
        });
        onInitializeUI(contentView);
        // a page that came before the list was there
        if (pendingData != null) {
            MessageListItem data = pendingData;
            pendingData = null;
            deliverData(data);
        }
    }

    /** Builds the page's list (its adapter) once the view is there. */
    protected void onInitializeUI(View rootView) {
    }

    /** Sets the tab that the page shows and returns it. */
    protected BaseMessageFragment createFragment(int tabIndex) {
        this.tabIndex = tabIndex;
        return this;
    }

    protected int getTabIndex() {
        return tabIndex;
    }

    /** How a page goes into the list: 1 at its head, 2 at its end (the pages come in order). */
    protected byte getUpdateKind() {
        return 2;
    }

    /** A page of the tab's messages (null when it could not be had). */
    public void deliverData(@Nullable MessageListItem data) {
        requesting = false;
        if (mRecyclerView == null) {
            pendingData = data;
            return;
        }
        if (data == null) {
            return;
        }
        page = Math.max(page, data.getPage());
        int before = itemCount();
        updateData(data);
        // a page that adds nothing is the last one
        ended = itemCount() == before;
    }

    private int itemCount() {
        return mRecyclerView.getAdapter() == null ? 0 : mRecyclerView.getAdapter().getItemCount();
    }

    /** The pager shows the page at position; the shown page's kind has no more unread messages. */
    public void onPageSelected(int position) {
        if (position == tabIndex) {
            MessageCenterConfig.setUnreadCount((byte) MessageTypes.MessageTabKinds.getKind(tabIndex), 0);
        }
    }

    private void requestPage(int nextPage) {
        FragmentActivity activity = getActivity();
        if (requesting || ended || !(activity instanceof MessageCenterActivity)) {
            return;
        }
        MessageCenterPresenter presenter = ((MessageCenterActivity) activity).getPresenter();
        if (presenter != null) {
            requesting = true;
            presenter.requestPage(tabIndex, nextPage);
        }
    }

    /** Puts the page into the list; returns whether the list is empty. */
    protected abstract boolean updateData(@Nullable MessageListItem data);

    protected abstract boolean isEmpty();
}
