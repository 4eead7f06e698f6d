/*
 * Shows a paged list of the users who hold field-control rights in one chat room and lets the user
 * revoke one of them. The chat flag, key and live flag come from the arguments, and the chat
 * helper comes from the host activity. List loads and revoke requests are both sent as forms, and
 * their replies are told apart by the response URL in onSuccess, onFailure and onSuccessInError.
 * mCurrentPage is shared between the two pull directions and the replies, and mCancelCtrl holds
 * the user being revoked from the confirm dialog until the reply arrives.
 */
package com.rallerel.mglive.player.ui.live;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.rallerel.mglive.common.ui.AppBaseFragment;
import com.rallerel.mglive.common.ui.BaseFragment;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.user.FieldCtrlModel;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.player.common.FormEncodingBuilderEx;
import com.rallerel.mglive.player.common.SdkConstant;
import com.rallerel.mglive.player.ui.adpater.FieldControlAdapter;
import com.rallerel.mglive.player.widget.toast.PlayLiveToast;
import com.rallerel.mglive.sdk.R;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 场控资格
 */

public class FieldControlFragment extends AppBaseFragment implements
        PullToRefreshBase.d,
        FieldControlAdapter.CancelListener {
    private static final String URL_GET_FIELD_CTRL_LIST = "http://member.example/fieldctrl/v30/getFieldCtrlList";

    private static final String URL_CANCEL_FIELD_CTRL = "http://member.example/fieldctrl/v30/cancelFieldCtrl";

    private String mFlag;

    private String mKey;

    private boolean mIsLive;

    private PullToRefreshListView mListView;

    private FieldControlAdapter mAdapter;

    private MqttChatHelper mMqttChatHelper;

    /**
     * Starts at 1. Pull-down resets it, pull-up adds one, and a failed list load for a page above
     * 1 subtracts one.
     */
    private Integer mCurrentPage = 1;

    /**
     * Set by cancel, read by removeCtrl and onSuccess, and cleared after every reply to the revoke
     * request.
     */
    private FieldCtrlModel mCancelCtrl;

    /**
     * The three values go into the arguments bundle and are read back in onCreate.
     */
    public static BaseFragment newInstance(String mFlag, String mKey, boolean mIsLive) {
        FieldControlFragment fragment = new FieldControlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_MQTT_FLAG", mFlag);
        bundle.putString("KEY_MQTT_KEY", mKey);
        bundle.putBoolean("KEY_IS_LIVE", mIsLive);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The helper is only taken from activities that implement IAttachMqttHelper.
        if (activity instanceof IAttachMqttHelper) {
            mMqttChatHelper = ((IAttachMqttHelper) activity).getMqttHelper();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFlag = getArguments().getString("KEY_MQTT_FLAG");
            mKey = getArguments().getString("KEY_MQTT_KEY");
            mIsLive = getArguments().getBoolean("KEY_IS_LIVE", false);
        }
    }

    @Override
    protected View addView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_field_control_view, null);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
        // At first only pull-up is enabled, to fetch page 2 onward; onSuccess changes the mode
        // once it knows whether more pages exist.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(this);
        mAdapter = new FieldControlAdapter(getContext(), this, mIsLive);
        mListView.setAdapter(mAdapter);

        // The first load runs with the loading view shown, and the reply then swaps it for the
        // list, the empty view or the error view.
        showLoading();
        loadData();
    }

    /**
     * Nothing is requested while the chat connection is down; the error view then offers a retry.
     */
    private void loadData() {
        if (mMqttChatHelper.isConnection()) {
            FormEncodingBuilderEx requestBody = new FormEncodingBuilderEx();
            requestBody.add("uid", getUid());
            requestBody.add("chatFlag", mFlag);
            requestBody.add("chatKey", mKey);
            // Example: after two pull-ups the page is 3, and SdkConstant.PAGE_SIZE rows are asked
            // for.
            requestBody.add("page", mCurrentPage.toString());
            requestBody.add("pageSize", SdkConstant.PAGE_SIZE.toString());

            post(URL_GET_FIELD_CTRL_LIST, requestBody.build());
        } else {
            showErrorView();
        }
    }

    private void removeCtrl() {
        // Does nothing unless a target was chosen through cancel and the chat connection is up.
        if (mCancelCtrl != null && mMqttChatHelper.isConnection()) {
            FormEncodingBuilderEx requestBody = new FormEncodingBuilderEx();
            requestBody.add("uid", getUid());
            requestBody.add("token", getToken());
            requestBody.add("chatFlag", mFlag);
            requestBody.add("chatKey", mKey);
            requestBody.add("fieldCtrlUid", mCancelCtrl.getUid());
            requestBody.add("nickName", UserInfoManager.getInstance().getNickName());
            requestBody.add("viceNickName", mCancelCtrl.getNickName());
            post(URL_CANCEL_FIELD_CTRL, requestBody.build());
        }
    }

    private void showErrorView() {
        // The retry button shows loading again and repeats loadData with the current page.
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
        // The target is stored before the dialog appears, so removeCtrl knows whom to revoke once
        // the user confirms.
        this.mCancelCtrl = model;
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(),
                "确认取消其场控资格？", "确认", "取消");
        confirmDialog.show();
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                removeCtrl();
                confirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                // Cancelling leaves mCancelCtrl set, and the next call to cancel overwrites it.
                confirmDialog.cancel();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase refreshView) {
        // Going back to page 1 makes the reply replace the adapter's rows rather than append to
        // them.
        mCurrentPage = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase refreshView) {
        mCurrentPage = mCurrentPage + 1;
        loadData();
    }

    @Override
    public Object parser(String data, ResultModel result) throws MaxException {
        // Returns null; onSuccess parses the list from result.getData() itself.
        return null;
    }

    @Override
    public void onFailure(RespResult respResult, MaxException exception) {
        // A failed revoke only clears the target, so the row stays in the list.
        if (URL_CANCEL_FIELD_CTRL.equals(respResult.getUrl())) {
            mCancelCtrl = null;
        } else if (URL_GET_FIELD_CTRL_LIST.equals(respResult.getUrl()) && mCurrentPage > 1) {
            // The failed page is asked again on the next pull-up.
            mCurrentPage--;
        }
    }

    @Override
    public void onSuccess(RespResult respResult, ResultModel result) throws MaxException {
        String url = respResult.getUrl();
        if (URL_GET_FIELD_CTRL_LIST.equals(url)) {
            long delayMillis = mListView.f();
            // A null parse result becomes an empty list, so the size checks below never meet null.
            List<FieldCtrlModel> listInfo = JSON.parseArray(result.getData(), FieldCtrlModel.class);
            if (listInfo == null) {
                listInfo = new ArrayList<FieldCtrlModel>();
            }
            // The empty view is used only on page 1; an empty later page appends nothing, and
            // pull-up is then turned off because 0 is below PAGE_SIZE.
            if (mCurrentPage == 1 && (listInfo == null || listInfo.size() == 0)) {
                showEmpty(R.string.empty_field_ctrl,
                        R.drawable.empty_live_dynamic);
            } else {
                hide();
                // Page 1 replaces the rows, so a pull-down refresh drops the rows of earlier
                // pages.
                if (mCurrentPage == 1) {
                    mAdapter.setDatas(listInfo);
                } else {
                    mAdapter.addDatas(listInfo);
                }

                // Fewer rows than PAGE_SIZE means the last page was reached, e.g. 7 of 20, so
                // further pull-up is turned off.
                // A full page means more may follow, so pulling up loads the next page again.
                final PullToRefreshBase.Mode mode = listInfo.size() < SdkConstant.PAGE_SIZE
                        ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.PULL_FROM_END;
                // The mode change waits for the delay read from the list view, which keeps it
                // after the list's own refresh handling.
                ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setMode(mode);
                    }
                }, delayMillis);
            }
        } else if (URL_CANCEL_FIELD_CTRL.equals(url)) {
            // The row is flagged as cancelled before it leaves the adapter; once the last row is
            // gone, the empty view replaces the list.
            mCancelCtrl.setIsCancel(true);
            mAdapter.removeData(mCancelCtrl);
            if (mAdapter.getCount() == 0) {
                showEmpty(R.string.empty_field_ctrl,
                        R.drawable.empty_live_dynamic);
            }
            mCancelCtrl = null;
            PlayLiveToast.makeShortText("操作成功");
        }
    }

    @Override
    public void onSuccessInError(RespResult respResult, ResultModel result) throws MaxException {
        // A list reply that reports an error shows the retry view, while a revoke reply that
        // reports an error just drops the target.
        String url = respResult.getUrl();
        if (URL_GET_FIELD_CTRL_LIST.equals(url)) {
            showErrorView();
        } else if (URL_CANCEL_FIELD_CTRL.equals(url)) {
            mCancelCtrl = null;
        }
    }
}
