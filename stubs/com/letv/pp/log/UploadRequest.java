// Stand-in for the LeCloud CDE SDK's UploadRequest (com.letv.pp.log, not served): one log upload: its
// id, whether the SDK started it itself, the user's contact (the uid that the upload was started
// with) and remarks (its description), the listener, and whether it was cancelled.
package com.letv.pp.log;

import com.lecloud.uploadservice.CornerClickable;

public class UploadRequest {
    public final boolean internal;
    public final String contact;
    public final String remarks;
    public final String uploadId;
    public final CornerClickable listener;
    private volatile boolean canceled;

    public UploadRequest(boolean internal, String uid, String description, String uploadId, CornerClickable listener) {
        this.internal = internal;
        this.contact = uid;
        this.remarks = description;
        this.uploadId = uploadId;
        this.listener = listener;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
