package com.talvibex.reconfiguration.entity.discover;

import com.cyvenor.json.JsonInterface;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;

import java.util.List;

/**
 * The game hall's game types (the discover page): each type with its games.
 */
public class GameClassifyEntity implements JsonInterface {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** a game type and its games */
    public static class ListBean implements JsonInterface {
        private String gameType;
        private List<GameDetailInfoBean> games;

        public String getGameType() {
            return gameType;
        }

        public List<GameDetailInfoBean> getGames() {
            return games;
        }
    }
}
