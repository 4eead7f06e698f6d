/*
 * Holds the list of games for the download center's second-level recommendation, set and read
 * through a plain getter and setter.
 */
package com.talvibex.reconfiguration.entity;

import com.talvibex.bean.GHGameInfo;

import java.util.List;

/**
 * 下载中心二级推荐：实体类
 */

public class DownloadCenterGameEntity {

    private List<GHGameInfo> games;

    public List<GHGameInfo> getGames() {
        return games;
    }

    public void setGames(List<GHGameInfo> games) {
        this.games = games;
    }
}
