package com.android.internal.util;

/**
 * Stand-in for the platform's old com.android.internal.util.Predicate, which Fresco 1.5's image
 * pipeline names and Android 8 and later (the android-all that the build runs on) no longer hold.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
