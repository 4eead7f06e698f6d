/*
 * Declares the three steps a per-type handler must supply: save into a Bundle, restore from it,
 * and create an instance. Every step may throw Exception.
 */
package com.rallerel.imgo.sr;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

interface SaveRestore<T> {

    /**
     * Receives the entry name, its declared type, a default value, the owning instance and its
     * path; queue maps each object to a list of (object, path) pairs.
     */
    boolean save(@NonNull Bundle state, @NonNull String name, @NonNull Type declaredType,
                 @NonNull T def, @NonNull Object instance, @NonNull SavePath path,
                 @NonNull Map<Object, List<Pair<Object, SavePath>>> queue) throws Exception;

    /**
     * Receives the current value to restore into, plus a map from a path to a list of (path,
     * object) pairs.
     */
    boolean restore(@NonNull Bundle state, @NonNull String name, @NonNull Type type,
                    @NonNull Object instance, @NonNull T current, @NonNull SavePath path,
                    @NonNull Map<SavePath, List<Pair<SavePath, Object>>> pair) throws Exception;

    /**
     * May return null, as its annotation states; it takes the same Bundle, name, type, owner, path
     * and path-pair map as restore.
     */
    @Nullable
    T createInstance(@NonNull Bundle state, @NonNull String name, @NonNull Type type,
                     @NonNull Object instance, @NonNull SavePath path,
                     @NonNull Map<SavePath, List<Pair<SavePath, Object>>> pair) throws Exception;
}
