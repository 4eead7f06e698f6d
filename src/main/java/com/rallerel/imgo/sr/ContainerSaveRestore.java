/*
 * Extends SaveRestore with a copyElement step from a non-null source into a target that may be
 * null.
 */
package com.rallerel.imgo.sr;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

interface ContainerSaveRestore<T> extends SaveRestore<T> {
    void copyElement(@NonNull T source, @Nullable T target);
}
