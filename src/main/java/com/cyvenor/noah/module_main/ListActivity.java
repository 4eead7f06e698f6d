/*
 * Shows a paged list of users that a given user follows, or of users following that user, chosen
 * by the "type" intent extra and fetched from NoahApiManager one page at a time. onCreate reads
 * the intent, wires the list view and adapter around the shared mDataList, then requests page 1.
 * Scrolling to the end advances page and requests the next page while hasMore holds. The shared
 * listCallback appends results, or on failure steps page back so the same page is asked for again.
 * Follow changes reported by the adapter set hasChanged, and leaving the screen posts one event
 * about them.
 */
package com.cyvenor.noah.module_main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.datalib.person.UpperListInfo;
import com.cyvenor.noah.module_main.adapter.user.ListAdapter;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.activity.BaseActivity;
import com.cyvenor.noah.pro_framework.service.event.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.pro_framework.service.registry.ServiceRegistry;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/youliao/listPage")
public class ListActivity extends BaseActivity implements View.OnClickListener, ListAdapter.OnFollowChangedListener {

    /**
     * Values for mType; with any other value loadList sends no request, while the title and empty
     * tip fall back to the fans text.
     */
    public static final int FOLLOW = 1;
    public static final int FANS = 2;

    protected int mType;
    private ImageView mBack;
    private LoadMoreRecycleView loadMoreList;

    /**
     * Owned here and handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<UpperInfo> mDataList = new ArrayList<>();

    /**
     * Taken from each response's isMore flag; once it is false, load-more no longer requests
     * pages.
     */
    private boolean hasMore = true;

    private ListAdapter adapter;
    protected String mUserId;
    private boolean mIsRetry = false;
    private TextView mTip;
    /**
     * 1-based number of the last requested page, incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int page = 1;
    /**
     * Set when the adapter reports a follow change and cleared just before the change event is
     * posted, so each batch of changes is announced once.
     */
    private boolean hasChanged;
    private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Stops requests past the last page; page is advanced first so loadList sends the new
            // number.
            if (hasMore) {
                page++;
                loadList();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceRegistry.register(this);
        setContentView(ResourceIds.LayoutResources.activity_noah_list);
        // Intent parameters must be read before initView and loadList, since both branch on mType
        // and the request needs mUserId; subclasses override loadIntentParams to replace them.
        loadIntentParams();
        initView();
        loadList();
    }

    protected void loadIntentParams() {
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("id");
        // A missing type defaults to FOLLOW.
        mType = intent.getIntExtra("type", FOLLOW);
    }


    private void initView() {
        final TextView title = (TextView) findViewById(ResourceIds.IdResources.page_title);
        mTip = (TextView) findViewById(ResourceIds.IdResources.user_list_tip);
        if (mType == FOLLOW) {
            mTip.setText(ResourceIds.StringResources.noah_follow_list_empty);
        } else {
            mTip.setText(ResourceIds.StringResources.noah_fans_list_empty);
        }
        title.setText(getTitleText());
        mBack = (ImageView) findViewById(ResourceIds.IdResources.page_back);
        loadMoreList = (LoadMoreRecycleView) findViewById(ResourceIds.IdResources.page_list);

        adapter = new ListAdapter(mDataList, this);
        loadMoreList.setAdapter(adapter);
        adapter.setListener(this);

        loadMoreList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadMoreList.setOnLoadMoreListener(loadMoreListener);

        mBack.setOnClickListener(this);

    }

    protected String getTitleText() {
        return mType == FOLLOW ? getString(ResourceIds.StringResources.noah_follow) : getString(ResourceIds.StringResources.noah_fans);
    }

    /**
     * Requests the current page for mUserId from the follow or fans endpoint; both requests share
     * listCallback, so their responses are handled the same way.
     */
    private void loadList() {
        //关注列表
        if (mType == FOLLOW) {

            NoahApiManager.getInstance().getFollowList(mUserId, page, listCallback);

        } else if (mType == FANS) { //粉丝列表
            NoahApiManager.getInstance().getFansList(mUserId, page, listCallback);

        }
    }

    private NetworkCallback<BaseNetWorkModule<UpperListInfo>> listCallback = new NetworkCallback<BaseNetWorkModule<UpperListInfo>>() {

        @Override
        public void onSuccess(BaseNetWorkModule<UpperListInfo> data) {
            handleData(data);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Rolls back the page advanced for this request, so the next load-more asks for it
            // again: a failed page 3 leaves page at 2, and the next scroll requests 3. A failed
            // first load leaves page at 0, and the next load-more then requests page 1.
            if (page > 0) {
                page--;
            }
            // The loading state is reset on success, failure and error alike.
            loadMoreList.setLoading(false);
        }

        @Override
        public void onError(BaseNetWorkModule<UpperListInfo> error) {
            handleError(error);
        }

        public void handleData(BaseNetWorkModule<UpperListInfo> data) {
            loadMoreList.setLoading(false);
            UpperListInfo listInfo = data.getData();

            // A response without data changes nothing: the list, tip and hasMore keep their
            // previous values.
            if (listInfo != null) {
                hasMore = listInfo.isMore();
                List<UpperInfo> list = listInfo.getList();
                // Page 1 replaces the list instead of appending, so reloading the first page does
                // not duplicate users.
                if (page == 1) {
                    mDataList.clear();
                }

                if (list != null) {
                    mDataList.addAll(list);
                }

                // The empty tip follows the whole accumulated list, not only this page.
                if (!mDataList.isEmpty()) {
                    mTip.setVisibility(View.GONE);
                } else {
                    mTip.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }

        }

        public void handleError(BaseNetWorkModule<UpperListInfo> error) {
            // Shows the server's message, then rolls the page back as onFailure does.
            ToastUtil.showToastInCenter(error.getMsg());
            if (page > 0) {
                page--;
            }

            loadMoreList.setLoading(false);
        }

    };

    @Override
    public void onBackPressed() {
        if (hasChanged) {
            hasChanged = false;
            // notify other pages that the follow state changed
            EventBus.getInstance().post(MessageBuilder.create(1035, null));
        }
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // Posts the same event as onBackPressed, because the back icon calls finish directly and
        // never reaches onBackPressed.
        if (v == mBack) {
            if (hasChanged) {
                hasChanged = false;
                EventBus.getInstance().post(MessageBuilder.create(1035, null));
            }
            finish();
        }
    }


    @Override
    public void onFollowChanged() {
        hasChanged = true;
    }

    @Override
    protected void onResumeExtra() {
        // Page-view report keyed by the viewed user; type values other than FOLLOW and FANS report
        // nothing.
        if (mType == FOLLOW) {
            NoahReportManager.reportNewPv("noah_userFollow", mUserId);
            NoahReportManager.reportOldPv("100017", mUserId, "");
        } else if (mType == FANS) { //粉丝列表
            NoahReportManager.reportNewPv("noah_userFans", mUserId);
            NoahReportManager.reportOldPv("100018", mUserId, "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        ServiceRegistry.unregister(this);
    }
}
