/*
 * Keeps a banner's indicator, title and icon in step with the selected page. Only onPageSelected
 * acts: it wraps the looping page position with modulo the list size, checks the matching radio
 * button, shows that template's name, and shows or hides the icon.
 */
package com.rallerel.imgo.adapter;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rallerel.imgo.net.entity.ChannelDetailEntity.TemplateData;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final List<TemplateData> list;
    final RadioGroup indicatorGroup;
    final TextView titleView;
    final ImageView iconView;
    final ChannelAdapter2 adapter;

    BannerPageChangeListener(ChannelAdapter2 adapter, List<TemplateData> list, RadioGroup indicatorGroup, TextView titleView, ImageView iconView) {
        this.adapter = adapter;
        this.list = list;
        this.indicatorGroup = indicatorGroup;
        this.titleView = titleView;
        this.iconView = iconView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 7 with 3 templates gives index 1, the second button, so the group needs one
        // RadioButton child per template, in list order.
        int currentIndex = position % list.size();
        ((RadioButton) indicatorGroup.getChildAt(currentIndex)).setChecked(true);
        titleView.setText(list.get(currentIndex).name);
        if (!TextUtils.isEmpty(list.get(currentIndex).icon)) {
            // The icon is shown only when one is set; the image is then loaded into the view.
            iconView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(0, iconView, list.get(currentIndex).icon);
        } else {
            // GONE rather than INVISIBLE lets the icon give up its space when a template has none.
            iconView.setVisibility(View.GONE);
        }
    }
}
