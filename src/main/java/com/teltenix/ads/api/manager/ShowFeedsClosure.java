package com.teltenix.ads.api.manager;

import java.util.ArrayList;

/**
 * The pair ids of the video ads that play with the content (ads of one break that an advertiser
 * bought together): what the manager hands on of them, and who fills them in.
 */
public class ShowFeedsClosure {

    /** The pair ids of a break, which of them shows now, and whether an ad plays. */
    public static class FeedParams {
        public ArrayList<String> pairIds;
        /** Where the ids come from ("from_all": every ad of the break). */
        public String from;
        /** The place in pairIds of the ad that shows now; -1 for none. */
        public int index = -1;
        public boolean isAdPlaying;
    }

    /** A manager whose ads have pair ids. */
    public interface Listener {

        /** Puts the pair ids of the manager's ads into params. */
        void fillPairIds(FeedParams params);

        /** Puts whether the manager's ad plays now into params. */
        void syncPairIds(FeedParams params);
    }
}
