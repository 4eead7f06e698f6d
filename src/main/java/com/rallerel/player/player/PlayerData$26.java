/*
 * Writes two screenshot bitmaps to app storage and announces them to PlayerData's handler. run
 * passes LibTryCatchRuntimeAspect a closure built with the static join point descriptor, and that
 * closure calls run_aroundBody0, which does the work. The optional action URL travels inside the
 * Screenshot sent with the message.
 */
package com.rallerel.player.player;

import android.graphics.Bitmap;
import android.os.Message;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.ShareParams;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.bean.Screenshot;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Saves the original and the shared screenshot under files/screenshots, then posts
 * MSG_SCREENSHOT_SAVED with a Screenshot to the handler.
 */
class PlayerData$26
        implements Runnable
{
    /**
     * Join point descriptor for run, set once by ajc$preClinit in the static block.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final PlayerData this$0;
    final Bitmap val$src;
    final Bitmap val$tar;
    final String val$actionUrl;

    static {
        ajc$preClinit();
    }

    PlayerData$26(PlayerData playerData, Bitmap src, Bitmap tar, String actionUrl) {
        this.this$0 = playerData;
        this.val$src = src;
        this.val$tar = tar;
        this.val$actionUrl = actionUrl;
    }

    private static void ajc$preClinit()
    {
        Factory factory = new Factory("PlayerData.java", PlayerData$26.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.rallerel.player.player.PlayerData$26", "", "", "", "void"), 3634);
    }

    // Body of run(): saves both screenshots and hands the result to the handler
    static final void run_aroundBody0(PlayerData$26 runnable, JoinPoint joinPoint)
    {
        // Stops silently when the activity is gone or storage is not writable, because the file
        // names need activity strings and the files need writable storage.
        if ((runnable.this$0.mActivity == null) || (runnable.this$0.mActivity.get() == null) || (!StorageUtil.isWritable())) {
            return;
        }
        // Both names use the same format string and a timestamp. The second adds "tar" after its
        // timestamp, so the two names differ even when both timestamps match.
        String srcFileName = String.format(runnable.this$0.mActivity.get().getString(R.string.screenshot_save_file_name), new Object[]{DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_SSSFM_NONE)});
        String tarFileName = String.format(runnable.this$0.mActivity.get().getString(R.string.screenshot_save_file_name), new Object[]{DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_SSSFM_NONE) + "tar"});
        // The directory is files/screenshots under the parent of the cache directory.
        String dirPath = StorageUtil.getCacheDirectory(BaseApplication.getContext()).getParent() + "/files/screenshots";
        File srcFile = BitmapUtils.saveBitmap2File(runnable.val$src, dirPath, srcFileName);
        File tarFile = BitmapUtils.saveBitmap2File(runnable.val$tar, dirPath, tarFileName);
        // If either save returns null, nothing is announced, even if the other file was written.
        if ((srcFile == null) || (tarFile == null)) {
            return;
        }
        ShareParams shareParams = runnable.this$0.mShareParams;
        if (shareParams != null) {
            // Share params get the tar file's path, not the src file's path.
            shareParams.setScreenShotImageUrl(tarFile.getPath());
        }
        Screenshot screenshot = new Screenshot(srcFile.getPath(), tarFile.getPath());
        // A null action URL leaves the Screenshot's own actionUrl value untouched.
        if (runnable.val$actionUrl != null) {
            screenshot.actionUrl = runnable.val$actionUrl;
        }
        Message message = new Message();
        message.what = PlayerData.MSG_SCREENSHOT_SAVED;
        message.obj = screenshot;
        // The message is sent only after both saves returned files, so the MSG_SCREENSHOT_SAVED
        // handler receives both paths.
        runnable.this$0.mHandler.sendMessage(message);
    }

    @WithTryCatchRuntime
    public void run() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayerData$26$AjcClosure1(new Object[]{this, Factory.makeJP(ajc$tjp_0, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
