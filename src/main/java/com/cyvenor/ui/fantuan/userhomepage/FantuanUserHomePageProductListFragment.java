package com.cyvenor.ui.fantuan.userhomepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.router.MGRouter;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.fantuan.userhomepage.adapter.FantuanUserHomePageProductsListAdapter;
import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanUserHomePageStarProductsResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "all products" tab of a star's or user's home page: the introduction (when the arguments
 * hold one) and then each group of works, as FantuanUserHomePageProductsListAdapter shows them.
 * Tapping a work opens its link, else plays its clip.
 */
public class FantuanUserHomePageProductListFragment extends BaseFragment {

    public static final String BUNDLE_UUID = "bundle_uuid";
    public static final String BUNDLE_INTRO = "bundle_intro";
    public static final String BUNDLE_DATA = "bundle_data";
    public static final String BUNDLE_NICK_NAME = "bundle_nick_name";

    /** One row: type 0 the introduction (mNickName, intro), type 1 a group of works (work). */
    public static class ProductListItem {
        public int type;
        public String mNickName;
        public String intro;
        public FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean work;
    }

    private final List<ProductListItem> mItems = new ArrayList<>();

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_userhomepage_products;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        mItems.clear();
        mItems.addAll(buildItems(getArguments()));
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rvProducts);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(mContext));
        FantuanUserHomePageProductsListAdapter adapter = new FantuanUserHomePageProductsListAdapter(getActivity(), mItems);
        adapter.setListener(new FantuanUserHomePageProductsListAdapter.ProductClickListener() {
            @Override
            public void onProductClick(int type, FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean.DataBean dataBean) {
                openProduct(dataBean);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /** The rows the arguments give: the introduction first, then one row per group of works. */
    @SuppressWarnings("unchecked")
    static List<ProductListItem> buildItems(@Nullable Bundle args) {
        List<ProductListItem> items = new ArrayList<>();
        if (args == null) {
            return items;
        }
        String intro = args.getString(BUNDLE_INTRO);
        if (!TextUtils.isEmpty(intro)) {
            ProductListItem item = new ProductListItem();
            item.type = 0;
            item.intro = intro;
            item.mNickName = args.getString(BUNDLE_NICK_NAME);
            items.add(item);
        }
        Serializable data = args.getSerializable(BUNDLE_DATA);
        if (data instanceof List) {
            for (Object work : (List<Object>) data) {
                if (work instanceof FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean) {
                    ProductListItem item = new ProductListItem();
                    item.type = 1;
                    item.work = (FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean) work;
                    items.add(item);
                }
            }
        }
        return items;
    }

    void openProduct(FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean.DataBean product) {
        if (product == null || getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(product.s_url)) {
            ImgoOpenScheme.jumpInternal(getActivity(), product.s_url);
        } else if (!TextUtils.isEmpty(product.clipId)) {
            new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                    .withString("videoid", "")
                    .withString("plid", "")
                    .withString("clipid", product.clipId)
                    .build()
                    .open(getActivity());
        }
    }
}
