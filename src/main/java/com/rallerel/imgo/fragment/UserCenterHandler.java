/*
 * Handles the codes posted to UserCenterFragment.menuHandler, opening the edit info, play history
 * or favorites screens or starting a sync. For a sync it shows a progress dialog and sends one
 * request for each non-empty list captured by showSyncPrompt. Each request is counted in syncTotal
 * so that SyncCallback knows when the round is done.
 */
package com.rallerel.imgo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.EditInfoActivity;
import com.rallerel.imgo.activity.FavoriteHistoryActivity;
import com.rallerel.imgo.activity.PlayHistoryActivity;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ToastUtils;

class UserCenterHandler extends Handler{
    final UserCenterFragment fragment;
    UserCenterHandler(UserCenterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.logDebug(UserCenterFragment.class, "msg.what---------"+msg.what);
        Intent intent;
        switch (msg.what) {
            case 88: // 头像
                // Logged-out users only get a toast. Request code 333 routes the edit result back
                // to the fragment's onActivityResult.
                if (fragment.loggedIn) {
                    intent = new Intent(fragment.getActivity(), EditInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", fragment.userInfo);
                    intent.putExtras(bundle);
                    fragment.startActivityForResult(intent, 333);
                }else{
                    ToastUtils.showToast(R.string.no_edit_info);
                }
                break;
            case 66: // 历史
                intent = new Intent(fragment.getActivity(), PlayHistoryActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("enterPath", "usercenter");
                fragment.startActivity(intent);
                break;
            case 77: // 收藏
                fragment.startActivity(new Intent(fragment.getActivity(), FavoriteHistoryActivity.class));
                break;
            case 99:  //同步数据
                fragment.syncDialog = EditInfoActivity.createProgressDialog(fragment.getActivity(), R.string.sync_data);
                // The dialog cannot be cancelled, so it stays up until SyncCallback.onFinish
                // dismisses it after the last request.
                fragment.syncDialog.setCancelable(false);
                fragment.syncDialog.show();
                
                if(fragment.syncPlayRecords != null && fragment.syncPlayRecords.size() != 0){
                    // syncTotal is raised before each request goes out, matching the comparison
                    // against 1 or 2 that SyncCallback.onFinish makes.
                    fragment.syncTotal++;
                    fragment.syncData("playhistory");
                }
                if(fragment.syncFavorites != null && fragment.syncFavorites.size() != 0){
                    fragment.syncTotal++;
                    fragment.syncData("favorite");
                }
                
                break;
            default:
                break;
        }
    }
}
