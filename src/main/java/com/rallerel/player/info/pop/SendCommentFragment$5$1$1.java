package com.rallerel.player.info.pop;

import com.cyvenor.imagelib.callback.FileCallback;

import java.io.File;

/**
 * Adds the downloaded expression image to the pending pictures.
 */
class SendCommentFragment$5$1$1 implements FileCallback {
    final /* synthetic */ SendCommentFragment$5$1 outer;

    SendCommentFragment$5$1$1(SendCommentFragment$5$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(File file) {
        // A null file and download errors are dropped silently; the picture count does not change.
        // So is a picture past the nine-picture cap, which taps made while earlier downloads were
        // pending can reach.
        if(file!=null && outer.outer.outer.mSendPicList.size() < 9){
            String path = file.getAbsolutePath();
            outer.outer.outer.mSendPicList.add(path);
            // MSG_ADD_EXPRESSION is posted after the path is added, so its handler sees the new
            // list entry.
            outer.outer.outer.sendMessage(SendCommentFragment.MSG_ADD_EXPRESSION);
        }
    }

    @Override
    public void onError() {

    }
}
