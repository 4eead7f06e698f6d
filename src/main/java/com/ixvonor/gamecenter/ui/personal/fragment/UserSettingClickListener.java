/*
 * Opens the settings screen from the fragment's host activity when tapped. Unlike the other
 * entries, it reports no click event.
 */
package com.ixvonor.gamecenter.ui.personal.fragment;

import android.view.View;

import com.ixvonor.gamecenter.system.MangoGamesActivityManager;

class UserSettingClickListener implements View.OnClickListener {
    final MangoGamesUserFragment fragment;

    UserSettingClickListener(MangoGamesUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //开启设置页面
        MangoGamesActivityManager.openSetting(fragment.getActivity());
    }
}
