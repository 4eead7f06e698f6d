// Stand-in for the landing-page SDK's loader base (com.dranemex.p), which no registry serves: keeps the callback
// that load() answers.
package com.dranemex.p;

public abstract class Loader {
    protected LoadCallback callback;

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public abstract void load(ThemeRequest request);
}
