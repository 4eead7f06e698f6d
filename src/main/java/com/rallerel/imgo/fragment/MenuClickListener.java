/*
 * Routes a tap on a user-center menu entry to the matching screen, chosen by comparing the entry's
 * title with string resources. Play history, favourites, comments and the member center are opened
 * for a result delivered back to UserCenterFragment2, while the downloads screen is opened without
 * one.
 */
package com.rallerel.imgo.fragment;

import android.content.Intent;
import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.DownloadActivity;
import com.rallerel.imgo.activity.FavoriteHistoryActivity;
import com.rallerel.imgo.activity.MemberCenterActivity;
import com.rallerel.imgo.activity.PlayHistoryActivity;
import com.rallerel.imgo.activity.UserCommentsActivity;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;

class MenuClickListener implements View.OnClickListener {
    final UserCenterFragment2 owner;
    /**
     * Compared case-insensitively with each resource string in turn; a title that matches none of
     * them opens the member center.
     */
    final String menuTitle;

    MenuClickListener(UserCenterFragment2 owner, String menuTitle) {
        this.owner = owner;
        this.menuTitle = menuTitle;
    }

    @Override
    public void onClick(View v) {
        // Taps flagged by DeviceInfo.isFastDoubleClick do nothing.
        if (!DeviceInfo.isFastDoubleClick()) {
            // Cleared on every accepted tap before any screen opens.
            owner.skipNextRefresh = false;
            Intent intent = null;
            Logger.logDebug(UserCenterFragment2.class, "isLogin--=" + owner.loggedIn);
            if (menuTitle.equalsIgnoreCase(owner.getResources().getString(R.string.play_record))) {
                intent = new Intent(owner.getActivity(), PlayHistoryActivity.class);
                intent.putExtra("isEdit", false);
                intent.putExtra("enterPath", "usercenter");
                // Request code 36 is shared by the history, favourites and comments screens, while
                // the member center uses 35.
                owner.startActivityForResult(intent, 36);
            } else if (menuTitle.equalsIgnoreCase(owner.getResources().getString(R.string.favorite))) {
                intent = new Intent(owner.getActivity(), FavoriteHistoryActivity.class);
                owner.startActivityForResult(intent, 36);
            } else if (menuTitle.equalsIgnoreCase(owner.getResources().getString(R.string.myapps))) {
                intent = new Intent(owner.getActivity(), DownloadActivity.class);
                owner.startActivity(intent);
            } else {
                if (menuTitle.equalsIgnoreCase(owner.getResources().getString(R.string.comments))) {
                    intent = new Intent(owner.getActivity(), UserCommentsActivity.class);
                    owner.startActivityForResult(intent, 36);
                } else {
                    intent = new Intent(owner.getActivity(), MemberCenterActivity.class);
                    // The member center gets the owner's vipExpireTime as the member_validaty
                    // extra.
                    String memberValidaty = owner.vipExpireTime;
                    Logger.logDebug(UserCenterFragment2.class, "---会员有效时间-------memberValidaty====" + memberValidaty);
                    intent.putExtra("member_validaty", memberValidaty);
                    owner.startActivityForResult(intent, 35);
                }
            }
        }
    }
}
