/*
 * Lets a player layout receive the DisplayLayout it belongs to.
 */
package com.rallerel.player.layout;

import android.support.annotation.NonNull;

public interface IDisplayView {

    void attachDisplayLayout(@NonNull DisplayLayout displayLayout);
}
