package com.cyvenor.ui.channel.feed.render;

import java.util.ArrayList;
import java.util.List;

/** The negative feedback that a user gives on a feed item. */
public class UserCheckRender {

    /** What the feedback dialog collected: the offered tags and the ones the user picked. */
    public static class FeedBackInput {
        /** The feed module type that the item belongs to. */
        public String label;
        /** Where the feedback goes; empty for the default address. */
        public String tagSubmitUrl;
        public final List<String> tagNames = new ArrayList<>();
        public final List<String> selectedIds = new ArrayList<>();
        public final List<String> selectedNames = new ArrayList<>();
    }
}
