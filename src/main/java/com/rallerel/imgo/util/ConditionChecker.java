package com.rallerel.imgo.util;

import java.util.Collection;

public class ConditionChecker {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Fails loudly when a condition that the caller relies on does not hold. */
    public static void assertCondition(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("condition does not hold");
        }
    }
}
