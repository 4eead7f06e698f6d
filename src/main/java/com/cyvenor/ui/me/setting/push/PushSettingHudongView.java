package com.cyvenor.ui.me.setting.push;

import java.util.List;

/**
 * The interaction-message push settings screen (comments, likes, follows).
 */
public interface PushSettingHudongView {
    void showItems(List<PushSettingItem> items);
}
