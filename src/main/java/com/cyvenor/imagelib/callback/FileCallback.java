package com.cyvenor.imagelib.callback;

import java.io.File;

/**
 * Gets the file of a downloaded image (in the image cache), or hears that the download failed.
 */
public interface FileCallback {

    void onSuccess(File file);

    void onError();
}
