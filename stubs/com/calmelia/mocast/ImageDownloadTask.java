// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// downloads a picture for the ad browser into the SDK's storage folder (download/NAME) on its own thread, then
// tells its observers that it finished (LoadEvent 2), whether or not the download succeeded.
package com.calmelia.mocast;

import android.content.Context;
import android.os.Handler;

import com.common.Logger;
import com.common.SdkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Observable;

class ImageDownloadTask extends Observable {
    private final Context context;
    private final URL url;
    private final Handler handler;

    ImageDownloadTask(Context context, URL url, Handler handler) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.handler = handler;
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
                setChanged();
                notifyObservers(new LoadEvent(url.toString(), LoadEvent.FINISHED));
            }
        }, "norvivia-image").start();
    }

    private void download() {
        File dir = new File(SdkUtils.getInstance().getStorageDir(context), "download");
        dir.mkdirs();
        String name = new File(url.getPath()).getName();
        try (InputStream in = url.openStream();
                FileOutputStream out = new FileOutputStream(new File(dir, name.isEmpty() ? "image" : name))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }
}
