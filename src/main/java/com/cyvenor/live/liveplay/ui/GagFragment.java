/*
 * Shows a paged list of users barred from speaking in the chat named by the flag and key
 * arguments, and lets the viewer lift a bar after confirming. Both requests go out through the
 * inherited post methods, and every reply comes back through onSuccess, onFailure or
 * onSuccessInError, which tell the two requests apart by URL. mCurrentPage is shared by the
 * refresh callbacks and onSuccess: the callbacks set it before loading, and onSuccess reads it to
 * decide whether to replace or append. Lifting a bar runs from cancel() to the dialog's confirm,
 * then removeGag, and ends when the reply removes that user from the adapter.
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
import com.cyvenor.live.liveplay.adpater.GagAdapter;
import com.cyvenor.live.liveplay.common.LiveBaseConstant;
import com.cyvenor.live.mglive.network.FormEncodingBuilderEx;
import com.cyvenor.live.tools.common.ui.BaseFragment;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.user.GagModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:禁言
 */
public class GagFragment extends LiveBaseFragment implements PullToRefreshBase.OnRefreshListener2, GagAdapter.CancelListener {

    private PullToRefreshListView mListView;
    private GagAdapter mAdapter;

    private String mFlag;
    private String mKey;

    /**
     * Page 1 replaces the adapter's data in onSuccess, and any higher page is appended, so this
     * must be set before loadData runs.
     */
    private Integer mCurrentPage = 1;

    /**
     * Holds the user chosen in the open cancel dialog. A second cancel() replaces it.
     */
    private GagModel mCancelGag;//要取消禁言的model

    /**
     * The flag and key stored here are read back in onCreate and sent as chatFlag and chatKey on
     * both the list request and the cancel request.
     */
    public static BaseFragment newInstance(String flag, String key) {
        BaseFragment fragment = new GagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_MQTT_FLAG", flag);
        bundle.putString("KEY_MQTT_KEY", key);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance, and then mFlag and
        // mKey stay null.
        if (getArguments() != null) {
            mFlag = getArguments().getString("KEY_MQTT_FLAG");
            mKey = getArguments().getString("KEY_MQTT_KEY");
        }
    }

