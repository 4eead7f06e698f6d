package com.cyvenor.reporter.data.pv;

import com.cyvenor.reporter.channel.bigdata.BigDataDeliver;
import com.cyvenor.reporter.channel.bigdata.BigDataReporter;

/**
 * Sends page-view (pv) reports to the big-data channel.
 */
public class PvReporter extends BigDataReporter<PvCollector> {

    public PvReporter(PvCollector collector) {
        super(collector);
        setFormatter(new PvFormatter());
        setDeliverer(new BigDataDeliver(BigDataDeliver.EVENT_NEW_PV));
    }
}
