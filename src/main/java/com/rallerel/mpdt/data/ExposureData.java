package com.rallerel.mpdt.data;

import com.rallerel.imgo.net.RequestParams;

/**
 * Exposure (show) report: the common fields; the event adds what was shown.
 */
public class ExposureData extends NewCommonData {


    public RequestParams createRequestParams() {
        return createBaseRequestParams();
    }
}
