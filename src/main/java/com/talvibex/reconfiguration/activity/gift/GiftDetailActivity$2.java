/*
 * Click handler for the gift detail's receive button: a logged-in user triggers a presenter
 * exchange using their uuid and the gift id, while a logged-out user is sent to login for a
 * result.
 */
package com.talvibex.reconfiguration.activity.gift;

import android.view.View;

import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;

class GiftDetailActivity$2 implements android.view.View.OnClickListener {
    final GiftDetailActivity activity;

    GiftDetailActivity$2(GiftDetailActivity giftdetailactivity)
    {
        super();
        activity = giftdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The event is reported on every click, before the login check, so taps by logged-out
        // users are counted too.
        ClickEventDataReporter.Builder.createButtonClickEvent("\u5151\u6362", null).report();
        if(activity.isLogin())
            activity.mPresenter.exchange(activity.getRemoteUserInfo().getUuid(), activity.mInfoBean.getId());
        else
            activity.openLoginForResult();
    }
}
