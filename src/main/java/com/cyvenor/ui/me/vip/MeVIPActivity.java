/*
 * Screen that shows a list of VIP items whose content MeVIPPresenter drives. onInitializeUI builds
 * the title bar, the recycler list with MeVIPAdapter and a hidden loading overlay.
 * onInitializeData then creates the presenter, which fills and updates the list through the
 * MeVIPView callbacks below. Item clicks and activity results are forwarded to the presenter, and
 * onDestroy releases it. Updates that look up an item by byte ID change it in place and refresh
 * the whole adapter; like onVIPChanged, they require a non-empty adapter.
 */
package com.cyvenor.ui.me.vip;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ConditionChecker;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.net.entity.MobileListV5Entity;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

public final class MeVIPActivity extends BaseActivity implements MeVIPView {

    /**
     * Nullable because it exists only between onInitializeData and onDestroy; callers check it
     * before forwarding.
     */
    private @Nullable MeVIPPresenter mPresenter;
    private MeVIPAdapter mAdapter;
    private View         mLoadingFrame;

    public MeVIPActivity() {
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_me_vip;
    }
    @Override
    protected void onInitializeUI() {
        final CustomizeTitleBar titleBar = (CustomizeTitleBar) findViewById(R.id.titleBar);
        titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View view, byte componentID) {
                // component 1 is the back button
                if (1 == componentID) {
                    finish();
                }
            }
        });

        final MGRecyclerView recyclerView = (MGRecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(this);
        mLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new MeVIPAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mPresenter != null) {
                    // Adapter items are cast to MeVIPItem, so the adapter must hold only that
                    // type.
                    mPresenter.onItemClicked(MeVIPActivity.this, (MeVIPItem) mAdapter.getItem(position));
                }
            }
        });

        mLoadingFrame = findViewById(R.id.loadingFrame);
        // The empty listener makes the overlay clickable, so taps are consumed while loading
        // instead of reaching the list underneath.
        mLoadingFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing
            }
        });
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    @Override
    protected void onInitializeData() {
        mPresenter = new MeVIPPresenter(this);
        mPresenter.onCreate();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // nothing
    }

    @Override
    protected void onResume() {
        super.onResume();

        sendPVData("24", "");
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Released before super.onDestroy and then nulled, so later clicks or results are not
            // forwarded to a destroyed presenter.
            mPresenter.onDestroy();
            mPresenter = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    @Override
    public void updateVIPExpiredTime(String expiredDesc) {
        // An empty description leaves the previous title in place.
        if (mAdapter != null && !mAdapter.isEmpty() && !TextUtils.isEmpty(expiredDesc)) {
            final MeVIPItem item = mAdapter.getItemByID((byte) 3);
            if (item != null) {
                item.setTitle(expiredDesc);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onInit(List<MeVIPItem> list) {
        if (mAdapter != null) {
            if (!mAdapter.isEmpty()) {
                // Existing items are dropped first, so each onInit replaces the list instead of
                // appending to it; an empty or null list leaves it empty.
                mAdapter.clear();
            }

            try {
                if (!ConditionChecker.isEmpty(list)) {
                    mAdapter.addListBottom(list);
                }
            } finally {
                // Notifying in finally refreshes the list even if adding throws, since the items
                // were already cleared above.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onVIPChanged(List<MeVIPItem> list) {
        // Ignored until onInit has filled the adapter; resetVIPUnknown runs before the new list is
        // handed to addList.
        if (mAdapter != null && !mAdapter.isEmpty()) {
            mAdapter.resetVIPUnknown();
            mAdapter.addList(1, list);

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUpdateImageURL(String url) {
        if (mAdapter != null && !mAdapter.isEmpty()) {
            final MeVIPItem item = mAdapter.getItemByID((byte) 1);
            if (item != null) {
                item.setImageURL(url);

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onUpdateCouponCount(int count) {
        if (mAdapter != null && !mAdapter.isEmpty()) {
            final MeVIPItem item = mAdapter.getItemByID((byte) 4);
            if (item != null) {
                // A zero or negative count clears the subtitle; for example, a count of 3 is
                // formatted into the coupon subtitle as "3".
                if (count <= 0) {
                    item.setSubTitle(null);
                } else {
                    item.setSubTitle(getString(R.string.me_vip_item_coupon_subtitle, String.valueOf(count)));
                }

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onVIPLibrary(List<MobileListV5Entity.HitDocEntity> list) {
        MeVIPItem item = null;

        // A null or empty list passes null to resetLibraryList; otherwise the list is wrapped in a
        // new item.
        if (!ConditionChecker.isEmpty(list)) {
            item = new MeVIPItem(4, (byte) 7);
            item.setVIPLibraryEntityList(list);
        }

        mAdapter.resetLibraryList(item);
        mAdapter.notifyDataSetChanged();
    }
}
