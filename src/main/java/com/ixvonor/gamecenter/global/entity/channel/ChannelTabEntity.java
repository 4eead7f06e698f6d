package com.ixvonor.gamecenter.global.entity.channel;

import com.cyvenor.json.JsonInterface;
import com.ixvonor.gamecenter.global.entity.ITabEntity;

/**
 * A tab of the game centre's home channel: its title, the kind of page it opens ("0"/"3" a game
 * channel page, "1" a web page, "2" a game's videos), what that page shows (target: the channel,
 * the url or the game's appid) and the data source id that the page reports.
 */
public class ChannelTabEntity implements ITabEntity, JsonInterface {

    private String tabId;
    private String tabName;
    private String tabType;
    private String type;
    private String target;
    private String dataSrcId;

    public String getTabId() {
        return tabId;
    }

    @Override
    public String getTabName() {
        return tabName;
    }

    public String getTabType() {
        return tabType;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getDataSrcId() {
        return dataSrcId;
    }
}
