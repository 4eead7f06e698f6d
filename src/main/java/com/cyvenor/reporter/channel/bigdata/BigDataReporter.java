/*
 * Ties a collector to a formatter and a deliverer: report formats the collector into a string map
 * and hands that map to the deliverer. Subclasses supply both parts through the protected setters,
 * which must be called before report.
 */
package com.cyvenor.reporter.channel.bigdata;

import android.util.ArrayMap;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.base.BaseCollector;
import com.cyvenor.reporter.base.DataDeliver;
import com.cyvenor.reporter.base.DataFormatter;
import com.cyvenor.reporter.base.DataReporter;

public class BigDataReporter<T extends BaseCollector> implements DataReporter {

    private T collector;
    private DataFormatter<T> formatter;
    private DataDeliver deliverer;

    protected BigDataReporter(T collector) {
        this.collector = collector;
    }

    protected void setFormatter(DataFormatter<T> format) {
        formatter = format;
    }

    protected void setDeliverer(DataDeliver delivery) {
        deliverer = delivery;
    }

    @WithTryCatchRuntime
    @Override
    public void report() {
        // Without a formatter or a collector nothing happens. Without a deliverer the map is still
        // built, but it is dropped.
        if (formatter != null && collector != null) {
            ArrayMap<String, String> stringMap = formatter.format(collector);

            if (deliverer != null) {
                deliverer.deliver(stringMap);
            }
        }
    }
}
