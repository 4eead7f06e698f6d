/*
 * Base class for data providers: it returns a new DefaultSaver from each getSaver call and offers
 * an empty onDestroy that subclasses override to release state.
 */
package com.rallerel.imgo.login;

import android.support.annotation.NonNull;

import com.rallerel.imgo.sr.DefaultSaver;
import com.rallerel.imgo.sr.Savable;
import com.rallerel.imgo.sr.Saver;

public abstract class MVPBaseProvider implements Savable {

    @NonNull
    @Override
    public Saver getSaver() {
        return new DefaultSaver();
    }

    public void onDestroy() {
    }
}
