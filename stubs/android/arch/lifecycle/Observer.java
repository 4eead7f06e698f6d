// Stand-in for android.arch.lifecycle.Observer (lifecycle "livedata-core" artifact, not served at any
// version tried): hears each new value of the data it observes.
package android.arch.lifecycle;

import android.support.annotation.Nullable;

public interface Observer<T> {
    void onChanged(@Nullable T t);
}
