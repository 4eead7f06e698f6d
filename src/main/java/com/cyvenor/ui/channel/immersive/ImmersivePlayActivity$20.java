/*
 * Same flow as ImmersivePlayActivity$17: dismisses the alert dialog and opens the VIP payment page
 * built by getMPPOpenVIPUrl from the pay base URL, vid, albumId, the activity's mPlId and
 * sourceTag.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.cyvenor.personalcenter.vip.VipPayHelper;
import com.cyvenor.ui.browser.WebActivity;

class ImmersivePlayActivity$20 implements View.OnClickListener {
    final ImmersivePlayActivity this$0;
    final String val$albumId;
    final String val$sourceTag;
    final String val$vid;

    /**
     * Arguments arrive as vid, albumId, sourceTag, which differs from the field declaration order.
     */
    ImmersivePlayActivity$20(ImmersivePlayActivity this$0, String str, String str2, String str3) {
        this.this$0 = this$0;
        this.val$vid = str;
        this.val$albumId = str2;
        this.val$sourceTag = str3;
    }

    @Override
    public void onClick(View v) {
        UserInterfaceHelper.dismiss(this.this$0.commonAlertDialog);
        // This click location value is the only thing that differs from ImmersivePlayActivity$17.
        MppEvent.setAct_clocation("21081");
        WebActivity.startWebActivity(this.this$0, this.this$0.getMPPOpenVIPUrl(VipPayHelper.getVipPayUrl(), this.val$vid, this.val$albumId, this.this$0.mPlId, this.val$sourceTag));
    }
}
