package com.rallerel.player.info.comment.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the video cloud's upload module (TXUGCPublish), which no registry serves and whose
 * cloud this build cannot reach: a publish checks its parameters and then reports, on the main
 * thread, that the upload service is not available (retCode -1). Nothing is uploaded.
 */
public class TXUGCPublish {
    public static final int ERR_PARAMS = 1001;
    public static final int ERR_NO_SERVICE = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    private boolean mCancelled;

    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /** Returns 0 when the publish starts, ERR_PARAMS when the signature or the file is missing. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (param == null || TextUtils.isEmpty(param.signature) || TextUtils.isEmpty(param.videoPath)
                || !new File(param.videoPath).isFile()) {
            return ERR_PARAMS;
        }
        mCancelled = false;
        mHandler.post(() -> {
            if (mCancelled || mListener == null) {
                return;
            }
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            result.retCode = ERR_NO_SERVICE;
            result.descMsg = "upload service not available";
            mListener.onPublishComplete(result);
        });
        return 0;
    }

    public void canclePublish() {
        mCancelled = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}
