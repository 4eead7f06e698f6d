/*
 * Default performance track: type 3, a maximum score of 10, its own icon, the selected icon shared
 * with the other defaults, and a score of 0.
 */
package com.cyvenor.noah.datalib.contest.track;

/**
 * desc 表演
 */

public class Track3 extends TrackModule{
    private static final long serialVersionUID = -7540313045554328829L;

    public Track3() {
        itemType = "3";
        itemName = "表演";
        maxScore = "10";
        icon = "https://images.example/H19042415502065743.png";
        checkedIcon = "https://images.example/H19042415504921660.png";
        scored = "0";
    }
}
