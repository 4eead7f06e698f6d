package com.talvibex.reconfiguration.util;

import com.rallerel.imgo.util.ConfigStore;

public final class GHMessageCenterHelper {
    public static void setHasRedPoint() {
        // Stores the flag under one shared ConfigStore key that hasRedPoint reads back.
        ConfigStore.put("me_show_red_point", true);
    }

    public static void setNoRedPoint() {
        ConfigStore.put("me_show_red_point", false);
    }

    public static boolean hasRedPoint() {
        // Reports no red point until one of the setters has stored a value.
        return ConfigStore.get("me_show_red_point", false);
    }
}
