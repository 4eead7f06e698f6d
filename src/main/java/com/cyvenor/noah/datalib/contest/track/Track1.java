/*
 * Default singing track: type 1, a maximum score of 10, its own icon, the selected icon used by
 * all four defaults, and a score of 0.
 */
package com.cyvenor.noah.datalib.contest.track;

/**
 * 唱歌
 */

public class Track1 extends TrackModule {

    private static final long serialVersionUID = 6051418918809304168L;
    public Track1() {
        itemType = "1";
        itemName = "唱歌";
        maxScore = "10";
        icon = "https://images.example/H19042415502622291.png";
        checkedIcon = "https://images.example/H19042415504921660.png";
        scored = "0";
    }
}
