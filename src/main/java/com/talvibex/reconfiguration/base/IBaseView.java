/*
 * Gives a view the Context it runs in.
 */
package com.talvibex.reconfiguration.base;

import android.content.Context;

public interface IBaseView {
    Context getViewContext();
}
