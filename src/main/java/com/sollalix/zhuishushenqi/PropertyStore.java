package com.sollalix.zhuishushenqi;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The plug-in's settings kept as a properties file in the app's private files.
 */
public final class PropertyStore {
    private static final String FILE_NAME = "zs_plugin.properties";
    private static PropertyStore instance;

    private final File file;

    private PropertyStore(Context context) {
        this.file = new File(context.getFilesDir(), FILE_NAME);
    }

    public static synchronized PropertyStore getInstance(Context context) {
        if (instance == null) {
            instance = new PropertyStore(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized Properties getProperties() {
        Properties properties = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }

    public synchronized void setProperty(String key, String value) {
        Properties properties = getProperties();
        properties.setProperty(key, value);
        save(properties);
    }

    public synchronized void setProperties(Properties values) {
        Properties properties = getProperties();
        properties.putAll(values);
        save(properties);
    }

    public synchronized void removeProperty(String... keys) {
        Properties properties = getProperties();
        for (String key : keys) {
            properties.remove(key);
        }
        save(properties);
    }

    private void save(Properties properties) {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
