/*
 * Turns a checked tab radio button into the matching ViewPager page: the record, mark and comments
 * tabs map to pages 0, 1 and 2, and other ids are ignored.
 */
package com.rallerel.imgo.fragment;

import android.widget.RadioGroup;

import com.rallerel.imgo.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener{

    final UserCenterFragment fragment;
    TabCheckListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // PageChangeListener checks these same buttons after a swipe, so this also runs then and
        // asks for the page already shown.
        if (checkedId == R.id.tab_record) {
            fragment.viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.tab_mark) {
            fragment.viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.tab_comments) {
            fragment.viewPager.setCurrentItem(2);
        }
    }
}
