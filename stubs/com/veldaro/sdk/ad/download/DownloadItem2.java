package com.veldaro.sdk.ad.download;

/**
 * Stand-in for the veldaro ad SDK's record of a downloaded APK (the SDK is not bundled): its file,
 * package, notification id, conversion link and click id (a row of DownloadItemDao's table).
 */
public class DownloadItem2 {
    public String file;
    public String pkg;
    public String downloadID;
    public String conversionLink;
    public String clickID;

    /** A record whose install can be reported: it has a conversion link and a click id. */
    public boolean isValid() {
        return conversionLink != null && !conversionLink.isEmpty() && clickID != null && !clickID.isEmpty();
    }

    @Override
    public String toString() {
        return "DownloadItem2{file=" + file + ", pkg=" + pkg + ", downloadID=" + downloadID + "}";
    }
}
