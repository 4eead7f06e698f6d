/*
 * Shared listener that opens a user's personal home page from any tagged part of a row. The
 * adapter stores the row's UgcBean as the view's tag. onClick reads it back and starts
 * PersonalHomePageActivity, and does nothing when the tag is not a UgcBean or the uid is null or
 * empty.
 */
package com.cyvenor.ui.player.detail.widget;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.player.bean.UgcBean;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.personalhomepage.PersonalHomePageActivity;

class VideoUgcListDialog$UgcAdapter$4 implements android.view.View.OnClickListener {
    final VideoUgcListDialog.UgcAdapter this$1;

    VideoUgcListDialog$UgcAdapter$4(VideoUgcListDialog.UgcAdapter this$1) {
        this.this$1 = this$1;
    }

    // 点击用户信息进入个人主页
    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof UgcBean) {
            UgcBean ownerBean = (UgcBean) tag;
            String uid = ownerBean.uid;
            if (!TextUtils.isEmpty(uid)) {
                PersonalHomePageActivity.start(this.this$1.mContext, uid, ownerBean.accountType, 0, null);
            }
        }
    }
}
