/*
 * Downloads the expression image at val$url using the fragment's context. The result goes to
 * SendCommentFragment$5$1$1, which adds it to the picture list.
 */
package com.rallerel.player.info.pop;

import com.cyvenor.imagelib.ImageLoader;

class SendCommentFragment$5$1 implements Runnable {
    final /* synthetic */ SendCommentFragment$5 outer;
    final /* synthetic */ String val$url;

    SendCommentFragment$5$1(SendCommentFragment$5 outer, String url) {
        this.outer = outer;
        this.val$url = url;
    }

    @Override
    public void run() {
        ImageLoader.downloadFile(outer.outer.getContext(), val$url, new SendCommentFragment$5$1$1(this));
    }
}
