/*
 * Sends a local file to an object store as a multipart upload and reports the outcome to an
 * IUploadListener. run decodes the upload token into credentials and installs them on the OSS
 * client. It then starts the upload once, keeping its id, skips bytes already sent and sends the
 * rest in fixed-size parts. Each part's ETag is recorded, and the upload is completed from that
 * list. Progress fields survive between runs, so calling run again after updateToken resumes at
 * the next unsent part. cancel sets a flag that run checks between steps, and failures go through
 * handleException, which may call run again.
 */
package com.mirevio.max.sdk.vod.ali;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.mirevio.max.sdk.vod.IUploadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class UploadOperation implements Runnable {

    /**
     * Codes passed to onUploadFailed, one for each failure kind reported by run and
     * handleException.
     */
    private static final long FILE_NOT_EXIST = -1001;
    private static final long IO_EXCEPTION = -1002;
    private static final long CLIENT_EXCEPTION = -1003;
    private static final long OSS_EXCEPTION = -1004;
    private static final long CANCEL = -1005;
    private static final long TOKEN_INVALID = -1006;
    /**
     * Part size depends on file size: files under 128 MiB use 256 KiB parts, larger ones 512 KiB.
     * For example, a 1 MiB file goes up in 4 parts.
     */
    private static final int SMALL_BLOCK_SIZE = 256 * 1024;
    private static final int LARGE_BLOCK_SIZE = 512 * 1024;
    /**
     * Caps how often handleException reruns run for IOException or ClientException. The counter is
     * never reset, so the cap covers the operation's whole life, resumes included.
     */
    private static final int MAX_RETRY_COUNT = 2;
    private OSS oss;
    private String uploadId;
    private String token;
    private String objectKey;
    private String bucketName;
    private String uploadFilePath;
    private IUploadListener listener;
    private int currentRetryCount;
    /**
     * Atomic because cancel may be called from a thread other than the one executing run.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Credentials parsed from token. Null means the next run must parse token again, and
     * updateToken sets it back to null.
     */
    private OSSFederationToken federationToken;
    /**
     * ETags of sent parts in part-number order. The whole list goes into the complete request.
     */
    List<PartETag> uploadedPart = new ArrayList<PartETag>();
    /**
     * Bytes of the file already uploaded. On a rerun it is the stream offset to skip to, and it is
     * the base added to per-part progress.
     */
    private long currentSize;
    /**
     * Part number of the last uploaded part, starting from 0. The next part is this plus one, so
     * part numbers begin at 1.
     */
    private int lastUploadedBlockIndex;

    public UploadOperation(Context context, String uploadToken, String uploadFilePath, String objectKey,
            String bucketName, IUploadListener uploadListener) {
        this.token = uploadToken;
        this.uploadFilePath = uploadFilePath;
        this.objectKey = objectKey;
        this.bucketName = bucketName;
        this.listener = uploadListener;

        ClientConfiguration conf = new ClientConfiguration();
        // The client does no retries of its own, so the only retries are those made by
        // handleException.
        conf.setMaxErrorRetry(0);

        // The provider given here returns null. run replaces it through updateCredentialProvider
        // before the first request is sent.
        oss = new OSSClient(context, "https://oss-cn-hangzhou.aliyuncs.com", new OSSFederationCredentialProvider() {

            @Override
            public OSSFederationToken getFederationToken() {
                return null;
            }
        }, conf);

        uploadedPart.clear();
    }

    @Override
    public void run() {
        OSSLog.logDebug("[UploadOperation] - run");
        // Checked first so that a rerun after cancel reports CANCEL and aborts any started upload
        // instead of sending more.
        if (cancelled.get()) {
            listener.onUploadFailed(CANCEL, "This task is cancelled!");
            abortUpload();
            return;
        }

        // The token is parsed only when no credentials are held. It is Base64 text of a JSON
        // object with accessKeyId, accessKeySecret, securityToken and expireTime. Any decode or
        // parse error, or a missing key, reports TOKEN_INVALID and stops with no retry.
        if (federationToken == null) {
            OSSLog.logError("[getFederationToken] ------------------------ ");

            try {
                String tokenDecodeString = new String(Base64.decode(token.getBytes(), Base64.NO_WRAP));
                JSONObject jsonObjs = new JSONObject(tokenDecodeString);

                String accessKeyId = jsonObjs.getString("accessKeyId");
                String accessKeySecret = jsonObjs.getString("accessKeySecret");
                String securityToken = jsonObjs.getString("securityToken");
                String expireTime = jsonObjs.getString("expireTime");

                OSSLog.logDebug("[UploadOperation] - new federation token: " 
                        + accessKeyId + " " + expireTime);
                federationToken = new OSSFederationToken(accessKeyId, accessKeySecret,
                        securityToken, expireTime);
            } catch (Exception e) {
                listener.onUploadFailed(TOKEN_INVALID, e.toString());
                return;
            }
        }

        // The provider reads the field on each call, so it hands out whatever federationToken
        // holds at that moment.
        oss.updateCredentialProvider(new OSSFederationCredentialProvider() {

            @Override
            public OSSFederationToken getFederationToken() {
                OSSLog.logDebug("[getFederationToken] ------------------------ ");
                return federationToken;
            }
        });

        OSSLog.logDebug("[UploadOperation] - init");
        InitiateMultipartUploadRequest request = new InitiateMultipartUploadRequest(bucketName, objectKey);
        final File uploadFile = new File(uploadFilePath);

        // The upload id is requested only once and kept across reruns, so a resume adds parts to
        // the same multipart upload. A failed start goes through handleException.
        if (uploadId == null) {
            try {
                InitiateMultipartUploadResult result = oss.initMultipartUpload(request);
                uploadId = result.getUploadId();
            } catch (Exception e) {
                handleException(e);
                return;
            }
        }

        if (cancelled.get()) {
            listener.onUploadFailed(CANCEL, "This task is cancelled!");
            abortUpload();
            return;
        }

        try {
            final long uploadFileSize = uploadFile.length();
            int blockSize = uploadFileSize < 128 * 1024 * 1024 ? SMALL_BLOCK_SIZE : LARGE_BLOCK_SIZE;

            InputStream instream = new FileInputStream(uploadFile);
            try {
            long curReadBytes = 0;
            // InputStream.skip may skip fewer bytes than asked, so it loops until the offset is
            // reached. For example, after two 256 KiB parts it skips 524288 bytes before reading
            // the third part.
            while (curReadBytes < currentSize) {
                long skip = instream.skip(currentSize - curReadBytes);
                if (skip == -1) {
                    listener.onUploadFailed(IO_EXCEPTION, uploadFile + ": unexpected EOF!");
                    return;
                }
                curReadBytes += skip;
            }

            while (true) {
                // An empty file sends no parts and goes straight to the complete request.
                if (currentSize >= uploadFileSize) {
                    break;
                }

                UploadPartRequest uploadPart = new UploadPartRequest(bucketName, objectKey, uploadId,
                        lastUploadedBlockIndex + 1);

                // The last part may be shorter. For example, a 600 KiB file with 256 KiB blocks is
                // read as 256, 256 and 88 KiB.
                int readBlockSize = (int) Math.min(blockSize, uploadFileSize - currentSize);
                byte[] partData = IOUtils.readStreamAsBytesArray(instream, readBlockSize);
                uploadPart.setPartContent(partData);
                uploadPart.setProgressCallback(new OSSProgressCallback<UploadPartRequest>() {

                    @Override
                    public void onProgress(UploadPartRequest request, long currentSize, long totalSize) {
                        // The callback's currentSize counts only bytes of this part.
                        // UploadOperation.this.currentSize adds the bytes of earlier parts, so
                        // listeners see progress across the whole file.
                        listener.onUploadProgress(UploadOperation.this.currentSize + currentSize, uploadFileSize);
                    }
                });
                UploadPartResult uploadPartResult = oss.uploadPart(uploadPart);
                // State changes only after uploadPart returns. If it throws, the part number and
                // offset stay the same and a retry resends that part.
                uploadedPart.add(new PartETag(lastUploadedBlockIndex + 1, uploadPartResult.getETag()));

                currentSize += readBlockSize;
                lastUploadedBlockIndex += 1;

                // Cancellation is checked after each part, so a part already being sent finishes
                // first.
                if (cancelled.get()) {
                    listener.onUploadFailed(CANCEL, "This task is cancelled!");
                    abortUpload();
                    return;
                }
            }

            CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(bucketName, objectKey,
                    uploadId, uploadedPart);
            oss.completeMultipartUpload(complete);

            listener.onUploadSucceed();
            } finally {
                // Closes the stream on every exit from the inner block, including the early return
                // on skip.
                IOUtils.safeClose(instream);
            }
        } catch (Exception e) {
            OSSLog.logError("encounter exception: " + e.toString());
            handleException(e);
        }

    }

    /**
     * Abort is attempted only once an upload id exists, and any error from it is ignored.
     */
    private void abortUpload() {
        if (uploadId != null) {
            try {
                AbortMultipartUploadRequest abort = new AbortMultipartUploadRequest(bucketName, objectKey, uploadId);
                oss.abortMultipartUpload(abort);
            } catch (Exception e) {
            }
        }
    }

    public void cancel() {
        cancelled.set(true);
    }

    /**
     * FileNotFoundException is tested before IOException because it is a subclass. IO and client
     * errors rerun run on the same thread until the retry cap is reached.
     */
    public void handleException(Exception e) {
        if (OSSLog.isEnableLog()) {
            e.printStackTrace();
        }

        if (e instanceof FileNotFoundException) {
            listener.onUploadFailed(FILE_NOT_EXIST, "The upload file doesn't not exist!");
        } else if (e instanceof IOException) {
            if (currentRetryCount >= MAX_RETRY_COUNT) {
                listener.onUploadFailed(IO_EXCEPTION, e.toString());
            } else {
                currentRetryCount++;
                run();
            }
        } else if (e instanceof ClientException) {
            if (currentRetryCount >= MAX_RETRY_COUNT) {
                listener.onUploadFailed(CLIENT_EXCEPTION, e.toString());
            } else {
                currentRetryCount++;
                run();
            }
        } else if (e instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) e;
            // A 403 with InvalidAccessKeyId calls onUploadTokenExpired instead of failing, leaving
            // the upload state ready for resumeUploadWithToken.
            if (serviceException.getErrorCode() != null && serviceException.getStatusCode() == 403
                    && "InvalidAccessKeyId".equalsIgnoreCase(serviceException.getErrorCode())) {
                listener.onUploadTokenExpired();
            } else {
                listener.onUploadFailed(OSS_EXCEPTION, serviceException.toString());
            }
        }
    }

    /**
     * Only the credentials are cleared. The upload id, part list and offset stay, so the next run
     * parses the new token and carries on.
     */
    public void updateToken(String uploadToken) {
        OSSLog.logDebug("[UploadOperation] - update token"); 
        token = uploadToken;
        federationToken = null;
    }
}
