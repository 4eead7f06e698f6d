package com.cyvenor.personalcenter.main.me.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class UserPetInfoEntity extends JsonEntity {

    private static final int NO_ADOPT = 0;
    public static final int ADOPTED = 1;
    private static final long serialVersionUID = -2549411063688428645L;

    public DataBean data;

    /**
     * Adopted only when data exists and isAdopt equals ADOPTED. Any other value, including
     * NO_ADOPT, counts as not adopted.
     */
    public boolean isAdopt() {
        return data != null && data.isAdopt == ADOPTED;
    }

    /**
     * Two entities are equal when all five data fields match. Both data objects and their four
     * strings must be non-null for this to return normally.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null
                || !(obj instanceof UserPetInfoEntity)) {
            return false;
        }
        return (((UserPetInfoEntity) obj).data.title).equals(data.title)
                && (((UserPetInfoEntity) obj).data.content).equals(data.content)
                && (((UserPetInfoEntity) obj).data.icon).equals(data.icon)
                && (((UserPetInfoEntity) obj).data.link).equals(data.link)
                && (((UserPetInfoEntity) obj).data.isAdopt) == data.isAdopt;
    }

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 5399935282108654352L;

        public String title;

        public String content;

        public String icon;

        public String link;

        public int isAdopt;

    }
}
