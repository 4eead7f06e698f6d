package com.talvibex.reconfiguration.fragment.welfare;

import com.talvibex.reconfiguration.adapter.welfare.AbsWelfareAdapter;
import com.talvibex.reconfiguration.adapter.welfare.MangoGiftAdapter;
import com.talvibex.reconfiguration.entity.MangoGiftEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The welfare page's 贺礼 tab: its gifts come through the parent's ActionListener.
 */
public class MangoGiftFragment extends AbsGiftBagFragment<MangoGiftEntity.DataBean.DataItem> {

    @Override
    protected void onRequestDataBegin(final boolean isRefresh) {
        if (getActionListener() != null) {
            getActionListener().requestMangoGift(isRefresh);
        }
    }

    @Override
    protected AbsWelfareAdapter<MangoGiftEntity.DataBean.DataItem> createAdapter() {
        return new MangoGiftAdapter(getActivity());
    }

    @Override
    protected List<MangoGiftEntity.DataBean.DataItem> createDataContainer() {
        return new ArrayList<>();
    }
}
