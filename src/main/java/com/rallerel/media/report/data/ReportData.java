package com.rallerel.media.report.data;

/** Extra key-value facts that travel in one report field; toString gives the field's text. */
public interface ReportData {
    ReportData put(String key, String value);
}
