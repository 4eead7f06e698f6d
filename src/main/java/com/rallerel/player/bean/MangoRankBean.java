/*
 * Pairs a rank number with rank info holding a name, a display name and a URL, all bound from
 * JSON.
 */
package com.rallerel.player.bean;

import com.cyvenor.json.JsonInterface;

public class MangoRankBean implements JsonInterface {
    private static final long serialVersionUID = 5129790539504970706L;
    public int rankNo;
    public RankInfo rankInfo;

    public static class RankInfo implements JsonInterface {
        private static final long serialVersionUID = 8555500385467457733L;
        public String rankName;
        public String rankDisplayname;
        public String rankUrl;
    }
}
