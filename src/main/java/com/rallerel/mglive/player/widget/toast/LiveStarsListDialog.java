/*
 * List of performers for a camera, with follow and profile actions. show stores the camera id and
 * type, sizes and shows the window, moves the performing star to the top, fills the adapter and,
 * for a logged-in user, requests the server list. Follow and unfollow requests send their
 * parameter map as the request tag, so onSuccess can read back the followed id, update the
 * matching models and tell a StarLiveActivity host. The server list replaces the adapter's
 * contents, and its follow flags go through the same update path. The window takes the right half
 * of the screen in landscape and the bottom half in portrait.
 */
package com.rallerel.mglive.player.widget.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.StarModel;
import com.rallerel.mglive.data.StarModelList;
import com.cyvenor.live.tools.open.ICustomOpSDK;
import com.cyvenor.live.tools.open.MgLive;
import com.rallerel.mglive.player.common.FormEncodingBuilderEx;
import com.rallerel.mglive.player.ui.adpater.LiveStarsAdapter;
import com.cyvenor.live.liveplay.ui.StarLiveActivity;
import com.rallerel.mglive.sdk.R;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.List;
import java.util.Map;

public class LiveStarsListDialog extends BaseDialog implements LiveStarsAdapter.StarListener {
    private String mPerformStar;
    private String mType;
    private String mCameraId;
    /**
     * This is the same object as the context, kept as an Activity for the adapter, for the detail
     * jump and for the StarLiveActivity check.
     */
    private Activity mActivity;
    private ListView mStarsList;
    private LiveStarsAdapter mAdapter;

