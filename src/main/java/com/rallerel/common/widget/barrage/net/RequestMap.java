package com.rallerel.common.widget.barrage.net;

import java.util.HashMap;

/**
 * Params or headers of a danmaku request. A null value is kept as "", since the request body
 * cannot encode null.
 */
public class RequestMap<K, V> extends HashMap<K, V> {

    @SuppressWarnings("unchecked")
    @Override
    public V put(K key, V value) {
        return super.put(key, value == null ? (V) "" : value);
    }
}
