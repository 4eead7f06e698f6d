/*
 * Holds the address of the rules page, which can be read through a getter that has no matching
 * setter.
 */
package com.cyvenor.noah.datalib.contest;

import java.io.Serializable;

public class ContestRoleUrlModule implements Serializable{
    private static final long serialVersionUID = -7591965788128499245L;
    /**
     * 规则页地址
     */
    private String descUrl;

    public String getDescUrl() {
        return descUrl;
    }
}
