// Stand-in for the LeCloud upload service SDK (com.lecloud.uploadservice), which no registry serves:
// what an upload tells its listener.
package com.lecloud.uploadservice;

public interface CornerClickable {
    void onGetHelpNumber(String uploadId, String helpNumber);

    void onProgress(String uploadId, int progress);

    void onError(String uploadId, int errCode, String errMsg);

    void onCompleted(String uploadId);

    void onCancelled(String uploadId);
}
