/*
 * Enumerates two logical connectives and two equality comparisons.
 */
package com.cyvenor.dynamicview.logic;

public enum Operator {

    AND, OR, EQUAL, NOT_EQUAL
}
