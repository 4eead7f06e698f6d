package com.peltario.epubreader.util;

import com.peltario.epubreader.view.ReaderManager;

/**
 * The reader's caches: the page offsets laid out for each book.
 */
public class CacheUtils {

    public static void clearCache() {
        ReaderManager.getInstance().pageStore.clear();
    }
}
