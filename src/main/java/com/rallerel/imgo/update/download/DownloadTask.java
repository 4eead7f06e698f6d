/*
 * Downloads one file over HTTP on a pool thread and resumes from whatever is already on disk.
 * start() hands a single DownloadRunable to ThreadManager. The runnable takes the local file
 * length as the resume point and sends it as a Range header. It follows 301/302 redirects, checks
 * the reported length against the stored total, then appends chunks and reports progress, finish
 * or an error code through the listener. stop() sets a volatile flag that the loop polls and that
 * mutes every callback. Callbacks and setDownloadTaskListener hold mLocker, so a listener swap
 * never overlaps a callback in progress.
 */
package com.rallerel.imgo.update.download;

import android.text.TextUtils;

import com.rallerel.imgo.update.entity.DownloadRecord;
import com.rallerel.imgo.update.thread.ThreadManager;
import com.rallerel.imgo.update.utils.UpdateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 单个下载任务
 */
public final class DownloadTask
{
    private static final String TAG = DownloadTask.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * 下载记录
     */
    private DownloadRecord mDownloadRecord;

    /**
     * 回调访问的锁对象
     */
    private Object mLocker = new Object();

    /**
     * 下载线程
     */
    private DownloadRunable mDownloadRunable;

    /**
     * 下载回调
     */
    private IDownloadTaskListener mListener;

    /**
     * 是否取消标志
     */
    private volatile boolean mStop;

    /**
     * 构造函数
     * @param downloadRecord
     * @param listener
     */
    public DownloadTask(DownloadRecord downloadRecord, IDownloadTaskListener listener)
    {
        // Nothing runs yet; the download begins only when start() is called.
        mDownloadRecord = downloadRecord;
        mListener = listener;
    }

    /**
     * 设置回调函数
     * @param listener
     */
    public void setDownloadTaskListener(IDownloadTaskListener listener)
    {
        // Taking the lock makes a callback already under way finish with the old listener before
        // the new one is stored.
        synchronized (mLocker)
        {
            mListener = listener;
        }
    }

    /**
     * 启动下载
     */
    public boolean start()
    {
        boolean ret = false;
        // A task starts at most once: after the first call mDownloadRunable stays set, so later
        // calls return false, and so does any call after stop().
        if (!mStop && (mDownloadRunable == null))
        {
            mDownloadRunable = new DownloadRunable();
            ThreadManager.getInstance().execute(mDownloadRunable);

            ret = true;
        }

        return ret;
    }

    /**
     * 取消下载
     */
    public void stop()
    {
        // The worker thread is not interrupted; it sees the flag at its next check, so a blocked
        // read runs until it returns or hits the read timeout.
        mStop = true;
    }

    /**
     * 进度回调
     */
    private void notifyProgress()
    {
        synchronized (mLocker)
        {
            // Callbacks run on the worker thread while the lock is held, and none fires once
            // stop() has been called.
            if (!mStop && mListener != null)
            {
                mListener.onProgress(mDownloadRecord);
            }
        }
    }

    /**
     * 完成回调
     */
    private void finish()
    {
        synchronized (mLocker)
        {
            if (!mStop && mListener != null)
            {
                mListener.onFinish(mDownloadRecord);
            }
        }
    }

    /**
     * 失败回调
     * @param reasonCode
     */
    private void error(int reasonCode)
    {
        synchronized (mLocker)
        {
            if (!mStop && mListener != null)
            {
                mListener.onError(mDownloadRecord, reasonCode);
            }
        }
    }

    /**
     * The ERROR_ constants are the reason codes that DownloadRunable passes to onError.
     */
    public interface IDownloadTaskListener
    {
        /**
         * 返回值成功
         */
        public static final int RET_SUCESS = 0;
        /**
         * 返回值失败
         */
        public static final int RET_FAILED = 1;

        /**
         * 错误，状态为网络错误
         */
        public static final int ERROR_REASON_NETWORK = 10;

        /**
        * 错误，url错误，远程空间无法访问
        */
        public static final int ERROR_REASON_URL_UNREACHABLE = 11;

