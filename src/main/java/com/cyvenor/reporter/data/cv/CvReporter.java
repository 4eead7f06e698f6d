package com.cyvenor.reporter.data.cv;

import com.cyvenor.reporter.channel.bigdata.BigDataDeliver;
import com.cyvenor.reporter.channel.bigdata.BigDataReporter;

/**
 * Sends click (cv) reports to the big-data channel.
 */
public class CvReporter extends BigDataReporter<CvCollector> {

    public CvReporter(CvCollector collector) {
        super(collector);
        setFormatter(new CvFormatter());
        setDeliverer(new BigDataDeliver(BigDataDeliver.EVENT_CV));
    }
}
