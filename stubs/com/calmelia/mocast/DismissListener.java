// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// when the photo page's upload dialog is dismissed, its upload stops.
package com.calmelia.mocast;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    private final NorviViaPhotoActivity page;

    DismissListener(NorviViaPhotoActivity page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (page.uploadThread != null) {
            page.uploadThread.interrupt();
        }
    }
}
