package com.cyvenor.reporter.base;

/**
 * Formats the current state of its collector and sends it.
 */
public interface DataReporter {

    void report();
}
