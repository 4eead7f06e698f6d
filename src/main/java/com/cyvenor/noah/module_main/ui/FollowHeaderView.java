/*
 * A skinnable header for the follow page that lists suggested users in a horizontal RecyclerView
 * and offers a link to more users. init inflates the layout into this view and sets up the one
 * FollowUserAdapter. setUsers and removeUser both work on that adapter, and the more link opens
 * the full list through MediumApi.
 */
package com.cyvenor.noah.module_main.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.nightmode.view.SkinnableFrameLayout;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.damang.NoahUgcUserBean;
import com.cyvenor.noah.module_main.adapter.follow.FollowUserAdapter;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;

import java.util.List;

/**
 * <pre>
 *     Description : 关注页headerView，展示需要关注的用户
 * </pre>
 */

public class FollowHeaderView extends SkinnableFrameLayout implements View.OnClickListener {
    private FollowUserAdapter userAdapter;
    private TextView moreView;

    public FollowHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public FollowHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout, which lets the following findViewById
        // calls on this view find the RecyclerView and the more link.
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutResources.layout_noah_follow_header, this);
        RecyclerView rv = findViewById(ResourceIds.IdResources.rv_follow_header);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        userAdapter = new FollowUserAdapter();
        rv.setAdapter(userAdapter);
        moreView = findViewById(ResourceIds.IdResources.tv_follow_user_more);
        moreView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == moreView) {
            MediumApi.showMoreUsers();
        }
    }

    public void setUsers(List<NoahUgcUserBean> list) {
        PlayListManager.getInstance().isLogin();
        if (list != null && list.size() > 1) {
            NoahUgcUserBean bean = list.get(0);
            if (bean != null) {
                bean.isFollowed();
            }
        }
        // The adapter gets the list as passed in; the checks above do not change it.
        userAdapter.setData(list);
    }

    /**
     * Removes the first adapter item whose uuid matches. The match uses TextUtils.equals, so a
     * null uuid matches an item whose uuid is also null. When nothing matches, or getItems returns
     * null, nothing changes.
     */
    public void removeUser(String uuid) {
        List<NoahUgcUserBean> items = userAdapter.getItems();
        if (items != null) {
            for (NoahUgcUserBean clone : items) {
                if (TextUtils.equals(uuid, clone.uuid)) {
                    // The item is taken out of the list that getItems returns, and the adapter is
                    // then told to redraw.
                    items.remove(clone);
                    userAdapter.notifyDataSetChanged();
                    // Returning right after the removal stops the for-each loop. Continuing to
                    // iterate after removing from the same list would throw
                    // ConcurrentModificationException.
                    return;
                }
            }
        }
    }
}
