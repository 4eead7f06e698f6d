package com.cyvenor.ui;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The application class that Android creates (the manifest names it). Tinker's shell creates
 * ImgoApplication and hands it the application's lifecycle.
 */
public class ImgoTinkerApplication extends TinkerApplication {

    public ImgoTinkerApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.cyvenor.ui.ImgoApplication", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
