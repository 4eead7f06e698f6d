/*
 * Adds an integer active code, stored under "ac", to the IDWrapper map. The setter returns the
 * wrapper for chaining, and the getter turns read failures into -1.
 */
package com.oppo.oaps.ad.compatible.gamecenter.wrapper;

import com.oppo.oaps.ad.WrapperException;
import com.oppo.oaps.ad.wrapper.IDWrapper;

import java.util.Map;

public class ActiveWrapper extends IDWrapper {

    final String activeCodeKey = "ac";

    protected ActiveWrapper(Map<String, Object> wrappers) {
        super(wrappers);
    }

    /**
     * ActiveWrapper 设置对象
     *
     * @param wrappers wrapper map
     * @return an ActiveWrapper
     */
    public static ActiveWrapper wrapper(Map<String, Object> wrappers) {
        return new ActiveWrapper(wrappers);
    }

    public int getActiveCode() {
        try {
            // Both a WrapperException and a NumberFormatException fall through to -1, so a code
            // really set to -1 looks the same as an unreadable one.
            return getInt(activeCodeKey);
        } catch (WrapperException | NumberFormatException e) {
            // ignored
        }
        return -1;
    }

    public ActiveWrapper setActiveCode(int code) {
        return (ActiveWrapper) this.set(activeCodeKey, code);
    }

}
