/*
 * Drives a chat room detail panel that stays hidden until a room arrives, then fills a title and a
 * tabbed ViewPager whose page fragments come from the room's tab list. Comment events from
 * onEventMessage open an input box or a comment detail page, or mute and unmute the player. The
 * room list, input and comment detail pages are placed into this panel's containers through the
 * activity's fragment manager. The panel registers on ChatMessageBus when its data is initialised
 * and unregisters in onDestroyView, which bounds when onVideoSwitchEvent can run. Host status,
 * which combines a room uuid match with the star flag, is passed to child fragments at creation
 * and again from setStar.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.CpidCvLob;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.data.ChatRoomTabInfo;
import com.cyvenor.ui.player.chatroom.data.ChatRoomVideoInfo;
import com.cyvenor.ui.player.chatroom.detail.adapter.ChatRoomDetailPagerAdapter;
import com.cyvenor.ui.player.chatroom.detail.adapter.ChatRoomTabProvider;
import com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout;
import com.cyvenor.ui.player.chatroom.ui.ChatViewPager;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.event.RequestPlayNextVideoEvent;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天室详情
 */
public class ChatRoomDetailFragment extends RootFragment implements ChatRoomInputFragment.SendCommentListener {

    /**
     * Tab strip whose tab views come from tabProvider; it is bound to mViewPager only in
     * updateCurrentItem.
     */
    @BindView(R.id.tabChatRoomDetail)
    SmartTabLayout mSmartTabLayout;

    /**
     * Page container for the tab fragments; setViewPageTouchAllowed can turn swiping on or off
     * through it.
     */
    @BindView(R.id.vpChatRoomDetail)
    ChatViewPager mViewPager;

    @BindView(R.id.tvChatRoomDetailTitle)
    TextView mTvChatRoomDetailTitle;

    @BindView(R.id.tvChatRoomDetailContent)
    TextView mTvChatRoomDetailContent;

    /**
     * 整个聊天室界面
     */
    @BindView(R.id.llChatRoomDetail)
    View mRootView;

    /**
     * 聊天室子页面容器
     */
    @BindView(R.id.flChatDetailContainer)
    View mRlChatDetailContainer;

    /**
     * Set each time showCommentDetail runs and cleared by its close listener after hideFragment
     * removes it.
     */
    ChatRoomCommentDetailFragment commentDetailFragment;

    /**
     * Rebuilt on every updateTabs call; the page change listener reads tab keys from whichever
     * provider is current.
     */
    ChatRoomTabProvider tabProvider;
    private ChatRoomDetailPagerAdapter pagerAdapter;

    /**
     * 聊天室消息界面 Fragment
     */
    private ChatRoomMsgFragment msgFragment;

    /**
     * 聊天室主持Fragment
     */
    private ChatRoomHostFragment hostFragment;

    private ChatRoomH5Fragment h5Fragment;

    /**
     * 节目单Fragment
     */
    private ChatRoomProgramFragment programFragment;

    /**
     * Last room from updateDetail or onVideoSwitchEvent; the input, switch-room and comment detail
     * actions do nothing while it is null, and isHost reads its uuid.
     */
    private ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo;

    /**
     * 最后上报PV的 tab key
     **/
    private String lastPvKey;

    /**
     * 是否为 星标用户
     */
    private boolean star;

    // 播放器
    private ImgoPlayer mImgoPlayer;

    /**
     * Layout inflated by the base fragment, holding the views bound above.
     */
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_chat_room_detail;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        // Starts with the panel and its sub-page container hidden, so nothing shows until
        // updateDetail receives a room.
        resetUI();
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // The bus registration that follows is undone in onDestroyView, so
        // RequestPlayNextVideoEvent reaches onVideoSwitchEvent only while the view exists.
        super.onInitializeData(savedInstanceState);

