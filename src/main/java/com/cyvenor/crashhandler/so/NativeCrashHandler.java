/*
 * Sets up native crash capture through the BreakpadManager singleton and later processes the dumps
 * it leaves behind. Each dump is zipped, optionally extended with stored library meta info, and
 * handed with a CrashData record to ErrorInfoStore for saving and upload. initBreakpad must
 * succeed first, because doProcess does nothing unless isInited is true. doProcess runs a
 * ProcessTask on ThreadManager; the task holds the handler weakly and uses the handler's isRun
 * flag to skip a pass while another is active. Breakpad error codes are sent as a local broadcast
 * with device parameters, and lifecycle events are saved as type "2" CrashData.
 */
package com.cyvenor.crashhandler.so;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.rallerel.imgo.AppContext;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.PreferenceUtils;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.DeviceUtils;
import com.rallerel.imgo.util.ObjectUtils;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.DateUtils;
import com.rallerel.imgo.util.CollectionUtils;
import com.cyvenor.crashhandler.callback.BreakpadCallback;
import com.cyvenor.crashhandler.callback.CrashInfoCallback;
import com.cyvenor.crashhandler.callback.PostResultCallback;
import com.cyvenor.crashhandler.data.CrashData;
import com.cyvenor.crashhandler.data.ErrorInfoStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class NativeCrashHandler {

    private static final String TAG = NativeCrashHandler.class.getSimpleName();
    /**
     * Intent action used by sendBreakpadErrorReport; receivers must register for this exact string
     * on LocalBroadcastManager.
     */
    private static final String REPORT_BROADCAST_NAME = "com.cyvenor.bigdata.action.SO_CRASH_EVENT";
    /**
     * Preference key written by saveSoMeta and read by getSoMetaString when ProcessTask builds
     * each zip.
     */
    private static final String PREF_SO_META_INFO = "pref_so_meta_info";

    private CrashInfoCallback mInfoCallback;
    private ErrorInfoStore mErrorInfoStore;
    /**
     * Shared by every ProcessTask of this handler: set when a pass starts and cleared on empty
     * results, on fetch errors, and in the post callbacks.
     */
    private boolean isRun = false;
    /**
     * Written only by initBreakpad and true only for INIT_SUCCESS; doProcess checks it.
     */
    private boolean isInited = false;
    private ProcessTask mProcessTask;

    public NativeCrashHandler(ErrorInfoStore errorInfoStore) {
        this.mErrorInfoStore = errorInfoStore;
    }

    public void setInfoCallback(CrashInfoCallback inforCallback) {
        this.mInfoCallback = inforCallback;
    }

    @Deprecated
    public BreakpadInitType initBreakpad(String[] dumpPaths) {
        // Both callbacks are installed on the singleton before init is called. An error code goes
        // to the broadcast and also to a lifecycle record.
        BreakpadManager.getInstance().setInfoCallback(mInfoCallback);
        BreakpadManager.getInstance().setBreakpadCallback(new BreakpadCallback() {
            @Override
            public void onError(String errorCode) {
                sendBreakpadErrorReport(errorCode);
                reportSoCrashLifeCycle("dump onError", errorCode);
            }

            @Override
            public void onDumpStart(int sum) {
                reportSoCrashLifeCycle("dump start", "dump size:" + sum);
                log("so crash dump start");
            }
        });
        BreakpadInitType breakpadInitType = BreakpadManager.getInstance().init(dumpPaths);
        // Any other result leaves isInited false, so later doProcess calls do nothing; the type is
        // returned so the caller can tell which step failed.
        isInited = (breakpadInitType == BreakpadInitType.INIT_SUCCESS);
        return breakpadInitType;
    }

    private void log(String msg) {
        // Messages are dropped when no callback is set.
        if (mInfoCallback != null) {
            mInfoCallback.record(TAG, "NATIVE_CRASH: " + msg);
        }
    }

    /**
     * needPost false still zips each dump and deletes the dump file, but leaves the zip on disk
     * and uploads nothing.
     */
    public void doProcess(boolean needPost) {
        if (isInited) {
            mProcessTask = new ProcessTask(NativeCrashHandler.this, needPost);
            ThreadManager.execute(mProcessTask);
        }
    }

    /**
     * test crash 调用Breakpad产生崩溃
     */
    public void doTestCrash() {
        BreakpadManager.getInstance().testCrash();
    }

    /**
     * One pass over BreakpadManager's pending crash infos, run on a worker thread; a new task is
     * created for each doProcess call.
     */
    private class ProcessTask implements Runnable {

        private Reference<NativeCrashHandler> handlerRef;
        private boolean needPost;

        ProcessTask(NativeCrashHandler handler, boolean needPost) {
            this.handlerRef = new WeakReference<NativeCrashHandler>(handler);
            this.needPost = needPost;
        }

        @Override
        public void run() {
            // The weak reference yields null if the handler has been collected, and the task then
            // returns.
            final NativeCrashHandler handler = handlerRef.get();
            // isRun stops overlapping runs. It is cleared in the post callbacks and when no crash
            // infos are found or fetching them fails, so a run that finds infos but never posts
            // leaves it true and blocks every later run.
            if (ObjectUtils.isNull(handler) || handler.isRun) {
                return;
            }

            // Set before fetching, so a task that reaches the check while this pass is still
            // running returns at once.
            handler.isRun = true;
            List<SoCrashInfo> soCrashInfoList;
            try {
                soCrashInfoList = BreakpadManager.getInstance().getSoCrashInfos();
                if (CollectionUtils.isEmpty(soCrashInfoList)) {
                    handler.isRun = false;
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.reportSoCrashLifeCycle("dump process exception", e.toString());
                handler.isRun = false;
                return;
            }

            log(soCrashInfoList.toString());

            // Each info is handled on its own. A null info, an empty dump path or a null zip is
            // saved as a "dump process zip" lifecycle record and skipped, and the loop moves on.
            for (int i = 0; i < soCrashInfoList.size(); i++) {
                SoCrashInfo soCrashInfo = soCrashInfoList.get(i);

                if (ObjectUtils.isNull(soCrashInfo)) {
                    handler.reportSoCrashLifeCycle("dump process zip", "soCrashInfo null");
                    continue;
                }

                final String dumpPath = soCrashInfo.dumpPath;
                if (TextUtils.isEmpty(dumpPath)) {
                    handler.reportSoCrashLifeCycle("dump process zip", "dumpPath null");
                    continue;
                }

                final File dumpFile = new File(dumpPath);
                // A null zip is skipped, so the meta step and zipFile.getName below never see it.
                File zipFile = BreakpadManager.getInstance().zipDump(dumpFile);

                if (ObjectUtils.isNull(zipFile)) {
                    handler.reportSoCrashLifeCycle("dump process zip", "zipFile null");
                    continue;
                }

                String soMetaInfo = getSoMetaString();
                // With meta info stored, the zip is rebuilt: every entry is copied into temp.zip
                // in the same folder, a libmeta.info entry holding the meta text is added, the
                // original is deleted, and temp.zip takes its name.
                if (soMetaInfo != null) {
                    ZipFile originZip = null;
                    ZipOutputStream zos = null;
                    try {
                        originZip = new ZipFile(zipFile);
                        // The fixed name is reused for every info in the loop; each earlier rename
                        // has already moved it away.
                        File tempFile = new File(zipFile.getParentFile(), "temp.zip");

                        zos = new ZipOutputStream(new FileOutputStream(tempFile));

                        // 写入原zip文件流
                        Enumeration<? extends ZipEntry> entries = originZip.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = entries.nextElement();
                            // Reusing the original ZipEntry keeps each entry's name and attributes
                            // in the copy.
                            zos.putNextEntry(entry);
                            if (!entry.isDirectory()) {
                                InputStream entryIn = originZip.getInputStream(entry);
                                try {
                                    copy(entryIn, zos);
                                } finally {
                                    entryIn.close();
                                }
                            }
                            zos.closeEntry();
                        }

                        // 追加信息
                        zos.putNextEntry(new ZipEntry("libmeta.info"));
                        zos.write(soMetaInfo.getBytes());
                        zos.closeEntry();
                        // Both are closed before the delete and rename so those operate on
                        // finished files. The finally block closes them again, which covers an
                        // exception that skipped these lines.
                        zos.close();
                        originZip.close();

                        zipFile.delete();
                        tempFile.renameTo(zipFile); // 新的文件改为之前的名称
                    } catch (FileNotFoundException fne) {
                        fne.printStackTrace();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    } finally {
                        if (zos != null) {
                            try {
                                zos.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (originZip != null) {
                            try {
                                originZip.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }

                log("zipFile: " + zipFile.getName());
                // Only the dump is deleted here; the zip stays on disk.
                if (!needPost) {
                    FileUtils.deleteFile(dumpFile);
                    continue;
                }

                // The zip and the dump are deleted only when the result equals ok or "ok",
                // ignoring case. Any other result keeps both files on disk.
                handler.postData(zipFile, soCrashInfo, new PostResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // 上传成功删除zip
                        try {
                            log("postNativeCrashData success");
                            if ("\"ok\"".equalsIgnoreCase(result) || "ok".equalsIgnoreCase(result)) {
                                boolean isDeleteZipFile = FileUtils.deleteFile(zipFile);
                                boolean isDeleteDumpFile = FileUtils.deleteFile(dumpFile);
                                log("isDeleteZipFile: " + isDeleteZipFile + " isDeleteDumpFile: " + isDeleteDumpFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // With several infos, each post has its own callback, and the first one to
                        // finish clears isRun while other posts may still be pending.
                        handler.isRun = false;
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg, Throwable e) {
                        log("postNativeCrashData fail");
                        handler.isRun = false;
                        // A missing throwable is recorded as an empty detail string.
                        handler.reportSoCrashLifeCycle("dump post fail", e != null ? e.toString() : "");
                    }
                });

            }

        }
    }

    /**
     * Allocates a 4096 * 1024 = 4,194,304-byte buffer on every call, which means once per copied
     * zip entry. It copies until read returns -1 and leaves both streams open.
     */
    private static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096 * 1024];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
    }

    /**
     * Builds a CrashData from the info's log type, message and so name, adds time and aver, then
     * passes its string form with the zip and the callback to ErrorInfoStore.save, which decides
     * when the callback fires.
     */
    private void postData(@NonNull File zipFile, SoCrashInfo soCrashInfo, PostResultCallback callback) {
        String soName = soCrashInfo.getSoName();
        String logmsg = soCrashInfo.getLogMsg();
        String aver = soCrashInfo.getAver();
        String time = soCrashInfo.getTime();
        String logtype = soCrashInfo.getLogType();

        final String logMessage = StringUtils.join(new String[]{
                "soName:" + soName,
                "zipFile:" + zipFile.getName()
        });

        log(logMessage);

        CrashData crashData = new CrashData(logtype, logmsg, soName);
        crashData.time = time;
        crashData.aver = aver;

        // 保存数据并上传
        String crashDataString = crashData.toString();
        mErrorInfoStore.save(crashDataString, zipFile, callback);
    }

    private void sendBreakpadErrorReport(String errorCode) {
        // The parameters travel as one HashMap extra, which works because HashMap is Serializable.
        // isdebug is fixed at "0".
        Intent intent = new Intent(REPORT_BROADCAST_NAME);
        HashMap<String, String> params = new HashMap<>();
        params.put("time", DateUtils.formatTime(System.currentTimeMillis()));
        params.put("guid", DeviceUtils.getGuid());
        params.put("did", DeviceUtils.getDid());
        params.put("oaid", DeviceUtils.getOaid());
        params.put("uuid", DeviceUtils.getUuid());
        params.put("net", String.valueOf(NetworkUtils.getNetworkType()));
        params.put("isdebug", "0");
        params.put("mf", DeviceUtils.getManufacturer());
        params.put("mod", DeviceUtils.getModel());
        params.put("sver", DeviceUtils.getSystemVersion());
        params.put("aver", DeviceUtils.getAppVersion());
        params.put("ch", DeviceUtils.getChannel());
        // rdc and rch fall back to empty strings when the preferences are unset.
        params.put("rdc", PreferenceUtils.getString("pref_key_rdc", ""));
        params.put("rch", PreferenceUtils.getString("pref_key_rch", ""));
        params.put("ec", errorCode);
        intent.putExtra("EVENT_SO_CRASH_PARAMS", params);
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
    }

    private void reportSoCrashLifeCycle(String logType, String logmsg) {
        // Lifecycle records use type "2". The stage name takes the position postData gives to the
        // log message, and the detail takes the so-name position. They are saved without a file or
        // a callback.
        CrashData crashData = new CrashData("2", logType, logmsg);
        mErrorInfoStore.save(crashData);
    }

    public void saveSoMeta(String metaInfo) {
        // The stored text is added as libmeta.info to every zip built afterwards.
        PreferenceUtils.putString(PREF_SO_META_INFO, metaInfo);
    }

    private String getSoMetaString() {
        return PreferenceUtils.getString(PREF_SO_META_INFO);
    }
}
