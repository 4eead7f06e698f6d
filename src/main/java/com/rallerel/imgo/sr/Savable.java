/*
 * Lets an object hand out its Saver, which must be non-null, through getSaver.
 */
package com.rallerel.imgo.sr;

import android.support.annotation.NonNull;

public interface Savable {
    @NonNull
    Saver getSaver();
}
