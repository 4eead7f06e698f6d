package com.teltenix.cache;

import android.content.Context;
import android.text.TextUtils;

import com.teltenix.ads.api.AdContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The ad SDK's small disk cache of strings: it maps an ad resource's url to the file that holds
 * it, so that a downloaded image or video shows without fetching it again. Each entry is a file
 * under the cache folder, named by the key's hash.
 */
public class AdCache {

    private static AdCache instance;

    public static synchronized AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    /** The folder of the cache, also the one where resources are downloaded; null without a context. */
    public File getDirectory() {
        Context context = AdContext.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "mgmi_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File entry(String key) {
        File dir = getDirectory();
        return dir == null || key == null ? null : new File(dir, "k" + Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public synchronized void put(String key, String value) {
        File file = entry(key);
        if (file == null || value == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file.delete();
        }
    }

    public synchronized String getAsString(String key) {
        File file = entry(key);
        if (file == null || !file.exists()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String value = new String(data, 0, read, StandardCharsets.UTF_8);
            return TextUtils.isEmpty(value) ? null : value;
        } catch (IOException e) {
            return null;
        }
    }
}
