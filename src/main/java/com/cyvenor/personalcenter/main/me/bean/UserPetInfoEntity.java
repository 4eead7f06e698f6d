/*
 * Models the JSON response describing a user's pet: title, content, icon, link and an adoption
 * flag. isAdopt reads that flag, and equals and hashCode compare the five data fields, so two
 * separately parsed responses with the same content are treated as equal.
 */
package com.cyvenor.personalcenter.main.me.bean;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.Objects;

public class UserPetInfoEntity extends JsonEntity {

    private static final int NO_ADOPT = 0;
    public static final int ADOPTED = 1;
    private static final long serialVersionUID = -2549411063688428645L;

    public DataBean data;

    public boolean isAdopt() {
        // False when data is missing. Any flag value other than ADOPTED, for example 0 or 2,
        // counts as not adopted.
        return data != null && data.isAdopt == ADOPTED;
    }

    /**
     * Two entities are equal when all five data fields match. Missing data or missing strings
     * only match other missing values.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null
                || !(obj instanceof UserPetInfoEntity)) {
            return false;
        }
        // If either side lacks data, they are equal only when both lack it.
        if (data == null || ((UserPetInfoEntity) obj).data == null) {
            return data == ((UserPetInfoEntity) obj).data;
        }
        // TextUtils.equals treats two null strings as equal, so fields missing on both sides still
        // match.
        return TextUtils.equals(((UserPetInfoEntity) obj).data.title, data.title)
                && TextUtils.equals(((UserPetInfoEntity) obj).data.content, data.content)
                && TextUtils.equals(((UserPetInfoEntity) obj).data.icon, data.icon)
                && TextUtils.equals(((UserPetInfoEntity) obj).data.link, data.link)
                && (((UserPetInfoEntity) obj).data.isAdopt) == data.isAdopt;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal entities get equal hashes.
        // Null data hashes to 0.
        return data == null ? 0 : Objects.hash(data.title, data.content, data.icon, data.link, data.isAdopt);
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
