/*
 * Binds the chat room detail fragment's header, tab and pager views from its inflated layout and
 * routes taps on the switch icon to onClickSwitchRoom, then undoes both on unbind. Only the switch
 * view is kept here, since unbind needs it to detach the listener after nulling the fragment's
 * fields. A second unbind finds the fragment reference already null and throws.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.player.chatroom.ui.ChatViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ChatRoomDetailFragment_ViewBinding implements Unbinder {
    private ChatRoomDetailFragment fragment;
    private View switchRoomView;

    @UiThread
    public ChatRoomDetailFragment_ViewBinding(final ChatRoomDetailFragment fragment, View source) {
        this.fragment = fragment;
        // The root and container are bound as plain views with no cast. The others are cast to the
        // type named in each call and fail if the layout holds a different class.
        fragment.mRootView = Utils.findRequiredView(source, R.id.llChatRoomDetail, "field 'mRootView'");
        fragment.mRlChatDetailContainer = Utils.findRequiredView(source, R.id.flChatDetailContainer, "field 'mRlChatDetailContainer'");
        fragment.mTvChatRoomDetailTitle = Utils.findRequiredViewAsType(source, R.id.tvChatRoomDetailTitle, "field 'mTvChatRoomDetailTitle'", TextView.class);
        fragment.mTvChatRoomDetailContent = Utils.findRequiredViewAsType(source, R.id.tvChatRoomDetailContent, "field 'mTvChatRoomDetailContent'", TextView.class);
        fragment.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.tabChatRoomDetail, "field 'mSmartTabLayout'", SmartTabLayout.class);
        fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpChatRoomDetail, "field 'mViewPager'", ChatViewPager.class);
        View view;
        // The switch icon has no field on the fragment, so the error text names only the method.
        view = Utils.findRequiredView(source, R.id.ivChatRoomDetailSwitch, "method 'onClickSwitchRoom'");
        switchRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClickSwitchRoom();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomDetailFragment target = fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this reference before the fields makes any later unbind call throw at the check
        // above.
        fragment = null;
        target.mRootView = null;
        target.mRlChatDetailContainer = null;
        target.mTvChatRoomDetailTitle = null;
        target.mTvChatRoomDetailContent = null;
        target.mSmartTabLayout = null;
        target.mViewPager = null;

        switchRoomView.setOnClickListener(null);
        switchRoomView = null;
    }
}
