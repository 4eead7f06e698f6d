/*
 * Game gift bag tab. Load requests go to the host's ActionListener.requestGiftBag, and items are
 * WelfareGiftBagEntity data items held in a new ArrayList. A single row can be marked as exchanged
 * without reloading the list.
 */
package com.talvibex.reconfiguration.fragment.welfare;

import com.talvibex.reconfiguration.adapter.welfare.AbsWelfareAdapter;
import com.talvibex.reconfiguration.adapter.welfare.GameGiftBagAdapter;
import com.talvibex.reconfiguration.entity.WelfareGiftBagEntity;

import java.util.ArrayList;
import java.util.List;

public class GameGiftBagFragment extends AbsGiftBagFragment<WelfareGiftBagEntity.DataBean.DataItem> {

    @Override
    protected void onRequestDataBegin(final boolean isRefresh) {
        // With no listener set, the request is skipped and no result ever arrives.
        if (getActionListener() != null) {
            getActionListener().requestGiftBag(isRefresh);
        }
    }

    @Override
    protected AbsWelfareAdapter<WelfareGiftBagEntity.DataBean.DataItem> createAdapter() {
        return new GameGiftBagAdapter(getActivity());
    }

    @Override
    protected List<WelfareGiftBagEntity.DataBean.DataItem> createDataContainer() {
        return new ArrayList<>();
    }

    public void notifyItemChanged(final int position) {
        if (getAdapter() != null && getDataContainer() != null && !getDataContainer().isEmpty()) {
            // Positions outside the list, such as the host's initial -1, are ignored. Otherwise
            // the row's codeStatus becomes 1 and only that row is redrawn.
            if (position >= 0 && position < getDataContainer().size()) {
                getDataContainer().get(position).codeStatus = 1;
                getAdapter().notifyItemChanged(position);
            }
        }
    }
}
