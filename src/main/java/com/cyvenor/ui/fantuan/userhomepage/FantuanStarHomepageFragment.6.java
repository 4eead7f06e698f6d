package com.cyvenor.ui.fantuan.userhomepage;

import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.entity.FantuanDabangInfo;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;
import com.cyvenor.ui.personalhomepage.Request;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import java.util.List;

public class FantuanStarHomepageFragment extends BaseFragment {


    /*******dabang********/

    @BindView(com.rallerel.imgo.activity.R.id.ivBangDanName)
    TextView mBangDanName;
    @BindView(com.rallerel.imgo.activity.R.id.btn_dabang)
    TextView mBtnDabang;
    @BindView(com.rallerel.imgo.activity.R.id.lBangDan)
    RelativeLayout lBangDan;
    @BindView(com.rallerel.imgo.activity.R.id.ivJoin)
    TextView mJoin;
    @BindView(com.rallerel.imgo.activity.R.id.ivDabang)
    TextView mTitleDaBang;
    @BindView(com.rallerel.imgo.activity.R.id.stlChannel)
    SmartTabLayout mStlChannel;
    @BindView(com.rallerel.imgo.activity.R.id.tvRank)
    TextView mDabangRank;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    FansUserHomePageMainInfoResponse.DataBean userHomePageData;
    @SaveState
    String fantuanId = null;
    FantuanDabangInfo dabangInfo;//大榜信息
    private boolean dabangExposed;
    private boolean dabangEnabled; //是否有大榜
    private boolean hasVideoFeedList; //是否展示大海视频链
    int fansLevelState = -1; // -1 未请求； 0 未获取等级； 1 获取等级
    private int star_page;
    StarTabView starTabView;
    

