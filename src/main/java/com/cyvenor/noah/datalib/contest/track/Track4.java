/*
 * Default comedy track: type 4, a maximum score of 10, its own icon, the selected icon shared with
 * the other defaults, and a score of 0.
 */
package com.cyvenor.noah.datalib.contest.track;

/**
 * desc 搞笑
 */

public class Track4 extends TrackModule{
    private static final long serialVersionUID = 8157781738827083149L;

    public Track4() {
        itemType = "4";
        itemName = "搞笑";
        maxScore = "10";
        icon = "https://images.example/H19042415505557474.png";
        checkedIcon = "https://images.example/H19042415504921660.png";
        scored = "0";
    }
}
