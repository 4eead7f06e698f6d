/*
 * Shows a paged list of users muted in one chat and lets the viewer lift a mute after confirming
 * in a dialog. The chat is named by the flag and key passed as arguments. initUI wires the
 * pull-to-refresh list and adapter, then loadData posts a list request for mCurrentPage. onSuccess
 * replaces the adapter's rows on page 1 or appends them otherwise, and picks the pull direction
 * from how many rows came back. A cancel tap stores the target in mCancelGag, and removeGag posts
 * the cancel request with that model as its tag so the reply can drop the right row; every reply
 * is routed by comparing its request URL.
 */
package com.rallerel.mglive.player.ui.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.rallerel.mglive.common.ui.BaseFragment;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.user.GagModel;
import com.rallerel.mglive.player.common.FormEncodingBuilderEx;
import com.rallerel.mglive.player.common.SdkConstant;
import com.rallerel.mglive.player.ui.PlayBaseFragment;
import com.rallerel.mglive.player.ui.adpater.GagAdapter;
import com.rallerel.mglive.player.widget.toast.PlayLiveToast;
import com.rallerel.mglive.sdk.R;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class GagFragment extends PlayBaseFragment implements PullToRefreshBase.d, GagAdapter.CancelListener{

    private String mFlag;
    private String mKey;

    private PullToRefreshListView mListView;

    private GagAdapter mAdapter;

    /**
     * Boxed, 1-based page number: reset to 1 on pull-down, incremented on pull-up, and sent as the
     * page parameter of each list request.
     */
    private Integer mCurrentPage = 1;

    /**
     * User chosen for unmuting; cancel sets it before the dialog opens and removeGag reads it, so
     * the last tapped row is the one cancelled.
     */
    private GagModel mCancelGag;

    /**
     * The bundle keys written here must match the ones onCreate reads back.
     */
    public static BaseFragment newInstance(String flag, String key) {
        GagFragment fragment = new GagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_MQTT_FLAG", flag);
        bundle.putString("KEY_MQTT_KEY", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mFlag = getArguments().getString("KEY_MQTT_FLAG");
            mKey = getArguments().getString("KEY_MQTT_KEY");
        }
    }

    @Override
    protected View addView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gag_view,null);
        initUI(view);
        return view;
    }

    private void initUI(View view)
    {
        mListView = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
        // Starts with pulling from the end only, so the first gesture loads the next page;
        // onSuccess may switch this later.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(this);

        mAdapter = new GagAdapter(getContext(),this);
        mListView.setAdapter(mAdapter);

        showLoading();
        loadData();
    }

    private void loadData()
    {
        // Without a chat connection no request is sent and the retry view is shown instead.
        if (!isMqttConnection())
        {
            showErrorView();
            return;
        }
        post("http://user.api.example/fieldctrl/v30/getProhibitSpeakList", new FormEncodingBuilderEx()
                        .add("uid",getUid())
                        .add("chatFlag",mFlag)
                        .add("chatKey",mKey)
                        .add("page",mCurrentPage.toString())
                        .add("pageSize", SdkConstant.PAGE_SIZE.toString())
                        .build());
    }

    private void removeGag()
    {
        // Returns quietly with no chosen user or no connection, so the dialog closes with nothing
        // sent.
        if (mCancelGag == null) return;
        if (!isMqttConnection()) return;
        // The model is passed as the request tag, so onSuccess removes the row it was sent for
        // even if mCancelGag changes before the reply.
        post("http://user.api.example/fieldctrl/v30/cancelProhibitSpeak", new FormEncodingBuilderEx()
                .add("uid",getUid())
                .add("token",getToken())
                .add("chatFlag",mFlag)
                .add("chatKey",mKey)
                .add("fansId",mCancelGag.getUid())
                .add("nickName", UserInfoManager.getInstance().getNickName())
                .add("viceNickName",mCancelGag.getNickName())
                .build(), mCancelGag);
    }

    private void showErrorView()
    {
        // The retry button shows the loading view and reloads the current page.
        showError(R.string.refresh, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                loadData();
            }
        });
    }

    @Override
    public void cancel(final GagModel model) {
        mCancelGag = model;
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), "确认取消其禁言？", "确认", "取消");
        dialog.show();
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                removeGag();
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads page 1, which makes onSuccess replace the rows instead of appending.
        mCurrentPage = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request so onSuccess sees a page above 1 and appends.
        mCurrentPage ++;
        loadData();
    }

    @Override
    public Object parser(String s, ResultModel resultModel) throws MaxException {
        return null;
    }

    @Override
    public void onFailure(RespResult respResult, MaxException e) {
        String url = respResult.getUrl();
        if ("http://user.api.example/fieldctrl/v30/getProhibitSpeakList".equals(url))
        {
            showErrorView();
        }
    }

    @Override
    public void onSuccess(RespResult respResult, ResultModel resultModel) throws MaxException {
        String url = respResult.getUrl();
        if ("http://user.api.example/fieldctrl/v30/getProhibitSpeakList".equals(url))
        {
            // The value returned by mListView.f() is used as the delay before the pull mode
            // changes below.
            final long delay = mListView.f();
            List<GagModel> list = JSON.parseArray(resultModel.getData(),GagModel.class);
            if (list == null)
            {
                list = new ArrayList<GagModel>();
            }
            // Only an empty first page shows the empty view; an empty later page goes to the else
            // branch and appends nothing.
            if (mCurrentPage == 1 && (list == null || list.size() == 0))
            {
                showEmpty(R.string.empty_gag, R.drawable.empty_live_dynamic);
            }else {
                hide();
                if (mCurrentPage == 1)
                {
                    mAdapter.setDatas(list);
                }else {
                    mAdapter.addDatas(list);
                }
                // A full page means more may follow, so pulling up loads the next page again.
                final PullToRefreshBase.Mode mode = list.size() < SdkConstant.PAGE_SIZE
                        ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.PULL_FROM_END;
                // The mode change is deferred by the delay read above. If PAGE_SIZE were 20, a
                // reply of 12 rows sets PULL_FROM_START so only a pull-down refresh remains, while
                // 20 rows keep PULL_FROM_END.
                ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setMode(mode);
                    }
                },delay);
            }
        }else if ("http://user.api.example/fieldctrl/v30/cancelProhibitSpeak".equals(url))
        {
            // The request's tag is the user it cancels.
            GagModel gag = (GagModel) respResult.getTag();
            // The row is marked cancelled and removed; when the last one goes the empty view
            // returns.
            gag.setIsCancel(true);
            mAdapter.removeData(gag);
            if (mAdapter.getCount() == 0)
            {
                showEmpty(R.string.empty_gag, R.drawable.empty_live_dynamic);
            }
            PlayLiveToast.makeShortText("操作成功");
        }
    }

    @Override
    public void onSuccessInError(RespResult respResult, ResultModel resultModel) throws MaxException {
        String url = respResult.getUrl();
        // Only a failed list request shows the retry view; a failed cancel gives no feedback here.
        if ("http://user.api.example/fieldctrl/v30/getProhibitSpeakList".equals(url))
        {
            showErrorView();
        }
    }
}