        // 注册聊天室消息总线
        ChatMessageBus.getInstance().register(this);
    }

    /**
     * 隐藏详情区域
     */
    @WithTryCatchRuntime
    public void resetUI() {
        // Bound views may still be null if this runs before binding, so each is checked.
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
        if (mRlChatDetailContainer != null) {
            mRlChatDetailContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置聊天室数据
     *
     * @param roomInfo 房间数据
     * @param msg      消息
     */
    @WithTryCatchRuntime
    public void setData(final ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo, final String msg) throws Throwable {
        // Only roomInfo is used; msg is accepted but not read here.
        if (isDestroyed()
                || roomInfo == null) {
            return;
        }
        updateDetail(roomInfo);
    }

    /**
     * 更新聊天室详情
     */
    @WithTryCatchRuntime
    public void updateDetail(final ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) throws Throwable {
        if (roomInfo != null) {
            this.roomInfo = roomInfo;
            // Order matters: both areas are shown, the title set, the tabs built, and then
            // updateCurrentItem binds the tab strip using the tabProvider that updateTabs just
            // created.
            mRootView.setVisibility(View.VISIBLE);
            mRlChatDetailContainer.setVisibility(View.VISIBLE);
            updateTitle(roomInfo);
            updateTabs(roomInfo);
            updateCurrentItem();
        }
    }

    /**
     * 根据房间数据创建聊天室 tab
     */
    @WithTryCatchRuntime
    private void updateTabs(final ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) throws Throwable {

        if (getActivity() == null) {
            return;
        }

        // The same tab list feeds both the page fragments below and the tab views in
        // ChatRoomTabProvider.
        List<ChatRoomTabInfo> tabs = roomInfo.tab_list;

        if (tabs == null || tabs.isEmpty()) {
            return;
        }

        // Kept so the anonymous page listener can call reportPagePv on this fragment.
        final ChatRoomDetailFragment self = this;
        final String uuid = roomInfo.zcr_uuid;
        final boolean isHost = isHost();
        final List<Fragment> fragments = new ArrayList<>();

        // Each known key creates a new fragment and stores it in its field, replacing any from an
        // earlier room; unknown keys add no page here but are still passed to ChatRoomTabProvider
        // below.
        for (ChatRoomTabInfo tab : tabs) {
            switch (tab.key) {
                case "hotchat":
                    msgFragment = ChatRoomMsgFragment.newInstance(roomInfo, isHost());
                    fragments.add(msgFragment);
                    break;
                case "vlist":
                    programFragment = ChatRoomProgramFragment.newInstance(roomInfo.vid_list);
                    fragments.add(programFragment);
                    break;
                case "star":
                    // The room fid is passed as a string; isHost is the value computed once above.
                    hostFragment = ChatRoomHostFragment.newInstance(String.valueOf(roomInfo.fid), uuid, isHost);
                    fragments.add(hostFragment);
                    break;
                case "h5":
                    h5Fragment = ChatRoomH5Fragment.newInstance(roomInfo.h5);
                    fragments.add(h5Fragment);
                    break;

                default:
                    break;
            }
        }

        tabProvider = new ChatRoomTabProvider(getActivity(), tabs);
        pagerAdapter = new ChatRoomDetailPagerAdapter(fragments, getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so with four tabs all four page fragments stay
        // alive and switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(tabs.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int tabIndex) {
                if (tabProvider != null) {
                    // 更新 Tab 选择状态
                    tabProvider.refreshView(tabIndex);
                    String tabKey = tabProvider.getTabKey(tabIndex);
                    self.reportPagePv(tabKey);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 重置 tab 到第一页
     */
    @WithTryCatchRuntime
    private void updateCurrentItem() throws Throwable {

        // 恢复到初始位置
        mSmartTabLayout.setCustomTabView(tabProvider);
        // setCustomTabView is called first so the tabs built by setViewPager come from
        // tabProvider.
        mSmartTabLayout.setViewPager(mViewPager);
        // Jumping to page zero, highlighting it and clearing lastPvKey resets every new room to
        // its first tab with no tab reported yet.
        mViewPager.setCurrentItem(0);
        tabProvider.refreshView(0);
        lastPvKey = null;
    }

    /**
     * 更新聊天室标题
     */
    @WithTryCatchRuntime
    private void updateTitle(final ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) throws Throwable {
        if (roomInfo != null) {
            // Texts change only when the room has a current video; otherwise the previous title
            // and content stay.
            ChatRoomVideoInfo video = roomInfo.getCurrentVideo();
            if (video != null) {
                mTvChatRoomDetailTitle.setText(roomInfo.fname);
                mTvChatRoomDetailContent.setText(video.title);
            }
        }
    }

    /**
     * Opens the room list through showSwitchRoom.
     */
    @OnClick(R.id.tvChatRoomDetailSwitch)
    public void onClickSwitchRoom() {
        showSwitchRoom();
    }


    /**
     * 设置当前播放器
     *
     * @param player
     */
    @WithTryCatchRuntime
    public void setVideoPlayer(final ImgoPlayer player) throws Throwable {
        // Stored for the mute and unmute events, and handed to the message fragment if one already
        // exists.
        mImgoPlayer = player;
        if (msgFragment != null) {
            msgFragment.setVideoPlayer(mImgoPlayer);
        }
    }

    /**
     * 屏幕方向改变
     *
     * @param isLandScape 是否横屏
     */
    @WithTryCatchRuntime
    public void screenOrientationChanged(final boolean isLandScape) {
        // Only the message fragment gets orientation changes.
        if (msgFragment != null) {
            msgFragment.screenOrientationChanged(isLandScape);
        }
    }

    /**
     * Runs on the main thread; it updates the stored room, the title and the program list, but
     * leaves the tabs as they are.
     */
    @WithTryCatchRuntime
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSwitchEvent(final RequestPlayNextVideoEvent event) throws Throwable {
        if (event != null && event.getRoomInfo() != null) {
            ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo = event.getRoomInfo();
            this.roomInfo = roomInfo;
            updateTitle(roomInfo);
            if (programFragment != null) {
                programFragment.updateProgramList(roomInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the registration made in onInitializeData.
        ChatMessageBus.getInstance().unregister(this);
    }

    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull final MGBaseEvent event) {
        // 处理聊天室消息
        super.onEventMessage(event);

        // For CommentEvent3, code 5 opens the input for its comment, 2 opens the detail of its
        // comment id, 8 sets the player volume to 0 and 9 sets it to 1; other codes and event
        // types get only the base handling.
        int eventCode = event.getEvent();

        if (event instanceof CommentEvent3) {
            CommentEvent3 commentEvent = (CommentEvent3) event;
            switch (eventCode) {
                case 5:
                    showInputFragment(commentEvent.mComment);
                    break;

                case 2:
                    showCommentDetail(commentEvent.mCommentId);
                    break;

                case 8:
                    if (mImgoPlayer != null) {
                        mImgoPlayer.setVolume(0f);
                    }
                    break;
                case 9:
                    if (mImgoPlayer != null) {
                        mImgoPlayer.setVolume(1f);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 显示消息编辑框，发表评论
     */
    @WithTryCatchRuntime
    private void showInputFragment(@Nullable final CommentEntity.Data.Comment comment) {
        // Each of these checks causes the method to return without opening anything.
        if (getActivity() == null
                || getActivity().isFinishing()
                || roomInfo == null) {
            return;
        }
        ChatRoomInputFragment inputFragment = ChatRoomInputFragment.newInstance(comment);
        inputFragment.setSendCommentListener(this);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        // The input goes into flChatDetailSend, replacing any earlier one, and unlike the list and
        // detail pages it is not put on the back stack.
        transaction.replace(R.id.flChatDetailSend, inputFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 切换聊天室，显示房间列表
     */
    @WithTryCatchRuntime
    private void showSwitchRoom() {
        if (getActivity() == null
                || getActivity().isFinishing()
                || null == roomInfo) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (roomInfo == null) {
            return;
        }
        // The room list takes the room fid, replaces whatever is in the detail container, and is
        // put on the back stack so Back removes it.
        ChatRoomListFragment fragment = ChatRoomListFragment.newInstance(roomInfo.fid);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        transaction.replace(R.id.flChatDetailContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @WithTryCatchRuntime
    private void showCommentDetail(long commentId) {
        if (getActivity() == null
                || getActivity().isFinishing()
                || roomInfo == null) {
            return;
        }
        final String uuid = roomInfo.zcr_uuid;
        final boolean isHost = isHost();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // A fresh detail fragment is built each time, with the room fid, comment id, room uuid and
        // host flag in its arguments.
        commentDetailFragment = new ChatRoomCommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_activity_id", String.valueOf(roomInfo.fid));
        bundle.putLong("bundle_comment_id", commentId);
        bundle.putString("uuid", uuid);
        bundle.putBoolean("bundle_is_host", isHost);
        commentDetailFragment.setArguments(bundle);

        // Closing removes the page through hideFragment and then drops the reference so a later
        // detail can be opened cleanly.
        commentDetailFragment.setCloseListener(new ChatRoomCommentDetailFragment.CloseListener() {
            @Override
            public void onClose() {
                hideFragment(commentDetailFragment);
                commentDetailFragment = null;
            }
        });
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        transaction.replace(R.id.flChatDetailContainer, commentDetailFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @WithTryCatchRuntime
    final void hideFragment(@Nullable RootFragment fragment) {
        // Nothing is done when the fragment is missing, destroyed or not visible, or when the
        // activity is gone or finishing.
        if (fragment == null
                || fragment.isDestroyed()
                || !fragment.isVisible()
                || getActivity() == null
                || getActivity().isFinishing()) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        // The fragment is removed in its own transaction, then popBackStack drops the back stack
        // entry that showCommentDetail added.
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        fm.popBackStack();
    }

    @Override
    @WithTryCatchRuntime
    public void onSendComment(CommentEntity.Data.Comment comment, String content, int type, final String images, final String voiceId) {
        // Comments from the input fragment are forwarded only to the host fragment; with no star
        // tab they are not sent from here.
        if (hostFragment != null) {
            hostFragment.sendComment(comment, content, type, images, voiceId);
        }
    }

    /**
     * 供外部设置是否可滑动viewPager
     * @param allow
     */
    @WithTryCatchRuntime
    public void setViewPageTouchAllowed(final boolean allow) {
        if (mViewPager != null) {
            // The pager is null before views are bound, and then the call does nothing.
            mViewPager.setTouchAllowed(allow);
        }
    }

    public void switchNewChatRoom() {
        // Clearing the key makes getLastPvKey return null until the next reportPagePv.
        lastPvKey = null;
    }

    public String getLastPvKey() {
        return lastPvKey;
    }

    @WithTryCatchRuntime
    public void reportPagePv(String tabKey) {
        // The key is stored before reporting; for a tab key "hotchat" the cpid sent becomes
        // "c_hotchat".
        lastPvKey = tabKey;
        //直播间pv
        OldPvReportCompat.sendPVData("2001", tabKey);

        final String cpid = "c_" + tabKey;
        CpidCvLob lob = new CpidCvLob();
        lob.cpid = cpid;
        ReportManager.getInstance().reportCv(cpid, "v_room", lob);
    }

    /**
     * 两种情况认定为主持人：
     * 1. 房间配置的uuid与本地用户uuid匹配；
     * 2. 星标用户
     */
    public boolean isHost() {
        // An empty room uuid never counts as a match, and the star flag alone is enough: star true
        // with a uuid mismatch still returns true.
        boolean isAnchor = false;
        if (roomInfo != null) {
            String uuid = roomInfo.zcr_uuid;
            if (!TextUtils.isEmpty(uuid) && TextUtils.equals(uuid, AppBaseInfoUtil.getUUId())) {
                isAnchor = true;
            }
        }
        return isAnchor || star;
    }

    /**
     * Host status is recomputed and pushed to both child fragments, so with a matching room uuid
     * they get true even when star is false.
     */
    public void setStar(boolean star) throws Throwable {
        this.star = star;

        boolean isHost = isHost();
        if (msgFragment != null) {
            msgFragment.setStar(isHost);
        }
        if (hostFragment != null) {
            hostFragment.setStar(isHost);
        }
    }

    /**
     * Returns null when the room has no hotchat tab, because then no message fragment exists.
     */
    public ChatFullScreenLayout getFullScreenLayout() {
        if (msgFragment != null) {
            return msgFragment.getFullScreenLayout();
        }
        return null;
    }

}
