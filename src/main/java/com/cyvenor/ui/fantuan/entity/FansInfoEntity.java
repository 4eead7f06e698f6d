/*
 * Response model for a fan's standing: data holds one FansInfoBean and a list of PrivilegesBean
 * entries. FansInfoBean pairs the current level number, score and level name with the next level's
 * number, score and name, plus a rank. Each PrivilegesBean gives an id, a name and an integer own
 * for one privilege.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FansInfoEntity extends JsonEntity{


    private static final long serialVersionUID = 1241992221609720545L;
    public DataBean data;

    public static class DataBean implements JsonInterface{

        private static final long serialVersionUID = -2767858527969355230L;
        public FansInfoBean fansInfo;
        public List<PrivilegesBean> privileges;

        public static class PrivilegesBean implements JsonInterface {
            private static final long serialVersionUID = -9167999892024739572L;

            public int id;
            public String name;
            public int own;
        }

        public static class FansInfoBean implements JsonInterface {
            private static final long serialVersionUID = -6787260444397095246L;

            public int fansLevel;
            public int nextFansLevel;
            public int fansScore;
            public int nextScore;
            public String levelName;
            public String nextLevelName;
            public int rank;
        }
    }

}
