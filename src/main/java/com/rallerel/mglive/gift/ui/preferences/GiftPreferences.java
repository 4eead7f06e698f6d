/*
 * Static pass-through that reads and writes the show-gift-first flag in the Gift section of
 * MaxPreference.
 */
package com.rallerel.mglive.gift.ui.preferences;

import com.rallerel.mglive.storage.MaxPreference;

public class GiftPreferences {
    public static final void putShowGiftFirst(boolean isFirst) {
        MaxPreference.Gift.putShowGiftFirst(isFirst);
    }

    public static final boolean getShowGiftFirst() {
        return MaxPreference.Gift.getShowGiftFirst();
    }
}