    @WithTryCatchRuntime
    final void updateDabangInfoUI() {
        // dabangEnabled becomes true only after a response with non-null data has been parsed, so
        // dabangInfo.data is non-null past this check.
        if (dabangInfo != null && dabangEnabled) {
            // A display of 1 shows the dabang controls and left-aligns the title. Any other value
            // hides them and centers the title in its parent. INVISIBLE keeps the button's space
            // in the layout.
            if (dabangInfo.data.display == 1){
                mBtnDabang.setVisibility(View.VISIBLE);
                // The corner radius is 20dp, converted to pixels for the current screen.
                mBtnDabang.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(getResources().getColor(R.color.color_v60_mgtv)).setRoundSize(ScreenUtil.dip2px(mContext,20f))));
                mJoin.setVisibility(View.VISIBLE);
                mTitleDaBang.setVisibility(View.VISIBLE);
                mTvTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                mBtnDabang.setVisibility(View.INVISIBLE);
                mJoin.setVisibility(View.GONE);
                mTitleDaBang.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mTvTitle.setLayoutParams(layoutParams);
                mTvTitle.setGravity(Gravity.CENTER);
            }
            // The balance is appended only when positive. For example, a balance of 3 gives the
            // label followed by "x 3".
            if (dabangInfo.data.scoreBalance > 0){
                mBtnDabang.setText(getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_txt)+"x "+dabangInfo.data.scoreBalance);
            } else {
                mBtnDabang.setText(getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_txt));
            }
            mBangDanName.setText(dabangInfo.data.name);
            // The sign state is cached even when the user does not follow, so it is available to
            // later button updates.
            dabangSignState = dabangInfo.data.signState;
            // Only followers (isFollowed == 1) see the sign-in or task text. Everyone else sees
            // the join text.
            if (userHomePageData!=null && userHomePageData.isFollowed==1){
                mJoin.setText(signState2String(dabangInfo.data.signState));
                updateJoinButtonState(dabangSignState);
            }else {
                mJoin.setText(getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_join));
            }

            mDabangRank.setText(dabangInfo.data.rankStr);

            if (lBangDan != null) {
                lBangDan.setVisibility(View.VISIBLE);
            }

            // Exposure is collected and reported on every UI update, after the panel has been made
            // visible.
            colloectExposureData(1);
            reportExposure();
        }
    }

    @WithTryCatchRuntime
    final void getFantuanBangdanInfo() {
        // No request is made until the homepage data has loaded.
        if (userHomePageData != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("fantuanId", getUUId());
            getTaskStarter().setEnabled(true).startTask("https://hittop.bz.cyvenor.com/fantuan/rankInfo", params, new IRequestCallback() {
                @Override
                public void onSuccess(String s) {
                    dabangInfo = JSON.parseObject(s,FantuanDabangInfo.class);
                    if (dabangInfo!=null && dabangInfo.data!=null){
                        dabangEnabled = true;
                        updateDabangInfoUI();
                    }
                }

                @Override
                public void onError(ImgoHttpError error) {
                    if (error!=null) {
                        UpdateViewUtil.showToast(mContext, error.getMessage());
                    }
                }
            });
        }
    }

    int dabangSignState = -1;

    /**
     * 0 maps to sign-in and 1 to task. Every other value, including the initial -1, maps to join.
     */
    @WithTryCatchRuntime
    final String signState2String(int signState) {
        switch (signState) {
            case 0:
                return getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_signin);
            case 1:
                return getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_task);
            default:
                return getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_join);
        }
    }



    @WithTryCatchRuntime
    final void getFansLevel(){
        // Reset to -1 (not requested) before each request. It stays -1 when the user is not logged
        // in, or when a success carries no usable data.
        fansLevelState=-1;
        if (SessionManager.isUserLogined()) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("fantuanId", getUUId());
            params.put("uuids", AppBaseInfoUtil.getUUId());

            getTaskStarter().setEnabled(true).startTask("https://hittop.bz.cyvenor.com/level/fansLevel", params, new IRequestCallback() {
                @Override
                public void onSuccess(String s) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    FantuanFansLevelInfoReponse reponse = null;
                    // The typed response is parsed only when errorCode is 0. Any other code leaves
                    // reponse null, so the views are not touched.
                    if (jsonObject != null && jsonObject.getIntValue("errorCode") == 0)
                        reponse = JSON.parseObject(s, FantuanFansLevelInfoReponse.class);

                    if (reponse != null && reponse.data != null) {
                        mJoin.setVisibility(View.VISIBLE);
                        mTitleDaBang.setVisibility(View.VISIBLE);
                        mTvTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                        mJoin.setText(reponse.data.nickname == null ? getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_join) : reponse.data.nickname);
                        mJoin.setTextColor(reponse.data.color);

                        mTitleDaBang.setVisibility(View.GONE);

                        fansLevelState = 1;
                    }
                }

                @Override
                public void onError(ImgoHttpError error) {
                    if (error!=null) {
                        // Only a non-null error marks the level as not obtained (0).
                        fansLevelState=0;
                    }
                }
            });
        }
    }

    private List<FeedListBean> mVideoFeedList;

    @WithTryCatchRuntime
    private void requestStarFeeds(boolean showLoaing, boolean showMore) {

        ImgoHttpParams params = new ImgoHttpParams();
        // the first flag restarts paging from the first page
        if (showLoaing) {
            star_page = 1;
        }
        // Sends the current page and then advances it. With showLoaing true, page 1 is sent and
        // star_page becomes 2, so the next call without the flag asks for page 2.
        params.put("page", star_page++);
        params.put("pageSize", 10);
        params.put("fantuanId", fantuanId);
        params.put("sv", 5);

        getTaskStarter().setEnabled(true).startTask("https://fantuan.bz.cyvenor.com/fantuan/starFeeds/v2",
                params,
                new IRequestCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // An empty body or an unparsable entity leaves the feed list unchanged.
                        if (!TextUtils.isEmpty(s)) {
                            FantuanFeedEntity tmp = FantuanFeedEntity.parserResponseEntity(s);
                            if (tmp != null) {
                                setFeedList(tmp.data);
                            }
                        }
                    }

                    @Override
                    public void onError(ImgoHttpError error) {
                        if (error != null) {
                            UpdateViewUtil.showToast(mContext, error.getMessage());
                        }
                    }
                });
    }

    final void requestVideoFeedList() {
        // Always requests the first page.
        Request.getFeedList(getTaskStarter(), getUUId(), 1, new VideoFeedListCallback(this));
    }

    // the video feed list is only kept when it has at least five entries
    private void setFeedList(FantuanFeedEntity.DataBean bean) {
        if (bean != null) {
            List list = bean.list;
            if (list != null && list.size() >= 5) {
                // hasVideoFeedList is only ever set to true here. A later list with fewer than
                // five entries leaves the earlier list and the flag in place.
                mVideoFeedList = list;
                hasVideoFeedList = true;
            }
        }
    }

    @WithTryCatchRuntime
    private void getFantuanTaskToast() {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("platform", "android");
        params.put("type", 2);
        params.put("fantuanId",getUUId());
        params.put("cntp",ReportParamsManager.getInstance().pvFpn);

        TaskStarter taskStarter = getTaskStarter();
        // Logged-out users get no request. A missing task starter is replaced with a new one so
        // the request can still run.
        if (SessionManager.isUserLogined()) {
            if (taskStarter == null) {
                taskStarter = new TaskStarter(mContext, new TaskManager(), getLoadingDialog());
            }
        } else {
            return;
        }

        taskStarter.setEnabled(true).startTask("https://hittop.bz.cyvenor.com/task/toast", params, new IRequestCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(ImgoHttpError error) {
                if (error != null) {
                    UpdateViewUtil.showToast(mContext, error.getMessage());
                }
            }
        });
    }


    @WithTryCatchRuntime
    private void initSmartTabLayout(){
        // dabangExposed guards this block so the custom tab view is created and set only once.
        if (!dabangExposed) {
            mStlChannel.setVisibility(View.VISIBLE);
            starTabView = new StarTabView();
            mStlChannel.setCustomTabView(starTabView);
            dabangExposed = true;
        }
    }
}
