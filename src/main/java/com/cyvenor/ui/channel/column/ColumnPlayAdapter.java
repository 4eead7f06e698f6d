package com.cyvenor.ui.channel.column;

/**
 * The column videos' shared sound switch: previews start muted, and once the user turns the
 * sound on in one preview the others play with sound too.
 */
public class ColumnPlayAdapter {
    public static boolean soundEnabled;
}
