/*
 * Back-bar listener for the gift detail screen: a tap on the left icon finishes the activity.
 */
package com.talvibex.reconfiguration.activity.gift;

import com.talvibex.reconfiguration.widget.BackBar;

class GiftDetailActivity$1 extends BackBar.OnClickListener {
    final GiftDetailActivity activity;

    GiftDetailActivity$1(GiftDetailActivity giftdetailactivity)
    {
        super();
        activity = giftdetailactivity;
    }

    @Override
    protected void onLeftIconClick()
    {
        activity.finish();
    }
}
