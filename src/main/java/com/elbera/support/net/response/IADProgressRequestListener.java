package com.elbera.support.net.response;

/**
 * Request Progress Callback Listener
 */
public interface IADProgressRequestListener {
  /**
   * bytesWritten counts toward totalSize. done marks the final report.
   */
  void onRequestProgress(long bytesWritten, long totalSize, boolean done);
}
