/*
 * Exposes a parsed entity's integer status, message string and data string.
 */
package com.elbera.frame.helper;

import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

public interface IADEntityParserHelper extends IADAbsParserHelper {

    int getStatus();

    String getMsg();

    String getData();

}
