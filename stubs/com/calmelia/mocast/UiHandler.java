// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the photo page's handler: a saved picture (3, the media scan done) or an upload's end closes its dialog and says
// how it went; after an upload the share page, when there is one, opens in the phone's browser.
package com.calmelia.mocast;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.util.AdUtil;

class UiHandler extends Handler {
    static final int SAVED = 3;

    private final NorviViaPhotoActivity page;

    UiHandler(NorviViaPhotoActivity page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.what == SAVED) {
                page.dismissDialog(1);
                AdUtil.getInstance().makeToast(page, "\u5df2\u4fdd\u5b58").show();
            } else if (msg.what == UploadThread.UPLOADED || msg.what == UploadThread.UPLOAD_FAILED) {
                page.dismissDialog(2);
                boolean ok = msg.what == UploadThread.UPLOADED;
                AdUtil.getInstance().makeToast(page, ok ? "\u4e0a\u4f20\u6210\u529f" : "\u4e0a\u4f20\u5931\u8d25").show();
                if (ok && page.shareUrl != null && page.shareUrl.length() > 0) {
                    page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.shareUrl)));
                }
            }
        } catch (IllegalArgumentException e) {
            // the dialog was already dismissed
        }
    }
}
