/*
 * Opens a promotion section's web page in WebActivity when its row, built by
 * UserCenterFragment2.createSectionView, is tapped.
 */
package com.rallerel.imgo.fragment;

import android.content.Intent;
import android.view.View;

import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.net.entity.ActivitiesData.Section;
import com.rallerel.imgo.util.DeviceInfo;

class SectionClickListener implements View.OnClickListener {
    final UserCenterFragment2 fragment;
    final Section section;

    SectionClickListener(UserCenterFragment2 fragment, Section section) {
        this.fragment = fragment;
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped, so only one page opens.
        if (DeviceInfo.isFastClick()) {
            return;
        }
        // Clearing the flag makes the fragment's next onResume skip its reload, so coming back
        // from the web page keeps the screen as it is.
        fragment.skipNextRefresh = false;
        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
        intent.putExtra("url", section.weburl);
        fragment.getActivity().startActivity(intent);
    }
}
