// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by Maven Central): the
// dismiss listener, under the name the app's code uses for it.
package com.bigkoo.pickerview.b;

public interface b {
    void onDismiss(Object o);
}
