/*
 * Fragment showing the room's cameras in a two-column pull-to-refresh grid. On data init it reads
 * the activity and camera ids from its arguments and sends CommentEvent3 code 3. A CommentEvent3
 * code 4 carrying a camera list is relayed through the fragment's message handler as
 * MSG_CAMERA_LIST. That handler replaces the list contents, refreshes the adapter and ends any
 * running pull. A CommentEvent3 code 17 with a non-empty id replaces mCameraId and rebinds every
 * tile, so the selection highlight follows the new camera.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.liveroom.bean.CameraInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AudioLiveCameraSwitchFragment extends RootFragment {

    public static final int MSG_CAMERA_LIST = 1;

    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;

    public String mActivityId;
    /**
     * Compared with each item's cameraId by the adapter and the click listener. It is set only
     * from the arguments or from event code 17.
     */
    public String mCameraId;

    /**
     * Handed to the adapter at creation and changed in place with clear and addAll, never
     * reassigned.
     */
    private List<CameraInfoEntity> mDataList = new ArrayList<CameraInfoEntity>();
    private CommonRecyclerAdapter<CameraInfoEntity> mAdapter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_audio_live_camera_switch;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View view, @Nullable Bundle state) {
        super.onInitializeUI(view, state);
        // Two columns, with 15dp converted to pixels as the spacing between items.
        GridLayoutManagerWrapper gridLayoutManager = new GridLayoutManagerWrapper(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        ItemSpaceItemDecoration normalSpace = new ItemSpaceItemDecoration(ScreenUtil.dip2px(BaseApplication.getContext(), 15.0f));
        mRecyclerView.addItemDecoration(normalSpace);

        mAdapter = new AudioLiveCameraSwitchFragment$1(this, mDataList, getLayoutInflater());
        mRecyclerView.setAdapter(mAdapter);

        // Keeps horizontal swipes from being taken as a pull-down.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new AudioLiveCameraSwitchFragment$2(this));
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle bundle) {
        super.onInitializeData(bundle);
        Bundle argument = getArguments();
        if (argument != null) {
            // Without arguments both ids stay null, so no tile is highlighted until event 17
            // supplies a camera id.
            mActivityId = argument.getString("bundle_activity_id");
            mCameraId = argument.getString("bundle_camera_id");
        }
        // Requests the camera list right away; the answer comes back through onEventMessage code
        // 4.
        CommentEvent3 event3 = new CommentEvent3(3);
        sendEventMessage(event3);
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_CAMERA_LIST:
                // Cleared first, so a message whose obj is not a LiveCameraListEntity, or whose
                // cameras are null, leaves the grid empty.
                mDataList.clear();
                if (msg.obj instanceof LiveCameraListEntity) {
                    LiveCameraListEntity entity = (LiveCameraListEntity) msg.obj;
                    if (entity.cameras != null) {
                        mDataList.addAll(entity.cameras);
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // The initial load also ends here without any pull, so refreshComplete is called
                // only while a refresh is actually running.
                if (mPtrFrameLayout.isRefreshing()) {
                    mPtrFrameLayout.refreshComplete();
                }
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        if (event instanceof CommentEvent3) {
            CommentEvent3 event3 = (CommentEvent3) event;
            switch (event.getEvent()) {
                case 4:
                    // A null list is ignored and the current items stay. Otherwise the list is
                    // posted as MSG_CAMERA_LIST and applied in onHandleMessage.
                    if (event3.mCameraList != null) {
                        sendMessage(MSG_CAMERA_LIST, event3.mCameraList);
                    }
                    break;
                case 17:
                    // An empty id is ignored, so the current selection is kept.
                    if (!TextUtils.isEmpty(event3.mCameraId)) {
                        mCameraId = event3.mCameraId;
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
