/*
 * Static pass-throughs to the gift group in MaxPreference for the show-gift-first flag, which
 * reads true when it was never stored.
 */
package com.cyvenor.live.tools.storage;

public class GiftPreferences {

    public static final void putShowGiftFirst(boolean showGiftFirst) {
        MaxPreference.Gift.putShowGiftFirst(showGiftFirst);
    }

    public static final boolean getShowGiftFirst() {
       return MaxPreference.Gift.getShowGiftFirst();
    }

}
