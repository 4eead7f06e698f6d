/*
 * Shows a closable list of chat rooms and lets the user switch to another room. The current room
 * id arrives in the arguments, the rows come from a ChatRoomController request, and a tapped row
 * is reported as a click event before the list closes and ChatRoomActivity opens that room. The
 * UI, load, close and item-click paths share one gate: in overseas builds or the debug channel the
 * worker runs directly, and otherwise a try/catch prints any failure and reports it to
 * CrashReporter with the activity stack.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.ChatRoomActivity;
import com.cyvenor.ui.player.chatroom.controller.ChatRoomController;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.detail.adapter.ChatRoomListAdapter;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListFragment extends RootFragment implements CommonRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.rvChatRoomList)
    MGRecyclerView mRecyclerView;
    /**
     * Row source for the adapter. It is created once in initContent and afterwards only cleared
     * and refilled, never reassigned, so the object given to the adapter stays the one being
     * updated.
     */
    ChatRoomListAdapter adapter;
    List<ChatRoomEntity.ChatRoomInfo.RoomInfo> mDatas;
    /**
     * Id of the room this list was opened from. It is compared with each tapped row's fid and is 0
     * when no argument is present.
     */
    private int fid;
    private ChatRoomController roomController;

    /**
     * Storing fid in the arguments under "key_fid" keeps it available when the framework recreates
     * the fragment.
     */
    public static ChatRoomListFragment newInstance(int fid) {

        Bundle args = new Bundle();

        ChatRoomListFragment fragment = new ChatRoomListFragment();
        args.putInt("key_fid", fid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int obtainLayoutResourceId() {

        return R.layout.fragment_chat_room_list;
    }

    /**
     * In overseas or debug builds a failure in initContent propagates. In any other build it is
     * caught and reported, which can leave the screen only partly set up.
     */
    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        if (AppBaseInfoUtil.isOverSea()) {
            initContent(contentView, savedInstanceState);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initContent(contentView, savedInstanceState);
        } else {
            try {
                initContent(contentView, savedInstanceState);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * fid must be read before the adapter is built, because the adapter constructor takes its
     * current value.
     */
    private void initContent(View contentView, Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            fid = arguments.getInt("key_fid", 0);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDatas = new ArrayList<>();
        adapter = new ChatRoomListAdapter(getContext(), mDatas, fid);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Reports a c_moviepop / v_room page view each time the UI is initialised.
        ReportManager.getInstance().reportCv("c_moviepop", "v_room", null);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstance) {
        super.onInitializeData(savedInstance);
        // The controller is assigned here, so loadRoomList has to run after this line or
        // fetchRoomList would use a null controller.
        roomController = new ChatRoomController(getContext());
        loadRoomList();
    }

    @WithTryCatchRuntime
    private void loadRoomList() {
        if (AppBaseInfoUtil.isOverSea()) {
            fetchRoomList(this);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            fetchRoomList(this);
        } else {
            try {
                fetchRoomList(this);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private static final void fetchRoomList(final ChatRoomListFragment source) {
        source.roomController.requestRoomList(null, 100, new ChatRoomController.ChatRoomStateListener() {
            @Override
            public void onRoomsLoaded(List<ChatRoomEntity.ChatRoomInfo.RoomInfo> aList) {
                // Clearing before addAll replaces the rows instead of appending. For example, 3
                // old rows and 5 loaded ones leave 5, so a repeated load does not duplicate rooms.
                source.mDatas.clear();
                source.mDatas.addAll(aList);
                source.adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadFinished() {

            }
        });
    }

    @OnClick(R.id.ivChatRoomListClose)
    public void onClickClose() {
        closeFragment();
    }

    @WithTryCatchRuntime
    private void closeFragment() {
        if (AppBaseInfoUtil.isOverSea()) {
            dismissFragment(this);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dismissFragment(this);
        } else {
            try {
                dismissFragment(this);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Does nothing once the fragment has no activity. Otherwise it removes the fragment with slide
     * animations and commits allowing state loss, so the removal still goes through after the
     * activity has saved its state. It then pops the back stack.
     */
    private static final void dismissFragment(ChatRoomListFragment object) {
        FragmentActivity activity = object.getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager =
                    activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction =
                    supportFragmentManager.beginTransaction();
            // The slide animations come from com.cyvenor.live.R, not the app's R class.
            fragmentTransaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                    com.cyvenor.live.R.anim.fragment_slide_out_up);
            fragmentTransaction.remove(object);
            fragmentTransaction.commitAllowingStateLoss();
            supportFragmentManager.popBackStack();
        }
    }

    /**
     * The binding puts a click listener on the root, which makes it clickable, so taps on its
     * empty area stop here while the handler does nothing.
     */
    @OnClick(R.id.llChatRoomListRoot)
    public void onClickRootView() {

    }

    @Override
    @WithTryCatchRuntime
    public void onItemClick(View view, int position) {
        if (AppBaseInfoUtil.isOverSea()) {
            openRoomFromList(this, view, position);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            openRoomFromList(this, view, position);
        } else {
            try {
                openRoomFromList(this, view, position);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * position indexes mDatas directly, so it must match the row order the adapter displays.
     */
    private static final void openRoomFromList(ChatRoomListFragment source, View view, int position) {
        ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo = source.mDatas.get(position);
        // For a room with fid 42 this gives "fid=42&fcv=c_moviepop", sent along with the event
        // fields "pjr" and "15".
        String fcvParams = "fid=" + roomInfo.fid + "&fcv=c_moviepop";
        EventClickData data = new EventClickData("pjr", "15", fcvParams);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
        // Tapping the current room only records the click and keeps the list open. Any other room
        // closes the list and starts ChatRoomActivity with that fid as a string, such as "42".
        if (source.fid != roomInfo.fid) {
            source.closeFragment();
            ChatRoomActivity.startRoomFromApp(source.getActivity(), String.valueOf(roomInfo.fid));
        }
    }
}
