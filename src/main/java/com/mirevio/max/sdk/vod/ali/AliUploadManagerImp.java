/*
 * Hands each upload to an UploadOperation that runs on a new thread. The manager keeps only the
 * latest operation, so cancel and resume act on that one.
 */
package com.mirevio.max.sdk.vod.ali;

import android.content.Context;

import com.mirevio.max.sdk.vod.IUploadListener;
import com.mirevio.max.sdk.vod.UploadManager;

public class AliUploadManagerImp implements UploadManager {

    private Context context;
    private UploadOperation upload;

    public AliUploadManagerImp(Context context) {
        this.context = context;
    }

    @Override
    public void uploadFile(String uploadToken, String uri, String objectKey, String bucketName,
            IUploadListener uploadListener) {
        // Each call replaces the stored operation. An earlier one keeps running but can no longer
        // be reached through this manager.
        upload = new UploadOperation(context, uploadToken, uri, objectKey, bucketName, uploadListener);
        new Thread(upload).start();
    }

    @Override
    public void cancelUpload() {
        if (upload != null) {
            upload.cancel();
        }
    }
    
    @Override
    public void resumeUploadWithToken(String uploadToken) {
        // Reusing the same operation keeps its upload id, part list and byte offset, so the new
        // thread continues after the last finished part.
        upload.updateToken(uploadToken);
        new Thread(upload).start();
    }
}
