/*
 * Holds the JSON response to an avatar upload. Its nested data object carries four public string
 * fields that are filled from the JSON.
 */
package com.cyvenor.personalcenter.main.me.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public final class UploadAvatarEntity extends JsonEntity {

    private static final long serialVersionUID = -8116799601425733153L;

    public DataEntity data;

    public static class DataEntity implements JsonInterface {

        private static final long serialVersionUID = 3898958104738641800L;

        public String l;
        public String m;
        public String s;
        public String xl;
    }
}
