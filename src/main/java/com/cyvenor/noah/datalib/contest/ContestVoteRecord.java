package com.cyvenor.noah.datalib.contest;

import java.io.Serializable;

/**
 * One vote in a contest voting record.
 */
public class ContestVoteRecord implements Serializable {
    private static final long serialVersionUID = 1L;
}
