/*
 * Fills a bean of type T from a helper or from raw data.
 */
package com.elbera.support.ui.abs.delegate;

import com.elbera.support.ui.abs.bean.ADAbsBean;

public interface IADParser<T extends ADAbsBean> {

    T parseDefault(IADAbsParserHelper baseHelper);

    T parse(Object data);

}
