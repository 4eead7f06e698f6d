/*
 * Shows a paged, pull-to-load list of field-control entries for one chat and lets the user revoke
 * an entry after confirming. The chat flag and key come from fragment arguments, and the chat
 * helper comes from the host activity. The list and cancel requests are posted as forms only while
 * that helper reports a connection. Replies arrive in onSuccess, onFailure and onSuccessInError,
 * which tell the two requests apart by URL. The shared state is mCurrentPage, which moves before a
 * load and steps back on transport failure, and mCancelCtrl, which holds the revoke target from
 * the dialog until its reply.
 */
package com.cyvenor.live.liveplay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.liveplay.adpater.FieldControlAdapter;
import com.cyvenor.live.liveplay.common.LiveBaseConstant;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.network.FormEncodingBuilderEx;
import com.cyvenor.live.tools.common.ui.AppBaseFragment;
import com.cyvenor.live.tools.common.ui.BaseFragment;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.user.FieldCtrlModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener and as the adapter's cancel callback, so both paging
 * and revoking start from this class.
 */
public class FieldControlFragment extends AppBaseFragment implements PullToRefreshBase.OnRefreshListener2,
        FieldControlAdapter.CancelListener {
    private String mFlag;
    private String mKey;
    private boolean mIsLive;
    private MqttChatHelper mMqttChatHelper;
    private PullToRefreshListView mListView;
    private FieldControlAdapter mAdapter;
    /**
     * One-based page number sent with each list request; pull-down resets it to 1 and pull-up
     * increments it before loading.
     */
    private Integer mCurrentPage = 1;
    /**
     * Entry waiting to be revoked; it is set when the confirm dialog opens and cleared once a
     * cancel reply of any kind arrives.
     */
    private FieldCtrlModel mCancelCtrl;

    /**
     * Stores flag, key and live state in the argument bundle so they come back after fragment
     * re-creation; onCreate reads them under the same keys.
     */
    public static BaseFragment newInstance(String flag, String key, boolean isLive) {
        BaseFragment mFragment = new FieldControlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_MQTT_FLAG", flag);
        bundle.putString("KEY_MQTT_KEY", key);
        bundle.putBoolean("KEY_IS_LIVE", isLive);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The helper is only picked up when the host activity implements IAttachMqttHelper; each
        // request later checks its connection state.
        if (activity instanceof IAttachMqttHelper) {
            this.mMqttChatHelper = ((IAttachMqttHelper) activity).getMqttHelper();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFlag = getArguments().getString("KEY_MQTT_FLAG");
            mKey = getArguments().getString("KEY_MQTT_KEY");
            // Live state defaults to false when the bundle lacks it.
            mIsLive = getArguments().getBoolean("KEY_IS_LIVE", false);
        }
    }

    @Override
    protected View addView(LayoutInflater inflater, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_field_control_view, null);
        initUI(mView);
        return mView;
    }

    private void initUI(View v) {
        mListView = (PullToRefreshListView) v.findViewById(R.id.ptr_list);
        // The list starts in pull-from-end mode, so the first pull loads page two; onSuccess may
        // switch the mode later.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(this);
        mAdapter = new FieldControlAdapter(getContext(), this, mIsLive);
        mListView.setAdapter(mAdapter);
        // The loading view stays up until onSuccess or the error path replaces it.
        showLoading();
        loadData();
    }

    /**
     * Requests one page of entries for this chat using mCurrentPage and the shared PAGE_SIZE;
     * onSuccess matches the reply by this URL.
     */
    private void loadData() {
        // Nothing is posted while the chat connection is down; the error view offers a retry.
        if (mMqttChatHelper.isConnection()) {
            String url = "https://api.example/fieldctrl/v30/getFieldCtrlList";
            FormEncodingBuilderEx form = new FormEncodingBuilderEx();
            form.add("uid", getUid());
            form.add("chatFlag", mFlag);
            form.add("chatKey", mKey);
            form.add("page", mCurrentPage.toString());
            form.add("pageSize", LiveBaseConstant.PAGE_SIZE.toString());
            post(url, form.build());
        } else {
            showErrorView();
        }
    }

    /**
     * Posts the revoke for mCancelCtrl along with the caller's token and both nicknames; with no
     * target or no connection nothing is sent and mCancelCtrl stays set.
     */
    private void removeCtrl() {
        if (mCancelCtrl != null && mMqttChatHelper.isConnection()) {
            String url = "https://api.example/fieldctrl/v30/cancelFieldCtrl";
            FormEncodingBuilderEx form = new FormEncodingBuilderEx();
            form.add("uid", getUid());
            form.add("token", getToken());
            form.add("chatFlag", mFlag);
            form.add("chatKey", mKey);
            form.add("fieldCtrlUid", mCancelCtrl.getUid());
            form.add("nickName", UserInfoManager.getInstance().getNickName());
            form.add("viceNickName", mCancelCtrl.getNickName());
            post(url, form.build());
        }
    }

    /**
     * The retry button shows the loading view again and repeats loadData with the page number
     * unchanged.
     */
    private void showErrorView() {
        showError(R.string.refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadData();
            }
        });
    }

    @Override
    public void cancel(final FieldCtrlModel model) {
        // Skips the dialog when there is no context or the hosting activity is finishing, so
        // nothing opens over a closing screen.
        if (getContext() != null) {
            if (getContext() instanceof Activity) {
                Activity mActivity = (Activity) getContext();
                if (mActivity != null && mActivity.isFinishing()) {
                    return;
                }
            }

            // The target is stored before the dialog opens; choosing cancel in the dialog leaves
            // it in place until the next cancel call replaces it.
            mCancelCtrl = model;
            final ConfirmDialog mConfirmDialog = new ConfirmDialog(getContext(), "确认取消其场控资格？", "确认", "取消");
            mConfirmDialog.show();
            mConfirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    // removeCtrl only posts the request; the row disappears later, when the
                    // success reply reaches onSuccess.
                    removeCtrl();
                    mConfirmDialog.dismiss();
                }

                @Override
                public void doCancel() {
                    mConfirmDialog.cancel();
                }
            });
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Restarting at page 1 makes onSuccess replace the adapter rows instead of appending.
        mCurrentPage = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The page is advanced before the request, and onFailure steps it back if the transport
        // fails.
        mCurrentPage++;
        loadData();
    }

    @Override
    public Object parser(String jsonString, ResultModel rmodel) throws MaxException {
        // No object is parsed here; onSuccess parses the list from rmodel's data itself.
        return null;
    }

    @Override
    public void onSuccess(RespResult result, ResultModel rmodel) throws MaxException {
        String url = result.getUrl();
        if ("https://api.example/fieldctrl/v30/getFieldCtrlList".equals(url)) {
            // The value from the list view sets how long the mode change below waits.
            long delay = mListView.oU();
            List<FieldCtrlModel> mCtrlList = JSON.parseArray(rmodel.getData(), FieldCtrlModel.class);
            // A null parse result is treated as an empty page.
            if (mCtrlList == null) {
                mCtrlList = new ArrayList<FieldCtrlModel>();
            }
            // Only an empty first page shows the empty view. An empty later page goes down the
            // append path, where 0 is below the page size, so the mode switches to
            // pull-from-start.
            if (mCurrentPage == 1 && (mCtrlList == null || mCtrlList.size() == 0)) {
                showEmpty(R.string.empty_field_ctrl, R.drawable.empty_live_dynamic);
            } else {
                hide();
                if (mCurrentPage == 1) {
                    // Page 1 replaces the rows and later pages are appended.
                    mAdapter.setDatas(mCtrlList);
                } else {
                    mAdapter.addDatas(mCtrlList);
                }

                // A short page is the last one. With a page size of 20, a reply of 7 rows switches
                // to pull-from-start, so pulling reloads page one instead of asking for more. The
                // switch waits for the value from mListView.oU().
                // A full page means more may follow, so pulling up loads the next page again.
                final PullToRefreshBase.Mode mode = mCtrlList.size() < LiveBaseConstant.PAGE_SIZE
                        ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.PULL_FROM_END;
                ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setMode(mode);
                    }
                }, delay);
            }
        } else if ("https://api.example/fieldctrl/v30/cancelFieldCtrl".equals(url)) {
            // The stored target is flagged as cancelled and removed from the adapter; removing the
            // last row brings up the empty view.
            mCancelCtrl.setIsCancel(true);
            mAdapter.removeData(mCancelCtrl);
            if (mAdapter.getCount() == 0) {
                showEmpty(R.string.empty_field_ctrl, R.drawable.empty_live_dynamic);
            }
            // Cleared so that no later reply can act on the same entry again.
            mCancelCtrl = null;
            ToastUtil.showToastShort(R.string.live_operation_field_success);
        }
    }

    @Override
    public void onFailure(RespResult result, MaxException e) {
        String url = result.getUrl();
        // A transport failure clears the pending target; a failed list load steps the page number
        // back and leaves the view as it was.
        if ("https://api.example/fieldctrl/v30/cancelFieldCtrl".equals(url)) {
            mCancelCtrl = null;
        } else if ("https://api.example/fieldctrl/v30/getFieldCtrlList".equals(url) && mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    @Override
    public void onSuccessInError(RespResult result, ResultModel rmodel) throws MaxException {
        String url = result.getUrl();
        if ("https://api.example/fieldctrl/v30/getFieldCtrlList".equals(url)) {
            showErrorView();
        } else if ("https://api.example/fieldctrl/v30/cancelFieldCtrl".equals(url)) {
            // A rejected revoke drops the target without touching the list.
            mCancelCtrl = null;
        }
    }
}
