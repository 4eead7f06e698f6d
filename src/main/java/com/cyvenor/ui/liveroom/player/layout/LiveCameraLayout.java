/*
 * Side panel in the live room that lists camera positions the viewer can switch to.
 * setLiveCameraList fills a list that the adapter shares by reference. show builds the list view
 * and adapter, notifies the listener and runs an entry animation. Tapping a row whose non-empty id
 * differs from the current camera id in LiveRoomCompat posts a live-room event carrying that
 * camera. Tapping the root runs an exit animation, then detaches the panel from the listener's
 * container.
 */
package com.cyvenor.ui.liveroom.player.layout;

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
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.bean.CameraInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.compat.LiveRoomCompat;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播的切换机位布局
 *
 */
public class LiveCameraLayout extends BaseLayout {

  /**
   * The adapter holds this same list, so setLiveCameraList changes it in place and then notifies.
   * Data set before the first show still appears once initView builds an adapter around it.
   */
  private List<CameraInfoEntity> mDataList = new ArrayList<>();
  private CommonRecyclerAdapter<CameraInfoEntity> mAdapter;
  /**
   * This is optional. When it is unset, show skips onShow and hide leaves the panel attached but
   * invisible.
   */
  @Nullable
  LayoutListener listener;

  @BindView(R.id.rvList)
  MGRecyclerView mRecyclerView;

  @BindView(R.id.llRoot)
  LinearLayout mLlRoot;

  public LiveCameraLayout(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int obtainLayoutResourceId() {
    return R.layout.layout_live_camera_switch;
  }

  /**
   * Called from every show, so the layout manager and adapter are created again each time the
   * panel opens.
   */
  @WithTryCatchRuntime
  private void initView() {
    LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(mContext);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mAdapter = new CommonRecyclerAdapter<CameraInfoEntity>(mDataList) {

      @Override
      public int obtainLayoutResourceID(int i) {
        return R.layout.item_live_switch_camera_template_fullscreen;
      }

      @Override
      public void setUI(CommonViewHolder holder, int position, final CameraInfoEntity camera,
          @NonNull List<Object> payloads) {
        holder.setImageByUrl(LiveCameraLayout.this.mContext, R.id.ivBg, camera.cameraImage, R.drawable.bg_live_camera);
        holder.setText(R.id.tvCamera, camera.cameraName);
        // The pay badge appears only when payIcon parses to exactly 1. For example, "1" shows it
        // and "0" hides it.
        holder.setVisibility(R.id.ivPay, NumericUtil.parseInt(camera.payIcon) == 1 ? View.VISIBLE : View.GONE);
        LinearLayout llCamera = (LinearLayout) holder.getView(R.id.llCamera);
        // Marks the current camera's row as selected. With cameraId "A" and
        // LiveRoomCompat.mCameraId "A", the row is selected. A row with an empty cameraId is never
        // selected, even when the current id is also empty.
        llCamera.setSelected(!TextUtils.isEmpty(camera.cameraId) && TextUtils.equals(camera.cameraId, LiveRoomCompat.mCameraId));
        holder.setOnClickListener(R.id.llRoot, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Only a tap on a different, non-empty camera posts the event. Tapping the row that is
            // already selected does nothing.
            if (!TextUtils.isEmpty(camera.cameraId) && !TextUtils.equals(camera.cameraId,
                LiveRoomCompat.mCameraId)) {
              // 17: 切换机位事件
              LiveRoomEvent msg = new LiveRoomEvent(17);
              msg.obj = camera;
              EventBusManager.notifyCommonEvent(msg);
            }
          }
        });
      }
    };
    mRecyclerView.setAdapter(mAdapter);
  }

  @WithTryCatchRuntime
  public void setLiveCameraList(@Nullable LiveCameraListEntity list) throws Throwable {
    // A null list or null cameras leaves the panel empty rather than keeping the old entries.
    mDataList.clear();
    if (list != null && list.cameras != null) {
      mDataList.addAll(list.cameras);
    }
    // The adapter stays null until the first show. In that case the new data is picked up when
    // initView creates the adapter.
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }

  @OnClick(R.id.llRoot)
  @WithTryCatchRuntime
  public void onClick(@NonNull View v) {
    // hide declares Throwable. Any throwable is caught here and rethrown unchecked so that this
    // click handler needs no throws clause.
    try {
      switch (v.getId()) {
        case R.id.llRoot:
          hide();
          break;
        default:
          break;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void setListener(@NonNull LayoutListener listener) {
    this.listener = listener;
  }

  @WithTryCatchRuntime
  public void show() {
    initView();
    // The panel stays invisible until the animation callback reports the end. Only then is it made
    // visible.
    mLlRoot.setVisibility(View.INVISIBLE);
    if (listener != null) {
      listener.onShow();
    }
    mLlRoot.startAnimation(AnimationUtil.getTranslateAnimation(mLlRoot.getWidth(), 0, 0, 0, new AnimationUtil
        .BaseAnimCallBack() {
      @Override
      public void animationEnd() {
        mLlRoot.setVisibility(View.VISIBLE);
      }
    }));
  }

  @WithTryCatchRuntime
  public void hide() throws Throwable {
    // When the exit animation ends, the panel is hidden and mParentView is removed from the
    // listener's container.
    mLlRoot.startAnimation(AnimationUtil.getTranslateAnimation(0, mLlRoot.getWidth(), 0, 0, new AnimationUtil
        .BaseAnimCallBack() {
      @Override
      public void animationEnd() {
        mLlRoot.setVisibility(View.INVISIBLE);
        if (listener != null) {
          ViewUtil.removeView(listener.getParentContainer(), mParentView);
        }
      }
    }));
  }

  // 不声明受检异常地重新抛出
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as an unchecked type at the call site, so the cast has no effect at run time
    // and the original throwable propagates unchanged. The RuntimeException return type only lets
    // callers write throw in front of the call.
    throw (T) thrown;
  }
}
