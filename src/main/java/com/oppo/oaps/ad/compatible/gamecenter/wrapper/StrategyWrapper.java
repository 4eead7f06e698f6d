/*
 * Adds an integer tab value, stored under "tab", to the IDWrapper map. It has a chaining setter
 * and a getter that falls back to -1.
 */
package com.oppo.oaps.ad.compatible.gamecenter.wrapper;

import com.oppo.oaps.ad.WrapperException;
import com.oppo.oaps.ad.wrapper.IDWrapper;

import java.util.Map;

public class StrategyWrapper extends IDWrapper {

    final String tabKey = "tab";

    protected StrategyWrapper(Map<String, Object> wrappers) {
        super(wrappers);
    }

    /**
     * StrategyWrapper 设置对象
     *
     * @param wrappers wrapper map
     * @return a StrategyWrapper
     */
    public static StrategyWrapper wrapper(Map<String, Object> wrappers) {
        return new StrategyWrapper(wrappers);
    }

    public StrategyWrapper setTab(int tab) {
        return (StrategyWrapper) this.set(tabKey, tab);
    }

    public int getTab() {
        try {
            // A missing or non-numeric tab, signalled by WrapperException or
            // NumberFormatException, gives -1, so -1 cannot be told apart from a stored tab of -1.
            return getInt(tabKey);
        } catch (WrapperException | NumberFormatException e) {
            // ignored
        }
        return -1;
    }
}
