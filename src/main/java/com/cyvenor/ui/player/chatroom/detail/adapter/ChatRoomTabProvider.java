/*
 * Supplies the tab views for a SmartTabLayout, one view per position, showing the name of the
 * matching entry in the tab list. Inflated views are cached by position, so repeated createTabView
 * calls for a position return the same view with its text rebound. refreshView toggles the
 * selected state on the cached views, so it affects only tabs that have already been created.
 * clear drops the cache, and later calls inflate new views. getTabKey reads the same list, so
 * positions line up with the names shown.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.player.chatroom.data.ChatRoomTabInfo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * 直播间标签适配器
 */
public class ChatRoomTabProvider implements SmartTabLayout.TabProvider {

    /**
     * Maps each tab position to its inflated view. It is filled lazily by createTabView and read
     * by refreshView.
     */
    private SparseArray<View> viewCache;
    private final LayoutInflater mInflater;
    private List<ChatRoomTabInfo> tabInfos;

    public ChatRoomTabProvider(@NonNull Context context, @NonNull List<ChatRoomTabInfo> tabInfos) {
        mInflater = LayoutInflater.from(context);
        // The initial capacity equals the tab count. Entries are only added when a tab view is
        // created.
        viewCache = new SparseArray<>(tabInfos.size());
        this.tabInfos = tabInfos;
    }

    @Override
    @WithTryCatchRuntime
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View view;
        // A view already cached for this position is reused instead of inflated again. The name is
        // still rebound below, so changes in tabInfos show up.
        if (viewCache.get(position, null) != null) {
            view = viewCache.get(position);
        } else {
            view = mInflater.inflate(R.layout.layout_tab_item_chat_room, container, false);
            viewCache.put(position, view);
        }

        View tvChatRoomTab = view.findViewById(R.id.tvChatRoomTab);
        bindTabName(position, (TextView) tvChatRoomTab);

        return view;
    }

    private void bindTabName(int position, TextView tvChatRoomTab) {
        tvChatRoomTab.setText(tabInfos.get(position).name);
    }

    @WithTryCatchRuntime
    public void clear() throws Throwable {
        // After this, refreshView has nothing to update until createTabView runs again.
        viewCache.clear();
    }

    /**
     * 选中指定位置的标签，其余取消选中
     */
    @WithTryCatchRuntime
    public void refreshView(int selectPosition) {
        // The loop index is used as the position key. It expects cached positions to run from 0
        // without gaps, which holds when tabs were created for every position from 0 upward.
        for (int i = 0; i < viewCache.size(); i++) {
            View view = viewCache.get(i);
            TextView tvChatRoomTab = (TextView) view.findViewById(R.id.tvChatRoomTab);
            // Exactly one cached tab, the one at selectPosition, ends up selected. An out-of-range
            // value deselects all of them.
            tvChatRoomTab.setSelected(i == selectPosition);
        }
    }

    @WithTryCatchRuntime
    public String getTabKey(int position) {
        // Uses the same index as bindTabName, so a tab's key matches the name shown at that
        // position.
        return tabInfos.get(position).key;
    }
}
