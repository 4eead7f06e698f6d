/*
 * Saves a bitmap into a folder under the external DCIM directory and tells the user the outcome
 * through toasts posted by PlayerData. Nothing happens when the activity reference or its target
 * is gone. Storage that is not writable gives a missing-card toast, and a null saved file gives a
 * failure toast. On success the image is added to the media store with the current time, and the
 * path is stored in the share parameters when they exist. No handler message is sent on any path.
 */
package com.rallerel.player.player;

import android.graphics.Bitmap;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.player.R;
import com.rallerel.player.utils.AlbumHelper;

import java.io.File;

class PlayerData$28 implements Runnable {
    final PlayerData this$0;
    final Bitmap val$bitmap;

    PlayerData$28(PlayerData this$0, Bitmap bitmap) {
        this.this$0 = this$0;
        this.val$bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.this$0.mActivity != null && this.this$0.mActivity.get() != null) {
            if (StorageUtil.isWritable()) {
                String fileName = String.format(BaseApplication.getContext().getString(R.string.screenshot_save_file_name), new Object[]{DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_SSSFM_NONE)});
                // The folder name is appended straight onto the returned DCIM path, so that path
                // must already end with a separator.
                String mgtvPath = AlbumHelper.getExternalDCIM(BaseApplication.getContext()) + "mgtv/";
                File f = BitmapUtils.saveBitmap2File(this.val$bitmap, mgtvPath, fileName);
                if (f != null) {
                    this.this$0.showToastOnUIThread(this.this$0.mActivity.get().getString(R.string.screenshot_save_success));
                    AlbumHelper.insertImageToMediaStore(this.this$0.mActivity.get(), mgtvPath + fileName, System.currentTimeMillis());
                    if (this.this$0.mShareParams != null) {
                        this.this$0.mShareParams.setScreenShotImageUrl(f.getPath());
                    }
                } else {
                    this.this$0.showToastOnUIThread(BaseApplication.getContext().getString(R.string.screenshot_save_fail));
                }
            } else {
                this.this$0.showToastOnUIThread(BaseApplication.getContext().getString(R.string.can_not_find_sd_card));
            }
        }
    }
}
