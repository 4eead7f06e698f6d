/*
 * Response model whose data reports one user's fan level as a number and a level name, together
 * with the uuid it belongs to.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class FansLevelEntity extends JsonEntity {


    private static final long serialVersionUID = 1345744410850894607L;
    public DataBean data;

    public static class DataBean implements JsonInterface {


        private static final long serialVersionUID = 7591698649548331526L;
        public int fansLevel;
        public String levelName;
        public String uuid;
    }
}
