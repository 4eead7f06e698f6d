package com.alnonia.videotracker.storage;

import android.content.Context;

import java.util.HashMap;

public class PrefsManager {

    /**
     * Not synchronized, so concurrent first calls with one name can create two instances.
     */
    private static HashMap<String, PrefsManager> instances = new HashMap<String, PrefsManager>();
    private Prefs prefs = null;

    public PrefsManager(String preName, Context context) {
        prefs = new Prefs(preName, context);
    }

    /**
     * Returns one cached instance per name. Later context arguments are ignored for a name already
     * cached.
     */
    public static PrefsManager getInstance(String preName, Context context) {
        if (!instances.containsKey(preName)) {
            instances.put(preName, new PrefsManager(preName, context));
        }
        return instances.get(preName);
    }

    /**
     * Get the value stored under the key
     *
     * @return the stored value, or null if there is none
     */
    public String getValue(String key) {
        // Returns null when the key has no stored value.
        return prefs.load(key, null);
    }

    /**
     * Set the value stored under the key
     */
    public void setValue(String key, String value) {
        prefs.save(key, value);
    }

}
