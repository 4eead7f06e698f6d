/*
 * Summary of an evaluation round: start and end times kept as strings, the evaluation id and name,
 * and a link. Every field is read-only through getters.
 */
package com.cyvenor.noah.datalib.contest;

import java.io.Serializable;

public class OverView implements Serializable {
    private static final long serialVersionUID = -3187261019736857208L;
    private String startTime;
    private String endTime;
    private String evaluationId;
    private String evaluationName;
    private String url;

    /**
     * Exposes the serialization version constant as a static method.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEvaluationId() {
        return evaluationId;
    }

    public String getEvaluationName() {
        return evaluationName;
    }

    public String getUrl() {
        return url;
    }
}
