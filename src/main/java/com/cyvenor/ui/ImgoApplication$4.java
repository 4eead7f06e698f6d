/*
 * Supplies the native-library loader with the application's soPatchDirPath as the directory to
 * inject libraries from. It also passes each loaded library's metadata string to
 * MgtvCrashHandler.saveSoMeta.
 */
package com.cyvenor.ui;

import com.rallerel.media.player.loader.ImgoLibLoader;
import com.cyvenor.crashhandler.MgtvCrashHandler;

class ImgoApplication$4 implements ImgoLibLoader.IInjectorCallback {
    final /* synthetic */ ImgoApplication this$0;

    ImgoApplication$4(ImgoApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String onInjectLibDirectory() {
        return this.this$0.soPatchDirPath;
    }

    @Override
    public void onLoadedLibMeta(String libMeat) {
        MgtvCrashHandler.getInstance().saveSoMeta(libMeat);
    }
}
