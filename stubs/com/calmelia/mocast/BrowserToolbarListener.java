// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the ad browser's answer to its toolbar being shown or hidden; what the SDK did then is not known, the stand-in
// writes it to the log.
package com.calmelia.mocast;

import com.common.Logger;

class BrowserToolbarListener implements ToolbarListener {
    private final NorviViaBrowserActivity browser;

    BrowserToolbarListener(NorviViaBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onToolbarShown(boolean shown) {
        Logger.log("toolbar " + (shown ? "shown" : "hidden") + " on " + browser.pageUrl);
    }
}
