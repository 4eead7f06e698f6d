/*
 * Holds the per-video request data handed to the P2P engine: the source URL, its host path with
 * the query and last path segment removed, a 40-byte hash buffer, the DNS mode, the referer and
 * the key parameters. The constructor fills most of these at once, and setKeyParams adds the video
 * fields afterwards in a chainable call. saveStatus and resumeStatus keep a one-slot backup of the
 * status set through setStatus.
 */
package com.cyvenor.downloader.p2p;

import com.rallerel.imgo.util.LogUtil;

import java.net.URL;

public class ImgoP2pTask {
    //hash length
    private final int MAX_SIZE = 40;

    public byte[] mHash = null;
    public String mOrgUrl = null;
    public String mHostPath = null;
    public String mKeyUrl = null;
    public String mReferer = null;
    private static final String NORMAL_REF = "";
    private static final String HUNAN_REF = "video.example";
    public int dnsPro = 3;
    public String mIsOtherCdn = null;
    public String mVideoId = null;
    public String mDefinition = null;

    public static final int STATUS_NONE = -1;
    public static final int STATUS_DELETE = -1;
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_PAUSE = 1;
    private int mStatus = STATUS_NONE;
    private int mSaveStatus = STATUS_NONE;
    private String mStrHash = null;

    public ImgoP2pTask(String orgUrl, int dnsPro) {
        this.mOrgUrl = orgUrl;

        // A null or malformed URL leaves mHostPath null, because the exception is caught and
        // printed instead of failing construction.
        parseOrgUrl(orgUrl);

        this.mReferer = HUNAN_REF;

        mHash = new byte[MAX_SIZE];

        // 0 becomes 1, 1 becomes 3, and any other value, such as 2 or -1, becomes 1, so the stored
        // value is 3 only when 1 is passed.
        if (0 == dnsPro) {
            this.dnsPro = 1;
        }
        else if (1 == dnsPro) {
            this.dnsPro = 3;
        }
        else {
            this.dnsPro = 1;
        }
    }


    public String getStrHash() {
        return mStrHash;
    }

    public void setStrHash(String mStrHash) {
        this.mStrHash = mStrHash;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public String getHostPath() {
        return mHostPath;
    }

    public void setHostPath(String hostPath) {
        this.mHostPath = hostPath;
    }

    public ImgoP2pTask setKeyParams(String isOtherCdn, String videoId, String definition) {
        this.mIsOtherCdn = isOtherCdn;
        this.mVideoId = videoId;
        this.mDefinition = definition;

        return this;
    }

    public void saveStatus() {
        this.mSaveStatus = getStatus();
    }

    /**
     * Clears the slot to STATUS_NONE, so a second call with no saveStatus in between returns -1.
     */
    public int resumeStatus() {
        int status = mSaveStatus;
        mSaveStatus = STATUS_NONE;

        return status;
    }

    private void parseOrgUrl(String orgUrl) {
        try {
            if (orgUrl != null) {
                URL url = new URL(orgUrl);
                LogUtil.d("txy", "parseOrgUrl orgUrl:" + orgUrl);

                LogUtil.d("txy", "parseOrgUrl getPath():" + url.getPath());
                LogUtil.d("txy", "parseOrgUrl getFile():" + url.getFile());
                LogUtil.d("txy", "parseOrgUrl getQuery():" + url.getQuery());

                // For a path /a/b.m3u8 with query x=1, the text ?x=1 is cut, the path splits into
                // '', 'a' and 'b.m3u8', and mHostPath keeps the URL up to and including the slash
                // before b.m3u8.
                String orgUrlWithoutQuery = orgUrl.replace("?" + url.getQuery(),"");
                String[] pathParams = url.getPath().split("/");
                // A path of / splits into an empty array, and an empty path yields only an empty
                // segment; either way the empty string is used, so the whole query-less URL
                // becomes mHostPath.
                String lastSegment = pathParams.length > 0 ? pathParams[pathParams.length-1] : "";
                mHostPath = orgUrlWithoutQuery.endsWith(lastSegment)
                        ? orgUrlWithoutQuery.substring(0, orgUrlWithoutQuery.length() - lastSegment.length())
                        : orgUrlWithoutQuery;

                LogUtil.d("txy", "parseOrgUrl mHostPath:" + mHostPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
