package com.cyvenor.noah.datalib.contest;

import java.io.Serializable;

/**
 * The overview of a contest list.
 */
public class ContestOverviewInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
