/*
 * Default dancing track: type 2, a maximum score of 10, its own icon, the selected icon shared
 * with the other defaults, and a score of 0.
 */
package com.cyvenor.noah.datalib.contest.track;

/**
 * desc 跳舞
 */

public class Track2 extends TrackModule {
    private static final long serialVersionUID = 453462749273725349L;

    public Track2() {
        itemType = "2";
        itemName = "跳舞";
        maxScore = "10";
        icon = "https://images.example/H19042415501526554.png";
        checkedIcon = "https://images.example/H19042415504921660.png";
        scored = "0";
    }
}
