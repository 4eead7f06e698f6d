/*
 * Shows the VIP coupon or order list screen and passes work to a presenter. The activity builds
 * the title bar, a vertical RecyclerView backed by MeVIPCouponAdapter, and a loading overlay. It
 * then hands the launch intent to MeVIPCouponPresenter and forwards lifecycle events, row clicks
 * and activity results to it. The presenter sends rows back through resetData and appendData, and
 * edits the header and pay rows in place through updateCouponHeader and updateCouponPay. The list
 * type that parseIntent reads during onInitializeUI is read again in onInitializeData. That type
 * decides whether the empty layout is used and how the adapter words plain rows.
 */
package com.cyvenor.ui.me.vip.couponlist;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.net.entity.CouponListEntity;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.ui.me.vip.MeVIPConstants;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

public final class MeVIPCouponActivity extends BaseActivity implements MeVIPCouponView {
    private CustomizeTitleBar mTitleBar;
    private View mEmptyLayout;
    private View mLoadingFrame;

    @Nullable
    private MeVIPCouponPresenter mPresenter;
    @Nullable
    private MeVIPCouponAdapter mAdapter;

    /**
     * Type 0 opens the list with no entity, and showCoupon passes type 1 with the given list data.
     */
    public static boolean showOrder(final Context ctx) {
        return showActivity(ctx, 0, null);
    }

    public static boolean showCoupon(final Context ctx, final CouponListEntity couponListEntity) {
        return showActivity(ctx, 1, couponListEntity);
    }

    private static boolean showActivity(final Context ctx, final int type, final CouponListEntity entity) {
        final Intent intent = createIntent(ctx, type, entity);

        // Returns false, without launching, when createIntent gives null or when
        // CommonUtil.showActivity reports failure.
        return intent != null && CommonUtil.showActivity(ctx, intent);
    }

    @Nullable
    private static Intent createIntent(@Nullable final Context ctx, final int type, final CouponListEntity entity) {
        final Intent intent;

        // A null context or a type that MeVIPConstants.CouponType rejects gives null instead of an
        // intent.
        if (ctx == null || !MeVIPConstants.CouponType.isValid(type)) {
            intent = null;
        } else {
            intent = new Intent(ctx, MeVIPCouponActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("entity", entity);
        }

        return intent;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_me_vip_coupon;
    }

    @Override
    protected void onInitializeUI() {
        mTitleBar = (CustomizeTitleBar) findViewById(R.id.titleBar);
        mTitleBar.setComponentVisibility((byte) 5, View.VISIBLE);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(final View v, final byte componentID) {
                // Component 1 is the back button
                if (1 == componentID) {
                    finish();
                }
            }
        });

        final MGRecyclerView recyclerView = (MGRecyclerView) findViewById(R.id.recyclerView);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManagerWrapper(this);

