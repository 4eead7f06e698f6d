package com.cyvenor.common;

import com.rallerel.player.interfaces.IPlayerLiveReport;
import com.cyvenor.common.utils.ReporterUtil;

/**
 * The player's hook into live reporting: the module that playback came from goes to the live
 * module's report config.
 */
public class MGLiveReportProviderImpl implements IPlayerLiveReport {

    @Override
    public void undateFromModule(String moduleId) {
        ReporterUtil.undateFromModule(moduleId);
    }
}
