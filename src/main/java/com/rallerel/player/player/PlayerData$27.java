/*
 * Saves a captured bitmap on a background runnable and reports the result through the owning
 * PlayerData's handler. The file goes to a screenshots folder beside the app cache directory, is
 * inserted into the media store, and is announced with a media-scan broadcast. It acts only when
 * the activity reference and its target are both present and storage is writable. A null file from
 * the save step ends the run with no message sent. On success the path is also stored in the share
 * parameters when they exist.
 */
package com.rallerel.player.player;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.player.R;

import java.io.File;

class PlayerData$27 implements Runnable {
    final PlayerData this$0;
    final Bitmap val$bitmap;
    final int val$msg;

    PlayerData$27(PlayerData this$0, Bitmap bitmap, int msg) {
        this.this$0 = this$0;
        this.val$bitmap = bitmap;
        this.val$msg = msg;
    }

    @Override
    public void run() {
        if (this.this$0.mActivity != null && this.this$0.mActivity.get() != null && StorageUtil.isWritable()) {
            // The file name is the screenshot name string resource, formatted with the current
            // time from DateUtil.
            String fileName = String.format(this.this$0.mActivity.get().getString(R.string.screenshot_save_file_name), new Object[]{DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_SSSFM_NONE)});
            // The target directory is the parent of the cache directory plus /files/screenshots. A
            // null result skips every step below, including the handler message.
            File f = BitmapUtils.saveBitmap2File(this.val$bitmap, StorageUtil.getCacheDirectory(BaseApplication.getContext()).getParent() + "/files/screenshots", fileName);
            if (f != null) {
                try {
                    // A media store failure is only printed; the scan broadcast and the handler
                    // message still follow.
                    MediaStore.Images.Media.insertImage(BaseApplication.getContext().getContentResolver(), f.getAbsolutePath(), fileName, null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                this.this$0.mActivity.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
                if (this.this$0.mShareParams != null) {
                    this.this$0.mShareParams.setScreenShotImageUrl(f.getPath());
                }
                // Only MSG_SCREENSHOT_SAVED carries the file path in obj; other codes go out empty.
                if (this.val$msg == PlayerData.MSG_SCREENSHOT_SAVED) {
                    Message temMsg = new Message();
                    temMsg.what = this.val$msg;
                    temMsg.obj = f.getPath();
                    this.this$0.mHandler.sendMessage(temMsg);
                    return;
                }
                this.this$0.mHandler.sendEmptyMessage(this.val$msg);
            }
        }
    }
}