        ((LinearLayoutManagerWrapper) layoutManager).setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new MeVIPCouponAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // onDestroy sets both fields to null, so a click that arrives afterwards is
                // ignored.
                if (mPresenter != null && mAdapter != null) {
                    mPresenter.onItemClicked(MeVIPCouponActivity.this, mAdapter.getItem(position));
                }
            }
        });

        mEmptyLayout = findViewById(R.id.emptyLayout);
        mLoadingFrame = findViewById(R.id.loadingFrame);
        mLoadingFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // For preventing from clicking through the frame
            }
        });
        // The overlay stays hidden until the presenter calls showLoading.
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);

        mPresenter = new MeVIPCouponPresenter(this);
        // If the intent cannot be parsed, the overlay is shown so the screen takes no touches
        // while it closes.
        if (!mPresenter.parseIntent(getIntent())) {
            showLoading();
            finish();
        }
    }

    @Override
    protected void onInitializeData() {
        if (mPresenter != null) {
            final int type = mPresenter.getType();

            // Only type 0 uses the empty layout. Other types hide it here, and updateEmptyLayout
            // never touches it for them.
            if (type != 0) {
                UserInterfaceHelper.setVisibility(mEmptyLayout, View.GONE);
            }

            if (mAdapter != null) {
                // The adapter gets the type before onCreate lets the presenter load rows, so the
                // first bind already uses the right wording.
                mAdapter.setType(type);
            }

            mPresenter.onCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Type 1 reports one page-view code, and every other type reports the other.
            if(mPresenter.getType() == 1) {
                sendPVData("51", "");
            } else {
                sendPVData("52", "");
            }

        }
    }

    @Override
    protected void onHandleMessage(final Message msg) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down and set to null first, so any view callback arriving later
        // finds it null; then the adapter is emptied.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }

        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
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
    public void setTitle(@StringRes final int resID) {
        mTitleBar.setTitleText(resID);
    }

    @Override
    public void resetData(final List<MeVIPCounponItem> list) {
        // The finally block refreshes the empty layout even on the early return. With no adapter,
        // type 0 counts as empty and shows the layout.
        try {
            if (mAdapter == null) {
                return;
            }

            // The list is cleared before adding, so this replaces the rows, while appendData adds
            // to them.
            mAdapter.clear();
            mAdapter.addListBottom(list);
            mAdapter.notifyDataSetChanged();
        } finally {
            updateEmptyLayout();
        }
    }

    @Override
    public void appendData(final List<MeVIPCounponItem> list) {
        try {
            if (mAdapter == null) {
                return;
            }

            mAdapter.addListBottom(list);
            mAdapter.notifyDataSetChanged();
        } finally {
            updateEmptyLayout();
        }
    }

    @Override
    public void updateCouponHeader(final int count, final String vipValidityDesc) {
        if (mAdapter == null) {
            return;
        }

        // The header row is found by its ID. Until resetData or appendData has added a row with
        // ID.COUPON_HEADER, this method does nothing.
        final MeVIPCounponItem item = mAdapter.getItemByID(MeVIPCounponItem.ID.COUPON_HEADER);

        if (item == null) {
            return;
        }

        // The count becomes the title text, so 3 shows as "3". A null or empty description
        // switches the subtitle to the "none" string instead of formatting the description into
        // it.
        item.setTitle(String.valueOf(count));
        item.setSubTitle(
                TextUtils.isEmpty(vipValidityDesc)
                        ? getString(R.string.me_vip_coupon_item_header_subtitle_none)
                        : getString(R.string.me_vip_coupon_item_header_subtitle, vipValidityDesc));

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateCouponPay(final String vipValidityDesc) {
        if (mAdapter == null) {
            return;
        }

        final MeVIPCounponItem item = mAdapter.getItemByID(MeVIPCounponItem.ID.COUPON_PAY);

        if (item == null) {
            return;
        }

        // A null or empty description picks both "none" strings; any other value picks the plain
        // pay strings, and the description text itself is not shown.
        if (TextUtils.isEmpty(vipValidityDesc)) {
            item.setTitle(getString(R.string.me_vip_coupon_item_pay_title_none));
            item.setSubTitle(getString(R.string.me_vip_coupon_item_pay_subtitle_none));
        } else {
            item.setTitle(getString(R.string.me_vip_coupon_item_pay_title));
            item.setSubTitle(getString(R.string.me_vip_coupon_item_pay_subtitle));
        }

        // The item was changed in place, so the adapter has to be told to redraw it.
        mAdapter.notifyDataSetChanged();
    }

    private void updateEmptyLayout() {
        // The empty layout is managed only for type 0.
        if (mPresenter == null || mPresenter.getType() != 0) {
            return;
        }

        if (mAdapter == null || mAdapter.isEmpty()) {
            UserInterfaceHelper.setVisibility(mEmptyLayout, View.VISIBLE);
        } else {
            UserInterfaceHelper.setVisibility(mEmptyLayout, View.GONE);
        }
    }
}