        /**
        * 错误，url错误，文件资源不存在
        */
        public static final int ERROR_REASON_URL_INVALID = 12;

        /**
         * 错误，返回服务器上文件变化
         */
        public static final int ERROR_REASON_CONTENT_CHANGED = 13;

        /**
         * 错误，原因SD卡已满
         */
        public static final int ERROR_REASON_STORAGE_FULL = 14;

        /**
         * 错误，本地存储无法写入
         */
        public static final int ERROR_REASON_STORAGE_CANNOT_WRITE = 15;
        
        /**
         * 错误，文件md5不正确
         */
        public static final int ERROR_MD5_ERROR = 16;
        

        /**
         * 下载进度
         * @param downloadRecord
         */
        void onProgress(DownloadRecord downloadRecord);

        /**
         * 下载完成
         * @param downloadRecord
         */
        void onFinish(DownloadRecord downloadRecord);

        /**
         * 错误
         * @param downloadRecord
         * @param reasonCode
         */
        void onError(DownloadRecord downloadRecord, int reasonCode);
    }

    /**
     * 下载接口实现
     */
    private final class DownloadRunable implements Runnable
    {

        @Override
        public void run()
        {
            startDownload();
        }

        /**
         * 下载流程
         */
        private void startDownload()
        {
            // These start as null so the finally block closes only what was actually opened.
            RandomAccessFile accessFile = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            try
            {
                File file = new File(mDownloadRecord.getFilePath());
                if (!file.exists())
                {
                    // A fresh file has length 0, so the download starts from byte 0.
                    file.createNewFile();
                }
                accessFile = new RandomAccessFile(file, "rw");
                // The bytes already on disk, not any stored count, decide where the download
                // resumes.
                mDownloadRecord.setCompleteSize(accessFile.length());
                // A stored total of 0 or less means the size is not known yet, so only a positive
                // total can short-circuit to finish; this path still checks the MD5.
                if (mDownloadRecord.getTotalSize() > 0 && mDownloadRecord.getCompleteSize() >= mDownloadRecord.getTotalSize())
                {
                    // 已下载完成
                    if (UpdateUtils.isFileValid(mDownloadRecord.getFilePath(), mDownloadRecord.getMd5()))
                    {
                        finish();
                    }
                    else
                    {
                        error(IDownloadTaskListener.ERROR_MD5_ERROR);
                    }
                    // A complete file needs no network request at all.
                    return;
                }

                // 跳转已下载的位置
                accessFile.seek(accessFile.length());

                // The Range header is built from the complete size set above; for example, 1000
                // bytes on disk gives "bytes=1000-".
                conn = initConnection(mDownloadRecord.getDownloadUrl());
                // getResponseCode sends the request and waits for the status line.
                int code = conn.getResponseCode();
                // 重定向处理
                while (302 == code || 301 == code)
                {
                    String location = conn.getHeaderField("Location");
                    // A redirect without a Location header is reported as unreachable.
                    if (TextUtils.isEmpty(location))
                    {
                        error(IDownloadTaskListener.ERROR_REASON_URL_UNREACHABLE);
                        return;
                    }
                    //重新连接
                    conn.disconnect();
                    // The redirect target gets the same headers, including the Range offset.
                    conn = initConnection(location);
                    code = conn.getResponseCode();
                }

                if (mStop)
                {
                    return;
                }

                // 200 and 206 are both accepted; the size check below tells whether the body fits
                // the bytes on disk.
                if (HttpURLConnection.HTTP_OK == code || HttpURLConnection.HTTP_PARTIAL == code)
                {
                    // http回复，响应成功，进入下载逻辑
                    if (mStop)
                    {

                        return;
                    }

                    // Resume check, worked through: with a total of 100000 and 40000 bytes on
                    // disk, a 206 with a length of 60000 passes. A 200 carrying all 100000 bytes
                    // gives 140000, which does not match, so the code reports CONTENT_CHANGED.
                    long totalSize = mDownloadRecord.getTotalSize();

                    // getContentLength returns -1 when the length is unknown; the int widens to
                    // long here.
                    long contentLength = conn.getContentLength();
                    // 第一次下载，需要做验证
                    if (totalSize <= 0)
                    {
                        // On a first download, a body under 51200 bytes is treated as an invalid
                        // resource. An unknown length (-1) falls here too.
                        if (contentLength < 51200L)
                        {
                            error(IDownloadTaskListener.ERROR_REASON_URL_INVALID);
                            return;
                        }
                        // The total is stored only once; later runs compare against this value.
                        mDownloadRecord.setTotalSize(contentLength);
                    }
                    else if (mDownloadRecord.getTotalSize() != (mDownloadRecord.getCompleteSize() + contentLength))
                    {
                        // 当前文件大小不匹配，返回错误
                        error(IDownloadTaskListener.ERROR_REASON_CONTENT_CHANGED);
                        return;
                    }

                    if (mStop)
                    {

                        return;
                    }

                    is = conn.getInputStream();
                    // Each chunk of up to 4096 bytes is written, counted and reported before the
                    // next read.
                    byte[] by = new byte[4096];
                    while (true)
                    {
                        // Stopping leaves the partial file in place without any callback, so a
                        // later task can resume from its length.
                        if (mStop)
                        {
                            break;
                        }

                        // 从流中读取数据
                        int lenTmp = is.read(by);
                        // End of stream triggers an MD5 check over the whole file, not just the
                        // bytes added in this run.
                        if (lenTmp == -1)
                        {
                            // 已下载完成
                            if (UpdateUtils.isFileValid(mDownloadRecord.getFilePath(), mDownloadRecord.getMd5()))
                            {
                                finish();
                            }
                            else
                            {
                                error(IDownloadTaskListener.ERROR_MD5_ERROR);
                            }

                            break;
                        }
                        else
                        {
                            accessFile.write(by, 0, lenTmp);
                            // Keeps the record's complete size equal to the file length as bytes
                            // are appended.
                            mDownloadRecord.setCompleteSize(mDownloadRecord.getCompleteSize() + lenTmp);
                            notifyProgress();
                        }
                    }
                }
                else
                {
                    // http回复，响应失败，但不抛exception
                    error(IDownloadTaskListener.ERROR_REASON_URL_UNREACHABLE);
                }
            }
            catch (FileNotFoundException e)
            {
                // A FileNotFoundException, whether thrown when opening the file or the response
                // stream, is reported as an invalid URL.
                error(IDownloadTaskListener.ERROR_REASON_URL_INVALID);
                e.printStackTrace();
            }
            catch (IOException e)
            {
                // Any other IOException, including network timeouts, is reported as a storage
                // write failure.
                error(IDownloadTaskListener.ERROR_REASON_STORAGE_CANNOT_WRITE);
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    // The file, stream and connection are released here; close failures are only
                    // printed and never reach the listener.
                    if (accessFile != null)
                    {
                        accessFile.close();
                    }

                    if (is != null)
                    {
                        is.close();
                    }

                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 初始化连接对象
         * @param urlTmp
         * @return
         * @throws IOException
         */
        private HttpURLConnection initConnection(String urlTmp) throws IOException
        {
            // An empty URL yields null rather than a connection.
            HttpURLConnection conn = null;
            if (!TextUtils.isEmpty(urlTmp))
            {
                URL url = new URL(urlTmp);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(HttpConstants.CONNECTION_TIME_OUT);
                conn.setReadTimeout(HttpConstants.READ_TIME_OUT);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", "application/zip");
                conn.setRequestProperty("Connection", "keep-alive");
                conn.setRequestProperty("Charset", "UTF-8");
                // Asking for identity encoding keeps the body uncompressed, so the content length
                // matches the bytes written to the file.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.setRequestProperty("Range", "bytes=" + mDownloadRecord.getCompleteSize() + "-");
                conn.setDoInput(true);
            }

            return conn;
        }
    }
}
