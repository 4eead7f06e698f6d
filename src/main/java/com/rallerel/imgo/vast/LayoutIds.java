/*
 * Named int constants for two layout resources, written as fixed literals.
 */
package com.rallerel.imgo.vast;

public final class LayoutIds {
    public static final int activity_web = 2130903076;

    public static final int part_title_view = 2130903187;

}
