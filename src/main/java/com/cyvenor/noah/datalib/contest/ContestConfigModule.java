/*
 * Holds the contest's track list and the remaining audition score as a string. A new instance is
 * pre-filled with the four default tracks, and setItems replaces that list wholesale.
 * onAuditionScore subtracts a spent score and clamps the result at zero.
 */
package com.cyvenor.noah.datalib.contest;

import android.text.TextUtils;

import com.cyvenor.noah.datalib.contest.track.Track1;
import com.cyvenor.noah.datalib.contest.track.Track2;
import com.cyvenor.noah.datalib.contest.track.Track3;
import com.cyvenor.noah.datalib.contest.track.Track4;
import com.cyvenor.noah.datalib.contest.track.TrackModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContestConfigModule implements Serializable{
    private static final long serialVersionUID = 4425305148594882455L;
    /*
    * 赛程配置
    * */
    private List<TrackModule> items;
    /*
    * 试演还可以用鱼丸
    * */
    private String auditionRemainScore = "0";

    public ContestConfigModule() {
        // Each instance gets a new list, but its elements are the same static objects held by
        // DefaultTracks, so a change to one element shows through every config.
        items = new ArrayList<>();
        items.addAll(Arrays.asList(DefaultTracks.tracks));
    }

    public List<TrackModule> getItems() {
        return items;
    }

    public void setItems(List<TrackModule> items) {
        this.items = items;
    }

    public String getAuditionRemainScore() {
        return auditionRemainScore;
    }

    public void setAuditionRemainScore(String auditionRemainScore) {
        // Null or empty input is ignored and the old value is kept.
        if (!TextUtils.isEmpty(auditionRemainScore)) {
            this.auditionRemainScore = auditionRemainScore;
        }
    }

    public void onAuditionScore(String score) {
        try {
            // Example: remaining 5 and score 8 give -3, which is stored as 0. A non-numeric string
            // on either side throws; the exception is caught and the value stays unchanged.
            int auditionRemainScore = Integer.valueOf(this.auditionRemainScore) - Integer.valueOf(score);
            this.auditionRemainScore = String.valueOf(auditionRemainScore <= 0 ? 0 : auditionRemainScore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class DefaultTracks {
        private static final TrackModule[] tracks = {new Track1(), new Track2(), new Track3(), new Track4()};
    }
}
