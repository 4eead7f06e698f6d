package com.talvibex.reconfiguration.fragment.welfare;

import com.talvibex.reconfiguration.adapter.welfare.AbsWelfareAdapter;
import com.talvibex.reconfiguration.adapter.welfare.MangoCouponsAdapter;
import com.talvibex.reconfiguration.entity.coupons.MangoCouponsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The welfare page's 优惠券 tab: its coupons come through the parent's ActionListener.
 */
public class MangoCouponsFragment extends AbsGiftBagFragment<MangoCouponsEntity> {

    @Override
    protected void onRequestDataBegin(final boolean isRefresh) {
        if (getActionListener() != null) {
            getActionListener().requestMangoCoupons(isRefresh);
        }
    }

    @Override
    protected AbsWelfareAdapter<MangoCouponsEntity> createAdapter() {
        return new MangoCouponsAdapter(getActivity());
    }

    @Override
    protected List<MangoCouponsEntity> createDataContainer() {
        return new ArrayList<>();
    }
}
