package com.cyvenor.noah.datalib.bonus;

import java.io.Serializable;

/**
 * One bonus of the bonus list.
 */
public class BonusInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
