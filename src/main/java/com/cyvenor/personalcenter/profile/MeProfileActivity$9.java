/*
 * Converts the HEIF image at val$path with HeifUtil.convertHeifToJpg and hands the returned string
 * to the activity's onAvatarChanged through runOnUiThread.
 */
package com.cyvenor.personalcenter.profile;

import com.rallerel.imgo.util.HeifUtil;

class MeProfileActivity$9 implements Runnable {
    final /* synthetic */ MeProfileActivity this$0;
    final /* synthetic */ String val$path;

    MeProfileActivity$9(MeProfileActivity meProfileActivity, String path) {
        this.this$0 = meProfileActivity;
        this.val$path = path;
    }

    @Override
    public void run() {
        try {
            final String convertHeifToJpg = HeifUtil.convertHeifToJpg(this.val$path);
            this.this$0.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MeProfileActivity$9.this.this$0.onAvatarChanged(convertHeifToJpg);
                }
            });
        } catch (Exception e) {
            // A failed conversion only prints its stack trace, and onAvatarChanged is not called.
            e.printStackTrace();
        }
    }
}
