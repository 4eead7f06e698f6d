/*
 * Contract for objects that send one statistics report from IParams.
 */
package com.rallerel.mglive.statistics.core;

import com.cyvenor.live.tools.statistics.core.IParams;

public interface IReport {
    public void report(IParams params);
}
