package com.cyvenor.ui.channel.selected;

import com.cyvenor.net.entity.ChannelIndexEntity;

/** A screen that shows a channel page under its own title bar: the page hands it its title. */
public interface TitleHost {
    void setTitle(String title);

    void onChannelInfo(ChannelIndexEntity.ChannelBean channel);
}
