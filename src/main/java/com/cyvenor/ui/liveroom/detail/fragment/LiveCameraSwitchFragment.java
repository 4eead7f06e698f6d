/*
 * Shows a live room's cameras as a two-column grid inside a pull-to-refresh frame and lets the
 * user pick one. Opening the screen and each pull-down post a CommentEvent3 with code 3. A
 * CommentEvent3 with code 4 that carries a camera list is forwarded as MSG_UPDATE_CAMERA_LIST, and
 * onHandleMessage copies it into mDataList, redraws the grid and ends any running refresh. Tapping
 * a camera other than the current one posts a LiveRoomEvent with code 17, but the highlight only
 * moves when a CommentEvent3 with code 17 brings back a new mCameraId, the shared state that
 * decides which cell is drawn selected.
 */
package com.cyvenor.ui.liveroom.detail.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.liveroom.bean.CameraInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 切换场景
 */
public class LiveCameraSwitchFragment extends RootFragment {

    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;

    private CommonRecyclerAdapter<CameraInfoEntity> mAdapter;
    /**
     * Backing list handed to the adapter; onHandleMessage clears and refills this same object
     * instead of assigning a new list, then notifies the adapter.
     */
    private List<CameraInfoEntity> mDataList = new ArrayList<>();

    /**
     * Message code sent from onEventMessage and handled in onHandleMessage.
     */
    public static final int MSG_UPDATE_CAMERA_LIST = 1;
    public String mActivityId;
    /**
     * Id of the camera drawn as selected; first read from the arguments, later replaced only by a
     * non-empty id from a CommentEvent3 with code 17.
     */
    public String mCameraId;


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_camera_switch;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // Gap of 15 dp between cells, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new ItemSpaceItemDecoration(ScreenUtil.dip2px(BaseApplication.getContext(), 15)));

        mAdapter = new CommonRecyclerAdapter<CameraInfoEntity>(mDataList, getLayoutInflater(null)) {

            @Override
            public int obtainLayoutResourceID(int i) {
                return R.layout.item_live_switch_camera_template;
            }

            @Override
            @WithTryCatchRuntime
            public void setUI(@NonNull CommonViewHolder commonViewHolder, int i,
                              @NonNull final CameraInfoEntity cameraInfoEntity, @NonNull List<Object> list) {
                commonViewHolder.setImageByUrl(getActivity(), R.id.ivBg, cameraInfoEntity.cameraImage, R.drawable.bg_live_camera);
                commonViewHolder.setText(R.id.tvCamera, cameraInfoEntity.cameraName);
                // Only a payIcon that parses to 1 shows the pay badge; any other value hides it.
                commonViewHolder.setVisibility(R.id.ivPay, NumericUtil.parseInt(cameraInfoEntity.payIcon) == 1 ? View.VISIBLE : View.GONE);
                LinearLayout llCamera = (LinearLayout) commonViewHolder.getView(R.id.llCamera);
                MgFrescoImageView ivCamera = (MgFrescoImageView) commonViewHolder.getView(R.id.ivCamera);
                TextView tvCamera = (TextView) commonViewHolder.getView(R.id.tvCamera);

                // An empty cameraId is never selected, even when mCameraId is also empty or null;
                // e.g. cameraId "a" with mCameraId "a" marks the container, icon and label
                // selected together.
                boolean selected = !TextUtils.isEmpty(cameraInfoEntity.cameraId) && TextUtils.equals(cameraInfoEntity.cameraId, mCameraId);
                llCamera.setSelected(selected);
                ivCamera.setSelected(selected);
                tvCamera.setSelected(selected);

                commonViewHolder.setOnClickListener(R.id.llRoot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on cells without an id or on the camera already selected do
                        // nothing, so no duplicate switch event is posted.
                        if (!TextUtils.isEmpty(cameraInfoEntity.cameraId) && !TextUtils.equals(cameraInfoEntity.cameraId, mCameraId)) {
                            LiveRoomEvent event = new LiveRoomEvent(17);
                            event.obj = cameraInfoEntity;
                            sendEventMessage(event);

                            // Stamps the tap time and raises the start-report flag on
                            // LivePlayView's static fields, state shared beyond this fragment.
                            LivePlayView.sCreateTime = System.currentTimeMillis();
                            LivePlayView.sIsAllowStartReport = true;

                        }
                    }
                });
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        // Keeps horizontal drags from starting a pull-down refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            @WithTryCatchRuntime
            public boolean checkCanDoRefresh(@NonNull PtrFrameLayout frame, @NonNull View content, @NonNull View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            @WithTryCatchRuntime
            public void onRefreshBegin(@NonNull PtrFrameLayout frame) {
                // The refresh indicator stays up until a list update reaches onHandleMessage,
                // which calls refreshComplete.
                CommentEvent3 event = new CommentEvent3(3);
                sendEventMessage(event);
            }
        });
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both keys may be absent, leaving the fields null; a null mCameraId means no cell is
            // drawn selected.
            mActivityId = bundle.getString("bundle_activity_id");
            mCameraId = bundle.getString("bundle_camera_id");
        }

        // Same event code 3 that a pull-down posts, sent once when the data is initialised.
        sendEventMessage(new CommentEvent3(3));
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_UPDATE_CAMERA_LIST:
                // Cleared before the type check, so a message whose obj is not a
                // LiveCameraListEntity, or whose cameras are null, leaves the grid empty.
                mDataList.clear();
                if (msg.obj instanceof LiveCameraListEntity) {
                    LiveCameraListEntity cameraListEntity = (LiveCameraListEntity) msg.obj;
                    if (cameraListEntity.cameras != null) {
                        mDataList.addAll(cameraListEntity.cameras);
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Ends the pull-down only if one is running, because any code-4 event reaches here
                // whether or not a pull-down started it.
                if (mPtrFrameLayout.isRefreshing()) {
                    mPtrFrameLayout.refreshComplete();
                }
                break;
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        if (event instanceof CommentEvent3) {
            CommentEvent3 commentEvent = (CommentEvent3) event;
            switch (event.getEvent()) {
                // 接到新的场景列表数据
                case 4:
                    // A null cameraListEntity is dropped and the current grid stays as it is;
                    // otherwise the list goes through the message handler instead of being applied
                    // here.
                    if (commentEvent.cameraListEntity != null) {
                        sendMessage(MSG_UPDATE_CAMERA_LIST, commentEvent.cameraListEntity);
                    }
                    break;
                case 17:
                    // An empty id is ignored; otherwise the whole grid is redrawn so the old cell
                    // loses its highlight and the new one gains it.
                    if (!TextUtils.isEmpty(commentEvent.mCameraId)) {
                        mCameraId = commentEvent.mCameraId;
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }
}
