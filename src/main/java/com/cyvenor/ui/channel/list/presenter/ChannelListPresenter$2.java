/*
 * When the push alert dialog closes, asks the presenter's fragment to check app notifications,
 * skipping the call if that fragment is null.
 */
package com.cyvenor.ui.channel.list.presenter;

import com.cyvenor.push.PushAlertHelper;

class ChannelListPresenter$2 implements PushAlertHelper.PushAlertDialogEventCb {
    final ChannelListPresenter presenter;

    ChannelListPresenter$2(ChannelListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogEventClosed() {
        if (presenter.selectedFragment != null) {
            presenter.selectedFragment.checkAppNotification();
        }
    }
}
