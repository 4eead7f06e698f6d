package com.cyvenor.crashhandler.data;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.crashhandler.callback.PostResultCallback;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps each crash record in a file of the app's "crash" folder until the crash server has it:
 * the record is written first (so a crash that ends the process is not lost) and deleted once
 * it is uploaded. uploadPending sends the records still kept.
 */
public class ErrorInfoStore {

    public static final String CRASH_URL = "https://crash.log.example/crash";
    private static final String DIR = "crash";
    private static ErrorInfoStore sInstance;

    private TaskStarter mTaskStarter;
    private long mSequence;
    private final Set<File> mUploading = new HashSet<>();

    public static synchronized ErrorInfoStore getInstance() {
        if (sInstance == null) {
            sInstance = new ErrorInfoStore();
        }
        return sInstance;
    }

    public void save(CrashData crashData) {
        save(crashData.toString(), null, null);
    }

    /**
     * Keeps the record and uploads it, with the name of its attachment, if any.
     */
    public void save(String crashData, @Nullable File attachment, @Nullable PostResultCallback callback) {
        File record = write(crashData);
        upload(crashData, record, attachment, callback);
    }

    /** Uploads the records kept from failed uploads and earlier runs. */
    public void uploadPending() {
        File dir = dir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String data = read(file);
            if (data == null) {
                file.delete();
            } else {
                upload(data, file, null, null);
            }
        }
    }

    private void upload(String crashData, @Nullable final File record, @Nullable File attachment,
                        @Nullable final PostResultCallback callback) {
        if (record != null && !claim(record)) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("data", crashData, HttpParams.Type.BODY);
        if (attachment != null) {
            params.put("file", attachment.getName(), HttpParams.Type.BODY);
        }
        starter().startTask(CRASH_URL, params, new HttpCallBack<String>() {
            @Override
            public void success(String data) {
                if (record != null) {
                    record.delete();
                    release(record);
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void failed(String data, int httpStatus, int errorCode, String errorMsg, Throwable throwable) {
                if (record != null) {
                    release(record);
                }
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg, throwable);
                }
            }
        });
    }

    @Nullable
    private synchronized File write(String crashData) {
        File dir = dir();
        if (dir == null) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + (mSequence++) + ".json");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(crashData.getBytes("UTF-8"));
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    private static String read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return new String(bytes, 0, off, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    private static File dir() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), DIR);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    private synchronized boolean claim(File record) {
        return mUploading.add(record);
    }

    private synchronized void release(File record) {
        mUploading.remove(record);
    }

    private synchronized TaskStarter starter() {
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(null);
        }
        return mTaskStarter;
    }
}
