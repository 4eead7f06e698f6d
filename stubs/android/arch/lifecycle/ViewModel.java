// Stand-in for android.arch.lifecycle.ViewModel (lifecycle "viewmodel" artifact, not served at any
// version tried): a screen's data holder; onCleared is where a subclass lets go of what it holds
// when its owner is finished for good.
package android.arch.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}