    public LiveStarsListDialog(Activity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_stars_list_layout);
        setCanceledOnTouchOutside(true);
        initUI();
        changeWindow();
    }

    public void initUI() {
        mStarsList = (ListView) findViewById(R.id.lv_stars);
        mAdapter = new LiveStarsAdapter(mActivity);
        mAdapter.setStarListener(this);
        mStarsList.setAdapter(mAdapter);
    }

    @Override
    public void onSuccessInError(RespResult resp, ResultModel resultModel) throws MaxException {
        String url = resp.getUrl();
        if (url.contains("https://social.example/fans/addFollow")) {
            PlayLiveToast.makeShortText(resultModel.getMsg());
        } else if (url.contains("https://social.example/fans/removeFollow")) {
            PlayLiveToast.makeShortText(resultModel.getMsg());
        }
    }

    @Override
    public void onSuccess(RespResult resp, ResultModel resultModel) throws MaxException {
        String url = resp.getUrl();
        // Exact match: the response URL must equal the posted URL for this branch to run.
        if (TextUtils.equals("https://social.example/fans/addFollow", url)) {
            PlayLiveToast.makeShortText("关注成功");
            @SuppressWarnings("unchecked")
            Map<String, Object> values = (Map<String, Object>) resp.getTag();
            if (values != null) {
                updateStarsByStarId((String) values.get("followid"), true);
            }
        } else if (TextUtils.equals("https://social.example/fans/removeFollow", url)) {
            PlayLiveToast.makeShortText("已取消关注");
            @SuppressWarnings("unchecked")
            Map<String, Object> values = (Map<String, Object>) resp.getTag();
            if (values != null) {
                updateStarsByStarId((String) values.get("followid"), false);
            }
        } else if (TextUtils.equals("https://stream.example/v1/star/list", url)) {
            try {
                // A parse failure is printed and leaves the list unchanged.
                StarModelList starModelList = JSON.parseObject(resultModel.getData(), StarModelList.class);
                if (starModelList != null) {
                    udpataStars(starModelList.getList());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将需要处理的关注值更新好
     *
     * @param mUid
     * @param isFollowed
     */
    private void updateStarsByStarId(String mUid, boolean isFollowed) {
        // The flag is set on every model with that uid, not just the first; then the host activity
        // is told once and the list is refreshed.
        if (mAdapter != null) {
            List<StarModel> models = mAdapter.getStars();
            if (models != null) {
                for (StarModel model : models) {
                    if (TextUtils.equals(model.getUid(), mUid)) {
                        // The flag is stored as the int 1 or 0, while isFollowed() returns a
                        // boolean.
                        model.setIsFollowed(isFollowed ? 1 : 0);
                    }
                }
                if (mActivity != null && mActivity instanceof StarLiveActivity) {
                    ((StarLiveActivity) mActivity).updateFollow(mUid, isFollowed);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新主播列表信息
     *
     * @param models
     */
    private void udpataStars(List<StarModel> models) {
        if (models != null) {
            // The server's order is kept here: the performing star is passed to the adapter but
            // not moved to the top, unlike in show.
            mAdapter.setStars(models, mPerformStar);
            mAdapter.notifyDataSetChanged();
            // This calls updateStarsByStarId once per star, so for 5 stars the host gets 5
            // updateFollow calls and the adapter 5 more refreshes.
            updateFollowedState(models);
        }
    }

    /**
     * 更新加关注状态
     *
     * @param models
     */
    private void updateFollowedState(List<StarModel> models) {
        if (models != null && !models.isEmpty()) {
            for (StarModel model : models) {
                updateStarsByStarId(model.getUid(), model.isFollowed());
            }
        }
    }

    @Override
    public void onPhoto(StarModel model) {
        if (model != null) {
            ICustomOpSDK customOpSDK = MgLive.getCustomOpSDK();
            if (customOpSDK != null) {
                // The media type depends only on the role: role 2 gives "5" and any other role
                // gives "4". The dialog is dismissed even when no custom SDK is set.
                String mediaType = "4";
                if (model.getRole() == 2) {
                    mediaType = "5";
                }
                customOpSDK.custonJumpToDetails(mActivity, mediaType, model.getUid());
            }
            try {
                if (isShowing()) {
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onFollow(StarModel model) {
        if (model != null) {
            if (UserInfoManager.getInstance().isLogin()) {
                // equals is called on the current uid, so it must be non-null while the user is
                // logged in.
                if (!UserInfoManager.getInstance().getUid().equals(model.getUid())) {
                    if (model.isFollowed()) {
                        cancleFollow(model.getUid());
                    } else {
                        followStar(model.getUid());
                    }
                    return true;
                }
            } else {
                MgLive.login(getContext());
            }
            try {
                if (isShowing()) {
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 载入主播列表
     */
    private void loadData() {
        // The request needs a login and a non-empty camera id and type, but only cameraId is sent;
        // the type only decides whether the request goes out.
        if (UserInfoManager.getInstance().isLogin() && !StringUtil.isNullorEmpty(mCameraId)
                && !StringUtil.isNullorEmpty(mType)) {
            post("https://stream.example/v1/star/list", new FormEncodingBuilderEx().add("cameraId", mCameraId).build());
        }
    }

    /**
     * 加关注
     *
     * @param mUid
     */
    private void followStar(String mUid) {
        Map<String, Object> data = new FormEncodingBuilderEx()
                .add("uid", UserInfoManager.getInstance().getUid())
                .add("token", UserInfoManager.getInstance().getToken())
                .add("followid", mUid)
                .build();
        // The same map is both the request body and the tag, so the success callback can recover
        // followid.
        post("https://social.example/fans/addFollow", data, data);
    }

    /**
     * 取消关注
     *
     * @param mUid
     */
    private void cancleFollow(String mUid) {
        Map<String, Object> data = new FormEncodingBuilderEx()
                .add("uid", UserInfoManager.getInstance().getUid())
                .add("token", UserInfoManager.getInstance().getToken())
                .add("followid", mUid)
                .build();
        post("https://social.example/fans/removeFollow", data, data);
    }


    /**
     * The window is sized and shown before mAdapter is touched, because the adapter is made in
     * initUI during the first show's onCreate. The caller's list is reordered in place by
     * performStarToFirst.
     */
    public void show(List<StarModel> mStars, String performStar, String mCameraId, String mType) {
        this.mCameraId = mCameraId;
        this.mType = mType;
        changeWindow();
        show();
        this.mPerformStar = performStar;
        performStarToFirst(mStars, performStar);
        mAdapter.setStars(mStars, performStar);
        loadData();
    }

    /**
     * With notify true, performStar is moved to the front of the adapter's list and marked; with
     * false, the mark is cleared but the order stays. isShowing() is passed along to setStars.
     */
    public void notifyPerformStar(String performStar, boolean notify) {
        if (notify) {
            if (!StringUtil.isNullorEmpty(performStar) && mAdapter != null) {
                List<StarModel> models = mAdapter.getStars();
                if (models != null) {
                    performStarToFirst(models, performStar);
                    mAdapter.setStars(models, performStar, isShowing());
                }
            }
        } else {
            if (mAdapter != null) {
                List<StarModel> models = mAdapter.getStars();
                if (models != null) {
                    mAdapter.setStars(models, null, isShowing());
                }
            }
        }
    }

    /**
     * Scans the whole list, keeps the last model whose uid matches, then moves it to index 0 of
     * the same list. Example: [A, B, C] with performStar "C" becomes [C, A, B]. Null entries are
     * skipped, and no match or an empty performStar leaves the order alone.
     */
    private List<StarModel> performStarToFirst(List<StarModel> starModels, String performStar) {
        if (starModels != null && !StringUtil.isNullorEmpty(performStar)) {
            StarModel performStarModel = null;
            for (int i = 0; i < starModels.size(); i++) {
                StarModel model = starModels.get(i);
                if (model != null) {
                    if (performStar.equals(model.getUid())) {
                        performStarModel = model;
                    }
                }
            }
            if (performStarModel != null) {
                starModels.remove(performStarModel);
                starModels.add(0, performStarModel);
            }
        }
        return starModels;
    }

    /**
     * Landscape gives a window half the screen width and full height at the right; portrait gives
     * full width and half the height at the bottom; a square screen takes the portrait branch.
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
}