    @Override
    protected View addView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gag_view, null);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
        // Starts with pull-up active, because page 1 is requested by loadData below and the next
        // gesture should fetch page 2.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(this);
        mAdapter = new GagAdapter(getContext(), this);
        mListView.setAdapter(mAdapter);
        // The loading view stays up until onSuccess hides it or shows the empty view, or a failure
        // shows the retry view.
        showLoading();
        loadData();
    }

    /**
     * The request is sent only while the MQTT helper reports a connection; otherwise nothing is
     * posted and the error view offers a retry.
     */
    private void loadData() {
        if (isMqttConnection()) {
            String url = "https://user-api.example/fieldctrl/v30/getProhibitSpeakList";
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx()
                    .add("uid", getUid())
                    .add("chatFlag", mFlag)
                    .add("chatKey", mKey)
                    .add("page", mCurrentPage.toString())
                    .add("pageSize", LiveBaseConstant.PAGE_SIZE.toString());
            post(url, builder.build());
        } else {
            showErrorView();
        }
    }

    private void removeGag() {
        if (mCancelGag != null && isMqttConnection()) {
            String url = "https://user-api.example/fieldctrl/v30/cancelProhibitSpeak";
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx()
                    .add("uid", getUid())
                    .add("token", getToken())
                    .add("chatFlag", mFlag)
                    .add("chatKey", mKey)
                    .add("fansId", mCancelGag.getUid())
                    .add("nickName", UserInfoManager.getInstance().getNickName())
                    .add("viceNickName", mCancelGag.getNickName());
            // The user goes with the request as its tag, so each response acts on its own user.
            post(url, builder.build(), mCancelGag);

        }
    }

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
    public void cancel(GagModel gag) {
        // The dialog opens only when there is a context and, if that context is an Activity, it is
        // not finishing, so no dialog is shown on a window that is closing.
        if (getContext() != null && (!(getContext() instanceof Activity)
                || !((Activity) getContext()).isFinishing())) {
            this.mCancelGag = gag;
            final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(),
                    "确认取消其禁言？", "确认", "取消");
            confirmDialog.show();
            confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    // removeGag reads mCancelGag when confirm is pressed, not when the dialog was
                    // opened.
                    removeGag();
                    confirmDialog.dismiss();
                }

                @Override
                public void doCancel() {
                    confirmDialog.cancel();
                }
            });
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentPage = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // For example, after a full page 1, a pull-up sets the page to 2, and onSuccess appends
        // that page because mCurrentPage is not 1.
        mCurrentPage = mCurrentPage + 1;
        loadData();
    }

    @Override
    public Object parser(String result, ResultModel resultModel) throws MaxException {
        // Returns no parsed object; onSuccess parses resultModel.getData() itself.
        return null;
    }

    @Override
    public void onFailure(RespResult respResult, MaxException e) {
        // A failed list request offers a retry that reloads the current page.
        if ("https://user-api.example/fieldctrl/v30/getProhibitSpeakList".equals(respResult.getUrl())) {
            showErrorView();
        }
    }

    @Override
    public void onSuccess(RespResult respResult, ResultModel resultModel) throws MaxException {
        String url = respResult.getUrl();
        if ("https://user-api.example/fieldctrl/v30/getProhibitSpeakList".equals(url)) {
            // The value from oU() is taken before the list is changed and is used as the delay for
            // the mode change posted below.
            long delay = mListView.oU();
            List<GagModel> list = JSON.parseArray(resultModel.getData(), GagModel.class);
            // A null parse result is replaced by an empty list, so the size checks below always
            // have a list to read.
            if (list == null) {
                list = new ArrayList<GagModel>();
            }

            // Only an empty first page shows the empty view. An empty later page goes to the else
            // branch: it appends nothing, and since 0 < PAGE_SIZE, pull-up is switched off.
            if (mCurrentPage == 1 && (list == null || list.size() == 0)){
                showEmpty(R.string.empty_gag,R.drawable.empty_live_dynamic);
            }else {
                hide();
                if (mCurrentPage == 1) {
                    mAdapter.setDatas(list);
                } else {
                    mAdapter.addDatas(list);
                }
                // A page shorter than PAGE_SIZE is the last one, so pull-up is turned off and only
                // pull-from-start stays active.
                // A full page means more may follow, so pulling up loads the next page again.
                final PullToRefreshBase.Mode mode = list.size() < LiveBaseConstant.PAGE_SIZE
                        ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.PULL_FROM_END;
                // The mode is set on the UI handler after the delay rather than at once.
                ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setMode(mode);
                    }
                },delay);
            }
        } else if ("https://user-api.example/fieldctrl/v30/cancelProhibitSpeak".equals(url)) {
            // The tag is the GagModel that removeGag passed to post. The entry removed is
            // therefore the one this request named, even if a later cancel() has replaced
            // mCancelGag.
            GagModel gag = (GagModel) respResult.getTag();
            gag.setIsCancel(true);
            mAdapter.removeData(gag);
            // Removing the last entry leaves nothing to show, so the empty view replaces the list.
            if (mAdapter.getCount() == 0){
                showEmpty(R.string.empty_gag, R.drawable.empty_live_dynamic);
            }
            ToastUtil.showToastShort(R.string.live_operation_field_success);
        }
    }

    @Override
    public void onSuccessInError(RespResult respResult, ResultModel resultModel) throws MaxException {
        String url = respResult.getUrl();
        // Only the list request shows the retry view here; an in-error reply to a cancel request
        // changes nothing on screen.
        if ("https://user-api.example/fieldctrl/v30/getProhibitSpeakList".equals(url)) {
            showErrorView();
        }
    }
}
