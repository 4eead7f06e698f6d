package com.talvibex.reconfiguration.statistics;

import com.rallerel.statisticproxy.IEventReporter;

/**
 * Holds the IEventReporter class that the game hall's reports go through (the host app hands it
 * over at start, as it does the share class to GHShareEntry). Until init is called, reports are
 * dropped.
 */
public class DataReporterEntry {

    private volatile Class<? extends IEventReporter> mReporterClz;

    private DataReporterEntry() {
    }

    public static DataReporterEntry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Class<? extends IEventReporter> clz) {
        mReporterClz = clz;
        EventReporterProxy.reset();
    }

    Class<? extends IEventReporter> getReporterClass() {
        return mReporterClz;
    }

    private static class SingletonHolder {
        private static final DataReporterEntry INSTANCE = new DataReporterEntry();
    }
}
