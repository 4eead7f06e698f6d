/*
 * Base ViewModel that adds a log tag named after the runtime subclass.
 */
package com.belnono.common.model;

import android.arch.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    protected String TAG = getClass().getSimpleName();
}
