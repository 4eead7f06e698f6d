/*
 * A collector whose log type is fixed to cv at construction, so every formatted map carries
 * logtype cv.
 */
package com.cyvenor.reporter.data.cv;

import com.cyvenor.reporter.base.BaseCollector;

public class CvCollector extends BaseCollector {

    private static final long serialVersionUID = 5559872422090656162L;

    private static final String CV = "cv";

    public CvCollector() {

        setLogType(CV);
    }
}
