/*
 * Remembers the index last tapped in a single-choice dialog so a confirm handler can read it
 * afterwards; it starts at 0, the first option.
 */
package com.rallerel.imgo.activity;

import android.content.DialogInterface;

class ChoiceListener implements DialogInterface.OnClickListener {

    final SettingActivity settingActivity;
 
    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Only records the tap; saving happens when a confirm listener reads getSelectedIndex.
        selectedIndex = i;
    }

    ChoiceListener(SettingActivity activity) {
    	settingActivity = activity;
        selectedIndex = 0;
    }
}
