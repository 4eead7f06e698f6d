package com.cyvenor.noah.pro_framework.service.report;

import com.cyvenor.noah.compile.reportlib.params.IParams;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.report.params.QZPlayerErrorParams;
import com.google.gson.Gson;
import com.rallerel.imgo.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The short-video screens' error reports: each report is its params (see the params package) sent
 * to the report host, nested values as JSON.
 */
public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void reportPlayerError(String message) {
        report(new QZPlayerErrorParams(BaseApplication.getContext(), message));
    }

    private void report(IParams params) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("act", "error");
        for (Map.Entry<String, Object> entry : params.makeParams().entrySet()) {
            Object value = entry.getValue();
            if (value != null) {
                values.put(entry.getKey(), value instanceof String ? (String) value : new Gson().toJson(value));
            }
        }
        BusinessReporter.send(values);
    }
}
