package com.rallerel.imgo.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache: one file per key in a folder of the app's cache dir, holding text or a
 * serialized object. An entry may carry a lifetime; an expired entry reads as absent and is removed.
 */
public class ACache {

    private static final String DEFAULT_NAME = "ACache";
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    /** Written before an entry with a lifetime: "E<expiry millis>\n". */
    private static final char EXPIRY_MARK = 'E';

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        if (!mDir.isDirectory()) {
            mDir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        return get(context, DEFAULT_NAME);
    }

    public static synchronized ACache get(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        String key = dir.getAbsolutePath();
        ACache cache = INSTANCES.get(key);
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(key, cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(mDir, String.valueOf(key.hashCode()) + "_" + Md5Util.getMD5(key));
    }

    private synchronized boolean write(String key, byte[] data, long saveTimeSeconds) {
        byte[] header = saveTimeSeconds > 0
                ? (EXPIRY_MARK + String.valueOf(System.currentTimeMillis() + saveTimeSeconds * 1000L) + "\n").getBytes(StandardCharsets.UTF_8)
                : new byte[]{'N', '\n'};
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(header);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        byte[] all;
        try (InputStream in = new FileInputStream(f); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            all = out.toByteArray();
        } catch (IOException e) {
            return null;
        }
        int nl = 0;
        while (nl < all.length && all[nl] != '\n') {
            nl++;
        }
        if (nl >= all.length) {
            return null;
        }
        if (all[0] == EXPIRY_MARK) {
            long expiry = NumericUtil.parseLong(new String(all, 1, nl - 1, StandardCharsets.UTF_8), 0L);
            if (System.currentTimeMillis() > expiry) {
                f.delete();
                return null;
            }
        }
        byte[] data = new byte[all.length - nl - 1];
        System.arraycopy(all, nl + 1, data, 0, data.length);
        return data;
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /** Keeps the text for saveTime seconds (0 or less: no limit). */
    public void put(String key, String value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(StandardCharsets.UTF_8), saveTime);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    public void put(String key, Serializable value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(); ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
            out.flush();
            write(key, bytes.toByteArray(), saveTime);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The object kept under the key, null when there is none or it no longer reads. */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    public synchronized void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
