/*
 * Slide-in panel listing the room's cameras, each drawn from the same full-screen item template
 * with a background image, a name, an optional pay badge and a selected state for the camera
 * matching LiveRoomCompat.mCameraId. A caller feeds the list through setLiveCameraList and opens
 * the panel with show, which builds the recycler adapter over mDataList before animating the root
 * in. Tapping a different camera posts an AudioRoomEvent carrying that camera through
 * EventBusManager. Tapping the root or calling hide animates the panel out and then detaches
 * mParentView from the container supplied by panelCallback.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.utils.ViewUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.liveroom.bean.CameraInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.compat.LiveRoomCompat;
import com.cyvenor.ui.liveroom.player.layout.BaseLayout;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AudioLiveCameraLayout extends BaseLayout {

    @BindView(R.id.llRoot)
    LinearLayout mLlRoot;
    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;

    private CommonRecyclerAdapter<CameraInfoEntity> mAdapter;
    /**
     * Shared backing list: applyCameraList refills it in place, and the adapter is handed this
     * same instance.
     */
    private List<CameraInfoEntity> mDataList = new ArrayList<>();
    /**
     * Optional; when null, show skips the open notification and hide leaves mParentView attached.
     */
    @Nullable
    CameraPanelCallback panelCallback;

    public AudioLiveCameraLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_live_camera_switch;
    }

    @WithTryCatchRuntime
    private void initView() {
        setupRecyclerView();
    }

    @WithTryCatchRuntime
    public void setLiveCameraList(@Nullable LiveCameraListEntity list) {
        applyCameraList(list);
    }

    /**
     * 所有条目都使用fullscreen模板
     */
    private void setupRecyclerView() {
        final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // A fresh adapter is created on every show, so whatever is already in mDataList is what
        // appears when the panel opens.
        mAdapter = new CommonRecyclerAdapter<CameraInfoEntity>(mDataList) {
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.item_audio_live_switch_camera_template_fullscreen;
            }

            @Override
            public void setUI(CommonViewHolder viewHolder, int position, final CameraInfoEntity cameraInfo, @NonNull List<Object> payloads) {
                viewHolder.setImageByUrl(mContext, R.id.ivBg, cameraInfo.cameraImage, R.drawable.bg_live_camera);
                viewHolder.setText(R.id.tvCamera, cameraInfo.cameraName);
                // The pay badge shows only when payIcon parses to 1; for example "1" shows it and
                // "0" hides it.
                viewHolder.setVisibility(R.id.ivPay, NumericUtil.parseInt(cameraInfo.payIcon) == 1 ? View.VISIBLE : View.GONE);
                LinearLayout layout = viewHolder.getView(R.id.llCamera);
                // An empty cameraId is never marked selected, even when mCameraId is empty too.
                layout.setSelected(!TextUtils.isEmpty(cameraInfo.cameraId) && TextUtils.equals(cameraInfo.cameraId, LiveRoomCompat.mCameraId));
                viewHolder.setOnClickListener(R.id.llRoot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the camera already playing, or one with no id, posts nothing.
                        if (!TextUtils.isEmpty(cameraInfo.cameraId) && !TextUtils.equals(cameraInfo.cameraId, LiveRoomCompat.mCameraId)) {
                            AudioRoomEvent commonEvent = new AudioRoomEvent(17);
                            commonEvent.obj = cameraInfo;
                            EventBusManager.notifyCommonEvent(commonEvent);
                        }
                    }
                });

            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    private void applyCameraList(@Nullable LiveCameraListEntity list) {
        // A null list or null cameras leaves the panel empty rather than keeping stale entries.
        mDataList.clear();
        if (list != null && list.cameras != null) {
            mDataList.addAll(list.cameras);
        }
        // Before the first show there is no adapter yet, so the data just waits in mDataList.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.llRoot)
    @WithTryCatchRuntime
    public void onClick(@NonNull View view) {
        handleClick(view);
    }

    private void handleClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.llRoot:
                hide();
                break;
            default:
                break;
        }
    }

    public void setPanelCallback(@NonNull CameraPanelCallback panelCallback) {
        this.panelCallback = panelCallback;
    }

    @WithTryCatchRuntime
    public void show() {
        initView();

        // The root stays invisible while sliding in and becomes visible only when the animation
        // ends.
        mLlRoot.setVisibility(View.INVISIBLE);
        if (panelCallback != null) {
            panelCallback.onCameraPanelShow();
        }
        mLlRoot.startAnimation(AnimationUtil.getTranslateAnimation(mLlRoot.getWidth(), 0, 0, 0, new AnimationUtil.BaseAnimCallBack() {
            @Override
            public void animationEnd() {
                mLlRoot.setVisibility(View.VISIBLE);
            }
        }));

    }

    @WithTryCatchRuntime
    public void hide() {
        mLlRoot.startAnimation(AnimationUtil.getTranslateAnimation(0, mLlRoot.getWidth(), 0, 0, new AnimationUtil.BaseAnimCallBack() {
            @Override
            public void animationEnd() {
                mLlRoot.setVisibility(View.INVISIBLE);
                if (panelCallback != null) {
                    // Detaching happens in the animation-end callback so the slide-out finishes
                    // before the panel leaves its container.
                    ViewUtil.removeView(panelCallback.getCameraPanelContainer(), mParentView);
                }
            }
        }));
    }

}
