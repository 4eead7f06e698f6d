/*
 * Exposes the status code and message of a parsed play response.
 */
package com.elbera.support.play.delegate;

import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

public abstract interface IADPlayParserHelper
        extends IADAbsParserHelper {
    public abstract int getStatus();

    public abstract String getMsg();
}
