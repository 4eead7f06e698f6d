/*
 * Describes an option as a pair of string name and value.
 */
package com.rallerel.media.player.option;

public interface AvFormatOption
{
    public String getName();
    public String getValue();
}
