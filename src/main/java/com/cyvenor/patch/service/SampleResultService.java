/*
 * Reacts to the result of a Tinker patch install. On success it reports a "3" event, deletes the
 * downloaded raw patch, and then kills the app process once the app is in the background. When the
 * app is in the foreground, it hands that restart to a PatchUtils.AppRestartTool callback instead.
 * On failure it builds a description on the main thread from the exception, a shared patch log and
 * the patch file name, then reports it as a "4" event.
 */
package com.cyvenor.patch.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.PatchUtils;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.update.UpdateManager;
import com.cyvenor.update.entity.PatchInfoEntity;
import com.cyvenor.update.entity.UpdateConfig;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

/**
 * we can restart process when we are at background or screen off
 */
public class SampleResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.SampleResultService";

    /**
     * Bound to the main looper, so the failure report below runs on the main thread instead of the
     * thread that delivered onPatchResult.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result is only logged; nothing is reported, deleted or restarted.
        if (result == null) {
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        if (result.isSuccess) {
            //统计补丁应用成功
            EventClickData eventClickData = new EventClickData("appdownload", "3", "0");
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
            // Runs only after a successful install, once the raw patch file is no longer needed.
            deleteRawPatchFile(new File(result.rawPatchFilePath));

            //not like TinkerResultService, I want to restart just when I am at background!
            if (checkIfNeedKill(result)) {
                // A background app is killed at once; otherwise the kill is deferred to the
                // restart tool's callback.
                if (PatchUtils.isBackground()) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    restartProcess();
                } else {
                    //or we can restart when the screen off
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    // The tool is built and not stored; only its restart() callback, whenever it
                    // fires, ends the process.
                    new PatchUtils.AppRestartTool(getApplicationContext(), new PatchUtils.AppRestartTool.IRestart() {
                        @Override
                        public void restart() {
                            restartProcess();
                        }
                    });
                }
            } else {
                // Reached when checkIfNeedKill returns false, so the process is left running.
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        } else {
            //统计补丁应用失败
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The log is read and then cleared with a synchronous commit, so the next
                    // failure report carries only entries written after this one.
                    SharedPreferences sp = ImgoApplication.getContext().getSharedPreferences("tinker_share_config", Context.MODE_MULTI_PROCESS);
                    String patchLog = sp.getString("sp_patch_log", "");
                    sp.edit().putString("sp_patch_log", "").commit();
                    String desc = result.e + "__" + patchLog;
                    UpdateConfig config = UpdateManager.getInstance().getConfig();
                    if (config != null) {
                        PatchInfoEntity patchInfoEntity = config.patchinfo;
                        if (patchInfoEntity != null && patchInfoEntity.downloadurl != null) {
                            String downloadUrl = patchInfoEntity.downloadurl;
                            // The part of the URL after the last slash is appended; for
                            // ".../p/a.apk" the text becomes e + "__" + log + "_a.apk". Without a
                            // slash, lastIndexOf gives -1 and the whole URL is used.
                            desc = result.e + "__" + patchLog + "_" + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                        }
                    }
                    EventClickData eventClickData = new EventClickData("appdownload", "4", desc);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
                }
            });
        }
    }

    private void restartProcess() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        // Ends the current process by its own pid; a successfully installed patch is loaded only
        // once the app process starts again.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
