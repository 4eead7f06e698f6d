package com.cyvenor.ui.fantuan.userhomepage;

import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.ACache;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUpgradeEntity;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;
import com.cyvenor.ui.fantuan.userhomepage.view.UpgradeDialog;

public class FantuanStarHomepageFragment extends BaseFragment {

    @BindView(com.rallerel.imgo.activity.R.id.no_network)
    View mNoNetwork;

    @SaveState
    String fantuanId = null;

    @BindView(com.rallerel.imgo.activity.R.id.btn_dabang)
    TextView mBtnDabang;

    @BindView(com.rallerel.imgo.activity.R.id.lBangDanName)
    View lBangDanName;
    String pageCpn;
    String reportPage;
    String stayTimePageId;
    TextView mBtnGuanzhu;

    boolean isStarPage;

    int joinState = -1;
    public long sCreateTime;//创建时间

    private InnerSessionChanged sessionChangedListener;

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        registerShareReceiver();
    }

    private void registerShareReceiver() {
        // There is no context to register with when the fragment is not attached.
        if(getContext() == null){
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rallerel.imgo.activity.action.FANTUAN_SHARE_SUCCESS");//分享成功
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * 从缓存中读取排序类型，格式为 "类型:其它"，读取失败返回 -1
     */
    @WithTryCatchRuntime
    final int getSortType() {
        int sortType = -1;
        // The cache key depends on fantuanId, so each fantuan keeps its own sort choice. A null id
        // gives the literal key "sort_type_null".
        String cached = ACache.get(ImgoApplication.getContext()).getAsString("sort_type_" + fantuanId);
        if (!TextUtils.isEmpty(cached)) {
            String[] parts = cached.split(":");
            // Only a value with exactly one ':' is accepted. For example, "5:x" gives 5, while "5"
            // or "5:x:y" gives -1. Integer.parseInt throws if the first part is not a number.
            if (parts.length == 2) {
                sortType = Integer.parseInt(parts[0]);
            }
        }
        return sortType;
    }

    @WithTryCatchRuntime
    static int sortType2ReportType(int sortType) {
        int reportType = 0;
        // Sort 0 maps to report type 1 and sort 5 maps to 2. Every other value, including the -1
        // "unread" result, maps to 0.
        switch (sortType) {
            case 0:
                reportType = 1;
                break;
            case 5:
                reportType = 2;
                break;
            default:
                break;
        }
        return reportType;
    }

    @WithTryCatchRuntime
    final void sendPvData() {
        // getCpn() also sets reportPage as a side effect, so it must run before reportPage is
        // passed to sendNewPvData below.
        String cpn = getCpn();
        // Only the 7215 and 7232 pages report the sort parameter. All other cpn values use the
        // calls without it.
        if (!"7215".equals(cpn) && !"7232".equals(cpn)) {
            sendNewPvData(reportPage, fantuanId);
            sendPVData(cpn, getUUId());
        } else {
            int reportType = sortType2ReportType(getSortType());
            String sortParam;
            if (reportType >= 0) {
                sortParam = String.valueOf(reportType);
            } else {
                sortParam = null;
            }
            sendNewPvData(reportPage, fantuanId, sortParam);
            sendPVData(cpn, getUUId(), sortParam);
        }
    }

    int backgroundCount;
    @Override
    @WithTryCatchRuntime
    public void onResume() {
        super.onResume();
        UEECReportEvent.getInstance().mScene = "fantuan";//设置场景
        // 2 表示无网络
        if( NetWorkObserver.getCurrentNetworkType() != 2 && mNoNetwork.getVisibility() == View.VISIBLE) {
            getUserMainInfo(true);
        }

        // PV reporting, stay-time entry and the timed messages only start while backgroundCount is
        // not positive.
        if(backgroundCount <= 0) {
            sendPvData();
            StayTimeReporter.getReporter().pageEnter();    // 停留时间统计
            Message message = new Message();
            message.what = 258;
            // Message 258 fires after 5 * 60 * 1000 = 300000 ms, which is five minutes. onPause
            // removes it.
            sendMessageDelayed(message, 5 * 60 * 1000L);
            getFantuanBangdanInfo();
            // Any pending message 1 is dropped first, so repeated resumes leave only one queued at
            // a time.
            removeMessages(1);
            Message networkMessage = new Message();
            networkMessage.what = 1;
            sendMessageDelayed(networkMessage, 500L);
        }
    }

    /**
     * 根据页面类型确定cpn，并同时设置上报用的页面名
     */
    @WithTryCatchRuntime
    final String getCpn() {
        // This also picks the page name for reporting. 7232 and 7233 both give "fantuan_mxzydt",
        // and 7245 gives "fantuan_mxzymxs". Any other star cpn leaves reportPage unchanged, and a
        // null pageCpn is returned as null.
        String cpn;
        if (!isStarPage) {
            reportPage = "fantuan_programpage";
            cpn = "7215";
        } else {
            if (pageCpn != null) {
                if (pageCpn.equals("7232")) {
                    reportPage = "fantuan_mxzydt";
                    return pageCpn;
                }
                if (pageCpn.equals("7245")) {
                    reportPage = "fantuan_mxzymxs";
                } else if (pageCpn.equals("7233")) {
                    reportPage = "fantuan_mxzydt";
                }
            }
            cpn = pageCpn;
        }
        return cpn;
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        // Both timed messages are cancelled here so they cannot fire while paused.
        removeMessages(1);
        removeMessages(258);
        Message message = new Message();
        message.what = 257;
        sendMessage(message);

        // stayTimePageId stays null until showBaseInfo has run with data.
        StayTimeReporter.getReporter().pageExit(stayTimePageId,getCpn(),getUUId());
    }

    @WithTryCatchRuntime
    private void toggleFullScreenMode() throws Throwable {
        // setStatusBarColor needs API 21 (Lollipop) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decorView = mActivity.getWindow().getDecorView();
            // The fullscreen layout flag is OR-ed in so that the existing system UI flags are
            // kept.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        sCreateTime = System.currentTimeMillis();
        sessionChangedListener = new InnerSessionChanged(this);
        SessionManager.getInstance().addOnSessionChangedListener(sessionChangedListener);

        mNoNetwork.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getUserMainInfo(true);
            }
        });

        // 2 表示无网络
        if(NetWorkObserver.getCurrentNetworkType() == 2) {
            mNoNetwork.setVisibility(View.VISIBLE);
        } else {
            getUserMainInfo(true);
        }

        mBtnDabang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fantuanId is URI-encoded before it is passed as the action argument.
                ModuleLiveAction.getInstance().startAction(mActivity, ModuleLiveAction.ACTION_FANS_FANTUAN_AREA_UPGRADE_SHARE_ACTIVITY, Uri.encode(fantuanId));
            }
        });

        lBangDanName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ModuleLiveAction.getInstance().startWebAction(mActivity, Constant.H5.LIVE_FANS_RIGHT + "?type=1");
            }
        });
    }

    @WithTryCatchRuntime
    final void showUpgradeDialog(FansUpgradeEntity fansUpgradeEntity) {
        UpgradeDialog upgradeDialog = new UpgradeDialog();
        upgradeDialog.setData(fansUpgradeEntity, new TaskHttpCallback() {
        });

        // The dialog is added over the activity content and put on the back stack, so Back removes
        // it. commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved.
        getActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, upgradeDialog, "UpgradeDialog").addToBackStack(null).commitAllowingStateLoss();
    }

    @WithTryCatchRuntime
    final void requestUpgradeInfo() {
        // Upgrade info is only requested for a logged-in user.
        if (SessionManager.isUserLogined()) {
            ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
            imgoHttpParams.put("fantuanId", fantuanId);
            imgoHttpParams.put("uuid", AppBaseInfoUtil.getUUId());
            getTaskStarter().fr(true).a("https://hittop.api.example/fantuan/upgradeToast", imgoHttpParams, new TaskHttpCallback() {
                @Override
                public void onTaskSuccess(ITaskInfo task) {
                    FansUpgradeEntity entity = JSONUtil.getModelFromJson(task.getMsg(), FansUpgradeEntity.class);
                    if (entity != null) {
                        showUpgradeDialog(entity);
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    final void requestSignin() {
        ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
        imgoHttpParams.put("fantuanId", fantuanId);
        imgoHttpParams.put("type", Integer.valueOf(1));
        // The request is sent only for a logged-in user. For anyone else, the built parameters are
        // simply dropped.
        if (SessionManager.isUserLogined()) {
            getTaskStarter().fr(true).a("https://hittop.api.example/task/toast", imgoHttpParams, new TaskHttpCallback() {
            });
        }
    }

    /**
     * 获取主页信息
     */
    @WithTryCatchRuntime
    final void getUserMainInfo(final boolean refresh) {
        if (mNoNetwork != null) {
            mNoNetwork.setVisibility(View.GONE);
        }
        // The join state goes back to unknown before each request, so it does not carry over from
        // earlier data.
        joinState = -1;
        ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
        imgoHttpParams.put("artistId", getUUId());
        getTaskStarter().fr(true).a("https://homepage.api.example/ugc/userInfo", imgoHttpParams, new TaskHttpCallback() {
            @Override
            public void onTaskSuccess(ITaskInfo task) {
                FansUserHomePageMainInfoResponse response = JSONUtil.getModelFromJson(task.getMsg(), FansUserHomePageMainInfoResponse.class);
                if (response == null || response.data == null) {
                    return;
                }
                userHomePageData = response.data;
                // With refresh false, the data is only stored and nothing is rendered.
                if (refresh) {
                    showBaseInfo();
                }
            }

            @Override
            public void onTaskFail(ITaskInfo task, int errCode, String errMsg) {
                // A failed request shows the no-network view again. Tapping that view retries the
                // fetch.
                if (mNoNetwork != null) {
                    mNoNetwork.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    FansUserHomePageMainInfoResponse.DataBean userHomePageData;
    TopicFeedEntity topicFeed;

    @WithTryCatchRuntime
    final void showBaseInfo() {
        if (userHomePageData != null) {
            // Joining the class name and hashCode gives an id for this instance, such as
            // "FantuanStarHomepageFragment12345". pageExit passes the same id.
            stayTimePageId = getClass().getSimpleName() + hashCode();
            StayTimeReporter.getReporter().setPageParam(stayTimePageId, userHomePageData.params);
            if (isStarPage) {
                try {
                    requestStarFeeds(true, true);
                } catch (Throwable throwable) {
                    throw rethrow$(throwable);
                }
            } else {
                topicFeed = null;
                loadProgramFeeds();
            }
        }
    }

    @WithTryCatchRuntime
    final void getStarProducts() {
        ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
        imgoHttpParams.put("uuid", getUUId());
        getTaskStarter().fr(true).a("https://homepage.api.example/ugc/getWorks", imgoHttpParams, new TaskHttpCallback() {
        });
    }

    /**
     * 0：未签到，1：已签到
     */
    @WithTryCatchRuntime
    final void updateJoinButtonState(int state) {
        // Only states 0 and 1 change the button, and only on a star page. Any other value leaves
        // it as it is.
        if (isStarPage) {
            if (state == 0) {
                mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                        .setColor(getResources().getColor(R.color.color_v60_mgtv))
                        .setRoundSize(ScreenUtil.dip2px(mContext, 50.0F))));
                mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mBtnGuanzhu.setText(getResources()
                        .getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_signin));
                mBtnGuanzhu.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            } else if (state == 1) {
                mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                        .setColor(getResources().getColor(R.color.color_000000_5))
                        .setRoundSize(ScreenUtil.dip2px(mContext, 50.0F))));
                mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mBtnGuanzhu.setTextColor(getResources().getColor(R.color.color_888888));
                mBtnGuanzhu.setText(getResources()
                        .getString(com.rallerel.imgo.activity.R.string.fantuan_starpage_guanzhu_signed));
            }
        }
    }
}
