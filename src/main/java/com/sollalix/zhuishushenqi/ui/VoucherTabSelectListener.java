package com.sollalix.zhuishushenqi.ui;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A tapped tab of the voucher page shows its list.
 */
final class VoucherTabSelectListener implements OnTabSelectListener {
    private final PayVoucherActivity activity;

    VoucherTabSelectListener(PayVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        activity.viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
