package com.cyvenor.base;

/**
 * An activity that tells whether it shows a dialog now, so that its fragments hold back their own
 * pop-ups meanwhile (the Me tab's layer dialog).
 */
public interface DialogShowingActivity {

    boolean isDialogShowing();
}
