package com.cyvenor.ui.me.setting.push;

import java.util.List;

/**
 * The push settings screen.
 */
public interface PushSettingView {
    void showItems(List<PushSettingItem> items);

    void showTimePicker(PushSettingItem item);
}
