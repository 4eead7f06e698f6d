package com.cyvenor.noah.datalib.setting;

import java.io.Serializable;

/**
 * One API domain of the short-video module's global configuration.
 */
public class HttpDomainModule implements Serializable {
    private static final long serialVersionUID = 1L;
}
