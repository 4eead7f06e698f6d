/*
 * Camera picker shown as a grid. show stores the activity id and type, sizes and shows the window,
 * fills the adapter with the caller's cameras and current selection, then asks the server for the
 * camera list. The reply does not replace the list: onSuccess copies online, VIP, image, title and
 * chat fields onto existing entries whose camera id matches, then refreshes the grid. Tapping a
 * camera other than the current selection selects it, shows a toast and notifies the
 * ChangeCamerasListener. The window takes the right half of the screen in landscape and the bottom
 * half in portrait.
 */
package com.rallerel.mglive.player.widget.toast;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.rallerel.mglive.data.CameraDataModel;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.rallerel.mglive.player.common.FormEncodingBuilderEx;
import com.rallerel.mglive.player.ui.adpater.CamerasAdapter;
import com.cyvenor.live.liveplay.ui.StarLiveActivity;
import com.rallerel.mglive.sdk.R;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CamerasDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private GridView mCamerasView;
    private CamerasAdapter mCamerasAdapter;
    private String mActivityId;
    private String mType;
    private ChangeCamerasListener mChangeCamerasListener;

    public CamerasDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_cameras_layout);
        setCanceledOnTouchOutside(true);
        initUI();
        // show also calls changeWindow, so the orientation is read again on every showing, not
        // only the first.
        changeWindow();
    }

    public void initUI() {
        mCamerasView = (GridView) findViewById(R.id.gv_camers);
        mCamerasAdapter = new CamerasAdapter(getContext());
        mCamerasView.setAdapter(mCamerasAdapter);
        mCamerasView.setOnItemClickListener(this);
    }


    /**
     * The order matters: show() must come before setCameras because the adapter is made in initUI
     * during onCreate, which the first show() runs. loadData comes last so the adapter already
     * holds the list the reply will update.
     */
    public void show(List<LiveDetailModel> mCameras, LiveDetailModel mSelectCameras, String mActivityId, String mType) {
        this.mActivityId = mActivityId;
        this.mType = mType;
        changeWindow();
        show();
        mCamerasAdapter.setCameras(mCameras, mSelectCameras);
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CamerasAdapter adapter = (CamerasAdapter) adapterView.getAdapter();
        LiveDetailModel camera = adapter.getItem(position);
        // This is a reference comparison, so tapping the camera that is already selected does
        // nothing.
        if (adapter.getSelectCameras() != camera) {
            mCamerasAdapter.setSelectCameras(camera);
            PlayLiveToast.makeShortText(mContext.getResources().getString(R.string.live_start_change, camera.getTitle()));

            if (mChangeCamerasListener != null) {
                mChangeCamerasListener.changeCamera(camera);
                // doVipBusiness runs only when a listener is set and the context is a
                // StarLiveActivity.
                if (mContext instanceof StarLiveActivity) {
                    ((StarLiveActivity) mContext).doVipBusiness(true);
                }
            }
        }
    }

    @Override
    public void onSuccess(RespResult resp, ResultModel resultModel) throws MaxException {
        String url = resp.getUrl();
        // Matched with contains, not equals, so the check still passes if the response URL has
        // extra text after the camera-list address.
        if (url.contains("https://stream.example/v1/camera/list")) {
            String data = null;
            try {
                // If the data is not JSON or has no "cameras" field, the exception is printed and
                // data stays null, so the empty check below skips the update.
                data = JSON.parseObject(resultModel.getData()).getString("cameras");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(data)) {
                List<CameraDataModel> cameraDataModels = JSON.parseArray(data, CameraDataModel.class);
                List<LiveDetailModel> models = new ArrayList<>();
                // conver turns each server entry into a LiveDetailModel so it can be matched by
                // camera id against the adapter's items.
                for (CameraDataModel cameraDataModel : cameraDataModels) {
                    models.add(cameraDataModel.conver());
                }
                // Existing entries are updated in place, so the selected-camera reference and the
                // order given to show are kept, and server cameras with no match are ignored.
                // Example: the adapter holds ids A and B and the server returns B and C; only B is
                // refreshed and C is dropped.
                List<LiveDetailModel> cameras = mCamerasAdapter.getCameras();
                if (cameras != null && models != null) {
                    for (int i = 0; i < cameras.size(); i++) {
                        LiveDetailModel model = cameras.get(i);

                        for (int j = 0; j < models.size(); j++) {
                            LiveDetailModel camera = models.get(j);
                            if (TextUtils.equals(model.getCameraId(), camera.getCameraId())) {
                                model.setOnLine(camera.getOnLine());
                                model.setVip(camera.getVip());
                                model.setImage(camera.getImage());
                                model.setTitle(camera.getTitle());
                                model.setChatFlag(camera.getChatFlag());
                                model.setChatKey(camera.getChatKey());
                                // The loop stops at the first match, so if the server repeats an
                                // id, only its first entry is applied.
                                break;
                            }
                        }
                    }
                    mCamerasAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The request is sent only when both the activity id and the type are non-empty; otherwise
        // the grid shows only the caller's data.
        if (!StringUtil.isNullorEmpty(mActivityId) && !StringUtil.isNullorEmpty(mType)) {
            get("https://stream.example/v1/camera/list",
                    new FormEncodingBuilderEx().add("activityId", mActivityId)
                            .add("type", mType)
                            .add("uid", UserInfoManager.getInstance().getUid()).build());
        }
    }

    public void setChangeCamerasListener(ChangeCamerasListener changeCamerasListener) {
        this.mChangeCamerasListener = changeCamerasListener;
    }

    /**
     * Sizing uses the current display metrics. A 1920x1080 landscape screen gives a window 960 px
     * wide and full height at the right edge. A 1080x1920 portrait screen gives one full width and
     * 960 px high at the bottom. A square screen takes the portrait branch.
     */
    public void changeWindow() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.field_control_dialog_bg_shape);
            DisplayMetrics d = new DisplayMetrics();
            WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            m.getDefaultDisplay().getMetrics(d);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            if (d.widthPixels > d.heightPixels) {
                dialogWindow.setWindowAnimations(R.style.dialog_window_right_anim);
                dialogWindow.setGravity(Gravity.RIGHT);
                p.width = d.widthPixels / 2;
                p.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                dialogWindow.setWindowAnimations(R.style.select_dialog_window_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                p.width = WindowManager.LayoutParams.MATCH_PARENT;
                p.height = d.heightPixels / 2;
            }
            dialogWindow.setAttributes(p);
        }
    }


    /**
     * Called only when the selection actually changes to a different camera.
     */
    public interface ChangeCamerasListener {
        void changeCamera(LiveDetailModel camera);
    }
}
