package com.cyvenor.update.util;

import com.rallerel.imgo.update.utils.UpdateUtils;

/**
 * The checks of a downloaded update, as the update module names them; the work is the app's
 * update utilities' ({@link UpdateUtils}): a file is valid when its MD5 matches the signed MD5
 * (the challenge) that the server gives, and version codes compare as numbers.
 */
public final class FileVerifier {

    private FileVerifier() {
    }

    public static boolean isFileValid(String filePath, String challenge) {
        return UpdateUtils.isFileValid(filePath, challenge);
    }

    public static int compareVersion(String first, String second) {
        return UpdateUtils.compareVersionCode(first, second);
    }
}
