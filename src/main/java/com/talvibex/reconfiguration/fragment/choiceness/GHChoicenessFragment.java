package com.talvibex.reconfiguration.fragment.choiceness;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.adapter.choiceness.ChoicenessAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.entity.RefreshEntity;
import com.talvibex.reconfiguration.http.ChoicenessResponseInfo;
import com.talvibex.reconfiguration.util.GHHttpManager;
import com.talvibex.reconfiguration.widget.recyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game hall's first tab (精选): its modules (banners, lists, grids) from the module server; a
 * module's "换一换" loads the module's next page in its place.
 */
public class GHChoicenessFragment extends GHRfBaseFragment implements ChoicenessAdapter.OnRefreshListener {

    private static final String MODULES_URL = "http://modules.example/f/module/list";
    private static final String MODULE_DATA_URL = "http://modules.example/f/module/data";
    private static final int MODULE_PAGE_SIZE = 4;

    private final List<ChoicenessEntity> mModules = new ArrayList<>();
    private ChoicenessAdapter mAdapter;
    private final Map<String, Integer> mRefreshPages = new HashMap<>();

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_choiceness;
    }

    @Override
    protected void initializeUI() {
        SuperRecyclerView recycler = (SuperRecyclerView) findViewById(R.id.id_srv_choiceness_recyclerContainer);
        recycler.setLayoutManager(new LinearLayoutManager(getActivitySafety()));
        mAdapter = new ChoicenessAdapter(getActivitySafety());
        mAdapter.setDatas(mModules);
        mAdapter.setRefreshListener(this);
        recycler.setAdapter(mAdapter);
    }

    @Override
    protected void initializeData() {
        GHHttpManager.getInstance().getAsync(MODULES_URL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || TextUtils.isEmpty(responseInfo.result) || mAdapter == null) {
                    return;
                }
                ChoicenessResponseInfo info = new Gson().fromJson(responseInfo.result, ChoicenessResponseInfo.class);
                if (info != null && info.getCode() == 200 && info.getData() != null) {
                    mModules.clear();
                    mModules.addAll(info.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
            }
        });
    }

    @Override
    public void onRefresh(final ChoicenessEntity module) {
        if (module == null || module.getList() == null) {
            return;
        }
        final String key = String.valueOf(module.getId());
        Integer current = mRefreshPages.get(key);
        final int page = (current == null ? 1 : current) + 1;
        mRefreshPages.put(key, page);
        String url = MODULE_DATA_URL + "?moduleId=" + module.getId() + "&pageNo=" + page + "&pageSize=" + MODULE_PAGE_SIZE;
        GHHttpManager.getInstance().getAsync(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || TextUtils.isEmpty(responseInfo.result) || mAdapter == null) {
                    return;
                }
                RefreshEntity refresh = new Gson().fromJson(responseInfo.result, RefreshEntity.class);
                if (refresh != null && TextUtils.equals(refresh.getResult(), "200") && refresh.getData() != null
                        && refresh.getData().getList() != null && !refresh.getData().getList().isEmpty()) {
                    if (refresh.getData().isLastPage()) {
                        mRefreshPages.put(key, 0);
                    }
                    module.getList().clear();
                    module.getList().addAll(refresh.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else if (refresh != null && TextUtils.equals(refresh.getResult(), "200")) {
                    mRefreshPages.put(key, 0);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
            }
        });
    }
}
