package com.talvibex.reconfiguration.statistics;

import com.rallerel.statisticproxy.ClickEventData;
import com.rallerel.statisticproxy.IEventReporter;
import com.rallerel.statisticproxy.PVEventData;

/**
 * The reporter the game hall sends its PV and click events to: one instance of the class given to
 * {@link DataReporterEntry}, made on first use; a reporter that drops everything when no class was
 * given or it cannot be made.
 */
public final class EventReporterProxy {

    private static volatile IEventReporter sReporter;

    private EventReporterProxy() {
    }

    public static IEventReporter getReporter() {
        IEventReporter reporter = sReporter;
        if (reporter == null) {
            synchronized (EventReporterProxy.class) {
                reporter = sReporter;
                if (reporter == null) {
                    reporter = create(DataReporterEntry.getInstance().getReporterClass());
                    sReporter = reporter;
                }
            }
        }
        return reporter;
    }

    static void reset() {
        synchronized (EventReporterProxy.class) {
            sReporter = null;
        }
    }

    private static IEventReporter create(Class<? extends IEventReporter> clz) {
        if (clz != null) {
            try {
                return clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NONE;
    }

    private static final IEventReporter NONE = new IEventReporter() {
        @Override
        public void init(android.content.Context applicationContext) {
        }

        @Override
        public void sendOnResumePvEvent(PVEventData bean) {
        }

        @Override
        public void sendPvEvent(PVEventData bean) {
        }

        @Override
        public void sendClickEvent(ClickEventData clickData) {
        }
    };
}
